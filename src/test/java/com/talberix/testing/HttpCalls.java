package com.talberix.testing;

import com.talberix.http.okhttp.OkHttpUtils;

import org.robolectric.util.ReflectionHelpers;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The app's OkHttp calls still under way. A call of an earlier test that fails once its service has stopped reads
 * the saved user into App.mUsrInfo (App.getUserLoginInfo(context)); a test that signs in waits for them first.
 */
public final class HttpCalls {
	private HttpCalls() {
	}

	/** Waits (up to 10 s) until no OkHttp call is queued or running, callbacks included. */
	public static void settle() throws InterruptedException {
		OkHttpClient client = ReflectionHelpers.getStaticField(OkHttpUtils.class, "client");
		if (client == null) {
			return;
		}
		final Dispatcher calls = client.dispatcher();
		UiWait.until("earlier requests answered", () -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
	}
}
