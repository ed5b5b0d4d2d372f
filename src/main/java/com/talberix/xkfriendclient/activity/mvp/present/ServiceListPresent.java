/*
 * Decides where a tap on one child of a single service category leads and asks the view to open
 * that screen. The constructor checks the category and tells the view whether it is usable, and
 * setContext must then supply the Context that every Intent is built with before filetSelect runs.
 * filetSelect picks the destination from the child's req_type, its cateName and whether req_url is
 * set. For entries that require a login, a user who is not logged in is sent to the login screen
 * for a result instead.
 */
package com.talberix.xkfriendclient.activity.mvp.present;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talberix.app.App;
import com.talberix.datastructure.eunm.QuanMinFuType;
import com.talberix.util.QuanMinFuUtil;
import com.talberix.xkfriendclient.WeatherActivity;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.activity.NearbyExpressListActivity;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceListDisplay;
import com.talberix.xkfriendclient.activity.mvp.contact.ServiceListContact;
import com.talberix.xkfriendclient.activity.webview.CityLifeWebView;
import com.talberix.xkfriendclient.bean.LifeServiceHomeBean;
import com.talberix.xkfriendclient.communitynews.CommunityNewsActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaMainActivity;
import com.talberix.xkfriendclient.propertynotice.activity.PropertyNoticeActivity;
import com.talberix.xkfriendclient.surroundbusiness.activity.SurroundBusinessActivity;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;
import com.talberix.xkfriendclient.wuye.WebViewPhpActivity;

public class ServiceListPresent {
    /**
     * Request code for the login screen, also sent as the resource extra to the category list
     * screen.
     */
    public static final int INTENT_RESOURCE = 1001;
    /**
     * Set only when the constructor's check passed and null otherwise; filetSelect relies on it
     * being set.
     */
    private LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity mData;
    private Context mContext;
    private ServiceListContact mView;
    public ServiceListPresent(ServiceListContact mView,LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity data){
        this.mView=mView;
        // A category with no childList counts as unusable, just like a null one, so the view gets
        // exactly one of checkDataError or checkDataSuccess per construction.
        if (null==data||(null==data.childList)){
            mView.checkDataError();
        }else {
            mData=data;
            mView.checkDataSuccess(mData);
        }
    }
    /**
     * position indexes mData.childList and must be in range. req_type is compared as text: 0 opens
     * a native list or screen, 1 opens a web page or a fixed screen, and any other value returns
     * without opening anything.
     */
    public void filetSelect(int position) {

        LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity entity = mData.childList.get(position);
        String type = String.valueOf(entity.req_type);
        if (TextUtils.equals(type, "0")) {
            Intent intent = new Intent();

            // The nearby express entry opens its list directly, with no login check and no extras.
            if (TextUtils.equals(entity.cateName, "附近快送")) {
                //附近快送.
                intent.setClass(mContext, NearbyExpressListActivity.class);
            } else {

                //跳转获取二级目录
                if (App.getUserLoginInfo() == null) {
                    // Not logged in: open login for a result with the tapped position as an extra,
                    // then return so that no category list opens.
                    intent.setClass(mContext, LoginNewActivity.class);
                    intent.putExtra("position", position);
                    mView.toMainActivityForResult(intent, INTENT_RESOURCE);
                    return;
                }
                intent.setClass(mContext, LifeServiceListDisplay.class);
                intent.putExtra("isCategory", true);//是否含有分类
                intent.putExtra("classification", true);   //含有二级目录
                intent.putExtra("firstCateId", "dispatch");
                intent.putExtra("resource", INTENT_RESOURCE);
                // cateId is turned into text by concatenation and sent under both DeptLowId and
                // cateId.
                intent.putExtra("DeptLowId", "" + entity.cateId);
                intent.putExtra("cateId", "" + entity.cateId);
                intent.putExtra("title_name", entity.cateName);
                // The parent category id must be a decimal integer string, for example "12" gives
                // 12; anything else makes Integer.parseInt throw NumberFormatException before the
                // screen opens.
                intent.putExtra("first_cate_id", Integer.parseInt(mData.cateId));
            }
            // Reached by both the nearby express case and the category list case, each with its
            // own class set above.
            mView.toMainActivity(intent);

        } else if (TextUtils.equals(type, "1")) {
            Intent intent = new Intent();
            intent.setClass(mContext, WebViewActivity.class);
            // A non-empty req_url means the child carries its own address; an empty or null one
            // selects a built-in destination by cateName below.
            if (!TextUtils.isEmpty(entity.req_url)) {

                // These three names share one login-gated page opened in WebViewPhpActivity, which
                // replaces the WebViewActivity class set above.
                if (TextUtils.equals(entity.cateName, "物业费")
                        || TextUtils.equals(entity.cateName, "投诉")
                        || TextUtils.equals(entity.cateName, "报修")) {
                    if (App.getUserLoginInfo() == null) {
                        intent.setClass(mContext, LoginNewActivity.class);
                        intent.putExtra("position", position);
                        mView.toMainActivityForResult(intent, INTENT_RESOURCE);
                        return;
                    }
                    intent.setClass(mContext, WebViewPhpActivity.class);
                    intent.putExtra("tag_webviewurl", entity.req_url);
                    intent.putExtra("type", "lifeservice");

                    mView.toMainActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "星空荟")) {
                    if (App.getUserLoginInfo() == null) {
                        intent.setClass(mContext, LoginNewActivity.class);
                        intent.putExtra("position", position);
                        mView.toMainActivityForResult(intent, INTENT_RESOURCE);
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
                    mView.toMainActivity(intent);
                } else if(TextUtils.equals(entity.cateName,"城市服务")){
                    // A separate Intent opens CityLifeWebView with only the address and title, and
                    // no login check.
                    Intent i = new Intent(mContext, CityLifeWebView.class);
                    i.putExtra("tag_webviewurl", entity.req_url);
                    i.putExtra("tag_webviewtitle", entity.cateName);
                    mView.toMainActivity(i);
                    return;
                }
                else {
                    // Any other named entry with an address opens in WebViewActivity, titled with
                    // cateName and with the share flags set.
                    intent.putExtra("type", "lifeservice");
                    intent.putExtra("tag_webviewtitle", entity.cateName);
                    intent.putExtra("tag_webviewurl", entity.req_url);
                    intent.putExtra("isshare", false);//是否分享
                    intent.putExtra("tag_needshare", true);//是否需要分享按钮
                    intent.putExtra("hb", true);
                    mView.toMainActivity(intent);
                }
            } else {
                // Without req_url, only the names below lead anywhere; an unmatched name builds
                // the Intent but opens nothing.
                if (TextUtils.equals(entity.cateName, "水费")) {

                    intent.putExtra("tag_webviewtitle", "水费");
                    // The page address comes from QuanMinFuUtil for the matching QuanMinFuType
                    // rather than from the entry.
                    intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Water));
                    intent.putExtra("type", "lifeservice");
                    mView.toMainActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "燃气费")) {

                    intent.putExtra("tag_webviewtitle", "燃气费");
                    intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Gas));
                    intent.putExtra("type", "lifeservice");
                    mView.toMainActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "手机充值")) {
                    // Login-gated, like the branches that follow for 信用卡还款, 同城服务, 小区新闻, 号码通 and
                    // 物业公告; 水费, 燃气费, 电费 and 天气查询 open without a check.
                    if (App.getUserLoginInfo() == null) {
                        intent.setClass(mContext, LoginNewActivity.class);
                        intent.putExtra("position", position);
                        mView.toMainActivityForResult(intent, INTENT_RESOURCE);
                        return;
                    }
                    intent.putExtra("tag_webviewtitle", "手机充值");
                    intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.PhoneRecharge));
                    intent.putExtra("type", "lifeservice");
                    mView.toMainActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "信用卡还款")) {
                    if (App.getUserLoginInfo() == null) {
                        intent.setClass(mContext, LoginNewActivity.class);
                        intent.putExtra("position", position);
                        mView.toMainActivityForResult(intent, INTENT_RESOURCE);
                        return;
                    }
                    intent.putExtra("tag_webviewtitle", "信用卡还款");
                    intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.CreditCard));
                    intent.putExtra("type", "lifeservice");
                    mView.toMainActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "同城服务")) {
                    if (App.getUserLoginInfo() == null) {
                        intent.setClass(mContext, LoginNewActivity.class);
                        intent.putExtra("position", position);
                        mView.toMainActivityForResult(intent, INTENT_RESOURCE);
                        return;
                    }
                    // Switches from the web view to a native screen, passing the current area name
                    // as cityName.
                    intent.setClass(mContext, SurroundBusinessActivity.class);
                    intent.putExtra("cityName", App.getAreaName());
                    mView.toMainActivity(intent);
                }  else if (TextUtils.equals(entity.cateName, "电费")) {
                    intent.putExtra("tag_webviewtitle", "电费");
                    intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Power));
                    intent.putExtra("type", "lifeservice");
                    mView.toMainActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "小区新闻")) {
                    if (App.getUserLoginInfo() == null) {
                        intent.setClass(mContext, LoginNewActivity.class);
                        intent.putExtra("position", position);
                        mView.toMainActivityForResult(intent, INTENT_RESOURCE);
                        return;
                    }
                    intent.setClass(mContext, CommunityNewsActivity.class);
                    mView.toMainActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "号码通")) {
                    if (App.getUserLoginInfo() == null) {
                        intent.setClass(mContext, LoginNewActivity.class);
                        intent.putExtra("position", position);
                        mView.toMainActivityForResult(intent, INTENT_RESOURCE);
                        return;
                    }
                    intent.setClass(mContext, HaomaMainActivity.class);
                    mView.toMainActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "天气查询")) {
                    intent.setClass(mContext, WeatherActivity.class);
                    mView.toMainActivity(intent);
                } else if (TextUtils.equals(entity.cateName, "物业公告")) {
                    if (App.getUserLoginInfo() == null) {
                        intent.setClass(mContext, LoginNewActivity.class);
                        intent.putExtra("position", position);
                        mView.toMainActivityForResult(intent, INTENT_RESOURCE);
                        return;
                    }
                    intent.setClass(mContext, PropertyNoticeActivity.class);
                    mView.toMainActivity(intent);
                }
            }
        }
    }

    /**
     * Must be called before filetSelect, because every Intent class is resolved against this
     * Context, including the login Intent.
     */
    public void setContext(Context context) {
        mContext = context;
    }
}
