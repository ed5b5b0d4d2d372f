/*
 * Field holder for a shop search response, shaped like SearchServiceBean down to the searchResults
 * list. Here each result is a business with its id, name, type and logo, and it carries its own
 * list of products. The product entries hold nowPrice as a double and oldPrice as an int.
 */
package com.talberix.xkfriendclient.activity.search;

import java.util.List;

public class SearchShopBean {

    public MessageIndexEntity message;

    public static class MessageIndexEntity {

        public int resultCode;
        public String resultMessage;
        public DataIndexEntity data;

        public static class DataIndexEntity {

            public String searchType;
            public List<SearchResultsIndexEntity> searchResults;

            public static class SearchResultsIndexEntity {

                public int businessId;
                public String businessName;
                public int businessType;
                public String logo;
                /**
                 * Products belonging to this business, each with its own id, thumbnail, title and
                 * prices.
                 */
                public List<ProductListIndexEntity> productList;

                public static class ProductListIndexEntity {

                    public int productId;
                    public int type;
                    public String indexPicThumb;
                    public String title;
                    public double nowPrice;
                    public int oldPrice;
                    public String expressFreeFlg;
                }
            }
        }
    }
}
