package com.talberix.datastructure;

/**
 * A business area of a city (areaList element of the businessArea reply).
 */
public class BusinessAreaInfo {
	private String areaName;

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
