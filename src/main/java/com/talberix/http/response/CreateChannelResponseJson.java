/*
 * Builds a BaseChannelInfo from the baseChannelInfo object in the data object. If a
 * userScoreChange object is present, its inner userScoreChange string is copied into that
 * channel's mScore.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BaseChannelInfo;

public class CreateChannelResponseJson extends BaseJsonResult {

	public BaseChannelInfo mChannelInfo;
	
	public CreateChannelResponseJson(String jsonStr) {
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
		if (mDataObj != null && mDataObj.containsKey("baseChannelInfo") ) {
			mChannelInfo = new BaseChannelInfo(mDataObj.getJSONObject("baseChannelInfo"));
		}
		// The score is written into mChannelInfo, so the channel block must come first. A
		// userScoreChange key whose value is null passes containsKey but is skipped by the null
		// check.
		if(mDataObj != null && mDataObj.containsKey("userScoreChange")){
			JSONObject  scoreObject = mDataObj.getJSONObject("userScoreChange");
			if(scoreObject!=null){
				mChannelInfo.mScore = scoreObject.getString("userScoreChange");
			}
		}
		
		//---------------------------------------------------
		return true;
	}

}
