/* Stand-in for the Tencent X5 (TBS) SDK, not served on Maven Central: download listener of the WebView. */
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
