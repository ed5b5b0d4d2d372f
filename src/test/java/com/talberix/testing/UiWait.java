package com.talberix.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Runs the main looper until the app, answering the stand-in service, reaches a state. */
public final class UiWait {
	private UiWait() {
	}

	/** Idles the main looper until done is true, failing with what after 10 s. */
	public static void until(String what, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(what, done.getAsBoolean());
	}

	/** Idles the main looper until no live thread matches which, failing with what after 10 s. */
	public static void noThread(String what, Predicate<Thread> which) throws InterruptedException {
		until(what, () -> Thread.getAllStackTraces().keySet().stream().noneMatch(which));
	}

	/** A step of a test: clicks and what else the user does. */
	public interface Step {
		void run() throws Exception;
	}

	/** Runs step on a thread of its own, as a WebView calls a page's JavaScript interface, and waits for it. */
	public static void offMainThread(Step step) throws Exception {
		FutureTask<Void> call = new FutureTask<>(() -> {
			step.run();
			return null;
		});
		new Thread(call).start();
		call.get();
	}

	/** Does step, then idles the main looper until a toast shown since the step's start reads text, failing after 10 s. */
	public static void toast(String text, Step step) throws Exception {
		int before = ShadowToast.shownToastCount();
		step.run();
		until("toast " + text, () -> ShadowToast.shownToastCount() > before && text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
