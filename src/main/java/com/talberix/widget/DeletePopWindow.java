/*
 * Pops up a focusable window with a transparent background holding one delete button, either the
 * up or the down variant depending on type. When the button is tapped, it reports a stored
 * position to the listener. The caller sets the position with setPosition before showing. The
 * window dismisses itself before calling back.
 */
package com.talberix.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talberix.R;

public class DeletePopWindow extends PopupWindow implements
View.OnClickListener {

private RelativeLayout mView;

private Button mUpBtn;

private Button mDownBtn;

private DeleteListener mListener;

private int mPosition;

public DeletePopWindow(Context context, int type,
		DeleteListener listener) {
	mListener = listener;
	LayoutInflater inflate = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	mView = (RelativeLayout) inflate.inflate(
			R.layout.delete_popwindow, null);
	mUpBtn = (Button) mView.findViewById(R.id.up);
	mDownBtn = (Button) mView.findViewById(R.id.down);
	// Type 1 shows only the down button and type 0 only the up button. Any other value keeps the
	// visibility set in the layout.
	if (type == 1) {
		mDownBtn.setVisibility(View.VISIBLE);
		mUpBtn.setVisibility(View.GONE);
	} else if (type == 0) {
		mDownBtn.setVisibility(View.GONE);
		mUpBtn.setVisibility(View.VISIBLE);
	}
	setContentView(mView);
	setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
	setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
	setFocusable(true);
	// 实例化一个透明的ColorDrawable
	ColorDrawable dw = new ColorDrawable(0);
	// 设置弹出窗体的背景
	setBackgroundDrawable(dw);
	mUpBtn.setOnClickListener(this);
	mDownBtn.setOnClickListener(this);
}

@Override
public void onClick(View v) {
	// Both buttons share this handler and send the same delete callback with the last position
	// set, which is 0 if setPosition was never called.
	dismiss();
	mListener.onDelete(mPosition);
}

public void setPosition(int position) {
	mPosition = position;
}

public interface DeleteListener {
	void onDelete(int position);
}
}
