/*
 * Adapts a SimpleHttpListener to an OkHttpListener. Complete, error and cancel outcomes are each
 * stamped with a connect code and forwarded to the single completeRequest method. The exception is
 * code 11008, which shows a login-failure toast or opens DialogActivity instead.
 */
package com.talberix.http.okhttp;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talberix.bean.ResponseResult;
import com.talberix.xkfriendclient.activity.DialogActivity;

public class ResultCallBack extends SimpleHttpListener {

    private static final String TAG = "ResultCallBack";

    private OkHttpListener listener;
    /**
     * Kept on the instance, so when a later result lacks "resultCode" the earlier value still
     * applies.
     */
    private int resultCode1;

    private Intent intent;

    public ResultCallBack(OkHttpListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancelRequest(ResponseResult response) {
        // Here 11008 is compared with the result's code from the HTTP layer, not with the body's
        // "resultCode".
        response.setConnectCode(OkhttpCallBack.REQUEST_CANCEL);
        if (listener != null) {
            int code = response.getCode();
            Log.d(TAG, "cancelRequest: "+code);
            if(code == 11008){
                Toast.makeText(context,"登录失败",Toast.LENGTH_SHORT).show();
            }else {
                listener.completeRequest(response);
            }
        }
    }

    @Override
    public void completeRequest(ResponseResult response) {

        response.setConnectCode(OkhttpCallBack.REQUEST_COMPLETE);
        if (listener != null) {
            response.getCode();
            JSONObject resultJson = response.getResultJSON();
            // Read from the parsed body JSON; the cast expects the value to be an integer.
            if (resultJson.containsKey("resultCode")) {
                resultCode1 = (Integer) resultJson.get("resultCode");
                Log.d(TAG, "completeRequest1: "+resultCode1);
            }
            // intent is set on the first launch, so one instance opens DialogActivity at most
            // once. FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
            // non-Activity context.
            if(resultCode1 == 11008){
               //登錄失敗
               if(intent==null) {
                   intent = new Intent(context, DialogActivity.class);
                   intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   context.startActivity(intent);
                   }
            }else {
                listener.completeRequest(response);
            }
        }
    }

    public OkHttpListener getListener() {
        return listener;
    }

    @Override
    public void requestError(ResponseResult response) {
        // Errors reach the caller through completeRequest too, and the connect code tells them
        // apart from success.
        response.setConnectCode(OkhttpCallBack.REQUEST_ERROR);
        if (listener != null) {
            int code = response.getCode();
            Log.d(TAG, "requestError: "+code);
            if(code == 11008){
                Toast.makeText(context,"登录失败",Toast.LENGTH_SHORT).show();
            }else {
                listener.completeRequest(response);
            }
        }
    }

    public void setListener(OkHttpListener listener) {
        this.listener = listener;
    }
}
