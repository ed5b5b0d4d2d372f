/*
 * A horizontally paged grid of menu cells. setAdapter splits the adapter's cells into pages of
 * COLUMNS × ROWS = 10. The inner PagerAdapter then builds each page on demand through createPage,
 * which lays the cells out in rows of equal-weight columns. Cell views come from
 * BaseAutoAdapter.getItemView. A click on a cell sends its absolute position and getItem to
 * whatever OnItemClickCallBack is set at click time. The pager's own onMeasure sizes it to its
 * tallest page, so it can wrap its content.
 */
package com.talberix.kotlinAct.publicView.PageGridView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talberix.kotlinAct.publicView.PageGridView.adapter.BaseAutoAdapter;

/**
 * 分页的菜单格子：每页 ROWS 行 COLUMNS 列，多于一页时左右翻页。格子的视图来自 BaseAutoAdapter，
 * 点击一格把它的位置和数据交给 OnItemClickCallBack。
 */
public class AutoMaticPageGridView extends LinearLayout {

	private static final int COLUMNS = 5;
	private static final int ROWS = 2;

	private final ViewPager mPager;
	private BaseAutoAdapter mAdapter;
	private OnItemClickCallBack mCallBack;

	public AutoMaticPageGridView(Context context) {
		this(context, null);
	}

	public AutoMaticPageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mPager = new ViewPager(context) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// 高度取最高的一页
				int height = 0;
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// Pages are measured with an UNSPECIFIED height so each reports its natural
					// height. Only pages the ViewPager currently holds as children are counted.
					child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					height = Math.max(height, child.getMeasuredHeight());
				}
				// The tallest height is then forced as EXACTLY; with no children it is 0.
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			}
		};
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setAdapter(BaseAutoAdapter adapter) {
		mAdapter = adapter;
		final int pageSize = COLUMNS * ROWS;
		// Ceiling division: 23 cells with pageSize 10 give (23 + 9) / 10 = 3 pages, and 0 cells
		// give 0 pages. The count is captured once, here.
		final int pages = (adapter.getCounts() + pageSize - 1) / pageSize;
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int page) {
				// For 23 cells, page 2 covers positions 20 up to min(23, 30) = 23, which is three
				// cells.
				View pageView = createPage(page * pageSize, Math.min(mAdapter.getCounts(), (page + 1) * pageSize));
				container.addView(pageView);
				return pageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public BaseAutoAdapter getAdapter() {
		return mAdapter;
	}

	public void setOnItemClickListener(OnItemClickCallBack callBack) {
		mCallBack = callBack;
	}

	/** 一页：从 from 到 to(不含)的格子，按行排 */
	private View createPage(int from, int to) {
		LinearLayout page = new LinearLayout(getContext());
		page.setOrientation(VERTICAL);
		LinearLayout row = null;
		for (int i = from; i < to; i++) {
			// A new row starts every COLUMNS cells, counted from the page start. Offsets 0 and 5
			// open rows, so a full page of 10 has two rows.
			if ((i - from) % COLUMNS == 0) {
				row = new LinearLayout(getContext());
				row.setWeightSum(COLUMNS);
				page.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			// Copied into a final local so each listener keeps its own position.
			final int position = i;
			View cell = mAdapter.getItemView(position, row);
			cell.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mCallBack != null) {
						mCallBack.OnItemClicked(position, mAdapter.getItem(position));
					}
				}
			});
			// Width 0 with weight 1, against a weightSum of COLUMNS, gives each cell a fifth of
			// the row, even in a last row with fewer cells.
			row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		return page;
	}

	public interface OnItemClickCallBack {
		void OnItemClicked(int position, Object object);
	}
}
