/*
 * Shows the current user's feedback entries as a paged list, with pull-to-refresh and
 * push-to-load-more, and opens a detail screen when a row is tapped. The first load, a pull
 * refresh and a detail-screen event all request a page, and reload resets to page 1 and empties
 * the list first. Load-more raises the page and appends the result. The page counter, the static
 * mode flag and a generation counter are shared with the request callbacks. Each request takes a
 * snapshot of all three, so its callback knows which spinner to stop and whether to drop or undo a
 * stale load-more.
 */
package com.talberix.xkfriendclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.bean.FeedBackInfoBean;
import com.talberix.xkfriendclient.bean.FeedBackListBean;
import com.talberix.xkfriendclient.bean.FeedBackListRequestJson;
import com.talberix.xkfriendclient.eventbus.FeeBackDetailEventBus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackListActivity extends BaseActivity {

    private static final String TAG = "FeedBackListActivity";
    /**
     * Page number sent with the next request, starting at 1. Load-more raises it, reload resets it
     * to 1, and a failed load-more lowers it again.
     */
    private int indexsize = 1;
    /**
     * These are the mode values copied into TypeMode. The callbacks only test for PULLREFRESH, so
     * any other value is handled as load-more.
     */
    private static int PUSHPRFRESH =1;
    private static int PULLREFRESH= 0;
    /**
     * This is static, so its value is shared by every instance of this activity. Each request
     * copies it when it starts, and its callbacks use that copy to pick which indicator to stop.
     */
    private static int TypeMode = PULLREFRESH;
    private RecyclerView recycle;
    private TextView title;
    private TextView headerTextView;
    private ProgressBar headerProgressBar;
    private TextView footerTextView;
    private ProgressBar footerProgressBar;
    private SuperSwipeRefreshLayout refresh;
    private MyRecycleAdapter myRecycleAdapter;
    /**
     * Backing list of the adapter. Responses append to it, reload and initData empty it, and item
     * clicks read from it by position.
     */
    private List<FeedBackInfoBean> mData = new ArrayList<FeedBackInfoBean>();
    /**
     * Counts reloads so stale load-more results can be recognised. Example: a load-more starts
     * with page 2 and generation 0, then a pull refresh sets page 1 and generation 1. The late
     * page-2 response no longer matches, so it is dropped and its page is not rolled back.
     */
    private int refreshGeneration = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedbacklist_activity);

        // Registered before the first request so a detail-screen event can trigger reload while
        // the activity lives; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initview();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inflates the pull header and keeps its spinner and label in fields that onRefresh and the
     * request callbacks later toggle. The spinner starts hidden.
     */
    private View creatHeadView()
    {
        View view=LayoutInflater.from(this).inflate(R.layout.layout_head,null);
        headerProgressBar=(ProgressBar)view.findViewById(R.id.pb_view);
        headerTextView=(TextView)view.findViewById(R.id.text_view);
        headerProgressBar.setVisibility(View.GONE);
        headerTextView.setText("下拉刷新...");
        return view;

    }

    /**
     * Footer counterpart of creatHeadView: keeps the load-more spinner and label in fields for
     * onLoadMore and the request callbacks, with the spinner hidden until a load starts.
     */
    private View creatFootView()
    {
        View view=LayoutInflater.from(this).inflate(R.layout.layout_footer,null);
        footerProgressBar=(ProgressBar) view.findViewById(R.id.footer_pb_view);
        footerTextView=(TextView) view.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerTextView.setText("上拉加载更多...");
        return view;

    }

    private void initview() {

        title = (TextView) findViewById(R.id.leftback_title_tv);
        title.setText("意见反馈");
        title.setVisibility(View.VISIBLE);

        refresh = (SuperSwipeRefreshLayout)findViewById(R.id.refresh_feedbacklist);
        recycle = (RecyclerView) findViewById(R.id.recycle_feedbacklist);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(manager);
        myRecycleAdapter =new MyRecycleAdapter();

        recycle.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycle.setAdapter(myRecycleAdapter);
        // The header and footer must be built here, before either listener can fire, because the
        // listeners and callbacks write to the fields these methods fill.
        refresh.setHeaderView(creatHeadView());
        refresh.setFooterView(creatFootView());
        refresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {

                Log.d(TAG, "onPullEnable1: " + Thread.currentThread().getName()+ "enable: " + enable);
                // The label reads "release to refresh" once the layout reports the pull is far
                // enough, and "pull down to refresh" otherwise.
                headerTextView.setText(enable ? "松开刷新" : "下拉刷新");

            }

            @Override
            public void onPullDistance(int distance) {
                Log.d(TAG, "onPullDistance1: " + Thread.currentThread().getName()+ "距离: " + distance);

            }

            @Override
            public void onRefresh() {
                headerProgressBar.setVisibility(View.VISIBLE);
                // The mode is set before reload so the snapshot taken in requestData makes the
                // callback stop the header spinner.
                TypeMode = PULLREFRESH;
                reload();
            }


        });
        refresh.setOnPushLoadMoreListener(new  SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footerTextView.setText("正在加载...");
                footerProgressBar.setVisibility(View.VISIBLE);
                TypeMode = PUSHPRFRESH;
                // This increments before the request is sent. If the request fails, the listener
                // rolls the number back.
                indexsize++;
                requestData();
            }

            @Override
            public void onPushDistance(int distance) {
                Log.d(TAG, "onPushDistance2: " + Thread.currentThread().getName()+ "distance: " + distance);

            }

            @Override
            public void onPushEnable(boolean enable) {
                Log.d(TAG, "onPushEnable2: " + Thread.currentThread().getName()+ "enable: " + enable);
                // The label reads "release to load" while the push is far enough, and "push up to
                // load" otherwise.
                footerTextView.setText(enable ? "松开加载" : "上拉加载");

            }
        });

    }

    private void initData() {

        myRecycleAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Passes the tapped entry's fields as extras. postion comes from the tag set in
                // onBindViewHolder, so it indexes mData as the row was bound.
                Intent intent = new Intent(FeedBackListActivity.this, FeedBackDetailActivity.class);
                intent.putExtra("content",mData.get(postion).getContent());
                intent.putExtra("fedid",mData.get(postion).getFedId());
                intent.putExtra("reply",mData.get(postion).getReply());
                intent.putExtra("isreply",mData.get(postion).getIsReply());
                intent.putExtra("replyTime",mData.get(postion).getReplyDate());
                intent.putExtra("creatTime",mData.get(postion).getCreateDate());

                Log.d(TAG, "onItemClick: "+mData.get(postion).getFedId());
                startActivity(intent);

            }
        });
        // First request after create, for page 1 with an empty list.
        mData.clear();
        requestData();

    }

    private void requestData() {
        long mUserID = App.mUsrInfo.mUserID;
        // Snapshots taken when the request is sent. The callbacks compare them with the live
        // fields, which may have changed by the time the response arrives.
        final int page = indexsize;
        final int mode = TypeMode;
        final int generation = refreshGeneration;
        // Asks for page indexsize, 15 entries per page, for the logged-in user id.
        BaseRequestJson mFeedBackListRequest = new FeedBackListRequestJson(mUserID,indexsize,15);
        HttpRequestHelper.startRequest(mFeedBackListRequest,URLManger.postFeedBackList(), new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest request, String errMsg) {

            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                // A cancel is handled like an error, so the spinner still stops and a load-more
                // page is still rolled back.
                requestError(request, null);
            }

            @Override
            public void requestError(BaseHttpRequest request, String errMsg) {
                if(mode == PULLREFRESH){
                    refresh.setRefreshing(false);
                    headerProgressBar.setVisibility(View.GONE);
                }else{
                    refresh.setLoadMore(false);
                    footerProgressBar.setVisibility(View.GONE);
                    // Rolls back only if no reload happened and no later load-more moved the page.
                    // Example: this request raised the page from 2 to 3 and failed, so indexsize
                    // returns to 2 and the next load-more asks for page 3 again.
                    if(generation == refreshGeneration && indexsize == page){
                        indexsize = page - 1;
                    }
                }
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream byteoutstream) {
                if(mode == PULLREFRESH){
                    refresh.setRefreshing(false);
                    headerProgressBar.setVisibility(View.GONE);
                }else{
                    refresh.setLoadMore(false);
                    footerProgressBar.setVisibility(View.GONE);
                    // A load-more that finishes after a reload is discarded, so its old page is
                    // not appended to the refreshed list.
                    if(generation != refreshGeneration){
                        return;
                    }
                }
                String jsonTest = byteoutstream.toString();
                Gson gson =new Gson();
                // Parses the body into FeedBackListBean. Only resultCode 200 changes the list;
                // other codes just reach the log line below.
                FeedBackListBean feedBackListBean = gson.fromJson(byteoutstream.toString(),FeedBackListBean.class);

                FeedBackListBean.MessageIndexEntity messageIndexEntity =feedBackListBean.message;
                if(messageIndexEntity.resultCode == 200){
                    List<FeedBackListBean.MessageIndexEntity.DataIndexEntity.FeedBackListIndexEntity> feedBackList = messageIndexEntity.data.feedBackList;
                    // An empty or missing page adds nothing but still refreshes the view. It
                    // returns early, so the raw body is not logged here.
                    if(feedBackList==null||feedBackList.size()==0){
                        myRecycleAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Each server entry is copied into a FeedBackInfoBean and appended, so
                    // load-more pages follow earlier ones in server order.
                    for(int i =0;i<feedBackList.size();i++){
                        FeedBackListBean.MessageIndexEntity.DataIndexEntity.FeedBackListIndexEntity feedBackListIndexEntity = feedBackList.get(i);
                        FeedBackInfoBean feedBackInfoBean =new FeedBackInfoBean(
                                feedBackListIndexEntity.content,
                                feedBackListIndexEntity.createDate,
                                feedBackListIndexEntity.fedId,
                                feedBackListIndexEntity.reply,
                                feedBackListIndexEntity.isReply,
                                feedBackListIndexEntity.replyDate);

                        mData.add(feedBackInfoBean);
                    }
                    myRecycleAdapter.notifyDataSetChanged();
                }
                Log.d(TAG, "completeRequest: "+jsonTest);

            }
        });
    }

    /**
     * Holds one row's three text views: content, creation time and reply status.
     */
    private class MyviewHold extends RecyclerView.ViewHolder {

        private TextView time;
        private TextView text;
        private TextView reply;
        public MyviewHold(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.commnet_item_feedback);
            time = (TextView) itemView.findViewById(R.id.time_item_feedback);
            reply = (TextView)itemView.findViewById(R.id.replay_item_feedback);
        }
    }

    /**
     * Shows the rows of mData. The adapter is also the click and long-click listener of every row
     * view and passes those events on to the listeners given through its setters.
     */
    private class  MyRecycleAdapter extends RecyclerView.Adapter<MyviewHold> implements View.OnClickListener, View.OnLongClickListener {

        private MyItemClickListener mItemClickListener;
        private MyItemLongClickListener mItemLongClickListener;
        @Override
        public MyviewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = android.view.View.inflate(FeedBackListActivity.this, R.layout.item_feedback_list,null);
            MyviewHold holder =new MyviewHold(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            return holder;


        }

        public void setOnItemClickListener(MyItemClickListener mItemClickListener){
            this.mItemClickListener = mItemClickListener;

        }
        public void setOnItemLongClickListener(MyItemLongClickListener mItemLongClickListener){
            this.mItemLongClickListener =mItemLongClickListener;
        }



        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public void onBindViewHolder(MyviewHold holder, int position) {
            holder.text.setText(mData.get(position).getContent());
            holder.time.setText(mData.get(position).getCreateDate());
            // An isReply of 1 shows "replied"; any other value shows "submitted".
            if(mData.get(position).getIsReply()==1){
                holder.reply.setText("已回复");
            }else{
                holder.reply.setText("已提交");
            }


            // onClick reads this tag back to tell the item listener which entry was tapped. It is
            // set again on each bind because row views are recycled.
            holder.itemView.setTag(position);
        }

        @Override
        public void onClick(View v) {

            // Forwards the row's tagged position. initData sets this listener before the first
            // response can add any row.
            mItemClickListener.onItemClick(v, (Integer) v.getTag());
        }

        @Override
        public boolean onLongClick(View v) {
            if (mItemLongClickListener != null) {
                mItemLongClickListener.onItemLongClick();
            }

            // Returning false leaves the long press unconsumed.
            return false;
        }
    }
    public interface MyItemClickListener{
        void onItemClick(View view, int postion);
    }
    public interface MyItemLongClickListener{
        void onItemLongClick();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Runs on the main thread, so reload can touch views and the list directly. Any
     * FeedBackDetailEventBus posted while this activity is registered restarts the list from page
     * 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FeeBackDetailEventBus event){
        reload();
    }

    /**
     * Starts a fresh list: page 1, a new generation so in-flight load-more results are ignored,
     * and the list emptied and shown empty at once. Then it sends a new request.
     */
    private void reload() {
        indexsize = 1;
        refreshGeneration++;
        mData.clear();
        myRecycleAdapter.notifyDataSetChanged();
        requestData();
    }
}
