/*
 * Calls a MyPushMessageReceiver's callbacks directly under a plain Application, with App's context
 * set before each test and its static user cleared after. Bind is checked through the device
 * record the receiver sends to a LocalService. Messages are checked through the notification
 * posted with id 3, and a click through the activities started, read from the application's
 * shadow.
 */
package com.talberix.Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.xkfriendclient.SplashActvity;
import com.talberix.xkfriendclient.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** Baidu push: bind, message and notification click as the push service hands them to the app. */
@RunWith(RobolectricTestRunner.class)
// The plain Application: FriendApplication.onCreate starts SDKs (Fresco, X5, IM) that need a device.
@Config(application = Application.class)
public class MyPushMessageReceiverTest {
	/**
	 * JUnit builds a new instance per test method, so each test gets a fresh receiver and
	 * application reference.
	 */
	private Application app;
	private final MyPushMessageReceiver receiver = new MyPushMessageReceiver();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// App's context is set so that code reached from the receiver through App finds this
		// application.
		App.setContext(app);
	}

	@After
	public void tearDown() {
		// mUsrInfo is static, so clearing it keeps one test's signed-in user out of the next.
		App.mUsrInfo = null;
	}

	@Test
	public void bindRegistersTheDeviceOfTheSignedInUserWithTheService() throws Exception {
		// The service is started before the bind so the receiver's request lands in it, and it is
		// stopped in finally even when an assertion fails.
		LocalService service = new LocalService();
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 42;
			App.mUsrInfo = user;

			// The record is expected to carry userId from App.mUsrInfo (42), the channel string
			// parsed to the long 3456789, and the user string as given.
			receiver.onBind(app, 0, "appid", "baidu-user-7", "3456789", "req");

			JSONObject device = service.awaitRecord("device");
			assertNotNull("no device registered", device);
			assertEquals(42L, device.getLongValue("userId"));
			assertEquals(3456789L, device.getLongValue("channelId"));
			assertEquals("baidu-user-7", device.getString("baiDuUserId"));
		} finally {
			service.stop();
		}
	}

	@Test
	public void propertyNoticeMessagePostsItsNotification() {
		// type 14 = MessageType.WUYE
		receiver.onMessage(app, "{\"type\":14,\"baseMessageInfo\":{\"summary\":\"明天停水\"}}", null);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Both message tests read notification id 3, the id the receiver posts message
		// notifications under.
		Notification notification = shadowOf(manager).getNotification(3);
		assertNotNull(notification);
		assertEquals("物业公告", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("明天停水", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The content intent's saved Intent shows where a tap leads: the splash screen.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SplashActvity.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void newsMessageWithoutSummaryPostsItsNotification() {
		// type 5 = MessageType.NEWS, sent without baseMessageInfo
		receiver.onMessage(app, "{\"type\":5}", null);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// With no baseMessageInfo the title still follows from the type alone; the text is not
		// checked.
		Notification notification = shadowOf(manager).getNotification(3);
		assertEquals("小区新闻", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}

	@Test
	public void clickOnNewsOpensTheNewsPageBehindTheSplash() {
		// type 5 = MessageType.NEWS; the app has no task, so the splash comes first
		ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// An empty task list makes the app look not running, the case where the splash must also
		// be started.
		shadowOf(manager).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
		receiver.onNotificationClicked(app, "小区新闻", "",
				"{\"type\":5,\"baseMessageInfo\":{\"reqUrl\":\"http://127.0.0.1/news/12.htm\"}}");

		// getNextStartedActivity hands out the latest start first
		Intent top = shadowOf(app).getNextStartedActivity();
		// The first intent taken is the web page, carrying reqUrl as tag_webviewurl; the second is
		// the splash started before it.
		Intent below = shadowOf(app).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), top.getComponent().getClassName());
		assertEquals("http://127.0.0.1/news/12.htm", top.getStringExtra("tag_webviewurl"));
		assertEquals(SplashActvity.class.getName(), below.getComponent().getClassName());
	}
}
