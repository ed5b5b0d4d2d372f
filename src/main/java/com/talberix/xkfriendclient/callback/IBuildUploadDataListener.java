package com.talberix.xkfriendclient.callback;

import java.io.ByteArrayOutputStream;

/**
 * 上传数据监听
 *
 */
public interface IBuildUploadDataListener {
	/**
	 * 开始构建数据
	 * 
	 * @param byteData 当前的byteData
	 * @param index 序列号
	 * @param isVideo 当前的类型是否是视频.
	 * @return 更新后的 byteData.
	 */
	public ByteArrayOutputStream onStartHeader(ByteArrayOutputStream byteData, int index, boolean isVideo);

	/**
	 * 结束构建数据
	 * @param byteData 当前的byteData
	 * @return 更新后的 byteData
	 */
	public ByteArrayOutputStream onEndHeader(ByteArrayOutputStream byteData);
}
