package com.talberix.datastructure;

/**
 * A sub-category (cateList / subCateList element); isSelect marks the one picked in the list.
 */
public class BusinessTypeSubClass {
	private String cateId;
	private String cateName;
	private boolean isSelect;

	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
