/*
 * Holds the parsed red-packet group response: a data block with the user's coupon groups, each
 * with an id, name, total amount and effective and end times, plus two strings, redPacketButton
 * and redPacketMain, beside the list.
 */
package com.talberix.xkfriendclient.bean;

import java.util.List;

public class RedEnvelopeBean {

    public MessageIndexEntity message;

    public static class MessageIndexEntity {
        public int resultCode;
        public DataIndexEntity data;
        public String resultMessage;

        public static class DataIndexEntity {
            public List<CouponGroupForUserIndexEntity> couponGroupForUser;

            public String redPacketButton;
            public String redPacketMain;

            public static class CouponGroupForUserIndexEntity {
                public String coupon_group_user_id;
                public String group_name;
                public int total_money;
                public long effective_time;
                public long end_time;
            }
        }
    }
}
