/*
 * Sends a single vagId, written into the inherited mDataJsonObj from buildParamJsonContent.
 */
package com.talberix.http.request.json;

public class VagRequestJson extends BaseRequestJson {
	private long mVagId;
	
	public VagRequestJson(long vagId){
		this.mVagId = vagId;
	}

	@Override
	protected void buildParamJsonContent() {
		mDataJsonObj.put("vagId", mVagId);
	}

}
