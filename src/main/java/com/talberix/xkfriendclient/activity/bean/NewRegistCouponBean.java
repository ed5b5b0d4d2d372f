/*
 * Holds a new-registration coupon result as nested public fields. data carries
 * couponGroupForActivity, a list of coupon groups, plus two text fields, redPacketMain and
 * redPacketButton. Each field is null when unset.
 */
package com.talberix.xkfriendclient.activity.bean;

import java.util.List;

/**
 * @包名：com.talberix.xkfriendclient.activity.bean
 */
public class NewRegistCouponBean {


    public MessageIndexEntity message;

    public static class MessageIndexEntity {

        public String resultMessage;
        public DataIndexEntity data;
        public int resultCode;

        public static class DataIndexEntity {

            public List<CouponGroupForActivityIndexEntity> couponGroupForActivity;
            public String redPacketMain;
            public String redPacketButton;

            public static class CouponGroupForActivityIndexEntity {
                /**
                 * The two times are longs and total_money is an int. Nothing here sets a unit or
                 * checks that effective_time comes before end_time.
                 */
                public long effective_time;
                public String group_name;
                public long end_time;
                public int total_money;
            }
        }
    }
}
