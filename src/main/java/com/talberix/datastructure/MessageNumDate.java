package com.talberix.datastructure;

/**
 * 消息数量
 */
public class MessageNumDate {
	//广场
	public int mSquareMessageNum = 0;
	//好友
	public int mFriendsMessageNum = 0;
	//空间
	public int mQzoneMessageNum = 0;
	//频道
	public int mChannelMessageNum = 0;
	//小区
	public int mPartyMessageNum = 0;
	
	//视线
	public int mViewMessageNum = 0;
	//新空间
	public int mNewQzoneNum = 0;
	
	//空间图标
	public String mQzoneIcon;
	//频道图标
	public String mChannelIcon;
	//视线图标
	public String mViewIcon;
	//小区图标
	public String mPartyIcon;
}
