/*
 * Batch collection body: sends the given collectId string unchanged in requestParm.
 */
package com.talberix.http.request.json;

public class BatchCollectionRequestJson extends BaseRequestJson {

	private String collectId;

	public BatchCollectionRequestJson(String collectId) {
		this.collectId = collectId;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("collectId", collectId);
	}

}
