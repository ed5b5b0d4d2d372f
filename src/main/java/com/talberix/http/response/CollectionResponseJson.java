/*
 * Reads a single successFlg boolean from the data object after the base parse. successFlg keeps
 * its default false when the reply carries no data object, so false can mean either a reported
 * failure or no data.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 一键收藏数据封装类
 */
public class CollectionResponseJson extends BaseJsonResult {

	public boolean successFlg;// True 表示 收藏成功 False表示收藏失败

	public CollectionResponseJson(String jsonStr) {
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {

		//---------------------------------------------------
		JSONObject obj = JSON.parseObject(jsonStr);
		if (!super.parseFromJsonObject(obj)) {
			return false;
		}

		//---------------------------------------------------
		if (mDataObj != null) {
			successFlg = mDataObj.getBoolean("successFlg");
		}

		//---------------------------------------------------
		return true;
	}

}
