/*
 * Callbacks that BaseHttpRequest makes from its handler for the START, CANCEL, COMPLETE and ERROR
 * messages, all on the thread that built the request.
 */
package com.talberix.http.request;

import java.io.ByteArrayOutputStream;

/**
 * HttpInvokeListener
 *
 */
public interface IHttpInvokeListener {

	public void startHttpRequest(BaseHttpRequest httpRequest, String address);

	public void cancelHttpRequest(BaseHttpRequest httpRequest);

	public void completeRequest(BaseHttpRequest httpRequest, ByteArrayOutputStream receiveBaos);

	public void requestError(BaseHttpRequest httpRequest, String errorMsg);

}
