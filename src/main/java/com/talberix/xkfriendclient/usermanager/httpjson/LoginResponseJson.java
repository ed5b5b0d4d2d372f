/*
 * Parses a login response string into public fields. The constructor runs parseFromString, which
 * hands the parsed object to the base class and returns false if that step fails. Otherwise it
 * reads the data object's sections in turn, filling the user info, score change, ticket, IM
 * details, third-party auth, flag and a list of registered entries. Any section missing from the
 * data object leaves its field at the default.
 */
package com.talberix.xkfriendclient.usermanager.httpjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.ThirdAuth;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.http.response.BaseJsonResult;
import com.talberix.xkfriendclient.usermanager.model.RegisterVagInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginResponseJson extends BaseJsonResult implements Serializable {

	public UserLoginInfo mUserInfo;
	public ThirdAuth thirdAuth;
	public String flag;
	public String userTicket;
	public List<RegisterVagInfo> mRegisterVagList = new ArrayList<RegisterVagInfo>();

	public LoginResponseJson(String jsonString) {
		parseFromString(jsonString);
	}

	@Override
	protected boolean parseFromString(String jsonString) {
		JSONObject jsonObject = JSON.parseObject(jsonString);
		if (!super.parseFromJsonObject(jsonObject)) {
			return false;
		}
		if (mDataObj != null) {
			// The user info is created before every later section, because the score, ticket and
			// IM branches write into mUserInfo.
			mUserInfo = new UserLoginInfo(mDataObj.getJSONObject("sysUserInfo"));
		}

		if (mDataObj != null && mDataObj.containsKey("userScoreChange")) {
			JSONObject userScoreObject = mDataObj.getJSONObject("userScoreChange");
			// The whole change object is stored even when it is null, but the score string is read
			// only from a non-null object.
			mUserInfo.setmScoreChange(userScoreObject);
			if (userScoreObject != null)
				mUserInfo.setmScore(userScoreObject.getString("userScoreChange"));
		}
		
		// 获取userTicket
		if (mDataObj != null && mDataObj.containsKey("userTicket")) {
			mUserInfo.userTicket = mDataObj.getString("userTicket");
			// The ticket is kept in two places: on the user info and on this response object.
			this.userTicket = mDataObj.getString("userTicket");
		}
		
		// 获取IM的相关信息
		if (mDataObj != null && mDataObj.containsKey("IM")) {
			JSONObject jIM = mDataObj.getJSONObject("IM");
			if (jIM != null) {
				mUserInfo.mImUserId = jIM.getString("ImUserId");
				mUserInfo.mImUserName = jIM.getString("ImUserName");
				mUserInfo.mImEncrypwd = jIM.getString("ImEncryPwd");
				mUserInfo.mImGroupId= jIM.getString("imGroupId");
				// getIntValue yields 0 when groupId is absent, whereas the string reads above
				// yield null for absent keys.
				mUserInfo.GroupId= jIM.getIntValue("groupId");
			}
		}
		if (mDataObj != null && mDataObj.containsKey("other")) {
			JSONObject other = mDataObj.getJSONObject("other");
			if (other != null) {
				thirdAuth = new ThirdAuth(other);
			}
			
		}
		
		if (mDataObj != null && mDataObj.containsKey("flag")) {
			flag = mDataObj.getString("flag");
		}
		
		if (mDataObj != null && mDataObj.containsKey("propertyUserVagList")) {
			JSONArray registerVagArray = mDataObj.getJSONArray("propertyUserVagList");
			if (registerVagArray != null) {
				// Entries are appended to the list created at field initialisation, so parsing a
				// second time on the same object would add to the earlier entries.
				for (int i = 0; i < registerVagArray.size(); i++) {
					RegisterVagInfo registerVag = new RegisterVagInfo(registerVagArray.getJSONObject(i));
					mRegisterVagList.add(registerVag);
				}
			}
		}
		return true;
	}

}
