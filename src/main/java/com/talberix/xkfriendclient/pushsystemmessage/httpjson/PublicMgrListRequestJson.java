/*
 * Builds the request body for one page of messages, adding type, page size, paging id and user id
 * to the data object prepared by the base class.
 */
package com.talberix.xkfriendclient.pushsystemmessage.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class PublicMgrListRequestJson extends BaseRequestJson {

	private long   mPageId;
	
	// 每页大小
	private int	   mPageSize;
	
	private String mType;
	
	private String mUserId;
	
	public PublicMgrListRequestJson(String type, int pageSize, long pageId, String userId) {
		mType = type;
		mPageId = pageId;
		mPageSize = pageSize;
		this.mUserId = userId;
	}
	
	@Override
	protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        
        mDataJsonObj.put("type", mType);
        
        mDataJsonObj.put("pageSize", mPageSize);
        
        // The paging id goes out under the key "newsId".
        mDataJsonObj.put("newsId", mPageId);
        
        mDataJsonObj.put("userId", mUserId);
        
	}

}
