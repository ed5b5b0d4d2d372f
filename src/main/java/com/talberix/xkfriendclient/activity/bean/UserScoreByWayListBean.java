/*
 * Holds a list of growth-value help entries, each with an id, request text, answer text and an
 * orders value.
 */
package com.talberix.xkfriendclient.activity.bean;

import java.util.List;

/**
 * @包名：com.talberix.xkfriendclient.activity.bean
 * @类说明：用户成长值获取规则帮助列表
 */
public class UserScoreByWayListBean{
    public MessageIndexEntity message;

    public static class MessageIndexEntity{
        public String resultMessage;
        public int resultCode;
        /**
         * data is a List here rather than a single object, so callers iterate it, and it is null
         * when unset.
         */
        public List<DataIndexEntity> data;

        public static class DataIndexEntity{
            public int id;
            public String request;
            public String answer;
            public int orders;
        }
    }
}
