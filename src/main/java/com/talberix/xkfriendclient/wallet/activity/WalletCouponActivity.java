/*
 * Coupon screen with three tabs, unused, used and expired, each backed by a WalletCouponFragment
 * given type 1, 2 or 3. onCreate stores the activity reference before calling initView, which
 * needs the bound views and registers this activity as the listener for the labels and the pager.
 * A label click only moves the pager to its page. onPageSelected then slides the indicator bar
 * from the previous tab to the new one and recolours the labels, so clicks and swipes take the
 * same path.
 */
package com.talberix.xkfriendclient.wallet.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.talberix.R;
import com.talberix.animation.BaseAnimation;
import com.talberix.app.FriendApplication;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.main.NewFragment.MyFragmentPagerAdapter;
import com.talberix.xkfriendclient.wallet.fragment.WalletCouponFragment;

import java.util.ArrayList;

/**
 * 我的优惠劵
 */
public class WalletCouponActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{

    @Bind(R.id.titleTv)
    TextView titleTv;
    @Bind(R.id.unUsedTv)
    TextView unUsedTv;
    @Bind(R.id.usedTv)
    TextView usedTv;
    @Bind(R.id.outOfDateTv)
    TextView outOfDateTv;
    @Bind(R.id.divideView)
    View divideView;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private ArrayList<Fragment> fragments;
    /**
     * Set in onCreate before initView, which passes it as the listener and as a fragment argument;
     * it is null before that.
     */
    private WalletCouponActivity mActivity;

    private Fragment unUsedFragment;
    private Fragment usedFragment;
    private Fragment outOfDateFragment;

    private ArrayList<TextView> textViewList;

    /**
     * Index of the page shown last, used as the start point of the next indicator slide. It begins
     * at 0 to match the first page.
     */
    private int currentTab = 0;

    private int mHalfWindowWidth;

    private void initView(){
        // A third of the screen width, one slot per tab; on a 1080-pixel screen the bar is 360
        // pixels wide. The same value is passed to the slide animation.
        mHalfWindowWidth = FriendApplication.mScreenWidth/3;
        divideView.getLayoutParams().width = mHalfWindowWidth;

        titleTv.setText("优惠劵");

        unUsedTv.setOnClickListener(mActivity);
        usedTv.setOnClickListener(mActivity);
        outOfDateTv.setOnClickListener(mActivity);

        // The list order must match the pager's page order, because showTextViewColor uses the
        // page index as the list index.
        textViewList = new ArrayList<>();
        textViewList.add(unUsedTv);
        textViewList.add(usedTv);
        textViewList.add(outOfDateTv);

        fragments = new ArrayList<>();
        unUsedFragment = new WalletCouponFragment(1,mActivity);
        usedFragment = new WalletCouponFragment(2,mActivity);
        outOfDateFragment = new WalletCouponFragment(3,mActivity);
        fragments.add(unUsedFragment);
        fragments.add(usedFragment);
        fragments.add(outOfDateFragment);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(mActivity);
        // A limit of 3 with three pages keeps every tab's page alive, so switching tabs does not
        // recreate the fragments.
        viewPager.setOffscreenPageLimit(3);
    }

    private void showTextViewColor(int index){
        for(int i = 0;i < textViewList.size();i++){
            if(i == index){
                // The selected label is drawn green and the others grey.
                textViewList.get(i).setTextColor(Color.rgb(66,189,65));
            }else{
                textViewList.get(i).setTextColor(Color.rgb(153, 153, 153));     //#999999
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.unUsedTv:
                viewPager.setCurrentItem(0);
                break;
            case R.id.usedTv:
                viewPager.setCurrentItem(1);
                break;
            case R.id.outOfDateTv:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_coupon_layout;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // The animation runs from the old index to the new one before currentTab is updated.
        // Reversing these two steps would make the slide start from the new tab.
        divideView.startAnimation(BaseAnimation.divideViewSlide(currentTab,position,mHalfWindowWidth));
        currentTab = position;
        showTextViewColor(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
