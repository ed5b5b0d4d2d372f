/*
 * Holds one page of the notice list response as parsed by fastjson. PropertyNoticeActivity appends
 * baseNewsInfo only when it is non-null and non-empty.
 */
package com.talberix.xkfriendclient.propertynotice.model;

import com.talberix.xkfriendclient.qzone.model.PageInfo;

import java.util.ArrayList;

public class PropertyNoticeList {

	private PageInfo apageInfo;

	private ArrayList<PropertyNoticeItem> baseNewsInfo;

	public PageInfo getApageInfo() {
		return apageInfo;
	}

	public void setApageInfo(PageInfo apageInfo) {
		this.apageInfo = apageInfo;
	}

	public ArrayList<PropertyNoticeItem> getBaseNewsInfo() {
		return baseNewsInfo;
	}

	public void setBaseNewsInfo(ArrayList<PropertyNoticeItem> baseNewsInfo) {
		this.baseNewsInfo = baseNewsInfo;
	}
}
