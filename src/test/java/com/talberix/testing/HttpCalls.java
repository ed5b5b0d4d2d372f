package com.talberix.testing;

import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.BaseHttpRequest;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The app's calls still under way, through either client (OkHttpUtils, BaseHttpRequest). A call of an earlier test
 * that ends after its service has stopped fails into the next test (it reads the saved user into App.mUsrInfo,
 * shows its error); the service waits for them before it stops, and a new service before it starts.
 */
public final class HttpCalls {
	private HttpCalls() {
	}

	/** Waits (up to 10 s) until no call is queued or running, callbacks included. */
	public static void settle() throws InterruptedException {
		OkHttpClient client = ReflectionHelpers.getStaticField(OkHttpUtils.class, "client");
		final Dispatcher calls = client == null ? null : client.dispatcher();
		final ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(BaseHttpRequest.class, "pool");
		UiWait.until("earlier requests answered", () -> (calls == null || calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0)
				&& (pool == null || pool.getActiveCount() == 0 && pool.getQueue().isEmpty()));
	}
}
