/*
 * Sends an area id, a phone number and vagName, copied unchanged into the inherited mDataJsonObj
 * under keys matching the field names.
 */
package com.talberix.http.request.json;

public class SubmitPlotRequestJson extends BaseRequestJson {
	private long areaId;
	private String phone;
	private String vagName;
	public SubmitPlotRequestJson(long areaId,String phone,String vagName){
		this.areaId = areaId;
		this.phone = phone;
		this.vagName = vagName;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("areaId", areaId);
		mDataJsonObj.put("phone", phone);
		mDataJsonObj.put("vagName", vagName);
		
	}

}
