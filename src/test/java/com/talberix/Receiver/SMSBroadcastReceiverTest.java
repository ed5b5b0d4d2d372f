/*
 * Runs the sign-up screen's code request against a LocalService and reads the code and sequence
 * number it issued. It then delivers an SMS quoting them as a system SMS_RECEIVED broadcast. After
 * the main looper drains, the receiver the screen registered should have written the code into the
 * code field. Each test starts with no signed-in user and its own service, which is stopped
 * afterwards.
 */
package com.talberix.Receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.usermanager.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

// entry point: SMS code receiver (SMSBroadcastReceiver, registered by the sign-up screen while it waits for the code)
@RunWith(RobolectricTestRunner.class)
public class SMSBroadcastReceiverTest {
	/**
	 * A new service is made per test in start, so one test's records never reach another.
	 */
	private LocalService service;

	@Before
	public void start() throws Exception {
		// The static user is cleared so the screen runs as it does for a signed-out user.
		App.mUsrInfo = null;
		service = new LocalService();
	}

	@After
	public void stop() {
		service.stop();
	}

	/** A GSM SMS-DELIVER pdu from 10690000 with the text in UCS-2. */
	private static byte[] deliverPdu(String text) {
		// The pdu is laid out as the header, then one length byte, then the text.
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// no SMSC, SMS-DELIVER, sender (8 digits, swapped semi-octets), PID, DCS UCS-2, time stamp 24-01-01 00:00:00
		byte[] head = {0x00, 0x04, 0x08, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x08, 0x42, 0x10, 0x10, 0, 0, 0, 0};
		// UCS-2 text is written as UTF-16 big-endian, two bytes per character, e.g. 30 characters
		// give 60 bytes.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(head, 0, head.length);
		// write(int) keeps only the low eight bits, so the body must stay at or under 255 bytes
		// for this count to be right.
		pdu.write(body.length);
		pdu.write(body, 0, body.length);
		return pdu.toByteArray();
	}

	@Test
	public void theCodeSmsFillsTheCodeField() throws Exception {
		// A phone number is needed in the field before the code button can send a request.
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
		((EditText) screen.findViewById(R.id.register2_phone_ex)).setText("13900000002");
		// The click runs inside UiWait.toast, given the toast text that confirms the code was
		// sent.
		UiWait.toast("验证码已发送,请查收", () -> screen.findViewById(R.id.register2_code_tv).performClick());
		// This record holds the issued code and seqNum that the SMS text must quote.
		JSONObject code = service.awaitRecord("authcode");

		// The 3gpp format tells the platform's parser to read the pdu as GSM.
		Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
				.putExtra("pdus", new Object[]{deliverPdu("【小区】[" + code.getString("seqNum") + "] 您的验证码为" + code.getString("code") + "，10分钟内有效")})
				.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		// The broadcast is delivered on the main looper, so idling runs the receiver before the
		// field is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(code.getString("code"), ((EditText) screen.findViewById(R.id.register2_code_ex)).getText().toString());
	}
}
