/*
 * Checks the two-page LifeQuze pager under Robolectric with the ShadowLocalActivityManager shadow.
 * The first page must show the delivery categories from busCate, and clicking want_shop must move
 * to the second page, colour that tab and show the mall categories from mallCate1. The test then
 * steps the pager's activity through pause, resume and destroy, and reads the embedded mall
 * screen's state to check that it follows. Last, it hosts DispatchLeftFragment and
 * DispatchRightFragment in a bare FragmentActivity to check that each inflates the expected
 * layout.
 */
package com.talberix.xkfriendclient.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.testing.LocalService;
import com.talberix.testing.ShadowLocalActivityManager;
import com.talberix.testing.UiWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * K15 (reached by nothing): the delivery/mall pager LifeQuze, whose pages are the delivery categories and the mall
 * categories, and the two fragments that show the same two layouts; the embedded screens follow the pager's life.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class LifeQuzeTest {

	/** A view of an embedded screen: its decor view is a root of its own, which the pager's lookup does not enter. */
	private static View inPage(ViewPager pages, int id) {
		// Tries each page child in turn and returns the first match; returns null when no page has
		// the view yet, which callers waiting on a page must allow for.
		for (int i = 0; i < pages.getChildCount(); i++) {
			View found = pages.getChildAt(i).findViewById(id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void pagesShowDeliveryThenMallCategories() throws Exception {
		LocalService service = new LocalService()
				.put("busCate", "[{\"cateId\":2,\"cateName\":\"外卖\",\"req_type\":\"0\",\"first_cate_id\":\"2\",\"childList\":[{\"cateId\":21,\"cateName\":\"快餐\",\"req_type\":\"0\"}]}]")
				.put("mallCate1", "[{\"cateId\":20,\"firstCateId\":20,\"firstCateName\":\"食品\",\"firstIndexPic\":\"\",\"type\":\"mall\"}]");
		try {
			ActivityController<LifeQuzeActivity> screen = Robolectric.buildActivity(LifeQuzeActivity.class).setup();
			LifeQuzeActivity pager = screen.get();
			final ViewPager pages = (ViewPager) pager.findViewById(R.id.vp_lifequze);
			// Exactly two pages: delivery categories at index 0, mall categories at index 1.
			assertEquals(2, pages.getAdapter().getCount());
			// Laid out so the pager creates its page views; before this, inPage finds nothing.
			pages.measure(0, 0);
			pages.layout(0, 0, 1080, 1920);
			final RecyclerView deliveryTags = (RecyclerView) inPage(pages, R.id.tag_list);
			UiWait.until("delivery categories on the first page", () -> deliveryTags.getAdapter().getItemCount() == 1);

			TextView shop = (TextView) pager.findViewById(R.id.want_shop);
			shop.performClick();
			// The click switches to page 1 and sets the tab's text to the basetitle_bg colour.
			assertEquals(1, pages.getCurrentItem());
			assertEquals(pager.getResources().getColor(R.color.basetitle_bg), shop.getCurrentTextColor());
			UiWait.until("mall categories on the second page", () -> {
				// The second page may not be built or filled yet, so a null view counts as not
				// ready rather than failing the test.
				TextView first = (TextView) inPage(pages, R.id.title_tv_fragment_shopping_right);
				return first != null && "食品".equals(first.getText().toString());
			});
			// 45: the mall screen is paused and resumed with the pager, and ends with it
			Activity mall = (Activity) inPage(pages, R.id.title_tv_fragment_shopping_right).getContext();
			screen.pause();
			// mResumed is private Activity state, read by reflection because Activity offers no
			// public getter for it.
			assertFalse(ReflectionHelpers.<Boolean>getField(mall, "mResumed"));
			screen.resume();
			assertTrue(ReflectionHelpers.<Boolean>getField(mall, "mResumed"));
			screen.pause().stop().destroy();
			assertTrue(mall.isDestroyed());

			// A separate host so each fragment is checked on its own, outside the pager.
			FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			// commitNow runs the transaction synchronously, so the fragments' views exist on the
			// next lines; a plain commit would leave getView() null here.
			host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DispatchLeftFragment(), "left")
					.add(android.R.id.content, new DispatchRightFragment(), "right").commitNow();
			View left = host.getSupportFragmentManager().findFragmentByTag("left").getView();
			View right = host.getSupportFragmentManager().findFragmentByTag("right").getView();
			assertNotNull(left.findViewById(R.id.tag_list));
			assertNotNull(right.findViewById(R.id.goods_pager));
		} finally {
			service.stop();
		}
	}
}
