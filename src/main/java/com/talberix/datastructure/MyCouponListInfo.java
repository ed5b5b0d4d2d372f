/*
 * Coupon entry read from a fastjson object, with ids kept as strings.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

public class MyCouponListInfo {
	public String id;
	public String no;
	public String title;
	public String indexPic;
	public String productId;
	public int status;
	/**
	 * json must not be null; an absent status gives 0, and absent strings give null.
	 */
	public MyCouponListInfo(JSONObject json){
		id = json.getString("id");
		no = json.getString("no");
		title = json.getString("title");
		indexPic=json.getString("indexPic");
		productId=json.getString("productId");
		status=json.getIntValue("status");
		}
}
