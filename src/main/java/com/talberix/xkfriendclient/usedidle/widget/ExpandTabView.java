/*
 * setValue builds one equal-width tab per title and a fresh PopupWindow around an empty
 * FrameLayout. A tap calls toggle, which always closes the open drop-down first, then moves the
 * tapped tab's view into that FrameLayout and shows it under the bar. Only one drop-down is open
 * at a time, and mSelected records which one (-1 for none).
 */
package com.talberix.xkfriendclient.usedidle.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A bar of tabs; a tap on a tab opens its view in a drop-down under the bar, a second tap (or
 * onPressBack) closes it.
 */
public class ExpandTabView extends LinearLayout {

	/**
	 * mTabs and mViews are parallel: the same index names a tab and the view it opens.
	 */
	private final ArrayList<TextView> mTabs = new ArrayList<>();
	private final ArrayList<View> mViews = new ArrayList<>();
	/**
	 * Created in setValue; tabs exist only after setValue, so a tap always finds it.
	 */
	private PopupWindow mPopup;
	/**
	 * -1 means no drop-down is open; close and onPressBack rely on this.
	 */
	private int mSelected = -1;

	public ExpandTabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** One tab per title; views.get(i) is what tab i opens. */
	public void setValue(ArrayList<String> titles, ArrayList<View> views) {
		// Calling setValue again replaces all tabs and builds a new popup.
		removeAllViews();
		mTabs.clear();
		mViews.clear();
		mViews.addAll(views);
		for (int i = 0; i < titles.size(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setText(titles.get(i));
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(index);
				}
			});
			// Width 0 with weight 1 makes the tabs share the bar's width equally.
			addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			mTabs.add(tab);
		}
		FrameLayout holder = new FrameLayout(getContext());
		mPopup = new PopupWindow(holder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public String getTitle(int index) {
		return mTabs.get(index).getText().toString();
	}

	public void setTitle(String title, int index, int color) {
		mTabs.get(index).setText(title);
		mTabs.get(index).setTextColor(color);
	}

	/** Closes the open drop-down; false when none was open. */
	public boolean onPressBack() {
		if (mSelected < 0) {
			return false;
		}
		close();
		return true;
	}

	private void toggle(int index) {
		// Read before close, because close resets mSelected to -1; a tap on the open tab therefore
		// only closes it.
		boolean same = index == mSelected;
		close();
		if (same) {
			return;
		}
		View view = mViews.get(index);
		FrameLayout holder = (FrameLayout) mPopup.getContentView();
		// A view can have only one parent, so it is detached from any earlier one before it goes
		// into the holder.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		holder.addView(view);
		// Views implementing ViewBaseAction are told to show here and to hide in close.
		if (view instanceof ViewBaseAction) {
			((ViewBaseAction) view).show();
		}
		mTabs.get(index).setSelected(true);
		mSelected = index;
		// Opens just below this bar.
		mPopup.showAsDropDown(this);
	}

	private void close() {
		if (mSelected < 0) {
			return;
		}
		View view = mViews.get(mSelected);
		if (view instanceof ViewBaseAction) {
			((ViewBaseAction) view).hide();
		}
		mTabs.get(mSelected).setSelected(false);
		((FrameLayout) mPopup.getContentView()).removeAllViews();
		mPopup.dismiss();
		mSelected = -1;
	}
}
