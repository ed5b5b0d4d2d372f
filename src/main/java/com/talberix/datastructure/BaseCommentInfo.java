/*
 * Parses a comment from JSON, including its place names, an optional picture list, an optional
 * star rating and an optional business reply.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseCommentInfo implements Serializable
{
    public long mCmtId; //评论id
    
    public String mVagName; //小区名称
    
    public String mAreaName; //地区名称
    
    public String mReplyContent; //回复
    
    public List<PicUrlInfo> mPicList; //回复内图片列表
    
    public String mCmtContent; //回复内容
    
    public long mCreateTime; //回复日期
    
    public float mStar;
    
    public BaseCommentInfo(){}

    /**
     * Expects a non-null jsonObject; BaseBusinessCommentInfo passes its nested object straight
     * through to here.
     */
    public BaseCommentInfo(JSONObject jsonObject)
    {
        mAreaName=jsonObject.getString("cmtAreaName");
        mVagName=jsonObject.getString("cmtVillage");
        mCmtContent=jsonObject.getString("cmtContent");
        mCmtId = jsonObject.getLongValue("cmtId");
        mCreateTime = jsonObject.getLongValue("createTime");
        // Only a present "qpicUrlList" key builds mPicList, and otherwise it stays null. Each
        // entry's nested "baseQuanPicInfo" object becomes one PicUrlInfo, in array order.
        if (jsonObject.containsKey("qpicUrlList"))
        {
            mPicList = new ArrayList<PicUrlInfo>();
            PicUrlInfo mPicUrlInfo;
            JSONArray mPicUrlArray = jsonObject.getJSONArray("qpicUrlList");
            for (JSONObject mPicUrl : (Iterable<JSONObject>) (Iterable) mPicUrlArray)
            {
                mPicUrlInfo = new PicUrlInfo(mPicUrl.getJSONObject("baseQuanPicInfo"));
                mPicList.add(mPicUrlInfo);
            }
        }
        // If the "star" or "bussinessCmt" key is absent, mStar stays 0 or mReplyContent stays
        // null.
        if (jsonObject.containsKey("star"))
        {
            mStar=jsonObject.getFloatValue("star");
        }
        if (jsonObject.containsKey("bussinessCmt"))
        {
            mReplyContent = jsonObject.getString("bussinessCmt");
        }
    }
}
