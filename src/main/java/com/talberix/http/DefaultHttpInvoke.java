/*
 * Implements IHttpInvokeListener with empty bodies for start, completion, error and cancellation,
 * so it can serve as a listener that ignores every request event or be extended to override only
 * some.
 */
package com.talberix.http;

import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;

import java.io.ByteArrayOutputStream;

public class DefaultHttpInvoke implements IHttpInvokeListener {
	
	@Override
	public void startHttpRequest(BaseHttpRequest request, String description) {
		
	}

	@Override
	public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream byteArrayOutputStream) {
		
	}

	@Override
	public void requestError(BaseHttpRequest request, String description) {
		
	}

	@Override
	public void cancelHttpRequest(BaseHttpRequest request) {
		
	}

}
