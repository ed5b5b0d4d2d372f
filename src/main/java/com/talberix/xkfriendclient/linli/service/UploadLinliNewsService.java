/*
 * Uploads a neighbourhood news post in the background: pictures go up one at a time, and the text
 * post goes last with the picture ids collected along the way. onStartCommand builds the post from
 * the intent and starts the chain. completeRequest routes each HTTP answer by its URL to the
 * picture or the text handler. No fields hold upload state: index, post, collected ids and startId
 * travel in each request's local params and come back with its answer, so the chains of separate
 * starts stay apart. Ends are reported with the dismissDialog and success broadcasts, or a toast
 * on failure.
 */
package com.talberix.xkfriendclient.linli.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.LinliNewsData;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.upload.UploadTaskType;
import com.talberix.util.BitmapUtil;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.linlinews.httpjson.LinliSendNewsJson;
import com.talberix.xkfriendclient.qzone.httpjson.UploadImagesJson;
import com.talberix.xkfriendclient.qzone.model.UploadPictrueMsg;

/**邻里新闻上传服务**/
public class UploadLinliNewsService extends Service implements OkHttpListener {


    /**
     * Shows the message (on the main thread, as the upload thread ends) and ends this start.
     * stopSelf(startId) only stops the service while startId is still the latest start, so an
     * upload started later keeps it running.
     */
    private void sendError(String msg, int startId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastManger.showLongToastOfDefault(getApplicationContext(), msg);
            }
        });
        stopSelf(startId);
    }


    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // The work starts on its own thread with a Looper. The answers come on the main thread, so
        // the Looper is quit once the first request is sent: loop() then returns and the thread ends.
        new Thread(){
            @Override
            public void run() {
                Looper.prepare();
                LinliNewsData data =new LinliNewsData( intent.getStringExtra("newsTitle"),intent.getStringExtra("newsContext"),intent.getStringArrayListExtra("picList"));
                // The editing screen appends its add-picture placeholder as the last list entry,
                // so that entry is dropped here and only real file paths remain to upload.
                data.getPicList().remove(data.getPicList().size()-1);
                // With no pictures the text goes out at once with a count of 0 and an empty id
                // string.
                if(data.getPicList().size()>0)
                    sendPic(0, data,"",startId);
                else
                    sendContent(data,data.getPicList().size(),"",startId);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
        // START_REDELIVER_INTENT makes Android deliver the same intent again if the process dies
        // before stopSelf(startId) runs, and the upload then starts over from the first picture.
        return START_REDELIVER_INTENT;
    }
    /**
     * Sends a bare action with the text under showStr; success and dismissDialog are sent with an
     * empty text.
     */
    private void sendBroadcastType(String type, String message) {
        Intent intent = new Intent();
        intent.setAction(type);
        intent.putExtra("showStr", message);
        sendBroadcast(intent);
    }
    /**
     * Uploads picture number index as compressed bytes. The local params carry index, the post,
     * the ids gathered so far and startId, and they come back with the answer in completeRequest.
     * qpicid is the comma-ended list of ids from the earlier pictures.
     */
    private void sendPic(int index, LinliNewsData data,String qpicid,int startId) {

        String url = URLManger.uploadWholeImage();
        byte[] bytes = BitmapUtil.compressionPicture(index, data.getPicList().get(index));
        // A picture that can't be compressed ends the whole post: no later picture is uploaded and
        // the text is not sent.
        if (bytes == null) {
            sendError("检测到第" +(index+1)+ "张照片异常!",startId);
            return;
        }
        UploadImagesJson uploadImagesJson = new UploadImagesJson(UploadTaskType.LINLINEWSCOMMIT.getType(), index, bytes);
        JSONObject obj = new JSONObject();
        obj.put("index", index);
        obj.put("newsData",data);
        obj.put("qpicId", qpicid);
        obj.put("startId",startId);
        uploadImagesJson.setLocalParam(obj);
        OkHttpUtils.request(uploadImagesJson, url, this);
    }

    /**
     * Sends title, body, picture count, the logged-in user's ids and the joined picture ids. Only
     * startId rides along as a local param, since the answer needs nothing else.
     */
    private void sendContent(LinliNewsData data, int picCount,String qpicid,int startId) {
        if(data == null)
            return;
        String url = URLManger.linliNewAddV250();
        LinliSendNewsJson linliSendNewsJson=new LinliSendNewsJson(data.getNewsTitle(),data.getNewsContext(),picCount, App.getUserLoginInfo().mUserID, App.getUserLoginInfo().mVagId, qpicid);
        JSONObject object = new JSONObject();
        object.put("startId",startId);
        linliSendNewsJson.setLocalParam(object);
        OkHttpUtils.request(linliSendNewsJson, url, this);
    }

    /**
     * Dismisses the dialog first. A result code of 200 counts as success and stops this start; any
     * other code shows the server's message.
     */
    private void sendText(ResponseResult result){
        int startId = result.getLocalParams().getIntValue("startId");
        sendBroadcastType("dismissDialog", "");
        CommonBase commonBase = JSON.parseObject(result.getResult(), CommonBase.class);
        if (commonBase.getMessage().getResultCode() == 200) {
            sendBroadcastType("success", "");
            stopSelf(startId);
        } else {
            sendError(commonBase.getMessage().getResultMessage(),startId);
        }
    }

    /**
     * Rebuilds the post and progress from local params. On success the new id is appended: for
     * three pictures with ids a, b and c the string grows from "" to "a," to "a,b,", and the last
     * step passes "a,b,c" to sendContent without a trailing comma.
     */
    private void sendPic(ResponseResult result){
        LinliNewsData newsData = result.getLocalParams().getObject("newsData",LinliNewsData.class);
        int index = result.getLocalParams().getIntValue("index");
        String qpicid = result.getLocalParams().getString("qpicId");
        int startId = result.getLocalParams().getIntValue("startId");
        if (result.isComplete()) {
            sendBroadcastType("dismissDialog", "");
            CommonBase commonBase = JSON.parseObject(result.getResult(), CommonBase.class);
            if (commonBase.getMessage().getResultCode() == 200) {
                UploadPictrueMsg msg = JSON.parseObject(commonBase.getMessage().getData().toString(), UploadPictrueMsg.class);
                 // The last index is size-1 of the list already stripped of the placeholder, so
                 // the text goes out right after the final picture.
                 if(index!= newsData.getPicList().size()-1)
                     sendPic(++index, newsData,qpicid+msg.getQpicId()+",", startId);
                 else
                     sendContent(newsData,newsData.getPicList().size(),qpicid+msg.getQpicId(),startId);
            } else {
                sendError( commonBase.getMessage().getResultMessage(), startId);
            }
        } else if (result.isError()) {
            sendBroadcastType("dismissDialog", "");
            sendError(getResources().getString(R.string.request_error), startId);
        } else if (result.isCancel()) {
            sendBroadcastType("dismissDialog", "");
            stopSelf(startId);
        }
    }



    /**
     * Picture answers handle complete, error and cancel inside sendPic; text answers branch here.
     */
    @Override
    public void completeRequest(ResponseResult result) {
        if(result.isUrlRequest(URLManger.uploadWholeImage())){
            sendPic(result);
        }else if(result.isUrlRequest(URLManger.linliNewAddV250())){
            if (result.isComplete()) {
               sendText(result);
            } else if (result.isCancel()) {
                sendBroadcastType("dismissDialog", "");
                stopSelf(result.getLocalParams().getIntValue("startId"));
            } else if (result.isError()) {
               int startId = result.getLocalParams().getIntValue("startId");
               sendBroadcastType("dismissDialog", "");
                sendError(getResources().getString(R.string.request_error), startId);
                }
           }
  }

    /**
     * Returning null means the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
