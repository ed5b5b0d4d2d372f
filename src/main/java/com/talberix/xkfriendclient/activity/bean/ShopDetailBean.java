/*
 * Holds a product-detail result for a shop page as nested public fields. data carries
 * cartProductTotal, productInfo and businessInfo. productInfo covers prices, delivery and service
 * text, photos, stock and sales counts, and several boolean flags. businessInfo names the seller.
 * There are no methods, so unset objects or lists stay null and a caller must check each level.
 */
package com.talberix.xkfriendclient.activity.bean;

import java.util.List;

/**
 * @文件名：ShopDetailBean.java
 *
 * @描述：店铺详情页商品bean（未叠层）
 *
 */
public class ShopDetailBean {

	public MessageIndexEntity message;
	public static class MessageIndexEntity {
		public String resultMessage;
		public DataIndexEntity data;
		public int resultCode;

		public static class DataIndexEntity {
			/**
			 * Sits at data level, beside productInfo and businessInfo rather than inside either.
			 */
			public int cartProductTotal;

			public ProductInfoIndexEntity productInfo;
			public BusinessInfoIndexEntity businessInfo;

			public static class ProductInfoIndexEntity {
				/**
				 * Prices and expressPrice are ints here, while MergePayBean uses a float price.
				 */
				public int currentPrice;
				public String expressPriceTxt;// 订单金额大于多少包邮
				public String indexPicThumb;
				public int productId;
				public boolean discountFlg;
				public int originalPrice;
				public String serviceTxt;
				public String activityRule;
				public String indexPic;
				public String description;
				public int productCount;
				public int expressPrice;
				/**
				 * photoThumbs and photos are separate lists, and photosCount is a separate int.
				 * Nothing here ties it to either list's size.
				 */
				public List<String> photoThumbs;
				public String productName;
				public int pointLimit;
				public int buyedCount;
				public String expressRespondTxt;
				public boolean consumePointFlg;
				public int photosCount;
				public List<String> photos;
				public String moveUrl;
				public String status;//商品活动状态
				public boolean recommendFlg;
				public boolean expressFreeFlg;

			}

			public static class BusinessInfoIndexEntity {
				public String logo;
				public int businessId;
				public String businessName;
				public String businessContact;
				public int productCount;
			}
		}
	}
}
