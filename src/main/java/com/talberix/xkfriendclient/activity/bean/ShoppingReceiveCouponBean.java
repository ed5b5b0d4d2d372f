/*
 * Holds a coupon-claim result as nested public fields, with no lists.
 */
package com.talberix.xkfriendclient.activity.bean;

/**
 * @包名：com.talberix.xkfriendclient.activity.bean
 * @类说明：领取优惠券bean
 */
public class ShoppingReceiveCouponBean {


    public MessageIndexEntity message;

    public static class MessageIndexEntity {

        public String resultMessage;
        public DataIndexEntity data;
        public int resultCode;

        public static class DataIndexEntity {

            /**
             * These inner code and message fields are separate from resultCode and resultMessage,
             * so a caller must choose which pair it checks.
             */
            public int code;
            public String message;
        }
    }
}
