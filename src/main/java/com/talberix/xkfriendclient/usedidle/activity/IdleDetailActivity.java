/*
 * Shows one second-hand item fetched from the server and offers share, close and edit actions on
 * it. onCreate reads the item id and distance from the intent and starts the detail request. On a
 * 200 result, the parsed goodsInfo first drives setIdleView, which fills the gallery, price, text
 * and owner views, and then initPopupWindow, which builds the title-bar menu from the item's
 * status. goodsInfo is set only by that request, and the click, share and edit handlers read it. A
 * successful close, and an OK return from editing, both re-run the request and set the static
 * isRefresh flag.
 */
package com.talberix.xkfriendclient.usedidle.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.sso.UMSsoHandler;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.ShareData;
import com.talberix.datastructure.TitlePopupItem;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.datastructure.eunm.TitlePopupItemEnum;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.ShareUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.MyAdGallery;
import com.talberix.widget.ShareDialog;
import com.talberix.widget.TitlePopup;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.BigPictureActivity;
import com.talberix.xkfriendclient.callback.TitlePopupListener;
import com.talberix.xkfriendclient.im.ChatMainActivity;
import com.talberix.xkfriendclient.usedidle.httpjson.IdleCloseRequestJson;
import com.talberix.xkfriendclient.usedidle.httpjson.IdleGoodsDetailRequestJson;
import com.talberix.xkfriendclient.usedidle.model.IdleGoodsDetailJson;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IdleDetailActivity extends BaseActivity implements MyAdGallery.MyOnItemClickListener,TitlePopupListener,ShareDialog.OnShareDialogClickListener{
	@Bind(R.id.titleTv)
	TextView titleTv; //标题
	@Bind(R.id.rightIv)
	ImageView rightIv;
	@Bind(R.id.adGallery)
	MyAdGallery adGallery; //广告图片列表
	@Bind(R.id.adTv)
	TextView adTv; //广告语
	@Bind(R.id.ovalLayout)
	LinearLayout ovalLayout; //小椭圆点
	@Bind(R.id.idleStatusIv)
	ImageView idleStatusIv; //状态
	@Bind(R.id.dealTypeIv)
	ImageView dealTypeIv; //买卖求图标
	@Bind(R.id.idleTitleTv)
	TextView idleTitleTv; //标题
	@Bind(R.id.nowPriceTv)
	TextView nowPriceTv; //现价
	@Bind(R.id.oldPriceTV)
	TextView oldPriceTV; //原价
	@Bind(R.id.lookCounts)
	TextView lookCounts; //浏览量
	@Bind(R.id.infoTv)
	TextView infoTv; //简介
	@Bind(R.id.personLayout)
	RelativeLayout personLayout; //他人信息
	@Bind(R.id.personIv)
	SimpleDraweeView personIv; //头像
	@Bind(R.id.nickNameTv)
	TextView nickNameTv; //昵称
	@Bind(R.id.distanceTv)
	TextView distanceTv; //距离
	@Bind(R.id.vagTv)
	TextView vagTv; //标签
	@Bind(R.id.contactIv)
	ImageView contactIv; //联系他
	/**
	 * This activity, kept for use as context and as the listener for clicks, gallery taps and menu
	 * items.
	 */
	private IdleDetailActivity mActivity;
	/**
	 * Item id from the "goodsId" extra; sent in both the detail request and the close request.
	 */
	private long goosId; //物品id
	/**
	 * Float from the "distance" extra, shown unchanged with a "km" suffix on the poster's row.
	 */
	private float distance = 0;//距离
	/**
	 * Created empty on the first share; its text is handed to ShareDialog only when the dialog is
	 * first built.
	 */
	private StringBuffer mShareContent;
	/**
	 * Built once, then refreshed with setDataView on later shares instead of being recreated.
	 */
	private ShareDialog shareDialog;
	private IdleGoodsDetailJson goodsInfo;
	/**
	 * Rebuilt by initPopupWindow on every detail load. A size of exactly one makes rightIv share
	 * directly; any other size goes through mMenuPop.
	 */
	private ArrayList<TitlePopupItem> mMenuList;
	/**
	 * Created only when mMenuList does not have exactly one entry.
	 */
	private TitlePopup mMenuPop;
	/**
	 * Indexed directly by the item's status code, so codes 0 to 3 pick these drawables in order.
	 */
	private int[] idleStatusPic = {R.drawable.icon_yitongguo,R.drawable.icon_guanbi,R.drawable.icon_shenhe,
			R.drawable.icon_weitongguo}; //状态图标
	/**
	 * Static, so the value outlives this activity instance. It is set to true after a successful
	 * close and after a successful edit.
	 */
	public static boolean isRefresh = false; //是否刷新
	/**
	 * Request code used to start the edit screen, and matched again in onActivityResult.
	 */
	private final int EDIT_IDLE=1000; //重新编辑后刷新
	private String[] photoList;
	private String[] textList;
	/**
	 * Full-size and thumbnail paths handed to the picture viewer; refilled on every setIdleView
	 * call.
	 */
	private List<PicUrlInfo>  listPic=new ArrayList<PicUrlInfo>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_idle_detail_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mActivity must be set before getIdleDetail and initView, because both pass it on.
		// getExtras() must be non-null, so callers have to supply goodsId and distance.
		super.onCreate(savedInstanceState);
		mActivity = this;
		goosId = getIntent().getExtras().getLong("goodsId");
		distance = getIntent().getExtras().getFloat("distance");
		getIdleDetail();
		initView();
	}

	private void initView(){
		// Only static setup happens here. Item-dependent views are filled later by setIdleView,
		// and both listeners route to onClick.
		titleTv.setText("二手闲置"); //标题
		personIv.setOnClickListener(mActivity); //头像
		contactIv.setOnClickListener(mActivity); //联系他
	}

	/**
	 * Status 0 gives share and close; 1 gives share only; 2 and 3 give edit and close; any other
	 * code adds nothing. For anyone but the owner (checked against sysUserInfo's userId), the list
	 * is replaced by share alone. Example: status 0 viewed by another user ends with one entry, so
	 * the share icon is shown and no popup is built.
	 */
	private void initPopupWindow(int status) {
		mMenuList = new ArrayList<TitlePopupItem>();
		switch (status) {
			case 0: //审核通过
				mMenuList.add(new TitlePopupItem("分享", R.drawable.icon_share,TitlePopupItemEnum.SHARE));
				mMenuList.add(new TitlePopupItem("关闭", R.drawable.ico_down,TitlePopupItemEnum.CLOSE));
				break;
			case 1: //已关闭
				mMenuList.add(new TitlePopupItem("分享", R.drawable.icon_share,TitlePopupItemEnum.SHARE));
				break;
			case 2: //审核中
			case 3: //未审核通过的物品
				mMenuList.add(new TitlePopupItem("编辑", R.drawable.icon_release,TitlePopupItemEnum.RELEASEXZ));
				mMenuList.add(new TitlePopupItem("关闭", R.drawable.ico_down,TitlePopupItemEnum.CLOSE));
				break;
		}
		if(App.mUsrInfo.mUserID!= goodsInfo.getSysUserInfo().getUserId()){
			mMenuList.clear();
			mMenuList.add(new TitlePopupItem("分享", R.drawable.icon_share,TitlePopupItemEnum.SHARE));
		}
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setOnClickListener(mActivity);
		// With a single entry the button acts as a direct share; onClick repeats this same size
		// check.
		if (mMenuList.size() == 1){
			rightIv.setBackgroundResource(R.drawable.icon_share);
		} else {
			rightIv.setBackgroundResource(R.drawable.ico_more);
			mMenuPop = new TitlePopup(this, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, mMenuList);
			mMenuPop.setItemOnClickListener(mActivity);
		}
	}

	private void setIdleView(){
		// Each picture gets an empty caption, so textList and photoList stay the same length as
		// the picture list.
		textList=new String[goodsInfo.getPicInfo().size()];
		photoList=new String[goodsInfo.getPicInfo().size()];
		for(int i=0;i< goodsInfo.getPicInfo().size();i++){
			photoList[i]=goodsInfo.getPicInfo().get(i).getQpicSmallUrl();
			textList[i]="";
		}
		adGallery.setmScaleType(ImageView.ScaleType.FIT_CENTER);
		adGallery.start(mActivity, photoList,null, 2000, ovalLayout,
				R.drawable.banner_dot_current, R.drawable.banner_dot, adTv, textList,
				R.drawable.white, true,1);
		// A tap on a slide comes back to onItemClick with the slide's index.
		adGallery.setMyOnItemClickListener(mActivity);

		//物品类型
		switch (goodsInfo.getLinliXzDetail().getType()){
			// Types 0 and 2 hide both prices; only type 1 shows them.
			case 0: //送
				dealTypeIv.setBackgroundResource(R.drawable.ll_icon_zong);
				nowPriceTv.setVisibility(View.GONE);
				oldPriceTV.setVisibility(View.GONE);
				break;
			case 1: //转让
				dealTypeIv.setBackgroundResource(R.drawable.ll_icon_zhuan);
				nowPriceTv.setVisibility(View.VISIBLE);
				oldPriceTV.setVisibility(View.VISIBLE);
				// Example: prices 50 and 80 show as "50元" and "￥80元", with the second one struck
				// through.
				nowPriceTv.setText(goodsInfo.getLinliXzDetail().getNewPrice()+"元");
				oldPriceTV.setText("￥"+goodsInfo.getLinliXzDetail().getOldPrice()+"元");
				// OR-ing keeps the paint's existing flags and adds strike-through on top of them.
				oldPriceTV.getPaint().setFlags(oldPriceTV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //删除线
				break;
			case 2: //求购
				dealTypeIv.setBackgroundResource(R.drawable.ll_icon_gou);
				nowPriceTv.setVisibility(View.GONE);
				oldPriceTV.setVisibility(View.GONE);
				break;
		}

		idleTitleTv.setText(goodsInfo.getLinliXzDetail().getXzTitle());
		// Appending "" makes a String, so the setText(CharSequence) overload is used instead of
		// setText(int), which would treat the count as a resource id.
		lookCounts.setText(goodsInfo.getLinliXzDetail().getVisitorCount()+"");
		infoTv.setText(goodsInfo.getLinliXzDetail().getXzDesc());
		// Cleared first because setIdleView runs again after close and edit reloads; without this,
		// pictures would be appended a second time.
		listPic.clear();
		for (int i=0;i< goodsInfo.getPicInfo().size();i++) {
			PicUrlInfo data = new PicUrlInfo();
			data.setmPicUrl(removeHead(goodsInfo.getPicInfo().get(i).getQpicUrl()));
			data.setmSmallPicUrl(removeHead(goodsInfo.getPicInfo().get(i).getQpicSmallUrl()));
			data.setmPicId(goodsInfo.getPicInfo().get(i).getQpicId());
			listPic.add(data);
		}

		// The owner test here uses linliXzDetail's userId, while initPopupWindow compares against
		// sysUserInfo's userId.
		if(App.mUsrInfo.mUserID== goodsInfo.getLinliXzDetail().getUserId()){ //发布人自己
			personLayout.setVisibility(View.GONE);
			idleStatusIv.setVisibility(View.VISIBLE);
			// The status code must lie between 0 and 3, or indexing idleStatusPic throws.
			idleStatusIv.setBackgroundResource(idleStatusPic[goodsInfo.getLinliXzDetail().getStatus()]);
		}else{
			idleStatusIv.setVisibility(View.GONE);
			personLayout.setVisibility(View.VISIBLE);
			personIv.setImageURI(Uri.parse(goodsInfo.getSysUserInfo().getBackgroundPicUrl()));
			nickNameTv.setText(goodsInfo.getSysUserInfo().getUserName());
			distanceTv.setText(distance+"km");
			vagTv.setText(goodsInfo.getSysUserInfo().getVagName());
		}


	}
	/**
	 * Returns the text after the "/sjServerFile/" marker. It returns an empty string for null or
	 * empty input, for input without the marker, or when the split does not give exactly two
	 * pieces. Example: "a/sjServerFile/b.jpg" gives "b.jpg". "a/sjServerFile/" splits to one
	 * piece, because trailing empty strings are dropped, so it gives "".
	 */
	private String removeHead(String qUrlStr) {

		if(StringUtil.isNullOrEmpty(qUrlStr)){
			return "";
		}
		if (qUrlStr.contains("/sjServerFile/")) {
			String[] qUrlList = qUrlStr.split("/sjServerFile/");
			if (qUrlList.length == 2) {
				return qUrlList[1];
			}
		}
		return "";

	}
	/**
	 * http请求
	 */
	private void getIdleDetail(){
		// The loading dialog is dismissed in every callback except startHttpRequest.
		onCreateDialog(); //开启loading
		String url= URLManger.getLinLiGoodsDetailUrl();
		IdleGoodsDetailRequestJson request = new IdleGoodsDetailRequestJson(goosId);

		HttpRequestHelper.startRequest(request, url,new IHttpInvokeListener() {
			@Override
			public void startHttpRequest(BaseHttpRequest baseHttpRequest,
										 String url) {

			}
			@Override
			public void completeRequest(BaseHttpRequest baseHttpRequest,
										ByteArrayOutputStream baos) {
				lodingDialog.dismiss();
				// The body is parsed as CommonBase. Its data is parsed a second time into
				// IdleGoodsDetailJson only when resultCode is 200.
				CommonBase commonBase = JSON.parseObject(baos.toString(), CommonBase.class);
				if (commonBase.getMessage().getResultCode() == 200) {
					goodsInfo= JSON.parseObject(commonBase.getMessage().getData(), IdleGoodsDetailJson.class);
					if(goodsInfo!=null){
						// setIdleView runs before initPopupWindow; both read the new goodsInfo,
						// and the menu also takes the item's status.
						setIdleView();
						initPopupWindow(goodsInfo.getLinliXzDetail().getStatus());
					}

				} else {
					// For a non-200 result, goodsInfo and the views keep whatever they showed
					// before.
					ToastManger.showLongToastOfDefault(mActivity, commonBase.getMessage().getResultMessage());
				}
			}
			@Override
			public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
				lodingDialog.dismiss();

			}

			@Override
			public void requestError(BaseHttpRequest baseHttpRequest,
									 String errorMsg) {
				lodingDialog.dismiss();
				ToastManger.showLongToastOfDefault(mActivity, errorMsg);
			}
		});
	}

	@Override
	public void onClick(View v) {

		// personIv opens the poster's home page. contactIv opens chat with a UserLoginInfo filled
		// from sysUserInfo and sysUserIm. rightIv shares directly or opens the menu.
		switch (v.getId()) {
			case R.id.personIv:{
				Intent intent = new Intent(mActivity,
						OtherUserHomepageActivity.class);
				intent.putExtra("tag_userid", goodsInfo.getSysUserInfo().getUserId());
				startActivity(intent);
				break;
			}
			case R.id.contactIv: {
				UserLoginInfo mUserInfo = new UserLoginInfo();
				mUserInfo.mUserName= goodsInfo.getSysUserInfo().getUserName();
				mUserInfo.mUserID= goodsInfo.getSysUserInfo().getUserId();
				mUserInfo.mImUserId= goodsInfo.getSysUserIm().getImUserId();
				mUserInfo.mImUserName= goodsInfo.getSysUserIm().getImUserName();
				mUserInfo.mPicPath= goodsInfo.getSysUserIm().getBackgroundPicUrl();
				Intent chatintent = new Intent(mActivity, ChatMainActivity.class);
				chatintent.putExtra("tag_imgroupinfo", mUserInfo);
				startActivity(chatintent);
				break;
			}
			case R.id.rightIv: {
				// Same size test as in initPopupWindow, which guarantees mMenuPop was built
				// whenever this branch reaches show.
				if (mMenuList.size() == 1) {
					shareIdle();
				} else {
					mMenuPop.show(v);
				}
			}
			default:
				break;
		}
	}

	@Override
	public void onItemClick(int curIndex) {
		// Opens the picture viewer at the tapped index. listPic is cast to Serializable to pick
		// that putExtra overload, and is_local=false marks the images as remote.
		Intent intent =new Intent(mActivity,BigPictureActivity.class);
		intent.putExtra("image_urls",(Serializable) listPic);
		intent.putExtra("image_index",curIndex);
		intent.putExtra("is_local",false);
		startActivity(intent);
	}

	@Override
	public void onTitlePopupItemClickListener(TitlePopupItem item, int position) {
		// Dispatches on the item's enum type, matching the entries initPopupWindow added.
		switch (item.mType) {
			case SHARE:
				shareIdle();
				break;
			case RELEASEXZ:
				editIdle();
				break;
			case CLOSE:
				closeIdle();
				break;
			default:
				break;
		}
	}

	/**
	 * 关闭物品请求
	 */
	private void closeIdle(){
		// Follows the same loading-dialog pattern as getIdleDetail; each callback except
		// startHttpRequest dismisses the dialog.
		onCreateDialog();
		IdleCloseRequestJson requestJson = new IdleCloseRequestJson(goosId,1);
		String url = URLManger.getLinLiupdateLinliXzUrl();
		HttpRequestHelper.startRequest(requestJson, url,new IHttpInvokeListener() {
			@Override
			public void startHttpRequest(BaseHttpRequest baseHttpRequest, String url) {

			}


			@Override
			public void requestError(BaseHttpRequest baseHttpRequest, String errorMsg) {
				lodingDialog.dismiss();
				ToastManger.showLongToastOfDefault(mActivity, errorMsg);
			}

			@Override
			public void completeRequest(BaseHttpRequest baseHttpRequest, ByteArrayOutputStream baos) {
				lodingDialog.dismiss();
				CommonBase commonBase = JSON.parseObject(baos.toString(), CommonBase.class);
				if (commonBase.getMessage().getResultCode() == 200){
					// On success the detail is fetched again, so the status badge and the menu are
					// rebuilt for the new status.
					getIdleDetail();
					isRefresh = true;
				}
				else{
					ToastManger.showLongToastOfDefault(mActivity, commonBase.getMessage().getResultMessage());
				}
			}

			@Override
			public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
				lodingDialog.dismiss();
			}
		});
	}

	private void editIdle() {
		// Sends the current values to IdleEditActivity and waits for its result under EDIT_IDLE.
		// onActivityResult reloads the detail when the result is RESULT_OK.
		Intent intent = new Intent();
		intent.setClass(mActivity, IdleEditActivity.class);
		// Only thumbnail URLs are passed; the full-size URLs stay in listPic.
		ArrayList<String> smallUrl=new ArrayList<>(); //缩略图
		for(int i=0;i<goodsInfo.getPicInfo().size();i++){
			smallUrl.add(goodsInfo.getPicInfo().get(i).getQpicSmallUrl());
		}
		intent.putExtra("id",goodsInfo.getLinliXzDetail().getId()); //物品id
		intent.putExtra("title",goodsInfo.getLinliXzDetail().getXzTitle()); //标题
		intent.putExtra("info",goodsInfo.getLinliXzDetail().getXzDesc()); //简介
		intent.putExtra("smallUrl",smallUrl); //缩略图
		intent.putExtra("type",goodsInfo.getLinliXzDetail().getType()); //物品类型
		intent.putExtra("oldPrice",goodsInfo.getLinliXzDetail().getOldPrice()); //原价
		intent.putExtra("newPrice",goodsInfo.getLinliXzDetail().getNewPrice()); //新价
		intent.putExtra("linliCid",goodsInfo.getLinliXzDetail().getLinliCid()); //栏目id
		startActivityForResult(intent,EDIT_IDLE);
	}

	private void shareIdle(){ //分享
		// Content and dialog are created lazily on the first share, and the same dialog is shown
		// again on later shares.
		if(mShareContent==null){
			mShareContent = new StringBuffer();
		}
		if(shareDialog==null){
			shareDialog = new ShareDialog(this,this,mShareContent.toString());
		}else{
			shareDialog.setDataView();
		}
		shareDialog.show();
	}
	public ShareData getShareData(){
		// The title is prefixed with the section label and the content is the item description.
		// The image is the first thumbnail when one exists and is non-empty, and otherwise a fixed
		// fallback URL. The link is the item's detail URL.
		ShareData data = new ShareData();
		data.setTitle("【二手闲置】"+ goodsInfo.getLinliXzDetail().getXzTitle());
		data.setContent(goodsInfo.getLinliXzDetail().getXzDesc());
		if (goodsInfo != null&& goodsInfo.getPicInfo() != null
				&&goodsInfo.getPicInfo().size() > 0
				&& goodsInfo.getPicInfo().get(0).getQpicSmallUrl().length() > 0) {
			data.setImgPath(goodsInfo.getPicInfo().get(0).getQpicSmallUrl());
		} else {
			data.setImgPath("http://www.share-site.example/images/f1.gif");
		}
		data.setUrl(goodsInfo.getLinliXzDetail().getDetailedUrl());
		return data;
	}

	@Override
	public void onShareSina(int position) {
		// Every platform callback re-runs initShareConfig before its own share call and builds a
		// fresh ShareData from goodsInfo.
		ShareUtil.initShareConfig(this);
		ShareUtil.shareToSina(getShareData(),this);
	}

	@Override
	public void onShareWx(int position) {
		ShareUtil.initShareConfig(this);
		ShareUtil.shareToWeiXin(getShareData(),this);
	}

	@Override
	public void onShareTx(int position) {
		ShareUtil.initShareConfig(this);
		ShareUtil.shareToWeiXinCircle(getShareData(), this);
	}

	@Override
	public void onShareQq(int position) {
		ShareUtil.initShareConfig(this);
		ShareUtil.shareToQq(getShareData(),this);
	}

	@Override
	public void onShareQzone(int position) {
		ShareUtil.initShareConfig(this);
		ShareUtil.shareToQzone(getShareData(),this);
	}

	@Override
	public void onClickFriendsList() {

	}

	@Override
	public void onClickGroupList() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is first offered to the share library's SSO handler for its request code,
		// so that authorisation started while sharing can complete.
		UMSsoHandler ssoHandler = ShareUtil.getController(this).getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		// Only an OK result from the edit screen reloads the detail and sets isRefresh.
		if(resultCode == RESULT_OK&&requestCode==EDIT_IDLE){
			getIdleDetail();
			isRefresh = true;
		}
	}
}
