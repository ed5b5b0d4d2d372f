/*
 * Holds the parsed house-shopping category response: a result envelope whose data lists
 * categories, each with a name, an int id and an index picture. No annotations are used, so field
 * names must match the response keys exactly.
 */
package com.talberix.xkfriendclient.bean;

import java.util.List;

public class HouseShoppingBean {
    public MessageIndexEntity message;

    public static class MessageIndexEntity {
        public int resultCode;
        public DataIndexEntity data;
        public String resultMessage;

        public static class DataIndexEntity {
            public List<CategoryListIndexEntity> categoryList;

            public static class CategoryListIndexEntity {
                public String cateName;
                public int cateId;
                public String indexPic;
            }
        }
    }
}
