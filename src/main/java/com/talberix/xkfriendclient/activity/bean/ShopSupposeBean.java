/*
 * Holds a product-recommendation result as nested public fields. data holds supposeList, with one
 * entry per suggested product giving its prices, images, counts and flags.
 */
package com.talberix.xkfriendclient.activity.bean;

import java.util.List;

/**
 * @文件名：ShopSupposeBean.java
 * 
 * @包名:com.talberix.xkfriendclient.activity.bean
 * 
 * @描述：商品猜你喜欢
 * 
 */
public class ShopSupposeBean {
	public MessageIndexEntity message;

	public static class MessageIndexEntity {
		public String resultMessage;
		public DataIndexEntity data;
		public int resultCode;

		public static class DataIndexEntity {
			public List<SupposeListIndexEntity> supposeList;

			public static class SupposeListIndexEntity {
				public int currentPrice;
				public String indexPicThumb;
				/**
				 * productId is a long here but an int in ShopDetailBean, so moving it across needs
				 * a narrowing cast.
				 */
				public long productId;
				public boolean discountFlg;
				public int originalPrice;
				public String indexPic;
				public int productCount;
				public int expressPrice;
				public String productName;
				public int pointLimit;
				public int buyedCount;
				/**
				 * consumePointFlg is a String here, not the boolean used in ShopDetailBean.
				 */
				public String consumePointFlg;
				public boolean recommendFlg;
				public boolean expressFreeFlg;

			}
		}
	}
}
