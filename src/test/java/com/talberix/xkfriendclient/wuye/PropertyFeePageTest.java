/*
 * Opens WebViewPhpActivity as the home page's fee entry does, with user 7 signed in, and calls its
 * script bridges by reflection. payMoney takes an order id, pay type and amount separated by
 * commas. Against a local service holding order 42 as unpaid, it ends in the unpaid toast.
 * getShareInfo on shares leads to the five-choice share dialog. tearDown clears the signed-in
 * user.
 */
package com.talberix.xkfriendclient.wuye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** N1: the property-fee page (H5) pays through handler.payMoney; the payment ends unpaid. It shares through shares. */
@RunWith(RobolectricTestRunner.class)
public class PropertyFeePageTest {

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/**
	 * User 7 matches the userId of the order seeded in payMoneyAsksTheServiceAndEndsUnpaid.
	 */
	private static WebViewPhpActivity open() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		App.mUsrInfo = user;
		// as the home page's 物业费 entry starts it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewPhpActivity.class);
		intent.putExtra("tag_webviewurl", "127.0.0.1:1/php/feeWap/index.html");
		return Robolectric.buildActivity(WebViewPhpActivity.class, intent).setup().get();
	}

	private static ShadowWebView web(WebViewPhpActivity page) {
		com.tencent.smtt.sdk.WebView view = page.findViewById(R.id.webview);
		return shadowOf(view.getView());
	}

	@Test
	public void payMoneyAsksTheServiceAndEndsUnpaid() throws Exception {
		// Order 42 belongs to user 7 and is unpaid, the state the payment is expected to leave it
		// in.
		LocalService service = new LocalService().put("order", "[{\"orderId\":42,\"userId\":7,\"status\":\"unpaid\"}]");
		try {
			WebViewPhpActivity page = open();
			ShadowWebView web = web(page);
			assertEquals("http://127.0.0.1:1/php/feeWap/index.html", web.getLastLoadedUrl());

			Object handler = web.getJavascriptInterface("handler");
			assertNotNull("JS interface handler not registered", handler);
			// The argument carries order id 42, the pay type and amount 100, separated by commas.
			UiWait.toast("支付未完成,订单未支付", () -> handler.getClass().getMethod("payMoney", String.class).invoke(handler, "42,unionpay,100"));
		} finally {
			// finally shuts the service down even if the toast never comes.
			service.stop();
		}
	}

	@Test
	public void sharesOffersThePlatforms() throws Exception {
		WebViewPhpActivity page = open();
		Object shares = web(page).getJavascriptInterface("shares");
		// Called on the test thread here, unlike in WebPageTest; the main looper is then idled so
		// the dialog appears.
		shares.getClass().getMethod("getShareInfo", String.class)
				.invoke(shares, "{\"shareInfo\":\"物业缴费\",\"shareUrl\":\"http://127.0.0.1:1/s\",\"shareImgUrl\":\"\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull("no share choice", ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(5, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
	}
}
