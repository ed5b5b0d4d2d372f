/*
 * Request body that holds a group id and a page size and writes them into the base class's
 * mDataJsonObj when buildParamJsonContent runs.
 */
package com.talberix.http.response;

import com.talberix.http.request.json.BaseRequestJson;

public class GetGroupUserListRequestJson  extends BaseRequestJson{
	private long mGroupId;
	private long mUserid;
	private int mPageSize;
	
	public GetGroupUserListRequestJson(long groupId, long userId, int pageSize){
		mGroupId = groupId;
		mUserid = userId;
		mPageSize = pageSize;
	}
	
	@Override
	protected void buildParamJsonContent() {
		mDataJsonObj.put("groupId", mGroupId);
		// groupMemberId is sent as a fixed 0 rather than taken from a constructor argument.
		mDataJsonObj.put("groupMemberId", 0);
		mDataJsonObj.put("pageSize", mPageSize);
	}
	

}
