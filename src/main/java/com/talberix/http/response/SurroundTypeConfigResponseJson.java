/*
 * Parses the data object's categoryList array into SurroundTypeConfigInfo beans held in mList; the
 * constructor runs the parse and getmList returns the list.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.SurroundTypeConfigInfo;

import java.util.List;

public class SurroundTypeConfigResponseJson extends BaseJsonResult {
	

	/**
	 * Null when the base check fails, when there is no data object, or when categoryList is
	 * missing.
	 */
	private List<SurroundTypeConfigInfo>mList;

	public SurroundTypeConfigResponseJson(String jsonstring) {
		super();
		this.parseFromString(jsonstring);
	}

	public List<SurroundTypeConfigInfo> getmList() {
		return mList;
	}

	@Override
	protected boolean parseFromString(String jsonstring) {
		JSONObject jsonObejct = JSON.parseObject(jsonstring);
		if (!super.parseFromJsonObject(jsonObejct)) {
			return false;
		}
		if (mDataObj != null) {
			// getString re-serialises the array so parseArray can bind each element to the bean
			// type.
			mList = JSON.parseArray(mDataObj.getString("categoryList"), SurroundTypeConfigInfo.class);
		}
		return true;
	}

	public void setmList(List<SurroundTypeConfigInfo> mList) {
		this.mList = mList;
	}
}
