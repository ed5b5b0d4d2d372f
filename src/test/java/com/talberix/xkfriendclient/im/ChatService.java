package com.talberix.xkfriendclient.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.app.App;
import com.talberix.stub.server.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The web-service stand-in on a free loopback port, started with the records a test puts in. */
class ChatService {
	private final File data;
	private StubServer server;

	ChatService() throws Exception {
		data = Files.createTempDirectory("chat-service").toFile();
	}

	/** Records of one collection (before start). */
	ChatService put(String name, JSONObject... rows) throws Exception {
		JSONArray array = new JSONArray();
		for (JSONObject row : rows) {
			array.add(row);
		}
		Files.write(new File(data, name + ".json").toPath(), array.toJSONString().getBytes(StandardCharsets.UTF_8));
		return this;
	}

	ChatService start() throws Exception {
		server = new StubServer(0, data, new File("src/main/assets/service.properties"));
		App.setServiceHost("127.0.0.1:" + server.port());
		// a fresh service knows no session: the cookie an earlier test's service gave is dropped
		App.mSessionId = null;
		return this;
	}

	/** The stored records of one collection as the service wrote them. */
	JSONArray records(String name) throws Exception {
		File f = new File(data, name + ".json");
		return f.exists() ? JSON.parseArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
	}

	void stop() {
		if (server != null) {
			server.stop();
		}
	}

	static JSONObject user(long id, String loginName, String userName) {
		JSONObject u = new JSONObject(true);
		u.put("userId", id);
		u.put("loginName", loginName);
		u.put("phone", loginName);
		u.put("password", "123456");
		u.put("userName", userName);
		u.put("sex", 0);
		u.put("qpicUrl", "");
		u.put("areaName", "合肥");
		u.put("vagId", 1);
		u.put("vagName", "示例小区");
		return u;
	}

	/** A friendship from one user to another that has been accepted (sub 3). */
	static JSONObject friend(long frdId, long from, long to) {
		JSONObject f = new JSONObject(true);
		f.put("frdId", frdId);
		f.put("userId", from);
		f.put("toUserId", to);
		f.put("sub", 3);
		return f;
	}
}
