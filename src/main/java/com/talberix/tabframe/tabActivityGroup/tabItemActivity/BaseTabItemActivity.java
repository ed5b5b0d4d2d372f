/*
 * Base for pages shown inside the tab groups. Back presses step back in the parent's page stack
 * when the parent is a TabContentActivityGroup, and finish the page otherwise. Helpers walk the
 * parent chain to reach the framework group or the title group. A title popup offers group chat,
 * add friend and scan; the click handler opens the matching activity and shows a login dialog
 * instead when no user is logged in.
 */
package com.talberix.tabframe.tabActivityGroup.tabItemActivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.TitlePopupItem;
import com.talberix.datastructure.eunm.TitlePopupItemEnum;
import com.talberix.tabframe.TabFrameworkActivityGroup;
import com.talberix.tabframe.tabActivityGroup.BaseTitleActivityGroup;
import com.talberix.tabframe.tabActivityGroup.TabBaseActivityGroup;
import com.talberix.tabframe.tabActivityGroup.TabContentActivityGroup;
import com.talberix.widget.LoginDialog;
import com.talberix.widget.TitlePopup;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.callback.TitlePopupListener;
import com.talberix.xkfriendclient.im.AddFriendActivity;
import com.talberix.xkfriendclient.im.NewFriendMsgActivity;
import com.talberix.xkfriendclient.im.StartGroupChatActivity;
import com.talberix.xkfriendclient.zxing.activity.CaptureActivity;

import java.util.ArrayList;

/**
 * 底部按钮后子页面所执行的Activity。
 */
public class BaseTabItemActivity extends BaseActivity implements TitlePopupListener {

	public TextView titleView;
    protected TitlePopup mTitlePopup; // 标题下弹框
    private LoginDialog mLoginDialog;

    public BaseTabItemActivity() {
        super();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The cast to TabBaseActivityGroup comes first, so a parent of another type throws; a null
     * parent fails the instanceof test and the page finishes. Stepping back here is never
     * animated.
     */
    protected void finishTabItemActivity() {
        TabBaseActivityGroup parent = (TabBaseActivityGroup) getParent();
        if (parent instanceof TabContentActivityGroup) {
            ((TabContentActivityGroup) parent).switchPrevActivity(false);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; other keys use default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishTabItemActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty hook for subclasses to receive results routed to them.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent resultIntent) {
    }
    
    /**
     * A standalone page returns itself; a hosted page returns its grandparent, or null if the
     * parent has no parent.
     */
    public Context getContext() {
        if (getParent() == null) {
            return this;
        } else {
            return getParent().getParent();
        }
    }

    public TabFrameworkActivityGroup getFrameworkActivityGroup() {
        TabFrameworkActivityGroup mFactivityGroup;
        try {
            // If the grandparent is missing (NullPointerException) or of another type
            // (ClassCastException), the parent is used instead; with no parent at all, the
            // fallback cast of null returns null.
            mFactivityGroup = (TabFrameworkActivityGroup) getParent().getParent();
        } catch (Exception e) {
            mFactivityGroup = (TabFrameworkActivityGroup) getParent();
        }
        return mFactivityGroup;
    }

    public BaseTitleActivityGroup getMyTabActivityGroup() {
        // The parent must be a BaseTitleActivityGroup, or this cast throws.
        return (BaseTitleActivityGroup) getParent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed and released so it does not outlive the activity.
        if (mTitlePopup != null) {
            mTitlePopup.dismiss();
            mTitlePopup = null;
        }
    }

    /**
     * Must be called before the popup is shown; it lists three items and makes this activity their
     * click listener.
     */
    protected void initTitlePopUp() {
        ArrayList<TitlePopupItem> actions = new ArrayList<TitlePopupItem>();
        actions.add(new TitlePopupItem("发起群聊", R.drawable.arrow_down_group, TitlePopupItemEnum.CREATEGROUP));
        actions.add(new TitlePopupItem("添加好友", R.drawable.ico_down_add, TitlePopupItemEnum.FRIENDADD));
        actions.add(new TitlePopupItem("扫一扫", R.drawable.ico_down_code, TitlePopupItemEnum.SCAN));
        // 实例化标题栏弹窗
        mTitlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                actions);
        mTitlePopup.setItemOnClickListener(this);
    }

    // 点击标题右边加号弹出框回调
    @Override
    public void onTitlePopupItemClickListener(TitlePopupItem item, int position) {
        // A null item is ignored.
        if (item != null) {
            Intent intent = new Intent();
            switch (item.mType) {
                case SCAN: {// 扫一扫
                	// Without a logged-in user, the login dialog, created once on the parent and
                	// then reused, is shown and nothing is started.
                	if( App.getUserLoginInfo() == null){
            			if(mLoginDialog == null){
            				mLoginDialog = new LoginDialog(getParent(), false);
            			}
            			mLoginDialog.show();
            			return;
            		}
                    intent.setClass(BaseTabItemActivity.this, CaptureActivity.class);
                    // This replaces the component set on the line above with the same class name
                    // under the package given here.
                    intent.setClassName("com.talberix", CaptureActivity.class.getName());
                }
                    break;
                case FRIENDADD: {// 添加好友
                	if( App.getUserLoginInfo() == null){
            			if(mLoginDialog == null){
            				mLoginDialog = new LoginDialog(getParent(), false);
            			}
            			mLoginDialog.show();
            			return;
            		}
                    intent.setClass(BaseTabItemActivity.this, AddFriendActivity.class);
                }
                    break;
                // This type needs no login and is not among the items built in initTitlePopUp.
                case LETTERWRITE: {// 私信
                    intent.setClass(BaseTabItemActivity.this, NewFriendMsgActivity.class);
                }
                    break;
                case CREATEGROUP: // 发起群聊
                {
                    if( App.getUserLoginInfo() == null){
            			if(mLoginDialog == null){
            				mLoginDialog = new LoginDialog(getParent(), false);
            			}
            			mLoginDialog.show();
            			return;
            		}
                    intent.setClass(BaseTabItemActivity.this, StartGroupChatActivity.class);
                }
                    break;
                // Unknown types return without starting anything.
                default:
                    return;
            }
            // A failure to start is printed and does not propagate.
            try {
            	startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 设置当前窗口的标题
     * 
     */
    protected void setTitleLabel(String title) {
        // The view is looked up on every call; a layout without it leaves the title unchanged.
        titleView = (TextView) findViewById(R.id.leftback_title_tv);
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
    }
}
