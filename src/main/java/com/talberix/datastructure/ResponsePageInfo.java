/*
 * Reads remaining, page size and total record counts from a paging JSON object; a missing key
 * gives zero.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

public class ResponsePageInfo {
	public int mRemainRecord;
	public int mPageSize;
	public int mTotalRecord;

	public ResponsePageInfo(JSONObject jObj){
		mRemainRecord = jObj.getIntValue("remainRecord");
		mPageSize = jObj.getIntValue("pageSize");
		mTotalRecord = jObj.getIntValue("totalRecord"); 
	}
}
