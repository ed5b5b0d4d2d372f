/*
 * Request body builder that stores one city name and writes it under the key cityName after the
 * parent's own content has been built.
 */
package com.talberix.xkfriendclient.shopping.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 第三部分推荐
 */
public class ShoppingRecommendJson extends BaseRequestJson {

	private String cityName;

	public ShoppingRecommendJson(String cityName) {
		this.cityName = cityName;
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();
		mDataJsonObj.put("cityName", cityName);
	}
}
