/*
 * Request body builder for a paged business search. The constructor stores an area name, title
 * text, page index and page size. buildChildJsonContent writes these under the keys area_name,
 * title, pageIndex and pageSize after the parent content.
 */
package com.talberix.xkfriendclient.shopping.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 商家搜索
 *
 */
public class ShoppingSearchBusinessJson extends BaseRequestJson {

	private String area_name;
	private String title;
	private int pageIndex;
	private int pageSize;

	public ShoppingSearchBusinessJson (String area_name, String title, int pageIndex, int pageSize) {
		this.area_name = area_name;
		this.title = title;
		this.pageIndex= pageIndex;
		this.pageSize = pageSize;
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();
		mDataJsonObj.put("area_name", area_name);
		mDataJsonObj.put("title", title);
		mDataJsonObj.put("pageIndex", pageIndex);
		mDataJsonObj.put("pageSize", pageSize);
	}
}
