package com.talberix;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The JVM host has no native-library folder for Fresco's SoLoader to scan (ApplicationInfo.nativeLibraryDir
 * is null under Robolectric), so its set-up does nothing here.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
	@Implementation
	public static void init(Context context, int flags) {
	}
}
