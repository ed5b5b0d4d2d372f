/*
 * Holds one first-level category as a plain bean: its id, its name, an icon resource int, a
 * selection flag and the list of its sub categories.
 */
package com.talberix.datastructure;

import java.util.List;

public class BusinessTypeConfigInfo {
    private int								firstCateId;
    private String							firstCateName;
    private int								iconRes;
    /**
     * Read through isSelect() and written through setSelect(); it starts false.
     */
    private boolean							isSelect;
    /**
     * Null until set; getSubCateList returns this same list, not a copy.
     */
    private List<BusinessTypeSubClass>	subCateList;

    public int getFirstCateId() {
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

    public void setFirstCateId(int firstCateId) {
        this.firstCateId = firstCateId;
    }

    public void setFirstCateName(String firstCateName) {
        this.firstCateName = firstCateName;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setSubCateList(List<BusinessTypeSubClass> subCateList) {
        this.subCateList = subCateList;
    }
}
