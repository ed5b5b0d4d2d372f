/*
 * Builds the request body for creating a picture entry: the user id goes out as userId and the
 * description under the key vpicDesc.
 */
package com.talberix.http.request.json;

/**
 * 创建闲照片json
 *
 */
public class CreateVagPicRequestJson extends BaseRequestJson {
	private long mUserId;
	private String mDescription;
	public CreateVagPicRequestJson(long userId, String description) {
		mUserId = userId;
		mDescription = description;
	}
	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("userId", mUserId);
		mDataJsonObj.put("vpicDesc", mDescription);
	}

}
