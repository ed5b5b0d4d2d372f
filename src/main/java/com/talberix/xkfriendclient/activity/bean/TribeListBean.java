/*
 * Holds a tribe-list result as nested public fields. data holds tribeList, which is null if unset.
 */
package com.talberix.xkfriendclient.activity.bean;

import java.util.List;

/**
 * @文件名：TribeListBean.java
 * 
 * @描述：部落列表
 * 
 */
public class TribeListBean {
	public MessageIndexEntity message;

	public static class MessageIndexEntity {
		public String resultMessage;
		public DataIndexEntity data;
		public int resultCode;

		public static class DataIndexEntity {
			public List<EassyListIndexEntity> tribeList;

			/**
			 * Entries hold tribe fields, the same set as ArticleDetailBean's
			 * TribeDetailIndexEntity.
			 */
			public static class EassyListIndexEntity {
				public int tribeId;
				public String description;
				public int essayCount;
				public String logo;
				public String tribeName;
			}
		}
	}
}
