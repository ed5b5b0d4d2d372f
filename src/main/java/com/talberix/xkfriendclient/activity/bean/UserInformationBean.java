/*
 * Holds a user-profile result as nested public fields. data carries three URL strings, the same
 * ones ListEassyBean carries, plus userInfo for the profile owner and essayList for that user's
 * essays. There are no methods, so userInfo or essayList stays null when unset, and counts such as
 * essayCount are separate ints, not derived from the list.
 */
package com.talberix.xkfriendclient.activity.bean;

import java.util.List;

/**
 * @文件名：UserInformationBean.java
 * 
 * @描述：获取用户信息
 * 
 */
public class UserInformationBean {
	public MessageIndexEntity message;

	public static class MessageIndexEntity {
		public String resultMessage;
		public DataIndexEntity data;
		public int resultCode;

		public static class DataIndexEntity {
			public String EssayDetailShareURL;// 分享地址
			public String EssayDetailURL;
			public String essayURL;
			public UserInfoIndexEntity userInfo;
			public List<EssayListIndexEntity> essayList;

			public static class UserInfoIndexEntity {
				public String userName;
				public int userFocusCount;
				public String remark;
				public String picPath;
				public int essayCount;
				public int userId;
				public boolean isFocus;
			}

			/**
			 * Resembles ListEassyBean's entry but adds isTop and lacks content, isSecret,
			 * isDelete, userId and isFocus, so the two types are not interchangeable.
			 */
			public static class EssayListIndexEntity {
				public String picPath;
				public String tribeName;
				public String essayTitle;
				public String essayImagePath;
				public int essayId;
				public int tribeId;
				public int pv;
				public int essayLikeCount;
				public long releaseTime;
				public int essayUserOrTribeId;
				public int essayCommentCount;
				public String subContent;
				public String userName;
				public boolean isPraise;
				public boolean isTop;
			}
		}
	}
}
