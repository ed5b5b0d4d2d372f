/*
 * A started service that credits a user's score for one operation. onStartCommand reads the
 * CreateUserScoreData extra on a new thread and sends the request, packing that data and the
 * startId into the request's local parameters. completeRequest matches the answer by URL, unpacks
 * both, shows a level-up or daily toast when the returned data holds a positive score, and stops
 * this start on each success, error or empty outcome.
 */
package com.talberix.xkfriendclient.wallet.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.util.ToastIntegralUtil;
import com.talberix.xkfriendclient.activity.custom.UserLevelDialog;
import com.talberix.xkfriendclient.wallet.httpjson.CreateUserScoreHttpJson;
import com.talberix.xkfriendclient.wallet.modle.CreateUserScoreData;

public class CreateUserScoreService extends Service implements OkHttpListener{


    private UserLevelDialog myDialog;

    /**
     *  创建用户积分
     */
    private void requestUserScore(CreateUserScoreData data,int startId) {
        BaseRequestJson httpJson = new CreateUserScoreHttpJson(getApplicationContext(), data.getmUserID(), data.getmOpId(), data.getOpName());
        String url = URLManger.createUserScoreNum();
        // completeRequest receives only the ResponseResult, so the data and startId ride in the
        // local parameters to tell it which start to stop and which operation name to show.
        JSONObject obj = new JSONObject();
        obj.put("UserScoreData",data);
        obj.put("startId",startId);
        httpJson.setLocalParam(obj);
        OkHttpUtils.request(httpJson, url, this);
    }


    @Override
    public void completeRequest(ResponseResult responseResult) {
        if (responseResult.isUrlRequest(URLManger.createUserScoreNum())) {
            CreateUserScoreData data = responseResult.getLocalParams().getObject("UserScoreData",CreateUserScoreData.class);
            int startId = responseResult.getLocalParams().getIntValue("startId");
            if(responseResult.isComplete()){
                //将返回结果的消息转换成CommonBase对象
                CommonBase commonBase = JSON.parseObject(responseResult.getResult(), CommonBase.class);
                if(commonBase.getMessage().getResultCode() ==200){
                    //检测data字段里是否包含score这个Key值
                    if(commonBase.getMessage().getData()==null || !commonBase.getMessage().getData().contains("score")){
                        stopSelf(startId);
                        return;
                    }
                    try {//方便检测data字段是不是JsonObject，若不是则解析会抛出异常会导致App强制关闭
                        long score = JSON.parseObject(commonBase.getMessage().getData()).getLong("score");//获取积分值并检测是否大于0
                        int isUpdateLevel = JSON.parseObject(commonBase.getMessage().getData()).getIntValue("isUpdateLevel");
                        String updateLevelImg = JSON.parseObject(commonBase.getMessage().getData()).getString("updateLevelImg");
                        // Level-up wins over the daily toast. With score 5 and isUpdateLevel 1,
                        // only the level image shows; with score 5 and isUpdateLevel 0, the daily
                        // toast shows "5" with the operation name; a score of 0 or less shows
                        // nothing.
                        if(score>0 && isUpdateLevel>0){
                            ToastIntegralUtil.showUserLevelToast(getApplicationContext(),updateLevelImg);
                        }else if(score>0){
                            ToastIntegralUtil.showDayToast(getApplicationContext(),""+score,data.getOpName());
                        }
                    }catch (Exception e){}
                    // stopSelf is outside the try, so a parse failure above still ends this start.
                    stopSelf(startId);//调用stopSelf之所以采取传值方式是避免stopSelf执行结束与startService的跟新坐标比较完成之前。
                }else{//请求错误时调用
                    stopSelf(startId);
                }

            }else if(responseResult.isError()){//请求错误时调用
                stopSelf(startId);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // Looper.prepare runs before requestUserScore so the request starts on a thread that has a
        // Looper. The answer comes on the main thread, so the Looper is quit once the request is
        // sent: loop() then returns and the thread ends.
        new Thread(){
            @Override
            public void run() {
                Looper.prepare();
                CreateUserScoreData data = (CreateUserScoreData) intent.getSerializableExtra("SCOREDATA");
                requestUserScore(data,startId);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
        // START_REDELIVER_INTENT makes the system restart the service with the same Intent if the
        // process dies before stopSelf(startId), so the score request can be sent again.
        return Service.START_REDELIVER_INTENT;
    }
}
