/*
 * Requests the home service category list over HTTP and turns the response into a list of category
 * entries for a single registered listener. A caller first registers the listener with
 * setServiceListen, then calls loadData, and the HTTP layer later calls completeRequest on this
 * object as its listener. A failed request or a response without the expected shape is reported
 * through failErro.
 */
package com.talberix.xkfriendclient.activity.mvp.modle;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.app.App;
import com.talberix.bean.BaseRequest;
import com.talberix.bean.ResponseResult;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.xkfriendclient.bean.LifeServiceHomeBean;

import java.util.List;

public class ServiceModle implements OkHttpListener {

    private static final String TAG = "ServiceModle";
    private ServiceModleImp mListen;

    @Override
    public void completeRequest(ResponseResult result) {


        // Only the category-list URL is handled; a result for any other URL produces no callback.
        if (result.isUrlRequest(URLManger.getQueryHomeBusCate1())) {
            if (result.isComplete()) {
                JSONObject jsonObject = result.getResultJSON().getJSONObject("message");
                // Success needs a message object with resultCode 200 and a data key. A completed
                // request that fails this check is reported through failErro.
                if (jsonObject != null &&
                        jsonObject.getIntValue("resultCode") == 200
                        && jsonObject.containsKey("data")
                        ) {
                    Log.d(TAG, "completeRequest: " + result.getResult().toString());
                    // The whole result string is parsed again as LifeServiceHomeBean and only
                    // message.data.list is handed on; mListen must already be set, as it is called
                    // without a null check.
                    List<LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity> listData = JSON.parseObject(result.getResult().toString(), LifeServiceHomeBean.class).message.data.list;
                    mListen.successInfo(listData);
                } else {
                    mListen.failErro();
                }

            } else if (result.isError()) {
                mListen.failErro();
            }
        }

    }

    public void loadData() {
        String url = URLManger.getQueryHomeBusCate1();
        BaseRequest request = new BaseRequest();
        request.put("cityName", App.getAreaName(2));
        request.put("v_cityname", App.getAreaName());
        request.put("type", "dispatch");
        request.put("requestType", 1);
        request.put("api_version", 2);
        request.put("servicePage", "true");
        OkHttpUtils.requestCache(request, url, this);
    }


    /**
     * One response leads to at most one of these two calls, never both.
     */
    public interface ServiceModleImp {
        void successInfo(List<LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity> listData);

        void failErro();
    }

    public void setServiceListen(ServiceModleImp list) {
        mListen = list;
    }
}
