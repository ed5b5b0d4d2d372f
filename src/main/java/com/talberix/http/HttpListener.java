/*
 * Callbacks reporting a request's completion, error or cancellation, each with a ResponseResult.
 */
package com.talberix.http;

import com.talberix.bean.ResponseResult;

public interface HttpListener {
	
	 void completeRequest(ResponseResult responseResult);
	 
	 void requestError(ResponseResult responseResult);
	 
	 void cancelRequest(ResponseResult responseResult);
}
