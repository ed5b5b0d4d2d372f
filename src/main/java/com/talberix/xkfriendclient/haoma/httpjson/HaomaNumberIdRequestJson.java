/*
 * Builds a request body that names an entry by numberId and numberSelfId for a given user.
 */
package com.talberix.xkfriendclient.haoma.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 
 * 包含numberId的json
 * 
 */
public class HaomaNumberIdRequestJson extends BaseRequestJson {
	private long numberId;
	private long numberSelfId;
	private long userId;

	/**
	 * The arguments come in the order userId, numberSelfId, numberId, the reverse of the field
	 * order.
	 */
	public HaomaNumberIdRequestJson(long userId, long numberSelfId,
			long numberId) {
		super();
		this.userId = userId;
		this.numberSelfId = numberSelfId;
		this.numberId = numberId;
	}

	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();
		mDataJsonObj.put("userId", userId);
		mDataJsonObj.put("numberSelfId", numberSelfId);
		mDataJsonObj.put("numberId", numberId);
	}

}
