/*
 * Shows a success screen after a community is submitted, whose OK button closes it.
 */
package com.talberix.xkfriendclient;

import android.os.Bundle;
import android.view.View;

import com.talberix.R;

/** Shown after a missing community was submitted (from the community search). */
public class SubmitPlotSuccActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_plot_succ);
		setHeaderTitle("提交小区");
		findViewById(R.id.submit_plot_succ_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base onClick does nothing, so the button check below decides everything.
		super.onClick(v);
		if (v.getId() == R.id.submit_plot_succ_ok) {
			finish();
		}
	}
}
