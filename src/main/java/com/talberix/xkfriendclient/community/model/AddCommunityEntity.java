/*
 * Holds the parsed result of adding a community: a result code, a message and an empty data block.
 */
package com.talberix.xkfriendclient.community.model;

public class AddCommunityEntity {
	public resultInfo message;
	public class resultInfo {
		public Integer resultCode;
		public String resultMessage;
		public Data data;
	}
	public class Data {

	}
}
