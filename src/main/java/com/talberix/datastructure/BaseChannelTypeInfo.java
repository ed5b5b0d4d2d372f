/*
 * Maps one channel category from a JSON object, which must be non-null.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.eunm.ChannelType;

public class BaseChannelTypeInfo
{
    public long mChannelTypeId; //频道id
    
    public String mChannelName; //频道名
    
    public String mChannelDesp; //频道描述
    
    public String mChannelPic; //频道图片
    
    public ChannelType mType; //频道类型 1划分为动态，2划分为圈子
    
    public BaseChannelTypeInfo(JSONObject jsonObject)
    {
        mChannelTypeId = jsonObject.getLongValue("chtypeId");
        mChannelName = jsonObject.getString("chtypeName");
        mChannelDesp = jsonObject.getString("chtypeDesc");
        mChannelPic = jsonObject.getString("qpicUrl");
        // There is no empty-string guard here, unlike BaseChannelInfo, so an absent "type" key
        // reaches getChannelType as 0.
        mType = ChannelType.getChannelType(jsonObject.getIntValue("type"));
        
    }
}
