/*
 * Lets the user crop the image file named by the "path" extra and returns the path of the cropped
 * copy. onCreate decodes the file scaled to the screen width less 40dp into a ClipImageLayout. OK
 * clips the image, saves it under a millisecond timestamp name and returns RESULT_OK with "path".
 * Cancel, or an IOException while saving, finishes without a path.
 */
package com.talberix.xkfriendclient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.util.BitmapUtil;
import com.talberix.util.MusicLog;
import com.talberix.util.Util;
import com.talberix.widget.cropimage.ClipImageLayout;

import java.io.File;
import java.io.IOException;

public class ClipImageActivity extends BaseActivity {
	private ClipImageLayout clipImgLayout;
	private ImageButton mCancel, mSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clip_image_activity);

		clipImgLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
		mSave = (ImageButton) findViewById(R.id.okBtn);
		mCancel = (ImageButton) findViewById(R.id.cancelBtn);
		mSave.setOnClickListener(onClick);
		mCancel.setOnClickListener(onClick);
		String path = getIntent().getStringExtra("path");
		// The "path" extra must be present, because new File(null) throws a NullPointerException.
		File file = new File(path);
		
		
		int screenWidth = FriendApplication.mScreenWidth;
		// The bound is the screen width minus 40dp in pixels; for example, 1080px at density 3
		// gives 1080 - 120 = 960, used for both width and height.
		screenWidth = screenWidth - Util.dip2px(this, 40);
		Bitmap bm = BitmapUtil.scaleImg(file, screenWidth, screenWidth);
		clipImgLayout.setImageDrawable(bm);
	}

	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String path = "";
			switch (v.getId()) {

			case R.id.cancelBtn:
				// No setResult here, so the caller receives the default RESULT_CANCELED.
				finish();
				break;
			case R.id.okBtn:
				try {
					Bitmap bmp = clipImgLayout.clip();
					// The file name is the current time in milliseconds, so two saves in the same
					// millisecond share a name.
					path = BitmapUtil.saveMyBitmap(bmp,System.currentTimeMillis()+"");
				} catch (IOException e) {
					e.printStackTrace();
					MusicLog.printLog("devuser_a", "ClipImageActivity-路径出问题");
					setResult(Activity.RESULT_CANCELED);
					finish();
					// This break skips the success block below, so a failed save never returns
					// RESULT_OK.
					break;
				}
				Intent intent = new Intent();
				intent.putExtra("path", path);
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			}
		}
	};

}
