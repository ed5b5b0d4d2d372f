/* Stand-in for the Hyphenate 3 chat SDK, not served on Maven Central: result of a chat call. */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
