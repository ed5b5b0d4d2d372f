/*
 * Represents one post, filled from a server JSON object with counts, a type and an optional
 * picture list built from nested objects. The two flags at the top are not read from JSON and keep
 * their initial values unless callers change them.
 */
package com.talberix.datastructure;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.eunm.ChannelType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseChannelInfo implements Serializable
{
    public boolean mIsLocal =false;
    public boolean mIsSend_Succesee = true;
    public long mChannelId; //帖子id
    
    public long mOwnerId; //发帖人id
    
    public String mChannelTitle; //帖子标题
    
    public String mChannelContent; //帖子文本内容
    
    public List<PicUrlInfo> mPicUrlList; //帖子内图片列表
    
    public long mCreateTime; //发表日期
    
    public int mCmtCount; //评论数
    
    public int mPraiseCount; //点赞数
    
    public int isPrasice;
    
    public ChannelType mType; //0—生活天地；1—相亲相爱；2—妙招妙法
    
    public String mScore; // 帖子评分
    
    
    public BaseChannelInfo()
    {
    }
    
    /**
     * Expects a non-null jsonObject, because every key is read from it directly.
     */
    public BaseChannelInfo(JSONObject jsonObject)
    {
        mChannelId = jsonObject.getLongValue("chanId");
        mOwnerId = jsonObject.getLongValue("userId");
        mChannelTitle = jsonObject.getString("chanTitle");
        mChannelContent = jsonObject.getString("chanContent");
        mCreateTime = jsonObject.getLongValue("createDate");
        // The isEmpty guard turns an absent key or an empty string into 0 before getIntValue runs,
        // so an empty string is never parsed as a number. The same pattern repeats for the next
        // three values.
        mCmtCount = TextUtils.isEmpty(jsonObject.getString("cmtCount")) ?
                0 : jsonObject.getIntValue("cmtCount");
        mPraiseCount = TextUtils.isEmpty(jsonObject.getString("praiseCount")) ?
                0 : jsonObject.getIntValue("praiseCount");
        isPrasice = TextUtils.isEmpty(jsonObject.getString("isPraise")) ? 0
                : jsonObject.getIntValue("isPraise");
        mType = ChannelType.getChannelType(TextUtils.isEmpty(jsonObject.getString("type")) ?
                0 : jsonObject.getIntValue("type"));
        // mPicUrlList stays null when the key is absent, so callers must test for null rather than
        // for an empty list.
        JSONArray mPicUrlArray = jsonObject.getJSONArray("qpicUrlList");
        if (null != mPicUrlArray)
        {
            mPicUrlList = new ArrayList<PicUrlInfo>();
            PicUrlInfo mPicUrlInfo;
            // The raw double cast lets the loop treat each element as a JSONObject; an element of
            // another type fails with ClassCastException.
            for (JSONObject mPicUrl : (Iterable<JSONObject>) (Iterable) mPicUrlArray)
            {
                mPicUrlInfo = new PicUrlInfo(mPicUrl.getJSONObject("baseQuanPicInfo"));
                mPicUrlList.add(mPicUrlInfo);
            }
        }
    }
}
