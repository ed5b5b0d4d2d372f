/*
 * Holds one village picture's id, URLs, praise count and flag, date, description and height, read
 * from a fastjson object by the constructor.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class VagPictrueDetailInfo implements Serializable {

    public long mDate; //发布日期
    public String mDesc;
    public long mId;
    public int mPraiseCount;
    public String mPicUrl;
    public String mSmallPicUrl;
    /**
     * The constructor never sets mWidth, so it keeps 200 unless assigned directly.
     */
    public int mWidth = 200; //图片宽度
    public int mHeight; //图片高度
    public int mIsPraise; //是否点赞

    public VagPictrueDetailInfo() {
    }
    public VagPictrueDetailInfo(JSONObject object) {
        if (object != null) {
            // Any exception ends parsing; fields read before it keep their values and the rest
            // keep their defaults. Missing numeric keys read as 0.
            try {
                mId = object.getLongValue("qpicId");
                mPicUrl = object.getString("qpicUrl");
                mSmallPicUrl = object.getString("qpicSmallUrl");
                mPraiseCount = object.getIntValue("praiseCount");
                mIsPraise = object.getIntValue("isPraise");
                mDate = object.getLongValue("createDate");
                mDesc = object.getString("vpicDesc");
                mHeight = object.getIntValue("qpicHigh");
            } catch (Exception e) {
            }
        }
    }
}
