/*
 * Adds no keys of its own, so the request carries only what the base class puts in.
 */
package com.talberix.http.request.json;

public class GetNullResponseJson extends BaseRequestJson {

	@Override
	protected void buildChildJsonContent() {
	}

}
