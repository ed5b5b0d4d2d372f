/*
 * Parses a card message made of four fields joined by the divider string, returning a CardInfo or
 * null.
 */
package com.talberix.datastructure;

public class CardInfo {
	public String mUserIcon; //名片中显示的头像url
	public String mUserName;//名片中显示的用户名
	public String mUserDes;//名片中该用户的签名
	public long	  mUserId;//名片中此用户的id

	public static final String DIVIDER_STR = "[&]";
	/**
	* 解析名片字符串，得到CardInfo对象
	* @param msg 名片字符串
	* @return 解析完成后返回的CardInfo数据对象
	*/
	public static CardInfo parser(String msg) {
		CardInfo cardInfo = null;

		// The backslash escapes the opening bracket so that split matches "[&]" literally. For
		// example "a[&]b[&]c[&]42" gives four parts and mUserId 42. A null msg throws here, before
		// the try block.
		String[] strArray = msg.split("\\"+DIVIDER_STR);
		if(strArray.length==4) {
			try {
				cardInfo = new CardInfo();
				cardInfo.mUserIcon = strArray[0];
				cardInfo.mUserName = strArray[1];
				cardInfo.mUserDes  = strArray[2];
				// A non-numeric id throws, and the catch turns the whole result into null.
				cardInfo.mUserId   = Long.parseLong(strArray[3]);
			} catch(Exception e) {
				cardInfo = null;
			}

		}
		return cardInfo;
	}
}
