/*
 * Serves the phone's album from a two-row content provider, opens the picture picker with no
 * pictures held, checks one picture, previews it and confirms. The checks trace one picture, a.jpg
 * in the second row, from the grid cell through the preview intent to the result list.
 */
package com.talberix.xkfriendclient.bigpicture;

import static com.talberix.testing.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.talberix.R;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.testing.ReadOnlyProvider;
import com.talberix.xkfriendclient.MultiBigImageActivity;
import com.talberix.xkfriendclient.MultiImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** S4: picking pictures from the phone's album, previewing the picked ones, handing them back. */
@RunWith(RobolectricTestRunner.class)
public class PickPicturesTest {

	/** The phone's pictures, newest first. */
	public static class Album extends ReadOnlyProvider {
		/**
		 * Ignores the selection and sort, so every query gets the same two rows.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Uses the caller's projection and puts one value per row, so a projection of any
			// width other than one makes addRow throw IllegalArgumentException.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] {"/sdcard/DCIM/b.jpg"});
			// a.jpg is the second row, the one the test later checks at grid position 1.
			c.addRow(new Object[] {"/sdcard/DCIM/a.jpg"});
			return c;
		}
	}

	@Test
	public void pickedPictureIsPreviewedAndReturned() throws Exception {
		Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
		// as PicCommentActivity opens the picker: the pictures it holds already (none)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageActivity.class);
		// An empty list: no pictures picked before the picker opens.
		intent.putStringArrayListExtra("image_list", new ArrayList<String>());
		MultiImageActivity picker = Robolectric.buildActivity(MultiImageActivity.class, intent).setup().get();
		final GridView grid = picker.findViewById(R.id.multiimage_gridview);
		until("album not shown", () -> grid.getChildCount() == 2);
		View confirm = picker.findViewById(R.id.confirm_btn);
		// Confirm stays hidden while nothing is checked.
		assertEquals(View.GONE, confirm.getVisibility());

		((ToggleButton) ((ViewGroup) grid.getChildAt(1)).getChildAt(1)).setChecked(true);
		// Checking the second cell's toggle, a.jpg, shows confirm.
		assertEquals(View.VISIBLE, confirm.getVisibility());

		picker.findViewById(R.id.preview_btn).performClick();
		Intent preview = shadowOf(picker).getNextStartedActivity();
		assertEquals(MultiBigImageActivity.class.getName(), preview.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		ArrayList<PicUrlInfo> shown = (ArrayList<PicUrlInfo>) preview.getSerializableExtra(MultiBigImageActivity.EXTRA_IMAGE_URLS);
		assertEquals(1, shown.size());
		// The preview gets only the checked picture, not both album rows.
		assertEquals("/sdcard/DCIM/a.jpg", shown.get(0).mPicUrl);

		confirm.performClick();
		ShadowActivity shadow = shadowOf(picker);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// The result carries the one checked path under IMAGE_LIST.
		assertEquals(1, shadow.getResultIntent().getStringArrayListExtra(MultiImageActivity.IMAGE_LIST).size());
	}
}
