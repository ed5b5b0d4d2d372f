/*
 * Request body for a paged fans query, putting the user id, page size and page index into the
 * shared data object.
 */
package com.talberix.xkfriendclient.linlinews.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class LinliFansJson extends BaseRequestJson {

    private long    userId;
    private int     pageSize;
    private int     pageIndex;
    
    public LinliFansJson(long userId,int pageSize,int pageIndex)
    {
        this.userId = userId;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }
	
	@Override
	protected void buildChildJsonContent() {
		
	    mDataJsonObj.put("userId", userId);
        mDataJsonObj.put("pageSize", pageSize);
        // The page index goes out under the key indexPage.
        mDataJsonObj.put("indexPage", pageIndex);
	}

}
