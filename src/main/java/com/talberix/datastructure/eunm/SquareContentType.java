/*
 * Home-screen content types, each holding an int code. getKey and getTitle switch on that code to
 * give a local key and a title, and getChannelType maps a code back to a constant.
 */
package com.talberix.datastructure.eunm;

/**
 * 首页类型
 */
public enum SquareContentType {

    UNKNOW(9999),// 未知
    SQUARE_GROUPCHAT(-2),  
    SQUARE_PRIVATECHAT(-1),
    SQUARE_SYSTEMMGR(6),
    SQUARE_SYSTEMNEWS(5),
    SQUARE_HORNS(8);
    private int mType;

    private static final String KEY_SYSTEMMGR = "system_mgr"; // 系统消息的key
    private static final String KEY_VAGNEWS = "vagnews"; // 小区新闻key

    public static final String TAG_GROUP = "group";
    public static final String TAG_MESSAGE = "message";

    private String mKey;

    SquareContentType(int type) {
        mType = type;
    }

    /**
     * 将int转为枚举型
     * 
     * @param squareType
     */
    public static SquareContentType getChannelType(int squareType) {
        // Only -1, 5 and 6 map back. The codes -2, 8 and 9999 all return UNKNOW, so
        // getChannelType(getType()) gives UNKNOW for SQUARE_GROUPCHAT and SQUARE_HORNS.
        switch (squareType) {
            case -1:
                return SQUARE_PRIVATECHAT;
            case 5:
                return SQUARE_SYSTEMNEWS;
            case 6:
                return SQUARE_SYSTEMMGR;
            default:
                return UNKNOW;
        }
    }

    public int getType() {
        return mType;
    }

    /**
     * 获取本地的辅助KEY
     */
    public String getKey() {
        // -2 gives TAG_GROUP, -1 gives TAG_MESSAGE, and 5 and 6 give their private keys.
        // SQUARE_HORNS and UNKNOW get null, so callers must handle a null key.
        switch (mType) {
        
            case -2:
                return TAG_GROUP;
            case -1:
                return TAG_MESSAGE;
            case 5:
                return KEY_VAGNEWS;
            case 6:
                return KEY_SYSTEMMGR;
            default:
                return null;
        }
    }

    /**
     * 获取标题
     */
    public String getTitle() {
        String title = null;
        // Returns null for any type other than 5 and 6; type 2 also leaves it null.
        switch (mType) {
            case 5:
                title = "小区新闻";
                break;
            case 6:
                title = "左邻右里团队";
                break;
            case 2:
                break;
        }

        return title;
    }

}
