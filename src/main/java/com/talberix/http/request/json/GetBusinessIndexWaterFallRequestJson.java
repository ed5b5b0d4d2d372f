/*
 * Builds the data part of a paged business-index feed request from the last id, city name and
 * village id given to the constructor, plus a page size that is always the string "16".
 */
package com.talberix.http.request.json;

public class GetBusinessIndexWaterFallRequestJson extends BaseRequestJson {
	
	private long lastId;
	private String mCityName;
	private String mVillageId;

	public GetBusinessIndexWaterFallRequestJson(long lastId, String cityName, String villageId) {
		super();
		this.lastId = lastId;
		this.mCityName = cityName;
		this.mVillageId = villageId;
	}
	
	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("lastId", Long.valueOf(lastId));
		mDataJsonObj.put("cityName", mCityName);
		mDataJsonObj.put("villageId", mVillageId);
		mDataJsonObj.put("pageSize", "16");
	}
	
}
