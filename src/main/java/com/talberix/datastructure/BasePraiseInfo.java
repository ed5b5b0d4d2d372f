/*
 * Holds a praise count and a praise status read from JSON; absent keys give 0.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

public class BasePraiseInfo
{
    public int mPraiseCount; //赞次数
    
    public int mPraiseStatue; //点赞状态 ：1—是 ；0—否
    
    public BasePraiseInfo(JSONObject jsonObject)
    {
        mPraiseCount = jsonObject.getIntValue("praiseCount");
        mPraiseStatue = jsonObject.getIntValue("status");
    }
}
