/*
 * Shows a paged list of product search results for the keyword passed in the fragment arguments
 * under "search". onStart reads the keyword, registers this fragment as the pull-refresh and
 * push-load-more listener, attaches the footer and requests page 1. initData sends a "Product"
 * search for the current pageNo, and its callback hands the response to parseData, which fills
 * listData and creates or refreshes the adapter through initAdapter. pageNo is the shared state:
 * refresh and start reset it to 1, load-more raises it before requesting, and a failed later page
 * lowers it again.
 */
package com.talberix.xkfriendclient.activity.search;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.bean.ResponseResult;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.util.GlideUtils;
import com.talberix.util.ToastManger;
import com.talberix.widget.refresh.RefreshView;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.activity.recycleview.MyDecoration;
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchProductFragment extends Fragment implements SuperSwipeRefreshLayout.OnPushLoadMoreListener, SuperSwipeRefreshLayout.OnPullRefreshListener {
    private static final String TAG = "SearchProductFragment";
    private RecyclerView recycleView;
    /**
     * Accumulates the rows of every loaded page; the adapter is built on this same list, so
     * clearing or appending here followed by notifyDataSetChanged is what updates the screen.
     */
    private ArrayList<SearchServiceBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity> listData = new ArrayList<>();
    private SuperSwipeRefreshLayout refreshView;
    private CommonAdapter<SearchServiceBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity> searchResultsIndexEntityCommonAdapter;
    private RelativeLayout emptyView;
    private String search;
    private RefreshView footView;
    /**
     * One-based page index sent with each request, so it must already hold the wanted page when
     * initData runs.
     */
    private int pageNo = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: " + "创建");
        View inflate = inflater.inflate(R.layout.search_shop_fragment, container, false);
        recycleView = (RecyclerView) inflate.findViewById(R.id.recycle_search_shop_fragment);
        refreshView = (SuperSwipeRefreshLayout) inflate.findViewById(R.id.super_refresh_search_shop_fragment);
        emptyView = (RelativeLayout) inflate.findViewById(R.id.rl_no_data_view);
        return inflate;
    }

    /**
     * The first call sets up the layout manager, one divider decoration and the adapter; later
     * calls only notify, so the decoration is never added twice. It needs recycleView, so it only
     * works after onCreateView.
     */
    private void initAdapter() {
        if (searchResultsIndexEntityCommonAdapter == null) {
            recycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            MyDecoration mySearchDecoration = new MyDecoration(getActivity(), 1);
            recycleView.addItemDecoration(mySearchDecoration);
            searchResultsIndexEntityCommonAdapter = new CommonAdapter<SearchServiceBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity>(getActivity(), R.layout.item_search_product_fragment, listData) {
                @Override
                protected void convert(ViewHolder holder, final SearchServiceBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity item, int position) {
                    //显示几人已买
                    holder.setText(R.id.tv_buy_count_item_search_product, item.orderCount + "人已买");
                    //显示商品名字
                    holder.setText(R.id.productName_item_search_product, item.title);
                    //显示商品价格
                    holder.setText(R.id.productPrice_item_search_product, item.nowPrice + "");
                    //加载商品图片
                    ImageView views = holder.getView(R.id.productImage_item_search_product);
                    GlideUtils.load(getActivity(), views, item.indexPicThumb, R.drawable.search_shop_no_product);
                    //设置老价格
                    TextView oldPrice = holder.getView(R.id.tv_old_price_item_search_product);
                    // The old price is shown as the float's string form with a strikethrough over
                    // all of it, e.g. 12.5f shows "12.5" and 10f shows "10.0".
                    float price = item.oldPrice;
                    String str = String.valueOf(price);
                    SpannableString spannableString = new SpannableString(str);
                    //添加删除线
                    spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    oldPrice.setText(spannableString);
                    //跳转至详情页面
                    holder.setOnClickListener(R.id.pl_bottom_item_search_product, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ShoppingInfoActivity.class);
                            // The int productId is cast so the extra is stored as a long value.
                            intent.putExtra("productId", (long) item.productId);
                            startActivity(intent);
                        }
                    });
                }
            };
            recycleView.setAdapter(searchResultsIndexEntityCommonAdapter);
        } else {
            searchResultsIndexEntityCommonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // The list is not cleared here; parseData clears it only when page 1 arrives with rows, so
        // the old rows stay visible until then.
        pageNo = 1;
        initData(search);
    }


    /**
     * 按关键字分页搜索，搜索类型为Product
     */
    private void initData(String name) {
        String url = URLManger.getSearchIndexUrl();
        SearchIndexRequest userChatMessageRequest = new SearchIndexRequest(name, "Product", pageNo);
        // Whichever action started the request, the callback stops both the load-more and refresh
        // indicators before parsing.
        OkHttpUtils.requestCache(userChatMessageRequest, url, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult result) {
                refreshView.setLoadMore(false);
                refreshView.setRefreshing(false);
                parseData(result);
            }
        });
    }

    /**
     * 解析数据
     *
     * @param result
     */
    private void parseData(ResponseResult result) {
        // Outcomes: rows found are shown, an empty page ends paging or shows the empty view, and a
        // null level, a non-200 code or an incomplete result is treated as a failed page.
        if (result.isComplete()) {
            int code = result.getCode();
            if (code == 200) {
                SearchServiceBean searchServiceBean = JSON.parseObject(result.getResult(), SearchServiceBean.class);
                if (searchServiceBean != null) {
                    SearchServiceBean.MessageIndexEntity message = searchServiceBean.message;
                    if (message != null) {
                        SearchServiceBean.MessageIndexEntity.DataIndexEntity data = message.data;
                        if (data != null) {
                            List<SearchServiceBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity> searchResults = data.searchResults;
                            if (searchResults != null) {
                                if (searchServiceBean.message.data.searchResults.size() > 0) {
                                    Log.d(TAG, "parseData: " + searchServiceBean.message.data.searchResults.size());
                                    // Page 1 replaces the list and swaps the empty view for the
                                    // list; later pages only append.
                                    if (pageNo == 1) {
                                        listData.clear();
                                        refreshView.setVisibility(View.VISIBLE);
                                        emptyView.setVisibility(View.GONE);
                                    }
                                    List<SearchServiceBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity> searchResults1 = searchServiceBean.message.data.searchResults;
                                    listData.addAll(searchResults1);
                                    initAdapter();
                                } else {
                                    // An empty later page keeps the loaded rows and tells the user
                                    // there are no more products; an empty first page hides the
                                    // list and shows the empty view.
                                    if (pageNo > 1) {
                                        ToastManger.showToastInUiThread(getActivity(), "没有更多商品");
                                        initAdapter();
                                    } else {
                                        refreshView.setVisibility(View.INVISIBLE);
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Returning here means the failure handling below is reached only
                                // when the bean, message, data or result list is null.
                                return;
                            }
                        }
                    }
                }
                //任一层数据为空时按解析失败处理
                if (pageNo > 1) {
                    // Stepping back lets the next load-more ask for the same page again, e.g. a
                    // failed page 3 leaves pageNo at 2 and the next push requests 3.
                    pageNo--;
                    initAdapter();
                } else {
                    refreshView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                Log.d(TAG, "parseData: 解析有误");
            } else {
                Log.d(TAG, "parseData: 解析有误2");
                if (pageNo > 1) {
                    pageNo--;
                    initAdapter();
                } else {
                    refreshView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: " + "运行");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The arguments Bundle must be present; a missing "search" key yields a null keyword that
        // is still sent.
        Bundle arguments = getArguments();
        search = arguments.getString("search");
        refreshView.setOnPushLoadMoreListener(this);
        refreshView.setOnPullRefreshListener(this);
        //加载尾部布局
        creatFootView();
        // Every start resets to page 1 and searches again, so returning to this fragment reloads
        // the first page.
        pageNo = 1;
        initData(search);
    }

    /**
     * 创建尾部布局
     */
    private void creatFootView() {
        // The footer is created once and reused, but it is attached to the refresh layout again on
        // each start.
        if (footView == null) {
            footView = new RefreshView(getActivity());
        }
        //尾部布局
        refreshView.setFooterView(footView.getRootView());
    }

    @Override
    public void onPullDistance(int distance) {
    }

    @Override
    public void onPushDistance(int distance) {
        // The push distance is turned into a rotation of the footer by the footer's own mapping.
        footView.setRotation(footView.getRotationValue(distance));
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onPushEnable(boolean enable) {
        // The enable flag from the refresh layout picks between the two footer titles.
        if (enable) {
            footView.setTitle("松开加载更多");
        } else {
            footView.setTitle("上拉加载");
        }
    }

    @Override
    public void onLoadMore() {
        //开启动画效果
        footView.startAmination();
        // The page is raised before the request so initData asks for the next page; parseData
        // lowers it again if that page fails.
        pageNo++;
        footView.setTitle("正在加载……");
        initData(search);

    }
}
