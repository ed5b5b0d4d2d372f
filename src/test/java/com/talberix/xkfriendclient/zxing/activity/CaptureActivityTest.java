/*
 * Drives CaptureActivity with synthetic camera preview frames. openCamera builds the screen and
 * fires surfaceCreated on its preview holder. camera reads the private mCamera field by
 * reflection, and frame draws a picture into an NV21 buffer of the preview size. A blank frame
 * must leave the screen open; a frame holding a QR code for "7" must open
 * OtherUserHomepageActivity for user 7 and finish the screen.
 */
package com.talberix.xkfriendclient.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talberix.R;
import com.talberix.util.QRCodeTool;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** R10: scanning a user's QR code (the one "my QR code" shows) with the camera's preview frames. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	/** An NV21 frame of the camera's preview size holding the picture in its middle. */
	private static byte[] frame(Camera camera, Bitmap picture) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 holds width*height luma bytes followed by half as many interleaved chroma bytes, so
		// the buffer is 3/2 of the pixel count; a 640x480 preview, for example, gives 460800
		// bytes.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		// 128 is neutral chroma, which keeps the frame grey-scale; the luma plane is overwritten
		// below.
		java.util.Arrays.fill(nv21, (byte) 128);
		// Centres the picture; a picture larger than the preview gives a negative offset and is
		// cropped.
		int left = (size.width - picture.getWidth()) / 2;
		int top = (size.height - picture.getHeight()) / 2;
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				int px = x - left;
				int py = y - top;
				boolean inside = px >= 0 && py >= 0 && px < picture.getWidth() && py < picture.getHeight();
				int rgb = inside ? picture.getPixel(px, py) : 0xffffffff;
				// Only the blue channel decides between black and white, which is enough for a
				// black-and-white code; outside the picture the frame is white.
				nv21[y * size.width + x] = (byte) ((rgb & 0xff) > 127 ? 255 : 0);
			}
		}
		return nv21;
	}

	private static Camera camera(CaptureActivity capture) throws Exception {
		// Read by reflection, after openCamera has fired surfaceCreated.
		Field f = CaptureActivity.class.getDeclaredField("mCamera");
		f.setAccessible(true);
		return (Camera) f.get(capture);
	}

	private static CaptureActivity openCamera() {
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.capture_preview);
		// surfaceCreated is fired by hand on every callback registered with the fake holder,
		// standing in for the surface coming up.
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(preview.getHolder());
		}
		return capture;
	}

	@Test
	public void aUserCodeOpensThatUsersHomepage() throws Exception {
		CaptureActivity capture = openCamera();
		Camera camera = camera(capture);
		// a frame with no code in it: the screen asks for the next one
		shadowOf(camera).invokePreviewCallback(frame(camera, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		assertFalse(capture.isFinishing());
		assertNull(shadowOf(capture).getNextStartedActivity());

		// A 300x300 code for "7", centred in the frame.
		shadowOf(camera).invokePreviewCallback(frame(camera, QRCodeTool.createQRBitmap("7", 300, 300)));
		Intent user = shadowOf(capture).getNextStartedActivity();
		assertEquals(OtherUserHomepageActivity.class.getName(), user.getComponent().getClassName());
		// The decoded text arrives as the tag_userid extra, read as a long.
		assertEquals(7L, user.getLongExtra("tag_userid", -1));
		assertTrue(capture.isFinishing());
	}
}
