/*
 * Sends the constructor's first type as firstCateId and the vag id as vagId through the inherited
 * mDataJsonObj.
 */
package com.talberix.http.request.json;

public class SurroundMyVagSecondTypeJson extends BaseRequestJson{
	private int mFirstType;
	private long mVagId;
	public SurroundMyVagSecondTypeJson(int firstype,long vagid){
		this.mFirstType = firstype;
		this.mVagId = vagid;
	}
	
	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("firstCateId", mFirstType);
		mDataJsonObj.put("vagId", mVagId);
	}	
	
}
