/*
 * Holds a coupon-list result as nested public fields. data holds couponListMap, with one entry per
 * coupon giving its amount, minimum order, type, title and validity times.
 */
package com.talberix.xkfriendclient.activity.bean;

import java.util.List;

/**
 * @文件名：RedPacketListBean.java
 * 
 * @描述：获取卷列表实体类
 * 
 */
public class RedPacketListBean {

	public MessageIndexEntity message;

	public static class MessageIndexEntity {
		public String resultMessage;
		public DataIndexEntity data;
		public int resultCode;

		public static class DataIndexEntity {
			public List<CouponListMapIndexEntity> couponListMap;

			/**
			 * Amounts are ints, coupon_type is a String, and both times are longs. No ordering
			 * between effective_time and end_time is enforced here.
			 */
			public static class CouponListMapIndexEntity {
				public long effective_time;
				public int coupon_money;
				public String coupon_name;
				public String coupon_type;
				public String coupon_title;
				public long end_time;
				public int coupon_id;
				public int minimum_price;
			}
		}
	}
}
