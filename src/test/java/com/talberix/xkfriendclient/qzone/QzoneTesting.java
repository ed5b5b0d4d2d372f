/*
 * Shared JSON records for the friend-circle tests: two users of community 5, a share link prefix,
 * and a builder for one post.
 */
package com.talberix.xkfriendclient.qzone;


/** The records the friend-circle tests start from. */
final class QzoneTesting {
	private QzoneTesting() {
	}

	static final String USERS = "[{\"userId\":7,\"userName\":\"小明\",\"vagId\":5,\"vagName\":\"阳光小区\",\"areaName\":\"上海\",\"qpicUrl\":\"\"},"
			+ "{\"userId\":8,\"userName\":\"老王\",\"vagId\":5,\"vagName\":\"阳光小区\",\"areaName\":\"上海\",\"qpicUrl\":\"\"}]";
	static final String SHARE = "[{\"shareURL\":\"http://127.0.0.1/share/quan?quanId=\"}]";

	/**
	 * Builds one post of community 5 with a fixed creation time; the text is inserted unescaped,
	 * so it must hold no quote or backslash.
	 */
	static String post(long quanId, long userId, String text) {
		return "{\"quanId\":" + quanId + ",\"userId\":" + userId + ",\"vagId\":5,\"quanContent\":\"" + text
				+ "\",\"createDate\":1500000000000}";
	}

}
