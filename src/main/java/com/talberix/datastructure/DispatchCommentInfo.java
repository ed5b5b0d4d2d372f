/*
 * Carries one comment's text, time, point value (kept as a String) and a list of illustration
 * entries, each pairing a thumbnail URL with a full URL.
 */
package com.talberix.datastructure;

import java.util.List;

public class DispatchCommentInfo {

	private String commentContent;

	private String commentTime;

	private List<IllustrateUrlList> illustrateUrlList;

	private String point;

	public String getCommentContent() {
		return commentContent;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public List<IllustrateUrlList> getIllustrateUrlList() {
		return illustrateUrlList;
	}

	public String getPoint() {
		return point;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public void setIllustrateUrlList(List<IllustrateUrlList> illustrateUrlList) {
		this.illustrateUrlList = illustrateUrlList;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	/**
	 * IllustrateUrlList is a non-static inner class, so each instance is bound to an enclosing
	 * DispatchCommentInfo and is created as outer.new IllustrateUrlList(). Despite the name, one
	 * instance holds a single thumbnail/full URL pair.
	 */
	public class IllustrateUrlList {

		private String illustrateThumbUrl;

		private String illustrateUrl;

		public String getIllustrateThumbUrl() {
			return illustrateThumbUrl;
		}

		public String getIllustrateUrl() {
			return illustrateUrl;
		}

		public void setIllustrateThumbUrl(String illustrateThumbUrl) {
			this.illustrateThumbUrl = illustrateThumbUrl;
		}

		public void setIllustrateUrl(String illustrateUrl) {
			this.illustrateUrl = illustrateUrl;
		}

	}
}
