/*
 * Builds a logistics-detail response from a JSON string in its constructor: after the inherited
 * parseFromJsonObject accepts the parsed object, each element of the expressList array in mDataObj
 * becomes a LogisticsDetailsInfo, appended in array order.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.LogisticsDetailsInfo;

import java.util.ArrayList;
import java.util.List;

public class LogisticsDetailsResponse extends BaseJsonResult{
	
	public List<LogisticsDetailsInfo> LogisticsList;

	public LogisticsDetailsResponse(String content) {
		super();
		parseFromString(content);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		JSONObject jsObj = JSON.parseObject(jsonStr);
		
		if(!super.parseFromJsonObject(jsObj))
		{
			return false;
		}
		
		// LogisticsList stays null when the base parse fails or mDataObj is null, and is empty
		// when expressList has no elements.
		if( mDataObj != null)
		{
			LogisticsList = new ArrayList<LogisticsDetailsInfo>();
			int num = 0;
			
			JSONArray	jsonArr = mDataObj.getJSONArray("expressList");
			
			num = jsonArr.size();
			
			if(num > 0)
			{
				for(int i = 0;i < num;i++)
				{
					LogisticsDetailsInfo td = new LogisticsDetailsInfo(jsonArr.getJSONObject(i));
					
					LogisticsList.add(td);
				}
			}
		}
		
		return true;
	}

}
