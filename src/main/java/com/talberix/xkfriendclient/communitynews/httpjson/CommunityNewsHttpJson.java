/*
 * Request body for fetching one page of a user's community news. The constructor keeps the user
 * id, page index and page size, and buildChildJsonContent writes them into mDataJsonObj.
 */
package com.talberix.xkfriendclient.communitynews.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

// 根据用户ID，分页获取小区最新信息
public class CommunityNewsHttpJson extends BaseRequestJson {
	
	// 用户id
	private String userId;
	
	// 页号
	private int pageIndex;
	
	// 页面大小
	private int pageSize;
	
	public CommunityNewsHttpJson(String userId, int  pageIndex,int pageSize){
		
		this.userId = userId;
		this.pageIndex = pageIndex;
		this.pageSize =pageSize;
	}

	@Override
	protected void buildChildJsonContent() {
		// The parent content is built first, so these three keys are added after it and overwrite
		// any parent keys with the same names.
		super.buildChildJsonContent();
		
		mDataJsonObj.put("userId", userId);
		mDataJsonObj.put("pageIndex", pageIndex);
		mDataJsonObj.put("pageSize", pageSize);
	}

}
