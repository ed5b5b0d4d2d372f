/*
 * Holds a user growth-level result as nested public fields. data carries the level number, score,
 * scoreDes and the level's name, description, icon and background.
 */
package com.talberix.xkfriendclient.activity.bean;

public class UserGrowingTotalScoreBean{
    public MessageIndexEntity message;

    public static class MessageIndexEntity{
        public String resultMessage;
        public DataIndexEntity data;
        public int resultCode;

        public static class DataIndexEntity{
            public int level;
            /**
             * An int kept alongside score. Nothing here relates the two values.
             */
            public int scoreDes;
            public String levelIcon;//等级小图标
            public String levelBackground;//等级背景图
            public String levelName;//等级名称
            public String levelDesc;//等级描述
            public int score;//成长值
        }
    }
}
