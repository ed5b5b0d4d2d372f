/*
 * Plain record of a contact, with phone and name fields, an int friend state and three int codes
 * for that state.
 */
package com.talberix.datastructure;

public class ContactFriendData {
	public String	  mUserName;
	public long	  mUserId;
	public long   mId;
	public String mUserDescription;
	public String mUserIcon;
	public String	  mPhoneNum;
	public String	  mContactName;
	public String 	  mVagName;
	public int		  mIsFriend;
	public int        mSex;
	
	/**
	 * The codes are plain ints, so nothing here rejects any other value in mIsFriend.
	 */
	public final static int NOTFRIEND = 0;
	public final static int ISFRIEND  = 1; 
	public final static int FRIEND_ADDING = 2;
}
