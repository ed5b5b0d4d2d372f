/*
 * Shows an update notice whose text comes from the constructor. The notice uses the
 * xk_update_dialog layout and reports ok-button clicks to a listener. The description is stored
 * when the dialog is built and written into the TextView only in onCreate. The dialog does not
 * dismiss itself; the listener decides what happens next.
 */
package com.talberix.xkfrienddiag;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talberix.R;

public class UpdateDialog extends Dialog implements android.view.View.OnClickListener {
	private Button IBSubmit;
	private TextView UpdateContent;
	private UpdateClickListener mListener;
	public Context ctx;
	public String Des;

	public UpdateDialog(Context context, UpdateClickListener mListener,
			String des) {
		super(context);
		ctx = context;
		Des = des;
		this.mListener = mListener;
	}

	@Override
	public void onClick(View v) {
		// Only the ok button id is handled, and it calls onRight without closing the dialog.
		switch (v.getId()) {
		case R.id.xk_update_id_ok:
			mListener.onRight();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the window feature request to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xk_update_dialog);
		IBSubmit = (Button) findViewById(R.id.xk_update_id_ok);
		UpdateContent = (TextView) findViewById(R.id.xk_update_content);
		// Des is copied into the view here only, so later changes to Des do not show while the
		// dialog exists.
		UpdateContent.setText(Des);
		IBSubmit.setOnClickListener(this);

	}

	public interface UpdateClickListener {

		public void onRight();

	}

}
