/*
 * Plain Serializable holder for one address record, read and written only through its getters and
 * setters, with no checks on the values.
 */
package com.talberix.datastructure;

import java.io.Serializable;

public class AddressListEntity implements Serializable {

	/**
	 * Every String field stays null until its setter runs.
	 */
	private String name;
	private String card_id;
	private String contact;
	private String address;
	private String cityName;
	private String provinceName;
	/**
	 * Starts at 0 and changes only through setAddressId.
	 */
	private int addressId;
	/**
	 * False until setDefaultFlg(true); nothing here keeps only one address marked default across a
	 * list.
	 */
	private boolean defaultFlg;

	public String getAddress() {
		return address;
	}

	public int getAddressId() {
		return addressId;
	}

	public String getCard_id() {
		return card_id;
	}

	public String getCityName() {
		return cityName;
	}

	public String getContact() {
		return contact;
	}

	public String getName() {
		return name;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public boolean isDefaultFlg() {
		return defaultFlg;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setDefaultFlg(boolean defaultFlg) {
		this.defaultFlg = defaultFlg;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

}
