/*
 * Holds one list entry with user or group details, text, a millisecond timestamp and an unread
 * count; compareTo orders entries newest first.
 */
package com.talberix.datastructure;

import com.talberix.im.DateUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * 广场里面一个单位的信息
 */
public class SquareContentItem implements Serializable,Comparable<SquareContentItem> {
	public static final int CHAT = 0x00;
	public static final int GROUPCHAT = 0x01;

	//消息类型
	public static final int MESSAGE_TEXT = 0;
	public static final int MESSAGE_PICTURE = 1;

	public int mChatType;
	public int mUnreadMsgCount = 0;
	public long mUserId;
	public String mContentInfo;
	public long mContentTime;
	public UserLoginInfo UserInfo;
	public IMGroupInfo GroupInfo;
    public int mMessageType = MESSAGE_TEXT;


	private String getTime() {
		return mContentTime+"";
	}

	/**
	 * Returns 1 when this entry is older, -1 when newer and 0 when equal. With times 1000 and 2000
	 * it returns 1, so this entry sorts after. Two 23-character texts are parsed by DateUtil
	 * instead.
	 */
	@Override
	public int compareTo(SquareContentItem item) {
		int ret = 0 ;
		if(getTime() == null || item.getTime() == null){
			ret = 0;
		}else{
			Date date1;
			Date date2;
			if(getTime().length() == item.getTime().length() && getTime().length() == 23){
				date1 = DateUtil.str2Date(getTime(),"yyyy-MM-dd HH:mm:ss");
				date2 = DateUtil.str2Date(item.getTime(),"yyyy-MM-dd HH:mm:ss");
			}else {
				date1 = new Date(mContentTime);
				date2 = new Date(item.mContentTime);
			}
			if(date1.before(date2)){
				ret = 1;
			}else if(date2.before(date1)){
				ret = -1;
			}else{
				ret = 0;
			}
		}

		return ret;
	}
}
