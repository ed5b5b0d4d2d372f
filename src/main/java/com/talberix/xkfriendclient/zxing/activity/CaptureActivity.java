package com.talberix.xkfriendclient.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.talberix.util.ToastManger;
import com.talberix.widget.zxing.CaptureResultActivity;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

/**
 * 扫一扫：相机预览中识别二维码<br>
 * A user's code (ZXingActivity: the user id) opens that user's page, a link opens in the web page,
 * any other text goes to the result page.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera mCamera;
	private final MultiFormatReader mReader = new MultiFormatReader();
	private boolean mHandled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView preview = new SurfaceView(this);
		setContentView(preview);
		preview.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCamera = Camera.open();
			mCamera.setPreviewDisplay(holder);
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
		} catch (Exception e) {
			releaseCamera();
			ToastManger.showToastOfDefault(this, "无法打开相机");
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		releaseCamera();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (mHandled) {
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
			mHandled = true;
			handleResult(result.getText());
		} catch (Exception e) {
			// no code in this frame
		} finally {
			mReader.reset();
		}
	}

	private void handleResult(String text) {
		releaseCamera();
		Intent intent = new Intent();
		if (text.length() > 0 && text.length() < 19 && TextUtils.isDigitsOnly(text)) {
			intent.setClass(this, OtherUserHomepageActivity.class);
			intent.putExtra("tag_userid", Long.parseLong(text));
		} else if (text.startsWith("http://") || text.startsWith("https://")) {
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("tag_webviewurl", text);
		} else {
			intent.setClass(this, CaptureResultActivity.class);
			intent.putExtra("result", text);
		}
		startActivity(intent);
		finish();
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
}
