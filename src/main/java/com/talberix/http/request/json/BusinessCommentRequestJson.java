/*
 * Holds one business comment's five values, fixed at construction. buildChildJsonContent writes
 * them into the inherited mDataJsonObj, under keys that match the field names.
 */
package com.talberix.http.request.json;

public class BusinessCommentRequestJson extends BaseRequestJson
{

	public BusinessCommentRequestJson(long sourceId, int cmtType, long fromUserId, String cmtContent,
			float star)
	{
		super();
		this.sourceId = sourceId;
		this.cmtType = cmtType;
		this.fromUserId = fromUserId;
		this.cmtContent = cmtContent;
		this.star = star;
	}

	private long sourceId;

	private int cmtType;

	private long fromUserId;

	private String cmtContent;

	private float star;

	@Override
	protected void buildChildJsonContent()
	{
		// The float star is stored exactly as passed in, with no range check.
		mDataJsonObj.put("fromUserId", fromUserId);
		mDataJsonObj.put("sourceId", sourceId);
		mDataJsonObj.put("cmtType", cmtType);
		mDataJsonObj.put("cmtContent", cmtContent);
		mDataJsonObj.put("star", star);
	}

}
