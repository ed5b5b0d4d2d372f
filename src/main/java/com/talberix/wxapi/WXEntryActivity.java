/*
 * Handles WeChat SDK callbacks through the inherited social-share callback activity, overriding
 * the response hook.
 */
package com.talberix.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

	@Override
	public void onResp(BaseResp resp) {
		resp.getType();
	}
}
