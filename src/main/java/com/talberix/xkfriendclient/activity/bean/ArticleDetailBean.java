/*
 * Holds an article-detail result as nested public fields. message carries resultCode and
 * resultMessage, and data carries essayURL plus a tribeDetail object for the article's tribe.
 * There are no methods, so an unset reference stays null and an unset int stays 0.
 */
package com.talberix.xkfriendclient.activity.bean;

/**
 * @文件名：ArticleDetailBean.java
 * 
 * @描述：文章详情
 * 
 */
public class ArticleDetailBean {
	public MessageIndexEntity message;

	public static class MessageIndexEntity {
		public String resultMessage;
		public DataIndexEntity data;
		public int resultCode;

		public static class DataIndexEntity {
			public String essayURL;
			public TribeDetailIndexEntity tribeDetail;

			public static class TribeDetailIndexEntity {
				public String description;
				public String logo;
				public String tribeName;
				public int essayCount;
				public int tribeId;
			}
		}
	}
}
