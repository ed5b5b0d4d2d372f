/*
 * Robolectric test of MyFavoriteActivity's product tab, with a LocalService holding one favourite
 * product of user 7. It checks that the row is shown, that delete with nothing chosen only shows a
 * hint toast, and that deleting the checked row leaves the empty cover visible. The user is set
 * inside the try after the service starts, and tearDown clears it.
 */
package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** H9: my favourite products are listed; a chosen one is removed in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteTest {

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void favouriteListedThenRemoved() throws Exception {
		// One collect record of kind product with its productInfo nested, so the list should show
		// a single row named 绿茶.
		LocalService service = new LocalService().put("collect", "[{\"collectId\":4,\"userId\":7,\"sourceId\":1,"
				+ "\"collectType\":\"product\",\"kind\":\"product\",\"productInfo\":{\"productId\":1,\"productName\":\"绿茶\",\"currentPrice\":12.5,"
				+ "\"indexPicThumb\":\"\",\"status\":\"normal\"}}]");
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			App.mUsrInfo = user;
			// as the personal centre opens the products tab
			final MyFavoriteActivity activity = Robolectric.buildActivity(MyFavoriteActivity.class,
					new Intent().putExtra("INDEX", 1)).setup().get();
			final ListView products = ((PullToRefreshListView) activity.getWindow().getDecorView()
					.findViewById(R.id.listview_commodity)).getRefreshableView();
			// The adapter count includes header and footer views, so a data row exists only once
			// the count passes their sum; for example, one header, no footer and one favourite
			// give 2 > 1.
			UiWait.until("favourite listed", () -> products.getAdapter() != null
					&& products.getAdapter().getCount() > products.getHeaderViewsCount() + products.getFooterViewsCount());
			// Data rows start after the headers, so position first is the favourite.
			int first = products.getHeaderViewsCount();
			View row = products.getAdapter().getView(first, null, products);
			assertEquals("绿茶", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

			// Outside edit mode and with nothing checked, delete only raises the hint toast and
			// removes nothing.
			activity.findViewById(R.id.btn_delete).performClick();
			assertEquals("请选择需要取消收藏的单品", ShadowToast.getTextOfLatestToast());
			// leftback_rightbtn_tv switches to edit mode; the row is inflated again afterwards so
			// that checking its box marks the favourite for removal.
			activity.findViewById(R.id.leftback_rightbtn_tv).performClick();
			row = products.getAdapter().getView(first, null, products);
			((CheckBox) row.findViewById(R.id.ck_isChoose)).setChecked(true);
			// UiWait.toast performs the delete click and waits for the 取消成功 toast.
			UiWait.toast("取消成功", () -> activity.findViewById(R.id.btn_delete).performClick());
			// The empty cover becoming visible shows the list has no favourites left.
			UiWait.until("list empty", () -> activity.getWindow().getDecorView()
					.findViewById(R.id.commodity_empty_cover).getVisibility() == View.VISIBLE);
		} finally {
			service.stop();
		}
	}
}
