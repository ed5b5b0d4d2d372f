/* Stand-in for the Tencent X5 (TBS) SDK, not served on Maven Central: the X5 settings, passed on to the
   settings of the platform WebView inside the stand-in WebView. */
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum RenderPriority { NORMAL, HIGH, LOW }

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings s) {
        this.s = s;
    }

    public void setJavaScriptEnabled(boolean flag) { s.setJavaScriptEnabled(flag); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { s.setJavaScriptCanOpenWindowsAutomatically(flag); }
    public void setLoadWithOverviewMode(boolean flag) { s.setLoadWithOverviewMode(flag); }
    public void setUseWideViewPort(boolean flag) { s.setUseWideViewPort(flag); }
    public void setSupportZoom(boolean flag) { s.setSupportZoom(flag); }
    public void setBuiltInZoomControls(boolean flag) { s.setBuiltInZoomControls(flag); }
    public void setDefaultTextEncodingName(String encoding) { s.setDefaultTextEncodingName(encoding); }
    public void setCacheMode(int mode) { s.setCacheMode(mode); }
    public void setAppCacheEnabled(boolean flag) { s.setAppCacheEnabled(flag); }
    public void setUserAgentString(String ua) { s.setUserAgentString(ua); }
    public String getUserAgentString() { return s.getUserAgentString(); }
    public void setDomStorageEnabled(boolean flag) { s.setDomStorageEnabled(flag); }
    public void setDatabaseEnabled(boolean flag) { s.setDatabaseEnabled(flag); }
    public void setSupportMultipleWindows(boolean flag) { s.setSupportMultipleWindows(flag); }
    public void setSavePassword(boolean flag) { s.setSavePassword(flag); }
    public void setSaveFormData(boolean flag) { s.setSaveFormData(flag); }
    public void setGeolocationEnabled(boolean flag) { s.setGeolocationEnabled(flag); }
    public void setGeolocationDatabasePath(String path) { s.setGeolocationDatabasePath(path); }
    public void setAllowContentAccess(boolean flag) { s.setAllowContentAccess(flag); }

    public void setLayoutAlgorithm(LayoutAlgorithm l) {
        s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name()));
    }

    public void setRenderPriority(RenderPriority p) {
        s.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(p.name()));
    }
}
