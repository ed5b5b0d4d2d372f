/*
 * Turns Easemob EMMessage objects into EmChatInfo rows for one-to-one and group chats, then
 * records a conversation summary through ContactMgr. Both parsers copy the id, time and types
 * first, then branch on direction. Sent messages take the logged-in user and the text body or
 * local image path. Received ones take sender details from a JSON message attribute and the text
 * body or thumbnail URL. Missing or unparsable attributes are swallowed, leaving the matching
 * field unset. A summary is saved only when user or group details are known, keyed by user id with
 * chat type 0 or by group id with chat type 1.
 */
package com.talberix.im;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.IMGroupInfo;
import com.talberix.datastructure.SquareContentItem;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.util.ContactMgr;

public class EmParChatInfo {
	//解析单聊消息
		public static EmChatInfo ParChatInfo( EMMessage msgs, UserLoginInfo UserInfo,int mUnreadMsgCount)
		{
			// The UserInfo argument, when given, is the conversation peer. It is used as the
			// sender of received messages and as the key under which sent messages are saved. When
			// it is null, received messages fall back to the UserInfo attribute and sent messages
			// are not saved.
			EmChatInfo chatinfo = new EmChatInfo();
			chatinfo.mMessId 		= msgs.getMsgId();
			chatinfo.mMessageTime 	= msgs.getMsgTime();
			chatinfo.mChatType		= msgs.getChatType();//ChatType
			chatinfo.mContentType 	= msgs.getType();  //HX消息的类型
			
			// Compares the direction enum by name, so only the SEND constant counts as outgoing.
			if (msgs.direct.toString().equals("SEND"))   //自己发的消息
			{
				chatinfo.UserInfo = App.getUserLoginInfo() ;
				chatinfo.mMessType = chatinfo.RIGHTUSER;
				
				switch(chatinfo.mContentType)    //判断是文本还是图片消息
				{
					case TXT:
						TextMessageBody txtBody = (TextMessageBody) msgs.getBody();
						chatinfo.mContentInfo = txtBody.getMessage();
						break;
					case IMAGE:
						ImageMessageBody imageBody = (ImageMessageBody) msgs.getBody();
						chatinfo.mIsLocal = true;   //判断是否是本地图片消息
						chatinfo.mImageContentInfo = imageBody.getLocalUrl();
						break;
					default:
						
				}
				if(UserInfo != null)
				saveMessage(chatinfo,UserInfo,mUnreadMsgCount);   //保存消息
			}
			else   //接收到的消息
			{
				chatinfo.mMessType = 0;
				if (UserInfo == null){
					try
					{        
						String info = msgs.getStringAttribute("UserInfo");
						if(info != null)
						{
							chatinfo.UserInfo = ChatJson.getChatJson(info);
						}
					}catch (Exception e)
					{
						
					}
				}else
				{
					chatinfo.UserInfo = UserInfo;
				}
				
				try
				{
					// Any failure to read the attribute, such as its absence, leaves mAction at 0,
					// so the text body is used below.
					chatinfo.mAction = msgs.getIntAttribute("Action");  //如果是1，则吧真实的消息内容填充到GoodsInfo	
				}catch(Exception e){
				}
				
				switch(chatinfo.mContentType)    //放入相应的区域,用户头像、消息内容 、图片路径
				{
					case TXT:   //文本类型
						// With Action 1 the text body is ignored and the displayed content comes
						// from goods details parsed from the IdleGoodsInfo attribute; mContentInfo
						// stays null.
						if(chatinfo.mAction == 1)
						{
							try {        
								String info = msgs.getStringAttribute("IdleGoodsInfo");  //生活信息
								if(info != null)
								{
									chatinfo.IdleGoodsInfo = ChatJson.getIdleGoodsJson(info);
								}
							} catch (Exception e)
							{
								
							}
						}else
						{
							TextMessageBody txtBody = (TextMessageBody) msgs.getBody();
							chatinfo.mContentInfo = txtBody.getMessage();
						}
						break;
					case IMAGE:     //图片类型
					
						ImageMessageBody imageBody = (ImageMessageBody) msgs.getBody();
			
						chatinfo.mIsLocal = false;   //判断是否是本地图片消息
						chatinfo.mImageContentInfo = imageBody.getThumbnailUrl();
				
						break;
					default:
						
				}
				if(chatinfo.UserInfo !=null)
				saveMessage(chatinfo,chatinfo.UserInfo,mUnreadMsgCount);     //保存消息
			}		
			return chatinfo;
		}
		//解析群聊消息
		public static EmChatInfo ParGroupChatInfo( EMMessage msgs,IMGroupInfo ImGroupInfo,int mUnreadMsgCount )
		{
			// Group details passed in take precedence over the GroupInfo attribute. The sender's
			// IM id comes from getFrom, and for received messages the profile details come from
			// the UserInfo attribute. The summary is saved for sent and received messages alike
			// once group details are known.
			EmChatInfo chatinfo = new EmChatInfo();
			
			
			chatinfo.mMessId 		= msgs.getMsgId();
			chatinfo.mMessageTime 	= msgs.getMsgTime();
			chatinfo.mImUserId      = msgs.getFrom();
			chatinfo.mChatType		= msgs.getChatType();//ChatType
			chatinfo.mContentType 	= msgs.getType();  //HX消息的类型
			
			if (ImGroupInfo !=null)
			{
				chatinfo.GroupInfo = ImGroupInfo;
			}
			else
			{
				try
				{
					String GroupInfo = msgs.getStringAttribute("GroupInfo");  //群信息
					if(GroupInfo !=null)
					{
						chatinfo.GroupInfo = ChatJson.getGroupChatJson(GroupInfo);
					}
				}catch (Exception e)
				{
					
				}
			}
			
			if (msgs.direct.toString().equals("SEND"))   //自己发的消息
			{
				chatinfo.UserInfo = App.getUserLoginInfo() ;
				chatinfo.mMessType = chatinfo.RIGHTUSER;
				
				switch(chatinfo.mContentType)    //判断是文本还是图片消息
				{
					case TXT:
						TextMessageBody txtBody = (TextMessageBody) msgs.getBody();
						chatinfo.mContentInfo = txtBody.getMessage();
						break;
					case IMAGE:
						ImageMessageBody imageBody = (ImageMessageBody) msgs.getBody();
						chatinfo.mIsLocal = true;   //判断是否是本地图片消息
						chatinfo.mImageContentInfo = imageBody.getLocalUrl();
						break;
					default:
						
				}
			}
			else   //接收到的消息
			{   //获得用户信息
				try
				{        
					String info = msgs.getStringAttribute("UserInfo");
					if(info != null)
					{
						chatinfo.UserInfo = ChatJson.getChatJson(info);
					}
				}catch (Exception e)
				{
					
				}
				chatinfo.mMessType = 0;
				
				
				switch(chatinfo.mContentType)    //放入相应的区域,用户头像、消息内容 、图片路径
				{
					case TXT:   //文本类型
						TextMessageBody txtBody = (TextMessageBody) msgs.getBody();
						chatinfo.mContentInfo = txtBody.getMessage();
						break;
					case IMAGE:     //图片类型
					
						ImageMessageBody imageBody = (ImageMessageBody) msgs.getBody();
						
						chatinfo.mIsLocal = false;   //判断是否是本地图片消息
						chatinfo.mImageContentInfo = imageBody.getThumbnailUrl();
					
						break;
					default:
						
				}
				
			}
			
			
			
			
			if(chatinfo.GroupInfo !=null)
			saveGroupMessage(chatinfo,mUnreadMsgCount);   //保存群消息
			
			return chatinfo;
		}
		
		//保存单聊信息
		public static void saveMessage(EmChatInfo Chatinfo ,UserLoginInfo UserInfo,int mUnreadMsgCount)
		{
			// Builds the summary row for a one-to-one conversation; UserInfo must be non-null
			// because its user id becomes the row key. Text messages store their text with type 0,
			// images store null content with type 1, and other content kinds leave both fields
			// unset here.
			SquareContentItem info = new SquareContentItem();
			info.UserInfo = new UserLoginInfo();
			 
			info.UserInfo = UserInfo;   //保存用户信息
			info.mUserId = UserInfo.mUserID;
			info.mChatType = 0;
			info.mUnreadMsgCount = mUnreadMsgCount;
			
			if(Chatinfo.mContentType == EMMessage.Type.TXT)
			{
				info.mMessageType = 0;    //内容为文本
				info.mContentInfo = Chatinfo.mContentInfo;      //保存文本内容
			}
			if(Chatinfo.mContentType == EMMessage.Type.IMAGE)
			{
				info.mMessageType = 1;   //内容为图片
				info.mContentInfo = null;  //图片的路径为空
			}
				
			info.mContentTime = Chatinfo.mMessageTime;   //提出消息的时间
			ContactMgr.getInstance(FriendApplication.mContext).saveMsg(info);    //保存消息
			
			
		}
		//保存群消息
		public static void saveGroupMessage(EmChatInfo Chatinfo,int mUnreadMsgCount)
		{
			// Same as saveMessage but keyed by the group id, so Chatinfo.GroupInfo must be
			// non-null; both callers check this first.
			SquareContentItem info = new SquareContentItem();
			info.GroupInfo = new IMGroupInfo();
			 
			info.GroupInfo = Chatinfo.GroupInfo;   //保存群信息
			info.mUserId = Chatinfo.GroupInfo.mGroupId;
			info.mChatType = 1;
			info.mUnreadMsgCount = mUnreadMsgCount;
			
			if(Chatinfo.mContentType == EMMessage.Type.TXT)
			{
				info.mMessageType = 0;    //内容为文本
				info.mContentInfo = Chatinfo.mContentInfo;      //保存文本内容
			}
			if(Chatinfo.mContentType == EMMessage.Type.IMAGE)
			{
				info.mMessageType = 1;   //内容为图片
				info.mContentInfo = null;  //图片的路径为空
			}
				
			info.mContentTime = Chatinfo.mMessageTime;   //提出消息的时间
			ContactMgr.getInstance(FriendApplication.mContext).saveMsg(info);    //保存消息
			
			
		}
}
