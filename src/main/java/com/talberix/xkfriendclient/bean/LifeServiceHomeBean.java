/*
 * Holds the life-service home response as a two-level category tree: the data list holds top-level
 * categories, and each one carries its own childList of subcategories with the same fields plus
 * isLogin. Every class in the tree implements Serializable, so the whole object graph can go
 * through Java serialization as long as the lists are serializable implementations. Field names
 * such as req_type and first_cate_id keep the response keys as written.
 */
package com.talberix.xkfriendclient.bean;

import java.io.Serializable;
import java.util.List;

public class LifeServiceHomeBean implements Serializable {

    public MessageIndexEntity message;

    public static class MessageIndexEntity implements Serializable {
        public int resultCode;
        public DataIndexEntity data;
        public String resultMessage;

        public static class DataIndexEntity implements Serializable {
            public List<ListIndexEntity> list;

            public static class ListIndexEntity implements Serializable {
                public String cateName;
                public String cateId;
                public String req_type;
                public String req_url;
                public String first_cate_id;
                public String indexPic;

                public List<ChildListIndexEntity> childList;

                public static class ChildListIndexEntity implements Serializable {
                    public String cateName;
                    public String cateId;
                    public String req_type;
                    public String req_url;
                    public String first_cate_id;
                    public String indexPic;
                    public int isLogin;
                }
            }
        }
    }
}
