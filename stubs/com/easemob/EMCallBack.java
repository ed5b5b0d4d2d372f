/* Stand-in for the Easemob 2 chat SDK, not served on Maven Central: result of a chat call. */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
