/*
 * Holds a comment-list result as nested public fields. message carries resultCode and
 * resultMessage, and data holds essayCommentList, which is null if never set.
 */
package com.talberix.xkfriendclient.activity.bean;

import java.util.List;

/**
 * @文件名：CommentArticleListBean.java
 * 
 * @描述：评论列表
 * 
 */
public class CommentArticleListBean {
	public MessageIndexEntity message;

	public static class MessageIndexEntity {
		public String resultMessage;
		public DataIndexEntity data;
		public int resultCode;

		public static class DataIndexEntity {
			public List<EssayCommentListIndexEntity> essayCommentList;

			public static class EssayCommentListIndexEntity {
				public String content;
				public String picPath;
				/**
				 * conmentTime is a long, unlike the int id and praise counters beside it; nothing
				 * here gives its unit.
				 */
				public long conmentTime;
				public String userName;
				public int commentId;
				public int commentPraiseCount;
			}
		}
	}
}
