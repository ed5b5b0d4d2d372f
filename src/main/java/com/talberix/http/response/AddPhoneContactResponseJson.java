/*
 * Turns a JSON reply into a list of contact friends. The base parse fills the status fields and
 * the data object, then each entry of the baseFriendInfo array becomes one ContactFriendData
 * appended to mFriendList. The constructor creates the list before parsing, because parsing adds
 * to it.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.ContactFriendData;

import java.util.ArrayList;
import java.util.List;

public class AddPhoneContactResponseJson extends BaseJsonResult {

	public List<ContactFriendData> mFriendList;

	public AddPhoneContactResponseJson(String jsonStr) {
		mFriendList = new ArrayList<ContactFriendData>();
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
		do {
			try {
				// A missing baseFriendInfo array or an entry that is not an object throws here or
				// in the loop. The catch then ends parsing, keeps any friends already added, and
				// the method still returns true.
				JSONArray jsonArray = mDataObj.getJSONArray("baseFriendInfo");
				for (Object item : jsonArray) {
					JSONObject friends = (JSONObject) item;
					ContactFriendData friendData = new ContactFriendData();
					friendData.mUserId = friends.getLongValue("userId");
					friendData.mPhoneNum = friends.getString("loginName");
					friendData.mUserName = friends.getString("userName");
					friendData.mUserDescription = friends.getString("remark");
					friendData.mUserIcon = friends.getString("qpicUrl");
					friendData.mVagName = friends.getString("vagName");
					friendData.mSex = friends.getIntValue("sex");
					friendData.mIsFriend = friends.getIntValue("isFriend");
					mFriendList.add(friendData);
				}
			} catch (Exception e) {
				break;
			}
		} while(false);

		//---------------------------------------------------
		return true;
	}

}
