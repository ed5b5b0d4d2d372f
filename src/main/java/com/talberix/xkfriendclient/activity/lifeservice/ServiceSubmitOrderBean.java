/*
 * Holds a nested result: a message with a result code, message text and data. The data carries a
 * default address, a payment price, a coupon list and two point counts. All fields are public with
 * no logic, so whatever fills the object sets them directly.
 */
package com.talberix.xkfriendclient.activity.lifeservice;

import java.util.List;

public class ServiceSubmitOrderBean {

    public MessageIndexEntity message;

    public static class MessageIndexEntity {
        public int resultCode;
        public String resultMessage;
        public DataIndexEntity data;

        public static class DataIndexEntity {
            public DefaultAddressIndexEntity defaultAddress;
            /**
             * Float, unlike the int coupon amounts below.
             */
            public float paymentPrice;
            public List<CouponMapListIndexEntity> couponMapList;
            public int orderPoint;//订单赠送的积分
            public int usablePoint;//用户可用的积分数

            public static class DefaultAddressIndexEntity {
                public int addressId;
                public String name;
                public String contact;
                public String provinceName;
                public String cityName;
                public String address;
                public String card_id;
            }

            /**
             * One entry of couponMapList; money and minimum price are ints, and the three time
             * fields are longs.
             */
            public static class CouponMapListIndexEntity {
                public int coupon_id;
                public String coupon_name;
                public String coupon_type;
                public String coupon_title;
                public int coupon_money;
                public int minimum_price;
                public int num;
                public long get_time;
                public String status;
                public long effective_time;
                public long end_time;
            }
        }
    }
}
