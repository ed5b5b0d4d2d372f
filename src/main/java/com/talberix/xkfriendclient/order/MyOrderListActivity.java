/*
 * Shows order lists in three tabs that share one frame, picking the opening tab from the intent
 * extras. onCreate reads the extras and binds the views before initView builds the fragments and
 * adapter and checks a tab. The segmented group's listener maps each checked button to a position
 * for switchFragment, which swaps fragments through a FragmentPagerAdapter used directly on the
 * frame.
 */
package com.talberix.xkfriendclient.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talberix.R;
import com.talberix.widget.SegmentedGroup;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfrienddiag.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListActivity extends BaseActivity implements LoadingDialog.IProgressBarCancelListener {
    @Bind(R.id.leftback_title_btn)
    ImageView leftbackTitleBtn;
    @Bind(R.id.rb_service_purchase_order)
    RadioButton rbServicePurchaseOrder;
    @Bind(R.id.rb_dispathcing)
    RadioButton rbDispathcing;
    @Bind(R.id.rb_shopping)
    RadioButton rbShopping;
    @Bind(R.id.segmentedgroup_order_type)
    SegmentedGroup segmentedgroupOrderType;
    @Bind(R.id.frame_container)
    FrameLayout frameContainer;
    
    private static final String TAG = "MyOrderListActivity";
    private List<Fragment> list;
    private FragmentAdapter adapter;
    private int mIndex = 0;
    /**
     * Position shown in frameContainer; it stays -1 until the first switch, so nothing is detached
     * then.
     */
    private int mCurrentIndex = -1;
    /**
     * onCreate overwrites this with the "from" extra, or 5 if that extra is absent, before
     * initView reads it.
     */
    private int tag = 4;
    private String type_service;
    public static MyOrderListActivity mInstance;
    
        @Override
        protected int getLayoutId() {
                return R.layout.my_order_activity;
    }
    public void initView(){
            leftbackTitleBtn.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                                finish();
                        }
                });
            
            segmentedgroupOrderType.setOnCheckedChangeListener(new SegmentedGroup.OnCheckedChangeListener() {
        		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Positions follow the order the fragments are added below: shopping 0, dispatching 1,
			// service purchase 2.
			switch (checkedId) {
			case R.id.rb_shopping:
				switchFragment(0);
				break;
			case R.id.rb_dispathcing:
				switchFragment(1);
				break;
			case R.id.rb_service_purchase_order:
				switchFragment(2);
				break;

			default:
				break;
			}
		}
	});
            
            // These are built before any setChecked below, since checking a button can reach
            // switchFragment, which needs both list and adapter.
            list = new ArrayList<Fragment>();
            list.add(ShoppingOrderFragment.newInstance(mIndex));
            list.add(DispatchingOrderFragment.newInstance(mIndex));
            list.add(ServicingOrderFragment.newInstance(mIndex));
	    adapter = new FragmentAdapter(getSupportFragmentManager());
	    // A from value of 5 opens shopping; 4 opens service purchase if service_type is non-empty,
	    // else dispatching; any other value checks no tab and shows no fragment.
	    if (tag == 5) {
		rbShopping.setChecked(true);
		switchFragment(0);
	    }else if (tag == 4) {
	        if(!TextUtils.isEmpty(type_service)){
	    	  rbServicePurchaseOrder.setChecked(true);
	    	  switchFragment(2);
	        }else{
	            rbDispathcing.setChecked(true);
	            switchFragment(1);
	        }
	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mIndex = getIntent().getIntExtra("index", 0);
        tag = getIntent().getIntExtra("from", 5);
        type_service = getIntent().getStringExtra("service_type");
        Log.d(TAG, "onCreate: "+type_service);
        initView();
        mInstance = this;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    @Override
    protected void onDestroy() {
        // Cleared only if it still refers to this activity, so an older instance's teardown does
        // not wipe a newer one.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }
    public void switchFragment(int index){
	// Skipped on the first call (-1) and when the same tab is chosen again; destroyItem detaches,
	// so the fragment stays in the manager for reuse.
	if (mCurrentIndex >= 0 && mCurrentIndex != index) {
	    adapter.destroyItem(frameContainer, mCurrentIndex, list.get(mCurrentIndex));
	}
	// Reattaches the existing fragment for this position, or calls getItem and adds the new
	// fragment.
	Fragment item = (Fragment) adapter.instantiateItem(frameContainer,
		index);
	adapter.setPrimaryItem(frameContainer, index, item);
	// Commits the pending detach and attach. Example: with 1 showing, switchFragment(2) detaches
	// list[1], attaches list[2], and mCurrentIndex becomes 2.
	adapter.finishUpdate(frameContainer);
	mCurrentIndex = index;
    }
    @Override
    public void onCancelProgressBar(LoadingDialog dialog) {
    }
    class FragmentAdapter extends FragmentPagerAdapter {
	public FragmentAdapter(FragmentManager fm) {
	    super(fm);
	}
	
	@Override
	public Fragment getItem(int position) {
	    return list.get(position);
	}
	
	@Override
	public int getCount() {
	    return list.size();
	}
  }
}
