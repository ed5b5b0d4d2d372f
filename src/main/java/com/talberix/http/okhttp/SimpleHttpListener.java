package com.talberix.http.okhttp;

import android.content.Context;

import com.talberix.app.App;
import com.talberix.bean.ResponseResult;
import com.talberix.http.HttpListener;

/**
 * Holds the last ResponseResult so a callback thread can store it and the main-thread handler can
 * read it back; cancel and error do nothing by default.
 */
public abstract class SimpleHttpListener  implements HttpListener {

	/**
	 * Taken from App when each listener is constructed.
	 */
	public Context context = App.getContext();
	private ResponseResult responseResult;
	
	@Override
	public void cancelRequest(ResponseResult response) {
	}

	@Override
	public void requestError(ResponseResult response) {
	}

	public ResponseResult getResponseResult() {
		return responseResult;
	}

	public void setResponseResult(ResponseResult responseResult) {
		this.responseResult = responseResult;
	}
	
}
