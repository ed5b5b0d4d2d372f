/*
 * Holds an air-quality reading: its creation date as text, a PM value as an int and a quality
 * label, all read from JSON, with absent keys giving null or 0.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

/** 
 * PM指数
 */
public class BaseWeatherPmInfo {
	
    /**创建时间*/
	public String mCreateDate;
	
    /**PM指数*/
	public int mPmValue;
	
    /**空气质量*/
	public String mQuality;
	
	public BaseWeatherPmInfo() {
	    
    }
	
	public BaseWeatherPmInfo(JSONObject jsonObject) {
	    mCreateDate = jsonObject.getString("createDate");
	    mPmValue=jsonObject.getIntValue("pm");
	    mQuality=jsonObject.getString("quality");
    }
	
}
