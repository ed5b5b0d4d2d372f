/*
 * Serializable friend entry; mId starts as a fixed non-null string until reassigned.
 */
package com.talberix.datastructure;

import java.io.Serializable;

public class SelectChatFriendItem implements Serializable{
	public String mId = "123";
	public String mNickName;
	public String mFirstchar;
	public String mComunityName;
}
