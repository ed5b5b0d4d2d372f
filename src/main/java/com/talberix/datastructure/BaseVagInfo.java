/*
 * Holds a residential community's id, name and distance, filled from JSON or left at defaults;
 * absent keys give 0 or null.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

/** 
 * 小区信息类
 */
public class BaseVagInfo {
	
    /**小区ID*/
	public long mVagId;
	
    /**小区名*/
	public String mVagName;
	
	/**小区距离*/
	public float mVagDistance;
	
	public BaseVagInfo() {
	    
    }
	
	public BaseVagInfo(JSONObject jsonObject) {
	    mVagId = jsonObject.getLongValue("vagId");
	    mVagName=jsonObject.getString("vagName");
	    mVagDistance=jsonObject.getFloatValue("distance");
    }
	
}
