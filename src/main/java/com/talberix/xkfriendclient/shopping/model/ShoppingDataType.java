package com.talberix.xkfriendclient.shopping.model;

/**
 * A row of the mall search result list: the group's title row (type 0), its "more" row (type 1) or
 * one hit of the group (type 2, with its data). titleName names the group ("购物", "附近快送", "服务").
 */
public class ShoppingDataType {
	private ShoppingData data;
	private String titleName;
	private int type;

	public ShoppingDataType(ShoppingData data, String titleName, int type) {
		this.data = data;
		this.titleName = titleName;
		this.type = type;
	}

	public ShoppingData getData() {
		return data;
	}

	public String getTitleName() {
		return titleName;
	}

	public int getType() {
		return type;
	}
}
