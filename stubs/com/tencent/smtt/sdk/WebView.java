/* Stand-in for the Tencent X5 (TBS) SDK, not served on Maven Central: the X5 WebView as a FrameLayout that
   holds a platform android.webkit.WebView. Loading, navigation, settings and JavaScript interfaces go to
   the platform view; its client events are passed on to the X5-style clients with this view. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class WebView extends FrameLayout {

    /** What the user touched: type and extra of the platform result. */
    public static class HitTestResult {
        private final int type;
        private final String extra;

        HitTestResult(int type, String extra) {
            this.type = type;
            this.extra = extra;
        }

        public int getType() {
            return type;
        }

        public String getExtra() {
            return extra;
        }
    }

    /** Carries the WebView of a new window back to the page that asked for it. */
    public class WebViewTransport {
        private WebView webView;
        private final android.webkit.WebView.WebViewTransport platform;

        WebViewTransport(android.webkit.WebView.WebViewTransport platform) {
            this.platform = platform;
        }

        public synchronized void setWebView(WebView view) {
            webView = view;
            if (platform != null) {
                platform.setWebView(view == null ? null : view.platformView);
            }
        }

        public synchronized WebView getWebView() {
            return webView;
        }
    }

    private final android.webkit.WebView platformView;
    private WebSettings settings;
    private WebViewClient webViewClient = new WebViewClient();
    private WebChromeClient webChromeClient = new WebChromeClient();

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        platformView = new android.webkit.WebView(context);
        addView(platformView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        platformView.setWebViewClient(new PlatformClient());
        platformView.setWebChromeClient(new PlatformChromeClient());
    }

    /** Touches reach the platform view, so taps and long presses are heard there as well. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        platformView.setOnClickListener(listener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        platformView.setOnLongClickListener(listener);
    }

    /** The page is drawn by the platform view, so it takes the background colour too. */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        platformView.setBackgroundColor(color);
    }

    /** The platform WebView that does the work. */
    public android.webkit.WebView getView() {
        return platformView;
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(platformView.getSettings());
        }
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client == null ? new WebViewClient() : client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client == null ? new WebChromeClient() : client;
    }

    public void setDownloadListener(final DownloadListener listener) {
        platformView.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    public void addJavascriptInterface(Object object, String name) {
        platformView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        platformView.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        platformView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public boolean canGoBack() {
        return platformView.canGoBack();
    }

    public void goBack() {
        platformView.goBack();
    }

    public void stopLoading() {
        platformView.stopLoading();
    }

    public String getTitle() {
        return platformView.getTitle();
    }

    public HitTestResult getHitTestResult() {
        android.webkit.WebView.HitTestResult r = platformView.getHitTestResult();
        return r == null ? new HitTestResult(0, null) : new HitTestResult(r.getType(), r.getExtra());
    }

    public void clearHistory() {
        platformView.clearHistory();
    }

    public void clearFormData() {
        platformView.clearFormData();
    }

    public void clearCache(boolean includeDiskFiles) {
        platformView.clearCache(includeDiskFiles);
    }

    public void clearMatches() {
        platformView.clearMatches();
    }

    public void onPause() {
        platformView.onPause();
    }

    public void destroy() {
        platformView.destroy();
    }

    private class PlatformClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            webViewClient.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            webViewClient.onPageFinished(WebView.this, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return webViewClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            webViewClient.onReceivedError(WebView.this, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler,
                                       android.net.http.SslError error) {
            // The SslError handed to the client is empty and carries nothing from the platform
            // error, whereas X5's SslError reports the primary error, the certificate and the URL,
            // so a client cannot decide by the kind of error here.
            webViewClient.onReceivedSslError(WebView.this, new SslErrorHandler() {
                @Override
                public void proceed() {
                    handler.proceed();
                }

                @Override
                public void cancel() {
                    handler.cancel();
                }
            }, new SslError() {
            });
        }

        @Override
        public void onReceivedLoginRequest(android.webkit.WebView view, String realm, String account, String args) {
            webViewClient.onReceivedLoginRequest(WebView.this, realm, account, args);
        }

        @Override
        public boolean shouldOverrideKeyEvent(android.webkit.WebView view, KeyEvent event) {
            return webViewClient.shouldOverrideKeyEvent(WebView.this, event);
        }
    }

    private class PlatformChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            webChromeClient.onReceivedTitle(WebView.this, title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, final android.webkit.GeolocationPermissions.Callback callback) {
            webChromeClient.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissionsCallback() {
                @Override
                public void invoke(String o, boolean allow, boolean retain) {
                    callback.invoke(o, allow, retain);
                }
            });
        }

        @Override
        public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The client sees an X5 transport; the platform one goes back into the message before
            // the message is handled.
            Object platformTransport = resultMsg.obj;
            resultMsg.obj = new WebViewTransport((android.webkit.WebView.WebViewTransport) platformTransport);
            try {
                return webChromeClient.onCreateWindow(WebView.this, isDialog, isUserGesture, resultMsg);
            } finally {
                // The X5 transport sits in resultMsg.obj only while the client call runs, so a
                // client that keeps the message and reads obj after returning gets the platform
                // transport rather than the X5 one that X5 would give it.
                resultMsg.obj = platformTransport;
            }
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView webView, final android.webkit.ValueCallback<Uri[]> filePathCallback,
                                         android.webkit.WebChromeClient.FileChooserParams params) {
            // The file chooser params passed on are empty, unlike X5, whose params give the
            // chooser mode and accepted types, so the client cannot read what the page asked for.
            return webChromeClient.onShowFileChooser(WebView.this, new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    filePathCallback.onReceiveValue(value);
                }
            }, new WebChromeClient.FileChooserParams() {
            });
        }
    }
}
