package com.talberix.xkfriendclient.surroundbusiness.model;

/**
 * A second-level category of surrounding businesses (categoryList element): id, name and icon.
 */
public class SurroundSecondTypeInfo {
	private long c_id;
	private String c_name;
	private String photos;

	public long getC_id() {
		return c_id;
	}

	public void setC_id(long c_id) {
		this.c_id = c_id;
	}

	public String getC_name() {
		return c_name;
	}

	public void setC_name(String c_name) {
		this.c_name = c_name;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}
}
