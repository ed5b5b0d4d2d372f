/*
 * Keeps at most one MyRadioButton checked among the buttons that report to it. Each button calls
 * addChecked after its state changes; the group then unchecks the previous button and tells the
 * listener.
 */
package com.talberix.xkfriendclient.dispatch;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

public class MyChoiceGroup extends LinearLayout {
	private MyRadioButton current = null;
	private int count = 1;
	private SparseArray array = new SparseArray<>();
	private CheckedChangeListener listener;

	public interface CheckedChangeListener {
		public void checkedChange(boolean bln, View view);
	}

	/**
	 * Called by a button after setChecked. Rechecking the current button returns without
	 * notifying, and unchecking the current button clears current.
	 */
	public void addChecked(final MyRadioButton button) {

		if (button.isChecked()) {
			if (current == button) {
				return;
			}
			if (current == null) {
				current = button;
			} else {
				// This re-enters addChecked for the old button, which clears current and notifies
				// false, so the listener sees the old button turn off before the new one turns on.
				current.setChecked(false);
				current = button;
			}
		} else if (current == button) {
			current = null;
		}
		if (getListener() != null) {
			getListener().checkedChange(button.isChecked(), button);
		}
	}

	public MyChoiceGroup(Context context) {

		super(context);
		this.initArray();
	}

	public MyChoiceGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initArray();
	}

	private void initArray() {
	}

	public int getCount() {
		this.initArray();
		return count;
	}

	public void setCount(int count) {
		this.initArray();
		this.count = count;
	}

	public CheckedChangeListener getListener() {
		return listener;
	}

	public void setListener(CheckedChangeListener listener) {
		this.initArray();
		this.listener = listener;
	}

}
