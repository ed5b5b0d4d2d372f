package com.talberix.xkfriendclient.activity.im.bean;

/**
 * A chat contact as the conversation list keeps it (conversation_list): the IM login name
 * (login_account), the user's id, nick and avatar.
 */
public class ConversationBean {
	public String pic_path;
	public String user_id;
	public String user_name;
	public String login_account;

	public ConversationBean(String pic_path, String user_id, String user_name) {
		this.pic_path = pic_path;
		this.user_id = user_id;
		this.user_name = user_name;
	}
}
