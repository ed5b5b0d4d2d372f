/*
 * Publishes a post in the background by uploading its pictures one at a time, then sending the
 * text together with the collected picture ids, and finally recording the outcome in the cached
 * post list. Each request carries its own state as local params: the post, the index, the picture
 * count, the ids so far and the startId. completeRequest sends each reply, by URL, to the next
 * step. Success and failure paths end in sendSuccess(int, ...) or sendError(int, ...), which
 * update the cache, flag the list screen for refresh, broadcast SendQzoneBroad and stop this start
 * of the service.
 */
package com.talberix.xkfriendclient.qzone.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.upload.UploadTaskType;
import com.talberix.util.BitmapUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.qzone.activity.QzoneListActivity;
import com.talberix.xkfriendclient.qzone.httpjson.UploadContentJson;
import com.talberix.xkfriendclient.qzone.httpjson.UploadImagesJson;
import com.talberix.xkfriendclient.qzone.model.PublishQzoneInfo;
import com.talberix.xkfriendclient.qzone.model.QzoneSendContentRequest;
import com.talberix.xkfriendclient.qzone.model.UploadPictrueMsg;
import com.talberix.xkfriendclient.wallet.modle.CreateUserScoreData;
import com.talberix.xkfriendclient.wallet.services.CreateUserScoreService;

import java.util.List;

public class UploadQzonePicsService extends Service implements OkHttpListener {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		new Thread() {
			public void run() {
				// Gives this worker thread a Looper. The answers come on the main thread, so it is
				// quit once the first request is sent: loop() then returns and the thread ends.
				Looper.prepare();
				// The caller must put the post under UPLOAD_DATA. The picture count comes from
				// mImageOriginalUrlList, and with no pictures the text is sent at once with an
				// empty id list.
				PublishQzoneInfo info = (PublishQzoneInfo) intent.getSerializableExtra("UPLOAD_DATA");
				int picNum = info.mImageOriginalUrlList.size();
				if(picNum > 0) {
					sendPic(0, info, picNum , "", startId);
				}else {
					sendContent(info, picNum, "", startId);
				}
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}.start();
		
		// 3 is Service.START_REDELIVER_INTENT, so if the process is killed before stopSelf, the
		// intent is delivered again.
		return 3;
	}	
	
	/**
	 * 发送图片
	 * @param index
	 * @param info
	 * @param picNum
	 * @param qpicId
	 * @param startId
	 */
	private void sendPic(int index, PublishQzoneInfo info, int picNum, String qpicId, int startId) {
		
		// index must be within mImageOriginalUrlList; callers pass 0 first, and the reply handler
		// passes each next index.
		String url = URLManger.uploadWholeImage();
		
		//压缩图片 上传
		byte[] bytes = BitmapUtil.compressionPicture(index, info.mImageOriginalUrlList.get(index));
		if (null == bytes) {
			// Shown on the main thread, as this may run on the worker thread, which ends.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					ToastManger.showLongToastOfDefault(getApplicationContext(), "检测到第"+ (index + 1) +"张照片异常!");
				}
			});
			sendError(startId, info);
			return;
		}
		
		BaseRequestJson json = new UploadImagesJson(UploadTaskType.QZONE.getType(), index, bytes);
		JSONObject param = new JSONObject();
		param.put("index", index);
		// These params travel with the request and come back on the reply, since the service keeps
		// no fields of its own between steps.
		param.put("qzoneUploadItem", info);
		param.put("picSize", picNum);
		param.put("qpicId", qpicId);
		param.put("startId", startId);
		json.setLocalParam(param);
		
		OkHttpUtils.request(json, url, this);
	}
	
	/**
	 * 发送内容
	 * @param info
	 * @param picNum
	 * @param qpicId
	 * @param startId
	 */
	private void sendContent(PublishQzoneInfo info, int picNum, String qpicId, int startId) {
		//发布内容
		String url = URLManger.createQuanV25();
		// picNum and the comma-separated qpicId string tell the server which uploaded pictures
		// belong to this post.
		BaseRequestJson json = new UploadContentJson(info.mQzoneContent, App.mUsrInfo.mUserID, info.mDisplayScope, picNum, qpicId);
		JSONObject param = new JSONObject();
		param.put("qzoneUploadItem", info);
		param.put("picSize", picNum);
		param.put("qpicId", qpicId);
		param.put("startId", startId);
		json.setLocalParam(param);
		
		OkHttpUtils.request(json, url, this);
	}

	
	@Override
	public void completeRequest(ResponseResult result) {
		// Replies are told apart by their request URL; a reply that is neither complete nor an
		// error does nothing and leaves the service running.
		if (result.isUrlRequest(URLManger.uploadWholeImage())) {
			if (result.isComplete()) {
				//发送图片成功
				sendSuccess(result);
			}else if (result.isError()) {
				//发送图片失败
				sendError(result);
			}
		}else if (result.isUrlRequest(URLManger.createQuanV25())) {
			if (result.isComplete()) {
				//发送内容成功
				sendContent(result);
			}else if (result.isError()) {
				//发送内容失败
				sendError(result);
			}
		}
	}

	/**
	 * Handles the create-post reply: a result code of 200 takes the new post id from the data, and
	 * any other code counts as a failure.
	 */
	private void sendContent(ResponseResult obj) {
		PublishQzoneInfo info = obj.getLocalParams().getObject("qzoneUploadItem", PublishQzoneInfo.class);
		int startId = obj.getLocalParams().getIntValue("startId");
		CommonBase result = JSON.parseObject(obj.getResult(), CommonBase.class);
		if (result.getMessage().getResultCode() == 200) {
			//发布内容成功
			QzoneSendContentRequest contentId = JSON.parseObject(result.getMessage().getData().toString(), QzoneSendContentRequest.class);
			info.mQzoneId = contentId.getQuanId();
			sendSuccess(startId, info);
		}else {
			//发布内容失败
			sendError(startId, info);
		}
	}

	/**
	 * Grants growth score through CreateUserScoreService, then finds the cached post with the same
	 * mTime, stores its server id, sets status 2 and the local flag, saves the list back and
	 * notifies listeners. If the cache cannot be read, only the refresh flag, the broadcast and
	 * the stop happen.
	 */
	private void sendSuccess(int startId, PublishQzoneInfo info) {
		//加入成长值的修改
		CreateUserScoreData createUserScoreData = new CreateUserScoreData();
		createUserScoreData.setmUserID(App.getUserLoginInfo().mUserID);
		createUserScoreData.setmOpId(3);
		createUserScoreData.setOpName("发布友邻圈赠送成长值");
		Intent intent = new Intent(getApplicationContext(), CreateUserScoreService.class); 
		intent.putExtra("SCOREDATA", createUserScoreData);
		startService(intent);
		
		List<PublishQzoneInfo> infoList = null;
		//读取缓存
		try {
			String json = FriendApplication.pageStorage.getFile("Qzone" + App.mUsrInfo.mUserID);
			infoList = JSON.parseArray(json, PublishQzoneInfo.class);
		} catch (Exception e) {
			MusicLog.printLog("QzoneReleasePicActivity", "获取发布友邻圈缓存异常");
		}
		// Posts are matched by creation time, and only the first cached entry with that mTime is
		// updated.
		for(int i = 0; infoList != null && i < infoList.size(); i++) { 
			if (info.mTime == infoList.get(i).mTime) {
				infoList.get(i).mQzoneId = info.mQzoneId;
				infoList.get(i).mSendPicStatus = 2;
				infoList.get(i).mIsLocal = true;
				break;
			}
		}
		
		QzoneListActivity.mIsNeedRefresh = true;
		
		//缓存
		if (infoList != null) {
			FriendApplication.pageStorage.saveFile("Qzone" + App.mUsrInfo.mUserID, JSON.toJSONString(infoList));
		}
		Intent intent1 = new Intent();
		intent1.setAction("SendQzoneBroad");
		sendBroadcast(intent1);
		
		// stopSelf(startId) stops the service only if no newer start request has arrived, so
		// concurrent publishes keep it alive.
		stopSelf(startId);
	}
	
	private void sendError(ResponseResult obj) {
		int startId = obj.getLocalParams().getIntValue("startId");
		PublishQzoneInfo info = obj.getLocalParams().getObject("qzoneUploadItem", PublishQzoneInfo.class);
		sendError(startId, info);
	}

	/**
	 * Uses the same cache pass as the success path, but every entry with a matching mTime gets
	 * status 3 so the list can show the failed send.
	 */
	private void sendError(int startId, PublishQzoneInfo info) {
		List<PublishQzoneInfo> infoList = null;
		//读取缓存
		try {
			String json = FriendApplication.pageStorage.getFile("Qzone" + App.mUsrInfo.mUserID);
			infoList = JSON.parseArray(json, PublishQzoneInfo.class);
		} catch (Exception e) {
			MusicLog.printLog("QzoneReleasePicActivity", "获取发布友邻圈缓存异常");
		}
		
		for(int i = 0; infoList != null && i < infoList.size(); i++) { 
			if (info.mTime == infoList.get(i).mTime) {
				infoList.get(i).mSendPicStatus = 3;
				infoList.get(i).mIsLocal = true;
			}
		}
		
		QzoneListActivity.mIsNeedRefresh = true;
		
		//缓存
		if (infoList != null) {
			FriendApplication.pageStorage.saveFile("Qzone" + App.mUsrInfo.mUserID, JSON.toJSONString(infoList));
		}
		Intent intent = new Intent();
		intent.setAction("SendQzoneBroad");
		sendBroadcast(intent);
		
		stopSelf(startId);
	}

	/**
	 * Handles one picture reply and chains the next step. With picture ids 11, 22 and 33, qpicId
	 * grows to "11," and then "11,22,", and at index 2 (picSize - 1) the post is sent with
	 * "11,22,33".
	 */
	private void sendSuccess(ResponseResult obj) {
		
		//获取图片id
		CommonBase result = JSON.parseObject(obj.getResult().toString(), CommonBase.class);
		int index = obj.getLocalParams().getIntValue("index");
		int picSize = obj.getLocalParams().getIntValue("picSize");
		PublishQzoneInfo info = obj.getLocalParams().getObject("qzoneUploadItem", PublishQzoneInfo.class);
		String qpicId = obj.getLocalParams().getString("qpicId");
		int startId = obj.getLocalParams().getIntValue("startId");
		
		//判断是否上传成功, 然后解析图片id
		if (result.getMessage().getResultCode() == 200) {
			//发送成功
			UploadPictrueMsg picInfo = JSON.parseObject(result.getMessage().getData().toString(), UploadPictrueMsg.class);
			if (index != picSize - 1) {
				//未完成
				++index; 
				sendPic(index, info, picSize, qpicId + picInfo.getQpicId() + ",", startId);
			}else {
				sendContent(info, picSize, qpicId + picInfo.getQpicId(), startId);
			}
			
		}else {
			//上传失败
			sendError(startId, info);
		}
	}

}
