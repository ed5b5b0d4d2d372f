/*
 * Shows paged neighbour search results from the server in a two-column staggered grid, with
 * pull-to-refresh and push-to-load-more. onCreateView reads the search name and type back from the
 * arguments and finds the views, then initView wires the refresh layout, the adapter and the first
 * request. getLinliList sends a LinliSearchRequestJson for page 1 or the stored pageIndex. Its
 * callback stops the matching indicator through stopLoading, then replaces or appends listData and
 * advances pageIndex. Tapping a result opens LinliOverViewActivity for that user.
 */
package com.talberix.xkfriendclient.linli.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.linli.activity.LinliOverViewActivity;
import com.talberix.xkfriendclient.linli.adapter.LinliUserAdapter;
import com.talberix.xkfriendclient.linli.httpjson.LinliSearchRequestJson;
import com.talberix.xkfriendclient.linli.listener.RecyclerViewItemClickListener;
import com.talberix.xkfriendclient.linli.model.LinLiDetail;
import com.talberix.xkfriendclient.linli.model.SearchLinLiJsonData;
import com.talberix.xkfriendclient.linli.util.RecyclerSpaceItemDecoration;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 搜索到的邻里search fragment
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LinliSearchFragment extends Fragment implements RecyclerViewItemClickListener {
    /*** 上拉下拉SwipeRefreshLayout*/
    private SuperSwipeRefreshLayout plrLayout;
    /*** 上拉view*/
    private TextView footerTv;
    /*** 进度*/
    private ProgressBar footerBar;
    /*** recyclerView*/
    private RecyclerView linliRecycler;
    /*** LinliUserAdapter*/
    private LinliUserAdapter mAdapter;
    /*** 当前页*/
    private int pageIndex = 1;
    /*** 每页条数*/
    private final int pageSize = 10;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private ArrayList<LinLiDetail> listData;
    /**
     * Empty-state view shown instead of plrLayout when page 1 returns no items.
     */
    private LinearLayout linliEmpty;

    /**
     * Set by the argument constructor, then replaced in onCreateView with the host activity; used
     * for inflating, toasts and the detail intent.
     */
    private Context context;
    /**
     * Search filters sent with every request, together with name below; both are read back from
     * the arguments in onCreateView.
     */
    int type;
    String name;

    public LinliSearchFragment() {
    }

    public LinliSearchFragment(Context context, String name, int type) {
        this.context = context;
        this.name = name;
        this.type = type;
        // Kept in the arguments so a fragment the system re-creates runs the same search.
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * These mode flags are passed as pullType. pullDown refreshes from page 1, and pullUp appends
     * the next page.
     */
    private int pullDown = 0;
    private int pullUp = 1;

    private View view;

    /**
     * Keeps the footer's progress bar and text view in fields because onLoadMore and onPushEnable
     * rewrite footerTv later, so this must run before those listeners fire and after context is
     * set.
     */
    private View createOtherFooterView() {
        View headView = LayoutInflater.from(context).inflate(R.layout.layout_refresh_footer, null);
        footerBar = (ProgressBar) headView.findViewById(R.id.footer_pb_view);
        footerTv = (TextView) headView.findViewById(R.id.footer_text_view);
        footerBar.setVisibility(View.GONE);
        footerTv.setText("上拉加载更多...");
        return headView;
    }

    /**
     * 获取邻里列表
     */
    private void getLinliList(final int pullType) {
	    // The page is fixed when the request is sent: a refresh always asks for page 1, a
	    // load-more asks for pageIndex. Example: after two pages have loaded pageIndex is 3, so a
	    // pull-up requests page 3 while a pull-down requests page 1 again.
	    final int page = pullDown == pullType ?1 : pageIndex;
        String url = URLManger.postsearchLinliTongUsedUrl();
        // Area name and vagId come from the user info held in App, so the search is limited to
        // that user's area.
        LinliSearchRequestJson request = new LinliSearchRequestJson(name, type,App.mUsrInfo.mAreaName, pageSize, page, App.mUsrInfo.mVagId);
        HttpRequestHelper.startRequest(request, url, new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest req, String reqUrl) {

            }

            @Override
            public void completeRequest(BaseHttpRequest req,
                                        ByteArrayOutputStream baos) {
                // The indicator is stopped first, so it ends before any of the result branches
                // run.
                stopLoading(pullType);
                CommonBase responseJsonEntity = JSON.parseObject(baos.toString(), CommonBase.class);
                // Only result code 200 counts as success; the data field is a JSON string that is
                // parsed a second time into SearchLinLiJsonData.
                if (responseJsonEntity.getMessage().getResultCode() == 200) {
                    SearchLinLiJsonData linliJsonData = JSON.parseObject(responseJsonEntity.getMessage().getData(), SearchLinLiJsonData.class);
                    // An empty first page means there are no matches at all, so the list area is
                    // swapped for the empty view.
                    if (linliJsonData.getLinliTongList().size() == 0 && page == 1) {
                        plrLayout.setVisibility(View.GONE);
                        linliEmpty.setVisibility(View.VISIBLE);
                    }
                    // An empty later page means the end was reached: the list stays visible and
                    // pageIndex is not advanced, so the next pull-up asks for the same page again.
                    if (linliJsonData.getLinliTongList().size() == 0 && page != 1) {
                        plrLayout.setVisibility(View.VISIBLE);
                        linliEmpty.setVisibility(View.GONE);
                        Toast.makeText(context, "没有更多了!", Toast.LENGTH_SHORT).show();
                    }
                    if (linliJsonData.getLinliTongList().size() > 0) {
                        // A refresh replaces the list and a load-more appends to it; either way
                        // pageIndex becomes one past the page just loaded.
                        if (pullType == pullDown) {
                            listData.clear();
                        }
                        listData.addAll(linliJsonData.getLinliTongList());
                        pageIndex = page + 1;
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A response with any other code shows the server's result message and leaves
                    // the list and paging unchanged.
                    Toast.makeText(context, responseJsonEntity.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest req) {

            }

            @Override
            public void requestError(BaseHttpRequest req, String err) {
                // On a transport error the indicator this request started is stopped and the
                // message shown. Data and pageIndex stay unchanged.
                stopLoading(pullType);
                Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Stops the refresh or load-more indicator that a request of this pull type started. */
    private void stopLoading(int pullType) {
        if (pullType == pullDown) {
            plrLayout.setRefreshing(false);
        } else {
            plrLayout.setLoadMore(false);
        }
    }

    private void initView() {
        // The footer and both listeners are in place before the first request, so the callbacks
        // can reach footerTv and the indicators.
        plrLayout.setFooterView(createOtherFooterView());
        plrLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                getLinliList(pullDown);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        plrLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The footer switches to a loading prompt before the next page is requested.
                footerTv.setText("正在加载...");
                footerTv.setVisibility(View.VISIBLE);
                getLinliList(pullUp);
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
                // While the user pushes, the text shows whether releasing would trigger a load.
                footerTv.setText(enable ? "松开加载" : "上拉加载");
            }
        });
        linliRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // listData is created before the adapter wraps it and before getLinliList runs, because
        // the request callback writes to both.
        listData = new ArrayList<>();
        mAdapter = new LinliUserAdapter(listData, this);
        linliRecycler.setAdapter(mAdapter);
        linliRecycler.addItemDecoration(new RecyclerSpaceItemDecoration(16));
        // The first load runs as a refresh, so it requests page 1 and replaces the list.
        getLinliList(pullDown);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context comes from the host activity here, and name and type are read from the
        // arguments, so a fragment built through the empty constructor gets them too.
        context = getActivity();
        name = getArguments().getString("name");
        type = getArguments().getInt("type");
        view = View.inflate(context, R.layout.activity_linli_content, null);
        plrLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.plrLayout);
        linliRecycler = (RecyclerView) view.findViewById(R.id.linliRecycler);
        linliEmpty = (LinearLayout) view.findViewById(R.id.linliEmpty);
        // The empty view starts hidden; only an empty first page shows it.
        linliEmpty.setVisibility(View.GONE);
        initView();
        return view;
    }

    /**
     * 跳转到详情页
     *
     * @param view
     */
    @Override
    public void onItemClick(View view) {
        // The clicked view's tag must hold that item's LinLiDetail. Its user id and picture URL go
        // to the overview screen as PublishId and BgUrl.
        LinLiDetail linliSearchDetails = (LinLiDetail) view.getTag();
        Intent intent = new Intent(context, LinliOverViewActivity.class);
        long userId = linliSearchDetails.getUserId();
        String qpicUrl = linliSearchDetails.getQpicUrl();
        intent.putExtra("PublishId", userId);
        intent.putExtra("BgUrl", qpicUrl);
        startActivity(intent);
    }
}
