package com.talberix.xkfriendclient.activity.im.json;

/**
 * Reply of the chat contact's profile (getUserInfoByloginName.htm), read whole by Gson:
 * {"message":{"data":{"UserInfo":{"user_id":..,"user_name":"..","pic_path":".."}}}}
 */
public class ContactListJson {
	public MessageIndexEntity message;

	public static class MessageIndexEntity {
		public DataIndexEntity data;

		public static class DataIndexEntity {
			public UserInfoIndexEntity UserInfo;

			public static class UserInfoIndexEntity {
				public String user_id;
				public String user_name;
				public String pic_path;
			}
		}
	}
}
