/*
 * Shows the points-shop home screen: a banner gallery above a plain ListView of commodities loaded
 * for the current user. onCreate registers click listeners, builds the commodity adapter with a
 * confirm-dialog callback, attaches it to MyListView, starts the gallery and then requests the
 * list. The HTTP callback appends the returned entries and refreshes the adapter. Unlike the list
 * screens, it extends BaseActivity and uses its own ListView instead of the pull-to-refresh list.
 */
package com.talberix.xkfriendclient;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.widget.MyAdGallery;
import com.talberix.xkfriendclient.adapter.IntegralCommodityListAdapter;
import com.talberix.xkfriendclient.community.httpjson.GetMyCommunityListDataJson;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;

/**
 * 积分商城
 */
public class IntegralShopActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

    //资源ID
    private int[] imageId = { R.drawable.shop_default, R.drawable.shop_default };
    /**
     * Banner sources come from the integralshop.banners setting split on commas, so a value of
     * "a,b" gives two entries. The setting is read when the activity object is constructed, before
     * onCreate runs.
     */
    private String mris[] = App.readSetting("integralshop.banners", "").split(",");
    /**
     * Captions for the gallery, three empty strings, passed to gallery.start together with mris
     * and imageId.
     */
    private String mtext[] = { "", "", "" };

    /**轮播广告*/
    private MyAdGallery gallery;
	private TextView gallery_tv;
	private LinearLayout ovalLayout;
	
	/** 积分商城首页 */
	private IntegralCommodityListAdapter integralCommodityListAdapter;
	
	/**
	 * Must run after setContentView, because it looks up the gallery, the dot container and the
	 * caption view in the inflated layout and passes them to gallery.start with the banner arrays
	 * and dot drawables.
	 */
	private void initMyAdGallery() {
        gallery = (MyAdGallery) this.findViewById(R.id.ry_adgalle); //轮播控件
        ovalLayout = (LinearLayout) this.findViewById(R.id.ly_oval); //点容器
        gallery_tv = (TextView) this.findViewById(R.id.tv_adgalle); //描述控件
        gallery.start(this, mris, imageId, 4000, ovalLayout, R.drawable.banner_dot_current , R.drawable.banner_dot, gallery_tv, mtext, R.drawable.news_default,true,2);
        // The banner click listener has an empty body, so tapping a banner has no effect.
        gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
    		
    		@Override
    		public void onItemClick(int position) {
    		}
    	});
	}
	
	/*商品列表*/
	private void requestyCommunityListInfo(long UserId) {
        // completeRequest and requestError both dismiss lodingDialog; cancelHttpRequest does not.
        onCreateDialog();
        HttpRequestHelper.startRequest(new GetMyCommunityListDataJson(UserId),
                URLManger.getMyCommunityListData(), new IHttpInvokeListener() {

                    @SuppressLint("InflateParams")
                    @Override
                    public void completeRequest(BaseHttpRequest request,
                            ByteArrayOutputStream result) {
                        lodingDialog.dismiss();
                        // A non-empty reply is logged and parsed with Gson. Only resultCode 200
                        // adds entries; otherwise resultMessage is shown as a long toast.
                        if (!TextUtils.isEmpty(result.toString())) {
                            MusicLog.printLog("huameng", result.toString());
                            MyCommunityListEntity myCommunityListEntity = new Gson()
                                    .fromJson(result.toString(),
                                            MyCommunityListEntity.class);
                            if (myCommunityListEntity.message.resultCode == 200) {

                                integralCommodityListAdapter
                                        .appendToList(myCommunityListEntity.message.data.baseVillageInfo);
                                integralCommodityListAdapter
                                        .notifyDataSetChanged();
                            } else {
                      
                            	ToastManger.showLongToastOfDefault(IntegralShopActivity.this,
												myCommunityListEntity.message.resultMessage);
                            }
                        }
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {

                    }

                    @Override
                    public void startHttpRequest(BaseHttpRequest request,
                            String id) {
                    }

                    @Override
                    public void requestError(BaseHttpRequest request,
                            String error) {
                    	// On error only the dialog closes; the list keeps its rows and no message
                    	// is shown.
                    	lodingDialog.dismiss();
                    }
                });
    }
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The rule, record, my-points and ziyoudui ids each open a screen; other ids do nothing
		// beyond super.onClick.
		switch (view.getId()) {
		case R.id.btn_IntegrationRule:
			startActivity(IntegrationRuleActivity.class);

			break;
		// On this screen the record button opens IntegralExchangeListActivity, while ziyoudui
		// opens the whole commodity list.
		case R.id.btn_Integration_record:
			startActivity(IntegralExchangeListActivity.class);
			break;
		case R.id.ry_intergral_my:
			startActivity(IntegralSubsidiaryActivity.class);
			break;
		case R.id.ziyoudui:
			startActivity(IntegralCommodityListActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_integral_shop);
		setHeaderTitle("积分商城");
		// ry_intergral_my and ziyoudui are the only views registered with this activity as click
		// listener in onCreate.
		findViewById(R.id.ry_intergral_my).setOnClickListener(this);
		findViewById(R.id.ziyoudui).setOnClickListener(this);
		integralCommodityListAdapter = new IntegralCommodityListAdapter(this);
		// Item buttons report (viewId, position); the entry from getItem(viewId) supplies
		// houseNum, which is shown as the points cost in the confirmation dialog.
		integralCommodityListAdapter.listener = new IntegralCommodityListAdapter.BtnOnClickListener() {
                    @Override
                    public void onClick(int viewId, int position) {
                        final MyCommunityListEntity.CommunityInfo communityInfo = integralCommodityListAdapter
                                .getItem(viewId);
                        myDialog.dialogshow(IntegralShopActivity.this,
                                "操作提示", "确定消耗" + communityInfo.houseNum
                                        + "积分兑换XXXXXXXXX商品吗？", true,
                                new MyDialog.DialogOnClick() {
                                    @Override
                                    public void onClick(View v, int id) {
                                        myDialog.hideDialog();
                                        // Id 1 is the confirm path and only shows a success toast;
                                        // any other id just leaves the dialog closed.
                                        switch (id) {
                                        case 1:
                                        	ToastManger.showLongToastOfDefault(IntegralShopActivity.this,
                                            		"恭喜兑换成功！");
                                            break;
                                        default:
                                            break;
                                        }

                                    }
                                });

                    }
                };
		// MyListView comes from activity_integral_shop; it gets the adapter before the request, so
		// appended rows appear in it.
		ListView lv=(ListView) findViewById(R.id.MyListView);
		
		lv.setAdapter(integralCommodityListAdapter);
		initMyAdGallery(); //轮播处理
		// The user id comes from App.mUsrInfo, which must be set before this screen opens.
		requestyCommunityListInfo(App.mUsrInfo.mUserID);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Puts the tapped entry into a Bundle under the key CommunityInfo.
		MyCommunityListEntity.CommunityInfo communityInfo = integralCommodityListAdapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("CommunityInfo", communityInfo);

	}
}
