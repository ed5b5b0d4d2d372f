/*
 * Builds an ActivityDetailInfo from the baseActivityInfo object in the data object. When a
 * userScoreChange object is present, its inner userScoreChange string becomes that activity's
 * mScore.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.ActivityDetailInfo;

public class CreateActivityResponseJson extends BaseJsonResult {

	public ActivityDetailInfo mActivityInfo;
	
	public CreateActivityResponseJson(String jsonStr) {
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
		if (mDataObj != null && mDataObj.containsKey("baseActivityInfo") ) {
			mActivityInfo = new ActivityDetailInfo(mDataObj.getJSONObject("baseActivityInfo"));
		}
		// This step writes into mActivityInfo, so it has to run after the block above builds it.
		// The score sits under a nested key with the same name as its parent.
		if(mDataObj != null && mDataObj.containsKey("userScoreChange")){
			JSONObject  scoreObject = mDataObj.getJSONObject("userScoreChange");
			if(scoreObject!=null){
				mActivityInfo.mScore = scoreObject.getString("userScoreChange");
			}
		}
		
		//---------------------------------------------------
		return true;
	}

}
