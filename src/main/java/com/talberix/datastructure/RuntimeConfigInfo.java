/*
 * Reads server, image, group and IM endpoints, plus the IM port and visitor ids, from a config
 * JSON object.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

public class RuntimeConfigInfo {

	public String mBaseUrl;
	public String mImageUrl;
	public String mGroupHttpUrl;
	public String mImHttpUrl;
	public String mImIp;
	public int mImPort;
	public long mVisitorId;
	public long mVisitorVagId;

	public RuntimeConfigInfo(JSONObject jObj){
		// Keys differ from field names, such as serverIp feeding mBaseUrl; missing keys give null
		// strings or zero numbers.
		mBaseUrl = jObj.getString("serverIp");
		mImageUrl = jObj.getString("linuxPicViewIP");
		mGroupHttpUrl = jObj.getString("groupHttpRequestUrl");
		mImHttpUrl = jObj.getString("imHttpRequestUrl");
		mImIp = jObj.getString("imIp");
		mImPort = jObj.getIntValue("imPort");
		mVisitorId = jObj.getLongValue("userId");
		mVisitorVagId = jObj.getLongValue("vagId");
	}
}
