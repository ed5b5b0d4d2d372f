/* Stand-in for the app's web service (not part of this checkout). It answers the app's calls from records kept
 * as JSON files in a data folder, on the loopback interface only:
 *   POST  JSON calls: body = Base64 of DESede/ECB/PKCS5Padding(JSON) under request.key (or plain JSON that
 *         starts with '{'), answered with the envelope {"message":{"resultCode","resultMessage","data"}};
 *         Endpoints holds the one table of paths.
 *   POST  block uploads (modifyPhoto.htm, uploadImage.htm, modifyUploadImage.htm, uploadChanOrVagImage.htm).
 *   GET   /images/... from <data>/images, pages (.htm/.shtml) from <data>/pages/<name>.html, the news feed
 *         /newspool/topnews ({"stat","data"}) from the topnews records.
 * Start: java com.talberix.stub.server.StubServer [port] [data folder] [settings file]
 *   (or -Dstub.port, -Dstub.data, -Dstub.settings; defaults 8090, stubs/server/data, src/main/assets/service.properties). */
package com.talberix.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talberix.stub.server.Call.Reply;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {
	static final List<String> CONTEXTS = Arrays.asList("sjServer1", "business", "business2", "integral", "php");
	static final String COOKIE = "SID";

	final Store store;
	final Uploads uploads;
	private final byte[] requestKey;
	private final byte[] signKey;
	private final HttpServer http;
	private volatile boolean signatureNoted;
	/** session id -> user id */
	private final Map<String, Long> sessions = new ConcurrentHashMap<>();

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(arg(args, 0, "stub.port", "8090"));
		File data = new File(arg(args, 1, "stub.data", "stubs/server/data"));
		File settings = new File(arg(args, 2, "stub.settings", "src/main/assets/service.properties"));
		StubServer s = new StubServer(port, data, settings);
		log("listening on http://127.0.0.1:" + s.port() + ", data folder " + data.getAbsolutePath());
	}

	private static String arg(String[] args, int i, String property, String def) {
		return args.length > i ? args[i] : System.getProperty(property, def);
	}

	public StubServer(int port, File dataDir, File settings) throws IOException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(settings)) {
			p.load(in);
		}
		requestKey = p.getProperty("request.key").trim().getBytes(StandardCharsets.US_ASCII);
		signKey = p.getProperty("sign.key", "").trim().getBytes(StandardCharsets.UTF_8);
		store = new Store(dataDir);
		uploads = new Uploads(store);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	static void log(String s) {
		System.out.println("[stub-server] " + s);
	}

	/** New session for the user; earlier sessions of the same user end (signed in elsewhere). */
	String startSession(long userId) {
		sessions.values().removeIf(u -> u == userId);
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, userId);
		return sid;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("\\s+$", "");
			byte[] body = readAll(ex.getRequestBody());
			if ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod())) {
				serveFile(ex, path);
				return;
			}
			String service = service(path);
			Reply r;
			if (Uploads.isBlockUpload(service)) {
				r = uploads.block(service, body);
				log("POST " + path + " (" + body.length + " bytes) -> " + r.code);
				send(ex, 200, r, null);
				return;
			}
			String text = new String(body, StandardCharsets.UTF_8).trim();
			JSONObject json;
			try {
				json = JSON.parseObject(text.startsWith("{") ? text : decrypt(text));
			} catch (Exception e) {
				log("POST " + path + ": body not readable (" + e + ")");
				send(ex, 200, Reply.error(406, "请求无法解码"), null);
				return;
			}
			checkSignature(ex);
			Call c = new Call(this, service, json.getJSONObject("requestParm"), json.getJSONObject("baseParm"));
			Endpoint endpoint = Endpoints.get(service);
			String sid = cookie(ex);
			if (endpoint == null) {
				r = Reply.error(404, "没有这个接口: " + service);
			} else if (!endpoint.open && sid != null && !sessions.containsKey(sid)) {
				r = Reply.error(11008, "登录已失效,请重新登录");
				r.topCode = 11008;
			} else {
				r = endpoint.op.run(endpoint, c);
			}
			log("POST " + path + " " + c.req.toJSONString() + " -> " + r.code + " " + r.message);
			send(ex, endpoint == null ? 404 : 200, r, c.setCookie);
		} catch (Exception e) {
			log("failed: " + ex.getRequestURI() + ": " + e);
			e.printStackTrace();
			send(ex, 500, Reply.error(500, "服务器错误: " + e), null);
		} finally {
			ex.close();
		}
	}

	/** The service path: the request path less the context of the address getter it was built on. */
	static String service(String path) {
		String p = path.startsWith("/") ? path.substring(1) : path;
		int slash = p.indexOf('/');
		if (slash > 0 && CONTEXTS.contains(p.substring(0, slash))) {
			p = p.substring(slash + 1);
		}
		return p;
	}

	private static String cookie(HttpExchange ex) {
		List<String> all = ex.getRequestHeaders().get("Cookie");
		if (all != null) {
			for (String line : all) {
				for (String part : line.split(";")) {
					String[] kv = part.trim().split("=", 2);
					if (kv.length == 2 && COOKIE.equals(kv[0])) {
						return kv[1];
					}
				}
			}
		}
		return null;
	}

	String decrypt(String base64) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(requestKey, "DESede"));
		return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
	}

	/** The signature header is checked against sign.key and only logged, never enforced. */
	private void checkSignature(HttpExchange ex) {
		String nonce = ex.getRequestHeaders().getFirst("nonce");
		String ts = ex.getRequestHeaders().getFirst("timestamp");
		String sig = ex.getRequestHeaders().getFirst("signature");
		if (nonce == null || ts == null || sig == null) {
			return;
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(signKey, "HmacSHA1"));
			String want = Base64.getEncoder().encodeToString(mac.doFinal((nonce + "&" + ts).getBytes(StandardCharsets.UTF_8)));
			if (!want.equals(sig) && !signatureNoted) {
				signatureNoted = true;
				log("signatures are not made with sign.key (not enforced; noted once)");
			}
		} catch (Exception e) {
			log("signature check failed: " + e);
		}
	}

	private void send(HttpExchange ex, int status, Reply r, String sid) throws IOException {
		byte[] out = withHost(ex, JSON.toJSONString(r.toJson(), SerializerFeature.DisableCircularReferenceDetect))
				.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		if (sid != null) {
			ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; Path=/");
		}
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private void serveFile(HttpExchange ex, String path) throws IOException {
		if (path.equals("/newspool/topnews")) {
			JSONObject feed = new JSONObject(true);
			feed.put("stat", "1");
			feed.put("data", store.rows("topnews"));
			answer(ex, path, "application/json;charset=UTF-8", withHost(ex, feed.toJSONString()).getBytes(StandardCharsets.UTF_8));
			return;
		}
		File f;
		if (path.startsWith("/images/")) {
			f = new File(new File(store.dir, "images"), path.substring("/images/".length()));
		} else {
			String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.s?html?$", "");
			f = new File(new File(store.dir, "pages"), name + ".html");
		}
		boolean inside = f.getCanonicalPath().startsWith(store.dir.getCanonicalPath() + File.separator);
		if (!inside || !f.isFile()) {
			log("GET " + path + " -> 404");
			ex.sendResponseHeaders(404, -1);
			return;
		}
		byte[] bytes = Files.readAllBytes(f.toPath());
		String type = Files.probeContentType(f.toPath());
		answer(ex, path, type != null ? type
				: f.getName().endsWith(".html") ? "text/html;charset=UTF-8" : "application/octet-stream", bytes);
	}

	/** ${host} in an answer's text is the address the app reached this service at. */
	private static String withHost(HttpExchange ex, String text) {
		String host = ex.getRequestHeaders().getFirst("Host");
		return host == null ? text : text.replace("${host}", host);
	}

	private static void answer(HttpExchange ex, String path, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		log("GET " + path + " -> 200");
		if ("HEAD".equals(ex.getRequestMethod())) {
			ex.sendResponseHeaders(200, -1);
			return;
		}
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
