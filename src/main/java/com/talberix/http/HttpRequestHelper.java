/*
 * Builds InterfaceInvokerRequest objects from a JSON parameter object and a URL, with overloads
 * that fill in defaults. Every chain ends in the four-argument createRequest, which serialises the
 * parameters with getJsonContent. The create variants that take flags default useTemp and
 * showLoading to false. The start variants default useTemp to false and showLoading to true, then
 * attach the listener and call startRequest on the new object.
 */
package com.talberix.http;

import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.InterfaceInvokerRequest;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.util.MusicLog;

public class HttpRequestHelper {
	/**
	 * A null request is ignored, so a caller can cancel a handle that was never created.
	 */
	public static final void CancelRequest(InterfaceInvokerRequest request){
		if (request != null) {
			request.cancelRequest();
		}
	}

	public static final InterfaceInvokerRequest createRequest(
			BaseRequestJson param, String url) {
		// Returns a request with no listener set.
		return createRequest(param, url, false, false);
	}
	
	public static final InterfaceInvokerRequest startRequest(
			BaseRequestJson param, String url, IHttpInvokeListener listener) {
		return startRequest(param, url, false, listener);
	}

	public static final InterfaceInvokerRequest createRequest(
			BaseRequestJson param, String url, IHttpInvokeListener listener) {
		return createRequest(param, url, false, listener);
	}
	
	public static final InterfaceInvokerRequest startRequest(
			BaseRequestJson param, String url, boolean useTemp,
			IHttpInvokeListener listener) {
		return startRequest(param, url, useTemp, true, listener);
	}
	
	public static final InterfaceInvokerRequest createRequest(
			BaseRequestJson param, String url, boolean useTemp,
			IHttpInvokeListener listener) {
		return createRequest(param, url, useTemp, false, listener);
	}
	
	public static final InterfaceInvokerRequest startRequest(
			BaseRequestJson param, String url, boolean useTemp,
			boolean showLoading, IHttpInvokeListener listener) {
		// The listener is set again here, after the create overload has already attached it.
		InterfaceInvokerRequest invokeRequest = createRequest(param, url, useTemp, showLoading, listener);
		invokeRequest.setIHttpInvokeListener(listener);
		invokeRequest.startRequest();
		return invokeRequest;
	}
	
	public static final InterfaceInvokerRequest createRequest(
			BaseRequestJson param, String url, boolean useTemp,
			boolean showLoading, IHttpInvokeListener listener) {
		InterfaceInvokerRequest invokeRequest = createRequest(param, url, useTemp, showLoading);
		invokeRequest.setIHttpInvokeListener(listener);
		return invokeRequest;
	}

	public static final InterfaceInvokerRequest createRequest(
			BaseRequestJson param, String url, boolean useTemp,
			boolean showLoading) {
		
		// A null param throws NullPointerException here; its JSON bytes are passed to
		// InterfaceInvokerRequest as the post parameters.
		final byte[] postparamBytes = param.getJsonContent();
		MusicLog.printLog(postparamBytes.toString());
		return new InterfaceInvokerRequest(url, postparamBytes, useTemp, showLoading);
	}
}
