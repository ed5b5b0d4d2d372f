/*
 * Request body builder that adds no data fields of its own, sending only what BaseRequestJson
 * writes.
 */
package com.talberix.xkfriendclient.shopping.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 通用空数据请求绑定Json
 */
public class EmptyJson extends BaseRequestJson {

	@SuppressWarnings("rawtypes")
	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();
	}
}
