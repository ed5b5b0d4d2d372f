package com.talberix.xkfriendclient.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.IpAddress;
import com.talberix.util.DebugSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A4: the server-address screen: an address added there and picked is the one the app talks to after its restart. */
@RunWith(RobolectricTestRunner.class)
// The plain Application: FriendApplication.onCreate starts SDKs (Fresco, X5, IM) that need a device.
@Config(application = Application.class)
public class MyIpSettingsTest {

	@Test
	public void pickedAddressIsUsedAfterRestart() {
		MyIpSettings activity = Robolectric.buildActivity(MyIpSettings.class).setup().get();
		((EditText) activity.findViewById(R.id.input)).setText(" 127.0.0.1:18090 ");
		activity.findViewById(R.id.add).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) activity.findViewById(R.id.list);
		IpAddress added = (IpAddress) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
		assertEquals("127.0.0.1:18090", added.getIp());

		// What picking the row saves before the process ends; the next start reads it back.
		DebugSettings.saveIp(activity, added);
		App.setServiceHost("127.0.0.1:8090");
		App.setContext(activity.getApplicationContext()); // as SplashActvity does before initIp
		DebugSettings.initIp();

		assertEquals("127.0.0.1:18090", App.HTTP_IP);
		assertEquals("127.0.0.1:18090/sjServer1", App.getWebServiceAddress());
	}
}
