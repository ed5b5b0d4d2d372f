/*
 * Request body builder for a product search. It stores a city name and a product name, and writes
 * them under the keys cityName and productName once the parent content is built.
 */
package com.talberix.xkfriendclient.shopping.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 搜索
 */
public class ShoppingSearchJson extends BaseRequestJson {

	private String cityName;
	private String productName;

	public ShoppingSearchJson(String cityName, String productName) {
		this.cityName = cityName;
		this.productName = productName;
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();
		mDataJsonObj.put("cityName", cityName);
		mDataJsonObj.put("productName", productName);
	}
}
