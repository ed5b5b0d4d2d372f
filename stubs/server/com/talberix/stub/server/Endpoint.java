/* Stand-in for the app's web service (not part of this checkout): one row of the endpoint table - which
 * collection a path reads or writes and how - and the generic reads and writes built from it. */
package com.talberix.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.stub.server.Call.Reply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

final class Endpoint {
	interface Op {
		Reply run(Endpoint e, Call c) throws Exception;
	}

	/** Keys every request carries in requestParm (BaseRequestJson's head); never stored. */
	static final List<String> HEAD = Arrays.asList("now_cityname", "map_x", "map_y", "v_cityname",
			"select_cityname", "last_cityname");

	final Op op;
	String coll;
	/** Id field of coll. */
	String id;
	/** Reply key of the item or list (null: the list is the data itself). */
	String key;
	/** Request key holding the record id (ONE, SET, DEL); defaults to the id field. */
	String by;
	/** Record key the ONE/SET/DEL id is matched on; defaults to the id field. */
	String on;
	/** Key the record is wrapped in inside each item. */
	String wrap;
	/** Paging: request key of the cursor (last id shown, 0 first) or of the page number (from 1). */
	String cursor, page;
	String size = "pageSize";
	/** Request key with comma-joined image ids to attach to the new record. */
	String link;
	/** Also answer the new id under this name, inside the item (the key's object). */
	String alias;
	/** Sort field (ascending) other than the id (by which lists are descending). */
	String sort;
	/** {record field, request key, "=" | "~"} */
	final List<String[]> filters = new ArrayList<>();
	/** {item key, record field}: the user summary of that user id. */
	final List<String[]> users = new ArrayList<>();
	/** {item key, collection, field}: rows of the collection whose field equals the record's. */
	final List<String[]> also = new ArrayList<>();
	final List<String> need = new ArrayList<>();
	/** {request key, record field} renames on write. */
	final List<String[]> rename = new ArrayList<>();
	/** Fixed values a write stores. */
	final JSONObject set = new JSONObject();
	/** Images of the record (image.sourceId = id, image.qpicType = picsType) under picsKey. */
	String picsKey;
	int picsType = -1;
	boolean picsWrapped;
	/** qpicUrl/qpicSmallUrl of the record from its first image of this type. */
	int cover = -1;
	/** Praise type: isPraise/praiseCount from the praise collection. */
	int praise = -1;
	/** Who liked the record (praise of the praise type) under this name. */
	String likers;
	/** Comment type: cmtCount from the comment collection. */
	int cmt = -1;
	/** Session starters (login, register, runtime config): no session check. */
	boolean open;
	/** Field of the creation time a write stamps. */
	String date = "createDate";
	/** Field of the creation time in milliseconds (comments' createTime), or null. */
	String millis;
	/** Field of the creation time in seconds (linli news' createDate), or null. */
	String seconds;
	/** Fixed filters: field, value pairs every selected row must have. */
	final List<Object> fixed = new ArrayList<>();
	/** Answer when a read finds nothing (e.g. 48009 for a deleted channel); null answers an empty list. */
	Integer goneCode;
	String goneMessage;
	/** Also answer the number of selected rows under this name. */
	String countAs;
	/** Request keys echoed into the data. */
	final List<String> echo = new ArrayList<>();
	/** Collection whose first row is merged into the data (page links and the like). */
	String merge;
	/** {data key, collection, field, value...}: rows of another collection put beside the list. */
	final List<Object[]> extra = new ArrayList<>();
	/** Each item is the user summary of this record field instead of the record. */
	String itemUser;
	/** {id field, target field, user field}: copies a user's field into the record on write. */
	final List<String[]> names = new ArrayList<>();
	/** {item key, collection, field}: the one row of the collection whose field equals the record's. */
	final List<String[]> join = new ArrayList<>();
	/** Record keys moved from the item up into the data (ONE). */
	final List<String> hoist = new ArrayList<>();

	Endpoint(Op op) {
		this.op = op;
	}

	// ---- builder -------------------------------------------------------------------------------

	Endpoint coll(String coll) {
		this.coll = coll;
		this.id = Endpoints.idOf(coll);
		return this;
	}

	Endpoint key(String key) {
		this.key = key;
		return this;
	}

	Endpoint by(String requestKey) {
		this.by = requestKey;
		return this;
	}

	Endpoint on(String recordField) {
		this.on = recordField;
		return this;
	}

	Endpoint wrap(String wrap) {
		this.wrap = wrap;
		return this;
	}

	Endpoint cursor(String requestKey) {
		this.cursor = requestKey;
		return this;
	}

	Endpoint page(String requestKey) {
		this.page = requestKey;
		return this;
	}

	Endpoint size(String requestKey) {
		this.size = requestKey;
		return this;
	}

	/** Filters: "field" (same key in request), "field=requestKey", "field~requestKey" (contains). */
	Endpoint filter(String... specs) {
		for (String s : specs) {
			String mode = s.contains("~") ? "~" : "=";
			String[] p = s.split("[=~]");
			filters.add(new String[] {p[0], p.length > 1 ? p[1] : p[0], mode});
		}
		return this;
	}

	Endpoint user(String itemKey, String recordField) {
		users.add(new String[] {itemKey, recordField});
		return this;
	}

	Endpoint also(String itemKey, String coll, String field) {
		also.add(new String[] {itemKey, coll, field});
		return this;
	}

	Endpoint need(String... keys) {
		need.addAll(Arrays.asList(keys));
		return this;
	}

	/** "requestKey>recordField" */
	Endpoint rename(String... specs) {
		for (String s : specs) {
			rename.add(s.split(">"));
		}
		return this;
	}

	Endpoint set(String field, Object value) {
		set.put(field, value);
		return this;
	}

	Endpoint pics(String key, int type, boolean wrapped) {
		picsKey = key;
		picsType = type;
		picsWrapped = wrapped;
		return this;
	}

	Endpoint cover(int type) {
		cover = type;
		return this;
	}

	Endpoint praise(int type) {
		praise = type;
		return this;
	}

	Endpoint likers(String key) {
		likers = key;
		return this;
	}

	Endpoint cmt(int type) {
		cmt = type;
		return this;
	}

	Endpoint link(String requestKey) {
		link = requestKey;
		return this;
	}

	Endpoint alias(String name) {
		alias = name;
		return this;
	}

	Endpoint sort(String field) {
		sort = field;
		return this;
	}

	Endpoint open() {
		open = true;
		return this;
	}

	Endpoint date(String field) {
		date = field;
		return this;
	}

	Endpoint millis(String field) {
		millis = field;
		return this;
	}

	Endpoint seconds(String field) {
		seconds = field;
		return this;
	}

	Endpoint fix(Object... pairs) {
		fixed.addAll(Arrays.asList(pairs));
		return this;
	}

	Endpoint gone(int code, String message) {
		goneCode = code;
		goneMessage = message;
		return this;
	}

	Endpoint countAs(String name) {
		countAs = name;
		return this;
	}

	Endpoint echo(String... keys) {
		echo.addAll(Arrays.asList(keys));
		return this;
	}

	Endpoint merge(String coll) {
		merge = coll;
		return this;
	}

	Endpoint extra(String dataKey, String coll, Object... pairs) {
		Object[] x = new Object[pairs.length + 2];
		x[0] = dataKey;
		x[1] = coll;
		System.arraycopy(pairs, 0, x, 2, pairs.length);
		extra.add(x);
		return this;
	}

	Endpoint itemUser(String recordField) {
		itemUser = recordField;
		return this;
	}

	/** "idField>target" or "idField>target=userField" */
	Endpoint names(String... specs) {
		for (String s : specs) {
			String[] a = s.split(">");
			String[] b = a[1].split("=");
			names.add(new String[] {a[0], b[0], b.length > 1 ? b[1] : b[0]});
		}
		return this;
	}

	Endpoint join(String itemKey, String coll, String field) {
		join.add(new String[] {itemKey, coll, field});
		return this;
	}

	Endpoint hoist(String... keys) {
		hoist.addAll(Arrays.asList(keys));
		return this;
	}

	// ---- generic operations ----------------------------------------------------------------------

	Reply missing(Call c) {
		for (String k : need) {
			if (!c.has(k)) {
				return Reply.error(406, "缺少参数 " + k);
			}
		}
		return null;
	}

	List<JSONObject> select(Call c) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject r : c.store.where(coll, fixed.toArray())) {
			boolean ok = true;
			for (String[] f : filters) {
				if (!ok || !c.has(f[1])) {
					continue;
				}
				String want = c.string(f[1]);
				Object have = r.get(f[0]);
				if (have == null || have.toString().isEmpty()) {
					continue; // a record without the field applies everywhere
				}
				if ("~".equals(f[2])) {
					ok = have.toString().contains(want);
				} else {
					ok = false;
					for (String w : want.split(",")) {
						ok |= Store.same(have, w.trim());
					}
				}
			}
			if (ok) {
				out.add(r);
			}
		}
		if (sort != null) {
			out.sort(Comparator.comparingDouble((JSONObject r) -> sortValue(r.get(sort))));
		} else {
			out.sort(Comparator.comparingDouble((JSONObject r) -> sortValue(r.get(id))).reversed());
		}
		return out;
	}

	private static double sortValue(Object o) {
		if (o == null) {
			return 0;
		}
		try {
			return Double.parseDouble(o.toString());
		} catch (NumberFormatException e) {
			return o.toString().hashCode();
		}
	}

	static Reply list(Endpoint e, Call c) {
		Reply miss = e.missing(c);
		if (miss != null) {
			return miss;
		}
		List<JSONObject> rows = e.select(c);
		int total = rows.size();
		int size = (int) c.longValue(e.size);
		int from = 0;
		if (e.cursor != null && c.longValue(e.cursor) > 0) {
			long last = c.longValue(e.cursor);
			while (from < rows.size() && Store.num(rows.get(from).get(e.id)) >= last) {
				from++;
			}
		} else if (e.page != null && size > 0) {
			from = (int) Math.min(rows.size(), Math.max(0, c.longValue(e.page) - 1) * (long) size);
		}
		int to = size > 0 ? Math.min(rows.size(), from + size) : rows.size();
		if (rows.isEmpty() && e.goneCode != null) {
			return Reply.error(e.goneCode, e.goneMessage);
		}
		JSONArray items = new JSONArray();
		for (JSONObject r : rows.subList(from, to)) {
			items.add(e.shape(c, r));
		}
		if (e.key == null) {
			return Reply.ok(items);
		}
		JSONObject data = new JSONObject(true);
		JSONObject holder = data;
		String key = e.key;
		if (key.contains(".")) { // nested list, e.g. comments.commentInfo
			holder = new JSONObject(true);
			data.put(key.substring(0, key.indexOf('.')), holder);
			key = key.substring(key.indexOf('.') + 1);
		}
		holder.put(key, items);
		JSONObject pg = pageInfo(total, total - to, size, e.page != null ? c.longValue(e.page) : 0);
		data.put("apageInfo", pg);
		data.put("pageInfo", pg);
		e.around(c, data, total);
		return Reply.ok(data);
	}

	/** What every read adds beside its item or list: counts, echoed keys, merged rows, extra lists. */
	void around(Call c, JSONObject data, int total) {
		if (countAs != null) {
			data.put(countAs, total);
		}
		for (String k : echo) {
			data.put(k, c.req.get(k));
		}
		if (merge != null && !c.store.rows(merge).isEmpty()) {
			data.putAll(c.store.rows(merge).get(0));
		}
		for (Object[] x : extra) {
			JSONArray a = new JSONArray();
			a.addAll(c.store.where((String) x[1], Arrays.copyOfRange(x, 2, x.length)));
			data.put((String) x[0], a);
		}
	}

	/** The page info under every name the app's beans read. */
	static JSONObject pageInfo(int total, int remain, int size, long page) {
		JSONObject pg = new JSONObject(true);
		pg.put("remainRecord", remain);
		pg.put("pageSize", size);
		pg.put("totalRecord", total);
		pg.put("total", total);
		pg.put("totalSize", total);
		pg.put("totleSize", total);
		pg.put("resultCount", total);
		pg.put("indexSize", page);
		pg.put("currPage", page);
		pg.put("maxPageNo", size > 0 ? (total + size - 1) / size : 1);
		return pg;
	}

	JSONObject find(Call c) {
		String k = by != null ? by : id;
		if (!c.has(k)) {
			return null;
		}
		return c.store.first(coll, on != null ? on : id, c.req.get(k));
	}

	static Reply one(Endpoint e, Call c) {
		Reply miss = e.missing(c);
		if (miss != null) {
			return miss;
		}
		JSONObject r = e.find(c);
		if (r == null) {
			return e.goneCode != null ? Reply.error(e.goneCode, e.goneMessage) : Reply.error(4010, "记录不存在");
		}
		return Reply.ok(e.single(c, r));
	}

	/** Data of a one-record answer: the item under key (or as the data), its joins and lists beside it. */
	JSONObject single(Call c, JSONObject r) {
		JSONObject item = shape(c, r);
		JSONObject data = new JSONObject(true);
		for (String[] a : also) {
			data.put(a[0], item.remove(a[0]));
			String count = a[0].replace("List", "") + "TotalCount";
			data.put(count, item.remove(count));
		}
		for (String[] j : join) {
			data.put(j[0], item.remove(j[0]));
		}
		for (String[] u : users) {
			if (wrap == null && !u[0].startsWith("^")) {
				data.put(u[0], item.remove(u[0]));
			}
		}
		JSONObject rec = wrap != null ? item.getJSONObject(wrap) : item;
		for (String h : hoist) {
			data.put(h, rec.remove(h));
		}
		if (key == null) {
			data.putAll(item);
		} else {
			data.put(key, item);
		}
		if (!also.isEmpty()) {
			data.put("apageInfo", pageInfo(data.getJSONArray(also.get(0)[0]).size(), 0, 0, 0));
		}
		around(c, data, 1);
		return data;
	}

	/** First row of the collection that matches the filters; its fields are the data (or under key). */
	static Reply row(Endpoint e, Call c) {
		List<JSONObject> rows = e.select(c);
		if (rows.isEmpty()) {
			return e.goneCode != null ? Reply.error(e.goneCode, e.goneMessage) : Reply.error(4010, "记录不存在");
		}
		return Reply.ok(e.single(c, rows.get(0)));
	}

	static Reply count(Endpoint e, Call c) {
		JSONObject data = new JSONObject(true);
		data.put(e.key, e.select(c).size());
		return Reply.ok(data);
	}

	/** Stores the request's keys as a new record (or, with an existing id under by, updates it). */
	static Reply add(Endpoint e, Call c) {
		Reply miss = e.missing(c);
		if (miss != null) {
			return miss;
		}
		JSONObject r = e.by != null ? e.find(c) : null;
		boolean update = r != null;
		if (!update) {
			r = new JSONObject(true);
			r.put(e.date, Call.now());
			if (e.millis != null) {
				r.put(e.millis, System.currentTimeMillis());
			}
			if (e.seconds != null) {
				r.put(e.seconds, System.currentTimeMillis() / 1000);
			}
		}
		e.copy(c, r);
		if (update) {
			c.store.save(e.coll);
		} else {
			if (e.by != null) {
				r.remove(e.id);
			}
			c.store.insert(e.coll, e.id, r);
		}
		if (e.link != null && c.has(e.link)) {
			for (String pic : c.string(e.link).split(",")) {
				JSONObject img = c.store.first("image", "qpicId", pic.trim());
				if (img != null) {
					img.put("sourceId", r.get(e.id));
				}
			}
			c.store.save("image");
		}
		return Reply.ok(e.written(c, r));
	}

	/** Merges the request's keys into the record named by the id key. */
	static Reply update(Endpoint e, Call c) {
		Reply miss = e.missing(c);
		if (miss != null) {
			return miss;
		}
		JSONObject r = e.find(c);
		if (r == null) {
			return Reply.error(4010, "记录不存在");
		}
		e.copy(c, r);
		c.store.save(e.coll);
		return Reply.ok(e.written(c, r));
	}

	static Reply delete(Endpoint e, Call c) {
		Reply miss = e.missing(c);
		if (miss != null) {
			return miss;
		}
		List<JSONObject> gone = new ArrayList<>();
		String k = e.by != null ? e.by : e.id;
		if (c.has(k)) {
			List<JSONObject> allowed = e.select(c);
			for (String v : c.string(k).replaceAll("[\\[\\]\"]", "").split(",")) {
				for (JSONObject r : c.store.where(e.coll, e.on != null ? e.on : e.id, v.trim())) {
					if (allowed.contains(r)) {
						gone.add(r);
					}
				}
			}
		}
		if (gone.isEmpty()) {
			return Reply.error(4010, "记录不存在");
		}
		c.store.remove(e.coll, gone);
		return Reply.ok(success());
	}

	static JSONObject success() {
		JSONObject ok = new JSONObject(true);
		ok.put("successFlg", true);
		JSONObject data = new JSONObject(true);
		data.put("successFlg", true);
		data.put("operationReturn", ok);
		return data;
	}

	void copy(Call c, JSONObject r) {
		for (String k : c.req.keySet()) {
			if (!HEAD.contains(k) && !k.equals(id)) {
				r.put(k, c.req.get(k));
			}
		}
		for (String[] rn : rename) {
			if (c.req.containsKey(rn[0])) {
				r.put(rn[1], c.req.get(rn[0]));
			}
		}
		for (String[] n : names) {
			JSONObject u = Ops.user(c, r.get(n[0]));
			if (u != null) {
				r.put(n[1], u.get(n[2]));
			}
		}
		JSONObject owner = Ops.user(c, r.get("userId"));
		if (owner != null && !r.containsKey("vagId")) {
			r.put("vagId", owner.get("vagId"));
			r.put("vagName", owner.get("vagName"));
		}
		r.putAll(set);
	}

	JSONObject written(Call c, JSONObject r) {
		JSONObject data = new JSONObject(true);
		if (key != null) {
			data.put(key, shape(c, r));
		}
		data.put(id, r.get(id));
		if (alias != null) {
			data.getJSONObject(key).put(alias, r.get(id));
		}
		JSONObject score = new JSONObject();
		score.put("userScoreChange", 0);
		data.put("userScoreChange", score);
		data.putAll(success());
		return data;
	}

	/** One answer item built from a record: joined images, praise and comment counts, users. */
	JSONObject shape(Call c, JSONObject r) {
		JSONObject rec = new JSONObject(true);
		rec.putAll(r);
		rec.remove("password");
		Object rid = r.get(id);
		if (picsKey != null || cover >= 0) {
			List<JSONObject> imgs = c.store.where("image", "sourceId", rid, "qpicType", picsKey != null ? picsType : cover);
			imgs.sort(Comparator.comparingLong(i -> Store.num(i.get("qpicOrder"))));
			if (picsKey != null) {
				JSONArray a = new JSONArray();
				for (JSONObject i : imgs) {
					if (picsWrapped) {
						JSONObject w = new JSONObject();
						w.put("baseQuanPicInfo", i);
						a.add(w);
					} else {
						a.add(i);
					}
				}
				rec.put(picsKey, a);
				rec.put("imageCount", a.size());
			}
			if (cover >= 0 && !imgs.isEmpty()) {
				rec.put("qpicUrl", imgs.get(0).get("qpicUrl"));
				rec.put("qpicSmallUrl", imgs.get(0).get("qpicSmallUrl"));
			}
		}
		if (praise >= 0) {
			rec.put("praiseCount", c.store.where("praise", "sourceId", rid, "type", praise).size());
			rec.put("isPraise", c.store.where("praise", "sourceId", rid, "type", praise, "userId", c.viewer()).isEmpty() ? 1 - Ops.liked(praise) : Ops.liked(praise));
		}
		if (likers != null) {
			JSONArray a = new JSONArray();
			for (JSONObject p : c.store.where("praise", "sourceId", rid, "type", praise)) {
				JSONObject u = Ops.user(c, p.get("userId"));
				JSONObject l = new JSONObject(true);
				l.put("praiseUserId", p.get("userId"));
				l.put("praiseUserPic", u == null ? "" : u.get("qpicUrl"));
				l.put("praiseUserName", u == null ? "" : u.get("userName"));
				l.put("praiseIsPraise", 1);
				a.add(l);
			}
			rec.put(likers, a);
		}
		if (cmt >= 0) {
			rec.put("cmtCount", c.store.where("comment", "sourceId", rid, "cmtType", cmt).size());
		}
		if (itemUser != null) {
			return Ops.summary(c, r.get(itemUser));
		}
		JSONObject item = rec;
		if (wrap != null) {
			item = new JSONObject(true);
			item.put(wrap, rec);
		}
		for (String[] u : users) {
			// a record naming no user (a comment to no one) answers that user as null (Optional.empty() is written
			// as null), not as someone
			Object who = r.get(u[1]) == null ? Optional.empty() : Ops.summary(c, r.get(u[1]));
			if (u[0].startsWith("^")) {
				rec.put(u[0].substring(1), who);
			} else {
				item.put(u[0], who);
			}
		}
		for (String[] j : join) {
			item.put(j[0], c.store.first(j[1], j[2], r.get(j[2])));
		}
		for (String[] a : also) {
			JSONArray rows = new JSONArray();
			rows.addAll(c.store.where(a[1], a[2], r.get(a[2])));
			item.put(a[0], rows);
			item.put(a[0].replace("List", "") + "TotalCount", rows.size());
		}
		return item;
	}
}
