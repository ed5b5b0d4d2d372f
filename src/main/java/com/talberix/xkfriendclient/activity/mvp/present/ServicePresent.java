/*
 * Loads the service category list for ServiceFragment and turns a tap on one child entry into a
 * started screen. loadData registers this presenter with the ServiceModle it owns and starts the
 * request. successInfo keeps a copy of the returned list, which filetSelect later indexes by
 * category and child position, and failErro passes the failure on to the fragment. When an entry
 * needs a login and no user is logged in, the tap is handed to the fragment's setpLogin instead of
 * opening anything.
 */
package com.talberix.xkfriendclient.activity.mvp.present;

import android.content.Intent;
import android.text.TextUtils;

import com.talberix.app.App;
import com.talberix.datastructure.eunm.QuanMinFuType;
import com.talberix.util.QuanMinFuUtil;
import com.talberix.xkfriendclient.WeatherActivity;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.activity.NearbyExpressListActivity;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceListDisplay;
import com.talberix.xkfriendclient.activity.main.ServiceFragment;
import com.talberix.xkfriendclient.activity.mvp.modle.ServiceModle;
import com.talberix.xkfriendclient.activity.webview.CityLifeWebView;
import com.talberix.xkfriendclient.bean.LifeServiceHomeBean;
import com.talberix.xkfriendclient.communitynews.CommunityNewsActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaMainActivity;
import com.talberix.xkfriendclient.propertynotice.activity.PropertyNoticeActivity;
import com.talberix.xkfriendclient.surroundbusiness.activity.SurroundBusinessActivity;
import com.talberix.xkfriendclient.wuye.WebViewPhpActivity;

import java.util.ArrayList;
import java.util.List;

public class ServicePresent implements ServiceModle.ServiceModleImp {
    /**
     * Sent as the resource extra to the category list screen.
     */
    private static final int INTENT_RESOURCE = 1001;
    private final ServiceModle serviceModle;
    private ServiceFragment mActivity;
    /**
     * Starts empty and is filled only by successInfo, so filetSelect needs a successful load
     * before its indexes are valid.
     */
    private List<LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity> listData;
    /**
     * mPosition and mIndex hold the last group and child index handed to setpLogin, written on
     * each login redirect.
     */
    private int mPosition;
    private int mIndex;

    public ServicePresent(ServiceFragment activity) {
        listData = new ArrayList<>();
        mActivity = activity;
        serviceModle = new ServiceModle();
    }

    @Override
    public void successInfo(List<LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity> listData) {
        // Clearing first makes a reload replace the previous list instead of appending to it, so
        // the indexes match the newest response.
        this.listData.clear();
        this.listData.addAll(listData);
        // The fragment is given the model's list, while filetSelect works on this presenter's
        // copy, which has the same entries in the same order.
        mActivity.successData(listData);

    }

    @Override
    public void failErro() {
        mActivity.failData();
    }


    //联网加载数据
    public void loadData() {
        // The listener is registered before the request starts, since the model calls it when the
        // response arrives.
        serviceModle.setServiceListen(this);
        serviceModle.loadData();
    }

    /**
     * position picks the category in listData and position1 the child inside its childList; both
     * must be in range.
     */
    public void filetSelect(int position, int position1) {

        LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity entity = listData.get(position).childList.get(position1);
        int isLogin = entity.isLogin;
        // An entry flagged isLogin 1 is redirected to login before any type check, whatever its
        // req_type; other entries may still be redirected by the per-name checks below.
        if ((App.getUserLoginInfo() == null) && isLogin == 1) {
            //跳转登陆,并回调.
            mPosition = position;
            mIndex = position1;
            mActivity.setpLogin(mPosition, mIndex);
            return;
        }
        // req_type is compared as text: 0 opens a native list or screen, 1 a web page or fixed
        // screen, and any other value returns having done nothing.
        String type = String.valueOf(entity.req_type);
        if (TextUtils.equals(type, "0")) {
            Intent intent = new Intent();

            // The nearby express entry opens its list with no login check.
            if (TextUtils.equals(entity.cateName, "附近快送")) {
                //附近快送.
                intent.setClass(mActivity.getActivity(), NearbyExpressListActivity.class);
            } else {

                //跳转获取二级目录
                if (App.getUserLoginInfo() == null) {
                    // Category lists always need a user, even when isLogin is not 1.
                    mPosition = position;
                    mIndex = position1;
                    mActivity.setpLogin(mPosition, mIndex);
                    return;
                }
                intent.setClass(mActivity.getActivity(), LifeServiceListDisplay.class);
                intent.putExtra("isCategory", true);//是否含有分类
                intent.putExtra("classification", true);   //含有二级目录
                intent.putExtra("firstCateId", "dispatch");
                intent.putExtra("resource", INTENT_RESOURCE);
                intent.putExtra("DeptLowId", "" + entity.cateId);
                intent.putExtra("cateId", "" + entity.cateId);
                intent.putExtra("title_name", entity.cateName);
                // The parent category's cateId must be a decimal integer string, e.g. "12" gives
                // 12; otherwise Integer.parseInt throws NumberFormatException.
                intent.putExtra("first_cate_id", Integer.parseInt(listData.get(position).cateId));
            }
            // Starts whichever class was set above, either nearby express or the category list.
            mActivity.startActivity(intent);

        } else if (TextUtils.equals(type, "1")) {
            Intent intent = new Intent();
            intent.setClass(mActivity.getActivity(), WebViewActivity.class);
            // A non-empty req_url is opened as given; an empty or null one picks a built-in
            // address or screen by cateName below.
            if (!TextUtils.isEmpty(entity.req_url)) {
                // 物业费 and 投诉 check for a user here; 报修 opens the same WebViewPhpActivity page
                // without that check.
                if (TextUtils.equals(entity.cateName, "物业费")) {
                    if (App.getUserLoginInfo() == null) {
                        mPosition = position;
                        mIndex = position1;
                        mActivity.setpLogin(mPosition, mIndex);
                        return;
                    }
                    intent.setClass(mActivity.getActivity(), WebViewPhpActivity.class);
                    intent.putExtra("tag_webviewurl", entity.req_url);
                    intent.putExtra("type", "lifeservice");
                    intent.putExtra("tag_webviewtitle", entity.cateName);
                    mActivity.startActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "投诉")) {

                    if (App.getUserLoginInfo() == null) {
                        mPosition = position;
                        mIndex = position1;
                        mActivity.setpLogin(mPosition, mIndex);
                        return;
                    }
                    intent.setClass(mActivity.getActivity(), WebViewPhpActivity.class);
                    intent.putExtra("tag_webviewurl", entity.req_url);
                    intent.putExtra("type", "lifeservice");
                    intent.putExtra("tag_webviewtitle", entity.cateName);
                    mActivity.startActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "报修")) {
                    intent.setClass(mActivity.getActivity(), WebViewPhpActivity.class);
                    intent.putExtra("tag_webviewurl", entity.req_url);
                    intent.putExtra("type", "lifeservice");
                    intent.putExtra("tag_webviewtitle", entity.cateName);
                    mActivity.startActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "星空荟")) {
                    if (App.getUserLoginInfo() == null) {
                        mPosition = position;
                        mIndex = position1;
                        mActivity.setpLogin(mPosition, mIndex);
                        return;
                    }
                    intent.putExtra("type", "lifeservice");
                    intent.putExtra("tag_webviewtitle", entity.cateName);
                    // req_url gets ?userId= and the user id appended, e.g. id 42 gives
                    // req_url?userId=42; this runs only after the check above found a logged-in
                    // user.
                    intent.putExtra("tag_webviewurl", entity.req_url + "?userId=" + App.getUserLoginInfo().mUserID);
                    intent.putExtra("isshare", false);//是否分享
                    intent.putExtra("tag_needshare", true);//是否需要分享按钮
                    intent.putExtra("hb", true);
                    mActivity.startActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "城市服务")) {
                    // A separate Intent opens CityLifeWebView with only the address and title, and
                    // no login check.
                    Intent i = new Intent(mActivity.getActivity(), CityLifeWebView.class);
                    i.putExtra("tag_webviewurl", entity.req_url);
                    i.putExtra("tag_webviewtitle", entity.cateName);
                    mActivity.startActivity(i);
                } else {
                    // Any other named entry with an address opens in WebViewActivity with cateName
                    // as its title and the share flags set.
                    intent.putExtra("tag_webviewurl", entity.req_url);
                    intent.putExtra("isshare", false);//是否分享
                    intent.putExtra("tag_needshare", true);//是否需要分享按钮
                    intent.putExtra("type", "lifeservice");
                    intent.putExtra("tag_webviewtitle", entity.cateName);
                    intent.putExtra("hb", true);
                    mActivity.startActivity(intent);
                }
            } else {
                // Without req_url, only the names below lead anywhere, and none of them checks for
                // a login here; an unmatched name opens nothing.
                if (TextUtils.equals(entity.cateName, "水费")) {

                    intent.putExtra("tag_webviewtitle", "水费");
                    // The address comes from QuanMinFuUtil for the matching QuanMinFuType, not
                    // from the entry.
                    intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Water));
                    intent.putExtra("type", "lifeservice");
                    // A second tag_webviewtitle replaces the first, so the title is cateName,
                    // which equals the literal in this branch anyway.
                    intent.putExtra("tag_webviewtitle", entity.cateName);
                    mActivity.startActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "燃气费")) {

                    intent.putExtra("tag_webviewtitle", "燃气费");
                    intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Gas));
                    intent.putExtra("type", "lifeservice");
                    intent.putExtra("tag_webviewtitle", entity.cateName);
                    mActivity.startActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "手机充值")) {
                    intent.putExtra("tag_webviewtitle", "手机充值");
                    intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.PhoneRecharge));
                    intent.putExtra("type", "lifeservice");
                    mActivity.startActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "信用卡还款")) {
                    intent.putExtra("tag_webviewtitle", "信用卡还款");
                    intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.CreditCard));
                    intent.putExtra("type", "lifeservice");
                    mActivity.startActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "同城服务")) {
                    // A fresh Intent opens a native screen with the current area name as cityName.
                    Intent intent1 = new Intent();
                    intent1.setClass(mActivity.getActivity(), SurroundBusinessActivity.class);
                    intent1.putExtra("cityName", App.getAreaName());
                    mActivity.startActivity(intent1);
                } else if (TextUtils.equals(entity.cateName, "电费")) {
                    intent.putExtra("tag_webviewtitle", "电费");
                    intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Power));
                    intent.putExtra("type", "lifeservice");
                    intent.putExtra("tag_webviewtitle", entity.cateName);
                    mActivity.startActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "小区新闻")) {
                    // The remaining names open native screens by switching the class of the
                    // WebViewActivity Intent.
                    intent.setClass(mActivity.getActivity(), CommunityNewsActivity.class);
                    mActivity.startActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "号码通")) {
                    intent.setClass(mActivity.getActivity(), HaomaMainActivity.class);
                    mActivity.startActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "天气查询")) {
                    intent.setClass(mActivity.getActivity(), WeatherActivity.class);
                    mActivity.startActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "物业公告")) {
                    intent.setClass(mActivity.getActivity(), PropertyNoticeActivity.class);
                    mActivity.startActivity(intent);
                }
            }
        }
    }


}
