/*
 * Turns each finished OkHttp call into a ResponseResult that holds the body text, status, headers
 * and request params, logs it, and hands it to a SimpleHttpListener on the main thread. The result
 * is stored in the listener with setResponseResult before a message carrying the listener is
 * posted. The static handler reads it back with getResponseResult and dispatches it by message
 * code. json must be set before the call finishes, because both callbacks read json.getParams().
 */
package com.talberix.http.okhttp;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talberix.bean.ResponseResult;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.util.MusicLog;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class OkhttpCallBack implements Callback {

    public static final int REQUEST_COMPLETE = 200;
    public static final int NETWORK_ERROR = -99999;
    public static final int REQUEST_ERROR = -9999001;
    public static final int REQUEST_CANCEL = -9999002;
    private SimpleHttpListener listener = null;
    private BaseRequestJson json;
    /**
     * On the main looper, so listener methods can touch the UI whichever OkHttp thread delivered
     * the response.
     */
    @SuppressLint("HandlerLeak")
	private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            SimpleHttpListener handler;
            handler = (SimpleHttpListener) msg.obj;
            switch (msg.what) {
                case REQUEST_COMPLETE:
                    handler.completeRequest(handler.getResponseResult());
                    break;
                case REQUEST_ERROR:
                    handler.requestError(handler.getResponseResult());
                    break;
                case REQUEST_CANCEL:
                    handler.cancelRequest(handler.getResponseResult());
                    break;
                case NETWORK_ERROR:
                    handler.requestError(handler.getResponseResult());
                    break;
            }
        }
    };

    /**
     * With this constructor json stays null unless setJson is called before the call finishes;
     * both callbacks dereference it.
     */
    public OkhttpCallBack(SimpleHttpListener listener) {
        super();
        this.listener = listener;
    }

    public OkhttpCallBack(BaseRequestJson json, SimpleHttpListener listener) {
        super();
        this.listener = listener;
        setJson(json);
    }

    public BaseRequestJson getJson() {
        return json;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // No response exists, so the result has no body and carries NETWORK_ERROR as its code;
        // cancellation is told apart with call.isCanceled.
        ResponseResult result = new ResponseResult(json.getParams(), call.request().url()
                .toString(),
                null, NETWORK_ERROR, call.request().method());

        listener.setResponseResult(result);
        if (call.isCanceled()) {
            handler.sendMessage(handler.obtainMessage(REQUEST_CANCEL, listener));
        } else {
            handler.sendMessage(handler.obtainMessage(REQUEST_ERROR, listener));
        }

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // string() reads the whole body into memory at once, and the body can be read only once.
        String responseResult = response.body().string();

        ResponseResult result = new ResponseResult(json.getParams(), call.request().url().toString(),
                responseResult, response.code(),
                call.request().method());

        // Response and request headers are kept on the result, both for the log lines below and
        // for listeners.
        result.setHeaders(response.headers());
        result.setRequestHeader(call.request().headers());
        MusicLog.printLog("===============================================================");
        MusicLog.printLog("请求成功");
        MusicLog.printLog("请求地址："+result.getUrl());
        MusicLog.printLog("请求方式："+result.getRequestType());
        MusicLog.printLog("响应编码："+result.getCode());
        MusicLog.printLog("请求头文件："+result.getRequestHeader().toString());
        MusicLog.printLog("请求参数："+result.getParams().toString());
        MusicLog.printLog("响应头文件："+result.getHeaders().toString());
        MusicLog.printLog("请求结果："+result.getResult());
        listener.setResponseResult(result);
        // Cancellation is checked first, then isSuccessful (codes 200–299) chooses complete or
        // error.
        if (call.isCanceled()) {
            handler.sendMessage(handler.obtainMessage(REQUEST_CANCEL, listener));
        } else if (response == null) {
            handler.sendMessage(handler.obtainMessage(REQUEST_ERROR, listener));
        }
        else if (response.isSuccessful()) {
            handler.sendMessage(handler.obtainMessage(REQUEST_COMPLETE, listener));
        } else {
            handler.sendMessage(handler.obtainMessage(REQUEST_ERROR, listener));
        }
        // Closing the response releases its connection to OkHttp's pool.
        if (response != null) {
            response.close();
        }
    }

    public void setJson(BaseRequestJson json) {
        this.json = json;
    }
}
