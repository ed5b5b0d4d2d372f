/*
 * Plain public-field record for one home recommendation item.
 */
package com.talberix.datastructure;

/**
 * 首页推荐
 */
public class HomeRecommedData {
	public int id;
	public int sort;
	public String reqType;
	public int isDel;
	public String qpicUrl;
	public String detailedUrl;
	public String title;
}
