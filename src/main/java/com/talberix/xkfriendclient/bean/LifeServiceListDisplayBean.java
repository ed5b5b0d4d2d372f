/*
 * Holds one page of the life-service product list response: a result envelope whose data carries
 * the products and an apageInfo block with pageSize and indexSize. Each product entry combines the
 * business that offers it, the product itself and its pictures.
 */
package com.talberix.xkfriendclient.bean;

import java.util.List;

public class LifeServiceListDisplayBean {

    public MessageIndexEntity message;

    public static class MessageIndexEntity {
        public int resultCode;
        public DataIndexEntity data;
        public String resultMessage;

        public static class DataIndexEntity {
            public List<ServeProductListIndexEntity> serveProductList;

            public ApageInfoIndexEntity apageInfo;

            public static class ServeProductListIndexEntity {
                public String businessName;
                public int businessId;
                public String contact;
                public String priceUnit;
                public String productName;
                public int productId;
                /**
                 * currentPrice is a double, kept apart from the string priceUnit.
                 */
                public double currentPrice;
                public int productCount;
                public String indexPicThumb;
                public String address;
                public String photosThumb;
                public String indexPic;
                public int viewCount;
                /**
                 * cate_id keeps the response's snake_case key, unlike the camelCase fields around
                 * it, because the name must match the key.
                 */
                public int cate_id;
            }

            public static class ApageInfoIndexEntity {
                public int pageSize;
                public int indexSize;
            }
        }
    }
}
