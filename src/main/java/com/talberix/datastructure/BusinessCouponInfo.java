/*
 * Holds one coupon product for display, filled either from JSON or through setters.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class BusinessCouponInfo implements Serializable{
	private static final long serialVersionUID = -2301235303483594413L;
	
	public String productId;
	public String title;
	public String address;
	/**
	 * The counts and the flag use boxed types, so each stays null when its key is absent. Callers
	 * that unbox them, as in an int comparison, then throw NullPointerException.
	 */
	public Integer surplus;
	public Integer nums;
	public Integer buyed;
	public String indexPicThumb;
	public Boolean getIt;
	
	/**
	 * Leaves every field null until the setters run.
	 */
	public BusinessCouponInfo() {
	}
	
	public String getAddress() {
		return address;
	}
	public Integer getBuyed() {
		return buyed;
	}
	public Boolean getGetIt() {
		return getIt;
	}
	public String getIndexPicThumb() {
		return indexPicThumb;
	}
	public Integer getNums() {
		return nums;
	}
	public String getProductId() {
		return productId;
	}
	public Integer getSurplus() {
		return surplus;
	}
	public String getTitle() {
		return title;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBuyed(Integer buyed) {
		this.buyed = buyed;
	}
	public void setGetIt(Boolean getIt) {
		this.getIt = getIt;
	}
	public void setIndexPicThumb(String indexPicThumb) {
		this.indexPicThumb = indexPicThumb;
	}
	public void setNums(Integer nums) {
		this.nums = nums;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setSurplus(Integer surplus) {
		this.surplus = surplus;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	@Override
	public String toString() {
		// Lists every field, printing null for unset ones.
		return "BusinessCouponInfo [productId=" + productId + ", title=" + title + ", address=" + address + ", surplus=" + surplus + ", nums=" + nums + ", buyed=" + buyed + ", indexPicThumb=" + indexPicThumb + ", getIt=" + getIt + "]";
	}
	
	 /**
	  * Uses getInteger and getBoolean rather than the value getters, which lets absent keys stay
	  * null instead of becoming 0 or false.
	  */
	 public BusinessCouponInfo(JSONObject jsonObject){
		this.productId = jsonObject.getString("productId");
	    this.title = jsonObject.getString("title");
	    this.address =jsonObject.getString("address");
	    this.surplus  = jsonObject.getInteger("surplus");
	    this.nums   = jsonObject.getInteger("buyed");
	    this.buyed = jsonObject.getInteger("teambuy");
	    this.indexPicThumb = jsonObject.getString("indexPicThumb");
	    this.getIt = jsonObject.getBoolean("getIt");
	 }
	
}
