/*
 * Shows the results of one search as a row of tabs, each tab swapping a fragment inside one shared
 * FrameLayout. onCreate fills list with four or two tab labels, depending on the from extra.
 * initView then builds the tab adapter and sizes the cursor from the screen width divided by the
 * tab count. initFragment shows the product fragment first. A tab click recolours the labels,
 * slides the cursor from mCurrentTab to the new tab, and calls switchFragment, which creates a
 * missing fragment on demand and hides all the others. Every fragment receives the search text
 * through the one shared bundle.
 */
package com.talberix.xkfriendclient.activity.search;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.util.Util;
import com.talberix.xkfriendclient.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchIndexActivity extends BaseActivity {
    private static final String TAG = "SearchIndexActivity";
    /**
     * The tab label currently drawn in the highlight colour; it is turned grey when another tab is
     * picked.
     */
    private TextView viewll;
    /**
     * Width in pixels of one tab, the screen width divided by the tab count; the cursor animation
     * moves in multiples of it.
     */
    private int widthCursor;
    private ImageView mCursor;
    private RecyclerView recycle;
    /**
     * Indexed by tab position to set type on a click, and holds four names even when only two tabs
     * are shown.
     */
    private String[] strings = {"Product", "Shop", "Service", "Dispatch"};

    private ArrayList<Integer> vId = new ArrayList<>();
    private ArrayList<String> list = new ArrayList<>();


    /**
     * Position of the last clicked tab, -1 until the first click; while it is -1 the adapter
     * highlights position 0 on bind.
     */
    private int index = -1;
    /**
     * One Bundle is shared as arguments by every fragment created here, carrying the search text
     * under the key search.
     */
    private Bundle bundle;
   
    private SearchProductFragment productFragment;
    private SearchShopFragment shopFragment;
    private SearchServiceFragment serviceFragment;
    private SearchDispatchFragment dispatchFragment;
    private FrameLayout fgLayout;
    /**
     * Tab the cursor currently sits under; it starts at 0 to match the product fragment shown
     * first.
     */
    private int mCurrentTab;
    private String searchText;
    private TextView searchContext;
    private String type;
    private String content;
    private TextView search;
    private EditText et_content;

    private void initAdapter() {
        recycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycle.setAdapter(new CommonAdapter<String>(this, R.layout.item_search_index, list) {

            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String o, int position) {

                final TextView tv = (TextView) holder.getView(R.id.tv_item_search_index);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                //设置宽
                layoutParams.width = FriendApplication.mScreenWidth / list.size();
                // For example, a 1080 px screen with four tabs gives each label 270 px, and with
                // two tabs 540 px.
                tv.setLayoutParams(layoutParams);
                tv.setText(list.get(position));

                // Before any click, binding position 0 highlights it and stores it in viewll, so
                // the first click can turn it grey.
                if (index == -1 && position == 0) {

                    tv.setTextColor(Color.parseColor("#ff6600"));
                    viewll = tv;

                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "onClick: " + index + "/:" + position);
                        // type is set even when the same tab is clicked again, because this runs
                        // before the early return.
                        type = strings[position];
                        if (index == position) {
                            return;
                        }

                        if (viewll != null) {
                            viewll.setTextColor(Color.parseColor("#666666"));
                        }
                        tv.setTextColor(Color.parseColor("#ff6600"));
                        viewll = tv;
                        // index is updated before switching, so a second click on this tab returns
                        // early.
                        index = position;
                        switchFragment(position);

                    }
                });

            }
        });


    }

    private void initFragment() {
        // Reads the query from the search extra, shows it in the header and hands it to the first
        // fragment through the shared bundle.
        bundle = new Bundle();
        productFragment = new SearchProductFragment();
        searchText = getIntent().getStringExtra("search");
        searchContext.setText(searchText);
        bundle.putString("search", searchText);
        productFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments restored after recreation are not tracked by the fields, so drop them here.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment fragment : restored) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
        }
        // The removal of restored fragments and the addition of the product fragment commit
        // together, so afterwards only this fragment is in the container.
        transaction.add(R.id.frame_search_index, productFragment).show(productFragment).commit();
    }

    private void initView() {
        mCursor = (ImageView) findViewById(R.id.iv_indictaion_search_index);
        fgLayout = (FrameLayout) findViewById(R.id.frame_search_index);
        recycle = (RecyclerView) findViewById(R.id.rl_search_index);
        searchContext = (TextView) findViewById(R.id.search_content_index_activity);
        findViewById(R.id.rl_back_search_index).setOnClickListener(this);
        initAdapter();
        // Dividing by list.size() needs list filled first, which onCreate does before it calls
        // initView.
        widthCursor = FriendApplication.mScreenWidth / list.size();
        // The cursor is 10 dp narrower than a tab, so it sits inside the tab's width.
        mCursor.getLayoutParams().width = FriendApplication.mScreenWidth / list.size() - Util.dip2px(this, 10);
    }


    private void switchFragment(int position) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Animates from the old tab's offset to the new one: with widthCursor 270, going from tab
        // 0 to tab 2 slides from 0 to 540 px. mCurrentTab is updated only after the start offset
        // is read.
        TranslateAnimation translateAnimation = new TranslateAnimation(widthCursor * mCurrentTab, widthCursor * position, 0, 0);
        mCurrentTab = position;
        // Keeps the cursor at the end offset after the animation, because its layout position
        // never changes.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300);
        mCursor.startAnimation(translateAnimation);

        // Refreshes the shared bundle before any new fragment receives it as arguments.
        bundle.putString("search", searchText);

        switch (position) {
            case 0:
                // productFragment is already set by initFragment, so this case normally only hides
                // the others and shows it.
                if (productFragment == null) {

                    productFragment = new SearchProductFragment();
                    transaction.add(R.id.frame_search_index, productFragment);
                    productFragment.setArguments(bundle);

                }
                hideFragment(transaction, position);

                break;
            case 1:
                if (shopFragment == null) {

                    shopFragment = new SearchShopFragment();
                    shopFragment.setArguments(bundle);
                    transaction.add(R.id.frame_search_index, shopFragment);

                }
                hideFragment(transaction, position);

                break;
            // Position 2 opens the dispatch fragment and position 3 the service fragment.
            case 2:
                if (dispatchFragment == null) {

                    dispatchFragment = new SearchDispatchFragment();
                    dispatchFragment.setArguments(bundle);
                    transaction.add(R.id.frame_search_index, dispatchFragment);

                }
                hideFragment(transaction, position);

                break;
            case 3:
                if (serviceFragment == null) {

                    serviceFragment = new SearchServiceFragment();
                    serviceFragment.setArguments(bundle);
                    transaction.add(R.id.frame_search_index, serviceFragment);

                }
                hideFragment(transaction, position);

                break;
            default:
                break;
        }



    }

    //隐藏所有Fragment
    public void hideFragment(FragmentTransaction transaction, int position) {

        // Hides every fragment created so far, then shows the one for position. The transaction is
        // committed only inside the switch below, so the fragment for positions 0 to 3 must
        // already exist.
        if (productFragment != null) {
            transaction.hide(productFragment);
        }
        if (shopFragment != null) {
            transaction.hide(shopFragment);
        }
        if (serviceFragment != null) {
            transaction.hide(serviceFragment);
        }
        if (dispatchFragment != null) {
            transaction.hide(dispatchFragment);
        }
        switch (position) {
            case 0:
                transaction.show(productFragment).commit();
                break;
            case 1:
                transaction.show(shopFragment).commit();
                break;
            case 2:
                transaction.show(dispatchFragment).commit();
                break;
            case 3:
                transaction.show(serviceFragment).commit();
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_index_activity);

        // A missing from extra reads as 0 and gives the four-tab set; any other value gives two
        // tabs, so only positions 0 and 1 can be clicked.
        int from = getIntent().getIntExtra("from", 0);
        if (from == 0) {
            list.clear();
            list.add("商品");
            list.add("店铺");

            list.add("快送");

            list.add("服务");
        } else {
            list.clear();
            list.add("商品");
            list.add("店铺");
        }

        // initView must run first: it finds searchContext, which initFragment writes the query
        // into.
        initView();
        initFragment();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back_search_index:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SearchIndexFirstActivity does not check this code; it reloads its history on any return.
        setResult(3001);
    }
}
