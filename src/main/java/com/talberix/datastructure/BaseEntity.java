/*
 * Wraps a server reply's code, message and community-list payload.
 */
package com.talberix.datastructure;

import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;

public class BaseEntity {

	/**
	 * Non-static, so each resultInfo needs an enclosing BaseEntity instance.
	 */
	public class resultInfo {
		public Integer resultCode;
		public String resultMessage;
		public MyCommunityListEntity.Data data;
	}
	public resultInfo message;
}
