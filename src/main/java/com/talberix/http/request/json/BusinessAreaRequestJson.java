/*
 * Sends a city name and a type string under cityName and type, unchanged.
 */
package com.talberix.http.request.json;

public class BusinessAreaRequestJson extends BaseRequestJson {
	private String cityName;
	private String type;

	public BusinessAreaRequestJson(String cityName, String type) {
		this.cityName = cityName;
		this.type = type;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("cityName", cityName);
		mDataJsonObj.put("type", type);
	}
}
