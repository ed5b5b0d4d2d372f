/*
 * Scans QR codes by opening the camera once the preview surface exists and asking it for one frame
 * at a time. Each frame's luminance is decoded with zxing, and a miss re-arms the one-shot
 * callback so the next frame is tried. The first non-empty text goes to handleResult, which opens
 * a user homepage for all-digit text or shows the text as a toast, and then ends the screen. The
 * camera is held only between surfaceCreated and surfaceDestroyed, which releases it and clears
 * the field.
 */
package com.talberix.xkfriendclient.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talberix.R;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

/**
 * 扫一扫: reads QR codes from the camera preview with zxing. A code that holds a user id (the code
 * ZXingActivity shows) opens that user's homepage; any other text is shown as a toast.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed, so a null here means no camera is
	 * held.
	 */
	private Camera mCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_activity);
		SurfaceView preview = (SurfaceView) findViewById(R.id.capture_preview);
		// The camera is opened only in surfaceCreated, because setPreviewDisplay needs a holder
		// whose surface already exists.
		preview.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera = Camera.open();
			mCamera.setPreviewDisplay(holder);
			// A one-shot callback delivers a single frame and then stops, so onPreviewFrame must
			// register again to receive another.
			mCamera.setOneShotPreviewCallback(this);
			mCamera.startPreview();
		} catch (Exception e) {
			ToastManger.showToastOfDefault(this, R.string.capture_camera_failed);
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null) {
			// The callback is detached before the preview stops and the camera is released, so
			// this activity is no longer called with frames.
			mCamera.setOneShotPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/** One preview frame (NV21): its luminance plane is decoded; with no code in it the next frame is asked for. */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The frame size is read from the current preview size, and the crop covers the whole
		// frame with no mirroring. For example, 640x480 reads the first 307200 bytes, the
		// luminance plane.
		Camera.Size size = camera.getParameters().getPreviewSize();
		Result result;
		try {
			result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
							size.width, size.height, false))));
		} catch (Exception e) {
			// The zxing reader throws instead of returning null when a frame holds no readable
			// code, so every failure arrives here as no result.
			result = null;
		}
		// Empty text counts as a miss, so scanning goes on until a non-empty code is decoded.
		if (result == null || TextUtils.isEmpty(result.getText())) {
			camera.setOneShotPreviewCallback(this);
			return;
		}
		handleResult(result.getText().trim());
	}

	private void handleResult(String text) {
		// A digit run too long for a long, e.g. twenty nines, passes isDigitsOnly but makes
		// parseLong throw, and is then shown as a toast.
		if (TextUtils.isDigitsOnly(text)) {
			Intent intent = new Intent(this, OtherUserHomepageActivity.class);
			try {
				intent.putExtra("tag_userid", Long.parseLong(text));
				startActivity(intent);
			} catch (NumberFormatException e) {
				ToastManger.showToastOfDefault(this, text);
			}
		} else {
			ToastManger.showToastOfDefault(this, text);
		}
		// Whichever branch ran, the scan ends after the first decoded code, and surfaceDestroyed
		// then releases the camera.
		finish();
	}
}
