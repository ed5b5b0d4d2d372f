/*
 * Request body with no fields of its own; it sends only what BaseRequestJson builds.
 */
package com.talberix.xkfriendclient.haoma.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 
 * 通用EmptyJson
 * 
 */
public class HaomaEmptyRequestJson extends BaseRequestJson {

	public HaomaEmptyRequestJson() {
		super();
	}

	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();
	}

}
