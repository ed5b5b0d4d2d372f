/*
 * Shows the neighborhood channel: a set of entry rows that each open a matching screen, but only
 * for a logged-in user. A click runs onClick, then checkUserInfo, then clickBtn. onClick records
 * which row was hit in the type field. checkUserInfo either opens the target at once or starts the
 * login screen for result with request code 1001. onActivityResult then replays clickBtn with the
 * type saved before the login step. Unread badges for the friend circle and activities come from
 * MainFrameActivity's static remind data, and the IM badge comes from a stored preference flag.
 */
package com.talberix.xkfriendclient.activity.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.MessageRemindData;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;
import com.talberix.xkfriendclient.DiscoverHomePageActivity;
import com.talberix.xkfriendclient.PartyHomePageActivity;
import com.talberix.xkfriendclient.SkillSquareActivity;
import com.talberix.xkfriendclient.VagNearByUserListActivity;
import com.talberix.xkfriendclient.VagUserListActivity;
import com.talberix.xkfriendclient.activity.im.activity.ImMainActivity;
import com.talberix.xkfriendclient.linli.activity.LinliSearchActivity;
import com.talberix.xkfriendclient.linlinews.activity.LinliNewsMoreListActivity;
import com.talberix.xkfriendclient.qzone.activity.QzoneListActivity;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;

/**
 * 邻里频道
 */
public class NeighborFragment extends BaseFragment {
	private static final String TAG = "NeighborFragment";
	private View view;
	private Context context;

	private View mVagView;
	private View mQzoneView;  // 朋友圈layout view
	private RelativeLayout mActivityLayout;
	private View mOtherVagView;
	private TextView mQzoneUnReadTv;
	private TextView mActivityUnReadTv;
	private TextView unReadIm;
	private ImageView scan;
	private RelativeLayout linlinews,linly_cycle;
	/**
	 * Entry code 1–7 set by onClick and read by clickBtn; it is kept across the login step, so the
	 * row tapped before logging in is the one opened afterwards.
	 */
	private int type;

	@Override
	protected View getLayoutId() {
		// The inflated root is kept in view because initView looks up every child through it.
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_neighbor, null);
		return view;
	}

	@Override
	public void initData() {
		setUnreadMessageNum();
	}

	@Override
	protected void initView() {
		context = getActivity();

		TextView title = (TextView) view.findViewById(R.id.leftback_title_tv);
		title.setText("邻里");

		// 活动
		mActivityLayout = (RelativeLayout) view.findViewById(R.id.discover_activity_layout);
		mActivityLayout.setOnClickListener(this);
		// 朋友圈
		mQzoneView = view.findViewById(R.id.discover_friendzone_layout);
		mQzoneView.setOnClickListener(this);
		// 邂逅
		mVagView = view.findViewById(R.id.discover_vag_layout);
		mVagView.setOnClickListener(this);

		mOtherVagView = view.findViewById(R.id.discover_othervag_layout);
		mOtherVagView.setOnClickListener(this);

		linlinews=(RelativeLayout) view.findViewById(R.id.linlinews);
		linlinews.setOnClickListener(this);

		linly_cycle=(RelativeLayout) view.findViewById(R.id.linly_cycle);
		linly_cycle.setOnClickListener(this);

		view.findViewById(R.id.discover_skill_layout).setOnClickListener(this);

		mQzoneUnReadTv = (TextView) view.findViewById(R.id.discover_friendzone_unreadtv);
		mActivityUnReadTv = (TextView) view.findViewById(R.id.discover_activity_unreadtv);
		// 环信未读
		unReadIm = (TextView) view.findViewById(R.id.discover_im_unreadtv);
		// The flag is cleared right after the badge is shown, so it appears only on the first view
		// creation after the flag was set.
		if (SharedPreferenceTools.getBoolean(getActivity(),"im_unread", false)) {//环信是否有未读
			unReadIm.setVisibility(View.VISIBLE);
			SharedPreferenceTools.saveBoolean(getActivity(),"im_unread", false);
		}

		// The IM entry opens directly, without the login check the other rows go through.
		view.findViewById(R.id.huanxin_click).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 环信跳转
				Intent in = new Intent(getActivity(), ImMainActivity.class);
				startActivity(in);
			}
		});
		// 热门技能（技能广场读取）
		DiscoverHomePageActivity.getHotSkillList(context);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful login from this fragment's own request continues; any other result
		// leaves type set but opens nothing.
		if (requestCode == 1001 && resultCode == LoginNewActivity.LOGIN_RESULTCODE) {
			clickBtn();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Each row id maps to a fixed type; for example, the skill row gives 5, which clickBtn
		// turns into the skill square screen.
		switch (view.getId()) {
		case R.id.discover_friendzone_layout:
			type =1;
			break;
		case R.id.discover_vag_layout:
			type =2;
			break;
		case R.id.discover_othervag_layout:
			type =3;
			break;
		case R.id.discover_activity_layout:
			type=4;
			break;
		case R.id.discover_skill_layout:
			type=5;
			break;
		case R.id.linlinews:
			type=6;
			break;
		case R.id.linly_cycle:
			type=7;
			break;
		default:
			// Unknown ids return before checkUserInfo, so type keeps its earlier value and no
			// login check runs.
			return;
		}
		checkUserInfo();
		
		
	}
	private void checkUserInfo() {
		// A missing login info object is the only sign of a logged-out user here.
		if (App.getUserLoginInfo() == null) {
			Intent intent = new Intent(context, LoginNewActivity.class);
			startActivityForResult(intent, 1001);
		} else {
			clickBtn();
		}
	}

	/**
	 * Turns the saved type into a target screen and starts it; for example, type 3 opens the
	 * nearby user list.
	 */
	private void clickBtn() {
		Intent intent = new Intent();
		switch (type) {
		case 1:
			intent.setClass(getActivity(), QzoneListActivity.class);
			break;
		case 2:
			intent.setClass(getActivity(),VagUserListActivity.class);
			break;
		case 3:
			intent.setClass(getActivity(), VagNearByUserListActivity.class);
			break;
		case 4:
			intent.setClass(getActivity(), PartyHomePageActivity.class);
			break;
		case 5:
			intent.setClass(getActivity(), SkillSquareActivity.class);
			break;
		case 6:
			intent.setClass(getActivity(), LinliNewsMoreListActivity.class);
			// The news list gets UserId as a long 0, not an int, so the reader must ask for a
			// long.
			intent.putExtra("UserId", 0L);
			break;
			case 7:
				intent.setClass(getActivity(), LinliSearchActivity.class);
				break;
		}
		startActivity(intent);
	}
	private void setUnreadMessageNum(){
		MainFrameActivity activity=(MainFrameActivity)getActivity();
		// Reads the static data shared through MainFrameActivity; when it is null, both badges
		// keep whatever state they already had.
		MessageRemindData data=MainFrameActivity.messageRemindData;
		if(data!=null){
			int messageNum=data.getRemindNum().getBasequanRemindNum();
			// A positive count is shown as text; zero or less hides the badge with INVISIBLE,
			// which keeps its layout space.
			if(messageNum>0){
				mQzoneUnReadTv.setVisibility(View.VISIBLE);
				mQzoneUnReadTv.setText(""+messageNum);
			} else{
				mQzoneUnReadTv.setVisibility(View.INVISIBLE);
			}
			int activities=MainFrameActivity.messageRemindData.getRemindNum().getHuodongRemindNum();
			if(activities>0){
				mActivityUnReadTv.setVisibility(View.VISIBLE);
				mActivityUnReadTv.setText(""+activities);
			}else{
				mActivityUnReadTv.setVisibility(View.INVISIBLE);
			}
		}

		
	}
	/**
	 * Uses GONE, unlike the INVISIBLE in setUnreadMessageNum, so the badge's space collapses too.
	 */
	public void setQzoneUnReadVisevible() {
		this.mQzoneUnReadTv.setVisibility(View.GONE);
	}
}
