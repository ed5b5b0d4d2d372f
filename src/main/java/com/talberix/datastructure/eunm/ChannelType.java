/*
 * Lists content channels, each with a fixed int code: getChannelType maps a code back to its
 * constant, and getChannelTitle gives a display title for a constant.
 */
package com.talberix.datastructure.eunm;

/**
 * 频道枚举
 */
public enum ChannelType {
    LIFE(0),
    FOOD(1),
    FITMENT(2),
    PARENT(3),
    SPORT(4),
    PET(5),

    UNKNOW(-1);// 未知
    private int mType;

    ChannelType(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }

    /**
     * Codes 0 to 5 map to their constants. Any other code, such as 7 or -1, returns UNKNOW.
     */
    public static ChannelType getChannelType(int channelType) {
        switch (channelType) {
            case 0:
                return LIFE;
            case 1:
                return FOOD;
            case 2:
                return FITMENT;
            case 3:
                return PARENT;
            case 4:
                return SPORT;
            case 5:
                return PET;
            default:
                return UNKNOW;
        }
    }

    /**
     * 获取频道标题
     */
    public static String getChannelTitle(ChannelType type) {
        // UNKNOW falls to the default and gets the same title as LIFE. A null type throws
        // NullPointerException at the switch.
        String title = "";
        switch (type) {
            case LIFE:
                title = "会生活";
                break;
            case FOOD:
                title = "爱美食";
                break;
            case FITMENT:
                title = "忙装修";
                break;
            case PARENT:
                title = "当好爸妈";
                break;
            case SPORT:
                title = "运动健身";
                break;
            case PET:
                title = "家有萌宠";
                break;
            default:
                title = "会生活";
                break;
        }
        return title;
    }
}
