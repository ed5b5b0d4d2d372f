/*
 * A LinearLayout that acts as a checkable choice. A click or toggle flips its state, and
 * setChecked swaps the background between two color resources and reports to the enclosing
 * MyChoiceGroup. Unlike a standard radio button, clicking a checked one unchecks it.
 */
package com.talberix.xkfriendclient.dispatch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talberix.R;

public class MyRadioButton extends LinearLayout implements Checkable,
		View.OnClickListener {
	private boolean isChecked;
	private MyChoiceGroup group;
	private ImageView imageView;
	private TextView textView;

	public MyRadioButton(Context context) {
		super(context);
		this.setOnClickListener(this);
	}

	@Override
	public boolean isChecked() {
		return isChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.isChecked = checked;
		setBackgroundResource(isChecked ? R.color.radio_select
				: R.color.radio_select_no);
		// The group is found lazily from the parent on the first setChecked made while attached to
		// a MyChoiceGroup; before that, no group is told.
		if (group == null) {
			View parent = (View) this.getParent();
			if (parent instanceof MyChoiceGroup) {
				group = (MyChoiceGroup) parent;
			}
		}
		if (group != null) {
			group.addChecked(this);
		}
	}

	/**
	 * Unless set through the setters, the first child is taken as the ImageView and the second as
	 * the TextView; each lookup is cached after the first call.
	 */
	public ImageView getImageView() {
		if (imageView == null) {
			imageView = (ImageView) this.getChildAt(0);
		}
		return imageView;
	}

	public TextView getTextView() {
		if (textView == null) {
			textView = (TextView) this.getChildAt(1);
		}
		return textView;
	}

	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		this.setChecked(!this.isChecked());
	}

	@Override
	public void toggle() {
		this.setChecked(!this.isChecked);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
}
