/* Stand-in for the app's web service (not part of this checkout): THE table. Each service path (the request path
 * less its context /sjServer1, /business, /business2, /integral or /php) maps to the collection it reads or
 * writes and how. Filters, filter(...): record field = request key ("field" alone: same name; "~": contains). */
package com.talberix.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the static table from service path to Endpoint, filled once when the class loads; get
 * answers null for a path that is not in it. The IDS pairs are loaded before any entry because
 * coll(...) calls idOf, so an entry built before them would get "id" as its id field. put throws
 * on a path added twice, which makes the class fail to initialize. The small factories bind
 * Endpoint's generic list, one, row, add, update, delete and count to a collection. listAny first
 * drops request keys equal to "0", and a few entries pick a prebuilt Endpoint by the request's
 * type.
 */
final class Endpoints {
	private static final Map<String, String> IDS = new HashMap<>();
	private static final Map<String, Endpoint> TABLE = new HashMap<>();

	private Endpoints() {
	}

	static Endpoint get(String service) {
		return TABLE.get(service);
	}

	/** Id field of a collection ("id" unless named below). */
	static String idOf(String coll) {
		String id = IDS.get(coll);
		return id != null ? id : "id";
	}

	private static void put(String path, Endpoint endpoint) {
		if (TABLE.put(path, endpoint) != null) {
			throw new IllegalStateException("twice in the table: " + path);
		}
	}

	private static Endpoint list(String coll, String key) {
		return new Endpoint(Endpoint::list).coll(coll).key(key);
	}

	/** A list where an id of 0 in the named request keys (any area, any category) filters nothing. */
	private static Endpoint listAny(String coll, String key, String... anyKeys) {
		return new Endpoint((e, c) -> {
			for (String k : anyKeys) {
				if ("0".equals(c.string(k))) {
					c.req.remove(k);
				}
			}
			return Endpoint.list(e, c);
		}).coll(coll).key(key);
	}

	private static Endpoint one(String coll, String key) {
		return new Endpoint(Endpoint::one).coll(coll).key(key);
	}

	private static Endpoint row(String coll, String key) {
		return new Endpoint(Endpoint::row).coll(coll).key(key);
	}

	private static Endpoint add(String coll, String key) {
		return new Endpoint(Endpoint::add).coll(coll).key(key);
	}

	private static Endpoint update(String coll, String key) {
		return new Endpoint(Endpoint::update).coll(coll).key(key);
	}

	private static Endpoint delete(String coll) {
		return new Endpoint(Endpoint::delete).coll(coll);
	}

	private static Endpoint count(String coll, String key) {
		return new Endpoint(Endpoint::count).coll(coll).key(key);
	}

	private static Endpoint op(Endpoint.Op op) {
		return new Endpoint(op);
	}

	static {
		String[] ids = {"user", "userId", "image", "qpicId", "villagePic", "qpicId", "channel", "chanId",
				"activity", "actId", "comment", "cmtId", "bcomment", "cmtId", "apply", "cmtId", "quan", "quanId",
				"skill", "skillId", "linliNews", "newsId", "newsComment", "commentId", "essay", "essayId",
				"essayComment", "commentId", "tribe", "tribeId", "box", "treasure_box_id", "b58", "service_id",
				"news", "newsId", "couponGroup", "coupon_group_user_id", "coupon", "coupon_id", "discount",
				"productId", "product", "productId", "business", "businessId", "address", "addressId", "order",
				"orderId", "collect", "collectId", "express", "expressId", "city", "areaId", "village", "vagId",
				"house", "userVagId", "praiseProperty", "propertyId", "visitor", "visitorId", "number",
				"numberSelfId", "numberType", "classId", "friend", "frdId", "group", "groupId", "groupMember",
				"groupMemberId", "feedback", "fed_id", "customization", "busProductCustomizationPropertyId",
				"authcode", "seqNum", "scoreOrder", "orderid", "mallCate", "cateId", "busCate", "cateId"};
		for (int i = 0; i < ids.length; i += 2) {
			IDS.put(ids[i], ids[i + 1]);
		}

		// ---- start-up, sign-in, account ----
		put("getRuntimeData.htm", op(Ops::runtime).open());
		put("login_im.htm", op(Ops::login).open());
		put("checkFirstLogin.htm", op(Ops::thirdCheck).open());
		put("loginOtherAccountV240.htm", op(Ops::thirdLogin).open());
		put("propertyCooperationRegistor.htm", op(Ops::register).need("loginName", "passWord", "codeKey", "identifyingCode").open());
		put("getAuthCode.htm", op((e, c) -> Ops.authCode(c, "loginName", "register")).open());
		put("authcodeForforget.htm", op((e, c) -> Ops.authCode(c, "loginName", "forget")).open());
		put("authcodeForBind.htm", op((e, c) -> Ops.authCode(c, "loginName", "bind")));
		put("getAuthCodeForLoginOther.htm", op((e, c) -> Ops.authCode(c, "phoneNo", "other")).open());
		put("validAuthcode.htm", op(Ops::validCode).open());
		put("huanxin_forget_new.htm", op(Ops::forget).open());
		put("huanxin_modifyPassword.htm", op(Ops::modifyPassword));
		put("modifyMyInfo.htm", op(Ops::modifyInfo));
		put("updatePhonePropertyCooperation.htm", op(Ops::changePhone));
		put("getBundlingInfo.htm", op(Ops::bindingInfo));
		put("bundlingWechat.htm", op((e, c) -> Ops.bind(c, "wechatAccount")));
		put("bundlingBlog.htm", op((e, c) -> Ops.bind(c, "blogAccount")));
		put("bundlingQQ.htm", op((e, c) -> Ops.bind(c, "qqAccount")));
		put("addUserDeviceConfig.htm", add("device", null).need("userId"));
		put("saveBusCooperation.htm", add("cooperation", null).need("contact"));

		// ---- home feed, banners, boxes ----
		put("Banner/bannerList_v2116", list("banner", "bannerList").filter("bannerPosition", "cityName", "villageId").sort("sort"));
		put("Banner/bannerList", list("banner", "bannerList").filter("bannerPosition", "cityName", "villageId").sort("sort"));
		put("getHomeTreasureBox.htm", list("box", "treasureBox").filter("cityName", "boxVersion").sort("sort"));
		put("getAllTreasureBox.htm", op((e, c) -> Ops.group(e, c, "cateName", "treasureBox")).coll("box").filter("cityName", "boxVersion"));
		put("treasureBoxClick.htm", add("boxClick", null).need("treasure_box_id"));
		put("getTwoTreasureBox.htm", list("boxItem", "treasureBox").filter("cateId", "boxVersion"));
		put("getQueryHomeBusCate.htm", list("busCate", "list").filter("cityName", "type", "requestType"));
		put("getQueryHomeBusCateV294.htm", list("busCate", "list").filter("cityName", "type", "requestType"));
		put("getHomeRecommed.htm", list("recommend", "homeRecommedList").filter("cityName").sort("sort"));
		put("getRecommendBusinessList.htm", list("b58", "buss58List").filter("area_name", "c_id", "vag_id", "title~keyWord").page("indexPage"));
		put("getRecommendBusinessList_v2116.htm", list("b58", "buss58List").filter("area_name", "c_id", "vag_id", "title~keyWord").page("indexPage"));
		put("Mall/softHomePage1", list("product", "productList").filter("cityName").page("pageNum").extra("themeBanner", "banner", "bannerPosition", "theme").merge("easyShop"));
		put("Mall/softHomePage_v2116", list("product", "productList").filter("cityName").page("pageNum").extra("themeBanner", "banner", "bannerPosition", "theme").merge("easyShop"));
		put("Merchant/homeDispatchBusiness", list("b58", "buss58List").filter("area_name=cityName"));
		put("indexNewsList.htm", list("news", "baseNewsInfo").filter("type").cursor("newsId"));
		put("getCouponGroupForUser.htm", list("couponGroup", "couponGroupForUser").filter("userId").merge("redPacket"));
		put("setCouponGroupGetTime.htm", op(Ops::takeCouponGroup));
		put("Api/indexMallCate", list("mallCate", "cateList").filter("showLocation"));
		put("Api/nt/unreadNotificationCount", count("notification", "unreadNotificationNum").filter("userId").fix("isRead", 0));
		put("getWeatherForecast.htm", row("weather", null).filter("vagId"));

		// ---- neighbours: people, photos, channels, activities, comments, likes, skills ----
		put("getRoomUserList.htm", list("user", "sysUserInfo").filter("vagId").cursor("userId"));
		put("getNearVagList.htm", list("village", "villageInfo").wrap("baseVillageInfo").countAs("vagNum"));
		put("createVillagePic.htm", add("villagePic", "baseVillagePicInfo").alias("vpicId").need("userId"));
		put("getVagPicList.htm", list("villagePic", "villagePicInfo").filter("vagId").cursor("qpicId").wrap("baseVillagePicInfo").user("sysUserInfo", "userId").praise(2).cover(3).merge("sharePages"));
		put("getMyVagPicList.htm", list("villagePic", "villagePicInfo").filter("userId=otherUserId").cursor("qpicId").wrap("baseVillagePicInfo").user("sysUserInfo", "userId").praise(2).cover(3));
		put("getVagPicDetail.htm", one("villagePic", "villagePicInfo").by("qpicId").wrap("baseVillagePicInfo").user("sysUserInfo", "userId").praise(2).cover(3));
		put("createChannel.htm", add("channel", "baseChannelInfo").need("userId", "chanTitle"));
		put("modifyChannel.htm", update("channel", "baseChannelInfo").need("userId"));
		put("getVagChannelList.htm", list("channel", "channelInfo").filter("vagId", "type").cursor("chanId").wrap("baseChannelInfo").user("sysUserInfo", "userId").praise(1).cmt(2).pics("qpicUrlList", 2, true));
		put("getChannelDetail.htm", list("channel", "channelInfo").filter("chanId").wrap("baseChannelInfo").user("sysUserInfo", "userId").praise(1).cmt(2).pics("qpicUrlList", 2, true).gone(48009, "兴趣已被删除"));
		put("getMyChannelList.htm", list("channel", "channelInfo").filter("userId=otherUserId").cursor("chanId").wrap("baseChannelInfo").user("sysUserInfo", "userId").praise(1).cmt(2).pics("qpicUrlList", 2, true));
		put("createActivity.htm", add("activity", "baseActivityInfo").need("userId", "actName").set("status", 1));
		put("operateActivity.htm", op(Ops::operateActivity));
		put("getVagActivityList.htm", op(Ops::activities).coll("activity").key("bactivityInfo").filter("vagId").cursor("actId").wrap("baseActivityInfo").user("sysUserInfo", "userId").cover(0));
		put("getActivityDetail.htm", op(Ops::activities).coll("activity").key("bactivityInfo").filter("actId").wrap("baseActivityInfo").user("sysUserInfo", "userId").cover(0).gone(4010, "活动不存在"));
		put("getMyActList.htm", op(Ops::myActivities).coll("activity").key("bactivityInfo").filter("userId=starter", "actId=memberOf").cursor("actId").wrap("baseActivityInfo").user("sysUserInfo", "userId").cover(0));
		put("getActivityUserList.htm", list("actMember", "sysUserInfo").filter("actId", "type").itemUser("userId"));
		put("getVagOrActImageList.htm", list("image", "baseImageInfo").filter("sourceId", "qpicType=type").cursor("qpicId").wrap("baseQuanPicInfo").user("^sysUserInfo", "userId"));
		put("deleteActivityImage.htm", delete("image").by("qpicId").filter("userId"));
		put("createBaseComment.htm", add("comment", "commentInfo").millis("createTime").need("sourceId", "fromUserId", "cmtContent").wrap("baseCommentInfo").user("fromUserIdInfo", "fromUserId").user("toUserIdInfo", "toUserId").names("fromUserId>cmtVillage=vagName", "fromUserId>cmtAreaName=areaName"));
		put("createChannelComment.htm", add("comment", "commentInfo").millis("createTime").need("sourceId", "fromUserId").wrap("baseCommentInfo").user("fromUserIdInfo", "fromUserId").user("toUserIdInfo", "toUserId").pics("qpicUrlList", 4, true).names("fromUserId>cmtVillage=vagName", "fromUserId>cmtAreaName=areaName"));
		put("getBaseCommentList.htm", list("comment", "commentInfo").filter("sourceId", "cmtType").cursor("cmtId").wrap("baseCommentInfo").user("fromUserIdInfo", "fromUserId").user("toUserIdInfo", "toUserId").pics("qpicUrlList", 4, true));
		put("deleteComment.htm", delete("comment").by("cmtId").filter("fromUserId=userId"));
		put("deleteQuanOrActOrChannel.htm", op(Ops::deleteSource));
		put("clickPraise.htm", op((e, c) -> Ops.praise(c, "quanId", "status", -1, "baseQuanPraiseInfo")));
		put("clickPraiseUserList.htm", list("praise", "sysUserInfo").filter("sourceId", "type").itemUser("userId"));
		put("submitReportItem.htm", add("report", null).need("sourceId", "userId"));
		put("getSkillList.htm", list("skill", "baseSkillInfo"));
		put("getMySkill.htm", list("userSkill", "baseSkillInfo").filter("userId"));
		put("addSkill.htm", op(Ops::addSkills));
		put("addMySkill.htm", op(Ops::setMySkills));
		put("setMySkill.htm", update("user", null).by("userId").rename("status>skillStatus"));
		put("getNeighborSkillList.htm", op(Ops::skillUsers));
		put("getNeighborRelateSkillList.htm", op(Ops::skillUsers));

		// ---- linli service cards, fans, linli news ----
		put("addLinliTong.htm", op(Ops::saveLinliTong).coll("linliTong").key("linliTongInfo").by("id").need("userId", "linliName"));
		put("updateLinliTongI.htm", op(Ops::saveLinliTong).coll("linliTong").key("linliTongInfo").by("id").need("userId"));
		put("isOpenLinli.htm", op(Ops::isOpenLinli));
		put("reqLinliTongDetail.htm", row("linliTong", "linliTongInfo").filter("userId").pics("picInfo", 17, false).hoist("picInfo").also("myLabelList", "userSkill", "userId").also("linliNewsList", "linliNews", "userId"));
		put("reqLinliTongDynamicDetail.htm", op(Ops::linliDynamic).coll("linliTong").key("linliTongInfo").filter("userId").pics("picInfo", 17, false).hoist("picInfo").also("myLabelList", "userSkill", "userId"));
		put("getFansList.htm", list("follow", "fansListInfo").filter("targetId=userId").fix("type", "user").page("indexPage"));
		put("buildFanRelation.htm", op((e, c) -> Ops.follow(c, "currentUserId", "userId", "isFan")));
		// type 0: the cards of my community (vagId); 1: nearby, the cards of every community around
		put("searchLinliTong.htm", op((e, c) -> {
			if ("1".equals(c.string("type"))) {
				c.req.remove("vagId");
			}
			return Endpoint.list(e, c);
		}).coll("linliTong").key("linliTongList").filter("linliName~linliName", "areaName", "vagId").page("pageIndex").cover(17));
		put("getLinliNewsList.htm", list("linliNews", "linliNewsList").filter("userId=seachByUserId", "vagId", "newsTitle~newsTitle").page("pageCurrNo").pics("picList", 19, false).praise(9).likers("praiseUserList"));
		put("getFollowNewsList.htm", op(Ops::followNews).coll("linliNews").pics("picList", 19, false).praise(9).likers("praiseUserList"));
		put("getLinliNewsComment.htm", op(Ops::newsComments).coll("newsComment").key("commentInfo").filter("newsId"));
		put("linliNewsCommentAdd.htm", add("newsComment", "commentInfo").need("newsId", "userId", "comment").names("userId>userName", "toUserId>toUserName=userName").wrap("baseCommentInfo").user("fromUserIdInfo", "userId").user("toUserIdInfo", "toUserId"));
		put("linliNewsCommentDel.htm", delete("newsComment").by("commentId"));
		put("linliNewsCheckPraise.htm", op((e, c) -> Ops.praise(c, "newsId", "isPraise", 9, "praiseInfo")));
		put("delLinliNewsById.htm", delete("linliNews").by("newsId"));
		put("linliNewAddV250.htm", add("linliNews", null).seconds("createDate").need("user_id").rename("user_id>userId", "vag_id>vagId", "image_count>imageCount").names("userId>userName", "userId>userPic=qpicUrl").link("qpic_id"));
		put("linliNewAdd.htm", add("linliNews", null).seconds("createDate").need("userId").names("userId>userName", "userId>userPic=qpicUrl"));
		put("getlinliNewsDetails.htm", one("linliNews", "linliNewsInfo").by("newsId").pics("picList", 19, false).praise(9).likers("praiseUserList"));
		put("uploadWholeImage.htm", op(Ops::wholeImage));

		// ---- friend zone ----
		put("getVagQuanListI.htm", list("quan", "quanInfo").filter("vagId").page("pageIndex").wrap("baseQuanInfo").user("sysUserInfo", "userId").praise(0).cmt(1).pics("qpicUrlList", 1, true).merge("sharePages"));
		put("getMyQuanList.htm", list("quan", "quanInfo").filter("userId=otherUserId").cursor("quanId").wrap("baseQuanInfo").user("sysUserInfo", "userId").praise(0).cmt(1).pics("qpicUrlList", 1, true).merge("sharePages"));
		put("getBaseQuanInfo.htm", list("quan", "quanInfo").filter("quanId").wrap("baseQuanInfo").user("sysUserInfo", "userId").praise(0).cmt(1).pics("qpicUrlList", 1, true).gone(4010, "动态已被删除"));
		put("createQuanV25.htm", op((e, c) -> Ops.plainScore(Endpoint.add(e, c))).coll("quan").need("userId").link("qpicId"));
		put("getBaseQuanMessageList.htm", op(Ops::quanMessages));

		// ---- articles ----
		put("listEssay.htm", list("essay", "essayList").filter("type", "tribeId", "essayTitle~keyWord").page("indexPage").praise(10).merge("essayPages"));
		put("listFocusEssay.htm", op(Ops::focusEssays).coll("essay").praise(10).merge("essayPages"));
		put("indexEssayList.htm", list("essay", "essayList").praise(10).merge("essayPages"));
		put("listEssayByUser.htm", op(Ops::essaysByUser).coll("essay").key("essayList").filter("userId").page("indexPage").praise(10).merge("essayPages"));
		put("essayRemoveByUser.htm", delete("essay").by("essayId").filter("userId"));
		put("listEssayComment.htm", list("essayComment", "essayCommentList").filter("essayId").page("indexPage"));
		put("essayComment.htm", add("essayComment", null).need("userId", "essayId", "content").names("userId>userName", "userId>picPath=qpicUrl"));
		put("essayLike.htm", op((e, c) -> Ops.praise(c, "essayId", null, 10, "praiseInfo")));
		put("listTribe.htm", list("tribe", "tribeList").page("indexSize"));
		put("tribeDetail.htm", one("tribe", "tribeDetail").by("tribeId").merge("essayPages"));
		put("focusUserOrTribe.htm", op((e, c) -> Ops.follow(c, "userId", "essayUserOrTribeId", null)));
		put("getUserEssayCount", count("essay", "userEssayCount").filter("userId"));

		// ---- mall ----
		put("Mall/homePageNew_v2116", list("product", "productList").filter("cityName", "isTop", "tagType").page("indexSize"));
		put("Merchant/homePage_v2116", op(Ops::bannerGroups));
		put("Merchant/homePage", op(Ops::bannerGroups));
		put("Merchant/waterfallMallProduct", list("product", "productList").cursor("lastId"));
		put("Mall/firstCategoryListNew", list("mallCate1", "firstCategoryList").filter("type", "cityName"));
		put("Mall/categoryListNew", list("mallCate2", "categoryList").filter("parentId", "type", "cityName"));
		put("Mall/searchNew", list("product", "productList").filter("firstCateId", "cateId", "productName~keyword", "expressFreeFlg=expressFree", "consumePointFlg=consumePoint").page("indexSize"));
		put("activityProductList", list("product", "productList").page("indexPage"));
		put("Mall/productDetail", op((e, c) -> Ops.ratingPhotos(Ops.withCollectFlag(e, c, "product"), c)).coll("product").key("productInfo").by("productId").join("businessInfo", "business", "businessId").also("commentList", "bcomment", "productId").also("supposeList", "product", "cateId"));
		put("productCommentList.htm", op((e, c) -> Ops.ratingPhotos(Endpoint.list(e, c), c)).coll("bcomment").key("commentList").filter("productId").countAs("commentTotalCount"));
		put("productSupposeList.htm", list("product", "supposeList").filter("cateId"));
		put("product/customization/queryProductCustomizationPropertyList.htm", list("customization", "busProductCustomizationInfo").filter("busProductId"));
		put("product/customization/queryProductCustomization.htm", one("customization", "productCustomization").by("busProductConfigurePropertyId"));
		put("Mall/businessDetailINew", op((e, c) -> Ops.withCollectFlag(e, c, "business")).coll("business").key("businessInfo").by("businessId").also("productList", "product", "businessId"));
		put("Mall/searchBusinessInfo", list("b58", "buss58List").filter("c_id=cate_id", "title~keyWord").page("indexPage"));
		put("Api/Mall/searchKeyWord", list("product", "searchResults").filter("productName~keyWord", "searchType").page("pageNo").echo("searchType"));
		put("goodsListSearch_v2102.htm", op(Ops::productSections).coll("product").filter("cityName", "productName~productName"));
		put("goodsListSearch.htm", list("product", "productList").filter("cityName", "productName~productName"));
		put("searchCommentedProduct.htm", list("product", "productList").filter("cityName"));
		put("getGoodsListMoreSearch.htm", list("product", "productList").filter("cityName", "productName~productName", "kind=type").page("pageIndex"));
		put("getProductKeyword.htm", row("productKeyword", null));
		put("getVagSurroundSearch.htm", list("b58", "buss58List").filter("area_name", "title~title").page("pageIndex"));
		put("listStoreCoupon.htm", list("coupon", "storeCouponList").filter("businessId", "productId"));
		put("addUserCouponForStore.htm", op((e, c) -> Ops.claimCoupon(c, "couponId", "coupon", "coupon_id")));

		// ---- cart, addresses, checkout, payment, mall orders, after-sales ----
		put("Mall/manageMallCart", op(Ops::manageCart));
		put("Mall/mallCartInfo", op(Ops::cartInfo));
		put("Mall/getCartProductTotal", op(Ops::cartTotal));
		put("Mall/deleteMallCart", op(Ops::deleteCart));
		put("Mall/addressList", list("address", "addressList").filter("userId"));
		put("Mall/manageAddress", op(Ops::saveAddress).coll("address").by("addressId").need("userId", "name", "contact", "address"));
		put("Mall/setDefaultAddress", op(Ops::defaultAddress));
		put("Mall/deteteAddress", op(Ops::deleteAddress).coll("address").by("addressId"));
		put("postArea/queryBusPostageAreaInfo", list("postArea", "areaInfo"));
		put("Mall/confirmOrder", op(Ops::confirmOrder));
		put("Mall/createOrderForCoupon", op((e, c) -> Ops.createOrder(c, "mall")));
		put("Mall/orderList", list("order", "orderList").filter("userId", "status").fix("orderType", "mall").cursor("lastId"));
		put("Mall/orderDetail", one("order", null).by("orderId"));
		put("Mall/complete", op((e, c) -> Ops.orderStatus(c, "commed", "确认收货")));
		put("Mall/deleteOrder", delete("order").by("orderId"));
		put("order/orderStatusCounts", op(Ops::orderCounts));
		put("Mall/commentDetail", one("order", null).by("orderId"));
		put("createBillBussinessComment.htm", op(Ops::productComments).coll("bcomment").millis("createTime").need("fromUserId", "cmtContent").rename("cmtContent>content", "star>point", "fromUserId>userId").names("fromUserId>userName", "fromUserId>profileUrl=qpicUrl", "fromUserId>areaName", "fromUserId>vagName").set("bussinessReplied", new JSONObject()).set("illustrateUrlList", new JSONArray()).pics("illustrateUrlList", 12, false));
		put("Mall/apply", op(Ops::applyInfo));
		put("createApplyRefund.htm", op((e, c) -> Ops.withIdList(Endpoint.add(e, c), "cmtId")).coll("apply").need("sourceId", "fromUserId").set("status", "applying"));
		put("Mall/applyDetail", one("apply", "applyInfo").by("orderId").on("sourceId").pics("evidenceImgs", 15, false).also("applyList", "apply", "sourceId"));
		put("Mall/allegeing", update("apply", null).by("orderId").on("sourceId").set("status", "allegeing"));
		put("Mall/applyOverdueInfo", row("business", null).filter("businessId"));
		put("Mall/expressList", list("express", "expressList"));
		put("Mall/returning", update("apply", null).by("orderId").on("sourceId").need("expressNo").set("status", "returning"));
		put("Mall/deliveryExpress", one("order", null).by("orderId"));
		// the orders placed together (one per shop) are paid together
		put("showMergePayOrderList.htm", op(Ops::mergedOrders).coll("order").key("releOrderMapList").filter("orderId", "orderNo"));
		put("generateParm.htm", op(Ops::pay));
		put("anyPayOfNative", op(Ops::pay));
		put("alipayBackBill.htm", op(Ops::refund));

		// ---- group buying, merchants, discount tickets ----
		put("Merchant/grouponBusinessNewByAndroid", listAny("business", "businessList", "areaId", "firstCateId", "cateId").filter("cityName", "areaId", "firstCateId", "cateId", "type", "businessName~productName").page("indexSize").also("productList", "product", "businessId"));
		put("Merchant/grouponBusinessDetail", op((e, c) -> Ops.withCollectFlag(e, c, "business")).coll("business").key("businessInfo").by("businessId").also("couponList", "coupon", "businessId").also("groupbuyList", "product", "businessId").also("commentList", "bcomment", "businessId"));
		put("Merchant/grouponProductDetail", op((e, c) -> Ops.withCollectFlag(e, c, "product")).coll("product").key("productInfo").by("productId").also("commentList", "bcomment", "productId"));
		// the searches' type names the list asked for: "business" (businessList) or "product" (productList)
		final Endpoint searchShops = list("business", "businessList").filter("cityName", "businessName~keyword").cursor("lastId");
		final Endpoint searchGoods = list("product", "productList").filter("productName~keyword").cursor("lastId");
		put("Merchant/searchGroupon", op((e, c) -> Endpoint.list("business".equals(c.string("type")) ? searchShops : searchGoods, c)));
		put("Merchant/businessArea", list("area", "areaList").filter("cityName"));
		put("Merchant/getNearBusinessProduct", listAny("business", "businessList", "areaId", "firstCateId", "cateId").filter("cityName", "areaId", "firstCateId", "cateId", "type").page("indexSize").also("productList", "product", "businessId"));
		put("Merchant/getPaymentPrice", op(Ops::paymentPrice));
		put("Merchant/getUserPoint", op(Ops::userPoint));
		put("Merchant/createGrouponOrder", op((e, c) -> Ops.createOrder(c, "groupon")));
		put("Merchant/grouponOrderList", list("order", "orderList").filter("userId", "status").fix("orderType", "groupon").cursor("lastId"));
		put("Merchant/grouponOrderDetail", one("order", "orderInfo").by("orderId"));
		put("Order/getTicket", one("order", null).by("orderId"));
		put("Order/deleteOrder", delete("order").by("orderId").filter("userId"));
		// type 1: a shop's comments (sourceId = businessId), 2: a product's, 4: the comment on an order (its sourceId)
		final Endpoint shopComments = list("bcomment", "comments.commentInfo").filter("businessId=sourceId").cursor("lastId").size("commSize");
		final Endpoint productComments = list("bcomment", "comments.commentInfo").filter("productId=sourceId").cursor("lastId").size("commSize");
		final Endpoint orderComments = list("bcomment", "comments.commentInfo").filter("sourceId").cursor("lastId").size("commSize");
		put("CommentList/output", op((e, c) -> Endpoint.list("1".equals(c.string("type")) ? shopComments
				: "4".equals(c.string("type")) ? orderComments : productComments, c)));
		put("createGroupBussinessComment.htm", add("bcomment", "commentInfo").millis("createTime").need("fromUserId", "cmtContent").rename("cmtContent>content", "star>point", "fromUserId>userId", "bussinessId>businessId").names("fromUserId>userName", "fromUserId>profileUrl=qpicUrl", "fromUserId>areaName", "fromUserId>vagName").wrap("baseCommentInfo").user("fromUserIdInfo", "fromUserId").pics("illustrateUrlList", 13, false));
		put("DiscountTicketList/output", list("discount", "searchResult").filter("cityName", "firstCateId", "cateId").cursor("lastId"));
		put("DiscountInfo/output", one("discount", "info").by("productId"));
		// the coupon screen reads data "true" as claimed
		put("Discount/getIt", op((e, c) -> {
			Call.Reply r = Ops.claimCoupon(c, "productId", "discount", "productId");
			return r.code == 200 ? Call.Reply.ok(true) : r;
		}));
		put("Discount/myDiscountTickets", list("userCoupon", "dataInfo").filter("userId").fix("kind", "discount").cursor("lastId"));
		// the coupon list reads data "true" as deleted
		put("Discount/delete", op((e, c) -> {
			Call.Reply r = Endpoint.delete(e, c);
			return r.code == 200 ? Call.Reply.ok(true) : r;
		}).coll("userCoupon").by("productId").on("productId").filter("userId"));

		// ---- delivery and life services ----
		put("Merchant/dispatchBusinessNewByAndroid", listAny("business", "businessList", "areaId", "firstCateId", "cateId").filter("cityName", "areaId", "firstCateId", "cateId", "type").page("indexSize").also("productList", "product", "businessId"));
		put("Merchant/dispatchBusinessDetail", op((e, c) -> Ops.withCollectFlag(e, c, "business")).coll("business").key("businessInfo").by("businessId").also("dispatchList", "product", "businessId").also("commentList", "bcomment", "businessId"));
		put("Merchant/dispatchProductDetail", op((e, c) -> Ops.withCollectFlag(e, c, "product")).coll("product").key("productInfo").by("productId").also("commentList", "bcomment", "productId"));
		put("Merchant/searchDispatch", op((e, c) -> Endpoint.list("business".equals(c.string("type")) ? searchShops : searchGoods, c)));
		put("DispatchBusiness/confirmDispatchOrder", one("business", "businessInfo").by("businessId"));
		put("Merchant/createDispatchOrder", op((e, c) -> Ops.createOrder(c, "dispatch")));
		put("Merchant/createServiceOrder", op((e, c) -> Ops.createOrder(c, "Service")));
		put("Merchant/dispatchOrderList", list("order", "orderList").filter("userId", "status", "orderType").cursor("lastId"));
		put("DispatchBusiness/dispatchOrderDetail", one("order", "orderDetail").by("orderId"));
		put("DispatchBusiness/dispatchOrderStatusDetail", one("order", null).by("orderId"));
		// confirming moves a delivery to "dispatched" and a service to "serviceed" (both then wait for a rating)
		put("DispatchBusiness/dispatchedDispatchOrder", op((e, c) -> {
			com.alibaba.fastjson.JSONObject o = c.store.first("order", "orderId", c.longValue("orderId"));
			return Ops.orderStatus(c, o != null && "Service".equals(o.get("orderType")) ? "serviceed" : "dispatched", "确认送达");
		}));
		put("DispatchBusiness/deteteDispatchOrder", delete("order").by("orderId").filter("userId"));
		put("alipayDispatchBackBill.htm", op(Ops::refund));
		put("createDispatchBussinessComment.htm", add("bcomment", "commentInfo").millis("createTime").need("fromUserId", "cmtContent").rename("cmtContent>content", "star>point", "fromUserId>userId", "bussinessId>businessId").names("fromUserId>userName", "fromUserId>profileUrl=qpicUrl", "fromUserId>areaName", "fromUserId>vagName").wrap("baseCommentInfo").user("fromUserIdInfo", "fromUserId").pics("illustrateUrlList", 14, false));
		put("getNearBusinessProduct_v2102.htm", list("product", "serveProductList").filter("cityName", "productName~productName", "first_cate_id").page("indexSize"));
		put("insertServerRecord.htm", add("serverRecord", null).need("serverProId"));

		// ---- surrounding businesses ----
		put("getAllListByCondition.htm", listAny("b58", "buss58List", "vag_id", "c_id").filter("area_name", "vag_id", "c_id", "title~keyWord").page("indexPage"));
		put("getAllDetail.htm", one("b58", "baseBussiness58").by("service_id"));
		put("getAllFirstCateList.htm", list("b58Cate1", "firstCategoryList").filter("area_name"));
		put("getAllSecondCateList.htm", list("b58Cate2", "categoryList").filter("firstCateId"));
		put("getBussinessCommentList.htm", list("comment", "commentInfo").filter("sourceId", "cmtType").cursor("cmtId").wrap("baseCommentInfo").user("fromUserIdInfo", "fromUserId"));
		put("getMyBussinessComment.htm", list("comment", "baseBussinessInfo").filter("fromUserId=userId").fix("cmtType", 13).cursor("cmtId"));
		put("createBussinessComment.htm", add("comment", "commentInfo").millis("createTime").need("sourceId", "fromUserId").wrap("baseCommentInfo").user("fromUserIdInfo", "fromUserId"));

		// ---- coupons, wallet, points, favourites ----
		put("getUserTotalScore.ms.mvc", op(Ops::userScore));
		put("getUserGrowingTotalScore.ms.mvc", op(Ops::userScore));
		put("getUserGrowingScoreDetailList.ms.mvc", list("score", "dataList").filter("userid").page("indexPage"));
		put("getUserScoreDetailList.ms.mvc", list("score", "dataList").filter("userid").page("indexPage"));
		put("getUserScoreByWayList.ms.mvc", list("scoreWay", null));
		put("getUserScoreGrowingIsUpdateLevel.htm", op((e, c) -> Call.Reply.ok(Ops.levelUp())));
		put("createUserScore.ms.mvc", op(Ops::addScore));
		put("getScoreActivity.ms.mvc", row("scoreActivity", null).filter("areaName"));
		put("createScoreOrder.ms.mvc", op(Ops::scoreOrder));
		put("exchangePoint.ms.mvc", op(Ops::exchangePoint));
		put("getUserCouponList.ms.mvc", list("userCoupon", "dataList").filter("userId=userid", "typeKey", "status=isUser").page("indexPage"));
		put("setUserCouponIsView.ms.mvc", op(Ops::viewCoupons));
		put("getUserCouponIsView.ms.mvc", count("userCoupon", "count").filter("userId=user_id").fix("isView", 0));
		put("couponListByMap.htm", list("userCoupon", "couponUserList").filter("userId", "status").page("pageNo"));
		put("getUserCouponCount", count("userCoupon", "userCouponCount").filter("userId").fix("status", "Unuse"));
		put("config/list", list("config", "configList"));
		put("Collect/getList", list("collect", "collectList").filter("userId", "kind=type").cursor("lastId"));
		put("Collect/add", op(Ops::collect));
		put("Collect/cancel", op(Ops::uncollect));
		put("Collect/batchCancel", delete("collect").by("collectId"));

		// ---- property and community ----
		put("getAllCity.htm", list("city", "baseAreaInfo"));
		put("getVagByAreaId.htm", list("village", "baseVillageInfo").filter("areaId", "vagName~vagName").page("pageSize").size("pageNum"));
		put("searchVagList.htm", list("village", "baseVillageInfo").filter("areaId", "vagName~keyWord"));
		put("getLocationNearVagList.htm", list("village", "baseVillageInfo"));
		put("submitVillage.htm", add("villageRequest", null).need("vagName"));
		put("getMyVillageListWithUnit.htm", list("house", "baseVillageInfo").filter("userId"));
		put("getMyVillageList.htm", list("house", "baseVillageInfo").filter("userId"));
		put("changeVillageWithUnit.htm", op(Ops::changeHouse));
		put("deleteVillageWithUnit.htm", op(Ops::deleteHouse));
		put("addVillagePropertyCooperationV294.htm", op(Ops::addHouse));
		put("updateVillagePropertyCooperationV294.htm", op(Ops::updateHouse));
		put("phonePropertyUserInfoWithUnit.htm", op(Ops::ownerCheck));
		put("getHouseDetailUrl.htm", one("village", "baseVillageInfo").by("vagId"));
		put("checkDesignHouse.htm", add("designHouse", null).need("userId", "phone"));
		put("isCreatePraiseProperty.htm", op(Ops::canPraiseProperty));
		put("createPraiseProperty.htm", op((e, c) -> Ops.withPraiseCount(Endpoint.add(e, c), c)).coll("praiseProperty").key("praisePropertyInfo").need("userId", "content").wrap("basePraisePropertyInfo").user("sysUserInfo", "userId"));
		put("getPraisePropertyList.htm", op((e, c) -> Ops.withPraiseCount(Endpoint.list(e, c), c)).coll("praiseProperty").key("praisePropertyInfo").cursor("propertyId").wrap("basePraisePropertyInfo").user("sysUserInfo", "userId"));
		put("visitorsPass.htm", op(Ops::visitorPass).coll("visitor").need("userId", "name"));
		put("visitorsPassHistory.htm", list("visitor", "visitorUser").filter("userId").cursor("visitorId"));
		put("deleteVisitorsPassHistory.htm", delete("visitor").by("visitorId"));
		put("getNewsList.htm", list("news", "baseNewsInfo").filter("type").cursor("newsId"));
		put("getNewsListV250.htm", list("news", "baseNewsInfo").filter("type").cursor("newsId"));
		put("getNewsByDateList.htm", op((e, c) -> Ops.group(e, c, "createDate", "newsList")).coll("news").key("newsList"));
		put("getMessageRemindInfo.htm", row("remind", null).filter("userId"));
		put("Api/nt/notificationList", list("notification", "notificationList").filter("userId"));
		put("Api/nt/upUnreadToReadNotification", op(Ops::readNotifications));

		// ---- phone book (php) ----
		put("ZlylApi/Number/UserNumberList", op(Ops::numberList));
		put("ZlylApi/Number/NumberType", list("numberType", null).sort("classId"));
		put("ZlylApi/Number/SearchNumberList", op(Ops::numberSearch).coll("number").key("searchList").filter("classId", "contactName~keyWords", "cityName").fix("isShare", 1).page("pageNum").countAs("totalNums"));
		put("ZlylApi/Number/UserNumberDetails", op(Ops::numberDetail).coll("number").by("numberSelfId"));
		put("ZlylApi/Number/OtherPhoneDetail", op(Ops::numberDetail).coll("number").by("numberId"));
		put("ZlylApi/Number/CollectPersonList", list("numberCollect", "collectList").filter("numberId").page("pageNum").countAs("nums"));
		put("ZlylApi/Number/NumberErrorType", list("numberErrorType", null));
		put("ZlylApi/Number/CreateNumber", add("number", null).need("userId", "contactName", "telphone"));
		put("ZlylApi/Number/NumberEdit", update("number", null).by("numberSelfId").need("userId"));
		put("ZlylApi/Number/NumberCollect", op((e, c) -> Ops.numberCollect(e, c, true)));
		put("ZlylApi/Number/CancelNumCollect", op((e, c) -> Ops.numberCollect(e, c, false)));
		put("ZlylApi/Number/NumberError", add("numberError", null).need("userId", "numberId"));
		put("ZlylApi/Number/keyShare", add("numberShare", null).need("userId"));

		// ---- second-hand (idle) ----
		put("newAddLinliXz.htm", add("idle", "linliXzInfo").by("id").need("userId", "xzTitle").set("status", 1));
		put("updateLinliXz.htm", update("idle", "linliXzInfo").by("id"));
		put("reqLinliXzDetail.htm", op(Ops::idleDetail).coll("idle").key("linliXzDetail").by("id").user("sysUserInfo", "userId").pics("picInfo", 18, false).hoist("picInfo"));
		put("getMyLinliXzList.htm", list("idle", "linliTongXzList").filter("userId").page("pageIndex").cover(18));
		put("searchLinliXzList.htm", list("idle", "linliTongXzList").filter("areaName", "vagId", "xzTitle~xzTitle", "linliCid", "type").fix("status", 1).page("pageIndex").cover(18));

		// ---- chat, friends, groups ----
		put("searchUser.htm", op(Ops::searchUser));
		put("getUserInfoByloginName.htm", op(Ops::userByLoginName));
		put("getFriendRelation.htm", op(Ops::friendRelation));
		put("huanxin_addFriend.htm", op(Ops::addFriend));
		put("huanxin_updateFriend.htm", op(Ops::updateFriend));
		put("huanxin_canelFriend.htm", op(Ops::cancelFriend));
		put("getFriendList.htm", op((e, c) -> Ops.friends(c, false)));
		put("getNewFriendList.htm", op((e, c) -> Ops.friends(c, true)));
		put("addPhoneContact.htm", op(Ops::phoneContacts));
		put("huanxin_createImGroup.htm", op(Ops::createGroup));
		put("huanxin_addImGroupMember.htm", op(Ops::addGroupMembers));
		put("huanxin_getGroupMemberList.htm", op(Ops::groupMembers));
		put("huanxin_getGroupList.htm", op(Ops::userGroups));
		put("huanxin_quitGroup.htm", op(Ops::quitGroup));
		put("huanxin_overGroup.htm", op(Ops::endGroup));
		put("huanxin_modifyGroupInfo.htm", update("group", null).by("groupId"));

		// ---- settings, feedback ----
		put("submitFeedBack.htm", add("feedback", null).need("userId", "content").set("isReply", 0).date("create_date"));
		put("getFeedBackList.htm", list("feedback", "feedBackList").filter("userId").page("indexPage"));
		put("deleteFeedBackById.htm", delete("feedback").by("fed_id").filter("userId"));
	}
}
