/*
 * Copies one picture's id, order, sizes, urls and owning quan id out of the baseQuanPicInfo object
 * nested in the given JSON.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

public class QzonePicInfo {

	public long mPicId;
	public int mPicIndex;
	public int mPicSize;
	public int mPicUploadTempSize;
	public String mPicUrl;
	public String mSmallPicUrl;
	public long mQzoneId;

	public QzonePicInfo(JSONObject jObj){
		// A null argument leaves every field at its default, zero or null, instead of throwing.
		if(jObj!=null){
			JSONObject baseObj = jObj.getJSONObject("baseQuanPicInfo");
			mPicId = baseObj.getLongValue("qpicId");
			mPicIndex = baseObj.getIntValue("qpicOrder");
			mPicSize = baseObj.getIntValue("qpicSize");
			mPicUploadTempSize = baseObj.getIntValue("qpicTempSize");
			mPicUrl = baseObj.getString("qpicUrl");
			mSmallPicUrl = baseObj.getString("qpicSmallUrl");
			mQzoneId = baseObj.getLongValue("quanId");
		}
	}
}
