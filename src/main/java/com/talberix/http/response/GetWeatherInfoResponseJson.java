/*
 * Turns a weather reply into an optional PM 2.5 record and an ordered forecast list. The
 * constructor runs parseFromString once; after BaseJsonResult accepts the envelope, the PM object
 * and the baseWeatherForecastInfo array are both read from the inherited mDataObj.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BaseWeatherForecastInfo;
import com.talberix.datastructure.BaseWeatherPmInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取气象信息data
 * 
 */
public class GetWeatherInfoResponseJson extends BaseJsonResult {

    /**
     * PM 2.5数据信息
     */
    public BaseWeatherPmInfo mPmInfo;

    /**
     * 天气预报信息列表
     */
    public List<BaseWeatherForecastInfo> mWeatherInfoList = new ArrayList<BaseWeatherForecastInfo>();

    public GetWeatherInfoResponseJson(String jsonStr) {
        parseFromString(jsonStr);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean parseFromString(String jsonStr) {
        JSONObject jsonObj = JSON.parseObject(jsonStr);
        if (!super.parseFromJsonObject(jsonObj))
            return false;

        if (mDataObj != null) {
            // The PM block may be absent, which leaves mPmInfo null; the same key is looked up
            // twice instead of being held in a local.
            if (mDataObj.getJSONObject("baseWeatherPmInfo") != null) {
                mPmInfo = new BaseWeatherPmInfo(
                        mDataObj.getJSONObject("baseWeatherPmInfo"));
            }

            JSONArray channelInfo = mDataObj
                    .getJSONArray("baseWeatherForecastInfo");

            // Each forecast object becomes one entry in array order; for example, a five-day array
            // gives five entries, with index 0 first.
            for (int i = 0; i < channelInfo.size(); i++) {
                JSONObject jsonObject = channelInfo.getJSONObject(i);

                BaseWeatherForecastInfo commentData = new BaseWeatherForecastInfo(
                        jsonObject);
                mWeatherInfoList.add(commentData);
            }
        }

        return true;
    }

}
