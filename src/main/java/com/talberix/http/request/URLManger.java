package com.talberix.http.request;

import com.talberix.app.App;

/**
 * Every member is static and the class declares no constructor, so the implicit public one exists,
 * but an instance adds nothing; callers use the class name directly.
 */
public class URLManger {

	/**
	 * Returns url exactly as passed, with no check or rewrite, so a null argument comes back as
	 * null and every string passes through unchanged.
	 */
	public static String filterDebug(String url) {
		return url;
	}

	/**
	 * 邻里通Url
	 */
	public static String getLinLiFunctionUrl(){
		// The host and port are written into the literal instead of being read from App, so
		// changing the web-service address in App leaves this URL unchanged.
		return  "http://www.neighbors-app.example:8080/sjServer/linliFunction.htm";
	}

	/**
	 * 获取图片验证码图片url
	 */
	public static String getAuthCodeUrlnew() {
		return "http://" + App.getWebServiceAddress() + "/getAuthCode.htm";
	}

	/**
	 * 关联技能用户列表url
	 */
	public static String getRelateSkillFriendsUrl() {
		// Like most methods in this class, it concatenates the scheme, the current web-service
		// address and an .htm action name, with nothing cached between calls.
		return "http://" + App.getWebServiceAddress() + "/getNeighborRelateSkillList.htm";
	}

	/**
	 * 设置个人技能url
	 */
	public static String setMySkillUrl() {
		return "http://" + App.getWebServiceAddress() + "/setMySkill.htm";
	}

	/**
	 * 技能url
	 */
	public static String getSkillListUrl() {
		return "http://" + App.getWebServiceAddress() + "/getSkillList.htm";
	}

	/**
	 * 技能朋友url
	 */
	public static String getSkillFriendsUrl() {
		// The path says neighbor skill list while getRelateSkillFriendsUrl uses the related skill
		// list path; the two are separate server actions despite the similar comments.
		return "http://" + App.getWebServiceAddress() + "/getNeighborSkillList.htm";
	}

	/**
	 * 获取验证码
	 */
	public static String getAuthCodeUrl() {
		// The path differs from getAuthCodeUrlnew and getAuthCodeUrlForBind, so the three
		// verification-code methods reach three distinct server actions and cannot be swapped for
		// one another.
		return "http://" + App.getWebServiceAddress() + "/authcodeForforget.htm";
	}

	/**
	 * 忘记密码
	 */
	public static String getNewForget() {
		// Points to the huanxin_ prefixed password-reset action rather than the plain forget path,
		// so it shares its naming family with the chat and friend calls further down.
		return "http://" + App.getWebServiceAddress() + "/huanxin_forget_new.htm";
	}

	/**
	 * 获取个人技能
	 */
	public static String getUserSkillUrl() {
		// Pairs with setMySkillUrl and modifyMySkillUrl, which each write through a different
		// path; this one only names the read action getMySkill.htm.
		return "http://" + App.getWebServiceAddress() + "/getMySkill.htm";
	}

	/**
	 * 添加技能
	 */
	public static String addSkillUrl() {
		return "http://" + App.getWebServiceAddress() + "/addSkill.htm";
	}

	/**
	 * 添加业主认证信息
	 */
	public static String addVillagePropertyCooperation() {
		// The V294 suffix belongs to the server path itself and must match exactly;
		// updateVillagePropertyCooperation further down uses the update action with the same
		// suffix.
		return "http://" + App.getWebServiceAddress() + "/addVillagePropertyCooperationV294.htm";
	}

	/**
	 * 更新手机业主认证信息
	 */
	public static String updatePhonePropertyCooperation() {
		// Unlike the add and update villages calls, this path has no version suffix.
		return "http://" + App.getWebServiceAddress() + "/updatePhonePropertyCooperation.htm";
	}

	/**
	 * 获取绑定验证码
	 */
	public static String getAuthCodeUrlForBind() {
		// Separate from the forgot-password code path at getAuthCodeUrl; the server path, not any
		// parameter here, marks the request as a binding flow.
		return "http://" + App.getWebServiceAddress() + "/authcodeForBind.htm";
	}

	/**
	 * 校验验证码
	 */
	public static String getValidAuthcodeUrl() {
		// Builds only the address of the validation action; the code to check has to be sent by
		// the caller in the request body or query.
		return "http://" + App.getWebServiceAddress() + "/validAuthcode.htm";
	}

	/**
	 * 绑定第三方信息 bundlingWechat（微信）
	 */
	public static String bundlingWechat() {
		// Each third-party account type has its own binding path, and bundlingBlog and bundlingQQ
		// follow the same pattern with a different action name.
		return "http://" + App.getWebServiceAddress() + "/bundlingWechat.htm";
	}

	/**
	 * 绑定第三方信息 bundlingBlog（新浪）
	 */
	public static String bundlingBlog() {
		return "http://" + App.getWebServiceAddress() + "/bundlingBlog.htm";
	}

	/**
	 * 绑定第三方信息 bundlingQQ（QQ）
	 */
	public static String bundlingQQ() {
		return "http://" + App.getWebServiceAddress() + "/bundlingQQ.htm";
	}

	/**
	 * 当前绑定信息
	 */
	public static String getBundlingInfo() {
		// Returns the read action for current bindings, kept apart from the three write paths
		// above it.
		return "http://" + App.getWebServiceAddress() + "/getBundlingInfo.htm";
	}

	/**
	 * 地产合作提交
	 */
	public static String getPropertyCooperationRegistor() {
		return "http://" + App.getWebServiceAddress() + "/propertyCooperationRegistor.htm";
	}

	/**
	 * 商务合作提交
	 */
	public static String commitBussinessUrl() {
		return "http://" + App.getWebServiceAddress() + "/saveBusCooperation.htm";
	}

	/**
	 * 插入服务器记录
	 */
	public static String getServerRecord() {
		// Reads the host from App.getBusinessAddress2 instead of the web-service address;
		// getNearBusinessProduct2 is the only other method here that uses that getter.
		return "http://" + App.getBusinessAddress2() + "/insertServerRecord.htm";
	}

	/**
	 * 空间列表
	 */
	public static String getQzoneListUrl() {
		// The action name ends in a capital I, getVagQuanListI.htm, and has to be kept letter for
		// letter because server paths are case sensitive.
		return "http://" + App.getWebServiceAddress() + "/getVagQuanListI.htm";
	}

	/**
	 * 删除对应社区的一条帖子
	 */
	public static String getDeleteFeedUrl() {
		// One deletion path is named for quan, activity and channel together, so the kind of item
		// to remove is not encoded in this URL.
		return "http://" + App.getWebServiceAddress() + "/deleteQuanOrActOrChannel.htm";
	}

	/**
	 * 创建圈子url
	 */
	public static String createQuanV25() {
		// The V25 suffix is part of the action name; getCreateChannelUrl builds a different,
		// unversioned create path.
		return "http://" + App.getWebServiceAddress() + "/createQuanV25.htm";
	}

	/**
	 * 删除评论
	 */
	public static String getDeleteCommentUrl() {
		return "http://" + App.getWebServiceAddress() + "/deleteComment.htm";
	}

	/**
	 * 获取商品定制属性列表
	 */
	public static String getProductStandardData() {
		// The path spans two string literals joined with '+', and both customization calls live
		// under the nested /product/customization/ directory rather than at the root.
		return "http://" + App.getWebServiceAddress()
				+ "/product/customization/queryProductCustomizationPropertyList.htm";

	}

	/**
	 * 获取商品定制信息
	 */
	public static String getProductNumPice() {
		// Shares the /product/customization/ prefix with getProductStandardData; only the final
		// action name differs.
		return "http://" + App.getWebServiceAddress() + "/product/customization/queryProductCustomization.htm";
	}

	/**
	 * 根据商圈获取商品发布的周边区域
	 */
	public static String getProductDispicthArea() {
		return "http://" + App.getWebServiceAddress() + "/getProductDispicthArea.shtml?businessId=";
	}

	/**
	 * 邻里动态详情
	 */
	public static String getLinLiDetailUrl() {
		return "http://" + App.getWebServiceAddress() + "/reqLinliTongDetail.htm";
	}

	/**
	 * 更新业主认证信息
	 */
	public static String updateVillagePropertyCooperation() {
		// Matches the add path at addVillagePropertyCooperation in its V294 suffix, so both calls
		// address the same versioned pair of actions.
		return "http://" + App.getWebServiceAddress() + "/updateVillagePropertyCooperationV294.htm";
	}


	/**
	 * 邻里闲置详情
	 */
	public static String getLinLiGoodsDetailUrl() {
		return "http://" + App.getWebServiceAddress() + "/reqLinliXzDetail.htm";
	}

	/**
	 * 邻里圈子动态url
	 */
	public static String getLinliTongDynamicDetail() {
		// Three detail calls sit on separate paths: reqLinliTongDetail, reqLinliXzDetail and this
		// dynamic detail path.
		return "http://" + App.getWebServiceAddress() + "/reqLinliTongDynamicDetail.htm";
	}

	/**
	 * 邻里粉丝列表
	 */
	public static String getLinliFansUrl() {
		return "http://" + App.getWebServiceAddress() + "/getFansList.htm";
	}

	/**
	 * 邻里Url
	 */
	public static String postLinLiReleaseUsedUrl() {
		// Posts to newAddLinliXz.htm; the update of the same kind of item goes through
		// getLinLiupdateLinliXzUrl's updateLinliXz.htm instead.
		return "http://" + App.getWebServiceAddress() + "/newAddLinliXz.htm";
	}

	/**
	 * 获取邻里闲置下面我的列表
	 */
	public static String getLinLigetMyLinliXzListUrl() {
		return "http://" + App.getWebServiceAddress() + "/getMyLinliXzList.htm";
	}

	/**
	 * 搜索出来的
	 */
	public static String getLinLisearchLinliXzListUrl() {
		// Returns the same path as postsearchLinliXzListUrl, so the two methods are
		// interchangeable now, and editing only one would make them differ.
		return "http://" + App.getWebServiceAddress() + "/searchLinliXzList.htm";
	}

	/**
	 * 搜索邻里通
	 */
	public static String postsearchLinliTongUsedUrl() {
		return "http://" + App.getWebServiceAddress() + "/searchLinliTong.htm";
	}

	/**
	 * 搜索邻里闲置url
	 */
	public static String postsearchLinliXzListUrl() {
		// Identical result to getLinLisearchLinliXzListUrl; see that method.
		return "http://" + App.getWebServiceAddress() + "/searchLinliXzList.htm";
	}

	/**
	 * 根据城市获取小区url
	 */
	public static String getPlotOfCity() {
		// The path's name says it looks villages up by area id, so the city identifier has to be
		// supplied by the caller as a request parameter.
		return "http://" + App.getWebServiceAddress() + "/getVagByAreaId.htm";
	}

	/**
	 * 获取所有城市
	 */
	public static String getAllCity() {
		return "http://" + App.getWebServiceAddress() + "/getAllCity.htm";
	}

	/**
	 * 获取附近小区
	 */
	public static String getNearPlot() {
		return "http://" + App.getWebServiceAddress() + "/getLocationNearVagList.htm";
	}

	/**
	 * 提交小区
	 */
	public static String SubmitPlot() {
		return "http://" + App.getWebServiceAddress() + "/submitVillage.htm";
	}

	/**
	 * 修改邻里url
	 */
	public static String getLinLiupdateLinliTongUrl() {
		// Like getVagQuanListI, the action name ends in a capital I, which has to be preserved
		// exactly.
		return "http://" + App.getWebServiceAddress() + "/updateLinliTongI.htm";
	}

	/**
	 * 开通邻里通url
	 */
	public static String getLinLiDredgeNewUrl() {
		return "http://" + App.getWebServiceAddress() + "/addLinliTong.htm";
	}

	/**
	 * 邻里是否开通过
	 */
	public static String getLinLiDredgeYesOrUrl() {
		// Only a status query path; opening the service goes through getLinLiDredgeNewUrl's
		// addLinliTong.htm.
		return "http://" + App.getWebServiceAddress() + "/isOpenLinli.htm";
	}

	/**
	 * 我的闲置更新
	 */
	public static String getLinLiupdateLinliXzUrl() {
		return "http://" + App.getWebServiceAddress() + "/updateLinliXz.htm";
	}

	/**
	 * 发布邻里新闻
	 */
	public static String getSendNews() {
		// The unversioned publish path; linliNewAddV250 further down builds a separate V250
		// publish path.
		return "http://" + App.getWebServiceAddress() + "/linliNewAdd.htm";
	}

	/**
	 * 删除帖子
	 */
	public static String getdeleteEssay() {
		return "http://" + App.getWebServiceAddress() + "/essayRemoveByUser.htm";
	}

	/**
	 * 获取用户帖子列表
	 */
	public static String getListEssayByUser() {
		// The user-specific list, listEssayByUser.htm, is a different action from the general
		// listEssay.htm returned by getListEassy.
		return "http://" + App.getWebServiceAddress() + "/listEssayByUser.htm";
	}

	/**
	 * 帖子列表
	 */
	public static String getListEassy() {
		return "http://" + App.getWebServiceAddress() + "/listEssay.htm";
	}

	/**
	 * 获取用户帖子数量
	 */
	public static String getArticleCount() {
		// Built on the business host with a bare path and no .htm extension, unlike the
		// neighbouring essay list calls on the web-service host.
		return "http://" + App.getBusinessAddress() + "/getUserEssayCount";
	}

	/**
	 * 商城订单评论
	 */
	public static String shoppingComment() {
		return "http://" + App.getWebServiceAddress() + "/createBillBussinessComment.htm";
	}

	/**
	 * 申请退款
	 */
	public static String shoppingApplyOrderDetails() {
		// The refund request goes to the web-service host, while most order detail and after-sale
		// calls further down use the business host's /Mall/ controller.
		return "http://" + App.getWebServiceAddress() + "/createApplyRefund.htm";
	}

	/**
	 * 筛选商圈
	 */
	public static String getBusinessAreaName() {
		// From here many shop calls switch to App.getBusinessAddress with controller/action paths;
		// the host getter, not the path style, decides which backend receives the request.
		return "http://" + App.getBusinessAddress() + "/Merchant/businessArea";
	}

	/**
	 * 配送区域
	 */
	public static String getDispatchArea() {
		// The path ends in confirmDispatchOrder even though the comment above calls it a delivery
		// area; the address is fixed by this literal alone.
		return "http://" + App.getBusinessAddress() + "/DispatchBusiness/confirmDispatchOrder";
	}

	/**
	 * 获取配送区域地址
	 */
	public static String getAddressData() {
		// The path has no extension and a /postArea/ segment but is still built on the web-service
		// host, not the business host.
		return "http://" + App.getWebServiceAddress() + "/postArea/queryBusPostageAreaInfo";
	}

	/**
	 * 添加好友
	 */
	public static String getAddFriendUrl() {
		// Opens the group of huanxin_ prefixed friend and group actions; each one is a separate
		// fixed path on the web-service host.
		return "http://" + App.getWebServiceAddress() + "/huanxin_addFriend.htm";
	}

	/**
	 * 修改环信密码
	 */
	public static String postEditPass() {
		return "http://" + App.getWebServiceAddress() + "/huanxin_modifyPassword.htm";
	}

	/**
	 * 登录
	 */
	public static String getLoginUrl() {
		// The login action name is login_im.htm, so one sign-in path serves both the account and
		// the chat session as far as this URL shows.
		return "http://" + App.getWebServiceAddress() + "/login_im.htm";
	}

	/**
	 * 更新好友关系
	 */
	public static String getOperateFriendUrl() {
		return "http://" + App.getWebServiceAddress() + "/huanxin_updateFriend.htm";
	}

	/**
	 * 创建环信群组
	 */
	public static String getCreateIMGroupUrl() {
		return "http://" + App.getWebServiceAddress() + "/huanxin_createImGroup.htm";
	}

	/**
	 * 获取群成员显示列表
	 */
	public static String getGroupMemberListUrl() {
		return "http://" + App.getWebServiceAddress() + "/huanxin_getGroupMemberList.htm";
	}

	/**
	 * 获取用户群组列表
	 */
	public static String getUserGroupListUrl() {
		return "http://" + App.getWebServiceAddress() + "/huanxin_getGroupList.htm";
	}

	/**
	 * 删除群员（群主自己退出群）
	 */
	public static String getDeleteGroupMemberUrl() {
		// The path is huanxin_quitGroup.htm, while dissolving a whole group uses
		// huanxin_overGroup.htm in getCancelGroupMemberUrl.
		return "http://" + App.getWebServiceAddress() + "/huanxin_quitGroup.htm";
	}

	/**
	 * 添加群员到环信
	 */
	public static String getAddImGroupMemberUrl() {
		return "http://" + App.getWebServiceAddress() + "/huanxin_addImGroupMember.htm";
	}

	/**
	 * 判断是否为好友关系
	 */
	public static String getFriendRelationUrl() {
		return "http://" + App.getWebServiceAddress() + "/getFriendRelation.htm";
	}

	/**
	 * 取消好友关系
	 */
	public static String getCancelFriendRelationUrl() {
		// The action name is spelled canelFriend in the path and must be kept exactly as written
		// to match the server.
		return "http://" + App.getWebServiceAddress() + "/huanxin_canelFriend.htm";
	}

	/**
	 * 解散群组
	 */
	public static String getCancelGroupMemberUrl() {
		return "http://" + App.getWebServiceAddress() + "/huanxin_overGroup.htm";
	}

	/**
	 * 获取新的好友列表
	 */
	public static String getRequestFriendListUrl() {
		return "http://" + App.getWebServiceAddress() + "/getNewFriendList.htm";
	}

	/**
	 * 获取关注动态列表
	 */
	public static String getFollowNewsList() {
		return "http://" + App.getWebServiceAddress() + "/getFollowNewsList.htm";
	}

	/**
	 * 根据登录名获取用户信息
	 */
	public static String getContactNick() {
		// The lookup key, a login name, is not part of the URL and must be sent by the caller as a
		// parameter.
		return "http://" + App.getWebServiceAddress() + "/getUserInfoByloginName.htm";
	}

	/**
	 * 邻里新闻列表
	 */
	public static String getLinliNewsList() {
		// getNewsList further down returns this same getLinliNewsList.htm path, so both methods
		// reach one action.
		return "http://" + App.getWebServiceAddress() + "/getLinliNewsList.htm";
	}

	/**
	 * 邻里新闻详情
	 */
	public static String getNewsDetails() {
		return "http://" + App.getWebServiceAddress() + "/getlinliNewsDetails.htm";
	}

	/**
	 * 获取邻里新闻评论
	 */
	public static String getNewsComment() {
		return "http://" + App.getWebServiceAddress() + "/getLinliNewsComment.htm";
	}

	/**
	 * 添加邻里新闻评论
	 */
	public static String commentNews() {
		return "http://" + App.getWebServiceAddress() + "/linliNewsCommentAdd.htm";
	}

	/**
	 * 邻里首页广播列表
	 */
	public static String getNewsList() {
		// Same path as getLinliNewsList; the method name does not match the action name, which is
		// getLinliNewsList.htm.
		return "http://" + App.getWebServiceAddress() + "/getLinliNewsList.htm";
	}

	/**
	 * 公告信息列表
	 */
	public static String getPublicMgrInfoListUrl() {
		// This method, not getNewsList, is the one that returns /getNewsList.htm.
		return "http://" + App.getWebServiceAddress() + "/getNewsList.htm";
	}

	/**
	 * 按日期获取社区新闻
	 */
	public static String getCommunityNewsUrl() {
		return "http://" + App.getWebServiceAddress() + "/getNewsByDateList.htm";
	}

	/**
	 * 点赞
	 */
	public static String getNewsPraise() {
		// One path serves the praise check; whether it adds or removes is left to the request
		// parameters.
		return "http://" + App.getWebServiceAddress() + "/linliNewsCheckPraise.htm";
	}

	/**
	 * 删除邻里新闻通知
	 */
	public static String getDeleNews() {
		return "http://" + App.getWebServiceAddress() + "/delLinliNewsById.htm";
	}

	/**
	 * 删除邻里新闻评论
	 */
	public static String getDeleNewsComment() {
		return "http://" + App.getWebServiceAddress() + "/linliNewsCommentDel.htm";
	}

	/**
	 * 上传图片
	 */
	public static String getUploadImageUrl() {
		// Generic image upload; circle and photo images have their own path in
		// getUploadVagOrActImageUrl.
		return "http://" + App.getWebServiceAddress() + "/uploadImage.htm";
	}

	/**
	 * 搜索用户
	 */
	public static String getSearchUserUrl() {
		return "http://" + App.getWebServiceAddress() + "/searchUser.htm";
	}

	/**
	 * 修改群信息
	 */
	public static String getModifyGroupInfoUrl() {
		return "http://" + App.getWebServiceAddress() + "/huanxin_modifyGroupInfo.htm";
	}

	/**
	 * 注册页规则页面
	 */
	public static String getRegistRulePageUrl() {
		return "http://" + App.getWebServiceAddress() + "/getRegistorProtocol.htm";
	}

	/**
	 * 修改个人头像
	 */
	public static String getModifyUserPhoto() {
		return "http://" + App.getWebServiceAddress() + "/modifyPhoto.htm";
	}

	/**
	 * 修改个人信息
	 */
	public static String getUpdateUserInfoUrl() {
		return "http://" + App.getWebServiceAddress() + "/modifyMyInfo.htm";
	}

	/**
	 * 注册用户获取到访通行证url
	 */
	public static String getCreatePassportUrl() {
		// The three visitor pass methods share the visitorsPass stem: create, history list and
		// history delete.
		return "http://" + App.getWebServiceAddress() + "/visitorsPass.htm";
	}

	/**
	 * 删除历史到访记录url
	 */
	public static String getDeletePassportUrl() {
		return "http://" + App.getWebServiceAddress() + "/deleteVisitorsPassHistory.htm";
	}

	/**
	 * 到访记录url
	 */
	public static String getPassportRecordUrl() {
		return "http://" + App.getWebServiceAddress() + "/visitorsPassHistory.htm";
	}

	/**
	 * 获取好友列表
	 */
	public static String getFriendListUrl() {
		return "http://" + App.getWebServiceAddress() + "/getFriendList.htm";
	}

	/**
	 * 获取我的圈子列表
	 */
	public static String getUserQzoneUrl() {
		return "http://" + App.getWebServiceAddress() + "/getMyQuanList.htm";
	}

	/**
	 * 后台配置数据获取地址（有JOSN格式的）
	 */
	public static String getRuntimeConfigUrl() {
		// The comment above says the server returns JSON; this method only supplies the address,
		// and parsing is up to the caller.
		return "http://" + App.getWebServiceAddress() + "/getRuntimeData.htm";
	}

	/**
	 * 是否曾设计房子
	 */
	public static String GetDesignHousingUrl() {
		return "http://" + App.getWebServiceAddress() + "/checkDesignHouse.htm";
	}

	/**
	 * 获取房屋详情
	 */
	public static String getHouseDetailUrl() {
		// The word Url is part of the server action name, getHouseDetailUrl.htm, not a suffix
		// added here.
		return "http://" + App.getWebServiceAddress() + "/getHouseDetailUrl.htm";
	}

	/**
	 * 是否曾赞我的楼盘
	 */
	public static String GetHasPraiseEstateUrl() {
		return "http://" + App.getWebServiceAddress() + "/isCreatePraiseProperty.htm";
	}

	/**
	 * 我赞过的楼盘列表
	 */
	public static String GetPraiseEstateListUrl() {
		return "http://" + App.getWebServiceAddress() + "/getPraisePropertyList.htm";
	}

	/**
	 * 根据城市和搜索条件,获取楼盘列表
	 */
	public static String SearchPlot() {
		// The path is searchVagList.htm; the city and search terms are not placed in this URL.
		return "http://" + App.getWebServiceAddress() + "/searchVagList.htm";
	}

	/**
	 * 赞我的楼盘
	 */
	public static String GetPraiseEstateUrl() {
		return "http://" + App.getWebServiceAddress() + "/createPraiseProperty.htm";
	}

	/**
	 * 添加手机通讯录联系人
	 */
	public static String getAddPhoneContactUrl() {
		return "http://" + App.getWebServiceAddress() + "/addPhoneContact.htm";
	}

	/**
	 * 创建圈子评论URL
	 */
	public static String getCreateChannelCommentUrl() {
		return "http://" + App.getWebServiceAddress() + "/createChannelComment.htm";
	}

	/**
	 * 创建晒图URL
	 */
	public static String getCreateVillagePicUrl() {
		return "http://" + App.getWebServiceAddress() + "/createVillagePic.htm";
	}

	/**
	 * 创建活动URL
	 */
	public static String getCreateActivityUrl() {
		return "http://" + App.getWebServiceAddress() + "/createActivity.htm";
	}

	/**
	 * 操作活动URL
	 */
	public static String getOperateActivityUrl() {
		return "http://" + App.getWebServiceAddress() + "/operateActivity.htm";
	}

	/**
	 * 创建圈子URL
	 */
	public static String getCreateChannelUrl() {
		// Unversioned channel creation, separate from createQuanV25.htm returned by createQuanV25.
		return "http://" + App.getWebServiceAddress() + "/createChannel.htm";
	}

	/**
	 * 删除晒图活动URL
	 */
	public static String getDeleteActivityImageUrl() {
		return "http://" + App.getWebServiceAddress() + "/deleteActivityImage.htm";
	}

	/**
	 * 我的晒图列表
	 */
	public static String getMyVagListUrl() {
		return "http://" + App.getWebServiceAddress() + "/getMyVagPicList.htm";
	}

	/**
	 * 获取用户创建的活动 URL
	 */
	public static String getUserActivityUrl() {
		return "http://" + App.getWebServiceAddress() + "/getMyActList.htm";
	}

	/**
	 * 编辑活动或圈子 URL
	 */
	public static String getEditChannelUrl() {
		return "http://" + App.getWebServiceAddress() + "/modifyChannel.htm";
	}

	/**
	 * 编辑活动或圈子头像 URL
	 */
	public static String getEditChannelImageUrl() {
		// Image edits for activities and circles go to modifyUploadImage.htm, a different action
		// from both upload paths.
		return "http://" + App.getWebServiceAddress() + "/modifyUploadImage.htm";
	}

	/**
	 * 获取晒图活动列表URL
	 */
	public static String getVagActivityUrl() {
		return "http://" + App.getWebServiceAddress() + "/getVagActivityList.htm";
	}

	/**
	 * 获取晒图圈子列表URL
	 */
	public static String getVagChannelListUrl() {
		return "http://" + App.getWebServiceAddress() + "/getVagChannelList.htm";
	}

	/**
	 * 获取圈子详情URL
	 */
	public static String getVagChannelDetailUrl() {
		return "http://" + App.getWebServiceAddress() + "/getChannelDetail.htm";
	}

	/**
	 * 获取晒图详情URL
	 */
	public static String getVagDetailUrl() {
		return "http://" + App.getWebServiceAddress() + "/getVagPicDetail.htm";
	}

	/**
	 * 获取我创建的和参与的圈子URL
	 */
	public static String getMyChannelListUrl() {
		return "http://" + App.getWebServiceAddress() + "/getMyChannelList.htm";
	}

	/**
	 * 获取活动晒图列表URL
	 */
	public static String getVagListUrl() {
		return "http://" + App.getWebServiceAddress() + "/getVagPicList.htm";
	}

	/**
	 * 获取附近小区用户列表URL
	 */
	public static String getVagNearByUserListUrl() {
		return "http://" + App.getWebServiceAddress() + "/getNearVagList.htm";
	}

	/**
	 * 搜索 URL
	 */
	public static String getSearchIndexUrl() {
		// Uses an /Api/Mall/ path with no extension, but on the web-service host rather than the
		// business host that serves the other /Mall/ calls.
		return "http://" + App.getWebServiceAddress() + "/Api/Mall/searchKeyWord";
	}

	/**
	 * 获取活动详情URL
	 */
	public static String getVagActivityDetailUrl() {
		return "http://" + App.getWebServiceAddress() + "/getActivityDetail.htm";
	}

	/**
	 * 获取举报URL
	 */
	public static String getReportUrl() {
		return "http://" + App.getWebServiceAddress() + "/submitReportItem.htm";
	}

	/**
	 * 点击点赞URL
	 */
	public static String getClickPraiseUrl() {
		return "http://" + App.getWebServiceAddress() + "/clickPraise.htm";
	}

	/**
	 * 宝箱列表url
	 */
	public static String getTreasureBoxUrl() {
		// The three treasure box paths are all list, click and home list, each on the web-service
		// host.
		return "http://" + App.getWebServiceAddress() + "/getAllTreasureBox.htm";
	}

	/**
	 * 宝箱点击url
	 */
	public static String getTreasureBoxClickUrl() {
		return "http://" + App.getWebServiceAddress() + "/treasureBoxClick.htm";
	}

	/**
	 * 首页宝箱url
	 */
	public static String getHomeTreasureBoxUrl() {
		return "http://" + App.getWebServiceAddress() + "/getHomeTreasureBox.htm";
	}

	/**
	 * 周边点赞头像列表url
	 */
	public static String getClickPraiseUserListUrl() {
		return "http://" + App.getWebServiceAddress() + "/clickPraiseUserList.htm";
	}

	/**
	 * 天气预报 URL
	 */
	public static String getWeatherInfoUrl() {
		return "http://" + App.getWebServiceAddress() + "/getWeatherForecast.htm";
	}

	/**
	 * 上传圈子或晒图图片URL
	 */
	public static String getUploadVagOrActImageUrl() {
		return "http://" + App.getWebServiceAddress() + "/uploadChanOrVagImage.htm";
	}

	/**
	 * 获取晒图或活动图片列表
	 */
	public static String getVagOrActImageListUrl() {
		return "http://" + App.getWebServiceAddress() + "/getVagOrActImageList.htm";
	}

	/**
	 * 获取晒图活动参与者列表
	 */
	public static String getActivityUserList() {
		return "http://" + App.getWebServiceAddress() + "/getActivityUserList.htm";
	}

	/**
	 * 发表评论url
	 */
	public static String getCreateCommentUrl() {
		return "http://" + App.getWebServiceAddress() + "/createBaseComment.htm";
	}

	/**
	 * 获取评论列表url
	 */
	public static String getBaseCommentListUrl() {
		return "http://" + App.getWebServiceAddress() + "/getBaseCommentList.htm";
	}

	/**
	 * 创建服务订单 URL
	 */
	public static String getServiceOrderUrl() {
		// Service orders go to the business host's /Merchant/ controller, as do the dispatch and
		// groupon order creations further down.
		return "http://" + App.getBusinessAddress() + "/Merchant/createServiceOrder";
	}

	/**
	 * 获取新新闻
	 */
	public static String getNewsListV250() {
		// The V250 suffix is part of the action name; getPublicMgrInfoListUrl builds the
		// unversioned getNewsList.htm.
		return "http://" + App.getWebServiceAddress() + "/getNewsListV250.htm";
	}

	/**
	 * 发布邻里新闻
	 */
	public static String linliNewAddV250() {
		return "http://" + App.getWebServiceAddress() + "/linliNewAddV250.htm";
	}

	/**
	 * 添加用户推送设备配置
	 */
	public static String getPushDeviceUrl() {
		// Only the registration address of the push device configuration; device tokens and
		// settings have to be in the request body or query.
		return "http://" + App.getWebServiceAddress() + "/addUserDeviceConfig.htm";
	}

	/**
	 * 关注用户或者族群
	 */
	public static String getForcusUserorTribe() {
		return "http://" + App.getWebServiceAddress() + "/focusUserOrTribe.htm";
	}

	/**
	 * 关注用户Url
	 */
	public static String getBuildFanRelation() {
		// Separate from focusUserOrTribe.htm above, although both build a follow relation.
		return "http://" + App.getWebServiceAddress() + "/buildFanRelation.htm";
	}

	/**
	 * 个人中心验证address
	 */
	public static String getCommunityAttestation() {
		return "http://" + App.getWebServiceAddress() + "/phonePropertyUserInfoWithUnit.htm";
	}

	/**
	 * 切换我的小区url
	 */
	public static String changeMyCommunity() {
		// The WithUnit family, here and in the community getters around it, is a set of paths
		// distinct from the plain getMyVillageList.htm.
		return "http://" + App.getWebServiceAddress() + "/changeVillageWithUnit.htm";
	}

	/**
	 * 获取我的小区列表url
	 */
	public static String getMyCommunityList() {
		return "http://" + App.getWebServiceAddress() + "/getMyVillageListWithUnit.htm";
	}

	/**
	 * 获取我的小区列表数据url
	 */
	public static String getMyCommunityListData() {
		// Plain list path without the WithUnit suffix, so it is a different action from
		// getMyCommunityList.
		return "http://" + App.getWebServiceAddress() + "/getMyVillageList.htm";
	}

	/**
	 * 设置红包领取时间
	 */
	public static String setCouponGroupGetTime() {
		// Both red packet calls use the couponGroup naming in their paths.
		return "http://" + App.getWebServiceAddress() + "/setCouponGroupGetTime.htm";
	}

	/**
	 * 获取红包详情
	 */
	public static String getRedEnVelope() {
		return "http://" + App.getWebServiceAddress() + "/getCouponGroupForUser.htm";
	}

	/**
	 * 获取关注的文章列表
	 */
	public static String getListFocusEssay() {
		return "http://" + App.getWebServiceAddress() + "/listFocusEssay.htm";
	}

	/**
	 * 获取文章评论列表
	 */
	public static String listEssayComment() {
		return "http://" + App.getWebServiceAddress() + "/listEssayComment.htm";
	}

	/**
	 * 获取族群列表
	 */

	public static String getTribeList() {
		// Tribe list and detail use short action names without a get prefix, listTribe.htm and
		// tribeDetail.htm.
		return "http://" + App.getWebServiceAddress() + "/listTribe.htm";
	}

	/**
	 * 获取族群详情
	 */

	public static String getTribeDetail() {
		return "http://" + App.getWebServiceAddress() + "/tribeDetail.htm";
	}

	/**
	 * 点赞或取消点赞接口
	 */

	public static String essayLike() {
		// A single path covers both liking and unliking, so the action chosen depends only on the
		// request parameters.
		return "http://" + App.getWebServiceAddress() + "/essayLike.htm";
	}

	/**
	 * 评论创建接口
	 */

	public static String essayComment() {
		return "http://" + App.getWebServiceAddress() + "/essayComment.htm";
	}

	/**
	 * 首页帖子列表
	 */

	public static String getHomePageShareNewsData() {
		return "http://" + App.getWebServiceAddress() + "/indexEssayList.htm";
	}

	/**
	 * 晒图
	 */

	public static String uploadWholeImage() {
		return "http://" + App.getWebServiceAddress() + "/uploadWholeImage.htm";
	}

	/**
	 * 首页新闻列表
	 */

	public static String getHomePageNews() {
		return "http://" + App.getWebServiceAddress() + "/indexNewsList.htm";
	}

	/**
	 * 个人中心我的收藏 URL
	 */

	public static String getFavoriteListDataJsonData() {
		// Opens the /Collect/ family on the business host: getList, batchCancel, add and cancel
		// all share that controller.
		return "http://" + App.getBusinessAddress() + "/Collect/getList";
	}

	/**
	 * 个人中心我的收藏删除
	 */

	public static String getatchCancele() {
		// Batch removal path; single removal uses /Collect/cancel in CancelCollectionUrl.
		return "http://" + App.getBusinessAddress() + "/Collect/batchCancel";
	}

	/**
	 * 获取积分接口
	 */

	public static String getMyPointUrl() {
		// Points go to the business host's /Merchant/ controller here, while most other score
		// calls use App.getIntegralAddress.
		return "http://" + App.getBusinessAddress() + "/Merchant/getUserPoint";
	}

	/**
	 * 添加收藏
	 */

	public static String AddCollectionUrl() {
		return "http://" + App.getBusinessAddress() + "/Collect/add";
	}

	/**
	 * 收藏取消
	 */

	public static String CancelCollectionUrl() {
		return "http://" + App.getBusinessAddress() + "/Collect/cancel";
	}

	/**
	 * 圈子消息列表
	 */

	public static String getBaseQuanMessageList() {
		return "http://" + App.getWebServiceAddress() + "/getBaseQuanMessageList.htm";
	}

	/**
	 * 消息提醒信息
	 */
	public static String getMessageRemindInfo() {
		return "http://" + App.getWebServiceAddress() + "/getMessageRemindInfo.htm";
	}

	/**
	 * 未读通知数量
	 */
	public static String getMessageCountUrl() {
		// The three notification calls share the /Api/nt/ prefix and have no extension: unread
		// count, list, and mark unread as read.
		return "http://" + App.getWebServiceAddress() + "/Api/nt/unreadNotificationCount";
	}

	/**
	 * 通知列表
	 */
	public static String getMessageListUrl() {
		return "http://" + App.getWebServiceAddress() + "/Api/nt/notificationList";
	}

	/**
	 * 未读通知设为已读
	 */
	public static String clearUnReadMessageCount() {
		return "http://" + App.getWebServiceAddress() + "/Api/nt/upUnreadToReadNotification";
	}

	/**
	 * 晒图圈子详情
	 */

	public static String getBaseQuanInfo() {
		return "http://" + App.getWebServiceAddress() + "/getBaseQuanInfo.htm";
	}

	/**
	 * 添加个人技能
	 */

	public static String modifyMySkillUrl() {
		// The method name says modify, but the path is addMySkill.htm; the literal alone decides
		// which action is called.
		return "http://" + App.getWebServiceAddress() + "/addMySkill.htm";
	}

	/**
	 * 已配送订单查询
	 */

	public static String dispatchedQuery() {
		return "http://" + App.getBusinessAddress() + "/DispatchBusiness/dispatchedDispatchOrder";
	}

	/**
	 * 创建积分订单
	 */

	public static String createScoreOrder() {
		// Starts the integral host family, whose paths begin with a slash and end in .ms.mvc.
		return "http://" + App.getIntegralAddress() + "/createScoreOrder.ms.mvc";
	}

	/**
	 * 积分兑换
	 */
	public static String exchangePoint() {
		return "http://" + App.getIntegralAddress() + "/exchangePoint.ms.mvc";
	}

	/**
	 * 查询当前用户积分记录
	 */

	public static String getUserScoreDetailList() {
		return "http://" + App.getIntegralAddress() + "/getUserScoreDetailList.ms.mvc";
	}

	/**
	 * 分享用赠送积分
	 */

	public static String createUserScoreNum() {
		return "http://" + App.getIntegralAddress() + "/createUserScore.ms.mvc";
	}

	/**
	 * 查询用户可用总积分
	 */

	public static String getUserTotalScore() {
		return "http://" + App.getIntegralAddress() + "/getUserTotalScore.ms.mvc";
	}

	/**
	 * 软件首页
	 */

	public static String getsoftHomePageNew() {
		// The _v2116 suffix belongs to the action name; getsoftHomePage builds the older
		// softHomePage1 path.
		return "http://" + App.getBusinessAddress() + "/Mall/softHomePage_v2116";
	}

	/**
	 * 商家评论列表
	 */

	public static String getBusinessCommentList() {
		return "http://" + App.getWebServiceAddress() + "/getBussinessCommentList.htm";
	}

	/**
	 * 创建商家评论
	 */
	public static String getCreateBusinessComment() {
		return "http://" + App.getWebServiceAddress() + "/createBussinessComment.htm";
	}

	/**
	 * 我的商家评论
	 */
	public static String getMyBusinessCommentUrl() {
		return "http://" + App.getWebServiceAddress() + "/getMyBussinessComment.htm";
	}

	/**
	 * 商品评论列表
	 */
	public static String getProductCommentList() {
		return "http://" + App.getWebServiceAddress() + "/productCommentList.htm";
	}

	/**
	 * 商品推荐列表
	 */
	public static String getProductSupposeList() {
		return "http://" + App.getWebServiceAddress() + "/productSupposeList.htm";
	}

	/**
	 * 优活动
	 */

	public static String getPromotionData() {
		// Business host with a bare action name and no controller segment, unlike the neighbouring
		// /Mall/ and /Merchant/ calls.
		return "http://" + App.getBusinessAddress() + "/activityProductList";
	}

	/**
	 * 商城订单申诉
	 */

	public static String shoppingAllegeingOrderDetails() {
		return "http://" + App.getBusinessAddress() + "/Mall/allegeing";
	}

	/**
	 * 配送订单
	 */
	public static String getDispatchOrderList() {
		return "http://" + App.getBusinessAddress() + "/Merchant/dispatchOrderList";
	}

	/**
	 * 首页配送商家
	 */

	public static String getsoftHomeDispatch() {
		return "http://" + App.getBusinessAddress() + "/Merchant/homeDispatchBusiness";
	}

	/**
	 * 软件导航栏首页
	 */

	public static String getsoftHomePage() {
		return "http://" + App.getBusinessAddress() + "/Mall/softHomePage1";
	}

	/**
	 * 设置优惠券已查看
	 */

	public static String getCouponPoint() {
		// Despite the method name, it returns the integral action that marks coupons as viewed.
		return "http://" + App.getIntegralAddress() + "/setUserCouponIsView.ms.mvc";
	}

	/**
	 * 首页推荐
	 */

	public static String getsoftHomeRecommed() {
		return "http://" + App.getWebServiceAddress() + "/getHomeRecommed.htm";
	}

	/**
	 * 二级分类 URL
	 */
	public static String getShoppingSecondType() {
		return "http://" + App.getBusinessAddress() + "/Mall/categoryListNew";
	}

	/**
	 * 成长值总分
	 */
	public static String getUserGrowingTotalScore() {
		return "http://" + App.getIntegralAddress() + "/getUserGrowingTotalScore.ms.mvc";
	}

	/**
	 * 订单状态数量
	 */

	public static String getOrderCount() {
		// The controller segment is lower case, /order/, while getTicketrUrl and
		// getBusinessOrderDelete use /Order/; the two spellings are separate literals.
		return "http://" + App.getBusinessAddress() + "/order/orderStatusCounts";
	}

	/**
	 * 获取轮播图列表
	 */

	public static String getBannerPicListNew() {
		return "http://" + App.getBusinessAddress() + "/Banner/bannerList";
	}

	/**
	 * 获取ListView数据
	 */

	public static String getShoppingListData() {
		return "http://" + App.getBusinessAddress() + "/Mall/searchNew";
	}

	/**
	 * 获取一级分类
	 */
	public static String getShoppingFirstType() {
		return "http://" + App.getBusinessAddress() + "/Mall/firstCategoryListNew ";
	}

	/**
	 * Builds the business-host /DiscountTicketList/output path; DiscountInfo and CommentList use
	 * the same output action under other controllers.
	 */
	public static String getBusinessCouponList() {
		return "http://" + App.getBusinessAddress() + "/DiscountTicketList/output";
	}

	/**
	 * 优惠券详情
	 */
	public static String getDiscountInfoUrl() {
		return "http://" + App.getBusinessAddress() + "/DiscountInfo/output";
	}

	/**
	 * 领取优惠券
	 */
	public static String getIt() {
		// The controller here is /Discount/, distinct from the /DiscountInfo/ and
		// /DiscountTicketList/ controllers used just above.
		return "http://" + App.getBusinessAddress() + "/Discount/getIt";
	}

	/**
	 * 我的优惠券列表
	 */
	public static String getMyCouponList() {
		return "http://" + App.getBusinessAddress() + "/Discount/myDiscountTickets";
	}

	/**
	 * 删除我的优惠券
	 */
	public static String getDelMyCoupon() {
		return "http://" + App.getBusinessAddress() + "/Discount/delete";
	}

	/**
	 * 获取首页信息
	 */
	public static String getShoppingMainData() {
		// The versioned home page action; getsoftHomePageNew and getSplashPicListNew carry the
		// same _v2116 suffix on their actions.
		return "http://" + App.getBusinessAddress() + "/Mall/homePageNew_v2116";
	}

	/**
	 * 获取所有一级分类
	 */
	public static String getAllFirstCateList() {
		return "http://" + App.getWebServiceAddress() + "/getAllFirstCateList.htm";
	}

	/**
	 * 获取所有二级分类
	 */
	public static String getAllSecondCateList() {
		return "http://" + App.getWebServiceAddress() + "/getAllSecondCateList.htm";
	}

	/**
	 * 生活平台二级分类
	 */
	public static String getLifeServiceTwoLevelData() {
		// The path is a treasure box action, getTwoTreasureBox.htm, although the comment describes
		// a second level service category.
		return "http://" + App.getWebServiceAddress() + "/getTwoTreasureBox.htm";
	}

	/**
	 * 获取商品详情
	 */
	public static String getShoppingInfoData() {
		return "http://" + App.getBusinessAddress() + "/Mall/productDetail";
	}

	/**
	 * 获取店铺信息
	 */
	public static String getShoppingShopListData() {
		return "http://" + App.getBusinessAddress() + "/Mall/businessDetailINew";
	}

	/**
	 * 获取启动页
	 */
	public static String getSplashPicListNew() {
		// The splash images come from the same /Banner/ controller as getBannerPicListNew, with a
		// _v2116 action.
		return "http://" + App.getBusinessAddress() + "/Banner/bannerList_v2116";
	}

	/**
	 * 获取商家搜索列表
	 */
	public static String getBusinessSearchList() {
		return "http://" + App.getBusinessAddress() + "/Merchant/searchGroupon";
	}

	/**
	 * 搜索配送商家
	 */
	public static String dispatchBusinessSearch() {
		return "http://" + App.getBusinessAddress() + "/Merchant/searchDispatch";
	}

	/**
	 * 商家首页
	 */
	public static String getBusinessIndexNewUrl() {
		return "http://" + App.getBusinessAddress() + "/Merchant/homePage";
	}

	/**
	 * Same /Merchant/ controller as getBusinessIndexNewUrl but the homePage_v2116 action; both
	 * methods remain, so the caller picks the variant.
	 */
	public static String getBusinessIndexNewUrl2() {
		return "http://" + App.getBusinessAddress() + "/Merchant/homePage_v2116";
	}

	/**
	 * 商家首页瀑布流商品
	 */
	public static String getBusinessIndexWaterfallMallProductNewUrl() {
		return "http://" + App.getBusinessAddress() + "/Merchant/waterfallMallProduct";
	}

	/**
	 * 附近商家商品
	 */
	public static String getNearBusinessProduct() {
		return "http://" + App.getBusinessAddress() + "/Merchant/getNearBusinessProduct";
	}

	/**
	 * The alternate near business product call, going to the App.getBusinessAddress2 host with a
	 * versioned .htm action instead of the /Merchant/ path.
	 */
	public static String getNearBusinessProduct2() {
		return "http://" + App.getBusinessAddress2() + "/getNearBusinessProduct_v2102.htm";
	}

	/**
	 * 附近推荐商家
	 */
	public static String getNearbyUrl() {
		// The _v2116 variant of the recommended business list; getRecommendBusinessList returns
		// the unversioned action.
		return "http://" + App.getWebServiceAddress() + "/getRecommendBusinessList_v2116.htm";
	}

	/**
	 * 推荐商家列表
	 */
	public static String getRecommendBusinessList() {
		return "http://" + App.getWebServiceAddress() + "/getRecommendBusinessList.htm";
	}

	/**
	 * 获取订单信息
	 */
	public static String getShoppingOrderList() {
		return "http://" + App.getBusinessAddress() + "/Mall/orderList";
	}

	/**
	 * 获取订单详情
	 */
	public static String ShoppingOrderDetails() {
		return "http://" + App.getBusinessAddress() + "/Mall/orderDetail";
	}

	/**
	 * 获取评论详情
	 */
	public static String ShoppingCommentDetails() {
		return "http://" + App.getBusinessAddress() + "/Mall/commentDetail";
	}

	/**
	 * 确认收货
	 */
	public static String ShoppingQuery() {
		return "http://" + App.getBusinessAddress() + "/Mall/complete";
	}

	/**
	 * Groupon order detail on the /Merchant/ controller; shop order detail uses /Mall/orderDetail
	 * in ShoppingOrderDetails.
	 */
	public static String getBusinessOrderDetails() {
		return "http://" + App.getBusinessAddress() + "/Merchant/grouponOrderDetail";
	}

	/**
	 * Dispatch and groupon business comments each have their own create path, apart from
	 * createBussinessComment.htm in getCreateBusinessComment.
	 */
	public static String getCreateDispatchBusinessCommentUrl() {
		return "http://" + App.getWebServiceAddress() + "/createDispatchBussinessComment.htm";
	}

	public static String getCreateGroupBusinessCommentUrl() {
		return "http://" + App.getWebServiceAddress() + "/createGroupBussinessComment.htm";
	}

	/**
	 * 获取商圈筛选
	 */
	public static String getBusinessGoodsListMoreSearchUrl() {
		return "http://" + App.getWebServiceAddress() + "/getGoodsListMoreSearch.htm";
	}

	/**
	 * 商品搜索
	 */
	public static String getBusinessSearchDataUrl() {
		return "http://" + App.getWebServiceAddress() + "/goodsListSearch.htm";
	}

	/**
	 * The _v2102 variant of goodsListSearch.htm; the two methods point at separate actions.
	 */
	public static String getBusinessSearchDataUrlNew() {
		return "http://" + App.getWebServiceAddress() + "/goodsListSearch_v2102.htm";
	}

	/**
	 * 商品搜索关键字
	 */
	public static String getBusinessSearchKeywordUrl() {
		return "http://" + App.getWebServiceAddress() + "/getProductKeyword.htm";
	}

	/**
	 * 已评论商品搜索
	 */
	public static String getBusinessTjUrl() {
		return "http://" + App.getWebServiceAddress() + "/searchCommentedProduct.htm";
	}

	/**
	 * 小区周边搜索
	 */
	public static String getBusinessVagSurroundSearch() {
		return "http://" + App.getWebServiceAddress() + "/getVagSurroundSearch.htm";
	}

	/**
	 * 获取物流详情
	 */
	public static String ShoppingOrderLgisticsCheckDetails() {
		return "http://" + App.getBusinessAddress() + "/Mall/deliveryExpress";
	}

	/**
	 * The detail path sits on the /DispatchBusiness/ controller, alongside the dispatch order
	 * delete and status calls below.
	 */
	public static String dispatchOrderDetails() {
		return "http://" + App.getBusinessAddress() + "/DispatchBusiness/dispatchOrderDetail";
	}

	/**
	 * 删除配送订单
	 */
	public static String dispatchOrderDelete() {
		// The action name is spelled deteteDispatchOrder and has to be kept as written to match
		// the server.
		return "http://" + App.getBusinessAddress() + "/DispatchBusiness/deteteDispatchOrder";
	}

	/**
	 * 配送订单状态详情
	 */
	public static String getDispatchOrderStatusUrl() {
		return "http://" + App.getBusinessAddress() + "/DispatchBusiness/dispatchOrderStatusDetail";
	}

	/**
	 * 提交物流单号
	 */
	public static String SubmintlogisticsInfo() {
		// The method name says logistics submit, but the path is /Mall/returning; the literal
		// alone fixes the target.
		return "http://" + App.getBusinessAddress() + "/Mall/returning";
	}

	/**
	 * 获取售后详情
	 */
	public static String ShoppingRightDetails() {
		return "http://" + App.getBusinessAddress() + "/Mall/applyOverdueInfo";
	}

	/**
	 * 搜索店铺信息
	 */
	public static String getShoppingMerchantListData() {
		return "http://" + App.getBusinessAddress() + "/Mall/searchBusinessInfo";
	}

	/**
	 * 按条件获取列表
	 */
	public static String getAllListByCondition() {
		return "http://" + App.getWebServiceAddress() + "/getAllListByCondition.htm";
	}

	/**
	 * 获取所有详情
	 */
	public static String getAllDetail() {
		return "http://" + App.getWebServiceAddress() + "/getAllDetail.htm";
	}

	/**
	 * 获取确认订单信息
	 */
	public static String getShoppingConfirmOrderData() {
		return "http://" + App.getBusinessAddress() + "/Mall/confirmOrder";
	}

	/**
	 * Order creation that goes through createOrderForCoupon; confirming the order beforehand uses
	 * /Mall/confirmOrder.
	 */
	public static String getNewShoppingSubmitOrderData() {
		return "http://" + App.getBusinessAddress() + "/Mall/createOrderForCoupon";
	}

	/**
	 * 获取配送商家列表
	 */
	public static String getDispatchBusinessList() {
		return "http://" + App.getBusinessAddress() + "/Merchant/dispatchBusinessNewByAndroid";
	}

	/**
	 * 创建配送订单
	 */
	public static String getDispatchOrderUrl() {
		return "http://" + App.getBusinessAddress() + "/Merchant/createDispatchOrder";
	}

	/**
	 * Groupon product detail on the /Merchant/ controller, separate from the /Mall/productDetail
	 * path in getShoppingInfoData.
	 */
	public static String getProductDetailUrl() {
		return "http://" + App.getBusinessAddress() + "/Merchant/grouponProductDetail";
	}

	/**
	 * 获取支付价格
	 */
	public static String getCurrentPriceUrl() {
		return "http://" + App.getBusinessAddress() + "/Merchant/getPaymentPrice";
	}

	/**
	 * Uses the capitalised /Order/ controller, like getBusinessOrderDelete below.
	 */
	public static String getTicketrUrl() {
		return "http://" + App.getBusinessAddress() + "/Order/getTicket";
	}

	/**
	 * 删除团购订单
	 */
	public static String getBusinessOrderDelete() {
		return "http://" + App.getBusinessAddress() + "/Order/deleteOrder";
	}

	/**
	 * 获取团购商品列表
	 */
	public static String getGroupPurchaseList() {
		return "http://" + App.getBusinessAddress() + "/Merchant/grouponBusinessNewByAndroid";
	}

	/**
	 * 获取团购商品详情
	 */
	public static String getShopDetailUrl() {
		return "http://" + App.getBusinessAddress() + "/Merchant/grouponBusinessDetail";
	}

	/**
	 * 获取商家评论
	 */
	public static String getShopCommentUrl() {
		// Returns the same /CommentList/output path as getCommentListUrl, so both methods reach
		// one action.
		return "http://" + App.getBusinessAddress() + "/CommentList/output";
	}

	/**
	 * 获取评论列表
	 */
	public static String getCommentListUrl() {
		return "http://" + App.getBusinessAddress() + "/CommentList/output";
	}

	/**
	 * 提交团购商品订单
	 */
	public static String getSubmitOrderUrl() {
		return "http://" + App.getBusinessAddress() + "/Merchant/createGrouponOrder";
	}

	/**
	 * 获取我的团购订单
	 */
	public static String getMyOrderList() {
		return "http://" + App.getBusinessAddress() + "/Merchant/grouponOrderList";
	}

	/**
	 * 软件导航栏一级 title
	 */
	public static String getShoppingFirstLevelUrl() {
		// An /Api/ path without extension, on the web-service host.
		return "http://" + App.getWebServiceAddress() + "/Api/indexMallCate";
	}

	/**
	 * 获取配送商家详情
	 */
	public static String getDistributionShopDetailUrl() {
		return "http://" + App.getBusinessAddress() + "/Merchant/dispatchBusinessDetail";
	}

	/**
	 * 获取配送商家详情--》商品详情
	 */
	public static String getDistributionProductDetailUrl() {
		return "http://" + App.getBusinessAddress() + "/Merchant/dispatchProductDetail";
	}

	/**
	 * 购物车增加商品
	 */
	public static String setShoppingCartData() {
		// One manage action for the cart; deleting cart items goes to the separate
		// /Mall/deleteMallCart path.
		return "http://" + App.getBusinessAddress() + "/Mall/manageMallCart";
	}

	/**
	 * 获取购物车多商品
	 */
	public static String getShoppingCartData() {
		return "http://" + App.getBusinessAddress() + "/Mall/mallCartInfo";
	}

	/**
	 * 获取购物车商品总数
	 */
	public static String getShoppingCartNumber() {
		return "http://" + App.getBusinessAddress() + "/Mall/getCartProductTotal";
	}
	
	/**
	 * 删除购物车商品
	 */
	public static String deleteShoppingCartData() {
		return "http://" + App.getBusinessAddress() + "/Mall/deleteMallCart";
	}

	/**
	 * 领取店铺优惠券
	 */
	public static String getShoppingCouponItem() {
		// The store coupon calls return to the web-service host with .htm actions, unlike the
		// /Discount/ coupon calls on the business host.
		return "http://" + App.getWebServiceAddress() + "/addUserCouponForStore.htm";
	}

	/**
	 * 店铺优惠券列表
	 */
	public static String getShoppingCouponlist() {
		return "http://" + App.getWebServiceAddress() + "/listStoreCoupon.htm";
	}

	/**
	 * 获取收货地址
	 */
	public static String getShoppingAddressData() {
		return "http://" + App.getBusinessAddress() + "/Mall/addressList";
	}

	/**
	 * 管理收货地址
	 */
	public static String setShoppingAddressData() {
		// A single manage action; setting the default and deleting an address have their own paths
		// in setShoppingDefaultAddress and deleteShoppingAddressData.
		return "http://" + App.getBusinessAddress() + "/Mall/manageAddress";
	}

	/**
	 * 设置默认收货地址
	 */
	public static String setShoppingDefaultAddress() {
		return "http://" + App.getBusinessAddress() + "/Mall/setDefaultAddress";
	}

	/**
	 * 获取快递 URL
	 */
	public static String logisticsInfoDetails() {
		return "http://" + App.getBusinessAddress() + "/Mall/expressList";
	}

	/**
	 * 获取晒图圈子访问URL
	 */
	public static String getQzoneUrl(long l) {
        // Appends l as decimal text by string concatenation: l = 305 gives
        // ".../getQuanThreeGhtml.htm?sourceId=305", and a negative id keeps its minus sign; the id
        // is not checked.
        return "http://" + App.getWebServiceAddress() + "/getQuanThreeGhtml.htm?sourceId=" + l;
	}

	/**
	 * 获取晒图圈子URL
	 */
	public static String getQzoneNewUrl(long l) {
		// Same action and sourceId rule as getQzoneUrl, but the host is fixed in the literal, so
		// App's web-service address has no effect on this URL.
		return "http://8086.neighbors-app.example/sjServer1/getQuanThreeGhtml.htm?sourceId=" + l;
	}

	/**
	 * 获取晒图活动URL
	 */
	public static String getPartyUrl(long l) {
		// Same sourceId pattern as getQzoneUrl, on the activity page action.
		return "http://" + App.getWebServiceAddress() + "/getActThreeGhtml.htm?sourceId=" + l;
	}

	/**
	 * 获取晒图详情URL
	 */
	public static String getViewUrl(long l) {
			// Photo detail page; l is appended as decimal, so l = 7 ends the URL with
			// "?sourceId=7".
			return "http://" + App.getWebServiceAddress() + "/getVagPicThreeGhtml.htm?sourceId=" + l;
	}

	/**
	 * 获取圈子页面链接
	 */
	public static String getChannelUrl(long l) {
		// Channel page with the same sourceId pattern as the other page URLs above.
		return "http://" + App.getWebServiceAddress() + "/getChannelThreeGhtml.htm?sourceId=" + l;
	}

	/**
	 * Shares the deteteAddress spelling pattern with deteteDispatchOrder; the action name has to
	 * match the server literally.
	 */
	public static String deleteShoppingAddressData() {
		return "http://" + App.getBusinessAddress() + "/Mall/deteteAddress";
	}

	/**
	 * The coupon list comes from a web-service .htm action, not from the integral host's
	 * getUserCouponList.
	 */
	public static String getNewUserCouponListUrl() {
		return "http://" + App.getWebServiceAddress() + "/couponListByMap.htm";
	}

	public static String getAlipayGenerateUrl() {
		return "http://" + App.getWebServiceAddress() + "/generateParm.htm";
	}

	/*
	 * 全支付产品
	 */
	public static String getAllAlipayGenerateUrl() {
		// The _v2112 variant of generateParm.htm; getAlipayGenerateUrl returns the unversioned
		// action.
		return "http://" + App.getWebServiceAddress() + "/generateParm_v2112.htm";
	}

	public static String getAlipayBackBill() {
		return "http://" + App.getWebServiceAddress() + "/alipayBackBill.htm";
	}

	/**
	 * Dispatch order refunds use alipayDispatchBackBill.htm, separate from alipayBackBill.htm in
	 * getAlipayBackBill.
	 */
	public static String refundDispatchOrder() {
		return "http://" + App.getWebServiceAddress() + "/alipayDispatchBackBill.htm";
	}

	// 生成交行充值订单
	public static String getBocPay() {
		// The string already ends in '?', so parameters are appended directly: adding "a=1&b=2"
		// gives ".../generateBocParm.htm?a=1&b=2".
		return "http://" + App.getWebServiceAddress() + "/generateBocParm.htm?";
	}

	/**
	 * 合并支付订单列表
	 */
	public static String getMergePayOrderList() {
		return "http://" + App.getWebServiceAddress() + "/showMergePayOrderList.htm";
	}

	/**
	 * 申诉详情
	 */
	public static String mallApplyDetails() {
		// The business-host /Mall/apply action, separate from /Mall/applyDetail and
		// /Mall/allegeing used for the other appeal calls.
		return "http://" + App.getBusinessAddress() + "/Mall/apply";
	}

	/**
	 * 客服申诉
	 */
	public static String shoppingOrderCustomerServiceOrderDetails() {
		return "http://" + App.getBusinessAddress() + "/Mall/applyDetail";
	}

	/**
	 * 删除订单
	 */
	public static String shoppingOrderDelete() {
		return "http://" + App.getBusinessAddress() + "/Mall/deleteOrder";
	}

	/**
	 * 添加意见反馈 URL
	 */
	public static String postFeedBack() {
		// The three feedback calls, submit, list and delete by id, are all on the web-service
		// host.
		return "http://" + App.getWebServiceAddress() + "/submitFeedBack.htm";
	}

	/**
	 * 获取意见反馈 URL
	 */
	public static String postFeedBackList() {
		return "http://" + App.getWebServiceAddress() + "/getFeedBackList.htm";
	}

	/**
	 * 删除意见反馈 URL
	 */
	public static String postFeedBackDelete() {
		return "http://" + App.getWebServiceAddress() + "/deleteFeedBackById.htm";
	}

	/**
	 * 号码用户号码列表
	 */
	public static String getHaomaAllPhoneUrl() {
		// The path is appended with no leading slash, so any separator has to come from
		// App.getPhpAddress(). Each Haoma URL carries the fixed query city=hf, so further
		// parameters must be joined with '&', not '?'.
		return "http://" + App.getPhpAddress() + "ZlylApi/Number/UserNumberList?city=hf";
	}

	/**
	 * 号码取消收藏
	 */
	public static String getHaomaCancelCollectUrl() {
		// Follows the Haoma pattern: the getPhpAddress host, ZlylApi/Number/ and a fixed city
		// query.
		return "http://" + App.getPhpAddress() + "ZlylApi/Number/CancelNumCollect?city=hf";
	}

	/**
	 * 号码收藏人列表
	 */
	public static String getHaomaCollectPersonUrl() {
		return "http://" + App.getPhpAddress() + "ZlylApi/Number/CollectPersonList?city=hf";
	}

	/**
	 * 号码收藏
	 */
	public static String getHaomaCollectUrl() {
		// Collecting and cancelling a collection are separate Number actions, NumberCollect and
		// CancelNumCollect.
		return "http://" + App.getPhpAddress() + "ZlylApi/Number/NumberCollect?city=hf";
	}

	/**
	 * 号码编辑
	 */
	public static String getHaomaEditUrl() {
		return "http://" + App.getPhpAddress() + "ZlylApi/Number/NumberEdit?city=hf";
	}

	/**
	 * 号码纠错类型
	 */
	public static String getHaomaErrorTypeUrl() {
		// Error types and error reports are separate actions, NumberErrorType and NumberError.
		return "http://" + App.getPhpAddress() + "ZlylApi/Number/NumberErrorType?city=hf";
	}

	/**
	 * 号码纠错
	 */
	public static String getHaomaErrorUrl() {
		return "http://" + App.getPhpAddress() + "ZlylApi/Number/NumberError?city=hf";
	}

	/**
	 * 新建号码
	 */
	public static String getHaomaNewUrl() {
		return "http://" + App.getPhpAddress() + "ZlylApi/Number/CreateNumber?city=hf";
	}

	/**
	 * 其他号码详情
	 */
	public static String getHaomaOtherPhoneDetailUrl() {
		return "http://" + App.getPhpAddress() + "ZlylApi/Number/OtherPhoneDetail?city=hf";
	}

	/**
	 * 号码搜索
	 */
	public static String getHaomaSearchUrl() {
		// Search goes through its own action, SearchNumberList, rather than the user list action
		// with a filter.
		return "http://" + App.getPhpAddress() + "ZlylApi/Number/SearchNumberList?city=hf";
	}

	/**
	 * 号码分享
	 */
	public static String getHaomaShareUrl() {
		return "http://" + App.getPhpAddress() + "ZlylApi/Number/keyShare?city=hf";
	}

	/**
	 * 号码类型
	 */
	public static String getHaomaTypeUrl() {
		return "http://" + App.getPhpAddress() + "ZlylApi/Number/NumberType?city=hf";
	}

	/**
	 * 用户号码详情
	 */
	public static String getHaomaUserPhoneDetailUrl() {
		// User number detail and other number detail, in getHaomaOtherPhoneDetailUrl, are separate
		// actions on the same Number controller.
		return "http://" + App.getPhpAddress() + "ZlylApi/Number/UserNumberDetails?city=hf";
	}

	/**
	 * 成长值介绍
	 */
	public static String getUserGrowingIntroduce() {
		// The introduction text comes from the business host's /config/list action, not from the
		// integral host that serves the other growth calls.
		return "http://" + App.getBusinessAddress() + "/config/list";
	}

	/**
	 * Integral host growth-score history, paired with getUserGrowingTotalScore for the total.
	 */
	public static String getUserGrowingScoreDetailList() {
		return "http://" + App.getIntegralAddress() + "/getUserGrowingScoreDetailList.ms.mvc";
	}

	public static String getUserScoreByWayList() {
		return "http://" + App.getIntegralAddress() + "/getUserScoreByWayList.ms.mvc";
	}

	/**
	 * The integral host coupon list, separate from getNewUserCouponListUrl on the web-service host
	 * and getMyCouponList on the business host.
	 */
	public static String getUserCouponListUrl() {
		return "http://" + App.getIntegralAddress() + "/getUserCouponList.ms.mvc";
	}

	/**
	 * The count comes from the business host with a bare path, while the neighbouring coupon calls
	 * use the integral host.
	 */
	public static String getCouponNumber() {
		return "http://" + App.getBusinessAddress() + "/getUserCouponCount";
	}

	/**
	 * Reads the viewed state from getUserCouponIsView.ms.mvc; getCouponPoint writes it through
	 * setUserCouponIsView.ms.mvc.
	 */
	public static String getUserCoupon() {
		return "http://" + App.getIntegralAddress() + "/getUserCouponIsView.ms.mvc";
	}

	public static String getUserScoreGrowingIsUpdateLevel() {
		return "http://" + App.getIntegralAddress() + "getUserScoreGrowingIsUpdateLevel.htm";
	}

	/**
	 * The third-party login calls each use their own path: the auth code, the first login check
	 * and the V240 login.
	 */
	public static String getThirdLoginAuthCode() {
		return "http://" + App.getWebServiceAddress() + "/getAuthCodeForLoginOther.htm";
	}

	public static String checkThirdLoginAuth() {
		return "http://" + App.getWebServiceAddress() + "/checkFirstLogin.htm";
	}

	/**
	 * The V240 suffix is part of the action name and must be kept as written.
	 */
	public static String loginOtherAccount() {
		return "http://" + App.getWebServiceAddress() + "/loginOtherAccountV240.htm";
	}

	/**
	 * Belongs to the WithUnit community family with changeMyCommunity and getMyCommunityList.
	 */
	public static String manageDeleteCommunity() {
		return "http://" + App.getWebServiceAddress() + "/deleteVillageWithUnit.htm";
	}

	/**
	 * No extension on this web-service action, unlike most paths on that host.
	 */
	public static String anyPayOfNative() {
		return "http://" + App.getWebServiceAddress() + "/anyPayOfNative";
	}

	public static String getRoomUserListUrl() {
		return "http://" + App.getWebServiceAddress() + "/getRoomUserList.htm";
	}

	// 获取社区生活区信息
	public static String getQueryHomeBusCate() {
		return "http://" + App.getWebServiceAddress() + "/getQueryHomeBusCate.htm";
	}

	/**
	 * The V294 variant of getQueryHomeBusCate; both methods remain, and each points at its own
	 * action.
	 */
	public static String getQueryHomeBusCate1() {
		return "http://" + App.getWebServiceAddress() + "/getQueryHomeBusCateV294.htm";
	}

	/**
	 * 获取积分活动
	 */
	public static String getScoreActivity() {
		// Integral host score activities, following the same slash-prefixed .ms.mvc pattern as the
		// other integral calls.
		return "http://" + App.getIntegralAddress() + "/getScoreActivity.ms.mvc";
	}
}
