/*
 * Opens the full-screen picture pager with lists built in the test. The first test passes three
 * pictures starting at index 1 with the number shown and checks the label against the pager's
 * position as the page changes. The second passes one picture and checks that it survives a
 * recreate.
 */
package com.talberix.xkfriendclient.bigpicture;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.xkfriendclient.BigPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** S3: pictures full-screen, paged, with the position shown. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

	@Test
	public void picturesPageWithTheirNumber() {
		ArrayList<PicUrlInfo> pictures = new ArrayList<PicUrlInfo>();
		for (int i = 1; i <= 3; i++) {
			PicUrlInfo p = new PicUrlInfo();
			p.mPicUrl = "/images/p" + i + ".jpg";
			// Small and large URLs are the same path.
			p.mSmallPicUrl = p.mPicUrl;
			pictures.add(p);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigPictureActivity.class);
		intent.putExtra(BigPictureActivity.EXTRA_IMAGE_URLS, pictures);
		// image_index is zero-based here: item 1 is the second picture, so the label reads 2/3.
		intent.putExtra("image_index", 1);
		intent.putExtra("is_show_number", true);
		BigPictureActivity screen = Robolectric.buildActivity(BigPictureActivity.class, intent).setup().get();

		ViewPager pager = screen.findViewById(R.id.pager);
		TextView number = screen.findViewById(R.id.pic_number);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// The label is position plus one over the count: 1 gives 2/3.
		assertEquals("2/3", number.getText().toString());

		pager.setCurrentItem(2);
		// Changing the page updates the label: item 2 gives 3/3.
		assertEquals("3/3", number.getText().toString());
	}

	@Test
	public void aPictureStaysAfterTheScreenTurns() {
		PicUrlInfo p = new PicUrlInfo();
		p.mPicUrl = "/images/p1.jpg";
		p.mSmallPicUrl = p.mPicUrl;
		ArrayList<PicUrlInfo> pictures = new ArrayList<PicUrlInfo>();
		pictures.add(p);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigPictureActivity.class);
		intent.putExtra(BigPictureActivity.EXTRA_IMAGE_URLS, pictures);
		// the system rebuilds the picture pages from their saved state
		BigPictureActivity screen = Robolectric.buildActivity(BigPictureActivity.class, intent).setup().recreate().get();

		// After recreate the pager must still report the one picture.
		ViewPager pager = screen.findViewById(R.id.pager);
		assertEquals(1, pager.getAdapter().getCount());
	}
}
