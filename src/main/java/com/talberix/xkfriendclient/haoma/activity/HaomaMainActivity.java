/*
 * Shows the phone number directory grouped by class. Each resume shows a loading dialog and posts
 * the user id, an area id and the area name to the all-phone URL through OkHttpUtils.requestCache,
 * with this activity as the listener. completeRequest handles only that URL's response: it
 * dismisses the dialog and, on completion, parses a CommonBase whose data is a JSON array of
 * number groups. showData flattens the groups into one row per number and gives the rows to a new
 * adapter on the pinned-header list. onClick sends the title bar's right text to the create screen
 * and the search bar to the search screen.
 */
package com.talberix.xkfriendclient.haoma.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.xkfriendclient.haoma.adapter.HaomaMainAdapter;
import com.talberix.xkfriendclient.haoma.httpjson.HaomaMainRequestJson;
import com.talberix.xkfriendclient.haoma.model.HaomaMainNumberData;
import com.talberix.xkfriendclient.haoma.model.HaomaMyNumberData;
import com.talberix.xkfriendclient.haoma.model.HaomaMyNumberDataList;
import com.talberix.xkfriendclient.haoma.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Iterator;

//号码通主页面
public class HaomaMainActivity extends BaseTabItemActivity implements
        OkHttpListener{
    @Bind(R.id.titleTv)
    TextView titleTv;
    @Bind(R.id.rightTv)
    TextView rightTv;


      //搜索绑定
    private RelativeLayout mSearchLayout;
    //listview绑定
    private PinnedHeaderListView mListView;
    /**
     * Inflated with the list as parent only for layout params and not attached; showData hands it
     * to setPinnedHeader.
     */
    View HeaderView;
    //列表数据
    private ArrayList<HaomaMyNumberData> listData;
    private HaomaMainAdapter mAdapter;

    /**
     * Set in onCreate before initView, because initView registers it as rightTv's click listener;
     * it is null until then.
     */
    private HaomaMainActivity mActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_haoma_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the create or search screen reloads the whole
        // list.
        createTestData();
    }
    private void createTestData(){
        String areaName ;
        long bsznId;
        areaName = App.getAreaName();
        // A non-positive mBsznId counts as unset: 0 falls back to currentArea.getVagId(), while 12
        // sends 12.
        if(App.getUserLoginInfo().mBsznId <= 0){
            bsznId = App.getUserLoginInfo().currentArea.getVagId();
        }else{
            bsznId = App.getUserLoginInfo().getmBsznId();
        }
        // Opened before the request; only a response for the all-phone URL closes it.
        onCreateDialog();
        HaomaMainRequestJson json = new HaomaMainRequestJson(App.getUserLoginInfo().mUserID,bsznId,areaName);
        OkHttpUtils.requestCache(json,URLManger.getHaomaAllPhoneUrl(),this);
    }

    @Override
    public void completeRequest(ResponseResult results) {
        // Responses for other URLs are ignored. The dialog closes even on failure, but the list is
        // rebuilt only when isComplete is true.
        if(results.isUrlRequest(URLManger.getHaomaAllPhoneUrl())){
            loadingDismiss();
            if(results.isComplete()){
                haomaResult(results);
            }
        }
    }



    //处理返回的结果
    private void haomaResult(ResponseResult results){
        CommonBase base = JSON.parseObject(results.getResult(),CommonBase.class);
        // Code 200 builds the list, any other code toasts the server message, and a null parse
        // result does nothing.
        if(base!=null&&base.getMessage().getResultCode()==200){
            ArrayList<HaomaMainNumberData> allData = (ArrayList<HaomaMainNumberData>) JSON.parseArray(base.getMessage().getData(),HaomaMainNumberData.class);
            showData(allData);
        }else if(base!=null){
            Toast.makeText(mActivity,base.getMessage().getResultMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    //绑定控件
    private void initView(){
        titleTv.setText("号码通");
        rightTv.setText("新建");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(mActivity);
        mSearchLayout = (RelativeLayout) findViewById(R.id.haoma_main_searchLayout);
        mSearchLayout.setOnClickListener(this);
        mListView = (PinnedHeaderListView) findViewById(R.id.haoma_main_mListView);
        HeaderView = getLayoutInflater().inflate(R.layout.activity_haoma_list_title,
                mListView,false);
    }

    //处理并显示数据
    private void showData(ArrayList<HaomaMainNumberData> list) {
        // A new list is built for each response, so repeated resumes do not pile up rows. Groups A
        // with 2 numbers and B with 1 give 3 rows: A/n1, A/n2, B/n3, each row carrying its group
        // name and class id.
        listData = new ArrayList<HaomaMyNumberData>();
        for (HaomaMainNumberData data: list) {
            String gpName = data.getClassName();
            for (int i = 0; i < data.getNumberData().size(); i++) {
                HaomaMyNumberData data1 = new HaomaMyNumberData(gpName,
                        data.getClassId(),
                        new HaomaMyNumberDataList(data.getNumberData()
                        .get(i).getNumberSelfId(), data.getNumberData().get(i)
                        .getContactName(), data
                        .getNumberData().get(i).getTelphone(), data
                        .getNumberData().get(i).getCreaterName(),
                        data.getNumberData().get(i).getCollectNum(),
                        data.getNumberData().get(i).getIsAllow()));
                listData.add(data1);
            }
        }
        // An empty result still installs a new adapter below, so stale rows from an earlier load
        // are cleared.
        if(listData.size() == 0 ){
            Toast.makeText(mActivity,"还没有数据,快去新建吧！",Toast.LENGTH_SHORT).show();
        }
        mAdapter = new HaomaMainAdapter(mActivity, listData);
        mListView.setAdapter(mAdapter);
        mListView.setPinnedHeader(HeaderView);
        // The adapter is also the scroll listener, which lets the list's pinned header follow the
        // group of the top row.
        mListView.setOnScrollListener(mAdapter);
        mAdapter.setData(listData);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other id do nothing.
        switch (v.getId()){
            case R.id.rightTv://新建
                startActivity(new Intent(mActivity,HaomaNewActivity.class));//跳转到新建界面
                break;
            case R.id.haoma_main_searchLayout://搜索
                startActivity(new Intent(mActivity,HaomaSearchActivity.class));//跳转到搜索界面
                break;
        }
    }



}
