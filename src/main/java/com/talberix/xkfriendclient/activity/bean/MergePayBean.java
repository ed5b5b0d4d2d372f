/*
 * Holds a combined-payment result as nested public fields. data holds releOrderMapList, one entry
 * per order with its business name, quantity, id and price.
 */
package com.talberix.xkfriendclient.activity.bean;

import java.util.List;

/**
 * @文件名：MergePayBean.java
 * 
 * @描述：合并支付页面需要数据
 * 
 */
public class MergePayBean {
	public MessageIndexEntity message;

	public static class MessageIndexEntity {
		public String resultMessage;
		public DataIndexEntity data;
		public int resultCode;

		public static class DataIndexEntity {
			public List<ReleOrderMapListIndexEntity> releOrderMapList;

			public static class ReleOrderMapListIndexEntity {
				public String businessName;
				public int num;
				public int orderId;
				/**
				 * price is a float, unlike the int prices in the shop beans. Totals built from
				 * price times num therefore carry float rounding.
				 */
				public float price;
			}
		}
	}
}
