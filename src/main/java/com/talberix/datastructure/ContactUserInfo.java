/*
 * Minimal user record; its user id is held as a String, not a long.
 */
package com.talberix.datastructure;

public class ContactUserInfo {
	public String mUserName;
	public String mUserIcon;
	public String mUserId;
}
