/*
 * Pairs two URL strings, filled from a fastjson object or given directly.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

public class HouseDetailUrlInfo {
	private String newHouseUrl;
	private String oldHouseUrl;
	/**
	 * A null json leaves both URLs null, and an absent key also gives null from getString.
	 */
	public HouseDetailUrlInfo(JSONObject json) {
		if (json != null) {
			this.newHouseUrl = json.getString("newHouseUrl");
			this.oldHouseUrl = json.getString("oldHouseUrl");
		}
	}
	public String getNewHouseUrl() {
		return newHouseUrl;
	}
	public String getOldHouseUrl() {
		return oldHouseUrl;
	}
	public void setNewHouseUrl(String newHouseUrl) {
		this.newHouseUrl = newHouseUrl;
	}
	public void setOldHouseUrl(String oldHouseUrl) {
		this.oldHouseUrl = oldHouseUrl;
	}
	/**
	 * Takes both URLs as they are, nulls included.
	 */
	public HouseDetailUrlInfo(String newHouseUrl, String oldHouseUrl) {
		this.newHouseUrl = newHouseUrl;
		this.oldHouseUrl = oldHouseUrl;
	}
}
