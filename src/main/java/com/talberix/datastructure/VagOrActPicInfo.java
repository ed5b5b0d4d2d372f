/*
 * Reads a picture's id, source id, size and upload progress from a nested JSON object, and its
 * type from the outer one.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

/**
 *  圈子或活动图片信息
 */
public class VagOrActPicInfo {
    public long mQpicId; //图片ID
    public long mSourceId; //源信息ID
    public int mPicSize; //图片大小

    public int mPicUploadTempSize; //图片上传进度

    public int mQpicType; //图片类型

    public VagOrActPicInfo(JSONObject object) {
        if (object != null) {
            // If this nested key is missing, infoObj is null and the next read throws. qpicType is
            // read from object itself, not from infoObj.
            JSONObject infoObj = object.getJSONObject("baseChanOrVagPicInfo");
            mQpicId = infoObj.getLongValue("qpicId");
            mSourceId = infoObj.getLongValue("sourceId");
            mPicSize = infoObj.getIntValue("qpicSize");
            mPicUploadTempSize = infoObj.getIntValue("qpicTempSize");
            mQpicType = object.getIntValue("qpicType");
        }
    }
}
