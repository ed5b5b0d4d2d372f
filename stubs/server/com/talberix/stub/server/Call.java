/* Stand-in for the app's web service (not part of this checkout): one decoded JSON request and its answer. */
package com.talberix.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class Call {
	final StubServer server;
	final Store store;
	final String path;
	/** requestParm of the body: the call's keys. */
	final JSONObject req;
	/** baseParm of the body: device fields, userid, ticket. */
	final JSONObject base;
	/** Session cookie to set on the answer (login, register). */
	String setCookie;

	Call(StubServer server, String path, JSONObject req, JSONObject base) {
		this.server = server;
		this.store = server.store;
		this.path = path;
		this.req = req == null ? new JSONObject() : req;
		this.base = base == null ? new JSONObject() : base;
	}

	String string(String key) {
		Object v = req.get(key);
		return v == null ? null : v.toString();
	}

	long longValue(String key) {
		return Store.num(req.get(key));
	}

	boolean has(String key) {
		String v = string(key);
		return v != null && !v.trim().isEmpty() && !"null".equals(v);
	}

	/** The user the request speaks for: the first of the usual user keys that is set. */
	long viewer() {
		for (String k : new String[] {"userId", "userid", "user_id", "myUserId", "currentUserId", "fromUserId"}) {
			if (longValue(k) > 0) {
				return longValue(k);
			}
		}
		return Store.num(base.get("userid"));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Milliseconds of a time written by now() (0 if unreadable). */
	static long millis(String date) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/** The answer envelope the app's parsers read. */
	static final class Reply {
		final int code;
		final String message;
		final Object data;
		/** Top-level resultCode beside "message" (11008 = session unknown). */
		Integer topCode;

		Reply(int code, String message, Object data) {
			this.code = code;
			this.message = message;
			this.data = data;
		}

		static Reply ok(Object data) {
			return new Reply(200, "成功", data == null ? new JSONObject() : data);
		}

		/** A refusal: no data, as the app's parsers read a success's fields whenever data is there. */
		static Reply error(int code, String message) {
			return new Reply(code, message, null);
		}

		JSONObject toJson() {
			JSONObject msg = new JSONObject(true);
			msg.put("resultCode", code);
			msg.put("resultMessage", message);
			if (data != null) {
				msg.put("data", data);
			}
			JSONObject env = new JSONObject(true);
			if (topCode != null) {
				env.put("resultCode", topCode);
			}
			env.put("message", msg);
			return env;
		}
	}
}
