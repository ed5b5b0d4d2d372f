/*
 * Holds a nearby-station list result as nested public fields. message carries resultCode and
 * resultMessage, and data holds buss58List. Each entry describes one place: company and title,
 * address and phone, fees, rating, distance and map coordinates. There are no methods, so an unset
 * list or string stays null.
 */
package com.talberix.xkfriendclient.activity.bean;

import java.util.List;

/**
 * @包名：com.talberix.xkfriendclient.activity.bean
 * @类说明：附近驿站列表数据
 */
public class NearbyExpressBean {

    public MessageIndexEntity message;

    public static class MessageIndexEntity {

        public String resultMessage;
        public DataIndexEntity data;
        public int resultCode;

        public static class DataIndexEntity {

            public List<Buss58ListIndexEntity> buss58List;

            /**
             * Every field here is a String except type, which is an int, and score, which is a
             * double. So price, distance, star, orderCount, map_x and map_y need parsing before
             * any arithmetic, and picList is a single String rather than a list.
             */
            public static class Buss58ListIndexEntity {
                public String express_Respond;
                public String service_id;
                public String dispatch_fee;
                public String company_name;
                public String dispatch_start;
                public String price;
                public String qpic_url;
                public String star;
                public String vag_id;
                public String title;
                public String orderCount;
                public String distance;
                public String buss58_id;
                public String map_x;
                public String picList;
                public String map_y;
                public int type;
                public String address;
                public String phone;
                public double score;
            }
        }
    }


}
