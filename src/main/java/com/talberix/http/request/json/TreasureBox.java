/*
 * Plain data holder with a getter and setter per field and no other logic. It does not extend
 * BaseRequestJson, so it is a value object grouped by TreasureBoxTypelist and TreasureBoxlist, not
 * a request. Until a setter runs, each String field is null and each int field is zero.
 */
package com.talberix.http.request.json;

public class TreasureBox {
	private String cateId;
	private String cateName;
	private String first_cate_id;
	/**
	 * Held as an int, not a boolean, so callers compare it against numeric values.
	 */
	private int isLogin;
	private String reqUrl;
	private String treasureBoxPic;
	/**
	 * Its int type matches the value TreasureBoxClickRequestJson sends under treasure_box_id.
	 */
	private int treasure_box_id;
	private String type;
	public String getCateId() {
		return cateId;
	}
	public String getCateName() {
		return cateName;
	}
	public String getFirst_cate_id() {
		return first_cate_id;
	}
	public int getIsLogin() {
		return isLogin;
	}
	public String getReqUrl() {
		return reqUrl;
	}
	public String getTreasureBoxPic() {
		return treasureBoxPic;
	}
	public int getTreasure_box_id() {
		return treasure_box_id;
	}
	public String getType() {
		return type;
	}
	public void setCateId(String cateId) {
		this.cateId = cateId;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}
	public void setFirst_cate_id(String first_cate_id) {
		this.first_cate_id = first_cate_id;
	}
	public void setIsLogin(int isLogin) {
		this.isLogin = isLogin;
	}
	public void setReqUrl(String reqUrl) {
		this.reqUrl = reqUrl;
	}
	public void setTreasureBoxPic(String treasureBoxPic) {
		this.treasureBoxPic = treasureBoxPic;
	}
	public void setTreasure_box_id(int treasure_box_id) {
		this.treasure_box_id = treasure_box_id;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
}
