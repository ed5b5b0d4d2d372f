package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.xkfriendclient.propertynotice.model.PropertyNoticeItem;

import java.util.ArrayList;
import java.util.List;

public class MgrInfoResponseJson extends BaseJsonResult{

	public   List<PropertyNoticeItem> mInfoList;
	
	public MgrInfoResponseJson(String content)
	{
		// Set before parsing so the list is empty, never null, when the base parse fails or there
		// is no data object.
		mInfoList = new ArrayList<PropertyNoticeItem>();
		parseFromString(content);
	}
	
	@Override
	protected boolean parseFromString(String jsonStr) {
		JSONObject jsObj = JSON.parseObject(jsonStr);
		if(!super.parseFromJsonObject(jsObj))
			return false;
		
		if(mDataObj != null)
		{
			int size = mDataObj.getJSONArray(JsonTags.BASENEWSINFO).size();
			if(size > 0)
			{
				// Re-reads the array as text so fastjson binds each element to PropertyNoticeItem.
				// This replaces the empty list only when the array has items.
				mInfoList = JSON.parseArray(mDataObj.getString(JsonTags.BASENEWSINFO), PropertyNoticeItem.class);
			}
		}
		
		return true;
	}

}
