/*
 * Wraps one news entry and decides how it is shown: an entry whose icon is null or empty becomes
 * SINGLETEXT, and any other becomes SINGLENEWS. The JSONObject constructor reads the entry
 * directly. The String constructor parses a wrapper that holds a numeric "type" for mRoleType and
 * the entry itself under "baseMessageInfo".
 */
package com.talberix.xkfriendclient.pushsystemmessage.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BaseNewsItem;
import com.talberix.datastructure.eunm.PushSystemMessageType;
import com.talberix.datastructure.eunm.SquareContentType;
import com.talberix.util.StringUtil;

public class PushSystemMessageItem {

	public BaseNewsItem mNewsInfo;
	
	public PushSystemMessageType mType;
	
	public SquareContentType mRoleType; //角色类型
	
	public PushSystemMessageItem(JSONObject jsonObj) {
		mNewsInfo = new BaseNewsItem(jsonObj);
		if (mNewsInfo != null) {
			if (StringUtil.isNullOrEmpty(mNewsInfo.mMsgIcon)) {
				mType = PushSystemMessageType.SINGLETEXT;
			} else {
				mType = PushSystemMessageType.SINGLENEWS;
			}
		}
	}
	
	public PushSystemMessageItem(String jsonStr) {
		JSONObject jsonObject = JSON.parseObject(jsonStr);
		mRoleType = SquareContentType.getChannelType(jsonObject.getIntValue("type"));
		mNewsInfo = new BaseNewsItem(jsonObject.getJSONObject("baseMessageInfo"));
		if(mNewsInfo != null){
			if (StringUtil.isNullOrEmpty(mNewsInfo.mMsgIcon)) {
				mType = PushSystemMessageType.SINGLETEXT;
			} else {
				mType = PushSystemMessageType.SINGLENEWS;
			}
		}
	}
	
	/**
	 * Only mNewsInfo is created here; mType and mRoleType stay null.
	 */
	public PushSystemMessageItem() {
		mNewsInfo = new BaseNewsItem();
	}
}
