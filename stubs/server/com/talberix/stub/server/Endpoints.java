/* Stand-in for the app's web service (not part of this checkout): THE table. Each service path (the request path
 * less its context /sjServer1, /business, /business2, /integral or /php) maps to the collection it reads or
 * writes and how. Filters, filter(...): record field = request key ("field" alone: same name; "~": contains). */
package com.talberix.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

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

	private static void t(String path, Endpoint endpoint) {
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
				if ("0".equals(c.s(k))) {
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

		// ---- A/B start-up, sign-in, account ----
		t("getRuntimeData.htm", op(Ops::runtime).open());
		t("login_im.htm", op(Ops::login).open());
		t("checkFirstLogin.htm", op(Ops::thirdCheck).open());
		t("loginOtherAccountV240.htm", op(Ops::thirdLogin).open());
		t("propertyCooperationRegistor.htm", op(Ops::register).need("loginName", "passWord", "codeKey", "identifyingCode").open());
		t("getAuthCode.htm", op((e, c) -> Ops.authCode(c, "loginName", "register")).open());
		t("authcodeForforget.htm", op((e, c) -> Ops.authCode(c, "loginName", "forget")).open());
		t("authcodeForBind.htm", op((e, c) -> Ops.authCode(c, "loginName", "bind")));
		t("getAuthCodeForLoginOther.htm", op((e, c) -> Ops.authCode(c, "phoneNo", "other")).open());
		t("validAuthcode.htm", op(Ops::validCode).open());
		t("huanxin_forget_new.htm", op(Ops::forget).open());
		t("huanxin_modifyPassword.htm", op(Ops::modifyPassword));
		t("modifyMyInfo.htm", op(Ops::modifyInfo));
		t("updatePhonePropertyCooperation.htm", op(Ops::changePhone));
		t("getBundlingInfo.htm", op(Ops::bindingInfo));
		t("bundlingWechat.htm", op((e, c) -> Ops.bind(c, "wechatAccount")));
		t("bundlingBlog.htm", op((e, c) -> Ops.bind(c, "blogAccount")));
		t("bundlingQQ.htm", op((e, c) -> Ops.bind(c, "qqAccount")));
		t("addUserDeviceConfig.htm", add("device", null).need("userId"));
		t("saveBusCooperation.htm", add("cooperation", null).need("contact"));

		// ---- C home feed, banners, boxes ----
		t("Banner/bannerList_v2116", list("banner", "bannerList").filter("bannerPosition", "cityName", "villageId").sort("sort"));
		t("Banner/bannerList", list("banner", "bannerList").filter("bannerPosition", "cityName", "villageId").sort("sort"));
		t("getHomeTreasureBox.htm", list("box", "treasureBox").filter("cityName", "boxVersion").sort("sort"));
		t("getAllTreasureBox.htm", op((e, c) -> Ops.group(e, c, "cateName", "treasureBox")).coll("box").filter("cityName", "boxVersion"));
		t("treasureBoxClick.htm", add("boxClick", null).need("treasure_box_id"));
		t("getTwoTreasureBox.htm", list("boxItem", "treasureBox").filter("cateId", "boxVersion"));
		t("getQueryHomeBusCate.htm", list("busCate", "list").filter("cityName", "type", "requestType"));
		t("getQueryHomeBusCateV294.htm", list("busCate", "list").filter("cityName", "type", "requestType"));
		t("getHomeRecommed.htm", list("recommend", "homeRecommedList").filter("cityName").sort("sort"));
		t("getRecommendBusinessList.htm", list("b58", "buss58List").filter("area_name", "c_id", "vag_id", "title~keyWord").page("indexPage"));
		t("getRecommendBusinessList_v2116.htm", list("b58", "buss58List").filter("area_name", "c_id", "vag_id", "title~keyWord").page("indexPage"));
		t("Mall/softHomePage1", list("product", "productList").filter("cityName").page("pageNum").extra("themeBanner", "banner", "bannerPosition", "theme").merge("easyShop"));
		t("Mall/softHomePage_v2116", list("product", "productList").filter("cityName").page("pageNum").extra("themeBanner", "banner", "bannerPosition", "theme").merge("easyShop"));
		t("Merchant/homeDispatchBusiness", list("b58", "buss58List").filter("area_name=cityName"));
		t("indexNewsList.htm", list("news", "baseNewsInfo").filter("type").cursor("newsId"));
		t("getCouponGroupForUser.htm", list("couponGroup", "couponGroupForUser").filter("userId").merge("redPacket"));
		t("setCouponGroupGetTime.htm", op(Ops::takeCouponGroup));
		t("Api/indexMallCate", list("mallCate", "cateList").filter("showLocation"));
		t("Api/nt/unreadNotificationCount", count("notification", "unreadNotificationNum").filter("userId").fix("isRead", 0));
		t("getWeatherForecast.htm", row("weather", null).filter("vagId"));

		// ---- D neighbours: people, photos, channels, activities, comments, likes, skills ----
		t("getRoomUserList.htm", list("user", "sysUserInfo").filter("vagId").cursor("userId"));
		t("getNearVagList.htm", list("village", "villageInfo").wrap("baseVillageInfo").countAs("vagNum"));
		t("createVillagePic.htm", add("villagePic", "baseVillagePicInfo").alias("vpicId").need("userId"));
		t("getVagPicList.htm", list("villagePic", "villagePicInfo").filter("vagId").cursor("qpicId").wrap("baseVillagePicInfo").user("sysUserInfo", "userId").praise(2).cover(3).merge("sharePages"));
		t("getMyVagPicList.htm", list("villagePic", "villagePicInfo").filter("userId=otherUserId").cursor("qpicId").wrap("baseVillagePicInfo").user("sysUserInfo", "userId").praise(2).cover(3));
		t("getVagPicDetail.htm", one("villagePic", "villagePicInfo").by("qpicId").wrap("baseVillagePicInfo").user("sysUserInfo", "userId").praise(2).cover(3));
		t("createChannel.htm", add("channel", "baseChannelInfo").need("userId", "chanTitle"));
		t("modifyChannel.htm", update("channel", "baseChannelInfo").need("userId"));
		t("getVagChannelList.htm", list("channel", "channelInfo").filter("vagId", "type").cursor("chanId").wrap("baseChannelInfo").user("sysUserInfo", "userId").praise(1).cmt(2).pics("qpicUrlList", 2, true));
		t("getChannelDetail.htm", list("channel", "channelInfo").filter("chanId").wrap("baseChannelInfo").user("sysUserInfo", "userId").praise(1).cmt(2).pics("qpicUrlList", 2, true).gone(48009, "兴趣已被删除"));
		t("getMyChannelList.htm", list("channel", "channelInfo").filter("userId=otherUserId").cursor("chanId").wrap("baseChannelInfo").user("sysUserInfo", "userId").praise(1).cmt(2).pics("qpicUrlList", 2, true));
		t("createActivity.htm", add("activity", "baseActivityInfo").need("userId", "actName").set("status", 1));
		t("operateActivity.htm", op(Ops::operateActivity));
		t("getVagActivityList.htm", op(Ops::activities).coll("activity").key("bactivityInfo").filter("vagId").cursor("actId").wrap("baseActivityInfo").user("sysUserInfo", "userId").cover(0));
		t("getActivityDetail.htm", op(Ops::activities).coll("activity").key("bactivityInfo").filter("actId").wrap("baseActivityInfo").user("sysUserInfo", "userId").cover(0).gone(4010, "活动不存在"));
		t("getMyActList.htm", op(Ops::myActivities).coll("activity").key("bactivityInfo").filter("userId=starter", "actId=memberOf").cursor("actId").wrap("baseActivityInfo").user("sysUserInfo", "userId").cover(0));
		t("getActivityUserList.htm", list("actMember", "sysUserInfo").filter("actId", "type").itemUser("userId"));
		t("getVagOrActImageList.htm", list("image", "baseImageInfo").filter("sourceId", "qpicType=type").cursor("qpicId").wrap("baseQuanPicInfo").user("^sysUserInfo", "userId"));
		t("deleteActivityImage.htm", delete("image").by("qpicId").filter("userId"));
		t("createBaseComment.htm", add("comment", "commentInfo").millis("createTime").need("sourceId", "fromUserId", "cmtContent").wrap("baseCommentInfo").user("fromUserIdInfo", "fromUserId").user("toUserIdInfo", "toUserId").names("fromUserId>cmtVillage=vagName", "fromUserId>cmtAreaName=areaName"));
		t("createChannelComment.htm", add("comment", "commentInfo").millis("createTime").need("sourceId", "fromUserId").wrap("baseCommentInfo").user("fromUserIdInfo", "fromUserId").user("toUserIdInfo", "toUserId").pics("qpicUrlList", 4, true).names("fromUserId>cmtVillage=vagName", "fromUserId>cmtAreaName=areaName"));
		t("getBaseCommentList.htm", list("comment", "commentInfo").filter("sourceId", "cmtType").cursor("cmtId").wrap("baseCommentInfo").user("fromUserIdInfo", "fromUserId").user("toUserIdInfo", "toUserId").pics("qpicUrlList", 4, true));
		t("deleteComment.htm", delete("comment").by("cmtId").filter("fromUserId=userId"));
		t("deleteQuanOrActOrChannel.htm", op(Ops::deleteSource));
		t("clickPraise.htm", op((e, c) -> Ops.praise(c, "quanId", "status", -1, "baseQuanPraiseInfo")));
		t("clickPraiseUserList.htm", list("praise", "sysUserInfo").filter("sourceId", "type").itemUser("userId"));
		t("submitReportItem.htm", add("report", null).need("sourceId", "userId"));
		t("getSkillList.htm", list("skill", "baseSkillInfo"));
		t("getMySkill.htm", list("userSkill", "baseSkillInfo").filter("userId"));
		t("addSkill.htm", op(Ops::addSkills));
		t("addMySkill.htm", op(Ops::setMySkills));
		t("setMySkill.htm", update("user", null).by("userId").rename("status>skillStatus"));
		t("getNeighborSkillList.htm", op(Ops::skillUsers));
		t("getNeighborRelateSkillList.htm", op(Ops::skillUsers));

		// ---- E linli service cards, fans, linli news ----
		t("addLinliTong.htm", op(Ops::saveLinliTong).coll("linliTong").key("linliTongInfo").by("id").need("userId", "linliName"));
		t("updateLinliTongI.htm", op(Ops::saveLinliTong).coll("linliTong").key("linliTongInfo").by("id").need("userId"));
		t("isOpenLinli.htm", op(Ops::isOpenLinli));
		t("reqLinliTongDetail.htm", row("linliTong", "linliTongInfo").filter("userId").pics("picInfo", 17, false).hoist("picInfo").also("myLabelList", "userSkill", "userId").also("linliNewsList", "linliNews", "userId"));
		t("reqLinliTongDynamicDetail.htm", op(Ops::linliDynamic).coll("linliTong").key("linliTongInfo").filter("userId").pics("picInfo", 17, false).hoist("picInfo").also("myLabelList", "userSkill", "userId"));
		t("getFansList.htm", list("follow", "fansListInfo").filter("targetId=userId").fix("type", "user").page("indexPage"));
		t("buildFanRelation.htm", op((e, c) -> Ops.follow(c, "currentUserId", "userId", "isFan")));
		// type 0: the cards of my community (vagId); 1: nearby, the cards of every community around
		t("searchLinliTong.htm", op((e, c) -> {
			if ("1".equals(c.s("type"))) {
				c.req.remove("vagId");
			}
			return Endpoint.list(e, c);
		}).coll("linliTong").key("linliTongList").filter("linliName~linliName", "areaName", "vagId").page("pageIndex").cover(17));
		t("getLinliNewsList.htm", list("linliNews", "linliNewsList").filter("userId=seachByUserId", "vagId", "newsTitle~newsTitle").page("pageCurrNo").pics("picList", 19, false).praise(9).likers("praiseUserList"));
		t("getFollowNewsList.htm", op(Ops::followNews).coll("linliNews").pics("picList", 19, false).praise(9).likers("praiseUserList"));
		t("getLinliNewsComment.htm", op(Ops::newsComments).coll("newsComment").key("commentInfo").filter("newsId"));
		t("linliNewsCommentAdd.htm", add("newsComment", "commentInfo").need("newsId", "userId", "comment").names("userId>userName", "toUserId>toUserName=userName").wrap("baseCommentInfo").user("fromUserIdInfo", "userId").user("toUserIdInfo", "toUserId"));
		t("linliNewsCommentDel.htm", delete("newsComment").by("commentId"));
		t("linliNewsCheckPraise.htm", op((e, c) -> Ops.praise(c, "newsId", "isPraise", 9, "praiseInfo")));
		t("delLinliNewsById.htm", delete("linliNews").by("newsId"));
		t("linliNewAddV250.htm", add("linliNews", null).seconds("createDate").need("user_id").rename("user_id>userId", "vag_id>vagId", "image_count>imageCount").names("userId>userName", "userId>userPic=qpicUrl").link("qpic_id"));
		t("linliNewAdd.htm", add("linliNews", null).seconds("createDate").need("userId").names("userId>userName", "userId>userPic=qpicUrl"));
		t("getlinliNewsDetails.htm", one("linliNews", "linliNewsInfo").by("newsId").pics("picList", 19, false).praise(9).likers("praiseUserList"));
		t("uploadWholeImage.htm", op(Ops::wholeImage));

		// ---- F friend zone ----
		t("getVagQuanListI.htm", list("quan", "quanInfo").filter("vagId").page("pageIndex").wrap("baseQuanInfo").user("sysUserInfo", "userId").praise(0).cmt(1).pics("qpicUrlList", 1, true).merge("sharePages"));
		t("getMyQuanList.htm", list("quan", "quanInfo").filter("userId=otherUserId").cursor("quanId").wrap("baseQuanInfo").user("sysUserInfo", "userId").praise(0).cmt(1).pics("qpicUrlList", 1, true).merge("sharePages"));
		t("getBaseQuanInfo.htm", list("quan", "quanInfo").filter("quanId").wrap("baseQuanInfo").user("sysUserInfo", "userId").praise(0).cmt(1).pics("qpicUrlList", 1, true).gone(4010, "动态已被删除"));
		t("createQuanV25.htm", op((e, c) -> Ops.plainScore(Endpoint.add(e, c))).coll("quan").need("userId").link("qpicId"));
		t("getBaseQuanMessageList.htm", op(Ops::quanMessages));

		// ---- G articles ----
		t("listEssay.htm", list("essay", "essayList").filter("type", "tribeId", "essayTitle~keyWord").page("indexPage").praise(10).merge("essayPages"));
		t("listFocusEssay.htm", op(Ops::focusEssays).coll("essay").praise(10).merge("essayPages"));
		t("indexEssayList.htm", list("essay", "essayList").praise(10).merge("essayPages"));
		t("listEssayByUser.htm", op(Ops::essaysByUser).coll("essay").key("essayList").filter("userId").page("indexPage").praise(10).merge("essayPages"));
		t("essayRemoveByUser.htm", delete("essay").by("essayId").filter("userId"));
		t("listEssayComment.htm", list("essayComment", "essayCommentList").filter("essayId").page("indexPage"));
		t("essayComment.htm", add("essayComment", null).need("userId", "essayId", "content").names("userId>userName", "userId>picPath=qpicUrl"));
		t("essayLike.htm", op((e, c) -> Ops.praise(c, "essayId", null, 10, "praiseInfo")));
		t("listTribe.htm", list("tribe", "tribeList").page("indexSize"));
		t("tribeDetail.htm", one("tribe", "tribeDetail").by("tribeId").merge("essayPages"));
		t("focusUserOrTribe.htm", op((e, c) -> Ops.follow(c, "userId", "essayUserOrTribeId", null)));
		t("getUserEssayCount", count("essay", "userEssayCount").filter("userId"));

		// ---- H mall ----
		t("Mall/homePageNew_v2116", list("product", "productList").filter("cityName", "isTop", "tagType").page("indexSize"));
		t("Merchant/homePage_v2116", op(Ops::bannerGroups));
		t("Merchant/homePage", op(Ops::bannerGroups));
		t("Merchant/waterfallMallProduct", list("product", "productList").cursor("lastId"));
		t("Mall/firstCategoryListNew", list("mallCate1", "firstCategoryList").filter("type", "cityName"));
		t("Mall/categoryListNew", list("mallCate2", "categoryList").filter("parentId", "type", "cityName"));
		t("Mall/searchNew", list("product", "productList").filter("firstCateId", "cateId", "productName~keyword", "expressFreeFlg=expressFree", "consumePointFlg=consumePoint").page("indexSize"));
		t("activityProductList", list("product", "productList").page("indexPage"));
		t("Mall/productDetail", op((e, c) -> Ops.ratingPhotos(Ops.withCollectFlag(e, c, "product"), c)).coll("product").key("productInfo").by("productId").join("businessInfo", "business", "businessId").also("commentList", "bcomment", "productId").also("supposeList", "product", "cateId"));
		t("productCommentList.htm", op((e, c) -> Ops.ratingPhotos(Endpoint.list(e, c), c)).coll("bcomment").key("commentList").filter("productId").countAs("commentTotalCount"));
		t("productSupposeList.htm", list("product", "supposeList").filter("cateId"));
		t("product/customization/queryProductCustomizationPropertyList.htm", list("customization", "busProductCustomizationInfo").filter("busProductId"));
		t("product/customization/queryProductCustomization.htm", one("customization", "productCustomization").by("busProductConfigurePropertyId"));
		t("Mall/businessDetailINew", op((e, c) -> Ops.withCollectFlag(e, c, "business")).coll("business").key("businessInfo").by("businessId").also("productList", "product", "businessId"));
		t("Mall/searchBusinessInfo", list("b58", "buss58List").filter("c_id=cate_id", "title~keyWord").page("indexPage"));
		t("Api/Mall/searchKeyWord", list("product", "searchResults").filter("productName~keyWord", "searchType").page("pageNo").echo("searchType"));
		t("goodsListSearch_v2102.htm", op(Ops::productSections).coll("product").filter("cityName", "productName~productName"));
		t("goodsListSearch.htm", list("product", "productList").filter("cityName", "productName~productName"));
		t("searchCommentedProduct.htm", list("product", "productList").filter("cityName"));
		t("getGoodsListMoreSearch.htm", list("product", "productList").filter("cityName", "productName~productName", "kind=type").page("pageIndex"));
		t("getProductKeyword.htm", row("productKeyword", null));
		t("getVagSurroundSearch.htm", list("b58", "buss58List").filter("area_name", "title~title").page("pageIndex"));
		t("listStoreCoupon.htm", list("coupon", "storeCouponList").filter("businessId", "productId"));
		t("addUserCouponForStore.htm", op((e, c) -> Ops.claimCoupon(c, "couponId", "coupon", "coupon_id")));

		// ---- I cart, addresses, checkout, payment, mall orders, after-sales ----
		t("Mall/manageMallCart", op(Ops::manageCart));
		t("Mall/mallCartInfo", op(Ops::cartInfo));
		t("Mall/getCartProductTotal", op(Ops::cartTotal));
		t("Mall/deleteMallCart", op(Ops::deleteCart));
		t("Mall/addressList", list("address", "addressList").filter("userId"));
		t("Mall/manageAddress", op(Ops::saveAddress).coll("address").by("addressId").need("userId", "name", "contact", "address"));
		t("Mall/setDefaultAddress", op(Ops::defaultAddress));
		t("Mall/deteteAddress", op(Ops::deleteAddress).coll("address").by("addressId"));
		t("postArea/queryBusPostageAreaInfo", list("postArea", "areaInfo"));
		t("Mall/confirmOrder", op(Ops::confirmOrder));
		t("Mall/createOrderForCoupon", op((e, c) -> Ops.createOrder(c, "mall")));
		t("Mall/orderList", list("order", "orderList").filter("userId", "status").fix("orderType", "mall").cursor("lastId"));
		t("Mall/orderDetail", one("order", null).by("orderId"));
		t("Mall/complete", op((e, c) -> Ops.orderStatus(c, "commed", "确认收货")));
		t("Mall/deleteOrder", delete("order").by("orderId"));
		t("order/orderStatusCounts", op(Ops::orderCounts));
		t("Mall/commentDetail", one("order", null).by("orderId"));
		t("createBillBussinessComment.htm", op(Ops::productComments).coll("bcomment").millis("createTime").need("fromUserId", "cmtContent").rename("cmtContent>content", "star>point", "fromUserId>userId").names("fromUserId>userName", "fromUserId>profileUrl=qpicUrl", "fromUserId>areaName", "fromUserId>vagName").set("bussinessReplied", new JSONObject()).set("illustrateUrlList", new JSONArray()).pics("illustrateUrlList", 12, false));
		t("Mall/apply", op(Ops::applyInfo));
		t("createApplyRefund.htm", op((e, c) -> Ops.withIdList(Endpoint.add(e, c), "cmtId")).coll("apply").need("sourceId", "fromUserId").set("status", "applying"));
		t("Mall/applyDetail", one("apply", "applyInfo").by("orderId").on("sourceId").pics("evidenceImgs", 15, false).also("applyList", "apply", "sourceId"));
		t("Mall/allegeing", update("apply", null).by("orderId").on("sourceId").set("status", "allegeing"));
		t("Mall/applyOverdueInfo", row("business", null).filter("businessId"));
		t("Mall/expressList", list("express", "expressList"));
		t("Mall/returning", update("apply", null).by("orderId").on("sourceId").need("expressNo").set("status", "returning"));
		t("Mall/deliveryExpress", one("order", null).by("orderId"));
		// the orders placed together (one per shop) are paid together
		t("showMergePayOrderList.htm", op(Ops::mergedOrders).coll("order").key("releOrderMapList").filter("orderId", "orderNo"));
		t("generateParm.htm", op(Ops::pay));
		t("anyPayOfNative", op(Ops::pay));
		t("alipayBackBill.htm", op(Ops::refund));

		// ---- J group buying, merchants, discount tickets ----
		t("Merchant/grouponBusinessNewByAndroid", listAny("business", "businessList", "areaId", "firstCateId", "cateId").filter("cityName", "areaId", "firstCateId", "cateId", "type", "businessName~productName").page("indexSize").also("productList", "product", "businessId"));
		t("Merchant/grouponBusinessDetail", op((e, c) -> Ops.withCollectFlag(e, c, "business")).coll("business").key("businessInfo").by("businessId").also("couponList", "coupon", "businessId").also("groupbuyList", "product", "businessId").also("commentList", "bcomment", "businessId"));
		t("Merchant/grouponProductDetail", op((e, c) -> Ops.withCollectFlag(e, c, "product")).coll("product").key("productInfo").by("productId").also("commentList", "bcomment", "productId"));
		// the searches' type names the list asked for: "business" (businessList) or "product" (productList)
		final Endpoint searchShops = list("business", "businessList").filter("cityName", "businessName~keyword").cursor("lastId");
		final Endpoint searchGoods = list("product", "productList").filter("productName~keyword").cursor("lastId");
		t("Merchant/searchGroupon", op((e, c) -> Endpoint.list("business".equals(c.s("type")) ? searchShops : searchGoods, c)));
		t("Merchant/businessArea", list("area", "areaList").filter("cityName"));
		t("Merchant/getNearBusinessProduct", listAny("business", "businessList", "areaId", "firstCateId", "cateId").filter("cityName", "areaId", "firstCateId", "cateId", "type").page("indexSize").also("productList", "product", "businessId"));
		t("Merchant/getPaymentPrice", op(Ops::paymentPrice));
		t("Merchant/getUserPoint", op(Ops::userPoint));
		t("Merchant/createGrouponOrder", op((e, c) -> Ops.createOrder(c, "groupon")));
		t("Merchant/grouponOrderList", list("order", "orderList").filter("userId", "status").fix("orderType", "groupon").cursor("lastId"));
		t("Merchant/grouponOrderDetail", one("order", "orderInfo").by("orderId"));
		t("Order/getTicket", one("order", null).by("orderId"));
		t("Order/deleteOrder", delete("order").by("orderId").filter("userId"));
		// type 1: a shop's comments (sourceId = businessId), 2: a product's, 4: the comment on an order (its sourceId)
		final Endpoint shopComments = list("bcomment", "comments.commentInfo").filter("businessId=sourceId").cursor("lastId").size("commSize");
		final Endpoint productComments = list("bcomment", "comments.commentInfo").filter("productId=sourceId").cursor("lastId").size("commSize");
		final Endpoint orderComments = list("bcomment", "comments.commentInfo").filter("sourceId").cursor("lastId").size("commSize");
		t("CommentList/output", op((e, c) -> Endpoint.list("1".equals(c.s("type")) ? shopComments
				: "4".equals(c.s("type")) ? orderComments : productComments, c)));
		t("createGroupBussinessComment.htm", add("bcomment", "commentInfo").millis("createTime").need("fromUserId", "cmtContent").rename("cmtContent>content", "star>point", "fromUserId>userId", "bussinessId>businessId").names("fromUserId>userName", "fromUserId>profileUrl=qpicUrl", "fromUserId>areaName", "fromUserId>vagName").wrap("baseCommentInfo").user("fromUserIdInfo", "fromUserId").pics("illustrateUrlList", 13, false));
		t("DiscountTicketList/output", list("discount", "searchResult").filter("cityName", "firstCateId", "cateId").cursor("lastId"));
		t("DiscountInfo/output", one("discount", "info").by("productId"));
		// the coupon screen reads data "true" as claimed
		t("Discount/getIt", op((e, c) -> {
			Call.Reply r = Ops.claimCoupon(c, "productId", "discount", "productId");
			return r.code == 200 ? Call.Reply.ok(true) : r;
		}));
		t("Discount/myDiscountTickets", list("userCoupon", "dataInfo").filter("userId").fix("kind", "discount").cursor("lastId"));
		// the coupon list reads data "true" as deleted
		t("Discount/delete", op((e, c) -> {
			Call.Reply r = Endpoint.delete(e, c);
			return r.code == 200 ? Call.Reply.ok(true) : r;
		}).coll("userCoupon").by("productId").on("productId").filter("userId"));

		// ---- K delivery and life services ----
		t("Merchant/dispatchBusinessNewByAndroid", listAny("business", "businessList", "areaId", "firstCateId", "cateId").filter("cityName", "areaId", "firstCateId", "cateId", "type").page("indexSize").also("productList", "product", "businessId"));
		t("Merchant/dispatchBusinessDetail", op((e, c) -> Ops.withCollectFlag(e, c, "business")).coll("business").key("businessInfo").by("businessId").also("dispatchList", "product", "businessId").also("commentList", "bcomment", "businessId"));
		t("Merchant/dispatchProductDetail", op((e, c) -> Ops.withCollectFlag(e, c, "product")).coll("product").key("productInfo").by("productId").also("commentList", "bcomment", "productId"));
		t("Merchant/searchDispatch", op((e, c) -> Endpoint.list("business".equals(c.s("type")) ? searchShops : searchGoods, c)));
		t("DispatchBusiness/confirmDispatchOrder", one("business", "businessInfo").by("businessId"));
		t("Merchant/createDispatchOrder", op((e, c) -> Ops.createOrder(c, "dispatch")));
		t("Merchant/createServiceOrder", op((e, c) -> Ops.createOrder(c, "Service")));
		t("Merchant/dispatchOrderList", list("order", "orderList").filter("userId", "status", "orderType").cursor("lastId"));
		t("DispatchBusiness/dispatchOrderDetail", one("order", "orderDetail").by("orderId"));
		t("DispatchBusiness/dispatchOrderStatusDetail", one("order", null).by("orderId"));
		// confirming moves a delivery to "dispatched" and a service to "serviceed" (both then wait for a rating)
		t("DispatchBusiness/dispatchedDispatchOrder", op((e, c) -> {
			com.alibaba.fastjson.JSONObject o = c.store.first("order", "orderId", c.l("orderId"));
			return Ops.orderStatus(c, o != null && "Service".equals(o.get("orderType")) ? "serviceed" : "dispatched", "确认送达");
		}));
		t("DispatchBusiness/deteteDispatchOrder", delete("order").by("orderId").filter("userId"));
		t("alipayDispatchBackBill.htm", op(Ops::refund));
		t("createDispatchBussinessComment.htm", add("bcomment", "commentInfo").millis("createTime").need("fromUserId", "cmtContent").rename("cmtContent>content", "star>point", "fromUserId>userId", "bussinessId>businessId").names("fromUserId>userName", "fromUserId>profileUrl=qpicUrl", "fromUserId>areaName", "fromUserId>vagName").wrap("baseCommentInfo").user("fromUserIdInfo", "fromUserId").pics("illustrateUrlList", 14, false));
		t("getNearBusinessProduct_v2102.htm", list("product", "serveProductList").filter("cityName", "productName~productName", "first_cate_id").page("indexSize"));
		t("insertServerRecord.htm", add("serverRecord", null).need("serverProId"));

		// ---- L surrounding businesses ----
		t("getAllListByCondition.htm", listAny("b58", "buss58List", "vag_id", "c_id").filter("area_name", "vag_id", "c_id", "title~keyWord").page("indexPage"));
		t("getAllDetail.htm", one("b58", "baseBussiness58").by("service_id"));
		t("getAllFirstCateList.htm", list("b58Cate1", "firstCategoryList").filter("area_name"));
		t("getAllSecondCateList.htm", list("b58Cate2", "categoryList").filter("firstCateId"));
		t("getBussinessCommentList.htm", list("comment", "commentInfo").filter("sourceId", "cmtType").cursor("cmtId").wrap("baseCommentInfo").user("fromUserIdInfo", "fromUserId"));
		t("getMyBussinessComment.htm", list("comment", "baseBussinessInfo").filter("fromUserId=userId").fix("cmtType", 13).cursor("cmtId"));
		t("createBussinessComment.htm", add("comment", "commentInfo").millis("createTime").need("sourceId", "fromUserId").wrap("baseCommentInfo").user("fromUserIdInfo", "fromUserId"));

		// ---- M coupons, wallet, points, favourites ----
		t("getUserTotalScore.ms.mvc", op(Ops::userScore));
		t("getUserGrowingTotalScore.ms.mvc", op(Ops::userScore));
		t("getUserGrowingScoreDetailList.ms.mvc", list("score", "dataList").filter("userid").page("indexPage"));
		t("getUserScoreDetailList.ms.mvc", list("score", "dataList").filter("userid").page("indexPage"));
		t("getUserScoreByWayList.ms.mvc", list("scoreWay", null));
		t("getUserScoreGrowingIsUpdateLevel.htm", op((e, c) -> Call.Reply.ok(Ops.levelUp())));
		t("createUserScore.ms.mvc", op(Ops::addScore));
		t("getScoreActivity.ms.mvc", row("scoreActivity", null).filter("areaName"));
		t("createScoreOrder.ms.mvc", op(Ops::scoreOrder));
		t("exchangePoint.ms.mvc", op(Ops::exchangePoint));
		t("getUserCouponList.ms.mvc", list("userCoupon", "dataList").filter("userId=userid", "typeKey", "status=isUser").page("indexPage"));
		t("setUserCouponIsView.ms.mvc", op(Ops::viewCoupons));
		t("getUserCouponIsView.ms.mvc", count("userCoupon", "count").filter("userId=user_id").fix("isView", 0));
		t("couponListByMap.htm", list("userCoupon", "couponUserList").filter("userId", "status").page("pageNo"));
		t("getUserCouponCount", count("userCoupon", "userCouponCount").filter("userId").fix("status", "Unuse"));
		t("config/list", list("config", "configList"));
		t("Collect/getList", list("collect", "collectList").filter("userId", "kind=type").cursor("lastId"));
		t("Collect/add", op(Ops::collect));
		t("Collect/cancel", op(Ops::uncollect));
		t("Collect/batchCancel", delete("collect").by("collectId"));

		// ---- N property and community ----
		t("getAllCity.htm", list("city", "baseAreaInfo"));
		t("getVagByAreaId.htm", list("village", "baseVillageInfo").filter("areaId", "vagName~vagName").page("pageSize").size("pageNum"));
		t("searchVagList.htm", list("village", "baseVillageInfo").filter("areaId", "vagName~keyWord"));
		t("getLocationNearVagList.htm", list("village", "baseVillageInfo"));
		t("submitVillage.htm", add("villageRequest", null).need("vagName"));
		t("getMyVillageListWithUnit.htm", list("house", "baseVillageInfo").filter("userId"));
		t("getMyVillageList.htm", list("house", "baseVillageInfo").filter("userId"));
		t("changeVillageWithUnit.htm", op(Ops::changeHouse));
		t("deleteVillageWithUnit.htm", op(Ops::deleteHouse));
		t("addVillagePropertyCooperationV294.htm", op(Ops::addHouse));
		t("updateVillagePropertyCooperationV294.htm", op(Ops::updateHouse));
		t("phonePropertyUserInfoWithUnit.htm", op(Ops::ownerCheck));
		t("getHouseDetailUrl.htm", one("village", "baseVillageInfo").by("vagId"));
		t("checkDesignHouse.htm", add("designHouse", null).need("userId", "phone"));
		t("isCreatePraiseProperty.htm", op(Ops::canPraiseProperty));
		t("createPraiseProperty.htm", op((e, c) -> Ops.withPraiseCount(Endpoint.add(e, c), c)).coll("praiseProperty").key("praisePropertyInfo").need("userId", "content").wrap("basePraisePropertyInfo").user("sysUserInfo", "userId"));
		t("getPraisePropertyList.htm", op((e, c) -> Ops.withPraiseCount(Endpoint.list(e, c), c)).coll("praiseProperty").key("praisePropertyInfo").cursor("propertyId").wrap("basePraisePropertyInfo").user("sysUserInfo", "userId"));
		t("visitorsPass.htm", op(Ops::visitorPass).coll("visitor").need("userId", "name"));
		t("visitorsPassHistory.htm", list("visitor", "visitorUser").filter("userId").cursor("visitorId"));
		t("deleteVisitorsPassHistory.htm", delete("visitor").by("visitorId"));
		t("getNewsList.htm", list("news", "baseNewsInfo").filter("type").cursor("newsId"));
		t("getNewsListV250.htm", list("news", "baseNewsInfo").filter("type").cursor("newsId"));
		t("getNewsByDateList.htm", op((e, c) -> Ops.group(e, c, "createDate", "newsList")).coll("news").key("newsList"));
		t("getMessageRemindInfo.htm", row("remind", null).filter("userId"));
		t("Api/nt/notificationList", list("notification", "notificationList").filter("userId"));
		t("Api/nt/upUnreadToReadNotification", op(Ops::readNotifications));

		// ---- O phone book (php) ----
		t("ZlylApi/Number/UserNumberList", op(Ops::numberList));
		t("ZlylApi/Number/NumberType", list("numberType", null).sort("classId"));
		t("ZlylApi/Number/SearchNumberList", op(Ops::numberSearch).coll("number").key("searchList").filter("classId", "contactName~keyWords", "cityName").fix("isShare", 1).page("pageNum").countAs("totalNums"));
		t("ZlylApi/Number/UserNumberDetails", op(Ops::numberDetail).coll("number").by("numberSelfId"));
		t("ZlylApi/Number/OtherPhoneDetail", op(Ops::numberDetail).coll("number").by("numberId"));
		t("ZlylApi/Number/CollectPersonList", list("numberCollect", "collectList").filter("numberId").page("pageNum").countAs("nums"));
		t("ZlylApi/Number/NumberErrorType", list("numberErrorType", null));
		t("ZlylApi/Number/CreateNumber", add("number", null).need("userId", "contactName", "telphone"));
		t("ZlylApi/Number/NumberEdit", update("number", null).by("numberSelfId").need("userId"));
		t("ZlylApi/Number/NumberCollect", op((e, c) -> Ops.numberCollect(e, c, true)));
		t("ZlylApi/Number/CancelNumCollect", op((e, c) -> Ops.numberCollect(e, c, false)));
		t("ZlylApi/Number/NumberError", add("numberError", null).need("userId", "numberId"));
		t("ZlylApi/Number/keyShare", add("numberShare", null).need("userId"));

		// ---- P second-hand (idle) ----
		t("newAddLinliXz.htm", add("idle", "linliXzInfo").by("id").need("userId", "xzTitle").set("status", 1));
		t("updateLinliXz.htm", update("idle", "linliXzInfo").by("id"));
		t("reqLinliXzDetail.htm", op(Ops::idleDetail).coll("idle").key("linliXzDetail").by("id").user("sysUserInfo", "userId").pics("picInfo", 18, false).hoist("picInfo"));
		t("getMyLinliXzList.htm", list("idle", "linliTongXzList").filter("userId").page("pageIndex").cover(18));
		t("searchLinliXzList.htm", list("idle", "linliTongXzList").filter("areaName", "vagId", "xzTitle~xzTitle", "linliCid", "type").fix("status", 1).page("pageIndex").cover(18));

		// ---- Q chat, friends, groups ----
		t("searchUser.htm", op(Ops::searchUser));
		t("getUserInfoByloginName.htm", op(Ops::userByLoginName));
		t("getFriendRelation.htm", op(Ops::friendRelation));
		t("huanxin_addFriend.htm", op(Ops::addFriend));
		t("huanxin_updateFriend.htm", op(Ops::updateFriend));
		t("huanxin_canelFriend.htm", op(Ops::cancelFriend));
		t("getFriendList.htm", op((e, c) -> Ops.friends(c, false)));
		t("getNewFriendList.htm", op((e, c) -> Ops.friends(c, true)));
		t("addPhoneContact.htm", op(Ops::phoneContacts));
		t("huanxin_createImGroup.htm", op(Ops::createGroup));
		t("huanxin_addImGroupMember.htm", op(Ops::addGroupMembers));
		t("huanxin_getGroupMemberList.htm", op(Ops::groupMembers));
		t("huanxin_getGroupList.htm", op(Ops::userGroups));
		t("huanxin_quitGroup.htm", op(Ops::quitGroup));
		t("huanxin_overGroup.htm", op(Ops::endGroup));
		t("huanxin_modifyGroupInfo.htm", update("group", null).by("groupId"));

		// ---- R settings, feedback ----
		t("submitFeedBack.htm", add("feedback", null).need("userId", "content").set("isReply", 0).date("create_date"));
		t("getFeedBackList.htm", list("feedback", "feedBackList").filter("userId").page("indexPage"));
		t("deleteFeedBackById.htm", delete("feedback").by("fed_id").filter("userId"));
	}
}
