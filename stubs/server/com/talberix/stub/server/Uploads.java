/* Stand-in for the app's web service (not part of this checkout): block uploads as upload.UploadTask,
 * upload.QzoneUploadTask and UploadSinglePic send them. Body = ASCII header of '|'-ended fields + the block's
 * bytes; answer 201 with baseQuanPicInfo.qpicTempSize (bytes kept so far) until the file is whole, then 200
 * with the stored picture, which is served at /images/<qpicUrl>. */
package com.talberix.stub.server;

import com.alibaba.fastjson.JSONObject;
import com.talberix.stub.server.Call.Reply;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

final class Uploads {
	/** Path -> number of header fields. */
	private static final Map<String, Integer> FIELDS = new HashMap<>();

	static {
		FIELDS.put("modifyPhoto.htm", 4);          // userId|fileLength|blockLength|type|
		FIELDS.put("uploadImage.htm", 5);          // sourceId|fileLength|blockLength|fileIndex|type|
		FIELDS.put("modifyUploadImage.htm", 5);
		FIELDS.put("uploadChanOrVagImage.htm", 6); // sourceId|fileLength|blockLength|qpicId|qpicType|userId|
	}

	private static final class Part {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		long fileLength;
		long qpicId;
	}

	private final Store store;
	private final Map<String, Part> parts = new HashMap<>();
	private long lastId;

	Uploads(Store store) {
		this.store = store;
	}

	static boolean isBlockUpload(String service) {
		return FIELDS.containsKey(service);
	}

	synchronized Reply block(String service, byte[] body) throws IOException {
		int n = FIELDS.get(service);
		String[] f = new String[n];
		int pos = 0;
		for (int i = 0; i < n; i++) {
			int bar = pos;
			while (bar < body.length && body[bar] != '|') {
				bar++;
			}
			if (bar >= body.length) {
				return Reply.error(406, "上传头不完整");
			}
			f[i] = new String(body, pos, bar - pos, StandardCharsets.US_ASCII).trim();
			pos = bar + 1;
		}
		long fileLength = Store.num(f[1]);
		int length = (int) Math.min(Store.num(f[2]), body.length - pos);
		long sourceId = Store.num(f[0]);
		long userId = 0;
		long qpicId = 0;
		int type;
		int order = 0;
		String key;
		if (n == 4) {
			userId = sourceId;
			type = (int) Store.num(f[3]);
			key = "photo:" + userId + ":" + type;
		} else if (n == 5) {
			order = (int) Store.num(f[3]);
			type = (int) Store.num(f[4]);
			key = service + ":" + sourceId + ":" + type + ":" + order;
		} else {
			qpicId = Store.num(f[3]);
			type = (int) Store.num(f[4]);
			userId = Store.num(f[5]);
			key = "pic:" + qpicId;
		}
		if (fileLength <= 0) {
			return Reply.error(406, "文件长度为0");
		}
		Part p = parts.get(key);
		if (p == null || p.fileLength != fileLength) {
			p = new Part();
			p.fileLength = fileLength;
			p.qpicId = qpicId > 0 ? qpicId : reserveId();
			parts.put(n == 6 ? "pic:" + p.qpicId : key, p);
		}
		p.bytes.write(body, pos, Math.max(0, length));
		JSONObject data = new JSONObject(true);
		if (p.bytes.size() < fileLength) {
			JSONObject info = new JSONObject(true);
			info.put("qpicId", p.qpicId);
			info.put("qpicTempSize", p.bytes.size());
			info.put("sourceId", sourceId);
			info.put("qpicType", type);
			data.put("baseQuanPicInfo", info);
			return new Reply(201, "继续上传", data);
		}
		parts.values().remove(p);
		JSONObject img = save(p.qpicId, p.bytes.toByteArray(), sourceId, type, order, userId);
		if (n == 4) {
			JSONObject user = store.first("user", "userId", userId);
			if (user != null) {
				user.put(type == 9 ? "backgroundPicUrl" : "qpicUrl", img.get("qpicUrl"));
				store.save("user");
			}
		}
		data.put("baseQuanPicInfo", img);
		return Reply.ok(data);
	}

	private long reserveId() {
		lastId = Math.max(lastId + 1, store.nextId("image", "qpicId"));
		return lastId;
	}

	/** Writes <data>/images/up/<qpicId>.jpg and adds its record to the image collection. */
	synchronized JSONObject save(long qpicId, byte[] bytes, long sourceId, int type, int order, long userId)
			throws IOException {
		if (qpicId <= 0) {
			qpicId = reserveId();
		}
		File dir = new File(store.dir, "images/up");
		dir.mkdirs();
		Files.write(new File(dir, qpicId + ".jpg").toPath(), bytes);
		JSONObject img = new JSONObject(true);
		img.put("qpicId", qpicId);
		img.put("sourceId", sourceId);
		img.put("qpicType", type);
		img.put("qpicOrder", order);
		img.put("qpicSize", bytes.length);
		img.put("qpicTempSize", bytes.length);
		img.put("qpicUrl", "up/" + qpicId + ".jpg");
		img.put("qpicSmallUrl", "up/" + qpicId + ".jpg");
		img.put("userId", userId);
		img.put("isDel", 0);
		img.put("createDate", Call.now());
		store.insert("image", "qpicId", img);
		return img;
	}
}
