package com.talberix.testing;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.app.App;
import com.talberix.stub.server.StubServer;
import com.talberix.util.SQLiteUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in web service (stubs/server) on a free loopback port with an empty data folder, and
 * the app pointed at it.
 */
public class LocalService {
	private final File data;
	private final StubServer server;
	/** per collection, the records as the test last saw them */
	private final Map<String, JSONArray> seen = new HashMap<>();

	/** URL connections as Android makes them (OkHttp's, whose header names match in any case), once per JVM. */
	public static void androidUrlConnections() {
		try {
			URL.setURLStreamHandlerFactory(new OkUrlFactory(new OkHttpClient()));
		} catch (Error alreadySet) {
			// an earlier test put them in place
		}
	}

	public LocalService() throws Exception {
		androidUrlConnections();
		// calls an earlier test left under way end first (their failure path reads the saved user)
		HttpCalls.settle();
		// the app's database as a fresh install has it: SQLiteUtils keeps the session an earlier test's app opened
		ReflectionHelpers.setStaticField(SQLiteUtils.class, "daoSession", null);
		SQLiteUtils.init(RuntimeEnvironment.getApplication());
		data = Files.createTempDirectory("service").toFile();
		server = new StubServer(0, data, new File("src/main/assets/service.properties"));
		App.setServiceHost("127.0.0.1:" + server.port());
		// a fresh service knows no session: the cookie an earlier test's service gave is dropped
		App.mSessionId = null;
	}

	/** Puts the records of one collection (a JSON array), before the app first asks for them. */
	public LocalService put(String name, String jsonArray) throws Exception {
		Files.write(new File(data, name + ".json").toPath(), jsonArray.getBytes(StandardCharsets.UTF_8));
		seen.put(name, JSON.parseArray(jsonArray));
		return this;
	}

	/** The records the service holds under name now; awaitRecords waits for a change from these. */
	public JSONArray records(String name) throws Exception {
		seen.put(name, read(name));
		return seen.get(name);
	}

	/**
	 * The records of name once a step has changed them: waits up to 10 s (idling the main looper) until they differ
	 * from the last look (put, records, awaitRecords; none: no records), then until the app's calls have ended, as
	 * one call may write several times.
	 */
	public JSONArray awaitRecords(String name) throws Exception {
		JSONArray before = seen.getOrDefault(name, new JSONArray());
		UiWait.until(name + " changed", () -> !before.equals(read(name)));
		HttpCalls.settle();
		return records(name);
	}

	private JSONArray read(String name) {
		File f = new File(data, name + ".json");
		try {
			return f.exists() ? JSON.parseArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The last record once a step has changed name's records (awaitRecords). */
	public JSONObject awaitRecord(String name) throws Exception {
		JSONArray rows = awaitRecords(name);
		return rows.isEmpty() ? null : rows.getJSONObject(rows.size() - 1);
	}

	/** Stops the service once the app's calls to it have ended (or after 10 s). */
	public void stop() {
		try {
			HttpCalls.settle();
		} catch (InterruptedException | AssertionError stillUnderWay) {
			// stopped with calls under way, as before the wait
		}
		server.stop();
	}
}
