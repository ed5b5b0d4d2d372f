/*
 * Holds one parsed page of shopping merchants: a result envelope whose data carries buss58List,
 * one entry per merchant with contact details, ratings, fees, distance and map coordinates. Fields
 * carry no annotations, so their names, including mixed forms such as express_Respond and picList,
 * must match the response keys exactly.
 */
package com.talberix.xkfriendclient.bean;

import java.util.List;

public class ShoppingMerchantListJson {

    public MessageIndexEntity message;

    public static class MessageIndexEntity {
        public int resultCode;
        public DataIndexEntity data;
        public String resultMessage;

        public static class DataIndexEntity {
            public List<Buss58ListIndexEntity> buss58List;

            public static class Buss58ListIndexEntity {
                public String picList;
                public int buss58_id;
                public String address;
                public String phone;
                public int star;
                public int orderCount;
                public String qpic_url;
                public String company_name;
                public int score;
                public String title;
                public String type;
                public String dispatch_start;
                /**
                 * map_x and map_y are strings and need parsing before use as numbers.
                 */
                public String map_y;
                public String express_Respond;
                public String dispatch_fee;
                public String distance;
                public String price;
                public String vag_id;
                public String map_x;
                public String service_id;
            }
        }
    }
}
