/*
 * Pairs a reminder-count object with a user-photo object; both stay null until their setters run.
 */
package com.talberix.datastructure;

public class MessageRemindData {
	private RemindNumData remindNum;
	private UserPhotoData userPhoto;

	public RemindNumData getRemindNum() {
		return remindNum;
	}

	public UserPhotoData getUserPhoto() {
		return userPhoto;
	}

	public void setRemindNum(RemindNumData remindNum) {
		this.remindNum = remindNum;
	}

	public void setUserPhoto(UserPhotoData userPhoto) {
		this.userPhoto = userPhoto;
	}

}
