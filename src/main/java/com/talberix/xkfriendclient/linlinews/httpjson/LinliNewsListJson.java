package com.talberix.xkfriendclient.linlinews.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class LinliNewsListJson extends BaseRequestJson {
	long mUserId;
	long vagId;
	String newsTitle;
	long mOtherUserId;
	int mPageSize;
	int mPageNum;
	int type = 0; // 0代表首页，1代表用户

	public LinliNewsListJson(long userId, long vagId, String newsTitle,
			int pageSize, int pageNum, int type) {
		mUserId = userId;
		this.vagId = vagId;
		this.newsTitle = newsTitle;
		mPageSize = pageSize;
		mPageNum = pageNum;
		this.type = type;
	}

	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();

		// Type 0 sends the numeric vagId and no seachByUserId. Any other type sends vagId as an
		// empty string and adds seachByUserId. newsTitle is sent empty when it was not set.
		if (type == 0) {
			mDataJsonObj.put("userId", mUserId);
			mDataJsonObj.put("vagId", vagId);
			mDataJsonObj.put("newsTitle", newsTitle == null ? "" : newsTitle);
			mDataJsonObj.put("pageSize", mPageSize);
			mDataJsonObj.put("pageCurrNo", mPageNum);
		} else {
			mDataJsonObj.put("userId", mUserId);
			mDataJsonObj.put("vagId", "");
			mDataJsonObj.put("newsTitle", newsTitle == null ? "" : newsTitle);
			mDataJsonObj.put("pageSize", mPageSize);
			mDataJsonObj.put("pageCurrNo", mPageNum);
			mDataJsonObj.put("seachByUserId", mOtherUserId);
		}

	}

	/**
	 * This constructor leaves vagId at 0 and newsTitle null. With type 0 it would send vagId 0.
	 */
	public LinliNewsListJson(long userId, long otherUserId, int pageSize,
			int pageNum, int type) {
		mUserId = userId;
		mOtherUserId = otherUserId;
		mPageSize = pageSize;
		mPageNum = pageNum;
		this.type = type;
	}
}
