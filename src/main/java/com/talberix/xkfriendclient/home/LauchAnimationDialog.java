/*
 * Shows a centred dialog with a transparent background, a looping five-frame animation, a search
 * entry and a cancel button. onCreate builds the AnimationDrawable and wires both clicks. show
 * starts the animation after the window appears, and dismiss stops it before closing. Tapping
 * search opens ShoppingSearchActivity with the area name from App.getAreaName(1), then closes the
 * dialog.
 */
package com.talberix.xkfriendclient.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.xkfriendclient.shopping.ShoppingSearchActivity;

public class LauchAnimationDialog extends AlertDialog implements View.OnClickListener {
	private ImageView center;
	private AnimationDrawable drawable;
	private LinearLayout search;
	private ImageView cancel;
	public LauchAnimationDialog(Context context) {
		super(context);
	}
	protected LauchAnimationDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	protected LauchAnimationDialog(Context context, int theme) {
		super(context, theme);
	}
	
	
	/**
	 * A private helper so onCreate can call getResources() through the dialog's context.
	 */
	private Resources getResources(){
		return this.getContext().getResources();
	}
	
	/**
	 * Relies on onCreate having run, since drawable is only assigned there.
	 */
	@Override
	public void dismiss() {
		drawable.stop();
		super.dismiss();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.search:
			Intent intent = new Intent();
			intent.setClass(getContext(), ShoppingSearchActivity.class);
			// The area name is passed under the extra key "areaName".
			intent.putExtra("areaName", App.getAreaName(1));
			getContext().startActivity(intent);
			// The dialog closes after the activity starts, which also stops the animation through
			// the overridden dismiss.
			dismiss();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.animation_dialog);
		center = (ImageView) findViewById(R.id.center);
		
		// Five frames at 120 ms each make a 600 ms cycle, and setOneShot(false) repeats it until
		// dismiss stops it.
		drawable = new AnimationDrawable();
		drawable.addFrame(getResources().getDrawable(R.drawable.amination_1), 120);
		drawable.addFrame(getResources().getDrawable(R.drawable.amination_2), 120);
		drawable.addFrame(getResources().getDrawable(R.drawable.amination_3), 120);
		drawable.addFrame(getResources().getDrawable(R.drawable.amination_4), 120);
		drawable.addFrame(getResources().getDrawable(R.drawable.amination_5), 120);
		drawable.setOneShot(false);
		center.setImageDrawable(drawable);
		
		search = (LinearLayout) findViewById(R.id.search);
		cancel = (ImageView) findViewById(R.id.cancel);
		search.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
		// A back press or a touch outside also closes the dialog.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The background colour has zero alpha, so only the layout's own views are visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
	}
	
	/**
	 * super.show() runs onCreate on first display, so drawable exists before start() is called
	 * here.
	 */
	@Override
	public void show() {
		super.show();
		drawable.start();
	}
}
