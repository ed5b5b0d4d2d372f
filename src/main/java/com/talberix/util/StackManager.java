/*
 * A lazily created singleton holding a stack of Activities. Callers push and remove pages, and
 * popAllActivitys finishes everything still on it, newest first.
 */
package com.talberix.util;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 记录压入的页面，便于一次全部关闭（如登录成功、退出登录）
 */
public class StackManager {
    private static StackManager mStackManager;
    /**
     * Holds strong references, so an Activity stays here until it is removed or popped.
     */
    private final Stack<Activity> mActivityStack = new Stack<Activity>();

    public static synchronized StackManager getStackManager() {
        if (mStackManager == null) {
            mStackManager = new StackManager();
        }
        return mStackManager;
    }

    public void pushActivity(Context context) {
        // Non-Activity contexts are ignored, and pushing the same Activity twice stores it twice.
        if (context instanceof Activity) {
            mActivityStack.push((Activity) context);
        }
    }

    public void removeActivity(Context context) {
        // Removes only the first matching entry.
        mActivityStack.remove(context);
    }

    /** 关闭所有压入的页面 */
    public void popAllActivitys() {
        while (!mActivityStack.isEmpty()) {
            Activity activity = mActivityStack.pop();
            // Activities already finishing are skipped so finish is not called twice. Every entry
            // is popped either way, leaving the stack empty.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
