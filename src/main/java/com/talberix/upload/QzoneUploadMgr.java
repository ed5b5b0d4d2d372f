/*
 * Queues qzone items (type 1) and channel items (type 2) and drives a single QzoneUploadTask
 * through them, taking qzone items before channel items. startUpload builds the task for the head
 * of a queue, and the task then reports back through the listener callbacks. onTempComplete reacts
 * to each server return code: when an item's files are all sent, it removes the item from the
 * stored upload cache, broadcasts the result and advances through updateUploadItem. onUploadError
 * marks the item as failed, moves it to an error list and advances in the same way; qzone failures
 * are also written to storage. Each queue's index 0 must always be the item the task is working
 * on, because the manager removes finished items by position.
 */
package com.talberix.upload;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.http.response.UploadQzonePhotoResult;
import com.talberix.util.MusicLog;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;
import com.talberix.xkfriendclient.qzone.model.PublishQzoneInfo;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class QzoneUploadMgr implements IUploadTaskListener {
	private String Tag = "QzoneUploadTask";
	/**
	 * Created on the first getInstance call; later calls ignore their context, so the first
	 * caller's context sends every broadcast.
	 */
	private static QzoneUploadMgr mInstance;
	public static final String QZONE_UPDATE_ACTION="qzone_update";
	private Context mContext;
	/**
	 * Pending channel items; index 0 is the one in flight whenever a channel item is being
	 * uploaded.
	 */
	private List<QzoneUploadItem> mChannelUploadList;
	private List<QzoneUploadItem> mChannelErrorList;
	/**
	 * Pending qzone items; these take precedence over channel items both at start and when
	 * advancing.
	 */
	private List<QzoneUploadItem> mQzoneUploadList;
	/**
	 * Collects failed qzone items only until they are written to storage in onUploadError.
	 */
	private List<QzoneUploadItem> mQzoneErrorList;
	private QzoneUploadTask mUploadTask;
	/**
	 * Counts 5005 replies for the current item; it is reset by startUpload and whenever the task
	 * moves to another item.
	 */
	private int mRetryCount = 0;

	private QzoneUploadMgr(Context context) {
		this.mContext = context;
	}

	public QzoneUploadMgr(Context context, PublishQzoneInfo info) {
	}

	public static QzoneUploadMgr getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new QzoneUploadMgr(context);
		}
		return mInstance;
	}

	/**
	 * Nothing is sent until startUpload is called; adding items during an upload extends the queue
	 * the running task will reach.
	 */
	public void addQzoneUploadItem(QzoneUploadItem item) {
		if (mQzoneUploadList == null) {
			MusicLog.printLog("QzoneUploadMgr", "添加一条记录" + item.toString());
			mQzoneUploadList = new ArrayList<QzoneUploadItem>();
		}
		mQzoneUploadList.add(item);
	}

	public void addChannelUploadItem(QzoneUploadItem item) {
		if (mChannelUploadList == null) {
			mChannelUploadList = new ArrayList<QzoneUploadItem>();
		}
		mChannelUploadList.add(item);
	}
	
	public void addUploadItem(QzoneUploadItem item){
		
	}

	/**
	 * Returns false only when both queues are null or empty. If a task already exists it keeps
	 * running and true is returned, so calling this mid-upload does not restart anything.
	 */
	public boolean startUpload() {
		MusicLog.printLog(Tag, "startUpload");

		mRetryCount = 0;
		if ((mQzoneUploadList == null || mQzoneUploadList.size() == 0)
				&& (mChannelUploadList == null || mChannelUploadList.size() == 0)) {
			MusicLog.printLog(Tag, "startUpload  mUploadList null");
			return false;
		}
		if (mUploadTask == null) {
			MusicLog.printLog(Tag, "mUploadTask  null");
			if (mQzoneUploadList != null && mQzoneUploadList.size() > 0) {
				MusicLog.printLog(Tag, "mQzoneUploadList  not null");
				mUploadTask = new QzoneUploadTask(mQzoneUploadList.get(0));
			} else {
				MusicLog.printLog(Tag, "mChannelUploadList  not null");
				mUploadTask = new QzoneUploadTask(mChannelUploadList.get(0));
			}

			mUploadTask.setIUploadTaskListener(this);
			mUploadTask.upload();
		}
		return true;
	}

	/**
	 * Creates any missing list before wrapping it, so callers never get null lists;
	 * recoveyUploadInfo needs these lists to exist.
	 */
	public OfflineUploadInfo getQzoneUploadInfoList() {
		if (mQzoneUploadList == null) {
			mQzoneUploadList = new ArrayList<QzoneUploadItem>();
		}
		if (mQzoneErrorList == null) {
			mQzoneErrorList = new ArrayList<QzoneUploadItem>();
		}
		return new OfflineUploadInfo(mQzoneUploadList, mQzoneErrorList);
	}

	public OfflineUploadInfo getChannelUploadInfoList() {
		if (mChannelUploadList == null) {
			mChannelUploadList = new ArrayList<QzoneUploadItem>();
		}
		if (mChannelErrorList == null) {
			mChannelErrorList = new ArrayList<QzoneUploadItem>();
		}
		return new OfflineUploadInfo(mChannelUploadList, mChannelErrorList);
	}

	@Override
	public void onUploadError(String errorInfo) {
		Log.v("uploaddev", "onUploadError:   "+errorInfo);
		if (mQzoneErrorList == null) {
			mQzoneErrorList = new ArrayList<QzoneUploadItem>();
		}
		// Without a task there is no current item to mark, so the callback stops here after
		// logging.
		if(mUploadTask==null){
			MusicLog.printLog("uploaddev", "shit");
			return;
		}
		QzoneUploadItem item=mUploadTask.getCurrentUploadItem();
		switch (item.getType()) {
		case 2:
			item.getChannelInfo().mChannelInfo.mIsSend_Succesee=false;
			break;
		case 1:
			item.getQzoneInfo().mSendStatus=3;
			
			break;
		default:
			break;
		}
		// A failed channel item is kept in the channel error list. A failed qzone item is saved
		// together with the entries already cached, then the in-memory error list is emptied.
		if (item.getType() == 2) {
			if (mChannelErrorList == null) {
				mChannelErrorList = new ArrayList<QzoneUploadItem>();
			}
			mChannelErrorList.add(item);
		} else {
			mQzoneErrorList.add(mUploadTask.getCurrentUploadItem());
			// Example: one new failure plus two entries already cached gives three saved entries,
			// with the new one first. getCacheInfo adds the same prefix, so the read and the write
			// use the same key.
			List<PublishQzoneInfo> list = new ArrayList<PublishQzoneInfo>();
			for (QzoneUploadItem qv : mQzoneErrorList) {
				list.add(qv.getQzoneInfo());
			}
			List<PublishQzoneInfo> cacheInfoList = getCacheInfo("MY"
					+ App.getUserLoginInfo().mUserID);
			if (cacheInfoList != null) {
				list.addAll(cacheInfoList);
			}
			FriendApplication.pageStorage.saveFile(
					"QzoneReleasePicActivity"
							+ "MY" + App.getUserLoginInfo().mUserID,
					JSON.toJSONString(list));
			// Clearing the list keeps the next failure from saving this item a second time.
			mQzoneErrorList.clear();
		}

		// The type is read before updateUploadItem, which may point the task at an item of the
		// other type.
		Intent result = new Intent(QZONE_UPDATE_ACTION);
		result.putExtra("tag_uploaditem", mUploadTask.getCurrentUploadTaskType());
		// When neither queue holds another item, the task is stopped and dropped, so the next
		// startUpload builds a new one.
		if (!updateUploadItem()) {
			mUploadTask.stop();
			mUploadTask = null;
		}
		mContext.sendBroadcast(result);
	}

	@Override
	public void onUploadProgress(double precent) {
	}

	/**
	 * Any exception while reading or parsing is logged and gives null, which callers treat as an
	 * empty cache.
	 */
	private List<PublishQzoneInfo> getCacheInfo(String key) {
		key = "QzoneReleasePicActivity" + key;
		String content = null;
		List<PublishQzoneInfo> cacheInfoList = null;
		try {
			content = FriendApplication.pageStorage.getFile(key);
			cacheInfoList = JSON.parseArray(content, PublishQzoneInfo.class);
		} catch (Exception e) {
			MusicLog.printLog("QzoneReleasePicActivity",
					"获取发布友邻圈缓存异常");
		}
		return cacheInfoList;
	}

	/**
	 * Uses the same lookup as getCacheInfo but parses the stored JSON into upload items.
	 */
	private List<QzoneUploadItem> getCacheQzoneUploadInfo(String key) {
		key = "QzoneReleasePicActivity" + key;
		String content = null;
		List<QzoneUploadItem> cacheInfoList = null;
		try {
			content = FriendApplication.pageStorage.getFile(key);
			cacheInfoList = JSON.parseArray(content, QzoneUploadItem.class);
		} catch (Exception e) {
			MusicLog.printLog("QzoneReleasePicActivity",
					"获取发布友邻圈缓存异常");
		}
		return cacheInfoList;
	}

	@Override
	public void onUploadFinish() {
		MusicLog.printLog(Tag, "上传完成");
	}

	@Override
	public void onTempComplete(ByteArrayOutputStream response) {
		MusicLog.printLog("onTempComplete", response.toString());
		UploadQzonePhotoResult res = new UploadQzonePhotoResult(
				response.toString());
		switch (res.mReturnCode) {
		case 200:
			// A false result means the current item has nothing left to send, so it is finished
			// here; otherwise the task carries on with the same item.
			if (!mUploadTask.continueUploadFileList()) {

				List<QzoneUploadItem> cacheInfo = getCacheQzoneUploadInfo("CacheQzoneUpload"
						+ App.getUserLoginInfo().mUserID);
				QzoneUploadItem currentUploadItem = mUploadTask
						.getCurrentUploadItem();
				if (cacheInfo != null) {
					// The cached entries are newly parsed objects, so this removal relies on how
					// QzoneUploadItem defines equality.
					cacheInfo.remove(currentUploadItem);
				}
				// An emptied cache is stored as an empty string rather than as an empty JSON
				// array.
				if (cacheInfo != null && cacheInfo.size() > 0) {
					FriendApplication.pageStorage
							.saveFile(
									"QzoneReleasePicActivity"
											+ "CacheQzoneUpload"
											+ App.getUserLoginInfo().mUserID,
									JSON.toJSONString(cacheInfo));
				} else {
					FriendApplication.pageStorage
							.saveFile(
									"QzoneReleasePicActivity"
											+ "CacheQzoneUpload"
											+ App.getUserLoginInfo().mUserID,
									"");
				}

				Intent result = new Intent(QZONE_UPDATE_ACTION);
				result.putExtra("tag_uploaditem", mUploadTask.getCurrentUploadTaskType());
				// The error broadcast has no result extra, so receivers can tell success by this
				// value.
				result.putExtra("result", 1);
				if (!updateUploadItem()) {
					mUploadTask.stop();
					mUploadTask = null;
				}
				mContext.sendBroadcast(result);
			}
			break;
		case 5005:
			// 重试超过5次后停止上传
			mRetryCount++;
			if (mRetryCount > 5) {
				mUploadTask.stop();
				mUploadTask = null;
				mRetryCount = 0;
			}
			break;
		case 201:
		case 4011:

			// Both codes carry a size in the reply, and that size is passed to the task.
			mUploadTask.setUploadAlreadySize(res.mPicInfo.mPicUploadTempSize);
			break;

		default:
			break;
		}

	}

	/**
	 * 重试
	 */
	public void recoveyUploadInfo(QzoneUploadItem item) {
		switch (item.getType()) {
		case 2:
			mChannelErrorList.remove(item);
			item.getChannelInfo().mChannelInfo.mIsSend_Succesee=true;
			mChannelUploadList.add(item);
			break;
		case 1:
			mQzoneErrorList.remove(item);
			item.getQzoneInfo().mSendStatus=2;
			mQzoneUploadList.add(item);
			break;
		default:
			break;
		}
	}

	/**
	 * 删除
	 */
	public void removeUploadItem(QzoneUploadItem item) {
		switch (item.getType()) {
		case 2:
			mChannelErrorList.remove(item);
			break;
		case 1:
			mQzoneErrorList.remove(item);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onStopUpload() {
		
	}

	/**
	 * Example: with qzone [A] and channel [B], finishing A leaves the qzone queue empty, so B is
	 * handed to the task and true is returned. Finishing B then returns false.
	 */
	private boolean updateUploadItem() {
		mRetryCount = 0;
		if(mUploadTask.getCurrentUploadTaskType() == 1){
			mQzoneUploadList.remove(0);
		}else if(mUploadTask.getCurrentUploadTaskType() == 2){
			mChannelUploadList.remove(0);
		}
		if (mQzoneUploadList != null && mQzoneUploadList.size() != 0) {
			QzoneUploadItem item=mQzoneUploadList.get(0);
			mUploadTask.updateUploadItem(item);
			
			return true;
		} else if (mChannelUploadList != null && mChannelUploadList.size() != 0) {
			QzoneUploadItem item=mChannelUploadList.get(0);
			mUploadTask.updateUploadItem(item);
			
			return true;
		}
		return false;
	}
}
