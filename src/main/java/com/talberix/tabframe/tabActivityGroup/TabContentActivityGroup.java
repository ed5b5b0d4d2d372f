/*
 * Adds a title stack to the paged group, popped in step with the id stack, and gives two ways to
 * leave pages: clear down to a given id, or step back one page. Stepping back from the last page
 * asks the parent framework group to exit the app.
 */
package com.talberix.tabframe.tabActivityGroup;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.view.animation.AnimationUtils;

import com.talberix.R;
import com.talberix.tabframe.MyStack;
import com.talberix.tabframe.TabFrameworkActivityGroup;
import com.talberix.util.MusicLog;

/**
 * 底部按钮后主页面执行Activity。
 */
public abstract class TabContentActivityGroup extends TabBaseActivityGroup {

    /**
     * Popped once for every pop of mStack in this class.
     */
    protected MyStack<String> mTitleStack = new MyStack<String>();

    /**
     * Removes pages from the top down, destroying each child and dropping the last flipper view,
     * until the top id equals id. With ids [A, B, C], clearStack("B") removes only C; a null id,
     * or one not on the stack, removes every page.
     */
    public void clearStack(String id) {
        while (!mStack.isEmpty()) {
            if (id != null) {
                String curId = mStack.peek();
                if (curId.equals(id)) {
                    break;
                }
            }
            destroy(mStack.peek());
            mStack.pop();
            mTitleStack.pop();
            mFlipper.removeViewAt(mFlipper.getChildCount() - 1);
        }
    }
    
    protected void exitApp() {
        // The parent must be a TabFrameworkActivityGroup, or this cast throws.
        TabFrameworkActivityGroup activityGroup = (TabFrameworkActivityGroup) getParent();
        activityGroup.exitApp();
    }

    //退出回退栈当前的activity
    public boolean switchPrevActivity(boolean needAnim) {
        // With one page or none left there is nothing to go back to, so the app exits and false is
        // returned.
        if (mStack.size() <= 1) {
            exitApp();
            return false;
        } else {
            // The previous page's activity is looked up by the id below the top so its class can
            // be reused for the restart intent.
            Activity activity = getLocalActivityManager().getActivity(mStack.getPrev());
            Class<?> clazz = activity.getClass();
            Intent intent = new Intent(TabContentActivityGroup.this, clazz);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The top page is destroyed before the previous id is started again with
            // FLAG_ACTIVITY_SINGLE_TOP.
            destroy(mStack.peek());
            getLocalActivityManager().startActivity(mStack.getPrev(), intent);
            // The animations stay loaded on the flipper after this call.
            if (needAnim && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                try {
                    mFlipper.setInAnimation(AnimationUtils.loadAnimation(TabContentActivityGroup.this,
                            R.anim.push_left_in));
                    mFlipper.setOutAnimation(AnimationUtils.loadAnimation(TabContentActivityGroup.this,
                            R.anim.push_right_out));
                } catch (Resources.NotFoundException e) {
                    MusicLog.printLog("xkclient",e);
                }
            }
            // The previous view is shown first, then the old top view, the last child, is removed.
            // mStack and mTitleStack are popped together.
            mFlipper.showPrevious();
            mFlipper.removeViewAt(mFlipper.getChildCount() - 1);
            mStack.pop();
            mTitleStack.pop();
        }
        return true;
    }
}
