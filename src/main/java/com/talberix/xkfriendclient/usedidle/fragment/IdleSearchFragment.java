/*
 * Lists goods that a server search returns for one name string, in a pull-to-refresh grid that
 * loads ten items per page. onCreateView wires the views, the adapter and the refresh listener.
 * Each pull down or pull up calls getList, which posts a request and, in its callback, either
 * replaces or extends mInfoList, moves pageIndex on and tells the adapter. mInfoList is both the
 * adapter's data and the list onItemClick indexes, so a tap maps to the goods shown at that
 * position. An empty first page shows the empty-state views instead of a grid.
 */
package com.talberix.xkfriendclient.usedidle.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.widget.GridViewEx;
import com.talberix.xkfriendclient.linli.httpjson.LinliIdleGoodsRequestJson;
import com.talberix.xkfriendclient.usedidle.activity.IdleDetailActivity;
import com.talberix.xkfriendclient.usedidle.adapter.IdleListAdapter;
import com.talberix.xkfriendclient.usedidle.model.IdleGoodsDetail;
import com.talberix.xkfriendclient.usedidle.model.IdleGoodsPage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Serves as the refresh listener of the pull view and the item listener of the adapter, so both
 * kinds of callback arrive here.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class IdleSearchFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> , IdleListAdapter.IdleListOnItemListener{
    private View view;
    private PullToRefreshScrollView mRimListView;             //自定义ScrollView可以下拉刷新
    private GridViewEx mGridView;
    private LinearLayout linliEmpty;//数据为空
    private TextView linliTitle;
    private ImageView searchGlass;

    private IdleListAdapter mAdapter;         //list适配器

    /**
     * Tags passed to getList. Only PULLDOWN is tested there, so any other value behaves as a pull
     * up.
     */
    private int PULLDOWN = 0;      //向下拉
    private int PULLUP = 1;        //向上拉
    private Context mContext;
    private ArrayList<IdleGoodsDetail> mInfoList = new ArrayList<IdleGoodsDetail>();       //列表数据
    /**
     * Sent as the page size of every request. A page with no items is what ends paging, not a
     * short page.
     */
    private final int PAGESIZE = 10;   //每页10条
    /**
     * The next page to request. It starts at 1 and is set only after a non-empty page has arrived,
     * to the page after it; a pull down asks for page 1 without changing it.
     */
    private int pageIndex = 1;
    /**
     * The system calls a public no-argument constructor when it re-creates a fragment. The search
     * name is then read back from the arguments.
     */
    public IdleSearchFragment(){
    }
    public IdleSearchFragment(Context context,String name){
        mContext = context;
        this.name = name;
        // Kept in the arguments so a fragment the system re-creates runs the same search.
        Bundle args = new Bundle();
        args.putString("name", name);
        setArguments(args);
    }
    /**
     * Search name sent as the last field of each request. onCreateView reloads it from the
     * arguments.
     */
    private String name;
    /**
     * mContext is the host activity, cast to Activity here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        name = getArguments().getString("name");
        ((Activity)mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        view = View.inflate(mContext, R.layout.activity_linli_search_rim, null);
        mRimListView = (PullToRefreshScrollView) view.findViewById(R.id.pullListView);
        mGridView = (GridViewEx)view.findViewById(R.id.gridView);
        linliEmpty = (LinearLayout)view.findViewById(R.id.linliEmpty);
        linliTitle = (TextView)view.findViewById(R.id.linli_title);
        searchGlass = (ImageView)view.findViewById(R.id.searchGlass);
        mAdapter = new IdleListAdapter(getActivity());
        mRimListView.setOnRefreshListener(this);
        // Called after the listener above is set, so the library has a listener for the refresh
        // this starts.
        mRimListView.setRefreshing(false);
        // The adapter gets the list before the grid gets the adapter, so the first layout has data
        // to read.
        mAdapter.setData(mInfoList);
        mAdapter.setListener(this);
        mGridView.setAdapter(mAdapter);

        return  view;
    }



    /**
     * Example: after pages 1 and 2 have arrived, pageIndex is 3. A pull up requests page 3 and, if
     * it has items, appends them and sets pageIndex to 4. A pull down requests page 1, clears the
     * list, refills it and sets pageIndex to 2.
     */
    private void getList(final int pullType){
        // Restarting at page 1 makes the reply replace the shown list instead of extending it.
        // pageIndex itself changes only once a page arrives, so a failed reload leaves it as it was.
        final int page = PULLDOWN==pullType ? 1 : pageIndex;
        // Passes the user's area name, the page, PAGESIZE, the user's mVagId and name. The other
        // numbers are fixed and are passed as given.
        LinliIdleGoodsRequestJson request = new LinliIdleGoodsRequestJson(
                App.mUsrInfo.mAreaName, page,-1, PAGESIZE, 0, -1, App.mUsrInfo.mVagId,name);
        String url = URLManger.postsearchLinliXzListUrl();
        HttpRequestHelper.startRequest(request, url, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String showProcess) {

            }

            @Override
            public void completeRequest(BaseHttpRequest request,
                                        ByteArrayOutputStream baos) {
                // Ends the refresh indicator before the reply is looked at, so it stops whatever
                // the outcome.
                mRimListView.onRefreshComplete();
                CommonBase msg = JSON.parseObject(baos.toString(),
                        CommonBase.class);
                // Only result code 200 counts as success. Any other reply shows a failure toast
                // and leaves the list and pageIndex unchanged.
                if (msg!=null && msg.getMessage().getResultCode() == 200) {
                    IdleGoodsPage goodsPage = JSON.parseObject(msg.getMessage().getData(),IdleGoodsPage.class);
                    if (goodsPage.getLinliTongXzList().size()==0){
                        // An empty page 1 means nothing matched, so the empty-state views and
                        // message are shown. An empty later page only means paging has reached the
                        // end.
                        if (page==1){
                            linliEmpty.setVisibility(View.VISIBLE);
                            searchGlass.setVisibility(View.VISIBLE);
                            linliTitle.setText("抱歉,木有找到符合条件闲置");
                        }
                        else{
                            Toast.makeText(mContext,"没有更多!",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        // Hides the empty-state views, which an earlier empty page 1 may have
                        // shown.
                        linliEmpty.setVisibility(View.GONE);
                        searchGlass.setVisibility(View.GONE);
                        if (PULLDOWN==pullType){
                            mInfoList.clear();
                        }
                        mInfoList.addAll(goodsPage.getLinliTongXzList());
                        pageIndex = page + 1;
                        mAdapter.notifyDataSetChanged();
                    }
                }
                else {
                    Toast.makeText(mContext,"请求失败!",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                // A cancel or error only ends the indicator. No message is shown and the list
                // stays as it was.
                mRimListView.onRefreshComplete();
            }

            @Override
            public void requestError(BaseHttpRequest request, String erroMsg) {
                mRimListView.onRefreshComplete();
            }
        });
    }
    @Override
    public void onItemClick(int position){
        Intent intent = new Intent(mContext, IdleDetailActivity.class);
        // position indexes mInfoList, the adapter's data, and the detail screen receives that
        // item's id as the goodsId extra.
        intent.putExtra("goodsId", mInfoList.get(position).getId());
        startActivity(intent);

    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        getList(PULLDOWN);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        getList(PULLUP);
    }



}
