package com.talberix.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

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

	/** A step of a test: clicks and what else the user does. */
	public interface Step {
		void run() throws Exception;
	}

	/** Does step, then idles the main looper until a toast shown since the step's start reads text, failing after 10 s. */
	public static void toast(String text, Step step) throws Exception {
		int before = ShadowToast.shownToastCount();
		step.run();
		until("toast " + text, () -> ShadowToast.shownToastCount() > before && text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
