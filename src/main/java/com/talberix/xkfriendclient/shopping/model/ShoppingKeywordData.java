package com.talberix.xkfriendclient.shopping.model;

/**
 * The suggested search word of the mall page (data of getProductKeyword).
 */
public class ShoppingKeywordData {
	private String keyword;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
