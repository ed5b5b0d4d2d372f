package com.talberix.xkfriendclient.qzone;

import android.content.Intent;
import android.os.Parcel;

/** What the friend-circle tests share: their records, intents as another screen receives them. */
final class QzoneTesting {
	private QzoneTesting() {
	}

	static final String USERS = "[{\"userId\":7,\"userName\":\"小明\",\"vagId\":5,\"vagName\":\"阳光小区\",\"areaName\":\"上海\",\"qpicUrl\":\"\"},"
			+ "{\"userId\":8,\"userName\":\"老王\",\"vagId\":5,\"vagName\":\"阳光小区\",\"areaName\":\"上海\",\"qpicUrl\":\"\"}]";
	static final String SHARE = "[{\"shareURL\":\"http://127.0.0.1/share/quan?quanId=\"}]";

	static String post(long quanId, long userId, String text) {
		return "{\"quanId\":" + quanId + ",\"userId\":" + userId + ",\"vagId\":5,\"quanContent\":\"" + text
				+ "\",\"createDate\":1500000000000}";
	}

	/** The intent as another activity receives it: its extras copied through a parcel. */
	static Intent viaBinder(Intent intent) {
		Parcel parcel = Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}
}
