/*
 * Holds express carrier details read from a fastjson object.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

/**物流详情*/
public class LogisticsDetailsInfo {
	public int expressId;
	public String expressName;
	public String expressContact;
	
	public LogisticsDetailsInfo(){
		
	}
	
	/**
	 * json must not be null; an absent expressId gives 0 and absent strings give null.
	 */
	public LogisticsDetailsInfo(JSONObject json){
		expressId=json.getIntValue("expressId");
		expressName = json.getString("expressName");
		expressContact = json.getString("expressContact");
	}
}
