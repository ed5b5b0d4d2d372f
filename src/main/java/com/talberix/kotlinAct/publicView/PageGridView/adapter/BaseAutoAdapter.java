/*
 * Data source of the paged grid: getCounts sets the page count, getItem feeds click callbacks, and
 * getItemView builds each cell.
 */
package com.talberix.kotlinAct.publicView.PageGridView.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 分页菜单格子(AutoMaticPageGridView)的数据源：格子数、每格的数据和视图。
 */
public abstract class BaseAutoAdapter {

	public abstract int getCounts();

	public abstract Object getItem(int position);

	public abstract View getItemView(int position, ViewGroup parent);
}
