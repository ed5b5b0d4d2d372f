/*
 * Holds a shop-review result as nested public fields. data carries commentTotalCount and the
 * commentList page. Each comment has a rating point, author details, text, a creation time,
 * optional illustration images and an optional business reply. commentTotalCount is separate from
 * the list, so it need not equal commentList.size().
 */
package com.talberix.xkfriendclient.activity.bean;

import java.util.List;

/**
 * @文件名：ShopCommentBean.java
 * 
 * @描述：店铺评论
 * 
 */
public class ShopCommentBean {
	public MessageIndexEntity message;

	public static class MessageIndexEntity {
		public String resultMessage;
		public DataIndexEntity data;
		public int resultCode;

		public static class DataIndexEntity {
			public int commentTotalCount;
			public List<CommentListIndexEntity> commentList;

			public static class CommentListIndexEntity {
				public int point;
				public String profileUrl;
				public int userId;
				public String userName;
				public String areaName;
				/**
				 * Null when unset. Each entry pairs a thumbnail URL with the full image URL.
				 */
				public List<IllustrateUrlIndexEntity> illustrateUrlList;
				public String vagName;
				/**
				 * Stays null when no reply object was set, so check it before reading repliedTime
				 * or repliedContent.
				 */
				public BussinessRepliedIndexEntity bussinessReplied;
				public String content;
				public int cmtId;
				public long createTime;

				public static class IllustrateUrlIndexEntity {
					public String illustrateThumbUrl;
					public String illustrateUrl;
				}

				public static class BussinessRepliedIndexEntity {
					public String repliedTime;
					public String repliedContent;
				}
			}
		}
	}
}
