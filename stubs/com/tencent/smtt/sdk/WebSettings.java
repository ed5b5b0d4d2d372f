/* Stand-in for the Tencent X5 (TBS) SDK, not served on Maven Central: the X5 settings, passed on to the
   settings of the platform WebView inside the stand-in WebView. */
package com.tencent.smtt.sdk;

/**
 * Each setting goes only to the platform WebView's settings held here, so values apply to the
 * system WebView. The X5 SDK's class can instead drive the X5 core's own settings when that core
 * is loaded.
 */
public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum RenderPriority { NORMAL, HIGH, LOW }

    private final android.webkit.WebSettings platform;

    WebSettings(android.webkit.WebSettings platform) {
        this.platform = platform;
    }

    public void setJavaScriptEnabled(boolean flag) { platform.setJavaScriptEnabled(flag); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { platform.setJavaScriptCanOpenWindowsAutomatically(flag); }
    public void setLoadWithOverviewMode(boolean flag) { platform.setLoadWithOverviewMode(flag); }
    public void setUseWideViewPort(boolean flag) { platform.setUseWideViewPort(flag); }
    public void setSupportZoom(boolean flag) { platform.setSupportZoom(flag); }
    public void setBuiltInZoomControls(boolean flag) { platform.setBuiltInZoomControls(flag); }
    public void setDefaultTextEncodingName(String encoding) { platform.setDefaultTextEncodingName(encoding); }
    public void setCacheMode(int mode) { platform.setCacheMode(mode); }
    public void setAppCacheEnabled(boolean flag) { platform.setAppCacheEnabled(flag); }
    public void setUserAgentString(String ua) { platform.setUserAgentString(ua); }
    public String getUserAgentString() { return platform.getUserAgentString(); }
    public void setDomStorageEnabled(boolean flag) { platform.setDomStorageEnabled(flag); }
    public void setDatabaseEnabled(boolean flag) { platform.setDatabaseEnabled(flag); }
    public void setSupportMultipleWindows(boolean flag) { platform.setSupportMultipleWindows(flag); }
    public void setSavePassword(boolean flag) { platform.setSavePassword(flag); }
    public void setSaveFormData(boolean flag) { platform.setSaveFormData(flag); }
    public void setGeolocationEnabled(boolean flag) { platform.setGeolocationEnabled(flag); }
    public void setGeolocationDatabasePath(String path) { platform.setGeolocationDatabasePath(path); }
    public void setAllowContentAccess(boolean flag) { platform.setAllowContentAccess(flag); }

    public void setLayoutAlgorithm(LayoutAlgorithm l) {
        platform.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name()));
    }

    public void setRenderPriority(RenderPriority p) {
        platform.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(p.name()));
    }
}
