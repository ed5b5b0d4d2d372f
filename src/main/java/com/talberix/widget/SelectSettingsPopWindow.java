/*
 * Shows a popup with settings, picture and cancel entries and forwards the first two to a
 * SelectSettingsoBtnClickListener. The constructor inflates the layout, registers onClick on the
 * root and on each entry, and sets size, background and outside-touch behaviour. onClick always
 * dismisses before it dispatches.
 */
package com.talberix.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talberix.R;

public class SelectSettingsPopWindow extends PopupWindow implements OnClickListener {
	private View mView;
	private TextView mCancel;
	private TextView mPictrue;
	private TextView mSettings;
	private SelectSettingsoBtnClickListener mListener;

	public SelectSettingsPopWindow(Context context, SelectSettingsoBtnClickListener listener) {
		super(context);
		mListener = listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mView = inflater.inflate(R.layout.usercenter_settings_popwindow, null);
		// The root view is registered too, so a tap on its empty area matches no case and only
		// closes the popup.
		mView.setOnClickListener(this);

		mSettings = (TextView) mView.findViewById(R.id.settings);
		mPictrue = (TextView) mView.findViewById(R.id.pictrue);
		mCancel = (TextView) mView.findViewById(R.id.cancel);

		mSettings.setOnClickListener(this);
		mPictrue.setOnClickListener(this);
		mCancel.setOnClickListener(this);

		this.setContentView(mView);

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		ColorDrawable dw = new ColorDrawable(0x66000000);
		this.setBackgroundDrawable(dw);
		// Being focusable and outside-touchable, with the background drawable set above, lets a
		// touch outside the content close the popup.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.dialogAnim);
	}

	@Override
	public void onClick(View v) {
		// Dismissing first means the popup is already gone when the listener runs, whichever entry
		// was tapped.
		dismiss();
		switch (v.getId()) {
		case R.id.settings:
			mListener.onSettings();
			break;
		case R.id.pictrue:
			mListener.onPictrue();
			break;
		case R.id.cancel:
			break;
		}
	}

	public interface SelectSettingsoBtnClickListener {
		void onSettings();
		void onPictrue();
	}

}
