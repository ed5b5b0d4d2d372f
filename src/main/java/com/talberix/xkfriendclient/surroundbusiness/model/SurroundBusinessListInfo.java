/*
 * Plain holder for one row of a business list, with getters and setters only.
 */
package com.talberix.xkfriendclient.surroundbusiness.model;

/**
 * A surrounding business (buss58List element): name, title, phone, picture, rating (star) and\ndistance in km.
 */
public class SurroundBusinessListInfo {
	/**
	 * The business id; SurroundBusinessDetailInfo has a field of the same name.
	 */
	private long service_id;
	private String title;
	private String company_name;
	private String phone;
	private String qpic_url;
	/**
	 * The rating as a float, so it can hold fractions.
	 */
	private float star;
	/**
	 * Held as a float, so fractions of a kilometre are kept, unlike the whole-number distance in
	 * LinLiDetail.
	 */
	private float distance;

	public long getService_id() {
		return service_id;
	}

	public void setService_id(long service_id) {
		this.service_id = service_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getQpic_url() {
		return qpic_url;
	}

	public void setQpic_url(String qpic_url) {
		this.qpic_url = qpic_url;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}
}
