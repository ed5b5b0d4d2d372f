/*
 * Holds a neighbourhood news detail response whose data carries a single praiseInfo record: the
 * user id, the news id and an isPraise int.
 */
package com.talberix.xkfriendclient.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 邻里新闻详情响应类
 */
public class LinLiNewsDetailPariseBean {

    @SerializedName("message")
    public MessageIndexEntity message;

    public static class MessageIndexEntity {
        @SerializedName("resultCode")
        public int resultCode;
        @SerializedName("data")
        public DataIndexEntity data;
        @SerializedName("resultMessage")
        public String resultMessage;

        public static class DataIndexEntity {
            @SerializedName("praiseInfo")
            public PraiseInfoIndexEntity praiseInfo;

            public static class PraiseInfoIndexEntity {
                @SerializedName("userId")
                public int userId;
                @SerializedName("newsId")
                public int newsId;
                /**
                 * isPraise is an int, and a missing key leaves it at 0 after parsing.
                 */
                @SerializedName("isPraise")
                public int isPraise;
            }
        }
    }
}
