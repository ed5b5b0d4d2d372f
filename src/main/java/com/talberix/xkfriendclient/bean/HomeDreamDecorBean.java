/*
 * Holds the parsed response for the home page dream-family floor: a result envelope whose data
 * carries a list of banners. Each banner has four string fields, value, layoutValue,
 * discountBanner and type, and each is bound by @SerializedName to a key of the same name.
 */
package com.talberix.xkfriendclient.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页梦想家人楼层
 */
public class HomeDreamDecorBean {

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
            @SerializedName("bannerList")
            public List<BannerListIndexEntity> bannerList;

            public static class BannerListIndexEntity {
                @SerializedName("value")
                public String value;
                @SerializedName("layoutValue")
                public String layoutValue;
                @SerializedName("discountBanner")
                public String discountBanner;
                /**
                 * type is a string, so any check against it must use string equality rather than a
                 * number compare.
                 */
                @SerializedName("type")
                public String type;
            }
        }
    }
}
