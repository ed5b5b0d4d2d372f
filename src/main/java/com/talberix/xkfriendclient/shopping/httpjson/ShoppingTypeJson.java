/*
 * Request body builder for listing products of one type in a city. The type is held as a String
 * and written under type, then the city under cityName.
 */
package com.talberix.xkfriendclient.shopping.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 按类型查询商品
 */
public class ShoppingTypeJson extends BaseRequestJson {

	private String type;
	private String cityName;

	public ShoppingTypeJson(String type, String cityName) {
		this.type = type;
		this.cityName = cityName;
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();
		mDataJsonObj.put("type", type);
		mDataJsonObj.put("cityName", cityName);
	}
}
