/*
 * One callback through which ResultCallBack delivers success, error and cancel results alike.
 */
package com.talberix.http.okhttp;

import com.talberix.bean.ResponseResult;

public interface OkHttpListener {
    public void completeRequest(ResponseResult result);
}
