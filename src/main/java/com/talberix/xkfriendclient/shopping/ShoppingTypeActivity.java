/*
 * Shows the first-level shopping categories as a vertical column of tabs, with one fragment per
 * category beside it, and reloads both when the shop city changes. onCreate sets up the title bar
 * and search entry, then requests the category list for the current city. On a 200 result the list
 * replaces firstCategoryList, showToolsView builds one tab per entry, and initFragment adds one
 * hidden ShoppingRightType per entry and shows one of them. Tapping a tab shows its fragment and
 * highlights its text. A ShopLocationEventbus event rereads the saved city and repeats the request
 * only if the city differs.
 */
package com.talberix.xkfriendclient.shopping;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.ShoppingFirstType;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.MusicLog;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.ShoppingRightType;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.shopping.SearchShoppingActivity;
import com.talberix.xkfriendclient.eventbus.ShopLocationEventbus;
import com.talberix.xkfriendclient.shopping.httpjson.ShoppingTypeJson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingTypeActivity extends BaseActivity {
    @Bind(R.id.leftback_title_btn)
    ImageView leftbackTitleBtn;
    @Bind(R.id.tv_search_content)
    TextView tvSearchContent;
    @Bind(R.id.search_view)
    RelativeLayout searchView;
    private String cityName;
    private LayoutInflater inflater;
    private String tagKey;
    /**
     * Holds the scroll view's height (bottom minus top), measured lazily; 0 means not yet
     * measured.
     */
    private int scrllViewWidth = 0;  //工具栏scrollview的高度
    private TextView[] toolsTextViews;  //工具vlayout中的条目
    /**
     * Half of that height, also cached lazily, used to center a tab when scrolling.
     */
    private int scrollViewMiddle = 0;//工具栏scrollview高度的一半
    private int currentItem = 0;  //current item
    private FragmentTransaction fragmentTransaction;
    private FragmentManager supportFragmentManager;
    /**
     * views[i] is the tab row whose id is i, so the array index, the view id and the category
     * index all match.
     */
    private View views[];    //工具中的vlayout中的view
    private ShopAdapter shopAdapter;
    /**
     * Id of the category last shown, set by initFragment and when a tab tap builds a new fragment.
     */
    private int first_cate_Id;
    @Bind(R.id.tools)
    LinearLayout tools;
    @Bind(R.id.tools_scrlllview)
    ScrollView toolsScrlllview;
    private List<ShoppingFirstType.MessageEntity.DataEntity.FirstCategoryListEntity> firstCategoryList = new ArrayList<>();   //父类型
    /**
     * Tab ids that have been opened, kept without duplicates by the tap listener; initFragment
     * adds 0.
     */
    private List<Integer> list = new ArrayList<>();
    private static final String TAG = "ShoppingTypeActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_type_life;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Matched by the EventBus.getDefault() call in onDestroy.
        EventBus.getDefault().register(this);
        //searchview点击
        tvSearchContent.setOnClickListener(this);

        shopAdapter = new ShopAdapter(getSupportFragmentManager());
        inflater = LayoutInflater.from(this);
        cityName = App.getAreaName();
        // A "tag" extra of "1" or "2" shows the search bar; "1" also makes initFragment prefer the
        // 家居购 category.
        tagKey = getIntent().getStringExtra("tag");
        if (TextUtils.equals(tagKey, "1") || TextUtils.equals(tagKey, "2")) {
            searchView.setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.leftback_title_tv)).setText("商城");
        //设置搜索
        ImageView iv = (ImageView) findViewById(R.id.leftback_rightbtn_iv);
        iv.setVisibility(View.VISIBLE);
        iv.setScaleType(ImageView.ScaleType.CENTER);
        iv.setImageResource(R.drawable.search_shopping_ico);
        iv.setOnClickListener(this);


        // Must run after cityName is set above, because the request body carries the city.
        getShoppingFirstType();
    }


    private View.OnClickListener toolsItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // showToolsView gives each tab the id i, so v.getId() is used directly as an index
            // into firstCategoryList and fragments.
            if (!list.contains(v.getId())){
                list.add(v.getId());
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment fragment= fragmentManager.findFragmentByTag("tag" + v.getId());
            // When no fragment is found under that tag, a new ShoppingRightType is built from the
            // tapped category's name, id and picture and added in this same transaction.
            if (fragment==null){
                ShoppingRightType fragment_rllx = new ShoppingRightType();
                Bundle bundle = new Bundle();
                bundle.putString("cityName", cityName);
                bundle.putString("tag_typeName", firstCategoryList.get(v.getId()).getFirstCateName());
                bundle.putInt("tag_typeID", firstCategoryList.get(v.getId()).getFirstCateId());
                first_cate_Id = firstCategoryList.get(v.getId()).getFirstCateId();
                bundle.putString("titleUrl", firstCategoryList.get(v.getId()).getFirstIndexPic());
                fragment_rllx.setArguments(bundle);
                ft.add(R.id.fragment_shopping_type, fragment_rllx, v.getId()+"");
            }
            // Hides each fragment in fragments, then shows the one at the tapped index, all in one
            // commit.
            for (int i = 0; i < firstCategoryList.size(); i++) {
                ft.hide(fragments.get(i));
            }
            ft.show(fragments.get(v.getId()));
            ft.commit();
            changeTextColor(v.getId());
        }
    };

    private void showToolsView() {
        int count = firstCategoryList.size();
        LinearLayout tools = (LinearLayout) findViewById(R.id.tools);
        // 工具栏，有多少个条目 就有多少个textview
        toolsTextViews = new TextView[count];
        views = new View[count];
        // Cleared first because a city change calls this again with a new list.
        tools.removeAllViews();
        for (int i = 0; i < count; i++) {
            View child = inflater.inflate(R.layout.list_shopping_left_type_item, null);
            // The id is what lets the tap listener and changeTextColor map a tab back to its
            // category index.
            child.setId(i);
            child.setOnClickListener(toolsItemListener);
            TextView tv = (TextView) child.findViewById(R.id.text);
            tv.setText(firstCategoryList.get(i).getFirstCateName());
            tools.addView(child);
            toolsTextViews[i] = tv;
            views[i] = child;
        }
        // The first tab is highlighted by default; isEx may move the highlight afterwards.
        changeTextColor(0);
    }

    /**
     * 改变颜色
     */
    private void changeTextColor(int id) {
        // Every tab other than id is reset to transparent and gray, then tab id gets white and
        // dark text. For id 2 of 4 tabs, tabs 0, 1 and 3 are reset and tab 2 is highlighted.
        for (int i = 0; i < toolsTextViews.length; i++) {
            if (i != id) {
                toolsTextViews[i].setBackgroundResource(android.R.color.transparent);
                toolsTextViews[i].setTextColor(Color.parseColor("#666666"));
            }
        }
        toolsTextViews[id].setBackgroundResource(android.R.color.white);
        toolsTextViews[id].setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 改变位置
     */
    private void changeTextLocation(int i) {
        // Scrolls so the tab's center lines up with the scroll view's center. For a tab with top
        // 300 and height 60 in a view 400 high: 300 - 200 + 30 = 130.
        int y = views[i].getTop() - getScrollViewMiddle() + getViewheight(views[i]) / 2;
        toolsScrlllview.smoothScrollTo(0, y);
    }

    /**
     * 获取scrollview高度的一半
     */
    private int getScrollViewMiddle() {
        // Caches only a nonzero result; if measured before layout gives 0, it is recomputed on the
        // next call.
        if (scrollViewMiddle == 0) {
            scrollViewMiddle = getScrollViewheight() / 2;
        }
        return scrollViewMiddle;
    }

    /**
     * scrollview 的高度
     */
    private int getScrollViewheight() {
        if (scrllViewWidth == 0) {
            int bottom = toolsScrlllview.getBottom();
            int top = toolsScrlllview.getTop();
            scrllViewWidth = bottom - top;
        }
        return scrllViewWidth;
    }

    /**
     * 获取view的高度
     */
    private int getViewheight(View view) {
        return view.getBottom() - view.getTop();
    }

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Builds a ShoppingRightTypeFragment with the same arguments initFragment uses, with one page
     * per entry of firstCategoryList.
     */
    private class ShopAdapter extends FragmentPagerAdapter {
        public ShopAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return firstCategoryList.size();
        }

        @Override
        public Fragment getItem(int position) {
            ShoppingRightTypeFragment fragment_rllx = new ShoppingRightTypeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("cityName", cityName);
            bundle.putString("tag_typeName", firstCategoryList.get(position).getFirstCateName());
            bundle.putInt("tag_typeID", firstCategoryList.get(position).getFirstCateId());
            bundle.putString("titleUrl", firstCategoryList.get(position).getFirstIndexPic());
            fragment_rllx.setArguments(bundle);
            return fragment_rllx;
        }
    }

    /**
     * 获取所有类别
     */
    private void getShoppingFirstType() {
        ShoppingTypeJson json = new ShoppingTypeJson("mall", cityName);
        onCreateDialog(null, 2);
        // Both completeRequest and requestError dismiss lodingDialog, so the loading state ends on
        // either outcome.
        HttpRequestHelper.startRequest(json, URLManger.getShoppingFirstType(), new IHttpInvokeListener() {
            @SuppressLint("InflateParams")
            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream baos) {
                lodingDialog.dismiss();
                // An empty body does nothing further, and the current tabs and fragments stay as
                // they are.
                if (!TextUtils.isEmpty(baos.toString())) {
                    ShoppingFirstType shoppingFirstType = new Gson().fromJson(baos.toString(), ShoppingFirstType.class);
                    ShoppingFirstType.MessageEntity message = shoppingFirstType.getMessage();
                    // Only resultCode 200 replaces the categories; any other code just logs
                    // resultMessage.
                    if (message.getResultCode() == 200) {
                        firstCategoryList.clear();
                        firstCategoryList = message.getData().getFirstCategoryList();
                        // showToolsView must run before initFragment, because isEx calls
                        // changeTextColor, which reads toolsTextViews.
                        showToolsView();
                        initFragment();
                    } else {
                        MusicLog.printLog(TAG, message.getResultMessage());
                    }
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
            }

            @Override
            public void startHttpRequest(BaseHttpRequest request, String message) {
            }

            @Override
            public void requestError(BaseHttpRequest request, String message) {
                lodingDialog.dismiss();
                MusicLog.printLog(TAG, message);
            }

        });

    }

    private void initFragment() {
        supportFragmentManager = getSupportFragmentManager();
        fragmentTransaction = supportFragmentManager.beginTransaction();
        // Old category fragments are removed in the same transaction that adds the new ones, so a
        // reload doesn't stack them in the container.
        for (Fragment old : fragments) {
            fragmentTransaction.remove(old);
        }
        fragments.clear();
        for (int i = 0; i < firstCategoryList.size(); i++) {
            ShoppingRightType fragment_rllx = new ShoppingRightType();
            Bundle bundle = new Bundle();
            bundle.putString("cityName", cityName);
            bundle.putString("tag_typeName", firstCategoryList.get(i).getFirstCateName());
            bundle.putInt("tag_typeID", firstCategoryList.get(i).getFirstCateId());
            bundle.putString("titleUrl", firstCategoryList.get(i).getFirstIndexPic());
            fragment_rllx.setArguments(bundle);
            fragments.add(fragment_rllx);
            // Each fragment is added hidden under the tag "tag" + i, matching its index in
            // fragments and its tab id.
            fragmentTransaction.add(R.id.fragment_shopping_type, fragment_rllx, "tag" + i).hide(fragment_rllx);
        }
        //tagKey为"1"且存在'家居购'类别时显示该类别, 否则显示第一条类别
        if (!TextUtils.equals(tagKey, "1") || !isEx()) {
            fragmentTransaction.show(fragments.get(0)).commit();
            first_cate_Id = firstCategoryList.get(0).getFirstCateId();
        }
        // Marks the first tab as opened.
        list.add(0);
    }

    /**
     * Expects the transaction opened by initFragment to be pending. On the first category named
     * 家居购 it shows that fragment, commits, highlights that tab and returns true; with no match it
     * returns false and commits nothing.
     */
    public Boolean isEx() {
        for (int i=0; i<firstCategoryList.size(); i++) {
            if (TextUtils.equals(firstCategoryList.get(i).getFirstCateName(), "家居购")) {
                fragmentTransaction.show(fragments.get(i)).commit();
                changeTextColor(i);
                //工具栏选中位置i
                return true;
            }
        }
        return false;
    }

    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {
        // The search text and the title bar's right icon both open SearchShoppingActivity.
        switch (v.getId()) {
            case R.id.tv_search_content:
            case R.id.leftback_rightbtn_iv:
                startActivity(SearchShoppingActivity.class);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 选择的城市区域改变时,更新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopLocationEventbus event) {
        // The event's own contents are not read; the city comes from shared preferences. The same
        // city is ignored, and a different one triggers a full reload of tabs and fragments.
        InfoSharedPreferences sharepre = InfoSharedPreferences.getSharedPreferences(this);
        String city = sharepre.getGroupPurchaseSelectCity();
        if (!TextUtils.equals(this.cityName, city)) {
            this.cityName = city;
            getShoppingFirstType();
        }
    }
}
