/*
 * Holds a shop coupon list result as nested public fields. data holds storeCouponList, with each
 * entry giving a coupon's id, amount, minimum order, type, title and validity times.
 */
package com.talberix.xkfriendclient.activity.bean;

import java.util.List;

/**
 * @包名：com.talberix.xkfriendclient.activity.bean
 * @类说明：商家优惠券bean
 */
public class ShoppingCouponListBean {


    public MessageIndexEntity message;

    public static class MessageIndexEntity {

        public String resultMessage;
        public DataIndexEntity data;
        public int resultCode;

        public static class DataIndexEntity {

            public List<StoreCouponListIndexEntity> storeCouponList;

            /**
             * Has the same fields as RedPacketListBean's coupon entry except coupon_name. Times
             * are longs and amounts are ints.
             */
            public static class StoreCouponListIndexEntity {
				public int coupon_id;
				public int coupon_money;
				public long effective_time;
				public long end_time;
				public String coupon_type;
				public String coupon_title;
				public int minimum_price;

			}
		}
	}
}
