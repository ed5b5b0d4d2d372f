/*
 * Shows the numbers of one type under one sort mode and lets the user change both. The starting
 * type comes from the launching intent's "type" extra. A grid of type images is loaded from the
 * type URL through HttpRequestHelper, and the time, collect and share tabs set nowClassify to 1, 2
 * or 3. nowType and nowClassify are shared state. Each change of either, from onItemClick or
 * onClick, builds a new HaomaMoreFragment from both values and puts it in haoma_more_fragment in
 * place of the old one. Grid positions start at zero and types at one, so typePosition is kept as
 * nowType minus one.
 */
package com.talberix.xkfriendclient.haoma.activity;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.haoma.adapter.HaomaImageTypeAdapter;
import com.talberix.xkfriendclient.haoma.fragment.HaomaMoreFragment;
import com.talberix.xkfriendclient.haoma.httpjson.HaomaEmptyRequestJson;
import com.talberix.xkfriendclient.haoma.model.HaomaTypeData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

//更多页面和fragment
public class HaomaMoreActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    @Bind(R.id.titleTv)
    TextView titleTv;

    private GridView gridView;
    private HaomaMoreFragment mFragment;
    private ArrayList<HaomaTypeData> imgs;
    private HaomaImageTypeAdapter adapter;
    private HaomaMoreActivity mActivity;
    /**
     * Stays -1 until initGridViewData reads the intent extra.
     */
    private int typePosition = -1;//选择的是哪个图片
    private int nowType = -1;//当前类型
    private int nowClassify = -1;//分类样式
    private LinearLayout timeLayout, collectLayout, shareLayout;
    private TextView timeText, collectText, shareText;
    private TextView timeView, collectView, shareView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_haoma_more;
    }
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        initView();
    }

    //初始化页面数据
    private void initGridViewData() {
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras. A missing "type" key reads as 0, which gives typePosition
        // -1, a value that matches no grid position.
        nowType = bundle.getInt("type");
        typePosition = nowType - 1;
        nowClassify = 1;
        // The fragment is shown at once with time sort, so the list does not wait for the type
        // grid request.
        initFirst();
        //图片选择的数据处理
        HaomaEmptyRequestJson json = new HaomaEmptyRequestJson();
        HttpRequestHelper.startRequest(json, URLManger.getHaomaTypeUrl(),
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest baseHttpRequest, String ret) {

                    }

                    @Override
                    public void completeRequest(BaseHttpRequest baseHttpRequest, ByteArrayOutputStream baos) {
                        CommonBase base = JSON.parseObject(baos.toString(),CommonBase.class);
                        // A response that fails to parse or has no message is dropped without a
                        // toast, leaving the grid empty.
                        if (base == null || base.getMessage() == null) {
                            return;
                        }
                        if (base.getMessage()
                                .getResultCode()==200) {
                            imgs = (ArrayList<HaomaTypeData>) JSON.parseArray(base.getMessage().getData(),HaomaTypeData.class);
                            adapter = new HaomaImageTypeAdapter(imgs,
                                    mActivity);
                            // The selection is set before the adapter is attached, so the
                            // highlighted cell appears on first draw. The click listener is added
                            // only on success, so onItemClick never runs with a null adapter.
                            adapter.setSelected(typePosition);
                            gridView.setAdapter(adapter);
                            gridView.setOnItemClickListener(HaomaMoreActivity.this);
                        } else {
                            /**加载失败 */
                            Toast.makeText(mActivity,base.getMessage().getResultMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void requestError(BaseHttpRequest httpRequest, String message) {
                        // On error the grid stays empty and unclickable, while the fragment from
                        // initFirst stays.
                        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {

                    }
                });
    }

    /**
     * Colors only the time tab. The other tabs keep their layout colors until onClick recolors all
     * three.
     */
    private void initFirst() {
        // 首先显示的是时间排序
        nowClassify = 1;
        timeText.setTextColor(Color.rgb(125, 210, 50));
        timeView.setBackgroundColor(Color.rgb(125, 210, 50));
        setFragmentData();
    }

    //初始化控件
    private void initView() {
        titleTv.setText("更多");
        titleTv.setVisibility(View.VISIBLE);
        gridView = (GridView) findViewById(R.id.haoma_more_gridView);
        timeLayout = (LinearLayout) findViewById(R.id.haoma_more_timeLayout);
        timeText = (TextView) findViewById(R.id.haoma_more_timeText);
        timeView = (TextView) findViewById(R.id.haoma_more_timeView);
        collectLayout = (LinearLayout) findViewById(R.id.haoma_more_collectLayout);
        collectText = (TextView) findViewById(R.id.haoma_more_collectText);
        collectView = (TextView) findViewById(R.id.haoma_more_collectView);
        shareLayout = (LinearLayout) findViewById(R.id.haoma_more_shareLayout);
        shareText = (TextView) findViewById(R.id.haoma_more_shareText);
        shareView = (TextView) findViewById(R.id.haoma_more_shareView);
        //为控件添加点击事件
        timeLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        // Underline widths are fixed once here from each tab's text.
        setViewStyle(timeText, timeView);
        setViewStyle(collectText, collectView);
        setViewStyle(shareText, shareView);
        // Must run after the views above are found, because initFirst colors timeText and
        // timeView.
        initGridViewData();
    }

    //下划线宽度按文字宽度加32
    private void setViewStyle(View v, View line) {
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = v.getMeasuredWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line
                .getLayoutParams();
        layoutParams.width = width + 32;
        line.setLayoutParams(layoutParams);
    }

    //各个文字的点击事件
    @Override
    public void onClick(View v) {
        // Any other id keeps the current nowClassify, but the tabs are still recolored and the
        // fragment rebuilt below.
        switch (v.getId()) {
            case R.id.haoma_more_timeLayout:
                nowClassify = 1;
                break;
            case R.id.haoma_more_collectLayout:
                nowClassify = 2;
                break;
            case R.id.haoma_more_shareLayout:
                nowClassify = 3;
                break;
        }
        // Both lists go in the order time, collect, share, so index k-1 matches classify value k.
        ArrayList<TextView> textViews = new ArrayList<TextView>();
        textViews.add(timeText);
        textViews.add(collectText);
        textViews.add(shareText);
        ArrayList<TextView> views = new ArrayList<TextView>();
        views.add(timeView);
        views.add(collectView);
        views.add(shareView);
        setBackground(textViews, views, nowClassify);
        setFragmentData();
    }

    //设置文字的颜色
    private void setBackground(ArrayList<TextView> textViews,
                               ArrayList<TextView> views, int nowClassify) {
        // k runs from 1 to 3 to match the classify values. With nowClassify 2, collect turns
        // green, and time and share get grey text on a light line. A value outside 1 to 3 leaves
        // every tab grey.
        for (int k = 1; k < textViews.size() + 1; k++) {
            if (k == nowClassify) {
                textViews.get(k - 1).setTextColor(Color.rgb(125, 210, 50));
                views.get(k - 1).setBackgroundColor(Color.rgb(125, 210, 50));
            } else {
                textViews.get(k - 1).setTextColor(Color.rgb(51, 51, 51));
                views.get(k - 1).setBackgroundColor(Color.rgb(247, 247, 247));
            }
        }
    }

    //设置fragment
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setFragmentData() {
        // A new fragment is built each time and replaces the previous one. The commit is scheduled
        // on the main thread rather than applied at once.
        mFragment = new HaomaMoreFragment(mActivity, nowType, nowClassify);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.haoma_more_fragment, mFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Tapping the cell that is already selected does nothing, so the fragment is not rebuilt.
        if (typePosition == position) {
            return;
        }
        typePosition = position;
        // Position 0 maps to type 1.
        nowType = position + 1;
        adapter.setSelected(position);
        // Redraws the grid so the highlight moves to the tapped cell.
        adapter.notifyDataSetChanged();
        setFragmentData();
    }

}
