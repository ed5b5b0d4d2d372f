/*
 * Requests an image list for a source id, with a type, page size and picture id, after the base
 * class runs its content step.
 */
package com.talberix.http.request.json;

public class GetVagOrActImageListRequestJson extends BaseRequestJson {
	
	private long mSourceId;
	private int mType;
	private int mPageSize;
	private long mQpicId;
	
	public GetVagOrActImageListRequestJson(long sourceId, int type,
			int pageSize, long qpicId) {
		super();
		mSourceId = sourceId;
		mType = type;
		mPageSize = pageSize;
		mQpicId = qpicId;
	}

	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();
		// There is no try block, so an exception from put stops the keys that follow; both ids go
		// out as longs.
		mDataJsonObj.put("sourceId", mSourceId);
		mDataJsonObj.put("type", mType);
		mDataJsonObj.put("pageSize", mPageSize);
		mDataJsonObj.put("qpicId", mQpicId);
	}

}
