/*
 * Plain field holder that fastjson fills from a search response, nested as message, then data,
 * then the searchResults list. Both search fragments parse into it, reading the fields for title,
 * thumbnail, prices and counts and the product id for the detail screens.
 */
package com.talberix.xkfriendclient.activity.search;

import java.util.List;

public class SearchServiceBean {

    public MessageIndexEntity message;

    public static class MessageIndexEntity {

        public int resultCode;
        public String resultMessage;
        public DataIndexEntity data;

        public static class DataIndexEntity {

            public String searchType;
            public List<SearchResultsIndexEntity> searchResults;

            public static class SearchResultsIndexEntity {

                public int type;
                public String indexPicThumb;
                public String title;
                public int productId;
                public String pBusinessName;
                public float nowPrice;
                /**
                 * Read as a float, so the product list shows it with a decimal part.
                 */
                public float oldPrice;
                public String areaName;
                public String distance;
                public String expressFreeFlg;
                public String priceUnit;
                public long _version_;
                public int score;
                public int cateId;
                public long start;
                public int end;
                /**
                 * Shown as the view count in service rows.
                 */
                public int view;
                public int pointLimit;
                public String isOnline;
                public String isDel;
                public String uuId;
                public String dispatchFee;
                public String dispatchStart;
                /**
                 * Shown as the number of buyers in product rows.
                 */
                public int orderCount;
            }
        }
    }
}
