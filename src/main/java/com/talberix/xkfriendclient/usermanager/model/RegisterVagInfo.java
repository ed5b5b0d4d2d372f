/*
 * Value object filled from one JSON entry of the login response list. Ids are read with
 * getLongValue, so an absent id becomes 0, while absent name and number strings become null.
 */
package com.talberix.xkfriendclient.usermanager.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class RegisterVagInfo implements Serializable {

	public long vagId;
	public long userVagId;
	public String vagName;

	public String buildNum;
	public String unitNum;
	public String houseNum;

	public RegisterVagInfo(JSONObject json) {
		vagId = json.getLongValue("vagId");
		userVagId = json.getLongValue("userVagId");
		vagName = json.getString("vagName");
		buildNum = json.getString("buildNum");
		unitNum = json.getString("unitNum");
		houseNum = json.getString("houseNum");

	}

}
