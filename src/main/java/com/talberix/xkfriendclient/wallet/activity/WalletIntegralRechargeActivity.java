/*
 * Recharge screen with two pages, card recharge at index 0 and online recharge at index 1, held in
 * a pager that opens on page 1. Tapping a row layout moves the pager. onPageSelected then checks
 * the matching box and unchecks the other, so the boxes follow both taps and swipes.
 * onActivityResult reads a pay_result extra and shows a toast; on success it also sets the wallet
 * overview's refresh flag and closes this screen.
 */
package com.talberix.xkfriendclient.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.talberix.R;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.main.NewFragment.MyFragmentPagerAdapter;
import com.talberix.xkfriendclient.wallet.fragment.WalletIntegralRechargeCardFragment;
import com.talberix.xkfriendclient.wallet.fragment.WalletIntegralRechargeIntnetFragment;

import java.util.ArrayList;

public class WalletIntegralRechargeActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @Bind(R.id.cardRechargeLayout)
    LinearLayout cardRechargeLayout;
    @Bind(R.id.cardRecharge)
    CheckBox cardRecharge;
    @Bind(R.id.intnetRechargeLayout)
    LinearLayout intnetRechargeLayout;
    @Bind(R.id.intnetRecharge)
    CheckBox intnetRecharge;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private WalletIntegralRechargeCardFragment cardFragment;
    private WalletIntegralRechargeIntnetFragment intnetFragment;

    private ArrayList<Fragment> fragments;

    /**
     * Last selected page index, updated only by onPageSelected.
     */
    private int currentItem = 0;
    private WalletIntegralRechargeActivity mActivity;

    private void initView(){
        setHeaderTitle("充值");

        // The initial box state matches the pager's start page 1. It is set here directly because
        // the page listener is attached only after setCurrentItem.
        cardRecharge.setChecked(false);
        intnetRecharge.setChecked(true);

        cardRechargeLayout.setOnClickListener(mActivity);
        intnetRechargeLayout.setOnClickListener(mActivity);

        fragments = new ArrayList<>();
        cardFragment = new WalletIntegralRechargeCardFragment(mActivity);
        intnetFragment = new WalletIntegralRechargeIntnetFragment(mActivity);
        fragments.add(cardFragment);
        fragments.add(intnetFragment);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(1);
        viewPager.setOnPageChangeListener(mActivity);
    }

    /**
     * Index 0 checks the card box; any other index checks the online box.
     */
    private void setCheckBoxItem(int index){
        if(index == 0){
            cardRecharge.setChecked(true);
            intnetRecharge.setChecked(false);
        }else{
            cardRecharge.setChecked(false);
            intnetRecharge.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that comes back without a data intent is ignored.
        if (data == null) {
            return;
        }

        // The comparisons ignore case, so "SUCCESS" also counts as success. A status other than
        // success, fail or cancel shows nothing.
        String status = data.getExtras().getString("pay_result");
        if (status.equalsIgnoreCase("success")) {
            ToastManger.showLongToastOfDefault(mActivity,"恭喜,支付成功,积分可能会有延迟!");
            // The overview screen's static flag is set before this screen finishes, so the
            // overview sees it when it is shown again.
            WalletOverViewActivity.isRefresh = true;
            finish();
        } else if (status.equalsIgnoreCase("fail")) {
            ToastManger.showToastOfDefault(mActivity,"抱歉,支付错误!");
        } else if (status.equalsIgnoreCase("cancel")) {
            ToastManger.showToastOfDefault(mActivity,"您取消了此次支付!");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_integralr_echarge_layout;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        setCheckBoxItem(currentItem);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        initView();
    }

    @Override
    public void onClick(View v) {
        // The row layouts, not the check boxes, carry the click listeners.
        switch (v.getId()){
            case R.id.cardRechargeLayout:
                viewPager.setCurrentItem(0);
                break;
            case R.id.intnetRechargeLayout:
                // Only the online row closes the soft input before switching pages.
                closeSoftInput(v);
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
