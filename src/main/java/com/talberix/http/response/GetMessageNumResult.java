/*
 * Parses an unread-message-count response into a MessageNumDate. Two counts come straight from
 * data. Four nested objects each give an icon URL and a summed count for one area. A nested object
 * that is absent leaves its icon and count untouched.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.MessageNumDate;

public class GetMessageNumResult extends BaseJsonResult{
	public MessageNumDate mData;
	public GetMessageNumResult(String JsonContent){
		parseFromString(JsonContent);
	}
	
	@Override
	protected boolean parseFromString(String JsonContent) {
		JSONObject rootObj = JSON.parseObject(JsonContent);
		if(!super.parseFromJsonObject(rootObj))
			return false;
		if(mDataObj != null)
		{
			mData = new MessageNumDate();
			JSONObject quanMesNum = mDataObj.getJSONObject("quanMesNum");
			JSONObject actMesNum = mDataObj.getJSONObject("actMesNum");
			JSONObject channelMesNum = mDataObj.getJSONObject("channelMesNum");
			JSONObject vagPicMesNum = mDataObj.getJSONObject("vagPicMesNum");
			// publicMesNum and reqFrdMesNum are read with getIntValue, so either becomes 0 when
			// its key is missing.
			mData.mSquareMessageNum = mDataObj.getIntValue("publicMesNum");
			mData.mFriendsMessageNum = mDataObj.getIntValue("reqFrdMesNum");
			if(quanMesNum!=null){
				mData.mQzoneIcon = quanMesNum.getString("qpicUrl");
				// Each total adds four counters read with getIntValue, so absent ones count as 0;
				// for example, answerMyCmtCount 2, answerOtherCmtCount 1, myCmtCount 0 and
				// praiseCount 3 give 6.
				mData.mQzoneMessageNum = quanMesNum.getIntValue("answerMyCmtCount")+quanMesNum.getIntValue("answerOtherCmtCount")+quanMesNum.getIntValue("myCmtCount")+quanMesNum.getIntValue("praiseCount");
			}
			if(channelMesNum!=null){
				mData.mChannelIcon = channelMesNum.getString("qpicUrl");
				mData.mChannelMessageNum = channelMesNum.getIntValue("answerMyCmtCount")+channelMesNum.getIntValue("answerOtherCmtCount")+channelMesNum.getIntValue("myCmtCount")+channelMesNum.getIntValue("praiseCount");
			}
			if(vagPicMesNum!=null){
				mData.mViewIcon = vagPicMesNum.getString("qpicUrl");
				mData.mViewMessageNum = vagPicMesNum.getIntValue("answerMyCmtCount")+vagPicMesNum.getIntValue("answerOtherCmtCount")+vagPicMesNum.getIntValue("myCmtCount")+vagPicMesNum.getIntValue("praiseCount");
			}
			if(actMesNum!=null){
				mData.mPartyIcon = actMesNum.getString("qpicUrl");
				// This sum differs from the other three: it leaves out praiseCount and adds
				// actCount and interestCount, five counters in all.
				mData.mPartyMessageNum = actMesNum.getIntValue("answerMyCmtCount")+actMesNum.getIntValue("answerOtherCmtCount")+actMesNum.getIntValue("myCmtCount")+actMesNum.getIntValue("actCount")+actMesNum.getIntValue("interestCount");
			}
			
		}
		return true;
	}
	
}
