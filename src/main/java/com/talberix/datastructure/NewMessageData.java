/*
 * Holds one like or comment notice of the circle: the post it concerns, the acting user's id, name
 * and photo, and when it happened, filled and read through getters and setters.
 */
package com.talberix.datastructure;

/**
 * A circle message (messageDeatilList element): type 0 = someone liked a post, 1 = a comment;\nthe post (quanId, its text and first picture), who did it and when (createTime, ms).
 */
public class NewMessageData {
	private int type;
	/**
	 * The post's id is a long, so the post the notice points to can be opened or looked up by it.
	 */
	private long quanId;
	private String quanContent;
	private String quanFirstPic;
	private String commentContent;
	/**
	 * This is the user who liked or commented, not the author of the post.
	 */
	private long userId;
	private String userName;
	private String userPhoto;
	/**
	 * Milliseconds since the epoch, so new java.util.Date(createTime) gives the moment directly,
	 * with no scaling, unlike a count of seconds.
	 */
	private long createTime;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getQuanId() {
		return quanId;
	}

	public void setQuanId(long quanId) {
		this.quanId = quanId;
	}

	public String getQuanContent() {
		return quanContent;
	}

	public void setQuanContent(String quanContent) {
		this.quanContent = quanContent;
	}

	public String getQuanFirstPic() {
		return quanFirstPic;
	}

	public void setQuanFirstPic(String quanFirstPic) {
		this.quanFirstPic = quanFirstPic;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
