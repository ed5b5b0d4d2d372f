/*
 * Plain Serializable holder whose fields and accessors keep their underscore names, such as
 * getCompany_name, as they stand.
 */
package com.talberix.xkfriendclient.surroundbusiness.model;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * A surrounding business in detail (baseBussiness58): name, contact and phone, address, service\narea (area_param), description, rating (star), its pictures and the page to share.
 */
public class SurroundBusinessDetailInfo implements Serializable {
	/**
	 * Fixed at 1 so serialized copies stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The business id; SurroundBusinessListInfo has a field of the same name.
	 */
	private long service_id;
	private String company_name;
	/**
	 * contact is a person's name; phone is the number to call.
	 */
	private String contact;
	private String phone;
	private String company_address;
	/**
	 * Free text for the area the business serves.
	 */
	private String area_param;
	private String content;
	/**
	 * The rating as a float, so it can hold fractions such as 4.5.
	 */
	private float star;
	/**
	 * A single main picture, apart from the gallery in picList.
	 */
	private String qpic_url;
	/**
	 * ArrayList rather than List, because it is both declared and serialized as this type.
	 */
	private ArrayList<String> picList;
	/**
	 * The page to share, as a URL.
	 */
	private String shareUrl;

	public long getService_id() {
		return service_id;
	}

	public void setService_id(long service_id) {
		this.service_id = service_id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCompany_address() {
		return company_address;
	}

	public void setCompany_address(String company_address) {
		this.company_address = company_address;
	}

	public String getArea_param() {
		return area_param;
	}

	public void setArea_param(String area_param) {
		this.area_param = area_param;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

	public String getQpic_url() {
		return qpic_url;
	}

	public void setQpic_url(String qpic_url) {
		this.qpic_url = qpic_url;
	}

	public ArrayList<String> getPicList() {
		return picList;
	}

	public void setPicList(ArrayList<String> picList) {
		this.picList = picList;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
