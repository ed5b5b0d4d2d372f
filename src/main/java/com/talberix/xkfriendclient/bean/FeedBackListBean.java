/*
 * Holds the parsed feedback-record response: a message envelope with a result code, a result
 * message and a data block listing the user's feedback entries. Each @SerializedName pins a field
 * to its JSON key, so fields such as fedId and createDate read fed_id and create_date even though
 * the Java names differ.
 */
package com.talberix.xkfriendclient.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 反馈记录
 */
public class FeedBackListBean {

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
            @SerializedName("feedBackList")
            public List<FeedBackListIndexEntity> feedBackList;

            public static class FeedBackListIndexEntity {
                @SerializedName("fed_id")
                public int fedId;
                @SerializedName("content")
                public String content;
                @SerializedName("replyDate")
                public String replyDate;
                @SerializedName("create_date")
                public String createDate;
                /**
                 * An int flag, not a boolean; when the key is missing from the response it stays
                 * at 0.
                 */
                @SerializedName("isReply")
                public int isReply;
                @SerializedName("reply")
                public String reply;
            }
        }
    }
}
