/*
 * Builds the data for a picture attestation request: user id, vagId, house and building numbers,
 * and the picture's size, block size, id, type and name, each under its own key.
 */
package com.talberix.http.request.json;

public class GetCommunityPicAttestationRequestJson extends BaseRequestJson {
	private long mUserId;
	private long vagId;
	private String houseNum;
	private String buildNum;
	private int qpicBlockSize;
	private int qpicSize;
	private long qpicId;
	private short qpicType;
	private String qpicname;

	public GetCommunityPicAttestationRequestJson(long userId, long vagId,
			String houseNum, String buildNum, int pictureSize,
			int qpicBlockSize, long qpicId, short qpicType, String qpicname) {
		this.mUserId = userId;
		this.vagId = vagId;
		this.houseNum = houseNum;
		this.buildNum = buildNum;
		this.qpicBlockSize = qpicBlockSize;
		// The constructor's pictureSize argument is stored as qpicSize and comes before
		// qpicBlockSize in the argument list, so callers must keep the two ints in that order.
		this.qpicSize = pictureSize;
		this.qpicId = qpicId;
		this.qpicType = qpicType;
		this.qpicname = qpicname;
	}

	@Override
	protected void buildChildJsonContent() {
		// Both catch blocks are empty, so a failing put drops that key and every key after it with
		// nothing logged.
		try {
			mDataJsonObj.put("userId", Long.valueOf(mUserId));
			mDataJsonObj.put("vagId", Long.valueOf(vagId));
			mDataJsonObj.put("houseNum", houseNum);
			mDataJsonObj.put("buildNum", buildNum);
			mDataJsonObj.put("qpicSize", Integer.valueOf(qpicSize));
			mDataJsonObj.put("qpicBlockSize", Integer.valueOf(qpicBlockSize));
			mDataJsonObj.put("qpicId", Long.valueOf(qpicId));
			mDataJsonObj.put("qpicType", Short.valueOf(qpicType));
			mDataJsonObj.put("qpicname", qpicname);
		} catch (IllegalArgumentException e) {
		} catch (IllegalStateException e) {
		}
	}
}
