/*
 * Holds resultCode, resultMessage and data at the top level, with no message wrapper; data carries
 * isUpdateLevel and updateLevelImg.
 */
package com.talberix.xkfriendclient.activity.bean;

public class UserScoreUpdateBean{
    public String resultMessage;
    public DataIndexEntity data;
    public int resultCode;

    public static class DataIndexEntity{
        public int isUpdateLevel;
        public String updateLevelImg;
    }
}
