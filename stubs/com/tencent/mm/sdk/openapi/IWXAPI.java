/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk), not served on Maven Central: the WeChat API. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /** Requests of the newer opensdk (e.g. WXLaunchMiniProgram.Req) go through the same API. */
    boolean sendReq(com.tencent.mm.opensdk.modelbase.BaseReq req);
}
