package com.talberix.xkfriendclient.callback;

import java.io.ByteArrayOutputStream;

/**
 * 上传任务监听
 * 
 */
public interface IUploadTaskListener {

	/**
	 * 任务完成
	 */
	public void onUploadFinish();

	/**
	 * 任务错误
	 * @param errorCode 错误编号
	 */
	public void onUploadError(String errorCode);
	
	/**
	 * 任务进度
	 * @param progress 任务进度
	 */
	public void onUploadProgress(double progress);

	/**
	 * 停止上传
	 */
	public void onStopUpload();
	
	/**
	 * 中间完成
	 * @param responseData 返回数据.
	 */
	public void onTempComplete(ByteArrayOutputStream responseData);
}
