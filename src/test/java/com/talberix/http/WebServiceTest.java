/*
 * Runs the app's HTTP layer against a StubServer on a loopback port that is given one user record:
 * sign-in, refusals, unknown paths, missing downloads, channel creation and listing, an expired
 * session and a block-by-block avatar upload. Each test sends a request through HttpRequestHelper,
 * OkHttpUtils or UploadTask. It then parks a callback's result in a one-element array and polls
 * with awaitMain until that slot is filled. Setup and teardown keep App's service host and session
 * id per test, so no cookie leaks from one test to the next.
 */
package com.talberix.http;

import android.content.Intent;
import android.os.Looper;

import com.talberix.app.App;
import com.talberix.testing.LocalService;
import com.talberix.bean.ResponseResult;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.http.request.json.CreateChannelRequestJson;
import com.talberix.http.request.json.GetVagChannelRequestJson;
import com.talberix.http.response.CreateChannelResponseJson;
import com.talberix.http.response.GetVagChannelResponseJson;
import com.talberix.stub.server.StubServer;
import com.talberix.util.SQLiteUtils;
import com.talberix.upload.UploadTask;
import com.talberix.http.response.UploadQzonePhotoResult;
import com.talberix.xkfriendclient.activity.DialogActivity;
import com.talberix.xkfriendclient.callback.IBuildUploadDataListener;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;
import com.talberix.xkfriendclient.usermanager.httpjson.LoginResponseJson;
import com.talberix.xkfriendclient.usermanager.httpjson.UserLoginRequestJson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's HTTP layer against the stand-in web service (stubs/server) on a loopback port. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebServiceTest {
	/**
	 * The only account the server knows. The sign-in tests send its login name and password, and
	 * the channel list test expects its vagId 7 and userName "A" back.
	 */
	private static final String USERS = "[{\"userId\":1,\"loginName\":\"13800000000\",\"password\":\"123456\","
			+ "\"userName\":\"A\",\"vagId\":7,\"vagName\":\"V\"}]";

	/**
	 * A fresh folder per test, removed afterwards, so the users file and anything the server
	 * writes start empty each time.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StubServer server;
	private File data;

	/**
	 * The users file must exist before the StubServer is built so the server sees user 1, and
	 * App's host must point at the server before any request is made.
	 */
	@Before
	public void start() throws Exception {
		LocalService.androidUrlConnections();
		data = tmp.newFolder("data");
		Files.write(new File(data, "user.json").toPath(), USERS.getBytes(StandardCharsets.UTF_8));
		// Port 0 lets the server pick its port, which is read back through server.port() for App's
		// host.
		server = new StubServer(0, data, new File("src/main/assets/service.properties"));
		App.setServiceHost("127.0.0.1:" + server.port());
		App.setContext(RuntimeEnvironment.getApplication());
		// Clears any session id an earlier test's sign-in left; otherwise it would ride along with
		// the first request here.
		App.mSessionId = null;
	}

	/**
	 * Clears the session again so the sign-in of encryptedLoginIsAnsweredWithTheUser does not
	 * carry into other test classes.
	 */
	@After
	public void stop() {
		server.stop();
		App.mSessionId = null;
	}

	/** Sends like the screens do (HttpRequestHelper) and returns the answer text. */
	private String send(BaseRequestJson json, String url) throws Exception {
		// The anonymous callback can only write through a final reference, so the answer travels
		// in a one-slot array.
		final String[] answer = new String[1];
		HttpRequestHelper.startRequest(json, url, new DefaultHttpInvoke() {
			@Override
			public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream reply) {
				answer[0] = reply.toString();
			}

			@Override
			public void requestError(BaseHttpRequest request, String description) {
				// Failures come back as text too. The wait then ends and the caller's parse or
				// assertions fail, instead of timing out.
				answer[0] = "error " + description;
			}
		});
		// Polling stops as soon as either callback has filled the slot.
		awaitMain(() -> answer[0] != null);
		return answer[0];
	}

	/**
	 * Polls the condition, idling the main looper each round so work posted there runs. It sleeps
	 * 10 ms between rounds for up to 15 s, so a condition that turns true on the third round
	 * returns after about 30 ms. If time runs out, the final assertTrue fails with "no answer in
	 * time".
	 */
	private static void awaitMain(java.util.function.BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("no answer in time", done.getAsBoolean());
	}

	@Test
	public void encryptedLoginIsAnsweredWithTheUser() throws Exception {
		// The credentials match user 1 in the users file.
		LoginResponseJson login = new LoginResponseJson(send(new UserLoginRequestJson("13800000000", "123456"),
				URLManger.getLoginUrl()));
		assertEquals(200, login.mReturnCode);
		assertEquals(1, login.mUserInfo.mUserID);
		// The ticket and the id 1 come from the server's answer for the stored user.
		assertNotNull(login.userTicket);
		// the session the sign-in opened goes with the requests that follow
		assertTrue(App.mSessionId, App.mSessionId.startsWith("SID="));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		// Uses OkHttpUtils directly, whose listener receives a ResponseResult rather than raw
		// bytes.
		final ResponseResult[] result = new ResponseResult[1];
		OkHttpUtils.request(new UserLoginRequestJson("13800000000", "654321"), URLManger.getLoginUrl(),
				new OkHttpListener() {
					@Override
					public void completeRequest(ResponseResult r) {
						result[0] = r;
					}
				});
		awaitMain(() -> result[0] != null);
		LoginResponseJson login = new LoginResponseJson(result[0].getResult());
		// The password differs from the stored one, so the server answers with this code and a
		// non-empty description.
		assertEquals(49004, login.mReturnCode);
		assertFalse(login.mDesc.isEmpty());
	}

	@Test
	public void unknownServiceIsReportedToTheListener() throws Exception {
		final ResponseResult[] result = new ResponseResult[1];
		// The path is one the service does not have, so the HTTP status (404) and the error flag
		// reach the listener rather than a parsed body.
		OkHttpUtils.request(new UserLoginRequestJson("13800000000", "123456"),
				"http://" + App.getWebServiceAddress() + "/noSuchService.htm", new OkHttpListener() {
					@Override
					public void completeRequest(ResponseResult r) {
						result[0] = r;
					}
				});
		awaitMain(() -> result[0] != null);
		assertEquals(404, result[0].getCode());
		assertTrue(result[0].isError());
	}

	@Test
	public void missingDownloadIsReportedAndNotStored() throws Exception {
		final String url = App.getImageUrl() + "missing.jpg";
		final ResponseResult[] result = new ResponseResult[1];
		// The image URL names a file the server does not hold.
		OkHttpUtils.downloadFile(url, r -> result[0] = r);
		awaitMain(() -> result[0] != null);
		assertTrue(result[0].isError());
		// A failed download leaves no download record under that URL.
		assertNull(SQLiteUtils.getHttpDownload(null, url));
	}

	@Test
	public void publishedChannelShowsInTheVillageList() throws Exception {
		// The empty title is refused with 406, and the description names the missing field.
		CreateChannelResponseJson missing = new CreateChannelResponseJson(send(
				new CreateChannelRequestJson(1, "", "no title", 1, 0), URLManger.getCreateChannelUrl()));
		assertEquals(406, missing.mReturnCode);
		assertTrue(missing.mDesc.contains("chanTitle"));

		CreateChannelResponseJson created = new CreateChannelResponseJson(send(
				new CreateChannelRequestJson(1, "Lost cat", "Grey, answers to Tom", 1, 0), URLManger.getCreateChannelUrl()));
		assertEquals(200, created.mReturnCode);
		// The list for vag 7 must hold exactly one channel, which shows the refused request stored
		// nothing.
		GetVagChannelResponseJson list = new GetVagChannelResponseJson(send(new GetVagChannelRequestJson(7, 0, 10, 1, 1),
				URLManger.getVagChannelListUrl()));
		assertEquals(1, list.mChannelInfoList.size());
		assertEquals(created.mChannelInfo.mChannelId, list.mChannelInfoList.get(0).mChannelInfo.mChannelId);
		assertEquals("Lost cat", list.mChannelInfoList.get(0).mChannelInfo.mChannelTitle);
		// The author's name comes from user 1 in the users file, joined onto the channel entry.
		assertEquals("A", list.mChannelInfoList.get(0).mUserInfo.mUserName);
	}

	@Test
	public void unknownSessionOpensTheLoginDialog() throws Exception {
		// A session id the fresh server never issued.
		App.mSessionId = "SID=ended-elsewhere";
		HttpRequestHelper.startRequest(new GetVagChannelRequestJson(7, 0, 10, 1, 1), URLManger.getVagChannelListUrl(),
				new DefaultHttpInvoke());
		// peek leaves the intent in place so the next line can take it.
		awaitMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void avatarUploadedInBlocksIsServedBack() throws Exception {
		// 25,000 bytes of the value 7; the final byte comparison checks every one came back.
		final byte[] picture = new byte[25000];
		Arrays.fill(picture, (byte) 7);
		File file = tmp.newFile("avatar.jpg");
		Files.write(file.toPath(), picture);
		// The listeners refer to the task they belong to, so it is held in an array filled right
		// after construction.
		final UploadTask[] task = new UploadTask[1];
		final String[] url = new String[1];
		task[0] = new UploadTask(file.getPath(), new IBuildUploadDataListener() {
			@Override
			public ByteArrayOutputStream onStartHeader(ByteArrayOutputStream os, int length, boolean last) {
				ByteArrayOutputStream header = new ByteArrayOutputStream();
				// Each block's header is four fields joined and ended by '|': 1, the whole file's
				// length, this block's length, and 6.
				byte[] text = String.format("%s|%s|%s|%s|", 1, task[0].getUploadFileLength(), length, 6).getBytes();
				header.write(text, 0, text.length);
				return header;
			}

			@Override
			public ByteArrayOutputStream onEndHeader(ByteArrayOutputStream os) {
				// Returning null adds nothing after the block's data.
				return null;
			}
		});
		task[0].setUploadUrl(URLManger.getModifyUserPhoto());
		task[0].setIUploadTaskListener(new IUploadTaskListener() {
			@Override
			public void onTempComplete(ByteArrayOutputStream reply) {
				UploadQzonePhotoResult r = new UploadQzonePhotoResult(reply.toString());
				// A 201 reply means the server holds part of the file. Setting the uploaded size
				// from the server's temp size makes the next block start there.
				if (r.mReturnCode == 201) {
					task[0].setUploadAlreadySize(r.mPicInfo.mPicUploadTempSize);
				} else {
					// Any other code ends the upload: 200 yields the stored picture's path,
					// anything else a "failed" text, and either way the wait ends.
					url[0] = r.mReturnCode == 200 ? r.mPicInfo.mPicUrl : "failed " + r.mReturnCode;
					task[0].stop();
				}
			}

			@Override
			public void onUploadFinish() {
			}

			@Override
			public void onUploadError(String error) {
				// Errors also fill the slot, so the wait ends at once rather than after 15 s.
				url[0] = "failed " + error;
			}

			@Override
			public void onUploadProgress(double progress) {
			}

			@Override
			public void onStopUpload() {
			}
		});
		task[0].upload();
		awaitMain(() -> url[0] != null);
		// Fetches the uploaded picture back from the server's image URL, through the OkHttp URL
		// handler set up in start.
		try (InputStream in = new URL(App.getImageUrl() + url[0]).openStream()) {
			ByteArrayOutputStream got = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1; ) {
				got.write(buf, 0, n);
			}
			assertArrayEquals(picture, got.toByteArray());
		}
	}
}
