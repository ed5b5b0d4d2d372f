/*
 * Group record read field by field from a fastjson object, or left empty by the no-arg
 * constructor.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class IMGroupInfo implements Serializable {
	public String mImGroupId;
	public long mGroupId;
	public String mGroupName;
	public String mGroupDesc;
	public String mCreateDate;
	public long mImGroupCreateUserId;
	public String mGroupIcon;
	public String mGroupType;
	public int mGroupMemberLimit;

	/**
	 * json must not be null. A missing groupId gives 0, because getLongValue returns 0 when the
	 * key is absent.
	 */
	public IMGroupInfo(JSONObject json) {
		mImGroupCreateUserId = json.getLongValue("groupCreatedUserId");
		mGroupIcon = json.getString("groupIcon");
		mCreateDate = json.getString("createDate");
		mGroupDesc = json.getString("groupDesc");
		mGroupId = json.getLongValue("groupId");
		// An absent maxUserCount gives a limit of 0, and an absent groupCreatedUserId gives 0 too.
		mGroupMemberLimit = json.getIntValue("maxUserCount");
		mGroupName = json.getString("groupName");
		// Text fields read with getString stay null when their key is missing.
		mGroupType = json.getString("groupType");
		mImGroupId = json.getString("imGroupId");
	}
	
	public IMGroupInfo() {

	}
}
