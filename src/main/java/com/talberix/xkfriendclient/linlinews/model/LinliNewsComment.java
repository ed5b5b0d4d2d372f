/*
 * Plain holder with getters and setters only; no value is checked.
 */
package com.talberix.xkfriendclient.linlinews.model;

/**
 * A comment on a neighbours' news item (commentInfo element of getLinliNewsComment): who wrote it,\nto whom it replies, its text; sourceId and commentId identify it for deletion.
 */
public class LinliNewsComment {
	/**
	 * commentId and sourceId are kept apart, and both are held so the comment can be named in a
	 * delete request.
	 */
	private long commentId;
	private long sourceId;
	/**
	 * The news item this comment belongs to.
	 */
	private long newsId;
	private long userId;
	private String userName;
	/**
	 * toUserId and toUserName name the user being answered; userId and userName name the writer.
	 */
	private long toUserId;
	private String toUserName;
	/**
	 * The comment text itself.
	 */
	private String comment;

	public long getCommentId() {
		return commentId;
	}

	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}

	public long getSourceId() {
		return sourceId;
	}

	public void setSourceId(long sourceId) {
		this.sourceId = sourceId;
	}

	public long getNewsId() {
		return newsId;
	}

	public void setNewsId(long newsId) {
		this.newsId = newsId;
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

	public long getToUserId() {
		return toUserId;
	}

	public void setToUserId(long toUserId) {
		this.toUserId = toUserId;
	}

	public String getToUserName() {
		return toUserName;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
