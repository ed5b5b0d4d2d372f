/*
 * Shows delivery-product search results in a list fed by an HTTP request. onStart reads the search
 * text from the arguments, sets the refresh listeners, makes the footer and loads page 1; a pull
 * refresh resets to page 1 and a push load advances pageNo before calling initData. initData's
 * callback stops both spinners, then either replaces (page 1) or appends to listData, shows the
 * empty view for an empty first page, and creates or refreshes the adapter through initAdapter.
 * listData is shared with the adapter, so it is changed in place and never reassigned.
 */
package com.talberix.xkfriendclient.activity.search;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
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
import com.talberix.xkfriendclient.dispatch.DistributionProductActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery product search results, with pull to refresh and push to load more. pageNo holds the
 * last page asked for; a later page that fails is stepped back.
 */
public class SearchDispatchFragment extends Fragment
        implements SuperSwipeRefreshLayout.OnPushLoadMoreListener,
        SuperSwipeRefreshLayout.OnPullRefreshListener {

    private RecyclerView recycleView;
    /**
     * Looked up in onCreateView; onStart uses it, which works because the fragment lifecycle runs
     * onCreateView before onStart.
     */
    private SuperSwipeRefreshLayout refreshView;
    /**
     * Created by creatFootView during onStart; the push callbacks use it, so they depend on
     * onStart having run.
     */
    private RefreshView footView;
    private RelativeLayout emptyView;

    /**
     * Built once, on the first call to initAdapter; later calls only notify it of changes.
     */
    private CommonAdapter<SearchServiceBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity> commonAdapter;

    /**
     * Backs the adapter directly: page 1 clears it and each non-empty later page appends, so rows
     * stay in request order.
     */
    private List<SearchServiceBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity> listData = new ArrayList<>();
    private String search;
    /**
     * 1-based page sent with each request; onRefresh and onStart reset it to 1.
     */
    private int pageNo = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_shop_fragment, container, false);
        recycleView = (RecyclerView) rootView.findViewById(R.id.recycle_search_shop_fragment);
        refreshView = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.super_refresh_search_shop_fragment);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.rl_no_data_view);
        return rootView;
    }

    /**
     * 产生底部刷新视图
     */
    private void creatFootView() {
        // Reused across onStart calls, so returning to the fragment sets the same footer again
        // instead of building a new one.
        if (footView == null) {
            footView = new RefreshView(getActivity());
        }
        refreshView.setFooterView(footView.getRootView());
    }

    private void initAdapter() {
        // The first call sets up the layout manager, divider and adapter; repeating it would add
        // another item decoration each time.
        if (commonAdapter == null) {
            recycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recycleView.addItemDecoration(new MyDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            commonAdapter = new CommonAdapter<SearchServiceBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity>(getActivity(),
                    R.layout.item_search_dispatch_fragment, listData) {
                // Binds one result row; the entity is final so the click listener below can
                // capture it.
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder,
                                       final SearchServiceBean.MessageIndexEntity.DataIndexEntity.SearchResultsIndexEntity
                                               searchResultsIndexEntity, int position) {
                    // The order count is joined to a fixed suffix, e.g. 12 gives "12人已买".
                    holder.setText(R.id.tv_buy_count_item_search_product,
                            searchResultsIndexEntity.orderCount+"人已买");
                    ImageView imageView = (ImageView) holder.getView(R.id.productImage_item_search_dispatch);
                    GlideUtils.load(getActivity(), imageView, searchResultsIndexEntity.indexPicThumb,
                            R.drawable.search_shop_no_product);
                    holder.setText(R.id.productName_item_search_dispatch, searchResultsIndexEntity.title);
                    // Appending an empty string turns the price into its default string form.
                    holder.setText(R.id.productPrice_item_search_dispatch, searchResultsIndexEntity.nowPrice + "");
                    float oldPrice = searchResultsIndexEntity.oldPrice;

                    // String.valueOf on a float gives its plain Java form, e.g. 20f shows as
                    // "20.0", with no currency formatting.
                    SpannableString spannableString = new SpannableString(String.valueOf(oldPrice));

                    StrikethroughSpan span = new StrikethroughSpan();
                    // The strike-through covers the whole text, from index 0 to its length.
                    spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ((TextView) holder.getView(R.id.tv_old_price_item_search_dispatch))
                            .setText(spannableString);


                    // Only this bottom area opens the product, not the whole row.
                    holder.setOnClickListener(R.id.pl_bottom_item_search_dispatch, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), DistributionProductActivity.class);
                            // The cast stores the extra as a long, so the receiving activity has
                            // to read it as a long.
                            intent.putExtra("productId",  (long)searchResultsIndexEntity.productId);
                            startActivity(intent);
                        }
                    });
                }
            };
            recycleView.setAdapter(commonAdapter);
        } else {
            // The adapter already holds listData, so notifying it is enough once listData has
            // changed.
            commonAdapter.notifyDataSetChanged();
        }
    }


    private void initData(String search) {

        String url = URLManger.getSearchIndexUrl();

        // The request carries the search text, the fixed kind "Dispatch" and the current pageNo,
        // so pageNo must be set before this call.
        OkHttpUtils.requestCache(new SearchIndexRequest(search,"Dispatch",pageNo), url, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult responseResult) {
                // Both spinners are stopped first, whatever the outcome.
                refreshView.setLoadMore(false);
                refreshView.setRefreshing(false);
                // An incomplete response only steps a later page back; the list and empty view
                // stay as they were.
                if (responseResult.isComplete()) {
                    if (responseResult.getCode() == 200) {
                        SearchServiceBean searchServiceBean = JSON.parseObject(responseResult.getResult(), SearchServiceBean.class);

                        if (searchServiceBean!=null&&searchServiceBean.message!=null
                                &&searchServiceBean.message.data!=null
                                &&searchServiceBean.message.data.searchResults!=null) {
                            if (searchServiceBean.message.data.searchResults.size() > 0) {

                                // Page 1 replaces the old rows and brings the list back if the
                                // empty view was showing; later pages append.
                                if(pageNo==1){
                                    listData.clear();
                                    refreshView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                }
                                listData.addAll(searchServiceBean.message.data.searchResults);
                                initAdapter();
                            } else {
                                // On a later page the existing rows stay and a toast reports no
                                // more items; on page 1 the empty view replaces the list.
                                if (pageNo > 1) {
                                    ToastManger.showToastInUiThread(getActivity(), "没有更多快送商品");
                                    initAdapter();
                                } else {
                                    refreshView.setVisibility(View.INVISIBLE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        }else{
                            // Missing data is handled like an empty result, but without the toast,
                            // and a later page steps pageNo back.
                            if (pageNo > 1) {
                               pageNo--;
                               initAdapter();
                            } else {
                                refreshView.setVisibility(View.INVISIBLE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }else{
                        // Any code other than 200 steps a later page back, e.g. a failed page 3
                        // sets pageNo to 2, so the next push asks for page 3 again.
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
        });
    }

    @Override
    public void onPullEnable(boolean b) {

    }

    @Override
    public void onPullDistance(int i) {

    }

    /**
     * pageNo rises before the request; a failed or incomplete page steps it back.
     */
    @Override
    public void onLoadMore() {
        footView.setTitle("正在加载……");
        pageNo++;
        initData(search);
    }

    @Override
    public void onPushDistance(int i) {
        // RefreshView turns the push distance into a rotation value for the footer.
        footView.setRotation(footView.getRotationValue(i));

    }

    @Override
    public void onPushEnable(boolean b) {
        // The footer prompt is switched by b each time the push state changes.
        if (b) {
            footView.setTitle("松开加载更多");
        } else {
            footView.setTitle("上拉加载");
        }
    }

    @Override
    public void onRefresh() {
        // Reset before initData, so the request asks for page 1 and the callback clears listData.
        pageNo = 1;
        initData(search);
    }

    /**
     * Runs on every start, so returning to the fragment reloads from page 1.
     * Arguments must be set, with the text under "search".
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshView.setOnPullRefreshListener(this);
        refreshView.setOnPushLoadMoreListener(this);
        Bundle args = getArguments();
        search = args.getString("search");

        // The footer must exist before any push callback uses footView.
        creatFootView();
        pageNo = 1;
        initData(search);
    }


}
