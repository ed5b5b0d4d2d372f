/*
 * Holds one news message parsed from JSON, with a web URL for its detail page.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class BaseNewsItem implements Serializable
{
    public long mNewsId; //消息id
    
    public String mMsgIcon; //消息图标地址
    
    public String mMsgTitle; //消息标题
    
    public String mMsgSummary; //消息正文，可以为空。
    
    public String mMsgTime; //消息发送时间
    
    public long mTime;
    
    public String mWebUrl;
    
    public BaseNewsItem()
    {
    }
    
    public BaseNewsItem(JSONObject jsonObject)
    {
        mNewsId = jsonObject.getLongValue("newsId");
        mMsgTitle = jsonObject.getString("title");
        mMsgSummary = jsonObject.getString("summary");
        // The time is kept twice, read from different keys: as text from "happenDate" here, and as
        // a number from "createDate" in mTime.
        mMsgTime = jsonObject.getString("happenDate");
        mMsgIcon = jsonObject.getString("qpicUrl");
        mTime = jsonObject.getLongValue("createDate");
        mWebUrl = jsonObject.getString("detailedUrl");
    } 
}
