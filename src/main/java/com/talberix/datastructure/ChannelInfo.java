/*
 * Wraps a channel's base info together with its user's info, both read from one fastjson object.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 频道信息
 *
 */
public class ChannelInfo implements Serializable {
	public BaseChannelInfo	mChannelInfo;
	public SimpleUserInfo	mUserInfo;

	public ChannelInfo() {
	}

	public ChannelInfo(JSONObject jsonObj) {
		// Both nested objects are read with no check that their keys exist.
		mChannelInfo = new BaseChannelInfo(jsonObj.getJSONObject("baseChannelInfo"));
		mUserInfo = new SimpleUserInfo(jsonObj.getJSONObject("sysUserInfo"));
	}
}
