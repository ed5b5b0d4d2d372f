package com.talberix.http.response;

import com.alibaba.fastjson.JSONObject;

/**
 * 很多接口只返回是否成功或者失败 及code码
 *
 * 这个基础类保存 获取出错 的错误码以及数据
 *
 */
public abstract class BaseJsonResult {

	public String mDesc;
	protected JSONObject mDataObj;
	public int mReturnCode;

	/**
	 * 解析 json 字符串类型 跟据自己相应类型重写
	 * @param jsonStr json 字符串
	 * @return 判断是否解析成功
	 */
	protected abstract boolean parseFromString(String jsonStr);

	/***
	 * 检测返回是否可用
	 */
	protected boolean parseFromJsonObject(JSONObject obj) {

		// A null obj, or a missing message or resultCode, throws and is reported as false.
		try {
			JSONObject messageObj = obj.getJSONObject("message");
			mDesc = messageObj.getString("resultMessage");
			mReturnCode = messageObj.getInteger("resultCode");
			// Null when data is absent; subclasses check for it.
			mDataObj = messageObj.getJSONObject("data");
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
