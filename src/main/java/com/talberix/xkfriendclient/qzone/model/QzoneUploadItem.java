/*
 * Tracks one upload job: a source id, the list of files to upload, the task type, the position of
 * the current file, and the byte counts used to compute a progress percentage. getProgress
 * recomputes the percentage on every call and caches it in mUploadProgress.
 */
package com.talberix.xkfriendclient.qzone.model;

import com.talberix.datastructure.ChannelInfo;
import com.talberix.upload.UploadTaskType;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 封装了上传项及其上传进度
 */
public class QzoneUploadItem implements Serializable {

	private int mUploadFilelength;
	private int mUploadAlreadySize;
	private double mUploadProgress;
	private long mSourceId;
	private int mUploadIndex = 0;
	private ChannelInfo mChannelInfo;
	private PublishQzoneInfo mQzoneInfo;

	public List<String> mUploadUrlList;
	public UploadTaskType mType;
	public int mIsEdit = 0;
	
	/**
	 * true:提交内容时候，图片没有发送成功
	 */
	public boolean mIsSendError = false;

	public QzoneUploadItem() {
	}

	/**
	 * Returns done/total as a percentage rounded to one decimal, or 0 when the total is 0; for 1
	 * of 3 bytes, 0.3333 becomes 33.333 and is formatted to 33.3.
	 */
	private double formatDownloadProgress(int downloadAlreadySize,
			int downloadFilelength) {
		if (downloadFilelength == 0) {
			return 0;
		}
		// Locale.US fixes '.' as the decimal separator, so Double.parseDouble can read the
		// formatted text back.
		DecimalFormat df = new DecimalFormat("###.0", new DecimalFormatSymbols(Locale.US));
		if (Double.isNaN(((float) downloadAlreadySize / downloadFilelength))) {
			return 0;
		}
		float doneFraction = (float) downloadAlreadySize / downloadFilelength;
		return Double.parseDouble(df.format(doneFraction * 100));
	}

	public ChannelInfo getChannelInfo() {
		return mChannelInfo;
	}

	/**
	 * 获取进度
	 * 
	 * @return
	 */
	public double getProgress() {
		mUploadProgress = formatDownloadProgress(mUploadAlreadySize, mUploadFilelength);
		return mUploadProgress;
	}
	
	public PublishQzoneInfo getQzoneInfo() {
		return mQzoneInfo;
	}

	public long getSourceId() {
        
		return mSourceId;
	}

	public int getType() {
		return mType.getType();
	}

	public int getUploadFileIndex() {
		return mUploadIndex;
	}

	public void setChannelInfo(ChannelInfo info) {
		mChannelInfo = info;
	}
	
	public void setQzoneInfo(PublishQzoneInfo info) {
		mQzoneInfo = info;
	}


	public void setUploadFileIndex(int index) {
		mUploadIndex = index;
	}

	public QzoneUploadItem(long source_id, List<String> uploadList,
			UploadTaskType type) {
		mSourceId = source_id;
		mUploadUrlList = uploadList;
		mType = type;
	}
}
