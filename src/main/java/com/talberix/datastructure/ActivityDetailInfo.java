/*
 * Holds one community activity, notice or info post. The JSON constructor fills it from a server
 * object, and the empty constructor leaves every field at its Java default. Being Serializable, an
 * instance can be handed whole to components that take serialized objects.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ActivityDetailInfo implements Serializable
{
    public long mActivityId; //活动id
    
    public long mUserId; //用户id
    
    public String mActName; //活动名
    
    public String mActAddr; //活动地址
    
    public long mActStartTime; //活动开始时间
    
    public long mActEndTime; //活动结束时间
    
    public String mActDes; //活动描述
    
    public int mActCount;  //参加人数
    
    public int mActInterestCount; //参加兴趣人数
    
    public String mActPicUrl; // 活动图片url
    
    public String mSmallActPicUrl;
    
    public int mType; //活动类型 1—info,2—notice,3—activity
    
    public int mIsInterest; //对该公告/活动是否感兴趣，0—未设置1—兴趣2—参与
    
    public int mIsAct; // 对该公告/活动是否全小区广播 0—非小区范围1—小区范围
    
    public long mActPublishTime;//活动发布时间
    
    public int mStatus; // 0-欢迎多多参与1-精彩在上线，尽请期待2-优惠上线，不容错过
    public String mScore; // 活动评分
    
    public ActivityDetailInfo()
    {
    }
    
    /**
     * Reads each field from its own key with fastjson's value getters, so an absent key gives 0
     * for numbers and null for strings rather than an error. A null argument skips every read,
     * leaving the same defaults as the empty constructor.
     */
    public ActivityDetailInfo(JSONObject jsonObject)
    {
        if (null != jsonObject) {
            mActivityId = jsonObject.getLongValue("actId");
            mUserId = jsonObject.getLongValue("userId");
            mActName = jsonObject.getString("actName");
            mActAddr = jsonObject.getString("actAddress");
            mActStartTime = jsonObject.getLongValue("startDate");
            mActEndTime = jsonObject.getLongValue("endDate");
            mActDes = jsonObject.getString("actDesc");
            mActCount = jsonObject.getIntValue("actCount");
            mActInterestCount = jsonObject.getIntValue("interestCount");
            mActPicUrl = jsonObject.getString("qpicUrl");
            // The small picture URL has its own key, so it can be null even when the full-size URL
            // is set.
            mSmallActPicUrl=jsonObject.getString("qpicSmallUrl");
            mType = jsonObject.getIntValue("type");
            mIsInterest = jsonObject.getIntValue("isInterest");
            mIsAct = jsonObject.getIntValue("isAct");
            mActPublishTime = jsonObject.getLongValue("createDate");
            mStatus = jsonObject.getIntValue("status");
        }
    }
}
