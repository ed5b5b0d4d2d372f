/*
 * Reports a click as too fast when it comes under 800 ms after the last accepted one; the time is
 * shared by every caller in the process.
 */
package com.talberix.util;

/**
 * 防止重复点击
 */
public class UtilsClick {
    private static final long INTERVAL = 800;
    private static long lastClickTime;

    /** 距上次点击不足INTERVAL毫秒时为true */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
