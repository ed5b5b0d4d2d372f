/*
 * Fetches a second-level list of life-service entries for the category id passed in the launching
 * Intent, shows them as a two-column grid of icon-and-name tiles, and turns a tap on a tile into a
 * jump to another screen. onCreate runs initView, initAdapter and initData in that order; initData
 * sends the request with this activity as listener, and completeRequest parses the
 * message.data.treasureBox array into datas and builds a new adapter around it. A tap calls
 * filetSelect, which picks the target from the entry's req_type, cateName and req_url. For many
 * entries a user who is not logged in is sent to the login screen first, with the tapped position
 * as an extra.
 */
package com.talberix.xkfriendclient.activity.lifeservice;

import com.zhy.adapter.recyclerview.ItemAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.BaseRequest;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.eunm.QuanMinFuType;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.util.GlideUtils;
import com.talberix.util.QuanMinFuUtil;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.WeatherActivity;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.activity.NearbyExpressListActivity;
import com.talberix.xkfriendclient.activity.webview.CityLifeWebView;
import com.talberix.xkfriendclient.bean.LifeServiceHomeBean;
import com.talberix.xkfriendclient.communitynews.CommunityNewsActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaMainActivity;
import com.talberix.xkfriendclient.propertynotice.activity.PropertyNoticeActivity;
import com.talberix.xkfriendclient.surroundbusiness.activity.SurroundBusinessActivity;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;
import com.talberix.xkfriendclient.wuye.WebViewPhpActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class LifeServiceListWithNet extends BaseActivity implements OkHttpListener {
    /**
     * Entries shown in the grid; null until a completed response arrives, then replaced as a whole
     * list, never edited in place.
     */
    private List<LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity> datas;
    /**
     * Made again on every completed response, so a reference kept from an earlier call points at
     * the old list.
     */
    private ItemAdapter<LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity> adapter;
    private RecyclerView recycleview;
    private TextView titleTv;
    /**
     * Holds the "TITLE" extra; it is only shown in titleTv.
     */
    private String title =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifeservicelist);
        // initView must run first: initAdapter calls setAdapter on recycleview, and initData
        // writes into titleTv, both of which are null before it.
        initView();
        initAdapter();
        initData();
    }

    /**
     * Index into datas from the tile's bind position. Each branch either starts the login screen
     * and returns at once, or only fills the Intent, which is started at the end when a target
     * class was set.
     */
    private void filetSelect(int position) {
        LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity info = datas.get(position);
        // req_type is turned into a String so it can be compared with "0" and "1". Any other value
        // skips every branch and leaves the Intent with no class set, so nothing is started.
        String req_type = String.valueOf(info.req_type);
        // Starts with no component; the check before the final startActivity relies on that to
        // tell whether any branch chose a screen.
        Intent intent = new Intent();
        if (TextUtils.equals(req_type, "0")) {
            // Of the req_type "0" entries, this is the only one that opens without a login check.
            if (TextUtils.equals(info.cateName, "附近快送")) {
                intent.setClass(this, NearbyExpressListActivity.class);
            }else {
                if (App.getUserLoginInfo() == null) {
                    intent.setClass(this, LoginNewActivity.class);
                    intent.putExtra("position", position);
                    // The early return keeps the shared startActivity at the end from launching a
                    // second screen for the same tap.
                    startActivity(intent);
                    return;
                }
                intent.setClass(this, LifeServiceListDisplay.class);
                intent.putExtra("isCategory", true);
                intent.putExtra("classification", true);
                intent.putExtra("firstCateId", "dispatch");
                intent.putExtra("resource", 1001);
                intent.putExtra("DeptLowId", info.cateId + "");
                intent.putExtra("cateId", info.cateId + "");
                intent.putExtra("title_name", info.cateName);
                // cateId is sent as a String twice and as an int once; parseInt throws
                // NumberFormatException if cateId is not a whole number, so such an entry crashes
                // the tap.
                intent.putExtra("first_cate_id", Integer.parseInt(info.cateId));
            }



        }
        else if (TextUtils.equals(req_type, "1")) {
            // Set before req_url is looked at, so every req_type "1" entry opens WebViewActivity
            // unless a branch below sets another class or returns.
            intent.setClass(this, WebViewActivity.class);
            if (!TextUtils.isEmpty(info.req_url)) {
                // These three names need a logged-in user and open the URL unchanged in
                // WebViewPhpActivity instead of WebViewActivity.
                if (TextUtils.equals(info.cateName, "物业费")  ||   TextUtils.equals(info.cateName, "投诉")  ||  TextUtils.equals(info.cateName, "报修") ) {
                    if (App.getUserLoginInfo() == null) {
                        intent.setClass(this, LoginNewActivity.class);
                        intent.putExtra("position", position);
                        startActivity(intent);
                        return;
                    } else {
                        intent.setClass(this, WebViewPhpActivity.class);
                        intent.putExtra("tag_webviewurl", info.req_url);
                        intent.putExtra("type", "lifeservice");
                    }
                }else if (TextUtils.equals(info.cateName, "星空荟")){
                    if (App.getUserLoginInfo() == null) {
                    intent.setClass(this, LoginNewActivity.class);
                    intent.putExtra("position", position);
                    startActivity(intent);
                    return;
                } else {
                    intent.putExtra("type", "lifeservice");
                    intent.putExtra("tag_webviewtitle", info.cateName);
                    // The user id is added as a new query string with "?", e.g. a req_url of x/y
                    // and user 42 becomes x/y?userId=42; a req_url that already has a query would
                    // end up with two "?".
                    intent.putExtra("tag_webviewurl", info.req_url+"?userId="+App.getUserLoginInfo().mUserID);
                    intent.putExtra("isshare", false);
                    intent.putExtra("tag_needshare", true);
                    intent.putExtra("hb", true);
                }
                }else if (TextUtils.equals(info.cateName, "城市服务")){
                    // City services go to their own web view and need no login.
                    intent.setClass(this, CityLifeWebView.class);
                    intent.putExtra("tag_webviewurl", info.req_url);
                    intent.putExtra("tag_webviewtitle", info.cateName);
                }else {
                    intent.putExtra("type", "lifeservice");
                    intent.putExtra("tag_webviewtitle", info.cateName);
                    intent.putExtra("tag_webviewurl", info.req_url);
                    intent.putExtra("isshare", false);
                    intent.putExtra("tag_needshare", true);
                    intent.putExtra("hb", true);
                }

            } else {
                // With no req_url from the server, the bill-payment names get their URL from
                // QuanMinFuUtil by type, and the other names below open native screens.
                if (TextUtils.equals(info.cateName, "水费")) {
                    intent.putExtra("tag_webviewtitle", "水费");
                    intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Water));
                    intent.putExtra("type", "lifeservice");
                } else if (TextUtils.equals(info.cateName, "燃气费")) {
                    intent.putExtra("tag_webviewtitle", "燃气费");
                    intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Gas));
                    intent.putExtra("type", "lifeservice");
                } else if (TextUtils.equals(info.cateName, "手机充值")) {
                    if (App.getUserLoginInfo() == null) {
                        intent.setClass(this, LoginNewActivity.class);
                        intent.putExtra("position", position);
                        startActivity(intent);
                        return;
                    } else {
                        intent.putExtra("tag_webviewtitle", "手机充值");
                        intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.PhoneRecharge));
                        intent.putExtra("type", "lifeservice");
                    }
                } else if (TextUtils.equals(info.cateName, "信用卡还款")) {
                    if (App.getUserLoginInfo() == null) {
                        intent.setClass(this, LoginNewActivity.class);
                        intent.putExtra("position", position);
                        startActivity(intent);
                        return;
                    } else {
                        intent.putExtra("tag_webviewtitle", "信用卡还款");
                        intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.CreditCard));
                        intent.putExtra("type", "lifeservice");
                    }
                } else if (TextUtils.equals(info.cateName, "同城服务")) {
                    if (App.getUserLoginInfo() == null) {
                        intent.setClass(this, LoginNewActivity.class);
                        intent.putExtra("position", position);
                        startActivity(intent);
                        return;
                    } else {
                        intent.setClass(this, SurroundBusinessActivity.class);
                        // The current area name from App is passed as cityName for the target
                        // screen to use.
                        intent.putExtra("cityName", App.getAreaName());
                    }
                } else if (TextUtils.equals(info.cateName, "电费")) {
                    intent.putExtra("tag_webviewtitle", "电费");
                    intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Power));
                    intent.putExtra("type", "lifeservice");
                }else if (TextUtils.equals(info.cateName, "小区新闻")) {
                    if (App.getUserLoginInfo() == null) {
                        intent.setClass(this, LoginNewActivity.class);
                        intent.putExtra("position", position);
                        startActivity(intent);
                        return;
                    } else {
                        intent.setClass(this, CommunityNewsActivity.class);
                    }

                }else if (TextUtils.equals(info.cateName, "号码通")) {
                    if (App.getUserLoginInfo() == null) {
                        intent.setClass(this, LoginNewActivity.class);
                        intent.putExtra("position", position);
                        startActivity(intent);
                        return;
                    } else {
                        intent.setClass(this, HaomaMainActivity.class);
                    }

                }else if(TextUtils.equals(info.cateName, "天气查询")){
                    intent.setClass(this, WeatherActivity.class);
                }
                else if(TextUtils.equals(info.cateName, "物业公告")){
                    if (App.getUserLoginInfo() == null) {
                        intent.setClass(this, LoginNewActivity.class);
                        intent.putExtra("position", position);
                        startActivity(intent);
                        return;
                    } else {
                        intent.setClass(this, PropertyNoticeActivity.class);
                    }

                }
            }
        }
        // Reached with no component when req_type is neither "0" nor "1"; nothing is started in
        // that case.
        if (intent.getComponent() == null) {
            return;
        }
        startActivity(intent);
    }

    /**
     * Builds a new adapter over the current datas and attaches it, replacing any earlier adapter
     * on the RecyclerView.
     */
    private void initAdapter() {
        // On the first call datas is still null; completeRequest calls this again with the list it received.
        adapter = new ItemAdapter<LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity>(this, R.layout.item_lifeservicelist, datas) {

            @Override
            protected void convert(ViewHolder holder, LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity info, int position) {
                ImageView iv_image = holder.getView(R.id.iv_image_item_lifeservicelist);
                // The image comes from the entry's indexPic; the trailing 0 is passed through to
                // GlideUtils as it stands.
                GlideUtils.load(LifeServiceListWithNet.this, iv_image, info.indexPic, 0);

                holder.setText(R.id.tv_title_item_lifeservicelist, info.cateName);
                // A fresh listener is set on every bind, so a recycled view always carries the
                // position of the entry it now shows.
                holder.setOnClickListener(R.id.rl_bottom_item_lifeservicelist, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position indexes datas, the same list this adapter was built on, so
                        // both agree until datas is replaced and the adapter rebuilt.
                        filetSelect(position);
                    }
                });
            }
        };
        recycleview.setAdapter(adapter);
    }

    private void initData() {
        // Both extras come from the launching Intent; a missing "CATEID" sends a null cateId in
        // the request.
        title = getIntent().getStringExtra("TITLE");
        titleTv.setText(title);
        String cateId = getIntent().getStringExtra("CATEID");
        String url = URLManger.getLifeServiceTwoLevelData();
        BaseRequest req = new BaseRequest();
        req.put("boxVersion", 2);
        req.put("cateId", cateId);
        // Reply arrives through completeRequest on this activity, which filters by URL and
        // completion.
        OkHttpUtils.requestCache(req, url, this);
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.leftback_title_tv);
        recycleview = (RecyclerView) findViewById(R.id.recycleview_lifeservicelist);
        // Two columns; tiles fill left to right, then wrap to the next row.
        GridLayoutManager manager = new GridLayoutManager(LifeServiceListWithNet.this, 2);
        recycleview.setLayoutManager(manager);
    }

    @Override
    public void completeRequest(ResponseResult result) {
        // The URL check ignores replies to any other request that reaches this listener, and
        // isComplete skips unfinished ones, leaving datas as it was.
        if (result.isUrlRequest(URLManger.getLifeServiceTwoLevelData()) && result.isComplete()) {
            // A reply without "message", "data" or "treasureBox" gives a null from fastjson, and
            // the next call on it throws NullPointerException.
            JSONObject messageIndex = result.getResultJSON().getJSONObject("message");
            Log.d("++++居家生活+++++++", result.getResult().toString());
            JSONObject list = messageIndex.getJSONObject("data");
            JSONArray jsonArray = list.getJSONArray("treasureBox");
            // The array is turned back into JSON text and parsed into the entry class, giving a
            // typed list in place of the old one.
            datas = JSON.parseArray(jsonArray.toJSONString(), LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity.class);
            // the adapter holds the list it was made with, so it is made again with the new one
            initAdapter();
        }
    }
}
