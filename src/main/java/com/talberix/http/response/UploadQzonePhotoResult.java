/*
 * Wraps the whole data object in a QzonePicInfo, leaving field extraction to that class's
 * constructor, which runs during construction of this result.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.QzonePicInfo;

public class UploadQzonePhotoResult extends BaseJsonResult {
	
	/**
	 * Null when the base check fails or there is no data object.
	 */
	public QzonePicInfo mPicInfo;

	public UploadQzonePhotoResult(String jsonstring) {
		super();
		parseFromString(jsonstring);
	}

	@Override
	protected boolean parseFromString(String jsonstring) {
		JSONObject jsonObject = JSON.parseObject(jsonstring);
		if (!super.parseFromJsonObject(jsonObject)) {
			return false;
		}
		if (mDataObj != null) {
			mPicInfo = new QzonePicInfo(mDataObj);
		}
		return true;
	}
}
