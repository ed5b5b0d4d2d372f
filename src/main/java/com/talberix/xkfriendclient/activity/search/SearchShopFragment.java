/*
 * Shows shop search results in a paged list with pull-to-refresh and push-to-load-more. onStart
 * reads the search text, registers this fragment as both listeners of the refresh layout and
 * requests page 1. Every request goes through initData, whose callback replaces or extends
 * listData and then either builds the adapter or refreshes it. The adapter picks one of two row
 * delegates by whether a shop's productList is empty, and taps open activities chosen by
 * businessType or product type. pageNo is shared state: onLoadMore raises it before requesting,
 * onStart and onRefresh reset it to 1, and a failed later page steps it back.
 */
package com.talberix.xkfriendclient.activity.search;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.ResponseResult;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.util.GlideUtils;
import com.talberix.util.ToastManger;
import com.talberix.widget.refresh.RefreshView;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceDetail;
import com.talberix.xkfriendclient.activity.recycleview.MyDecoration;
import com.talberix.xkfriendclient.dispatch.DistributionProductActivity;
import com.talberix.xkfriendclient.dispatch.DistributionShopActivity;
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity;
import com.talberix.xkfriendclient.shopping.ShoppingShopListActivity;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchShopFragment extends Fragment implements SuperSwipeRefreshLayout.OnPushLoadMoreListener, SuperSwipeRefreshLayout.OnPullRefreshListener {
    private static final String TAG = "SearchProductFragment";
    private RecyclerView recycleView;
    /**
     * The same list object is passed to the adapter constructor and is only ever cleared or
     * appended to, never replaced, so notifyDataSetChanged in initAdapter sees the new rows.
     */
    private List<SearchShopBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity> listData = new ArrayList<>();
    private MultiItemTypeAdapter<SearchShopBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity> multiItemTypeAdapter;
    private SuperSwipeRefreshLayout refreshView;
    private RefreshView footView;
    private RelativeLayout emptyView;
    private String search;
    private FragmentActivity activity;
    /**
     * One-based page index sent with each request; in the callback, 1 means the list is replaced
     * and anything above 1 means results are appended.
     */
    private int pageNo = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container itself.
        View view = inflater.inflate(R.layout.search_shop_fragment, container, false);
        recycleView = (RecyclerView) view.findViewById(R.id.recycle_search_shop_fragment);
        refreshView = (SuperSwipeRefreshLayout) view.findViewById(R.id.super_refresh_search_shop_fragment);
        emptyView = (RelativeLayout) view.findViewById(R.id.rl_no_data_view);
        return view;
    }

    /**
     * The footer is created only once, so a later onStart reuses the same RefreshView, but it is
     * handed to the refresh layout again on every call.
     */
    private void creatFootView() {
        if (footView == null) {
            footView = new RefreshView(getActivity());
        };
        refreshView.setFooterView(footView.getRootView());
    }

    /**
     * The first call wires the layout manager, divider decoration, both delegates and the adapter;
     * later calls only notify. This keeps the decoration from being added more than once, and it
     * needs recycleView, so it may only run after onCreateView.
     */
    private void initAdapter() {
        if (multiItemTypeAdapter == null) {
            recycleView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
            multiItemTypeAdapter = new MultiItemTypeAdapter<SearchShopBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity>(getActivity(), listData);
            MyDecoration itemDecoration = new MyDecoration(getActivity(), OrientationHelper.VERTICAL);
            recycleView.addItemDecoration(itemDecoration);
            // The two delegates' isForViewType tests are exact complements (null or empty
            // productList against a non-empty one), so each row matches exactly one delegate.
            multiItemTypeAdapter.addItemViewDelegate(new ShopNoEmpty());
            multiItemTypeAdapter.addItemViewDelegate(new ShopDataView());
            recycleView.setAdapter(multiItemTypeAdapter);
        } else {
            multiItemTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        footView.startAmination();
        footView.setTitle("正在加载……");
        pageNo++;
        initData(search);
    }

    @Override
    public void onPushDistance(int distance) {
        footView.setRotation(footView.getRotationValue(distance));
    }

    @Override
    public void onPushEnable(boolean enable) {
        // The footer title switches between a release prompt and a pull prompt depending on
        // whether releasing now would trigger onLoadMore.
        if (enable) {
            footView.setTitle("松开加载更多");
        } else {
            footView.setTitle("上拉加载");
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        initData(search);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }
    /**
     * Row for a shop with no products: only the logo and name are bound, and no click listener is
     * set on it here.
     */
    public class ShopNoEmpty implements ItemViewDelegate<SearchShopBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_search_no_shop_fragment;
        }

        @Override
        public boolean isForViewType(SearchShopBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity item, int position) {
            List<SearchShopBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity.ProductListIndexEntity> productList = item.productList;
            return productList == null || productList.size() == 0;
        }

        @Override
        public void convert(ViewHolder holder, SearchShopBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity resultsIndexEntity, int position) {
            ImageView imageView_shop = (ImageView) holder.getView(R.id.iv_image_shop_item_shop_fragment);
            // The drawable is passed as the image shown when the logo cannot be loaded or is
            // missing.
            GlideUtils.load(getActivity(), imageView_shop, resultsIndexEntity.logo, com.talberix.R.drawable.search_shop_no_product);
            holder.setText(R.id.tv_shop_item_search_shop_fragment, resultsIndexEntity.businessName);
        }
    }

    /**
     * Row for a shop with at least one product, showing up to three product previews plus the shop
     * header.
     */
    public class ShopDataView implements ItemViewDelegate<SearchShopBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_search_shop_fragment;
        }

        @Override
        public boolean isForViewType(SearchShopBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity item, int position) {
            List<SearchShopBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity.ProductListIndexEntity> productList = item.productList;
            return productList != null && productList.size() > 0;
        }

        @Override
        public void convert(ViewHolder holder, final SearchShopBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity resultsIndexEntity, int position) {
            holder.setText(R.id.tv_shop_item_search_shop_fragment, resultsIndexEntity.businessName);
            LinearLayout linearLayout_one = (LinearLayout) holder.getView(R.id.ll1_item_search_shop_fragment);
            LinearLayout linearLayout_two = (LinearLayout) holder.getView(R.id.ll2_item_search_shop_fragment);
            LinearLayout linearLayout_three = (LinearLayout) holder.getView(R.id.ll3_item_search_shop_fragment);
            ImageView imageView_shop = (ImageView) holder.getView(R.id.iv_image_shop_item_shop_fragment);
            LinearLayout rl_info_layout = (LinearLayout) holder.getView(R.id.ll_bottom_item_search_shop_fragment);
            GlideUtils.load(getActivity(), imageView_shop, resultsIndexEntity.logo, com.talberix.R.drawable.search_shop_no_product);
            List<SearchShopBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity.ProductListIndexEntity> productList = resultsIndexEntity.productList;
            if (productList != null && productList.size() > 0) {
                // Slots two and three are made visible before the branches because row views are
                // recycled, and an earlier binding with one product may have hidden them.
                linearLayout_two.setVisibility(View.VISIBLE);
                linearLayout_three.setVisibility(View.VISIBLE);
                // Only lists of exactly one, two or three products are filled in; each branch
                // checks its last element for null. For other sizes the slots stay visible and no
                // product text or image is set here.
                if (resultsIndexEntity.productList.size() == 1 && resultsIndexEntity.productList.get(0) != null) {
                    ImageView imageView_one = (ImageView) holder.getView(R.id.iv1_item_search_shop_fragment);
                    holder.setText(R.id.tv1_price_item_search_shop_fragment, "￥" + resultsIndexEntity.productList.get(0).nowPrice);
                    holder.setText(R.id.tv1_title_item_search_shop_fragment, resultsIndexEntity.productList.get(0).title);
                    GlideUtils.loadBounce(getActivity(), imageView_one, resultsIndexEntity.productList.get(0).indexPicThumb, com.talberix.R.drawable.search_shop_no_product, 5);
                    Log.d(TAG, "convert: 数据1");
                    // INVISIBLE rather than GONE keeps the space these slots take in the layout.
                    linearLayout_two.setVisibility(View.INVISIBLE);
                    linearLayout_three.setVisibility(View.INVISIBLE);
                    // The listener reads the product from the captured resultsIndexEntity at click
                    // time; binding the holder again replaces the listener, so a recycled row
                    // opens the product it currently shows.
                    linearLayout_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int productId = resultsIndexEntity.productList.get(0).productId;
                            int type = resultsIndexEntity.productList.get(0).type;
                            startProduct(type,productId);
                        }
                    });
                } else if (resultsIndexEntity.productList.size() == 2 && resultsIndexEntity.productList.get(1) != null) {
                    ImageView imageView_one = (ImageView) holder.getView(R.id.iv1_item_search_shop_fragment);
                    holder.setText(R.id.tv1_price_item_search_shop_fragment, "￥" + resultsIndexEntity.productList.get(0).nowPrice);
                    holder.setText(R.id.tv1_title_item_search_shop_fragment, resultsIndexEntity.productList.get(0).title);
                    GlideUtils.loadBounce(getActivity(), imageView_one, resultsIndexEntity.productList.get(0).indexPicThumb, com.talberix.R.drawable.search_shop_no_product, 5);
                    ImageView imageView_two = (ImageView) holder.getView(R.id.iv2_item_search_shop_fragment);
                    holder.setText(R.id.tv2_price_item_search_shop_fragment, "￥" + resultsIndexEntity.productList.get(1).nowPrice);
                    holder.setText(R.id.tv2_title_item_search_shop_fragment, resultsIndexEntity.productList.get(1).title);
                    GlideUtils.loadBounce(getActivity(), imageView_two, resultsIndexEntity.productList.get(1).indexPicThumb, com.talberix.R.drawable.search_shop_no_product, 5);
                    Log.d(TAG, "convert: 数据2");
                    // With two products each of the first two slots gets its own listener, and the
                    // third slot is hidden below.
                    linearLayout_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int productId = resultsIndexEntity.productList.get(0).productId;
                            int type = resultsIndexEntity.productList.get(0).type;
                            startProduct(type,productId);
                        }
                    });
                    linearLayout_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int productId = resultsIndexEntity.productList.get(1).productId;
                            int type = resultsIndexEntity.productList.get(1).type;
                            startProduct(type,productId);
                        }
                    });
                    linearLayout_three.setVisibility(View.INVISIBLE);
                } else if (resultsIndexEntity.productList.size() == 3 && resultsIndexEntity.productList.get(2) != null) {
                    ImageView imageView_one = (ImageView) holder.getView(R.id.iv1_item_search_shop_fragment);
                    holder.setText(R.id.tv1_price_item_search_shop_fragment, "￥" + resultsIndexEntity.productList.get(0).nowPrice);
                    holder.setText(R.id.tv1_title_item_search_shop_fragment, resultsIndexEntity.productList.get(0).title);
                    GlideUtils.loadBounce(getActivity(), imageView_one, resultsIndexEntity.productList.get(0).indexPicThumb, com.talberix.R.drawable.search_shop_no_product, 5);
                    ImageView imageView_two = (ImageView) holder.getView(R.id.iv2_item_search_shop_fragment);
                    holder.setText(R.id.tv2_price_item_search_shop_fragment, "￥" + resultsIndexEntity.productList.get(1).nowPrice);
                    holder.setText(R.id.tv2_title_item_search_shop_fragment, resultsIndexEntity.productList.get(1).title);
                    GlideUtils.loadBounce(getActivity(), imageView_two, resultsIndexEntity.productList.get(1).indexPicThumb, com.talberix.R.drawable.search_shop_no_product, 5);
                    ImageView imageView_three = (ImageView) holder.getView(R.id.iv3_item_search_shop_fragment);
                    holder.setText(R.id.tv3_price_item_search_shop_fragment, "￥" + resultsIndexEntity.productList.get(2).nowPrice);
                    holder.setText(R.id.tv3_title_item_search_shop_fragment, resultsIndexEntity.productList.get(2).title);
                    GlideUtils.loadBounce(getActivity(), imageView_three, resultsIndexEntity.productList.get(2).indexPicThumb, com.talberix.R.drawable.search_shop_no_product, 5);
                    Log.d(TAG, "convert: 数据3");
                    // With three products every slot gets a listener opening its product through
                    // startProduct.
                    linearLayout_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int productId = resultsIndexEntity.productList.get(0).productId;
                            int type = resultsIndexEntity.productList.get(0).type;
                            startProduct(type,productId);
                        }
                    });
                    linearLayout_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int productId = resultsIndexEntity.productList.get(1).productId;
                            int type = resultsIndexEntity.productList.get(1).type;
                            startProduct(type,productId);
                        }
                    });
                    linearLayout_three.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int productId = resultsIndexEntity.productList.get(2).productId;
                            int type = resultsIndexEntity.productList.get(2).type;
                            startProduct(type,productId);
                        }
                    });
                }
            }
            // A tap on the shop header dispatches on businessType: 4 opens the distribution shop
            // and 5 the mall shop list, both with businessId under different extra keys. Any other
            // value opens nothing.
            holder.setOnClickListener(R.id.rl_shop_item_search_shop_fragment, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int businessType = resultsIndexEntity.businessType;
                    Intent intent = new Intent();
                    switch (businessType) {
                        case 4://分销
                            intent.setClass(getActivity(), DistributionShopActivity.class);
                            intent.putExtra("businessId", resultsIndexEntity.businessId);
                            startActivity(intent);
                            break;
                        case 5:// 商城
                            intent.setClass(getActivity(), ShoppingShopListActivity.class);
                            intent.putExtra("bussinessId", resultsIndexEntity.businessId);
                            startActivity(intent);
                            break;
                        case 6:
                            return;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * dataType carries the search text. The request always searches type "Shop" with the current
     * pageNo, and the callback settles both the list and pageNo.
     */
    private void initData(String dataType) {
        String url = URLManger.getSearchIndexUrl();
        SearchIndexRequest request = new SearchIndexRequest(dataType, "Shop",pageNo);
        OkHttpUtils.requestCache(request, url, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult rs) {
                // Both indicators are stopped first, whichever one started the request, so no
                // branch below can leave a spinner running.
                refreshView.setLoadMore(false);
                refreshView.setRefreshing(false);
                if (rs.isComplete()) {
                    if (rs.getCode() == 200) {
                        SearchShopBean searchIndexBean = JSON.parseObject(rs.getResult(), SearchShopBean.class);
                        // A null at any level of the parsed result, or an empty searchResults, is
                        // treated as no data.
                        if (searchIndexBean != null && searchIndexBean.message != null && searchIndexBean.message.data != null && searchIndexBean.message.data.searchResults != null && searchIndexBean.message.data.searchResults.size() > 0) {
                            // Page 1 clears old rows and restores the list view, which an earlier
                            // empty search may have hidden behind the empty view.
                            if (pageNo == 1) {
                                listData.clear();
                                refreshView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }
                            listData.addAll(searchIndexBean.message.data.searchResults);
                            initAdapter();
                        } else {
                            // An empty later page keeps its pageNo; e.g. if page 3 comes back
                            // empty, pageNo stays 3 and the next push asks for 4. The toast is
                            // posted through a helper that targets the UI thread.
                            if (pageNo > 1) {
                                ToastManger.showToastInUiThread(getActivity(), "没有更多店铺");
                                initAdapter();
                            } else {
                                // An empty first page hides the list and shows the empty view.
                                // listData is not cleared in this branch, so the old rows stay in
                                // the adapter behind the empty view.
                                refreshView.setVisibility(View.INVISIBLE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A non-200 code or an incomplete request is handled the same way as an
                        // empty result, except that no toast is shown and a later page steps
                        // pageNo back.
                        if (pageNo > 1) {
                            pageNo--;
                            initAdapter();
                        } else {
                            refreshView.setVisibility(View.INVISIBLE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A request that did not complete gets the same page rollback as a non-200
                    // code, again without a toast.
                    if (pageNo > 1) {
                        pageNo--;
                        initAdapter();
                    } else {
                        refreshView.setVisibility(View.INVISIBLE);
                        emptyView.setVisibility(View.VISIBLE);

                    }
                }
            }
        });
    }
    /**
     * Runs on every start of the fragment. It reads the search text from the arguments, which must
     * have been set, then registers both listeners and reloads from page 1.
     */
    @Override
    public void onStart() {
        super.onStart();
        search = getArguments().getString("search");
        refreshView.setOnPushLoadMoreListener(this);
        refreshView.setOnPullRefreshListener(this);
        // The footer must exist before any push callback runs, since onLoadMore, onPushDistance
        // and onPushEnable all dereference footView.
        creatFootView();
        pageNo = 1;
        initData(search);
        activity = getActivity();
    }

    /**
     * Types 1 to 3 return without navigating. Types 4 and 5 widen productId to long, while type 6
     * puts it as an int, so each target must read the extra with the matching type or it gets its
     * default.
     */
    private void startProduct(int type, int productId) {
        Intent intent = new Intent();
        switch (type) {
            case 1:
            case 2:
            case 3:
                return;
            case 4:
                intent.setClass(getActivity(), DistributionProductActivity.class);
                intent.putExtra("productId", (long)productId);
                break;
            case 5:
                intent.setClass(getActivity(), ShoppingInfoActivity.class);
                intent.putExtra("productId", (long)productId);
                break;
            case 6:
                // For type 6, a null login info sends the user to the login screen instead of the
                // detail page, and no product is opened afterwards.
                if (App.getUserLoginInfo() == null) {
                    // 如果为空，登陆。
                    intent.setClass(getActivity(), LoginNewActivity.class);
                    startActivity(intent);
                    return;
                }
                intent.setClass(getActivity(), LifeServiceDetail.class);
                // SINGLE_TOP reuses a LifeServiceDetail already on top of the task instead of
                // stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("productId", productId);
                break;
        }
        startActivity(intent);
    }
}
