/*
 * Request body builder for fetching further search result pages. It stores a city name, a product
 * name, an int type, a page index and a page size, and writes each under a same-named key after
 * the parent content.
 */
package com.talberix.xkfriendclient.shopping.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 搜索更多
 */
public class ShoppingSearchMoreJson extends BaseRequestJson {

	private String cityName;
	private String productName;
	private int type;
	private int pageIndex;
	private int pageSize;

	public ShoppingSearchMoreJson(String cityName, String productName, int type, int pageIndex, int pageSize) {
		this.cityName = cityName;
		this.productName = productName;
		this.type = type;
		this.pageIndex= pageIndex;
		this.pageSize = pageSize;
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();
		mDataJsonObj.put("cityName", cityName);
		mDataJsonObj.put("productName", productName);
		// type goes out as an int here, while ShoppingTypeJson sends its type as a String.
		mDataJsonObj.put("type", type);
		mDataJsonObj.put("pageIndex", pageIndex);
		mDataJsonObj.put("pageSize", pageSize);
	}
}
