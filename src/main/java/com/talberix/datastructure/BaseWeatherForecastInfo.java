/*
 * Holds one forecast entry read from JSON under short keys. Absent numeric keys give 0 and absent
 * string keys give null; the empty constructor leaves the same defaults.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

/** 
 * 天气预报信息
 */
public class BaseWeatherForecastInfo {
	
    /**序号ID*/
	public int mId;
	
    /**图标*/
	public String mIconId;
	
    /**气象情况*/
	public String mWeatherTitle;
	
    /**白天气温*/
	public int mDayTemp;
	
    /**夜晚气温*/
	public int mNightTemp;
	
	/**数据构造器*/
	public BaseWeatherForecastInfo() {
	    
    }
	
	/**数据构造器*/
	public BaseWeatherForecastInfo(JSONObject jsonObject) {
		mId = jsonObject.getIntValue("id");
		mIconId = jsonObject.getString("fa");
		mWeatherTitle = jsonObject.getString("fn");
		mDayTemp=jsonObject.getIntValue("fc");
		mNightTemp=jsonObject.getIntValue("fd");
    }
	
}
