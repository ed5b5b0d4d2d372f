/* Stand-in for the app's web service (not part of this checkout): the records, one JSON file per collection
 * (<data>/<collection>.json, a JSON array of flat objects), read when first used and written after each change. */
package com.talberix.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Store {
	final File dir;
	private final Map<String, List<JSONObject>> tables = new HashMap<>();

	Store(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	synchronized List<JSONObject> rows(String coll) {
		List<JSONObject> t = tables.get(coll);
		if (t == null) {
			t = new ArrayList<>();
			File f = new File(dir, coll + ".json");
			if (f.exists()) {
				try {
					JSONArray a = JSON.parseArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
					if (a != null) {
						for (int i = 0; i < a.size(); i++) {
							t.add(a.getJSONObject(i));
						}
					}
				} catch (IOException e) {
					throw new IllegalStateException("cannot read " + f, e);
				}
			}
			tables.put(coll, t);
		}
		return t;
	}

	/** Rows whose fields equal the given values (pairs: field, value; a null value matches anything). */
	synchronized List<JSONObject> where(String coll, Object... pairs) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject r : rows(coll)) {
			boolean ok = true;
			for (int i = 0; i < pairs.length && ok; i += 2) {
				ok = pairs[i + 1] == null || same(r.get((String) pairs[i]), pairs[i + 1]);
			}
			if (ok) {
				out.add(r);
			}
		}
		return out;
	}

	synchronized JSONObject first(String coll, Object... pairs) {
		List<JSONObject> l = where(coll, pairs);
		return l.isEmpty() ? null : l.get(0);
	}

	synchronized long nextId(String coll, String idKey) {
		long max = 0;
		for (JSONObject r : rows(coll)) {
			max = Math.max(max, num(r.get(idKey)));
		}
		return max + 1;
	}

	/** Adds the row, giving it the next id unless it carries one already. */
	synchronized JSONObject insert(String coll, String idKey, JSONObject row) {
		if (num(row.get(idKey)) <= 0) {
			row.put(idKey, nextId(coll, idKey));
		}
		rows(coll).add(row);
		save(coll);
		return row;
	}

	synchronized void remove(String coll, List<JSONObject> gone) {
		rows(coll).removeAll(gone);
		save(coll);
	}

	synchronized void save(String coll) {
		File f = new File(dir, coll + ".json");
		File tmp = new File(dir, coll + ".json.tmp");
		try {
			Files.write(tmp.toPath(), JSON.toJSONString(rows(coll), SerializerFeature.PrettyFormat,
					SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
			Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new IllegalStateException("cannot write " + f, e);
		}
	}

	static boolean same(Object a, Object b) {
		if (a == null || b == null) {
			return false;
		}
		// a flag sent as a boolean (CreateNumber's isShare) matches the 1/0 the lists filter on
		if (a instanceof Boolean && b instanceof Number) {
			a = (Boolean) a ? 1 : 0;
		}
		if (b instanceof Boolean && a instanceof Number) {
			b = (Boolean) b ? 1 : 0;
		}
		if (a instanceof Number || b instanceof Number) {
			try {
				return Double.parseDouble(a.toString()) == Double.parseDouble(b.toString());
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return a.toString().equals(b.toString());
	}

	static long num(Object o) {
		if (o == null) {
			return 0;
		}
		try {
			return (long) Double.parseDouble(o.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
