/*
 * Holds the parsed list of coupons a user holds: a result envelope whose data lists entries with
 * amounts, status, title, name, type, id and three long time values, get_time, effective_time and
 * end_time.
 */
package com.talberix.xkfriendclient.bean;

import java.util.List;

public class RedEnvelopListBean {

    public MessageIndexEntity message;

    public static class MessageIndexEntity {
        public int resultCode;
        public DataIndexEntity data;
        public String resultMessage;

        public static class DataIndexEntity {
            public List<CouponUserListIndexEntity> couponUserList;

            public static class CouponUserListIndexEntity {
                public int coupon_money;
                public String status;
                public long get_time;
                public int num;
                public String coupon_title;
                public String coupon_name;
                public String coupon_type;
                public int coupon_id;
                public long effective_time;
                /**
                 * minimum_price and coupon_money are ints, so fractional amounts cannot be held
                 * here.
                 */
                public int minimum_price;
                public long end_time;
            }
        }
    }
}
