package com.talberix.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.IMGroupInfo;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.xkfriendclient.usedidle.model.IdleGoodsDetail;

/**
 * The JSON text a chat message carries as attributes (UserInfo, GroupInfo, IdleGoodsInfo), so the
 * receiver can show who sent it, in which group, about which idle item. It uses the server's keys,
 * so the receiving side reads it with the same parsers as the server replies.
 */
public class ChatJson {

	/** The sender's public profile (no password or ticket). */
	public static String setChatJson(UserLoginInfo user) {
		JSONObject obj = new JSONObject();
		obj.put("userId", user.mUserID);
		obj.put("userName", user.mUserName);
		obj.put("qpicUrl", user.mPicPath);
		obj.put("vagName", user.mVagName);
		obj.put("areaName", user.mAreaName);
		return obj.toJSONString();
	}

	public static UserLoginInfo getChatJson(String json) {
		return new UserLoginInfo(JSON.parseObject(json));
	}

	public static String setGroupChatJson(IMGroupInfo group) {
		JSONObject obj = new JSONObject();
		obj.put("groupId", group.mGroupId);
		obj.put("imGroupId", group.mImGroupId);
		obj.put("groupName", group.mGroupName);
		obj.put("groupDesc", group.mGroupDesc);
		obj.put("groupIcon", group.mGroupIcon);
		obj.put("groupType", group.mGroupType);
		obj.put("maxUserCount", group.mGroupMemberLimit);
		obj.put("groupCreatedUserId", group.mImGroupCreateUserId);
		obj.put("createDate", group.mCreateDate);
		return obj.toJSONString();
	}

	public static IMGroupInfo getGroupChatJson(String json) {
		return new IMGroupInfo(JSON.parseObject(json));
	}

	public static IdleGoodsDetail getIdleGoodsJson(String json) {
		return JSON.parseObject(json, IdleGoodsDetail.class);
	}
}
