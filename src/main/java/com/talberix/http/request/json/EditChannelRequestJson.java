/*
 * Builds the body for editing a channel post: owner, post id, title and content always, and the
 * image count and picture ids only when present.
 */
package com.talberix.http.request.json;

import java.util.List;

/**
 * 编辑朋友圈动态
 *
 *
 */
public class EditChannelRequestJson extends BaseRequestJson {
	private long mUserId;
	private long mChannelId;
	private String mChannelTitle;
	private String mChannelContent;
	private int mImageCount;
	private List<Long> mPicIdList;

	public EditChannelRequestJson(long userId, long channelId,
								  String channelTitle, String channelContent, int imageCount, List<Long> idlist) {
		mUserId = userId;
		mChannelId = channelId;
		mChannelTitle = channelTitle;
		mChannelContent = channelContent;
		mImageCount = imageCount;
		mPicIdList = idlist;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("userId", mUserId);
		mDataJsonObj.put("chanId", mChannelId);
		mDataJsonObj.put("chanTitle", mChannelTitle);
		mDataJsonObj.put("chanContent", mChannelContent);
		// Zero or negative counts are left out, as is a null or empty id list; a count of 0 with
		// an empty list sends just the four fixed keys.
		if(mImageCount>0)
			mDataJsonObj.put("imageCount", mImageCount);
		if(mPicIdList!=null&&mPicIdList.size()>0)
			mDataJsonObj.put("qpicIdList", mPicIdList);
	}

}
