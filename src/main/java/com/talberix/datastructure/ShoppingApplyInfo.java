/*
 * Reads an application record from JSON: create time, status, its explanation, a message and a
 * list of evidence image strings.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class ShoppingApplyInfo {
	public ArrayList<String> evidenceImgs;
	public String status;
	public String statusExplain;
	public Long createTime;
	public String message;

	public ShoppingApplyInfo(){

	}

	public ShoppingApplyInfo(JSONObject jObj){
		JSONArray picArr;
		int len;
		createTime = jObj.getLongValue("createTime");
		status = jObj.getString("status");
		statusExplain = jObj.getString("statusExplain");
		message = jObj.getString("message");
		picArr = jObj.getJSONArray("evidenceImgs");
		// The list is created before the loop, so an absent evidenceImgs array makes size() throw
		// into the catch and leaves the list empty, not null.
		evidenceImgs = new ArrayList<String>();
		try{
			len = picArr.size();
			if(len>0){
				for(int i=0; i<len; i++){
					evidenceImgs.add(picArr.get(i).toString());
				}
			}
		}catch(Exception ex){
		}
	}
}
