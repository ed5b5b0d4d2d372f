/*
 * Receives callbacks from the push SDK, most of which only log or do nothing. Pass-through
 * messages are the only path that acts: the payload bytes are parsed as JSON, its ntType field
 * picks a target screen, and its content field becomes that screen's argument, either a URL for
 * the web view or a numeric product id for the product page.
 */
package com.talberix.xkfriendclient.serveice.getuiService;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity;

public class GeTuiIntentService extends GTIntentService{

	@Override
	public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
		Log.d("GTIntentService",
				"content = " + message.getContent() + "; title = " + message.getTitle() + ". messageID = " + message.getMessageId()
					+ ", taskID = " + message.getTaskId());
	}

	@Override
	public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {

	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		// The client id is only logged here and is not stored.
		Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage message) {
	}

	/**
	 * 获取透传消息
	 */
	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage message) {
		byte[] payload = message.getPayload();
		// The bytes are decoded with the platform default charset before fastjson parses them.
		JSONObject jsonObject = JSON.parseObject(new String(payload));
		String type = jsonObject.getString("ntType");
		String content = jsonObject.getString("content");
		Intent intent = new Intent();
		// NEW_TASK is required because the activity is started from the application context rather
		// than from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Log.d("GTIntentService", "type:"+type+", content:"+content);
		//按类型跳转：外链或商品详情
		switch (type == null ? "" : type) {
		// A null ntType was mapped to an empty string above, because switching on a null String
		// throws; it then falls through to default.
		case "OuterSiteShow":
			intent.setClass(getBaseContext(), WebViewActivity.class);
			intent.putExtra("tag_webviewurl",content);
			getApplication().startActivity(intent);
			break;
		case "ProductShow":
			intent.setClass(getBaseContext(), ShoppingInfoActivity.class);
			// content must be a decimal number, for example "1024" becomes 1024L.
			intent.putExtra("productId", Long.parseLong(content));
			getApplication().startActivity(intent);
			break;
		// Unknown types open nothing, and the prepared intent is dropped.
		default:
			break;
		}

	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
	}

	@Override
	public void onReceiveServicePid(Context context, int pid) {
	}
}
