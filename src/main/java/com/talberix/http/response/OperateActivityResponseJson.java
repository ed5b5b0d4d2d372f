/*
 * Parses the reply to an activity action such as joining or saving, copying counts and flags from
 * the baseActivityInfo object. Each of the four keys is read only when present, so an absent key
 * leaves its field at its starting value.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class OperateActivityResponseJson extends BaseJsonResult {
    /**
     * -1 marks a count the reply did not carry, which keeps it apart from a real count of 0; for
     * example, a reply with only isAct leaves mActCount at -1.
     */
    public int mActCount = -1;
    public int mActInterestCount = -1;
    public int mIsAct; // 是否参加该活动
    public int mIsInterest; // 是否收藏该活动

    public OperateActivityResponseJson(String data) {
        parseFromString(data);
    }

    @Override
    protected boolean parseFromString(String jsonString) {

        if (!super.parseFromJsonObject(JSON.parseObject(jsonString)))
            return false;

        // Both the data section and baseActivityInfo must exist. Otherwise all four fields keep
        // their defaults and the result is still true.
        if (mDataObj != null && mDataObj.containsKey("baseActivityInfo")) {
            JSONObject activityInfoObj = mDataObj.getJSONObject("baseActivityInfo");
            if (activityInfoObj.containsKey("actCount"))
                mActCount = activityInfoObj.getIntValue("actCount");

            if (activityInfoObj.containsKey("isAct"))
                mIsAct = activityInfoObj.getIntValue("isAct");

            if (activityInfoObj.containsKey("interestCount"))
                mActInterestCount = activityInfoObj.getIntValue("interestCount");

            if (activityInfoObj.containsKey("isInterest"))
                mIsInterest = activityInfoObj.getIntValue("isInterest");
        }

        return true;
    }
}
