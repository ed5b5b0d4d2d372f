package com.talberix.xkfriendclient.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGeocoder;

import java.util.Collections;
import java.util.Locale;

/** H1: the mall tabs (the Java mall tab 1 and the Kotlin mall tab 7) list the recommended products, which open the product page. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTabsTest {

	static final String PRODUCTS = "[{\"productId\":1,\"productName\":\"绿茶\",\"businessId\":3,\"currentPrice\":12.5,"
			+ "\"originalPrice\":15,\"productCount\":5,\"status\":\"normal\",\"indexPicThumb\":\"\"}]";

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	static RecyclerView laidOut(RecyclerView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 1080, 1920);
		return list;
	}

	@Test
	public void recommendedProductsListedAndOpened() throws Exception {
		LocalService service = new LocalService().put("product", PRODUCTS);
		try {
			// the device's position, which the Kotlin mall tab locates its city from
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION);
			Location fix = new Location(LocationManager.NETWORK_PROVIDER);
			fix.setLatitude(31.82);
			fix.setLongitude(117.23);
			LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.LOCATION_SERVICE);
			shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
			Address address = new Address(Locale.CHINA);
			address.setLocality("合肥");
			ShadowGeocoder geocoder = Shadow.extract(new Geocoder(RuntimeEnvironment.getApplication()));
			geocoder.setFromLocation(Collections.singletonList(address));
			Intent open = new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class).putExtra("index", 1);
			MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class, open).setup().get();
			final RecyclerView recommended = (RecyclerView) activity.findViewById(R.id.recycle_recommend_fragment_shopping);
			UiWait.until("recommended listed", () -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 1);
			View item = laidOut(recommended).getChildAt(0);
			assertEquals("绿茶", ((TextView) item.findViewById(R.id.tv_name_item)).getText().toString());
			assertEquals("￥12.50", ((TextView) item.findViewById(R.id.tv_price_item)).getText().toString());
			item.findViewById(R.id.rl_bottom_item_recommend_fragment_shopping).performClick();
			Intent product = shadowOf(activity).getNextStartedActivity();
			assertEquals(ShoppingInfoActivity.class.getName(), product.getComponent().getClassName());
			assertEquals(1L, product.getLongExtra("productId", 0));

			activity.swithcTab(7);
			final RecyclerView chosen = (RecyclerView) activity.findViewById(R.id.fragment_shopping_mall_choose_product_recyclerView);
			UiWait.until("mall tab listed", () -> chosen.getAdapter() != null && chosen.getAdapter().getItemCount() == 1);
		} finally {
			service.stop();
		}
	}
}
