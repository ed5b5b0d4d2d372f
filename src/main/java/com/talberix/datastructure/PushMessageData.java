/*
 * Reads a push message JSON string: type from the top level, the other fields from its nested
 * baseMessageInfo object.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class PushMessageData {
	public String mUserName;
	public int mType;
	public String mHeadUrl;
	/**
	 * Left at -1 when baseMessageInfo lacks an imUserId key, marking the id as absent.
	 */
	public int mImUserid = -1;

	public PushMessageData(String jsonStr){
		JSONObject obj = JSON.parseObject(jsonStr);
		mType = obj.getIntValue("type");
		JSONObject baseMessageObj = obj.getJSONObject("baseMessageInfo");
		mHeadUrl = baseMessageObj.getString("qpicUrl");
		mUserName = baseMessageObj.getString("userName");
		if(baseMessageObj.containsKey("imUserId")){
			mImUserid = baseMessageObj.getIntValue("imUserId");
		}
	}
}
