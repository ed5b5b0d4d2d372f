/*
 * Gson-mapped reply. Its message holds a result code, a result text and a data object with a
 * single couponIsView value, which is kept as a String rather than a boolean.
 */
package com.talberix.xkfriendclient.myhome.bean;

import com.google.gson.annotations.SerializedName;

public class WalletIsShow {

    @SerializedName("message")
    public MessageIndexEntity message;

    public static class MessageIndexEntity {

        @SerializedName("resultCode")
        public int resultCode;
        @SerializedName("resultMessage")
        public String resultMessage;
        @SerializedName("data")
        public DataIndexEntity data;

        public static class DataIndexEntity {

            @SerializedName("couponIsView")
            public String couponIsView;
        }
    }
}
