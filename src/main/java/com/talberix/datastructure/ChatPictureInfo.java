package com.talberix.datastructure;

public class ChatPictureInfo {
	private static final String DIVIDER_STR = "[&]";

	/** 原图地址 */
	public String mPicUrl;
	/** 小图地址 */
	public String mSmallPicUrl;

	/**
	  * 将大图与小图地址拼接生成要发送的消息体
	  * @param picUrl 大图地址
	  * @param smallPicUrl 小图地址
	  * @return 拼接生成要发送的消息体
	  */
	public static String combinPicUrl(String picUrl, String smallPicUrl) {
		// A null argument is appended as the text "null".
		StringBuffer sb = new StringBuffer();
		sb.append(picUrl).append(DIVIDER_STR).append(smallPicUrl);
		return sb.toString();
	}

	/**
	  * 解析接收到的大图以及小图的地址
	  * @param msg 解析大图以及小图的地址
	  * @return 解析后生成的大图地址以及小图地址
	  */
	public static ChatPictureInfo parser(String msg) {
		String[] strArray = msg.split("\\"+DIVIDER_STR);
		ChatPictureInfo pictureInfo = null;
		// Exactly two parts required; "big[&]" loses its empty trailing part in split and returns
		// null.
		if(strArray.length==2) {
			pictureInfo = new ChatPictureInfo();
			pictureInfo.mPicUrl = strArray[0];
			pictureInfo.mSmallPicUrl = strArray[1];
		}
		return pictureInfo;
	}
}
