/*
 * Builds the request body for a paged list tied to one number id, adding pageSize, pageNum and
 * numberId to the base content.
 */
package com.talberix.xkfriendclient.haoma.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 个人收藏列表json
 * 
 * 
 */
public class HaomaCollectPersonRequestJson extends BaseRequestJson {
	private int pageSize;
	private int pageNum;
	private long numberId;

	public HaomaCollectPersonRequestJson(int pageSize, int pageNum,
			long numberId) {
		super();
		this.pageSize = pageSize;
		this.pageNum = pageNum;
		this.numberId = numberId;
	}

	@Override
	protected void buildChildJsonContent() {
		// The base content is built first; the three values are then written exactly as passed,
		// with no range check.
		super.buildChildJsonContent();
		mDataJsonObj.put("pageSize", pageSize);
		mDataJsonObj.put("pageNum", pageNum);
		mDataJsonObj.put("numberId", numberId);
	}

}
