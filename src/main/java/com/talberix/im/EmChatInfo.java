/*
 * Holds one chat message prepared for display: which side it is drawn on, its content kind, its
 * text or image location, sender or group details, its time, and per-row state such as read,
 * failed or playing. It is Serializable, so every referenced type must be too when instances are
 * serialized.
 */
package com.talberix.im;

import com.easemob.chat.EMMessage;
import com.talberix.datastructure.IMGroupInfo;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.xkfriendclient.usedidle.model.IdleGoodsDetail;

import java.io.Serializable;

public class EmChatInfo implements Serializable
{
	public static int LEFTUSER  = 0;  //左边,消息接收方
	public static final int MIDDLE     = 1;  //中间,系统消息
	public static final int RIGHTUSER = 2;  //右边,消息发送方
	
	public static final int MESSAGE_TEXT    = 0;   //消息类型:文本
	public static final int MESSAGE_PICTURE = 1;   //消息类型:图片
	public static final int MESSAGE_RECORD  = 2;   //消息类型:录音
	public static final int MESSAGE_SHARE   = 3;   //消息类型:分享
	public static final int MESSAGE_CARD    = 4;   //消息类型:名片
	public static final int MESSAGE_NOTIC    = 5;  //消息类型:系统通知
	
	
	
	public UserLoginInfo        UserInfo;      		//用户信息
	public IMGroupInfo			GroupInfo;			//群信息
	public String               mContentInfo;  		//消息内容
	public String               mMessId;       		//消息id
	public String               mImUserId;     		//用户id
	/**
	 * Takes one of the side constants above; the parser sets RIGHTUSER for sent messages and 0 for
	 * received ones.
	 */
	public int                  mMessType;     		//消息类型，发送还是接收信息
	public EMMessage.Type       mContentType;  		//消息内容的类型
	public EMMessage.ChatType 	mChatType;     		//消息类型，单聊还是群聊
	public long                 mMessageTime;  		//发信息的时间
	public boolean				mSendFailed = false;	//发送是否成功
	public int                  mAction;       		//推送的消息类型 
	public boolean              mIsLocal;      		//消息是否是本地图片 
	/**
	 * Local file path for sent images, thumbnail URL for received ones.
	 */
	public  String             	mImageContentInfo;
	public boolean             	mIsRead = false;		//消息是否已读
	public boolean             	mIsRecordPlaying = false;		
	
	public IdleGoodsDetail		IdleGoodsInfo;     //生活信息
	
	
}
