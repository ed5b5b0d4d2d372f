/*
 * Sends the id passed as cityId under the vagId key as the only data of a weather request.
 */
package com.talberix.http.request.json;

public class GetWeatherInfoRequestJson extends BaseRequestJson{
	
	private long mCityId;
	
	public GetWeatherInfoRequestJson(long cityId) {
		mCityId = cityId;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("vagId", mCityId);
	}

}
