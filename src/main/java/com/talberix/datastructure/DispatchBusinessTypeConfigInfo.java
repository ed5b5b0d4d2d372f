/*
 * Describes one first-level category: its String id, its name, an int icon value, a selected flag
 * and the BusinessTypeSubClass entries beneath it.
 */
package com.talberix.datastructure;

import java.util.List;

public class DispatchBusinessTypeConfigInfo {

	private String firstCateId;

	private String firstCateName;

	private int iconRes;

	private boolean isSelect;

	private List<BusinessTypeSubClass> subCateList;

	public String getFirstCateId() {
		return firstCateId;
	}

	public String getFirstCateName() {
		return firstCateName;
	}

	public int getIconRes() {
		return iconRes;
	}

	public List<BusinessTypeSubClass> getSubCateList() {
		return subCateList;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setFirstCateId(String firstCateId) {
		this.firstCateId = firstCateId;
	}

	public void setFirstCateName(String firstCateName) {
		this.firstCateName = firstCateName;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	/**
	 * The field is named isSelect but its accessors are isSelect() and setSelect(), so bean-style
	 * tools see the property as select.
	 */
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setSubCateList(List<BusinessTypeSubClass> subCateList) {
		this.subCateList = subCateList;
	}

}
