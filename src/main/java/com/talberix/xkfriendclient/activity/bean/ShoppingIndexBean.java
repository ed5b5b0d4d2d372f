/*
 * Holds a home-page result as nested public fields. data carries five banner lists: header, mall,
 * groupon, dispatch and business-dispatch-life. Every banner entry has the same four Strings:
 * imageUrl, layoutValue, type and value. Unset lists stay null, so each must be checked before
 * iterating.
 */
package com.talberix.xkfriendclient.activity.bean;

import java.util.List;

/**
 * @文件名：ShoppingIndexBean.java
 * 
 * @描述：首页一级页面数据
 * 
 */
public class ShoppingIndexBean {

	public MessageIndexEntity message;

	public static class MessageIndexEntity {

		public String resultMessage;
		public DataIndexEntity data;
		public int resultCode;

		public static class DataIndexEntity {

			public List<HeaderBannerIndexEntity> headerBanner;
			public List<MallBannerIndexEntity> mallBanner;
			public List<GrouponBannerIndexEntity> grouponBanner;
			public List<DispatchBannerIndexEntity> dispatchBanner;
			public List<BusinessDispatchLifeIndexEntity> businessDispatchLife;

			public static class HeaderBannerIndexEntity {
				public String imageUrl;
				public String layoutValue;
				public String type;
				public String value;
			}

			public static class MallBannerIndexEntity {
				public String imageUrl;
				public String layoutValue;
				public String type;
				public String value;
			}
		}

		/**
		 * This class and the two below are nested in MessageIndexEntity, not DataIndexEntity. Code
		 * outside the bean names them as MessageIndexEntity.GrouponBannerIndexEntity and so on,
		 * while DataIndexEntity's fields use them directly.
		 */
		public static class GrouponBannerIndexEntity {
			public String imageUrl;
			public String layoutValue;
			public String type;
			public String value;
		}

		public static class DispatchBannerIndexEntity {
			public String imageUrl;
			public String layoutValue;
			public String type;
			public String value;
		}

		public static class BusinessDispatchLifeIndexEntity {
			public String imageUrl;
			public String layoutValue;
			public String type;
			public String value;
		}
	}
}
