/*
 * Holds a parsed search response as public fields with no logic. message carries resultCode and
 * resultMessage beside data. data pairs searchType with a list of result entries, each with fields
 * such as productId, cateId, title, areaName, nowPrice and oldPrice, plus flags kept as strings.
 * The nested classes are static, so each can be created without an enclosing instance.
 */
package com.talberix.xkfriendclient.activity.search;

import java.util.List;

public class SearchProductBean {

    public MessageIndexEntity message;

    public static class MessageIndexEntity {

        public int resultCode;
        public String resultMessage;
        public DataIndexEntity data;

        public static class DataIndexEntity {
            public String searchType;
            public List<SearchResultsIndexEntity> searchResults;

            public static class SearchResultsIndexEntity {

                public String isOnline;
                public String isDel;
                public int pointLimit;
                public String expressFreeFlg;
                public int end;
                public long _version_;
                public int cateId;
                public int nowPrice;
                public int productId;
                public String indexPicThumb;
                public int start;
                public String uuId;
                public String title;
                public String areaName;
                public int oldPrice;
                public int type;
            }
        }
    }
}
