/*
 * Shows a full-screen popup offering camera, album and cancel choices and reports the tapped
 * choice to a SelectPhotoBtnClickListener. The constructor inflates the layout, routes clicks on
 * the three buttons and on the root view to onClick, and sets a translucent background and an
 * animation. Each click calls one listener method and then dismisses the popup.
 */
package com.talberix.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.talberix.R;

public class SelectPhotoPopWindow extends PopupWindow implements OnClickListener {
	private View mView;
	private View mCamaraRequestBtn;
	private View mAlbumRequestBtn;
	private Button mCancelPopWindowBtn;

	private SelectPhotoBtnClickListener mListener;

	public SelectPhotoPopWindow(Context context, SelectPhotoBtnClickListener listener) {
		super(context);
		// Every click path calls this listener, so a null listener would fail on the first tap.
		mListener = listener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mView = inflater.inflate(R.layout.usercenter_popwindow, null);

		// The root view fills the whole window, so a tap outside the buttons lands here and the
		// default branch treats it as cancel.
		mView.setOnClickListener(this);
		mCamaraRequestBtn = mView.findViewById(R.id.usercenter_popwindow_requestcamara_btn);
		mCamaraRequestBtn.setOnClickListener(this);

		mAlbumRequestBtn = mView.findViewById(R.id.usercenter_popwindow_requestalbum_btn);
		mAlbumRequestBtn.setOnClickListener(this);

		mCancelPopWindowBtn = (Button) mView.findViewById(R.id.usercenter_popwindow_cancel_btn);
		mCancelPopWindowBtn.setOnClickListener(this);

		this.setContentView(mView);

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);

		this.setFocusable(true);

		// ARGB colour: semi-transparent black behind the content.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.dialogAnim);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.usercenter_popwindow_requestcamara_btn:
			mListener.onCamaraClick();
			SelectPhotoPopWindow.this.dismiss();
			break;
		case R.id.usercenter_popwindow_requestalbum_btn:
			mListener.onAlbumClick();
			SelectPhotoPopWindow.this.dismiss();
			break;
		case R.id.usercenter_popwindow_cancel_btn:
			mListener.onCancelClick();
			SelectPhotoPopWindow.this.dismiss();
			break;
		default:
			mListener.onCancelClick();
			SelectPhotoPopWindow.this.dismiss();
			break;
		}
	}

	public interface SelectPhotoBtnClickListener {
		void onCancelClick();
		void onCamaraClick();
		void onAlbumClick();
	}

}
