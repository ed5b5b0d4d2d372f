/* Stand-in for the app's web service (not part of this checkout): the operations of the endpoint table that are
 * more than a plain read or write of one collection (sign-in, SMS codes, praise, follow, cart, orders, ...). */
package com.talberix.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talberix.stub.server.Call.Reply;

import java.awt.image.BufferedImage;
import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Handles requests by reading the request map of a Call, looking rows up in its Store with first
 * and where, and answering a Reply that carries a code, a message and a data object. Rows that
 * first or where return are changed in place and then stored with save on their collection, while
 * insert and remove add and drop rows. Sign-in, registration, third-party binding and the house
 * changes answer with loginData, which starts a server session, sets its id as the cookie and
 * rebuilds the sign-in answer. Several handlers first run Endpoint's generic list, one, row or add
 * and add counts or flags to its data only when that answers code 200. Orders come from orderLines
 * and priceOrder, which group the products by business before createOrder stores one order per
 * shop under a shared orderNo.
 */
final class Ops {
	private static final SecureRandom RANDOM = new SecureRandom();

	private Ops() {
	}

	// ---- users and sign-in -----------------------------------------------------------------------

	/** The user summary the lists carry: id, names, picture, village, area and a few more fields. */
	static JSONObject summary(Call c, Object userId) {
		JSONObject u = user(c, userId);
		JSONObject s = new JSONObject(true);
		if (u == null) {
			s.put("userId", Store.num(userId));
			return s;
		}
		for (String k : new String[] {"userId", "userName", "loginName", "qpicUrl", "backgroundPicUrl", "vagName",
				"areaName", "sex", "remark", "hxImUserName"}) {
			if (u.containsKey(k)) {
				s.put(k, u.get(k));
			}
		}
		return s;
	}

	/** The user of that id; none for no id (a null value would match any user). */
	static JSONObject user(Call c, Object userId) {
		return userId == null ? null : c.store.first("user", "userId", userId);
	}

	/** The sign-in answer (LoginResponseJson's data): the user, IM account, third-party accounts, houses; starts the session (cookie). */
	static JSONObject loginData(Call c, JSONObject user) {
		String sid = c.server.startSession(user.getLongValue("userId"));
		c.setCookie = sid;
		user.put("loginDate", Call.now());
		c.store.save("user");
		JSONObject data = new JSONObject(true);
		JSONObject info = new JSONObject(true);
		info.putAll(user);
		info.remove("password");
		data.put("sysUserInfo", info);
		data.put("userScoreChange", score(0));
		data.put("userTicket", sid);
		JSONObject im = new JSONObject(true);
		im.put("ImUserId", "u" + user.get("userId"));
		im.put("ImUserName", user.get("loginName"));
		im.put("ImEncryPwd", "");
		im.put("imGroupId", "");
		im.put("groupId", 0);
		data.put("IM", im);
		JSONObject other = new JSONObject(true);
		for (String k : new String[] {"qqAccount", "wechatAccount", "blogAccount"}) {
			other.put(k, user.getString(k) == null ? "" : user.getString(k));
		}
		data.put("other", other);
		data.put("propertyUserVagList", c.store.where("house", "userId", user.get("userId")));
		return data;
	}

	static JSONObject score(int points) {
		JSONObject s = new JSONObject();
		s.put("userScoreChange", points);
		return s;
	}

	private static boolean passwordOk(JSONObject user, String password) {
		return user != null && password != null && password.equals(user.getString("password"));
	}

	static Reply runtime(Endpoint e, Call c) {
		JSONObject data = new JSONObject(true);
		if (!c.store.rows("runtime").isEmpty()) {
			data.putAll(c.store.rows("runtime").get(0));
		}
		if (!c.has("loginName")) {
			return new Reply(49004, "游客访问", data);
		}
		JSONObject user = c.store.first("user", "loginName", c.string("loginName"));
		if (!passwordOk(user, c.string("passWord"))) {
			return new Reply(49004, "用户名或密码错误", data);
		}
		data.putAll(loginData(c, user));
		return Reply.ok(data);
	}

	static Reply login(Endpoint e, Call c) {
		if (!c.has("loginName") || !c.has("passWord")) {
			return Reply.error(406, "请输入手机号和密码");
		}
		JSONObject user = c.store.first("user", "loginName", c.string("loginName"));
		if (user == null) {
			return Reply.error(49004, "该手机号未注册");
		}
		if (!passwordOk(user, c.string("passWord"))) {
			return Reply.error(49004, "用户名或密码错误");
		}
		return Reply.ok(loginData(c, user));
	}

	/** SMS code for a phone: made per request, written to the server's log. mode: register, forget, bind, other. */
	static Reply authCode(Call c, String phoneKey, String mode) {
		String phone = c.string(phoneKey);
		if (!c.has(phoneKey) || !phone.matches("\\d{5,15}")) {
			return Reply.error(406, "手机号不符合规范");
		}
		JSONObject user = c.store.first("user", "loginName", phone);
		if (user != null && ("register".equals(mode) || "bind".equals(mode))) {
			return Reply.error(48004, "该手机号已注册");
		}
		if (user == null && "forget".equals(mode)) {
			return Reply.error(48005, "该手机号未注册");
		}
		JSONObject code = new JSONObject(true);
		code.put("phone", phone);
		code.put("mode", mode);
		code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
		code.put("codeKey", UUID.randomUUID().toString().replace("-", ""));
		code.put("createDate", Call.now());
		c.store.insert("authcode", "seqNum", code);
		StubServer.log("SMS to " + phone + ": [" + code.get("seqNum") + "] verification code " + code.get("code"));
		JSONObject info = new JSONObject(true);
		info.put("seqNum", String.valueOf(code.get("seqNum")));
		info.put("codeKey", code.get("codeKey"));
		info.put("regFlag", user != null ? "Y" : "N");
		String account = user == null ? null : user.getString(c.string("sourceType") + "Account");
		info.put("bindFlag", account != null && !account.isEmpty() ? "Y" : "N");
		JSONObject data = new JSONObject(true);
		data.put("baseAuthCodeInfo", info);
		return Reply.ok(data);
	}

	/** Checks an SMS code: the code record named by key, for the phone, with that code. */
	private static Reply checkCode(Call c, String phone, String key, String code) {
		JSONObject rec = key == null ? null : c.store.first("authcode", "codeKey", key);
		if (rec == null || (phone != null && !phone.equals(rec.getString("phone")))) {
			return Reply.error(49011, "验证码已失效,请重新获取");
		}
		if (code == null || !code.equals(rec.getString("code"))) {
			return Reply.error(49002, "验证码错误");
		}
		return null;
	}

	static Reply validCode(Endpoint e, Call c) {
		List<JSONObject> codes = c.store.where("authcode", "phone", c.string("loginName"));
		if (codes.isEmpty()) {
			return Reply.error(49011, "验证码已失效,请重新获取");
		}
		JSONObject last = codes.get(codes.size() - 1);
		Reply bad = checkCode(c, c.string("loginName"), last.getString("codeKey"), c.string("code"));
		if (bad != null) {
			return bad;
		}
		JSONObject info = new JSONObject();
		info.put("codeKey", last.get("codeKey"));
		JSONObject data = new JSONObject();
		data.put("baseAuthCodeInfo", info);
		return Reply.ok(data);
	}

	static Reply register(Endpoint e, Call c) {
		Reply miss = e.missing(c);
		if (miss != null) {
			return miss;
		}
		String phone = c.string("loginName");
		Reply bad = checkCode(c, phone, c.string("codeKey"), c.string("identifyingCode"));
		if (bad != null) {
			return bad;
		}
		if (c.store.first("user", "loginName", phone) != null) {
			return Reply.error(48004, "该手机号已注册");
		}
		JSONObject user = newUser(c, phone, c.string("passWord"), phone);
		user.put("vagId", c.longValue("vagId"));
		JSONObject village = c.store.first("village", "vagId", c.longValue("vagId"));
		if (village != null) {
			user.put("vagName", village.get("vagName"));
		}
		c.store.save("user");
		return Reply.ok(loginData(c, user));
	}

	private static JSONObject newUser(Call c, String phone, String password, String name) {
		JSONObject user = new JSONObject(true);
		user.put("loginName", phone);
		user.put("phone", phone);
		user.put("password", password);
		user.put("userName", name);
		user.put("sex", 0);
		user.put("remark", "");
		user.put("qpicUrl", "");
		user.put("areaName", c.string("areaName") == null ? "" : c.string("areaName"));
		user.put("vagId", 0);
		user.put("vagName", "");
		user.put("skillStatus", 1);
		user.put("userAllScore", 0);
		user.put("regDate", Call.now());
		return c.store.insert("user", "userId", user);
	}

	static Reply forget(Endpoint e, Call c) {
		JSONObject rec = c.store.first("authcode", "codeKey", c.string("codeKey"));
		Reply bad = checkCode(c, null, c.string("codeKey"), c.string("identifyingCode"));
		if (bad != null) {
			return bad;
		}
		if (!c.has("newPassword")) {
			return Reply.error(406, "请输入新密码");
		}
		JSONObject user = c.store.first("user", "loginName", rec.get("phone"));
		if (user == null) {
			return Reply.error(48005, "该手机号未注册");
		}
		user.put("password", c.string("newPassword"));
		c.store.save("user");
		return Reply.ok(null);
	}

	static Reply modifyPassword(Endpoint e, Call c) {
		JSONObject user = user(c, c.longValue("userId"));
		if (user == null) {
			return Reply.error(4010, "用户不存在");
		}
		if (!passwordOk(user, c.string("oldPassword"))) {
			return Reply.error(49004, "原密码错误");
		}
		if (!c.has("newPassword")) {
			return Reply.error(406, "请输入新密码");
		}
		user.put("password", c.string("newPassword"));
		c.store.save("user");
		return Reply.ok(null);
	}

	/** Profile fields of the user (modifyMyInfo.htm), answered with the refreshed sign-in answer (loginData). */
	static Reply modifyInfo(Endpoint e, Call c) {
		JSONObject user = user(c, c.longValue("userId"));
		if (user == null) {
			return Reply.error(4010, "用户不存在");
		}
		for (String k : new String[] {"userName", "remark", "sex"}) {
			if (c.req.containsKey(k)) {
				user.put(k, c.req.get(k));
			}
		}
		c.store.save("user");
		return Reply.ok(loginData(c, user));
	}

	static Reply changePhone(Endpoint e, Call c) {
		JSONObject user = user(c, c.longValue("userId"));
		if (user == null) {
			return Reply.error(4010, "用户不存在");
		}
		JSONObject rec = c.store.first("authcode", "codeKey", c.string("codeKey"));
		if (rec == null) {
			// the phone-change screen keeps no key: it sends the SMS code itself under codeKey
			rec = c.store.first("authcode", "phone", c.string("newPhone"), "code", c.string("codeKey"));
		}
		if (rec == null || !rec.getString("phone").equals(c.string("newPhone"))) {
			return Reply.error(49011, "验证码已失效,请重新获取");
		}
		if (c.store.first("user", "loginName", c.string("newPhone")) != null) {
			return Reply.error(48004, "该手机号已注册");
		}
		user.put("loginName", c.string("newPhone"));
		user.put("phone", c.string("newPhone"));
		c.store.save("user");
		return Reply.ok(null);
	}

	/** Third-party sign-in: the user bound to (sourceType, account), or flag 49141 for a first login. */
	static Reply thirdCheck(Endpoint e, Call c) {
		JSONObject user = c.store.first("user", c.string("sourceType") + "Account", c.string("account"));
		if (user == null) {
			JSONObject data = new JSONObject();
			data.put("flag", "49141");
			return Reply.ok(data);
		}
		return Reply.ok(loginData(c, user));
	}

	/** Binds a third-party account to a phone (registering the phone when new) after the SMS code. */
	static Reply thirdLogin(Endpoint e, Call c) {
		String phone = c.string("phoneNo");
		// the app sends the typed code as codeKey and the code's key as codeKeyTime
		Reply bad = checkCode(c, phone, c.string("codeKeyTime"), c.string("codeKey"));
		if (bad != null && checkCode(c, phone, c.string("codeKey"), c.string("codeKeyTime")) != null) {
			return bad;
		}
		JSONObject user = c.store.first("user", "loginName", phone);
		if (user == null) {
			if (!c.has("password")) {
				return Reply.error(406, "请输入密码");
			}
			user = newUser(c, phone, c.string("password"), c.has("nickName") ? c.string("nickName") : phone);
			user.put("sex", "1".equals(c.string("gender")) || "男".equals(c.string("gender")) ? 0 : 1);
		}
		user.put(c.string("sourceType") + "Account", c.string("account"));
		c.store.save("user");
		return Reply.ok(loginData(c, user));
	}

	static Reply bindingInfo(Endpoint e, Call c) {
		JSONObject user = c.store.first("user", "loginName", c.string("phoneNo"));
		if (user == null) {
			return Reply.error(4010, "用户不存在");
		}
		JSONObject data = new JSONObject(true);
		String[][] kinds = {{"QQ", "qqAccount"}, {"SINA", "blogAccount"}, {"WECHAT", "wechatAccount"}};
		for (String[] k : kinds) {
			JSONObject b = new JSONObject(true);
			b.put("account", user.getString(k[1]) == null ? "" : user.getString(k[1]));
			b.put("flag", user.getString(k[1]) == null || user.getString(k[1]).isEmpty() ? "CLOSE" : "OPEN");
			data.put(k[0], b);
		}
		return Reply.ok(data);
	}

	static Reply bind(Call c, String field) {
		JSONObject user = c.store.first("user", "loginName", c.string("phoneNo"));
		if (user == null) {
			return Reply.error(4010, "用户不存在");
		}
		user.put(field, "OPEN".equals(c.string("flag")) ? c.string("account") : "");
		c.store.save("user");
		return Reply.ok(null);
	}

	// ---- likes, follows, activities ---------------------------------------------------------------

	/** Praise on/off of a source (status: the type's liked value, see liked); answers the new state and count. */
	static Reply praise(Call c, String sourceKey, String statusKey, int type, String answerKey) {
		long userId = c.viewer();
		if (!c.has(sourceKey) || userId <= 0) {
			return Reply.error(406, "缺少参数 " + sourceKey);
		}
		Object source = c.req.get(sourceKey);
		int t = type >= 0 ? type : (int) c.longValue("type");
		List<JSONObject> mine = c.store.where("praise", "sourceId", source, "type", t, "userId", userId);
		boolean on = statusKey == null ? mine.isEmpty() : c.longValue(statusKey) == liked(t);
		if (on && mine.isEmpty()) {
			JSONObject p = new JSONObject(true);
			p.put("sourceId", source);
			p.put("type", t);
			p.put("userId", userId);
			p.put("createDate", Call.now());
			c.store.insert("praise", "id", p);
		} else if (!on && !mine.isEmpty()) {
			c.store.remove("praise", mine);
		}
		JSONObject info = new JSONObject(true);
		info.put("praiseCount", c.store.where("praise", "sourceId", source, "type", t).size());
		int state = on ? liked(t) : 1 - liked(t);
		info.put("status", state);
		info.put("isPraise", state);
		info.put("userId", userId);
		info.put(sourceKey, source);
		JSONObject data = new JSONObject(true);
		data.put(answerKey, info);
		return Reply.ok(data);
	}

	/** The status that means "liked": 0 for the friend circle, channel and sight screens (0, 1, 2: their tap on 1 counts up and sends 0), 1 elsewhere. */
	static int liked(int type) {
		return type <= 2 ? 0 : 1;
	}

	/** Follow on/off of a user or tribe (type); flagKey given = its value 1 follows, else toggles. */
	static Reply follow(Call c, String fanKey, String targetKey, String flagKey) {
		long fan = c.longValue(fanKey);
		if (fan <= 0 || !c.has(targetKey)) {
			return Reply.error(406, "缺少参数 " + targetKey);
		}
		String type = c.has("type") ? c.string("type") : "user";
		List<JSONObject> rows = c.store.where("follow", "fanId", fan, "targetId", c.req.get(targetKey), "type", type);
		boolean on = flagKey == null ? rows.isEmpty() : c.longValue(flagKey) == 1;
		if (on && rows.isEmpty()) {
			JSONObject f = new JSONObject(true);
			JSONObject u = user(c, fan);
			f.put("fanId", fan);
			f.put("targetId", c.req.get(targetKey));
			f.put("type", type);
			f.put("userId", fan);
			f.put("linliName", u == null ? "" : u.get("userName"));
			f.put("qpicUrl", u == null ? "" : u.get("qpicUrl"));
			f.put("qpicSmallUrl", u == null ? "" : u.get("qpicUrl"));
			f.put("linliVillage", u == null ? "" : u.get("vagName"));
			f.put("villageCity", u == null ? "" : u.get("areaName"));
			f.put("createDate", Call.now());
			c.store.insert("follow", "id", f);
		} else if (!on) {
			c.store.remove("follow", rows);
		}
		JSONObject data = new JSONObject(true);
		data.put("isFan", on ? 1 : 0);
		data.put("isFocus", on ? 1 : 0);
		data.put("fansCount", c.store.where("follow", "targetId", c.req.get(targetKey), "type", type).size());
		return Reply.ok(data);
	}

	/** Join (type 1) or interest (type 0) in an activity; status is the current state: 0 turns it on, 1 off. */
	static Reply operateActivity(Endpoint e, Call c) {
		JSONObject act = c.store.first("activity", "actId", c.longValue("actId"));
		if (act == null) {
			return Reply.error(4010, "活动不存在");
		}
		long userId = c.longValue("userId");
		List<JSONObject> mine = c.store.where("actMember", "actId", c.longValue("actId"), "userId", userId, "type", c.longValue("type"));
		if (c.longValue("status") == 0 && mine.isEmpty()) {
			JSONObject m = new JSONObject(true);
			m.put("actId", c.longValue("actId"));
			m.put("userId", userId);
			m.put("type", c.longValue("type"));
			m.put("createDate", Call.now());
			c.store.insert("actMember", "id", m);
		} else if (c.longValue("status") == 1) {
			c.store.remove("actMember", mine);
		}
		JSONObject data = new JSONObject(true);
		data.put("baseActivityInfo", activityCounts(c, act, userId));
		return Reply.ok(data);
	}

	static JSONObject activityCounts(Call c, JSONObject act, long viewer) {
		JSONObject info = new JSONObject(true);
		Object id = act.get("actId");
		info.put("actId", id);
		info.put("actCount", c.store.where("actMember", "actId", id, "type", 1).size());
		info.put("interestCount", c.store.where("actMember", "actId", id, "type", 0).size());
		info.put("isAct", c.store.where("actMember", "actId", id, "type", 1, "userId", viewer).isEmpty() ? 0 : 1);
		info.put("isInterest", c.store.where("actMember", "actId", id, "type", 0, "userId", viewer).isEmpty() ? 0 : 1);
		return info;
	}

	/** Activity reads: the generic list plus join/interest counts of the viewer. */
	static Reply activities(Endpoint e, Call c) throws Exception {
		Reply r = Endpoint.list(e, c);
		if (r.code == 200) {
			for (Object o : ((JSONObject) r.data).getJSONArray(e.key)) {
				JSONObject act = ((JSONObject) o).getJSONObject(e.wrap);
				act.putAll(activityCounts(c, act, c.viewer()));
			}
		}
		return r;
	}

	/** getMyActList.htm: the activities otherUserId follows (type 0), joined (1) or started (2). */
	static Reply myActivities(Endpoint e, Call c) throws Exception {
		long user = c.longValue("otherUserId");
		if (c.longValue("type") == 2) {
			c.req.put("starter", user);
		} else {
			StringBuilder ids = new StringBuilder("-1");
			for (JSONObject m : c.store.where("actMember", "userId", user, "type", c.longValue("type"))) {
				ids.append(',').append(m.get("actId"));
			}
			c.req.put("memberOf", ids.toString());
		}
		return activities(e, c);
	}

	/** deleteQuanOrActOrChannel.htm: type 0 activity, 1 quan, 2 channel, 3 village photo. */
	static Reply deleteSource(Endpoint e, Call c) {
		String[] colls = {"activity", "quan", "channel", "villagePic"};
		int type = (int) c.longValue("type");
		if (type < 0 || type >= colls.length) {
			return Reply.error(406, "类型错误");
		}
		String coll = colls[type];
		List<JSONObject> gone = c.store.where(coll, Endpoints.idOf(coll), c.longValue("sourceId"));
		if (gone.isEmpty()) {
			return Reply.error(4010, "记录不存在");
		}
		if (!Store.same(gone.get(0).get("userId"), c.longValue("userId"))) {
			return Reply.error(3002, "不能删除别人的内容");
		}
		c.store.remove(coll, gone);
		return Reply.ok(null);
	}

	/** Rows grouped by a field: [{field: value, inner: [rows]}]. */
	static Reply group(Endpoint e, Call c, String field, String inner) {
		Map<Object, JSONArray> groups = new LinkedHashMap<>();
		List<JSONObject> rows = e.select(c);
		java.util.Collections.reverse(rows);
		for (JSONObject r : rows) {
			groups.computeIfAbsent(r.get(field), k -> new JSONArray()).add(e.shape(c, r));
		}
		JSONArray out = new JSONArray();
		for (Map.Entry<Object, JSONArray> g : groups.entrySet()) {
			JSONObject o = new JSONObject(true);
			o.put(field, g.getKey());
			o.put(inner, g.getValue());
			out.add(o);
		}
		if (e.key == null) {
			return Reply.ok(out);
		}
		JSONObject data = new JSONObject(true);
		data.put(e.key, out);
		return Reply.ok(data);
	}

	/** Several banner positions in one answer (Merchant/homePage_v2116). */
	static Reply bannerGroups(Endpoint e, Call c) {
		JSONObject data = new JSONObject(true);
		for (String pos : new String[] {"headerBanner", "mallBanner", "grouponBanner", "dispatchBanner",
				"businessDispatchLife"}) {
			data.put(pos, c.store.where("banner", "bannerPosition", pos));
		}
		return Reply.ok(data);
	}

	/** The goods search by section (goodsListSearch_v2102): all products found, and each under its kind's list
	 *  (the kind the search-more page asks for: 5 mall, 2 group-buy, 4 delivery, 6 service). */
	static Reply productSections(Endpoint e, Call c) {
		String[][] sections = {{"5", "mallListProducts"}, {"2", "groupListProducts"}, {"4", "dispatchListProducts"},
				{"6", "serviceListProducts"}};
		JSONObject data = new JSONObject(true);
		JSONArray all = new JSONArray();
		for (String[] s : sections) {
			data.put(s[1], new JSONArray());
		}
		for (JSONObject r : e.select(c)) {
			JSONObject item = e.shape(c, r);
			all.add(item);
			for (String[] s : sections) {
				if (s[0].equals(String.valueOf(r.get("kind")))) {
					data.getJSONArray(s[1]).add(item);
				}
			}
		}
		data.put("productList", all);
		return Reply.ok(data);
	}

	// ---- skills ------------------------------------------------------------------------------------

	static Reply addSkills(Endpoint e, Call c) {
		JSONArray added = new JSONArray();
		for (String name : list(c, "skillNameList")) {
			if (c.store.first("skill", "skillName", name) == null) {
				JSONObject s = new JSONObject(true);
				s.put("skillName", name);
				s.put("skillStatus", 1);
				added.add(c.store.insert("skill", "skillId", s));
			}
		}
		JSONObject data = new JSONObject();
		data.put("baseSkillInfo", added);
		return Reply.ok(data);
	}

	/** A 邻里通 card written as the endpoint says; its labels (skillIdList) become the user's skills. */
	static Reply saveLinliTong(Endpoint e, Call c) throws Exception {
		Reply r = Endpoint.add(e, c);
		if (r.code == 200 && c.has("skillIdList")) {
			setMySkills(e, c);
		}
		return r;
	}

	/** The user's skills become the listed ones. */
	static Reply setMySkills(Endpoint e, Call c) {
		long userId = c.longValue("userId");
		c.store.remove("userSkill", c.store.where("userSkill", "userId", userId));
		JSONArray mine = new JSONArray();
		for (String id : list(c, "skillIdList")) {
			JSONObject skill = c.store.first("skill", "skillId", id);
			if (skill != null) {
				JSONObject s = new JSONObject(true);
				s.put("userId", userId);
				s.put("skillId", skill.get("skillId"));
				s.put("skillName", skill.get("skillName"));
				s.put("skillStatus", 1);
				mine.add(c.store.insert("userSkill", "id", s));
			}
		}
		JSONObject data = new JSONObject();
		data.put("baseSkillInfo", mine);
		return Reply.ok(data);
	}

	/** Users having a skill: skillInfo[{sysUserInfo, baseSkillInfo[their skills]}]. */
	static Reply skillUsers(Endpoint e, Call c) {
		JSONArray items = new JSONArray();
		Map<Object, Boolean> seen = new LinkedHashMap<>();
		for (JSONObject s : c.store.where("userSkill", "skillId", c.has("skillId") && c.longValue("skillId") > 0 ? c.longValue("skillId") : null)) {
			Object uid = s.get("userId");
			if (seen.put(uid, true) == null && !Store.same(uid, c.longValue("myUserId"))) {
				JSONObject item = new JSONObject(true);
				item.put("sysUserInfo", summary(c, uid));
				item.put("baseSkillInfo", c.store.where("userSkill", "userId", uid));
				items.add(item);
			}
		}
		JSONObject data = new JSONObject(true);
		data.put("skillInfo", items);
		data.put("apageInfo", Endpoint.pageInfo(items.size(), 0, items.size(), 0));
		return Reply.ok(data);
	}

	/** A request value that is a JSON array or comma-joined text, as strings. */
	static List<String> list(Call c, String key) {
		List<String> out = new ArrayList<>();
		Object v = c.req.get(key);
		if (v == null) {
			return out;
		}
		JSONArray a = v instanceof JSONArray ? (JSONArray) v : null;
		if (a == null && v.toString().trim().startsWith("[")) {
			a = JSON.parseArray(v.toString());
		}
		if (a != null) {
			for (Object o : a) {
				out.add(String.valueOf(o));
			}
		} else {
			for (String s : v.toString().split(",")) {
				if (!s.trim().isEmpty()) {
					out.add(s.trim());
				}
			}
		}
		return out;
	}

	// ---- linli -----------------------------------------------------------------------------------

	static Reply isOpenLinli(Endpoint e, Call c) {
		JSONObject linli = c.store.first("linliTong", "userId", c.longValue("userId"));
		JSONObject u = user(c, c.longValue("userId"));
		JSONObject data = new JSONObject(true);
		data.put("open", linli != null ? 1 : 0);
		data.put("id", linli != null ? linli.get("id") : 0);
		data.put("user_name", u == null ? "" : u.get("userName"));
		data.put("pic_path", u == null ? "" : u.get("qpicUrl"));
		return Reply.ok(data);
	}

	static Reply linliDynamic(Endpoint e, Call c) throws Exception {
		Reply r = Endpoint.row(e, c);
		if (r.code == 200) {
			JSONObject data = (JSONObject) r.data;
			JSONObject fans = new JSONObject(true);
			fans.put("fansCount", c.store.where("follow", "targetId", c.longValue("userId"), "type", "user").size());
			fans.put("isFan", c.store.where("follow", "targetId", c.longValue("userId"), "type", "user", "fanId",
					c.longValue("currentUserId")).isEmpty() ? 0 : 1);
			data.put("linliFansInfo", fans);
			JSONArray pics = data.getJSONArray("picInfo");
			data.put("picInfo", pics == null || pics.isEmpty() ? new JSONObject() : pics.get(0));
		}
		return r;
	}

	/** News of the users the viewer follows. */
	static Reply followNews(Endpoint e, Call c) {
		JSONArray items = new JSONArray();
		for (JSONObject f : c.store.where("follow", "fanId", c.longValue("userId"), "type", "user")) {
			for (JSONObject n : c.store.where("linliNews", "userId", f.get("targetId"))) {
				items.add(e.shape(c, n));
			}
		}
		JSONObject data = new JSONObject(true);
		data.put("linliNewsList", items);
		data.put("pageInfo", Endpoint.pageInfo(items.size(), 0, items.size(), 1));
		return Reply.ok(data);
	}

	static Reply newsComments(Endpoint e, Call c) throws Exception {
		Reply r = Endpoint.list(e, c);
		if (r.code == 200) {
			JSONObject p = new JSONObject(true);
			p.put("userId", c.viewer());
			p.put("newsId", c.longValue("newsId"));
			p.put("isPraise", c.store.where("praise", "sourceId", c.longValue("newsId"), "type", 9, "userId", c.viewer()).isEmpty() ? 0 : 1);
			((JSONObject) r.data).put("praiseInfo", p);
		}
		return r;
	}

	// ---- images ----------------------------------------------------------------------------------

	/** uploadWholeImage.htm: imageBytes (Base64 JPEG) stored as a picture; answers its qpicId. */
	static Reply wholeImage(Endpoint e, Call c) throws Exception {
		if (!c.has("imageBytes")) {
			return Reply.error(406, "缺少参数 imageBytes");
		}
		byte[] bytes = java.util.Base64.getMimeDecoder().decode(c.string("imageBytes"));
		JSONObject img = c.server.uploads.save(0, bytes, 0, (int) c.longValue("type"), (int) c.longValue("order"), c.viewer());
		JSONObject data = new JSONObject(true);
		data.put("qpicId", img.get("qpicId"));
		data.put("baseQuanPicInfo", img);
		return Reply.ok(data);
	}

	/** visitorsPass.htm: the pass is stored and its QR code (pass id, name, date) served as an image. */
	static Reply visitorPass(Endpoint e, Call c) throws Exception {
		Reply r = Endpoint.add(e, c);
		if (r.code != 200) {
			return r;
		}
		JSONObject data = (JSONObject) r.data;
		Object id = data.get("visitorId");
		JSONObject pass = c.store.first("visitor", "visitorId", id);
		BitMatrix m = new QRCodeWriter().encode("visitor:" + id + ":" + c.string("name") + ":" + c.string("createDate"),
				BarcodeFormat.QR_CODE, 240, 240);
		BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < m.getWidth(); x++) {
			for (int y = 0; y < m.getHeight(); y++) {
				img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
			}
		}
		File dir = new File(c.store.dir, "images/pass");
		dir.mkdirs();
		ImageIO.write(img, "png", new File(dir, id + ".png"));
		pass.put("qpicUrl", "pass/" + id + ".png");
		c.store.save("visitor");
		data.put("qpicUrl", pass.get("qpicUrl"));
		return r;
	}

	// ---- mall: cart, orders, payment ----------------------------------------------------------------

	/** Mall/manageMallCart: add num of a product (type "new"), set its number, or select rows. */
	static Reply manageCart(Endpoint e, Call c) {
		long userId = c.longValue("userId");
		if (userId <= 0) {
			return Reply.error(406, "缺少参数 userId");
		}
		String select = c.string("selectBtn");
		if ("allOn".equals(select) || "allOff".equals(select)) {
			for (JSONObject row : c.store.where("cart", "userId", userId)) {
				row.put("selectFlg", "allOn".equals(select));
			}
			c.store.save("cart");
			return cartAnswer(c, userId, null);
		}
		JSONObject product = c.store.first("product", "productId", c.longValue("productId"));
		if (product == null) {
			return Reply.error(4010, "商品不存在");
		}
		Object prop = c.req.get("busProductCustomizationPropertyId");
		JSONObject row = null;
		for (JSONObject r : c.store.where("cart", "userId", userId, "productId", c.longValue("productId"))) {
			if (String.valueOf(r.get("busProductCustomizationPropertyId")).equals(String.valueOf(prop))) {
				row = r;
			}
		}
		if (row == null) {
			row = new JSONObject(true);
			row.put("userId", userId);
			row.put("productId", product.get("productId"));
			row.put("busProductCustomizationPropertyId", prop);
			row.put("cartNum", 0);
			row.put("selectFlg", true);
			c.store.insert("cart", "id", row);
		}
		if (c.has("num")) {
			long num = "new".equals(c.string("type")) ? row.getLongValue("cartNum") + c.longValue("num") : c.longValue("num");
			long stock = product.containsKey("productCount") ? product.getLongValue("productCount") : Long.MAX_VALUE;
			if (num > stock) {
				JSONObject data = cartTotals(c, userId);
				data.getJSONObject("operationReturn").put("successFlg", false);
				data.getJSONObject("operationReturn").put("reason", "库存不足");
				data.getJSONObject("operationReturn").put("inventory", stock);
				return new Reply(200, "库存不足", data);
			}
			row.put("cartNum", num);
		}
		if ("on".equals(select) || "off".equals(select)) {
			row.put("selectFlg", "on".equals(select));
		}
		if (row.getLongValue("cartNum") <= 0) {
			c.store.remove("cart", java.util.Collections.singletonList(row));
		} else {
			c.store.save("cart");
		}
		return cartAnswer(c, userId, product);
	}

	private static Reply cartAnswer(Call c, long userId, JSONObject product) {
		JSONObject data = cartTotals(c, userId);
		if (product != null) {
			data.getJSONObject("operationReturn").put("inventory", product.get("productCount"));
			data.getJSONObject("operationReturn").put("pointLimit", product.get("pointLimit"));
			data.getJSONObject("operationReturn").put("price", product.get("currentPrice"));
		}
		return Reply.ok(data);
	}

	private static JSONObject cartTotals(Call c, long userId) {
		double price = 0;
		long count = 0;
		for (JSONObject row : c.store.where("cart", "userId", userId)) {
			JSONObject p = c.store.first("product", "productId", row.get("productId"));
			count += row.getLongValue("cartNum");
			if (p != null && row.getBooleanValue("selectFlg")) {
				price += p.getDoubleValue("currentPrice") * row.getLongValue("cartNum");
			}
		}
		JSONObject op = new JSONObject(true);
		op.put("successFlg", true);
		op.put("priceTotal", round(price));
		op.put("productTotal", count);
		JSONObject data = new JSONObject(true);
		data.put("operationReturn", op);
		data.put("priceTotal", round(price));
		data.put("cartProductTotal", count);
		return data;
	}

	static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	/** Mall/mallCartInfo: the cart rows grouped by business, with the products' details. */
	static Reply cartInfo(Endpoint e, Call c) {
		long userId = c.longValue("userId");
		Map<Object, JSONObject> byBusiness = new LinkedHashMap<>();
		for (JSONObject row : c.store.where("cart", "userId", userId)) {
			JSONObject p = c.store.first("product", "productId", row.get("productId"));
			if (p == null) {
				continue;
			}
			JSONObject b = byBusiness.computeIfAbsent(p.get("businessId"), id -> {
				JSONObject biz = new JSONObject(true);
				JSONObject known = c.store.first("business", "businessId", id);
				biz.put("businessId", id);
				biz.put("businessName", known == null ? "" : known.get("businessName"));
				biz.put("productList", new JSONArray());
				return biz;
			});
			JSONObject item = new JSONObject(true);
			item.putAll(p);
			item.put("busProductCustomizationPropertyId", row.get("busProductCustomizationPropertyId"));
			item.put("cartNum", row.get("cartNum"));
			item.put("selectFlg", row.get("selectFlg"));
			b.getJSONArray("productList").add(item);
		}
		JSONObject data = cartTotals(c, userId);
		data.put("businessList", new JSONArray(new ArrayList<>(byBusiness.values())));
		return Reply.ok(data);
	}

	static Reply cartTotal(Endpoint e, Call c) {
		return Reply.ok(cartTotals(c, c.longValue("userId")));
	}

	static Reply deleteCart(Endpoint e, Call c) {
		long userId = c.longValue("userId");
		JSONArray items = c.req.getJSONArray("productInfo");
		List<JSONObject> gone = new ArrayList<>();
		for (int i = 0; items != null && i < items.size(); i++) {
			JSONObject it = items.getJSONObject(i);
			for (JSONObject row : c.store.where("cart", "userId", userId, "productId", it.get("productId"))) {
				if (String.valueOf(row.get("busProductCustomizationPropertyId"))
						.equals(String.valueOf(it.get("busProductCustomizationPropertyId")))) {
					gone.add(row);
				}
			}
		}
		if (gone.isEmpty()) {
			return Reply.error(4010, "购物车里没有这些商品");
		}
		c.store.remove("cart", gone);
		return Reply.ok(cartTotals(c, userId));
	}

	static Reply defaultAddress(Endpoint e, Call c) {
		JSONObject a = c.store.first("address", "addressId", c.longValue("addressId"));
		if (a == null) {
			return Reply.error(4010, "地址不存在");
		}
		for (JSONObject o : c.store.where("address", "userId", a.get("userId"))) {
			o.put("defaultFlg", o == a);
			o.put("isDefault", o == a ? 1 : 0);
		}
		c.store.save("address");
		return Reply.ok(Endpoint.success());
	}

	/** Mall/manageAddress: a user's first address is their default. */
	static Reply saveAddress(Endpoint e, Call c) {
		if (c.store.where("address", "userId", c.longValue("userId")).isEmpty()) {
			c.req.put("defaultFlg", true);
			c.req.put("isDefault", 1);
		}
		return Endpoint.add(e, c);
	}

	/** Mall/deteteAddress: when the default address goes, the user's next address (in the order added) is the default. */
	static Reply deleteAddress(Endpoint e, Call c) {
		JSONObject a = c.store.first("address", "addressId", c.longValue("addressId"));
		Reply r = Endpoint.delete(e, c);
		JSONObject next = r.code == 200 && a != null && Store.same(a.get("isDefault"), 1)
				? c.store.first("address", "userId", a.get("userId")) : null;
		if (next != null) {
			next.put("defaultFlg", true);
			next.put("isDefault", 1);
			c.store.save("address");
		}
		return r;
	}

	/** The ordered products: productData (JSON text or array of {productId, number|num, ...}) or the selected cart. */
	static List<JSONObject> orderLines(Call c) {
		List<JSONObject> lines = new ArrayList<>();
		Object pd = c.req.get("productData");
		JSONArray a = pd instanceof JSONArray ? (JSONArray) pd
				: pd != null && pd.toString().trim().startsWith("[") ? JSON.parseArray(pd.toString()) : null;
		if (a != null) {
			for (int i = 0; i < a.size(); i++) {
				lines.add(a.getJSONObject(i));
			}
		} else if (c.has("productId")) {
			JSONObject l = new JSONObject();
			l.put("productId", c.req.get("productId"));
			l.put("number", c.has("nums") ? c.longValue("nums") : 1);
			lines.add(l);
		} else {
			for (JSONObject row : c.store.where("cart", "userId", c.longValue("userId"), "selectFlg", true)) {
				JSONObject l = new JSONObject();
				l.put("productId", row.get("productId"));
				l.put("busProductCustomizationPropertyId", row.get("busProductCustomizationPropertyId"));
				l.put("number", row.get("cartNum"));
				lines.add(l);
			}
		}
		return lines;
	}

	private static long number(JSONObject line) {
		for (String k : new String[] {"number", "num", "cartNum", "placeNumber"}) {
			if (line.containsKey(k)) {
				return line.getLongValue(k);
			}
		}
		return 1;
	}

	/** Prices of the ordered products: products with their numbers, per business (kind: the order's type). */
	static JSONObject priceOrder(Call c, List<JSONObject> lines, String kind) {
		Map<Object, JSONObject> byBusiness = new LinkedHashMap<>();
		double total = 0;
		boolean soldOut = false;
		for (JSONObject l : lines) {
			JSONObject p = c.store.first("product", "productId", l.get("productId"));
			if (p == null) {
				soldOut = true;
				continue;
			}
			long n = number(l);
			double price = p.getDoubleValue("currentPrice") * n;
			total += price;
			JSONObject o = byBusiness.computeIfAbsent(p.get("businessId"), id -> {
				JSONObject x = new JSONObject(true);
				JSONObject b = c.store.first("business", "businessId", id);
				JSONObject info = new JSONObject(true);
				info.put("businessId", id);
				info.put("businessName", b == null ? "" : b.get("businessName"));
				x.put("businessInfo", info);
				x.put("productList", new JSONArray());
				x.put("productPrice", 0.0);
				x.put("productTotal", 0);
				x.put("expressPrice", 0);
				return x;
			});
			JSONObject item = new JSONObject(true);
			item.putAll(p);
			item.put("placeNumber", n);
			item.put("cartNum", n);
			item.put("applyFlg", false);
			item.put("applyOverdueFlg", false);
			item.put("busProductCustomizationPropertyId", l.get("busProductCustomizationPropertyId"));
			o.getJSONArray("productList").add(item);
			o.put("productPrice", round(o.getDoubleValue("productPrice") + price));
			o.put("orderPrice", o.get("productPrice"));
			o.put("productTotal", o.getLongValue("productTotal") + n);
		}
		for (JSONObject o : byBusiness.values()) {
			// a delivery whose goods total is under the shop's free-delivery amount pays its delivery cost, as the
			// order screen shows it
			JSONObject b = c.store.first("business", "businessId", o.getJSONObject("businessInfo").get("businessId"));
			if ("dispatch".equals(kind) && b != null && o.getDoubleValue("productPrice") < b.getDoubleValue("dispatchFreeSince")) {
				o.put("expressPrice", b.get("dispatchCost"));
				o.put("orderPrice", round(o.getDoubleValue("productPrice") + b.getDoubleValue("dispatchCost")));
				total += b.getDoubleValue("dispatchCost");
			}
		}
		JSONObject data = new JSONObject(true);
		data.put("orderList", new JSONArray(new ArrayList<>(byBusiness.values())));
		data.put("orderPriceTotal", round(total));
		data.put("paymentPriceTotal", round(total));
		data.put("paymentPrice", round(total));
		data.put("pointLimitTotal", 0);
		data.put("soldOutFlg", soldOut);
		data.put("soldLessFlg", false);
		data.put("soldLessList", new JSONArray());
		return data;
	}

	static Reply confirmOrder(Endpoint e, Call c) {
		List<JSONObject> lines = orderLines(c);
		if (lines.isEmpty()) {
			return Reply.error(406, "没有要结算的商品");
		}
		JSONObject data = priceOrder(c, lines, c.string("type"));
		List<JSONObject> def = c.store.where("address", "userId", c.longValue("userId"), "isDefault", 1);
		List<JSONObject> all = c.store.where("address", "userId", c.longValue("userId"));
		data.put("defaultAddress", def.isEmpty() ? all.isEmpty() ? new JSONArray() : all.subList(0, 1) : def);
		data.put("couponMapList", c.store.where("userCoupon", "userId", c.longValue("userId"), "status", "Unuse"));
		JSONObject u = user(c, c.longValue("userId"));
		data.put("usablePoint", u == null ? 0 : u.get("userAllScore"));
		data.put("orderPoint", 0);
		return Reply.ok(data);
	}

	/** Creates unpaid orders (kind: mall, groupon, dispatch, Service) from the request's products, one per shop;
	 *  the orders placed together are paid together (mergePay, showMergePayOrderList) under their joined ids. */
	static Reply createOrder(Call c, String kind) {
		long userId = c.longValue("userId");
		if (userId <= 0) {
			return Reply.error(406, "缺少参数 userId");
		}
		List<JSONObject> lines = orderLines(c);
		if (lines.isEmpty()) {
			return Reply.error(406, "没有要下单的商品");
		}
		JSONObject priced = priceOrder(c, lines, kind);
		if (priced.getBooleanValue("soldOutFlg")) {
			return Reply.error(4010, "商品不存在或已下架");
		}
		JSONArray shops = priced.getJSONArray("orderList");
		String placed = String.valueOf(System.currentTimeMillis());
		StringBuilder ids = new StringBuilder();
		for (Object biz : shops) {
			JSONObject order = shopOrder(c, kind, (JSONObject) biz, placed, shops.size() > 1);
			ids.append(ids.length() > 0 ? "," : "").append(order.get("orderId"));
		}
		if ("mall".equals(kind)) {
			List<JSONObject> bought = new ArrayList<>();
			for (JSONObject row : c.store.where("cart", "userId", userId, "selectFlg", true)) {
				for (JSONObject l : lines) {
					if (Store.same(row.get("productId"), l.get("productId"))) {
						bought.add(row);
					}
				}
			}
			if (!bought.isEmpty()) {
				c.store.remove("cart", bought);
			}
		}
		JSONObject u = user(c, userId);
		JSONObject data = new JSONObject(true);
		data.put("successFlg", true);
		data.put("orderId", ids.toString());
		data.put("paymentPriceTotal", priced.get("paymentPriceTotal"));
		data.put("bocPrice", priced.get("paymentPriceTotal"));
		data.put("bocDesc", "");
		data.put("userName", u == null ? "" : u.get("userName"));
		return Reply.ok(data);
	}

	/** One shop's order (biz: a shop of priceOrder's orderList); placed names the orders placed together. */
	private static JSONObject shopOrder(Call c, String kind, JSONObject biz, String placed, boolean merged) {
		JSONObject order = new JSONObject(true);
		for (String k : c.req.keySet()) {
			if (!Endpoint.HEAD.contains(k)) {
				order.put(k, c.req.get(k));
			}
		}
		String unpaid = "groupon".equals(kind) ? "nopay" : "unpaid";
		order.put("orderType", kind);
		order.put("status", unpaid);
		order.put("orderStatus", unpaid);
		order.put("orderStatusExplain", "待付款");
		// the pay button of the order's pages: the order waits for payment
		order.put("paymentFlg", true);
		order.put("deleteFlg", true);
		order.put("completeFlg", false);
		order.put("canCommentFlg", false);
		order.put("expressViewFlg", false);
		order.put("warningFlg", false);
		order.put("productPrice", biz.get("productPrice"));
		order.put("expressPrice", biz.get("expressPrice"));
		order.put("fullCut", 0);
		JSONObject express = new JSONObject(true);
		express.put("expressName", "");
		order.put("expressInfo", express);
		if (!order.containsKey("message")) {
			order.put("message", "");
		}
		order.put("orderNo", placed);
		order.put("mergePay", merged ? 1 : 0);
		order.put("placeTime", Call.now());
		order.put("createDate", Call.now());
		order.put("orderPrice", biz.get("orderPrice"));
		order.put("paymentPrice", biz.get("orderPrice"));
		order.put("price", biz.get("orderPrice"));
		order.put("bocPrice", biz.get("orderPrice"));
		order.put("bocDesc", "");
		order.put("businessInfo", biz.get("businessInfo"));
		order.put("businessId", biz.getJSONObject("businessInfo").get("businessId"));
		order.put("businessName", biz.getJSONObject("businessInfo").get("businessName"));
		order.put("num", biz.get("productTotal"));
		JSONArray products = biz.getJSONArray("productList");
		order.put("productList", products);
		JSONObject first = products.getJSONObject(0);
		order.put("productId", first.get("productId"));
		order.put("productName", first.get("productName"));
		order.put("indexPicThumb", first.get("indexPicThumb"));
		order.put("placeNumber", first.get("placeNumber"));
		order.put("productTotal", biz.get("productTotal"));
		order.put("placeNumberTotal", biz.get("productTotal"));
		if (c.has("addressId")) {
			JSONObject a = c.store.first("address", "addressId", c.longValue("addressId"));
			if (a != null) {
				order.put("consignee", a.get("name"));
				order.put("consigneeContact", a.get("contact"));
				order.put("consigneeAddress", a.get("address"));
			}
		}
		JSONArray history = new JSONArray();
		JSONObject step = new JSONObject(true);
		step.put("status", unpaid);
		step.put("reason", "下单");
		step.put("timestamp", Call.now());
		history.add(step);
		order.put("orderStatusDetail", history);
		if ("groupon".equals(kind)) {
			JSONArray tickets = new JSONArray();
			for (int i = 0; i < first.getLongValue("placeNumber"); i++) {
				JSONObject t = new JSONObject(true);
				t.put("ticketId", i + 1);
				t.put("ticketNo", "");
				t.put("number", "");
				t.put("price", first.get("currentPrice"));
				t.put("status", unpaid);
				t.put("statusTip", "未付款,暂无券号");
				tickets.add(t);
			}
			order.put("ticketList", tickets);
			order.put("tickets", tickets);
		}
		return c.store.insert("order", "orderId", order);
	}

	/** showMergePayOrderList.htm: the order, or all the orders placed with it when they are paid together. */
	static Reply mergedOrders(Endpoint e, Call c) throws Exception {
		JSONObject order = c.store.first("order", "orderId", c.longValue("orderId"));
		if (order != null && Store.same(order.get("mergePay"), 1)) {
			c.req.remove("orderId");
			c.req.put("orderNo", order.get("orderNo"));
		}
		return Endpoint.list(e, c);
	}

	/** Mall/apply: the order, with the product the after-sales request is about as productInfo. */
	static Reply applyInfo(Endpoint e, Call c) {
		JSONObject order = c.store.first("order", "orderId", c.longValue("orderId"));
		if (order == null) {
			return Reply.error(4010, "订单不存在");
		}
		JSONObject data = new JSONObject(true);
		data.putAll(order);
		JSONArray products = order.getJSONArray("productList");
		for (int i = 0; products != null && i < products.size(); i++) {
			if (Store.same(products.getJSONObject(i).get("productId"), c.req.get("productId"))) {
				data.put("productInfo", products.getJSONObject(i));
			}
		}
		return Reply.ok(data);
	}

	/** Sets an order's status (confirm receipt, delivered) and notes it in its history. */
	static Reply orderStatus(Call c, String status, String reason) {
		JSONObject order = c.store.first("order", "orderId", c.longValue("orderId"));
		if (order == null) {
			return Reply.error(4010, "订单不存在");
		}
		if ("unpaid".equals(order.get("status")) || "nopay".equals(order.get("status"))) {
			return Reply.error(5003, "订单未支付");
		}
		order.put("status", status);
		order.put("orderStatus", status);
		JSONObject step = new JSONObject(true);
		step.put("status", status);
		step.put("reason", reason);
		step.put("timestamp", Call.now());
		order.getJSONArray("orderStatusDetail").add(step);
		c.store.save("order");
		return Reply.ok(Endpoint.success());
	}

	static Reply orderCounts(Endpoint e, Call c) {
		JSONObject data = new JSONObject(true);
		long userId = c.longValue("userId");
		data.put("waitPayment", c.store.where("order", "userId", userId, "status", "unpaid").size()
				+ c.store.where("order", "userId", userId, "status", "nopay").size());
		data.put("waitDeliverProductCount", c.store.where("order", "userId", userId, "status", "paid").size());
		data.put("deliverProductCount", c.store.where("order", "userId", userId, "status", "delivered").size());
		data.put("waitEvaluate", c.store.where("order", "userId", userId, "status", "commed").size());
		return Reply.ok(data);
	}

	/** Payment: no payment service is joined here, so the order stays unpaid and the answer says so. */
	static Reply pay(Endpoint e, Call c) {
		// orders paid together come as their joined ids ("3,4")
		JSONObject order = c.store.first("order", "orderId", Store.num(String.valueOf(c.string("orderId")).split(",")[0]));
		if (order == null && c.store.first("scoreOrder", "orderid", c.longValue("orderId")) == null) {
			return Reply.error(4010, "订单不存在");
		}
		StubServer.log("payment for order " + c.string("orderId") + " (" + c.string("payType") + "): not paid");
		return Reply.error(5003, "支付未完成,订单未支付");
	}

	/** Refund: only a paid order could be refunded; none is paid here. */
	static Reply refund(Endpoint e, Call c) {
		JSONObject order = c.has("orderId") ? c.store.first("order", "orderId", c.longValue("orderId")) : null;
		if (c.has("orderId") && order == null) {
			return Reply.error(4010, "订单不存在");
		}
		JSONObject data = new JSONObject();
		data.put("paySuccess", false);
		return new Reply(5003, "订单未支付,无法退款", data);
	}

	static Reply paymentPrice(Endpoint e, Call c) {
		Reply r = confirmOrder(e, c);
		if (r.code == 200) {
			JSONObject data = (JSONObject) r.data;
			JSONArray def = data.getJSONArray("defaultAddress");
			data.put("defaultAddress", def.isEmpty() ? null : def.get(0));
		}
		return r;
	}

	static Reply userPoint(Endpoint e, Call c) {
		JSONObject data = new JSONObject();
		data.put("point", totalScore(c, c.longValue("userId")));
		return Reply.ok(data);
	}

	// ---- coupons and points ------------------------------------------------------------------------

	/** A coupon (coupon collection, by couponKey) goes to the user once. */
	static Reply claimCoupon(Call c, String couponKey, String coll, String idKey) {
		long userId = c.viewer();
		JSONObject coupon = c.store.first(coll, idKey, c.req.get(couponKey));
		if (coupon == null || userId <= 0) {
			return Reply.error(4010, "优惠券不存在");
		}
		JSONObject data = new JSONObject(true);
		if (!c.store.where("userCoupon", "userId", userId, idKey, coupon.get(idKey)).isEmpty()) {
			data.put("code", 48006);
			data.put("message", "已经领取过了");
			return new Reply(48006, "已经领取过了", data);
		}
		JSONObject mine = new JSONObject(true);
		mine.putAll(coupon);
		mine.put("userId", userId);
		mine.put("status", "Unuse");
		mine.put("isView", 0);
		mine.put("get_time", Call.now());
		mine.put("kind", coll);
		c.store.insert("userCoupon", "id", mine);
		data.put("code", 200);
		data.put("message", "领取成功");
		return Reply.ok(data);
	}

	/** A red packet (coupon group) is taken: its coupons go to the user. */
	static Reply takeCouponGroup(Endpoint e, Call c) {
		JSONObject group = c.store.first("couponGroup", "coupon_group_user_id", c.longValue("couponGroupUserId"));
		if (group == null) {
			return Reply.error(4010, "红包不存在");
		}
		JSONArray coupons = new JSONArray();
		if (!group.containsKey("get_time")) {
			group.put("get_time", Call.now());
			c.store.save("couponGroup");
			for (JSONObject coupon : c.store.where("coupon", "coupon_group_id", group.get("coupon_group_id"))) {
				JSONObject mine = new JSONObject(true);
				mine.putAll(coupon);
				mine.put("userId", group.get("userId"));
				mine.put("status", "Unuse");
				mine.put("isView", 0);
				mine.put("get_time", group.get("get_time"));
				coupons.add(c.store.insert("userCoupon", "id", mine));
			}
		}
		JSONObject data = new JSONObject();
		data.put("couponListMap", coupons);
		return Reply.ok(data);
	}

	static Reply viewCoupons(Endpoint e, Call c) {
		for (JSONObject row : c.store.where("userCoupon", "userId", c.longValue("user_id"))) {
			row.put("isView", 1);
		}
		c.store.save("userCoupon");
		return Reply.ok(null);
	}

	static long totalScore(Call c, long userId) {
		long sum = 0;
		for (JSONObject s : c.store.where("score", "userid", userId)) {
			sum += s.getLongValue("score");
		}
		return sum;
	}

	static Reply userScore(Endpoint e, Call c) {
		JSONObject data = new JSONObject(true);
		long score = totalScore(c, c.longValue("userid"));
		data.put("score", score);
		JSONObject level = null;
		for (JSONObject l : c.store.rows("level")) {
			if (l.getLongValue("minScore") <= score && (level == null || l.getLongValue("minScore") > level.getLongValue("minScore"))) {
				level = l;
			}
		}
		if (level != null) {
			data.putAll(level);
		}
		data.put("scoreDes", "");
		return Reply.ok(data);
	}

	static JSONObject levelUp() {
		JSONObject data = new JSONObject(true);
		data.put("isUpdateLevel", 0);
		data.put("updateLevelImg", "");
		return data;
	}

	static Reply addScore(Endpoint e, Call c) {
		if (c.longValue("userid") <= 0) {
			return Reply.error(406, "缺少参数 userid");
		}
		JSONObject way = c.store.first("scoreWay", "opId", c.req.get("opId"));
		JSONObject s = new JSONObject(true);
		s.putAll(c.req);
		s.put("score", way == null ? 0 : way.getLongValue("score"));
		s.put("createDate", Call.now());
		c.store.insert("score", "id", s);
		JSONObject data = new JSONObject(true);
		data.put("score", s.get("score"));
		data.put("isUpdateLevel", 0);
		data.put("updateLevelImg", "");
		return Reply.ok(data);
	}

	static Reply exchangePoint(Endpoint e, Call c) {
		JSONObject card = c.store.first("pointCard", "cardNum", c.string("cardNum"));
		if (card == null || !Store.same(card.get("password"), c.string("password"))) {
			return Reply.error(5003, "卡号或密码错误");
		}
		if (card.getBooleanValue("used")) {
			return Reply.error(5005, "该卡已使用");
		}
		card.put("used", true);
		c.store.save("pointCard");
		JSONObject s = new JSONObject(true);
		s.put("userid", c.longValue("userid"));
		s.put("score", card.getLongValue("point"));
		s.put("opName", "积分卡兑换");
		s.put("createDate", Call.now());
		c.store.insert("score", "id", s);
		JSONObject data = new JSONObject();
		data.put("point", card.getLongValue("point"));
		return Reply.ok(data);
	}

	static Reply scoreOrder(Endpoint e, Call c) {
		if (c.longValue("userid") <= 0 || !c.has("price")) {
			return Reply.error(406, "缺少参数");
		}
		JSONObject o = new JSONObject(true);
		o.putAll(c.req);
		o.put("status", "unpaid");
		o.put("createDate", Call.now());
		c.store.insert("scoreOrder", "orderid", o);
		JSONObject data = new JSONObject(true);
		data.put("orderid", o.get("orderid"));
		data.put("payType", c.string("paytype"));
		return Reply.ok(data);
	}

	// ---- favourites ---------------------------------------------------------------------------------

	/** What a favourite's type names: a shop (business, dispatchBusiness, mallBusiness) or a product. */
	static String collectKind(Call c) {
		return c.string("type") != null && c.string("type").endsWith("usiness") ? "business" : "product";
	}

	/** Collect/add: the product or business (type) is kept with a copy of its details. */
	static Reply collect(Endpoint e, Call c) {
		String type = collectKind(c);
		JSONObject source = c.store.first(type, type + "Id", c.longValue("sourceId"));
		if (source == null || c.longValue("userId") <= 0) {
			return Reply.error(4010, "收藏的内容不存在");
		}
		if (c.store.first("collect", "userId", c.longValue("userId"), "sourceId", c.longValue("sourceId"), "kind", type) == null) {
			JSONObject row = new JSONObject(true);
			row.put("userId", c.longValue("userId"));
			row.put("sourceId", c.longValue("sourceId"));
			row.put("kind", type);
			row.put("collectType", "business".equals(type) ? c.string("type") : type);
			row.put(type + "Info", source);
			row.put("createDate", Call.now());
			c.store.insert("collect", "collectId", row);
		}
		return Reply.ok(Endpoint.success());
	}

	static Reply uncollect(Endpoint e, Call c) {
		List<JSONObject> rows = c.store.where("collect", "userId", c.longValue("userId"), "sourceId", c.longValue("sourceId"), "kind", collectKind(c));
		if (rows.isEmpty()) {
			return Reply.error(4010, "没有收藏");
		}
		c.store.remove("collect", rows);
		return Reply.ok(Endpoint.success());
	}

	/** Reads of products and businesses: whether the viewer has them in the favourites. */
	static Reply withCollectFlag(Endpoint e, Call c, String type) throws Exception {
		Reply r = Endpoint.one(e, c);
		if (r.code == 200) {
			JSONObject item = ((JSONObject) r.data).getJSONObject(e.key);
			item.put("collectFlg", c.store.first("collect", "userId", c.viewer(), "sourceId",
					item.get(type + "Id"), "kind", type) != null);
			((JSONObject) r.data).put("cartProductTotal", cartTotals(c, c.viewer()).get("cartProductTotal"));
		}
		return r;
	}

	// ---- houses --------------------------------------------------------------------------------------

	static Reply addHouse(Endpoint e, Call c) {
		JSONObject user = user(c, c.longValue("userId"));
		JSONObject village = c.store.first("village", "vagId", c.longValue("vagId"));
		if (user == null || village == null) {
			return Reply.error(4010, user == null ? "用户不存在" : "小区不存在");
		}
		JSONObject h = new JSONObject(true);
		h.put("userId", c.longValue("userId"));
		h.put("vagId", c.longValue("vagId"));
		h.put("vagName", village.get("vagName"));
		h.put("areaName", village.get("areaName"));
		for (String[] k : new String[][] {{"buildNum", "buildNum"}, {"unitNum", "unitNum"}, {"houseNum", "houseNum"},
				{"floorNum", "FloorNum"}, {"timesNum", "TimesNum"}, {"groupNum", "GroupNum"}}) {
			h.put(k[0], c.req.get(k[1]));
		}
		h.put("isAuth", 0);
		h.put("isCurr", c.store.where("house", "userId", c.longValue("userId")).isEmpty() ? 0 : 1);
		c.store.insert("house", "userVagId", h);
		if (h.getIntValue("isCurr") == 0) {
			current(c, user, h);
		}
		return Reply.ok(loginData(c, user));
	}

	private static void current(Call c, JSONObject user, JSONObject h) {
		for (JSONObject o : c.store.where("house", "userId", user.get("userId"))) {
			o.put("isCurr", o == h ? 0 : 1);
		}
		c.store.save("house");
		for (String k : new String[] {"vagId", "vagName", "buildNum", "unitNum", "houseNum", "userVagId"}) {
			user.put(k, h.get(k));
		}
		c.store.save("user");
	}

	private static JSONObject house(Call c, long userId, Object vagId, String prefix) {
		for (JSONObject h : c.store.where("house", "userId", userId, "vagId", vagId)) {
			String b = c.string(prefix.isEmpty() ? "buildNum" : prefix + "BuildNum");
			if (b == null || Store.same(h.get("buildNum"), b) || String.valueOf(h.get("buildNum")).equals(b)) {
				return h;
			}
		}
		return null;
	}

	/** changeVillageWithUnit.htm: the named house becomes the current one. */
	static Reply changeHouse(Endpoint e, Call c) {
		JSONObject user = user(c, c.longValue("userId"));
		JSONObject h = user == null ? null : house(c, c.longValue("userId"), c.longValue("newVagId"), "");
		if (h == null) {
			return Reply.error(4010, "没有这个房屋");
		}
		current(c, user, h);
		return Reply.ok(loginData(c, user));
	}

	static Reply deleteHouse(Endpoint e, Call c) {
		JSONObject user = user(c, c.longValue("userId"));
		JSONObject h = user == null ? null : house(c, c.longValue("userId"), c.longValue("vagId"), "");
		if (h == null) {
			return Reply.error(4010, "没有这个房屋");
		}
		c.store.remove("house", java.util.Collections.singletonList(h));
		List<JSONObject> rest = c.store.where("house", "userId", c.longValue("userId"));
		if (h.getIntValue("isCurr") == 0 && !rest.isEmpty()) {
			current(c, user, rest.get(0));
		}
		return Reply.ok(loginData(c, user));
	}

	static Reply updateHouse(Endpoint e, Call c) {
		JSONObject user = user(c, c.longValue("userId"));
		JSONObject h = user == null ? null : house(c, c.longValue("userId"), c.longValue("oldVagId"), "old");
		JSONObject village = c.store.first("village", "vagId", c.longValue("newVagId"));
		if (h == null || village == null) {
			return Reply.error(4010, h == null ? "没有这个房屋" : "小区不存在");
		}
		h.put("vagId", c.longValue("newVagId"));
		h.put("vagName", village.get("vagName"));
		for (String[] k : new String[][] {{"buildNum", "newBuildNum"}, {"unitNum", "newUnitNum"},
				{"houseNum", "newHouseNum"}, {"floorNum", "newFloorNum"}, {"timesNum", "newTimesNum"},
				{"groupNum", "newGroupNum"}}) {
			if (c.req.containsKey(k[1])) {
				h.put(k[0], c.req.get(k[1]));
			}
		}
		c.store.save("house");
		if (h.getIntValue("isCurr") == 0 || c.has("isCurr") && c.longValue("isCurr") == 0) {
			current(c, user, h);
		}
		return Reply.ok(loginData(c, user));
	}

	/** Owner check: the property's owner list must hold this name, phone and house. */
	static Reply ownerCheck(Endpoint e, Call c) {
		JSONObject user = user(c, c.longValue("userId"));
		if (user == null) {
			return Reply.error(4010, "用户不存在");
		}
		// the owners of the village the app names (vagId; none sent: the owner's), not of the user's current one
		JSONObject owner = c.store.first("owner", "vagId", c.has("vagId") ? c.longValue("vagId") : null, "propertyUserName",
				c.string("propertyUserName"), "phone", c.string("phone"), "buildNum", c.string("buildNum"), "unitNum",
				c.string("unitNum"), "houseNum", c.string("houseNum"));
		if (owner == null) {
			return Reply.error(5003, "业主信息不符");
		}
		for (JSONObject h : c.store.where("house", "userId", c.longValue("userId"), "vagId", owner.get("vagId"))) {
			h.put("isAuth", 1);
		}
		c.store.save("house");
		user.put("propertyFlag", "1");
		c.store.save("user");
		JSONObject data = new JSONObject();
		data.put("userScoreChange", score(0));
		return Reply.ok(data);
	}

	// ---- friends and groups ----------------------------------------------------------------------------

	static Reply addFriend(Endpoint e, Call c) {
		long from = c.longValue("fromUserId");
		long to = c.longValue("toUserId");
		if (from <= 0 || user(c, to) == null) {
			return Reply.error(4010, "用户不存在");
		}
		if (c.store.first("friend", "userId", from, "toUserId", to) == null) {
			JSONObject f = new JSONObject(true);
			f.put("userId", from);
			f.put("toUserId", to);
			f.put("msg", c.string("msg"));
			f.put("sub", 1);
			f.put("createDate", Call.now());
			c.store.insert("friend", "frdId", f);
		}
		return Reply.ok(null);
	}

	/** huanxin_updateFriend.htm: the listed requests are accepted (type 1 and up, as NewFriendMsgActivity agrees)
	 * or ignored (type 0, they go). */
	static Reply updateFriend(Endpoint e, Call c) {
		List<JSONObject> rows = new ArrayList<>();
		for (String id : list(c, "frdIdList")) {
			rows.addAll(c.store.where("friend", "frdId", id));
		}
		if (rows.isEmpty()) {
			return Reply.error(4010, "好友请求不存在");
		}
		if (c.longValue("type") == 0) {
			c.store.remove("friend", rows);
		} else {
			for (JSONObject f : rows) {
				f.put("sub", 3);
			}
			c.store.save("friend");
		}
		return Reply.ok(null);
	}

	private static List<JSONObject> between(Call c, long a, long b) {
		List<JSONObject> l = c.store.where("friend", "userId", a, "toUserId", b);
		l.addAll(c.store.where("friend", "userId", b, "toUserId", a));
		return l;
	}

	static Reply cancelFriend(Endpoint e, Call c) {
		List<JSONObject> rows = between(c, c.longValue("fromUserId"), c.longValue("toUserId"));
		if (rows.isEmpty()) {
			return Reply.error(4010, "不是好友");
		}
		c.store.remove("friend", rows);
		return Reply.ok(null);
	}

	/** Friend rows of a user: friends (requests = false) or requests sent to the user (true). */
	static Reply friends(Call c, boolean requests) {
		long me = c.longValue("userId");
		JSONArray items = new JSONArray();
		for (JSONObject f : c.store.rows("friend")) {
			boolean friend = f.getIntValue("sub") == 3;
			long other;
			if (requests) {
				if (friend || !Store.same(f.get("toUserId"), me)) {
					continue;
				}
				other = f.getLongValue("userId");
			} else if (friend && Store.same(f.get("userId"), me)) {
				other = f.getLongValue("toUserId");
			} else if (friend && Store.same(f.get("toUserId"), me)) {
				other = f.getLongValue("userId");
			} else {
				continue;
			}
			JSONObject item = summary(c, other);
			item.put("frdId", f.get("frdId"));
			item.put("msg", f.get("msg"));
			item.put("sub", f.get("sub"));
			item.put("imUserId", "u" + other);
			item.put("imUserName", item.get("loginName"));
			items.add(item);
		}
		JSONObject data = new JSONObject(true);
		data.put("baseFriendInfo", items);
		data.put("apageInfo", Endpoint.pageInfo(items.size(), 0, items.size(), 0));
		return Reply.ok(data);
	}

	/** searchUser.htm: the one user whose login name (phone) is the key word, under sysUserInfo; none found
	 * answers 200 without it (AddFriendActivity then says there is no such user). */
	static Reply searchUser(Endpoint e, Call c) {
		JSONObject u = c.store.first("user", "loginName", c.string("keyWord"));
		JSONObject data = new JSONObject(true);
		if (u != null) {
			data.put("sysUserInfo", summary(c, u.get("userId")));
		}
		return Reply.ok(data);
	}

	static Reply friendRelation(Endpoint e, Call c) {
		JSONObject to = user(c, c.longValue("toUserId"));
		if (to == null) {
			return Reply.error(4010, "用户不存在");
		}
		JSONObject info = new JSONObject(true);
		info.putAll(to);
		info.remove("password");
		List<JSONObject> rows = between(c, c.longValue("fromUserId"), c.longValue("toUserId"));
		info.put("sub", rows.isEmpty() ? 0 : rows.get(0).getIntValue("sub"));
		JSONObject data = new JSONObject(true);
		data.put("sysUserInfo", info);
		return Reply.ok(data);
	}

	static Reply phoneContacts(Endpoint e, Call c) {
		JSONArray items = new JSONArray();
		for (String phone : list(c, "loginNameList")) {
			JSONObject u = c.store.first("user", "loginName", phone);
			if (u != null) {
				JSONObject item = summary(c, u.get("userId"));
				item.put("isFriend", between(c, c.longValue("userId"), u.getLongValue("userId")).isEmpty() ? 0 : 1);
				items.add(item);
			}
		}
		JSONObject data = new JSONObject();
		data.put("baseFriendInfo", items);
		return Reply.ok(data);
	}

	static Reply userByLoginName(Endpoint e, Call c) {
		JSONObject u = c.store.first("user", "loginName", c.string("login_name"));
		if (u == null) {
			return Reply.error(4010, "用户不存在");
		}
		JSONObject info = new JSONObject(true);
		info.put("user_id", u.get("userId"));
		info.put("user_name", u.get("userName"));
		info.put("pic_path", u.get("qpicUrl"));
		JSONObject data = new JSONObject();
		data.put("UserInfo", info);
		return Reply.ok(data);
	}

	static Reply createGroup(Endpoint e, Call c) {
		if (c.longValue("userId") <= 0) {
			return Reply.error(406, "缺少参数 userId");
		}
		JSONObject g = new JSONObject(true);
		JSONObject owner = user(c, c.longValue("userId"));
		g.put("groupName", (owner == null ? "" : owner.getString("userName")) + "的群");
		g.put("groupDesc", "");
		g.put("groupIcon", "");
		g.put("groupType", c.req.get("type"));
		g.put("maxUserCount", 200);
		g.put("groupCreatedUserId", c.longValue("userId"));
		g.put("createDate", Call.now());
		c.store.insert("group", "groupId", g);
		g.put("imGroupId", "g" + g.get("groupId"));
		c.store.save("group");
		addMembers(c, g.get("groupId"), c.string("userId") + "," + (c.has("friendIds") ? c.string("friendIds") : ""));
		// the new group is the data itself (CreateGroupResponseJson reads it there)
		return Reply.ok(g);
	}

	private static void addMembers(Call c, Object groupId, String ids) {
		for (String id : ids.replaceAll("[\\[\\]\"]", "").split(",")) {
			if (!id.trim().isEmpty() && c.store.first("groupMember", "groupId", groupId, "userId", Store.num(id)) == null) {
				JSONObject m = new JSONObject(true);
				m.put("groupId", groupId);
				m.put("userId", Store.num(id));
				c.store.insert("groupMember", "groupMemberId", m);
			}
		}
	}

	static Reply addGroupMembers(Endpoint e, Call c) {
		if (c.store.first("group", "groupId", c.longValue("groupId")) == null) {
			return Reply.error(4010, "群不存在");
		}
		addMembers(c, c.longValue("groupId"), c.has("friendIds") ? c.string("friendIds") : "");
		return Reply.ok(null);
	}

	static Reply groupMembers(Endpoint e, Call c) {
		JSONObject g = c.store.first("group", "groupId", c.longValue("groupId"));
		if (g == null) {
			return Reply.error(4010, "群不存在");
		}
		JSONArray users = new JSONArray();
		for (JSONObject m : c.store.where("groupMember", "groupId", c.longValue("groupId"))) {
			JSONObject u = summary(c, m.get("userId"));
			u.put("hxImUserName", u.get("loginName"));
			users.add(u);
		}
		JSONObject data = new JSONObject(true);
		data.put("imGroupInfo", g);
		data.put("sysUserInfo", users);
		data.put("apageInfo", Endpoint.pageInfo(users.size(), 0, users.size(), 0));
		return Reply.ok(data);
	}

	static Reply userGroups(Endpoint e, Call c) {
		JSONArray groups = new JSONArray();
		for (JSONObject m : c.store.where("groupMember", "userId", c.longValue("userId"))) {
			JSONObject g = c.store.first("group", "groupId", m.get("groupId"));
			if (g != null) {
				groups.add(g);
			}
		}
		JSONObject data = new JSONObject(true);
		data.put("imGroupInfo", groups);
		data.put("apageInfo", Endpoint.pageInfo(groups.size(), 0, groups.size(), 0));
		return Reply.ok(data);
	}

	static Reply quitGroup(Endpoint e, Call c) {
		List<JSONObject> rows = c.store.where("groupMember", "groupId", c.longValue("groupId"), "userId", c.longValue("userId"));
		if (rows.isEmpty()) {
			return Reply.error(4010, "不在群里");
		}
		c.store.remove("groupMember", rows);
		return Reply.ok(null);
	}

	static Reply endGroup(Endpoint e, Call c) {
		JSONObject g = c.store.first("group", "groupId", c.longValue("groupId"));
		if (g == null) {
			return Reply.error(4010, "群不存在");
		}
		if (!Store.same(g.get("groupCreatedUserId"), c.longValue("userId"))) {
			return Reply.error(3002, "只有群主可以解散群");
		}
		c.store.remove("groupMember", c.store.where("groupMember", "groupId", c.longValue("groupId")));
		c.store.remove("group", java.util.Collections.singletonList(g));
		return Reply.ok(null);
	}

	// ---- phone book, essays ------------------------------------------------------------------------------

	/** Phone book: the user's own and the shared numbers, grouped by class. */
	static Reply numberList(Endpoint e, Call c) {
		JSONArray out = new JSONArray();
		for (JSONObject type : c.store.rows("numberType")) {
			JSONArray nums = new JSONArray();
			for (JSONObject n : c.store.where("number", "classId", type.get("classId"))) {
				if (Store.same(n.get("userId"), c.longValue("userId")) || Store.same(n.get("isShare"), 1)) {
					nums.add(n);
				}
			}
			JSONObject g = new JSONObject(true);
			g.put("classId", type.get("classId"));
			g.put("className", type.get("className"));
			g.put("numberData", nums);
			out.add(g);
		}
		return Reply.ok(out);
	}

	static Reply numberDetail(Endpoint e, Call c) throws Exception {
		Reply r = Endpoint.one(e, c);
		if (r.code == 200) {
			JSONObject n = (JSONObject) r.data;
			Object id = n.get("numberSelfId");
			n.put("numberId", id);
			n.put("collectNum", c.store.where("numberCollect", "numberId", id).size());
			n.putIfAbsent("operaterNum", 0);
			n.put("isCollect", c.store.where("numberCollect", "numberId", id, "userId", c.longValue("userId")).isEmpty() ? 0 : 1);
			JSONObject type = c.store.first("numberType", "classId", n.get("classId"));
			n.put("className", type == null ? "" : type.get("className"));
		}
		return r;
	}

	static Reply numberCollect(Endpoint e, Call c, boolean on) {
		Object id = c.has("numberId") && c.longValue("numberId") > 0 ? c.req.get("numberId") : c.req.get("numberSelfId");
		if (c.store.first("number", "numberSelfId", id) == null) {
			return Reply.error(4010, "号码不存在");
		}
		List<JSONObject> mine = c.store.where("numberCollect", "numberId", id, "userId", c.longValue("userId"));
		if (on && mine.isEmpty()) {
			JSONObject row = summary(c, c.longValue("userId"));
			row.put("numberId", Store.num(id));
			row.put("createDate", Call.now());
			c.store.insert("numberCollect", "id", row);
		} else if (!on) {
			c.store.remove("numberCollect", mine);
			// named by numberSelfId (no numberId): the user's own number is deleted
			JSONObject own = c.has("numberId") && c.longValue("numberId") > 0 ? null
					: c.store.first("number", "numberSelfId", id, "userId", c.longValue("userId"));
			if (own != null) {
				c.store.remove("number", java.util.Collections.singletonList(own));
			}
		}
		return Reply.ok(null);
	}

	/** reqLinliXzDetail.htm: also the seller's IM account (sysUserIm), as the sign-in answers it. */
	static Reply idleDetail(Endpoint e, Call c) throws Exception {
		Reply r = Endpoint.one(e, c);
		if (r.code == 200) {
			JSONObject data = (JSONObject) r.data;
			JSONObject seller = user(c, data.getJSONObject(e.key).get("userId"));
			JSONObject im = new JSONObject(true);
			im.put("ImUserId", seller == null ? "" : "u" + seller.get("userId"));
			im.put("ImUserName", seller == null ? "" : seller.get("loginName"));
			im.put("backgroundPicUrl", seller == null ? null : seller.get("backgroundPicUrl"));
			data.put("sysUserIm", im);
		}
		return r;
	}

	/** SearchNumberList: each number with its id as numberId, its collectors' count and the viewer's collect flag. */
	static Reply numberSearch(Endpoint e, Call c) throws Exception {
		Reply r = Endpoint.list(e, c);
		if (r.code == 200) {
			for (Object o : ((JSONObject) r.data).getJSONArray(e.key)) {
				JSONObject n = (JSONObject) o;
				Object id = n.get("numberSelfId");
				n.put("numberId", String.valueOf(id));
				n.put("collectNum", c.store.where("numberCollect", "numberId", id).size());
				n.put("isCollect", !c.store.where("numberCollect", "numberId", id, "userId", c.longValue("userId")).isEmpty());
			}
		}
		return r;
	}

	/** Essays of the users and tribes the viewer follows. */
	static Reply focusEssays(Endpoint e, Call c) {
		JSONArray items = new JSONArray();
		for (JSONObject essay : e.select(c)) {
			boolean followed = !c.store.where("follow", "fanId", c.longValue("userId"), "targetId", essay.get("userId")).isEmpty()
					|| !c.store.where("follow", "fanId", c.longValue("userId"), "targetId", essay.get("tribeId")).isEmpty();
			if (followed) {
				JSONObject item = e.shape(c, essay);
				item.put("isFocus", 1);
				items.add(item);
			}
		}
		JSONObject data = new JSONObject(true);
		data.put("essayList", items);
		e.around(c, data, items.size());
		return Reply.ok(data);
	}

	static Reply essaysByUser(Endpoint e, Call c) throws Exception {
		Reply r = Endpoint.list(e, c);
		JSONObject u = user(c, c.longValue("userId"));
		if (r.code != 200 || u == null) {
			return u == null ? Reply.error(4010, "用户不存在") : r;
		}
		JSONObject info = new JSONObject(true);
		info.put("userId", u.get("userId"));
		info.put("userName", u.get("userName"));
		info.put("remark", u.get("remark"));
		info.put("picPath", u.get("qpicUrl"));
		info.put("essayCount", c.store.where("essay", "userId", u.get("userId")).size());
		info.put("userFocusCount", c.store.where("follow", "targetId", u.get("userId")).size());
		info.put("isFocus", c.store.where("follow", "targetId", u.get("userId"), "fanId", c.longValue("myUserId")).isEmpty() ? 0 : 1);
		((JSONObject) r.data).put("userInfo", info);
		return r;
	}

	/** A friend-circle post's answer: its points as a plain number (the upload service reads a long). */
	static Reply plainScore(Reply r) {
		if (r.code == 200) {
			((JSONObject) r.data).put("userScoreChange", 0);
		}
		return r;
	}

	/** Praise-property posts: the generic read/write plus the total count. */
	static Reply withPraiseCount(Reply r, Call c) {
		if (r.code == 200) {
			JSONObject count = new JSONObject();
			count.put("praiseCount", c.store.rows("praiseProperty").size());
			((JSONObject) r.data).put("basePraiseCount", count);
		}
		return r;
	}

	/** createBillBussinessComment.htm: the order's products are rated at once (productId, cmtContent, ... as lists);
	 *  each becomes a comment of its product, their ids answered as cmtIdList in the same order. */
	static Reply productComments(Endpoint e, Call c) throws Exception {
		JSONArray products = c.req.getJSONArray("productId");
		if (products == null || products.isEmpty()) {
			return withIdList(Endpoint.add(e, c), "cmtId");
		}
		JSONArray ids = new JSONArray();
		Reply r = null;
		for (int i = 0; i < products.size(); i++) {
			Call one = new Call(c.server, c.path, c.req.clone(), c.base);
			for (String k : new String[] {"productId", "busProductCustomizationPropertyId", "cmtContent", "imageCount"}) {
				JSONArray all = c.req.getJSONArray(k);
				one.req.put(k, all == null ? null : all.get(i));
			}
			r = withIdList(Endpoint.add(e, one), "cmtId");
			if (r.code != 200) {
				return r;
			}
			ids.addAll(((JSONObject) r.data).getJSONArray("cmtIdList"));
		}
		((JSONObject) r.data).put("cmtIdList", ids);
		return r;
	}

	/** A product's ratings (commentList) with their photos: the images uploaded for each (uploadImage.htm, sourceId =
	 *  cmtId, type 12) as illustrateUrlList, in ShopCommentBean's shape. */
	static Reply ratingPhotos(Reply r, Call c) {
		if (r.code == 200) {
			JSONArray comments = ((JSONObject) r.data).getJSONArray("commentList");
			for (int i = 0; i < comments.size(); i++) {
				JSONObject cm = new JSONObject(true);
				cm.putAll(comments.getJSONObject(i));
				JSONArray pics = new JSONArray();
				for (JSONObject img : c.store.where("image", "sourceId", cm.get("cmtId"), "qpicType", 12)) {
					JSONObject p = new JSONObject(true);
					p.put("illustrateUrl", img.get("qpicUrl"));
					p.put("illustrateThumbUrl", img.get("qpicSmallUrl"));
					pics.add(p);
				}
				cm.put("illustrateUrlList", pics);
				comments.set(i, cm);
			}
		}
		return r;
	}

	/** Writes whose answer lists the new id as cmtIdList[{cmtId}]. */
	static Reply withIdList(Reply r, String id) {
		if (r.code == 200) {
			JSONObject data = (JSONObject) r.data;
			JSONObject one = new JSONObject();
			one.put(id, data.get(id));
			JSONArray list = new JSONArray();
			list.add(one);
			data.put(id + "List", list);
		}
		return r;
	}

	/** New circle messages: likes (type 0) and comments (type 1) of others on the user's posts, newest first. */
	static Reply quanMessages(Endpoint e, Call c) {
		long me = c.longValue("userId");
		List<JSONObject> items = new ArrayList<>();
		for (JSONObject quan : c.store.where("quan", "userId", me)) {
			Object id = quan.get("quanId");
			List<JSONObject> pics = c.store.where("image", "sourceId", id, "qpicType", 1);
			for (JSONObject p : c.store.where("praise", "sourceId", id, "type", 0)) {
				items.add(message(c, quan, pics, 0, p.get("userId"), null, p.getString("createDate")));
			}
			for (JSONObject cmt : c.store.where("comment", "sourceId", id, "cmtType", 1)) {
				items.add(message(c, quan, pics, 1, cmt.get("fromUserId"), cmt.getString("cmtContent"), cmt.getString("createDate")));
			}
		}
		items.removeIf(m -> Store.same(m.get("userId"), me));
		items.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
		JSONObject data = new JSONObject();
		data.put("messageDeatilList", items);
		return Reply.ok(data);
	}

	private static JSONObject message(Call c, JSONObject quan, List<JSONObject> pics, int type, Object userId,
			String comment, String date) {
		JSONObject u = summary(c, userId);
		JSONObject m = new JSONObject(true);
		m.put("type", type);
		m.put("quanId", quan.get("quanId"));
		m.put("quanContent", quan.get("quanContent"));
		m.put("quanFirstPic", pics.isEmpty() ? "" : pics.get(0).get("qpicUrl"));
		m.put("commentContent", comment);
		m.put("userId", u.get("userId"));
		m.put("userName", u.get("userName"));
		m.put("userPhoto", u.get("qpicUrl"));
		m.put("createTime", Call.millis(date));
		return m;
	}

	/** Notifications read (Api/nt/upUnreadToReadNotification). */
	static Reply readNotifications(Endpoint e, Call c) {
		for (JSONObject n : c.store.where("notification", "userId", c.longValue("userId"))) {
			n.put("isRead", 1);
		}
		c.store.save("notification");
		return Reply.ok(null);
	}

	/** isCreatePraiseProperty.htm: 200 while the user has not praised the property yet. */
	static Reply canPraiseProperty(Endpoint e, Call c) {
		return c.store.where("praiseProperty", "userId", c.longValue("userId")).isEmpty() ? Reply.ok(null)
				: Reply.error(5003, "您已经表扬过物业了");
	}
}
