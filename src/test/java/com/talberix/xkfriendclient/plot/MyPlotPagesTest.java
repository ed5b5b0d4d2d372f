/*
 * Builds three screens directly and checks each against a local service, with user 7 of village 5
 * signed in by signIn(). The design sign-up must refuse a submit with no box ticked. Once design
 * is ticked and a name and phone are filled, it must store the phone under designHouse, show its
 * success panel, and close on a further tap of the same button. The plot test seeds village 5 with
 * new- and old-house links on a local address. It finds the web view that loaded, follows a tapped
 * link into the album page, and checks only that the bill history page builds.
 */
package com.talberix.xkfriendclient.plot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.DesignHousingActivity;
import com.talberix.xkfriendclient.MyPlotInfoActivity;
import com.talberix.xkfriendclient.MyPlotInfoAlbumActivity;
import com.talberix.xkfriendclient.PropertyBillHistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** N10 (nothing in the app opens these): house design sign-up, my plot's pages, the bill history page. */
@RunWith(RobolectricTestRunner.class)
public class MyPlotPagesTest {

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/**
	 * Village 5 matches the seeded village, so the plot page can read its links.
	 */
	private static void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mVagId = 5;
		App.mUsrInfo = user;
	}

	@Test
	public void designSignUp() throws Exception {
		LocalService service = new LocalService();
		try {
			signIn();
			DesignHousingActivity page = Robolectric.buildActivity(DesignHousingActivity.class).setup().get();
			View submit = page.findViewById(R.id.leftback_rightbtn_tv);
			UiWait.toast("请选择报名设计/报名验房", () -> submit.performClick());
			((CheckBox) page.findViewById(R.id.cb_design)).setChecked(true);
			((EditText) page.findViewById(R.id.et_user_name)).setText("张三");
			((EditText) page.findViewById(R.id.et_user_phone)).setText("13800000001");
			submit.performClick();
			// The success panel appears only after the service answers, so the test waits for it.
			UiWait.until("signed up", () -> page.findViewById(R.id.linear_submit_success).getVisibility() == View.VISIBLE);
			assertEquals("13800000001", service.awaitRecord("designHouse").getString("phone"));
			// While the panel is showing, the same top-right button closes the page.
			submit.performClick();
			assertEquals(true, page.isFinishing());
		} finally {
			service.stop();
		}
	}

	@Test
	public void myPlotPagesOpenTheirLinks() throws Exception {
		LocalService service = new LocalService().put("village", "[{\"vagId\":5,\"vagName\":\"东苑\","
				+ "\"newHouseUrl\":\"http://127.0.0.1:1/house/new\",\"oldHouseUrl\":\"http://127.0.0.1:1/house/old\"}]");
		try {
			signIn();
			MyPlotInfoActivity page = Robolectric.buildActivity(MyPlotInfoActivity.class).setup().get();
			// A one-slot array lets the polling lambda hand back the web view it found, because a
			// lambda cannot assign a local variable.
			final ShadowWebView[] web = new ShadowWebView[1];
			// the new-house page loads at once, the second-hand one when its tab is shown
			UiWait.until("new-house page", () -> {
				ViewGroup pager = page.findViewById(R.id.viewpager);
				// Every pager child is checked, and the one whose web view has loaded a URL is
				// kept.
				for (int i = 0; i < pager.getChildCount(); i++) {
					com.tencent.smtt.sdk.WebView view = pager.getChildAt(i).findViewById(R.id.webView1);
					if (shadowOf(view.getView()).getLastLoadedUrl() != null) {
						web[0] = shadowOf(view.getView());
					}
				}
				return web[0] != null;
			});
			assertEquals(true, web[0].getLastLoadedUrl().contains("127.0.0.1:1/house/new"));
			// a link tapped on the new-house page
			web[0].getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) null, "http://127.0.0.1:1/album/1");
			Intent album = shadowOf(page).getNextStartedActivity();
			assertEquals(MyPlotInfoAlbumActivity.class.getName(), album.getComponent().getClassName());
			MyPlotInfoAlbumActivity albumPage = Robolectric.buildActivity(MyPlotInfoAlbumActivity.class, album).setup().get();
			com.tencent.smtt.sdk.WebView albumWeb = albumPage.findViewById(R.id.webview);
			// The album page must load the url extra it was started with.
			assertEquals(album.getStringExtra("url"), shadowOf(albumWeb.getView()).getLastLoadedUrl());

			// Only building the bill history page is checked, and it must set up without throwing.
			Robolectric.buildActivity(PropertyBillHistoryActivity.class).setup();
		} finally {
			service.stop();
		}
	}
}
