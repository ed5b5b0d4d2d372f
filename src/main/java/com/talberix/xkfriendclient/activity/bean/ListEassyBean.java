/*
 * Holds an essay-list result as nested public fields. message carries resultCode and
 * resultMessage. data carries three URL strings and essayList, whose entries mix essay, author and
 * tribe fields. Unset references stay null and unset primitives stay 0 or false.
 */
package com.talberix.xkfriendclient.activity.bean;

import java.util.List;

/**
 * @文件名：ListEassyBean.java
 * 
 * @描述：我的文章列表
 * 
 */
public class ListEassyBean {
	public MessageIndexEntity message;

	public static class MessageIndexEntity {
		public String resultMessage;
		public DataIndexEntity data;
		public int resultCode;

		public static class DataIndexEntity {
			public String EssayDetailShareURL;// 分享地址
			public String EssayDetailURL;
			public String essayURL;
			public List<EassyListIndexEntity> essayList;

			public static class EassyListIndexEntity {
				public String picPath;
				public String tribeName;
				public String content;
				public String subContent;
				public String essayTitle;
				public String userName;
				public String essayImagePath;
				public int essayId;
				/**
				 * isSecret and isDelete are ints, not booleans like isPraise and isFocus below.
				 * Nothing here defines their allowed values.
				 */
				public int isSecret;
				public int tribeId;
				public int pv;
				public int essayLikeCount;
				public long releaseTime;
				public int essayUserOrTribeId;
				public int essayCommentCount;
				public int isDelete;
				public int userId;
				public boolean isPraise;
				public boolean isFocus;
			}
		}
	}
}
