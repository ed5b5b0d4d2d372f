package com.talberix;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.stub.server.StubServer;
import com.talberix.testing.LocalService;
import com.talberix.testing.Screens;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.SettingActivity;
import com.talberix.xkfriendclient.SplashActvity;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.activity.main.MainFrameActivity;
import com.talberix.xkfriendclient.propertynotice.activity.PropertyNoticeActivity;
import com.talberix.xkfriendclient.serveice.getuiService.GeTuiIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A1: the app's start as the host runs it: the launcher (splash) asks the web-service stand-in for the
 * runtime config and the splash banners, then opens the main frame, whose tabs switch. Run alone with
 * -Dtest=StartAppTest -Dtest.redirect=false, it prints what each screen shows. A saved user whom the service
 * refuses, on a device with no position fix and no saved city, starts as a visitor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartAppTest.DeviceGeocoder.class)
public class StartAppTest {
	/** The device's geocoder: every Geocoder the app makes names the place of the device's position. */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		static List<Address> addresses = Collections.emptyList();

		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return addresses;
		}
	}

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		File data = temp.newFolder("data");
		// the stand-in's records: the example folder, or the one named by -Dstart.data=<folder>
		Path source = new File(System.getProperty("start.data", "stubs/server/data")).toPath();
		try (Stream<Path> files = Files.walk(source)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path target = data.toPath().resolve(source.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		server = new StubServer(0, data, new File("src/main/assets/service.properties"));
		// this host has no Fresco native memory library: the image pipeline keeps encoded images in Java buffers
		Fresco.shutDown();
		Fresco.initialize(RuntimeEnvironment.getApplication(), ImagePipelineConfig
				.newBuilder(RuntimeEnvironment.getApplication()).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).experiment().setNativeCodeDisabled(true).build());
		App.setServiceHost("127.0.0.1:" + server.port());
	}

	@After
	public void stopServer() {
		server.stop();
		// the fix the start found stays in App's statics: later tests in this JVM begin unlocated
		App.setmLocationData(null);
		App.mapX = 0;
		App.mapY = 0;
	}

	@Test
	public void launcherShowsSplashThenMainFrameWithTabs() throws Exception {
		// the user grants what the splash asks for; a device grants only what the manifest declares
		String[] granted = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.RECEIVE_SMS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
		Application app = RuntimeEnvironment.getApplication();
		List<String> declared = Arrays.asList(app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		for (String permission : granted) {
			assertTrue(permission + " is declared", declared.contains(permission));
		}
		Shadows.shadowOf(app).grantPermissions(granted);
		// the device's position, as the host's location service and geocoder give it
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Shadows.shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Shadows.shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		Address address = new Address(Locale.CHINA);
		address.setLocality("上海");
		address.setAddressLine(0, "上海市黄浦区");
		DeviceGeocoder.addresses = Collections.singletonList(address);
		SplashActvity splash = Robolectric.buildActivity(SplashActvity.class).setup().get();
		// the window manager tells a shown activity's window that it is visible (the host leaves it out), so that
		// the splash picture's Fresco view loads
		splash.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		print("splash", splash);

		Intent next = waitForStartedActivity(splash);
		assertNotNull("the splash opens the next screen", next);
		assertEquals(MainFrameActivity.class.getName(), next.getComponent().getClassName());
		// and only once: the failed picture's countdown does not open it again
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(Shadows.shadowOf(splash).getNextStartedActivity());

		MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class, next).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(0, main.getCurrentTab());
		print("main frame", main);
		main.swithcTab(2);
		ShadowLooper.idleMainLooper();
		assertEquals(2, main.getCurrentTab());
		assertTrue(main.getSupportFragmentManager().getFragments().size() >= 2);
	}

	@Test
	public void refusedAutoLoginWithNoFixStartsAsAVisitor() throws Exception {
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// the user of an earlier run, whose saved password the service no longer takes; the device has no fix
		UserLoginInfo old = new UserLoginInfo();
		old.mUserID = 1;
		App.mUsrInfo = old;
		InfoSharedPreferences saved = InfoSharedPreferences.getSharedPreferences(RuntimeEnvironment.getApplication());
		saved.saveUserInfo(old);
		saved.setUserLoginName("13800000000");
		saved.setUserPassword("changed");
		App.mUsrInfo = null;
		SplashActvity splash = Robolectric.buildActivity(SplashActvity.class).setup().get();
		// the splash asks for the others, the SMS code fill's and the location among them (the system's dialog)
		assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.RECEIVE_SMS,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
				Arrays.asList(Shadows.shadowOf(splash).getLastRequestedPermission().requestedPermissions));
		Shadows.shadowOf(splash).getNextStartedActivity();
		splash.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		Intent next = waitForStartedActivity(splash);
		assertNotNull("the splash opens the next screen", next);

		MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class, next).setup().get();
		ShadowLooper.idleMainLooper();
		main.swithcTab(5);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, main.findViewById(R.id.visitor_login).getVisibility());
	}

	/** A1: the splash banners' request ends with a server error: the splash still opens the main frame. */
	@Test
	public void failedBannerRequestStillOpensMainFrame() throws Exception {
		// the service cannot read its banner records, so it answers the banner list with an error
		Files.write(new File(temp.getRoot(), "data/banner.json").toPath(), "{".getBytes(StandardCharsets.UTF_8));
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		SplashActvity splash = Robolectric.buildActivity(SplashActvity.class).setup().get();
		// the system's dialog asking for the other permissions
		Shadows.shadowOf(splash).getNextStartedActivity();
		Intent next = waitForStartedActivity(splash);
		assertNotNull("the splash opens the next screen", next);
		assertEquals(MainFrameActivity.class.getName(), next.getComponent().getClassName());
	}

	/** A1: the user denies the phone-state permission, which the system may ask for again: the splash still opens the main frame. */
	@Test
	public void deniedPhoneStateStillOpensMainFrame() throws Exception {
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
		SplashActvity splash = Robolectric.buildActivity(SplashActvity.class).setup().get();
		// the system's dialog asking for the permissions
		Shadows.shadowOf(splash).getNextStartedActivity();
		splash.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		Intent next = waitForStartedActivity(splash);
		assertNotNull("the splash opens the next screen", next);
		assertEquals(MainFrameActivity.class.getName(), next.getComponent().getClassName());
	}

	/** A1, R6: a signed-in start starts Baidu and Getui push; their messages open their screens; sign-out unbinds. */
	@Test
	public void signedInStartTakesPushUntilSignOut() throws Exception {
		LocalService service = new LocalService().put("user", "[{\"userId\":7,\"loginName\":\"13800000001\",\"password\":\"secret\",\"vagName\":\"东园\"}]");
		try {
			Application app = RuntimeEnvironment.getApplication();
			Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			InfoSharedPreferences saved = InfoSharedPreferences.getSharedPreferences(app);
			saved.setUserLoginName("13800000001");
			saved.setUserPassword("secret");
			SplashActvity splash = Robolectric.buildActivity(SplashActvity.class).setup().get();
			splash.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
			MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class, waitForStartedActivity(splash)).setup().get();
			JSONObject binding = service.awaitRecord("device");
			assertEquals(7, binding.getLongValue("userId"));
			assertEquals(0, binding.getIntValue("status"));

			// Baidu: a news message posts the app's notification; a property notice's notification opens the notices
			com.baidu.android.pushservice.PushManager.handMessage(app, "{\"type\":5,\"baseMessageInfo\":{\"summary\":\"新路开通\"}}", null);
			com.baidu.android.pushservice.PushManager.handNotification(app, "物业公告", "明天停水", "{\"type\":14}");
			ShadowLooper.idleMainLooper();
			ShadowNotificationManager notices = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
			assertEquals("新路开通", notices.getNotification(3).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			notices.getAllNotifications().stream().filter(n -> "物业公告".equals(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString()))
					.findFirst().get().contentIntent.send();
			ShadowLooper.idleMainLooper();
			assertEquals(PropertyNoticeActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			// Getui: a transmit message with a page address opens the web view (the services the start ran are left aside)
			Shadows.shadowOf(app).clearStartedServices();
			com.igexin.sdk.PushManager.getInstance().handMessage(app, "{\"ntType\":\"OuterSiteShow\",\"content\":\"http://127.0.0.1/pages/7.htm\"}".getBytes());
			Robolectric.buildIntentService(GeTuiIntentService.class, Shadows.shadowOf(app).getNextStartedService()).create().handleIntent();
			Intent page = Shadows.shadowOf(app).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
			assertEquals("http://127.0.0.1/pages/7.htm", page.getStringExtra("tag_webviewurl"));

			main.swithcTab(5);
			ShadowLooper.idleMainLooper();
			main.findViewById(R.id.settingLayout).performClick();
			SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
			setting.findViewById(R.id.login_out_btn).performClick();
			Screens.pressInDialog("确定");
			JSONObject unbinding = service.awaitRecord("device");
			assertEquals(1, unbinding.getIntValue("status"));
			assertEquals(binding.getString("baiDuUserId"), unbinding.getString("baiDuUserId"));
			assertEquals(binding.getLongValue("channelId"), unbinding.getLongValue("channelId"));
			// the work is stopped: the receiver was told of the unbinding
			assertFalse(saved.getPushBind());
		} finally {
			service.stop();
		}
	}

	private static Intent waitForStartedActivity(Activity activity) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			// the splash counts down on the main looper: let its clock run as the device's would
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** What a person sees: the texts of the visible views. */
	private static void print(String title, Activity activity) {
		StringBuilder out = new StringBuilder("== " + title + " (" + activity.getClass().getSimpleName() + ")\n");
		collect(activity.getWindow().getDecorView(), out);
		System.out.println(out);
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
