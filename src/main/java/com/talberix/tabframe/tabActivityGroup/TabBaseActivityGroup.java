/*
 * Hosts child activities as pages inside a ViewFlipper and keeps a stack of their string ids that
 * grows and shrinks with the flipper's children, so the top id is the last child. initLayout must
 * run before the other methods, since it creates the flipper and the stack. addActivity starts a
 * child through the LocalActivityManager, adds its window's view to the flipper, shows it and
 * pushes its id. destroy ends a child and also strips its record from the manager's private
 * collections by reflection. Back and Menu key presses are handed to the current child, and the
 * group registers itself with StackManager for its lifetime.
 */
package com.talberix.tabframe.tabActivityGroup;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.talberix.tabframe.MyStack;
import com.talberix.util.MusicLog;
import com.talberix.util.StackManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class TabBaseActivityGroup extends ActivityGroup {
    /**
     * Child index i holds the view of the id at stack position i, counting from the bottom.
     */
    protected ViewFlipper mFlipper;
    /** 根部局。 */
    private ViewGroup mRootLayout = null;
    /** Tab子页面，页面栈。 */
    protected MyStack<String> mStack = null;
    /**
     * Must be called, usually from a subclass's onCreate, before addActivity or destroy; calling
     * it again replaces the stack with an empty one.
     */
    protected void initLayout(int layoutId, int RootLayoutIDResId, int flipperResId) {
        setContentView(layoutId);
        mRootLayout = (ViewGroup) findViewById(RootLayoutIDResId);
        mFlipper = (ViewFlipper) findViewById(flipperResId);
        mStack = new MyStack<String>();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, which runs before super.onDestroy.
        StackManager.getStackManager().pushActivity(this);
    }
    @Override
    protected void onDestroy() {
        StackManager.getStackManager().removeActivity(this);
        super.onDestroy();
    }
    /**
     * 添加Activity。
     * @param id Key-Value标记。
     * @param intent 可包含参数。
     * @param inAnimResId 进入动画。
     * @param outAnimResId 退出动画。
     * @return 是否添加成功
     */
    public boolean addActivity(String id, Intent intent, int inAnimResId, int outAnimResId) {
        //检查栈中是否已有该id。
        if (mStack.search(id) == -1) {
            LocalActivityManager manager = getLocalActivityManager();
            // The id is the key the manager keeps for this child; the child window's decor view
            // becomes the new flipper page.
            Window window = manager.startActivity(id, intent);
            final View view = window.getDecorView();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // FILL_PARENT makes the child page take the flipper's full size.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            // Passing -1 keeps the flipper's current animations; outAnimResId is not checked. If a
            // resource is missing the error is logged, and any animation already set stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR && inAnimResId != -1) {
                try {
                    mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, inAnimResId));
                    mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, outAnimResId));
                } catch (Resources.NotFoundException e) {
                    MusicLog.printLog("xkclient",e);
                }
            }
            // 添加到ViewFlipper。
            mFlipper.addView(view);
            // The stack size before the push equals the new view's index; with two ids stacked,
            // the new view is child 2.
            mFlipper.setDisplayedChild(mStack.size());
            mFlipper.invalidate();
            // The push comes last, so a duplicate id returns false without touching the flipper or
            // the stack.
            mStack.push(id);
            return true;
        }
        return false;
    }
    
    /**
     * 销毁Activity，并通过反射从LocalActivityManager的记录中移除。
     * @param id 需要销毁的子页面标记。
     */
    protected boolean destroy(String id) {
        LocalActivityManager manager = getLocalActivityManager();
        if (manager != null) {
            // The child activity is finished as well as destroyed.
            manager.destroyActivity(id, true);
            try {
                // The manager's private mActivities map and mActivityArray list are edited so the
                // id can be started fresh later; any reflection failure is logged and does not
                // change the return value.
                final Field field = LocalActivityManager.class.getDeclaredField("mActivities");
                if (field != null) {
                    field.setAccessible(true);
                    @SuppressWarnings("unchecked")
                    final Map<String, ?> mActivities = (Map<String, ?>) field.get(manager);
                    if (mActivities != null) {
                        mActivities.remove(id);
                    }
                    Field f2 = LocalActivityManager.class.getDeclaredField("mActivityArray");
                    if (f2 != null) {
                        f2.setAccessible(true);
                        final List<?> mActivityArray = (ArrayList<?>) f2.get(manager);
                        if (mActivityArray != null) {
                            // Each record's private id field is compared, and the loop breaks
                            // right after the removal so iteration never continues over the
                            // changed list.
                            for (Object record : mActivityArray) {
                                Field idField = record.getClass().getDeclaredField("id");
                                idField.setAccessible(true);
                                final String _id = (String) idField.get(record);
                                if (id.equals(_id)) {
                                    mActivityArray.remove(record);
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (final Exception e) {
                MusicLog.printLog("xkclient",e);
            }
            // True whenever a manager exists, even if the reflection step failed.
            return true;
        }
        return false;
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any exception raised while dispatching is swallowed and the event is reported as
        // handled.
        try{
            // Only key-down events get special routing; null and key-up events take default
            // handling.
            if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                return super.dispatchKeyEvent(event);
            }
    
            // Back and Menu presses go to the current child, which then decides, for example,
            // whether to step back; without a current child they fall through to default handling.
            if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) || (event.getKeyCode() == KeyEvent.KEYCODE_MENU)) {
                LocalActivityManager manager = getLocalActivityManager();
                if (manager != null) {
                    Activity activity = manager.getCurrentActivity();
                    if (activity != null) {
                        activity.dispatchKeyEvent(event);
                        return true;
                    }
                }
            }

            return super.dispatchKeyEvent(event);
        } catch (Exception e) {
            // ignore
            return true;
        }
    }
    
    /**
     * 获取当前正在运行的Activity ID。
     */
    public String getCurID() {
        return getLocalActivityManager().getCurrentId();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public ViewGroup getRootLayout() {
        return mRootLayout;
    }
}
