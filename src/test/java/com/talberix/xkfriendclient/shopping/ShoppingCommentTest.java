/*
 * Follows a product rating from an order through to the product page. ShoppingCommentActivity is
 * opened for order 9 of user 7, and a blank submit is refused with a toast. Then text and one
 * album photo are entered and submitted. The stored bcomment record is read back from the
 * LocalService, and ShoppingInfoActivity for the same product must list that rating. The business
 * and product records are reused from ShoppingInfoTest, so both screens see the same shop and
 * product.
 */
package com.talberix.xkfriendclient.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.Pictures;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.PublishBusinessCommentSuccessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** I9: an order's product is rated; an empty rating is refused, a written one and its photo are stored, the success page opens and (H7) the product's page shows it. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCommentTest {

	/**
	 * One order of user 7 at business 3 for two of product 1 at 12.5, hence paymentPrice 25.0; its
	 * orderId 9 is what the stored rating carries as sourceId.
	 */
	static final String DONE_ORDER = "[{\"orderId\":9,\"userId\":7,\"orderType\":\"mall\",\"status\":\"commed\","
			+ "\"paymentFlg\":true,\"paymentPrice\":25.0,\"score\":0,\"businessInfo\":{\"businessId\":3,\"businessName\":\"茶铺\"},"
			+ "\"productList\":[{\"productId\":1,\"productName\":\"绿茶\",\"currentPrice\":12.5,\"placeNumber\":2,"
			+ "\"busProductCustomizationPropertyId\":11,\"indexPicThumb\":\"\",\"canCommentFlg\":false}]}]";

	@After
	public void tearDown() {
		// Clears the user that ratingStored puts into the static App.mUsrInfo.
		App.mUsrInfo = null;
	}

	@Test
	public void ratingStored() throws Exception {
		LocalService service = new LocalService().put("order", DONE_ORDER).put("business", ShoppingInfoTest.BUSINESS)
				.put("product", ShoppingInfoTest.PRODUCT);
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			App.mUsrInfo = user;
			// as the order list's "rate" button opens it
			final ShoppingCommentActivity activity = Robolectric.buildActivity(ShoppingCommentActivity.class,
					new Intent().putExtra("orderId", 9).putExtra("businessId", 3)).setup().get();
			final ListView products = (ListView) activity.findViewById(R.id.waitlistview);
			// The submit button is clicked only once it is visible along with the single row to
			// rate.
			UiWait.until("product to rate", () -> products.getAdapter().getCount() == 1
					&& activity.findViewById(R.id.btn_submit_order).getVisibility() == View.VISIBLE);

			activity.findViewById(R.id.btn_submit_order).performClick();
			// Nothing has been typed yet, so this first submit must stop at the toast instead of
			// finishing, and the row must still be listed afterwards.
			assertEquals("评价不能为空", ShadowToast.getTextOfLatestToast());
			UiWait.until("product to rate again", () -> products.getAdapter().getCount() == 1);

			// A fresh row view is built from the adapter to reach its EditText, and a touch down
			// and up are dispatched before typing, as a tap on the box would be.
			View row = products.getAdapter().getView(0, null, products);
			EditText text = (EditText) row.findViewById(R.id.edittext);
			long now = SystemClock.uptimeMillis();
			text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
			text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
			text.setText("很好喝");
			// with one photo from the album
			activity.onAlbumClick();
			Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
			ArrayList<String> picked = new ArrayList<>();
			picked.add(Pictures.write(File.createTempFile("tea", ".jpg"), 40, 30, 0, Bitmap.CompressFormat.JPEG).getPath());
			shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("image_list", picked));
			activity.findViewById(R.id.btn_submit_order).performClick();
			// This submit has both text and a photo, so the activity should finish and open the
			// success page.
			UiWait.until("rated", activity::isFinishing);
			Intent done = shadowOf(activity).getNextStartedActivity();
			assertEquals(PublishBusinessCommentSuccessActivity.class.getName(), done.getComponent().getClassName());
			// sourceId 9 is the order, userId 7 is the signed-in user, and productId 1 is the
			// order's only product.
			JSONObject comment = service.awaitRecord("bcomment");
			assertEquals(9L, comment.getLongValue("sourceId"));
			assertEquals(7L, comment.getLongValue("userId"));
			assertEquals("很好喝", comment.getString("content"));
			assertEquals(1L, comment.getLongValue("productId"));

			// H7: the product's page shows the rating as just written, with no reply and with its photo
			final ShoppingInfoActivity product = Robolectric.buildActivity(ShoppingInfoActivity.class,
					new Intent().putExtra("productId", 1L)).setup().get();
			final ListView comments = (ListView) product.findViewById(R.id.lv_shop_comment);
			UiWait.until("rating shown", () -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
			View shown = comments.getAdapter().getView(0, null, comments);
			assertEquals("很好喝", ((TextView) shown.findViewById(R.id.tv_comment)).getText().toString());
			// The time label reads 刚刚 for a rating stored moments earlier, and the photo layout is
			// visible because one picture went with it.
			assertEquals("刚刚", ((TextView) shown.findViewById(R.id.tv_time)).getText().toString());
			assertEquals(View.VISIBLE, shown.findViewById(R.id.showcamera_photoes_layout).getVisibility());
		} finally {
			service.stop();
		}
	}
}
