/*
 * Robolectric tests of how the push intent service turns a transparent message's JSON payload into
 * an activity start. deliver sets up the service, hands it the payload as UTF-8 bytes, and returns
 * the next activity the application started, or null if none was started. An OuterSiteShow message
 * opens the web view with the content as its URL. A ProductShow message opens the product page
 * with the content as a long id. A payload without ntType starts nothing.
 */
package com.talberix.xkfriendclient.serveice.getuiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** Getui transparent messages open the page or the product they name. */
@RunWith(RobolectricTestRunner.class)
// The plain Application: FriendApplication.onCreate starts SDKs (Fresco, X5, IM) that need a device.
@Config(application = Application.class)
public class GeTuiIntentServiceTest {

	private Intent deliver(String payload) {
		GeTuiIntentService service = Robolectric.setupService(GeTuiIntentService.class);
		// The service passes itself as the context, and the start is then read from the
		// application's record of started activities.
		service.onReceiveMessageData(service, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void outerSiteMessageOpensThePage() {
		Intent opened = deliver("{\"ntType\":\"OuterSiteShow\",\"content\":\"http://127.0.0.1/promo.htm\"}");
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://127.0.0.1/promo.htm", opened.getStringExtra("tag_webviewurl"));
	}

	@Test
	public void productMessageOpensTheProduct() {
		Intent opened = deliver("{\"ntType\":\"ProductShow\",\"content\":\"88\"}");
		assertEquals(ShoppingInfoActivity.class.getName(), opened.getComponent().getClassName());
		// The content arrives as the string "88" and must reach the extra as the long 88.
		assertEquals(88L, opened.getLongExtra("productId", -1));
	}

	@Test
	public void messageWithoutTypeOpensNothing() {
		assertNull(deliver("{\"content\":\"88\"}"));
	}
}
