/*
 * Small user record built from fastjson or from three given values.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

/**点赞*/
public class PraiseUserSimpleInfo {
	public long mUserid;
	public String mPicUrl;
	public String mUserName;
	
	/**
	 * json must not be null; an absent userId gives 0.
	 */
	public PraiseUserSimpleInfo(JSONObject json) {
		this.mUserid=json.getLongValue("userId");
		this.mPicUrl=json.getString("qpicUrl");
		this.mUserName=json.getString("userName");
	}
	
	/**
	 * Stores the given values as they are, nulls included.
	 */
	public PraiseUserSimpleInfo(long userid,String picUrl,String userName) {
		this.mUserid=userid;
		this.mPicUrl=picUrl;
		this.mUserName=userName;
	}
}
