/*
 * Shows a list of service categories, loaded through ServicePresent, which reports back to this
 * fragment through successData or failData. Pulling down the list runs initData again, and each
 * result replaces the contents of listData. The adapter is built on the first successful load and
 * only notified on later ones. Each row shows a category and up to four of its child entries.
 * Tapping a child passes the row and child index to the presenter's filetSelect, and tapping the
 * row opens LifeServiceList. When setpLogin is called, it saves the pending row and child and
 * starts login, and onActivityResult replays them once login succeeds.
 */
package com.talberix.xkfriendclient.activity.main;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.util.GlideUtils;
import com.talberix.widget.refresh.RefreshView;
import com.talberix.widget.refresh.SuperSwipeRefreshLayout;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceList;
import com.talberix.xkfriendclient.activity.mvp.contact.ServiceContact;
import com.talberix.xkfriendclient.activity.mvp.present.ServicePresent;
import com.talberix.xkfriendclient.bean.LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity;
import com.talberix.xkfriendclient.bean.LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity.ChildListIndexEntity;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务页面
 */
public class ServiceFragment extends BaseFragment implements SuperSwipeRefreshLayout.OnPullRefreshListener, ServiceContact {

    private static final String TAG = "ServiceFragment";
    private View view;
    private RecyclerView recycle;
    private SuperSwipeRefreshLayout superRefresh;
    private RefreshView headerView;
    private ServicePresent servicePresent;
    /**
     * Created once in the constructor and never reassigned, only cleared and refilled, so the
     * adapter that holds this same list sees new rows after notifyDataSetChanged.
     */
    private List<ListIndexEntity> listData;
    private CommonAdapter<ListIndexEntity> commonAdapter;
    /**
     * mPosition and mIndex hold the row and child index saved by setpLogin, kept until
     * onActivityResult passes them back to the presenter after login.
     */
    private int mPosition;
    private int mIndex;

    public ServiceFragment() {
        listData = new ArrayList<>();
    }

    @Override
    protected View getLayoutId() {
        // Inflated without a parent and kept in the field, because initView looks up every child
        // view from it and needs this method to have run first.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.life_service_tap, null);
        return view;
    }

    @Override
    protected void initView() {
        onCreateDialog();
        // The back button is hidden and the title set to "服务" (service).
        view.findViewById(R.id.leftback_title_btn).setVisibility(View.GONE);
        TextView titleName = (TextView) view.findViewById(R.id.leftback_title_tv);
        titleName.setText("服务");
        recycle = (RecyclerView) view.findViewById(R.id.recycle_life_service_tab);
        superRefresh = (SuperSwipeRefreshLayout) view.findViewById(R.id.super_life_service_tap);
        // Registers this fragment so that the refresh layout calls onPullDistance, onPullEnable
        // and onRefresh.
        superRefresh.setOnPullRefreshListener(ServiceFragment.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(layoutManager);
        headerView = new RefreshView(getActivity());
        superRefresh.setHeaderView(headerView.getRootView());
        // The presenter is created after the views, so initData, which calls it, only works once
        // initView has run.
        servicePresent = new ServicePresent(ServiceFragment.this);
    }

    @Override
    public void initData() {
        servicePresent.loadData();
    }

    @Override
    public void onPullDistance(int distance) {
        // The header icon turns according to how far the list has been pulled, so the rotation
        // follows the finger.
        headerView.setRotation(headerView.getRotationValue(distance));
    }

    @Override
    public void onPullEnable(boolean enable) {
        // enable is true once the pull is far enough to trigger a refresh, and the label then
        // reads "release to refresh". Otherwise it reads "pull down to refresh".
        if (enable) {
            headerView.setTitle("放开刷新");
        } else {
            headerView.setTitle("下拉刷新");
        }
    }

    @Override
    public void onRefresh() {
        headerView.startAmination();
        headerView.setTitle("正在刷新……");
        headerView.startAmination();
        // Reloads through the presenter. The header animation and refreshing state are cleared in
        // successData or failData.
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录返回后继续之前的选择
        if (requestCode == 1001 && resultCode == LoginNewActivity.LOGIN_RESULTCODE) {
            // 1001 is the request code used in setpLogin. Only a successful login result replays
            // the saved row and child index.
            servicePresent.filetSelect(mPosition,mIndex);
        }
    }

    /**
     * @describe[初始化适配器]
     */
    private void initAdapter() {
        // The adapter is created only on the first load, when it is also attached to the
        // RecyclerView. Later loads just notify it, because listData is the same list instance.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<ListIndexEntity>(getActivity(), R.layout.item_life_service_tab, listData) {
                @Override
                protected void convert(final ViewHolder holder, final ListIndexEntity listIndexEntity, final int position) {
                    Log.d(TAG, "convert: " + position);
                    final RelativeLayout title1 = holder.getView(R.id.rl_title1_item_life_service_tab);
                    final RelativeLayout title2 = holder.getView(R.id.rl_title2_item_life_service_tab);
                    final RelativeLayout title3 = holder.getView(R.id.rl_title3_item_life_service_tab);
                    final RelativeLayout title4 = holder.getView(R.id.rl_title4_item_life_service_tab);
                    // Row views are recycled, so all four child slots are reset to INVISIBLE on
                    // every bind. Otherwise a row with fewer children would keep slots showing
                    // from an earlier row. INVISIBLE keeps their space, so the layout does not
                    // shift.
                    title1.setVisibility(View.INVISIBLE);
                    title2.setVisibility(View.INVISIBLE);
                    title3.setVisibility(View.INVISIBLE);
                    title4.setVisibility(View.INVISIBLE);
                    RelativeLayout rl_item_serviec_tab = holder.getView(R.id.rl_item_serviec_tab);
                    // Clicking the row itself opens the category list. The listener holds the
                    // bound position so the click maps back to listData.
                    rl_item_serviec_tab.setOnClickListener(new MyOnclick(rl_item_serviec_tab, position));
                    final ImageView biaotu = holder.getView(R.id.iv_image_item_life_service);
                    // Loads the category's image. The child slots below load their own images the
                    // same way.
                    GlideUtils.load(getActivity(), biaotu, listIndexEntity.indexPic, 0);
                    holder.setText(R.id.tv_title0_item_life_service_tab, listIndexEntity.cateName);
                    Log.d(TAG, "convert: " + listIndexEntity.childList.size());
                    // The branches show the first min(size, 4) children. For example, with size 2
                    // only slots 1 and 2 become visible and get listeners, while slots 3 and 4
                    // stay hidden. With size 0 no branch runs and only the category is shown.
                    if (listIndexEntity.childList.size() == 1) {
                        title1.setVisibility(View.VISIBLE);
                        // Each visible slot gets a listener with the row position. onClick then
                        // works out the child index from the slot's view id.
                        title1.setOnClickListener(new MyOnclick(title1, position));
                        final ImageView yuandian1 = holder.getView(R.id.iv_title1_item_life_service_tab);
                        GlideUtils.load(getActivity(), yuandian1, listIndexEntity.childList.get(0).indexPic, 0);
                        holder.setText(R.id.tv_title1_item_life_service_tab, listIndexEntity.childList.get(0).cateName);
                    } else if (listIndexEntity.childList.size() == 2) {
                        title1.setVisibility(View.VISIBLE);
                        title2.setVisibility(View.VISIBLE);
                        title1.setOnClickListener(new MyOnclick(title1, position));
                        final ImageView yuandian1 = holder.getView(R.id.iv_title1_item_life_service_tab);
                        GlideUtils.load(getActivity(), yuandian1, listIndexEntity.childList.get(0).indexPic, 0);
                        holder.setText(R.id.tv_title1_item_life_service_tab, listIndexEntity.childList.get(0).cateName);
                        title2.setOnClickListener(new MyOnclick(title2, position));
                        final ImageView yuandian2 = holder.getView(R.id.iv_title2_item_life_service_tab);
                        GlideUtils.load(getActivity(), yuandian2, listIndexEntity.childList.get(1).indexPic, 0);
                        holder.setText(R.id.tv_title2_item_life_service_tab, listIndexEntity.childList.get(1).cateName);
                    } else if (listIndexEntity.childList.size() == 3) {
                        title1.setVisibility(View.VISIBLE);
                        title2.setVisibility(View.VISIBLE);
                        title3.setVisibility(View.VISIBLE);
                        title1.setOnClickListener(new MyOnclick(title1, position));
                        final ImageView yuandian1 = holder.getView(R.id.iv_title1_item_life_service_tab);
                        GlideUtils.load(getActivity(), yuandian1, listIndexEntity.childList.get(0).indexPic, 0);
                        holder.setText(R.id.tv_title1_item_life_service_tab, listIndexEntity.childList.get(0).cateName);
                        title2.setOnClickListener(new MyOnclick(title2, position));
                        final ImageView yuandian2 = holder.getView(R.id.iv_title2_item_life_service_tab);
                        GlideUtils.load(getActivity(), yuandian2, listIndexEntity.childList.get(1).indexPic, 0);
                        holder.setText(R.id.tv_title2_item_life_service_tab, listIndexEntity.childList.get(1).cateName);
                        title3.setOnClickListener(new MyOnclick(title3, position));
                        final ImageView yuandian3 = holder.getView(R.id.iv_title3_item_life_service_tab);
                        GlideUtils.load(getActivity(), yuandian3, listIndexEntity.childList.get(2).indexPic, 0);
                        holder.setText(R.id.tv_title3_item_life_service_tab, listIndexEntity.childList.get(2).cateName);
                    } else if (listIndexEntity.childList.size() >= 4) {
                        title1.setVisibility(View.VISIBLE);
                        title2.setVisibility(View.VISIBLE);
                        title3.setVisibility(View.VISIBLE);
                        title4.setVisibility(View.VISIBLE);
                        title1.setOnClickListener(new MyOnclick(title1, position));
                        final ImageView yuandian1 = holder.getView(R.id.iv_title1_item_life_service_tab);
                        GlideUtils.load(getActivity(), yuandian1, listIndexEntity.childList.get(0).indexPic, 0);
                        holder.setText(R.id.tv_title1_item_life_service_tab, listIndexEntity.childList.get(0).cateName);
                        title2.setOnClickListener(new MyOnclick(title2, position));
                        final ImageView yuandian2 = holder.getView(R.id.iv_title2_item_life_service_tab);
                        GlideUtils.load(getActivity(), yuandian2, listIndexEntity.childList.get(1).indexPic, 0);
                        holder.setText(R.id.tv_title2_item_life_service_tab, listIndexEntity.childList.get(1).cateName);
                        title3.setOnClickListener(new MyOnclick(title3, position));
                        final ImageView yuandian3 = holder.getView(R.id.iv_title3_item_life_service_tab);
                        GlideUtils.load(getActivity(), yuandian3, listIndexEntity.childList.get(2).indexPic, 0);
                        holder.setText(R.id.tv_title3_item_life_service_tab, listIndexEntity.childList.get(2).cateName);
                        title4.setOnClickListener(new MyOnclick(title4, position));
                        final ImageView yuandian4 = holder.getView(R.id.iv_title4_item_life_service_tab);
                        GlideUtils.load(getActivity(), yuandian4, listIndexEntity.childList.get(3).indexPic, 0);
                        holder.setText(R.id.tv_title4_item_life_service_tab, listIndexEntity.childList.get(3).cateName);
                    }
                }
            };
            recycle.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void successData(List<ListIndexEntity> list) {
        // Ends the refresh state whether this load came from a pull or from the first initData.
        headerView.stopAnimation();
        superRefresh.setRefreshing(false);
        loadingDismiss();
        // Clear then addAll, rather than replacing the list, so the adapter keeps pointing at
        // listData. A null list would make addAll throw.
        listData.clear();
        listData.addAll(list);
        initAdapter();
    }

    @Override
    public void failData() {
        loadingDismiss();
        headerView.stopAnimation();
        superRefresh.setRefreshing(false);
    }

    /**
     * Click handler for both a whole row and its child slots. It keeps the adapter position
     * captured at bind time and chooses its action from the id of the clicked view.
     */
    class MyOnclick implements View.OnClickListener {
        private View view1;
        private int position;

        public MyOnclick(View view, int position) {
            this.view1 = view;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The four slot ids map to child indexes 0 to 3, so the slot order in the layout must
            // match the order of childList.
            switch (v.getId()) {
                case R.id.rl_title1_item_life_service_tab: {
                    ChildListIndexEntity child = listData.get(position).childList.get(0);
                    // Hands the row and child index to the presenter rather than the child object.
                    // The same pair is what setpLogin saves for replay.
                    servicePresent.filetSelect(position,0);
                    break;
                }
                case R.id.rl_title2_item_life_service_tab: {
                    ChildListIndexEntity child = listData.get(position).childList.get(1);
                    servicePresent.filetSelect(position,1);
                    break;
                }
                case R.id.rl_title3_item_life_service_tab: {
                    ChildListIndexEntity child = listData.get(position).childList.get(2);
                    servicePresent.filetSelect(position,2);
                    break;
                }
                case R.id.rl_title4_item_life_service_tab: {
                    ChildListIndexEntity child = listData.get(position).childList.get(3);
                    servicePresent.filetSelect(position,3);
                    break;
                }
                case R.id.rl_item_serviec_tab: {
                    // Sends the whole category entity, serialized under the key "data", to
                    // LifeServiceList.
                    Intent intent = new Intent(getActivity(), LifeServiceList.class);
                    ListIndexEntity entity = listData.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", entity);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Saves the row and child index before starting login, because onActivityResult needs them to
     * resume the selection. The request code 1001 must match the one checked there.
     */
    public void setpLogin(int pId, int indexSize) {
        this.mPosition = pId;
        this.mIndex = indexSize;
      startActivityForResult(new Intent(getActivity(), LoginNewActivity.class),1001);
    }
}
