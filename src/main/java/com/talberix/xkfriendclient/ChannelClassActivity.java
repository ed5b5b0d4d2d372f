/*
 * Shows a fixed list of six interest channels below a header that announces new channel messages.
 * onCreate reads the image URL prefix, builds the image options and then calls initView, which
 * inflates the header, fills the adapter and shows or hides the header from the static counts in
 * MainFrameActivity.mMessageNumData. While the activity is resumed, a "push_new_message" broadcast
 * re-runs showHeadView. Tapping the header opens NewMessageListActivity, and an OK result hides
 * the header again and zeroes the shared channel count.
 */
package com.talberix.xkfriendclient;

import com.talberix.xkfriendclient.activity.main.MainFrameActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.ChannelClassData;
import com.talberix.datastructure.MessageNumDate;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.Util;
import com.talberix.xkfriendclient.adapter.ChannelClassAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChannelClassActivity extends BaseTabItemActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	public static final String INTENT_CHANNEL_DATA = "intent_channel_data";
	public static final String INTENT_CHANNEL_TITLE = "intent_channel_title";
	private List<ChannelClassData> mDataList = new ArrayList<ChannelClassData>();
	private ListView mListView;
	private ChannelClassAdapter mAdapter;
	private View mHeadView, mNewMessageCover;
	private ImageView mNewMessageIcon;
	private TextView mNewMessageNum;
	private String mPicHead;
	private DisplayImageOptions options;
	/**
	 * Registered only between onResume and onPause, so a push that arrives while the activity is
	 * paused does not update the header until another broadcast comes in.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("push_new_message".equals(intent.getAction())) {
				showHeadView();
			}
		}

	};

	/**
	 * Collapses the header with a negative top padding of 46 dp plus GONE. It also resets the
	 * shared mChannelMessageNum to 0, which makes later showHeadView calls do nothing until the
	 * count is raised above zero again.
	 */
	private void hindHeadView() {
		mHeadView.setPadding(0, -Util.dip2px(this, 46.0F), 0, 0);
		mHeadView.setVisibility(View.GONE);
		MessageNumDate mMessageNumData = MainFrameActivity.mMessageNumData;
		if (mMessageNumData != null)
			mMessageNumData.mChannelMessageNum = 0;
	}

	/**
	 * Needs mPicHead and options already set, since the header icon may load here. mAdapter must
	 * exist before setData, which calls into it.
	 */
	private void initView() {
		mHeadView = LayoutInflater.from(this).inflate(
				R.layout.channellist_headview, null);
		mNewMessageIcon = (ImageView) mHeadView.findViewById(R.id.new_msg_icon);
		mNewMessageNum = (TextView) mHeadView.findViewById(R.id.new_msg_num);
		mNewMessageCover = mHeadView.findViewById(R.id.new_msg_cover);
		mNewMessageCover.setOnClickListener(this);
		setTitleLabel("兴趣调频");
		mListView = (ListView) findViewById(R.id.channel_listview);
		mAdapter = new ChannelClassAdapter(this);
		// The header is added before setAdapter, which older ListView versions require. Because it
		// is not selectable, its taps reach only the cover's click listener.
		mListView.addHeaderView(mHeadView, null, false);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		setData();
		// A positive count fills in the header and leaves it showing; a missing or zero count
		// collapses it.
		if (MainFrameActivity.mMessageNumData != null
				&& MainFrameActivity.mMessageNumData.mChannelMessageNum > 0) {
			ImageLoader.getInstance().displayImage(
					mPicHead + MainFrameActivity.mMessageNumData.mChannelIcon,
					mNewMessageIcon, options);
			mNewMessageNum.setText(String.format(
					getResources().getString(R.string.new_msg_num),
					MainFrameActivity.mMessageNumData.mChannelMessageNum));
		} else {
			hindHeadView();
		}
	}

	/**
	 * Appends six entries whose id and type equal their list index, 0 through 5, which onItemClick
	 * relies on. Calling this a second time would duplicate every entry.
	 */
	private void setData() {
		ChannelClassData data = new ChannelClassData();
		data.resId = R.drawable.img_shengh;
		data.resId_small = R.drawable.img_shengh_s;
		data.title = "会生活";
		data.description = "美好生活分享家";
		data.id = 0;
		data.type = 0;
		mDataList.add(data);
		ChannelClassData data1 = new ChannelClassData();
		data1.resId = R.drawable.img_meishi;
		data1.resId_small = R.drawable.img_meishi_s;
		data1.title = "爱美食";
		data1.description = "清炖、红烧、糖醋、各种做法，样样都爱";
		data1.id = 1;
		data1.type = 1;
		mDataList.add(data1);
		ChannelClassData data2 = new ChannelClassData();
		data2.resId = R.drawable.img_zhuangx;
		data2.resId_small = R.drawable.img_zhuangx_s;
		data2.title = "忙装修";
		data2.description = "发布你的装修难题 分享你的装修心得";
		data2.id = 2;
		data2.type = 2;
		mDataList.add(data2);
		ChannelClassData data3 = new ChannelClassData();
		data3.resId = R.drawable.img_bama;
		data3.resId_small = R.drawable.img_bama_s;
		data3.title = "当好爸妈";
		data3.description = "第一次当爸妈 快来分享育儿经";
		data3.id = 3;
		data3.type = 3;
		mDataList.add(data3);
		ChannelClassData data4 = new ChannelClassData();
		data4.resId = R.drawable.img_yund;
		data4.resId_small = R.drawable.img_yund_s;
		data4.title = "运动健身";
		data4.description = "爱运动 更爱健康";
		data4.id = 4;
		data4.type = 4;
		mDataList.add(data4);
		ChannelClassData data5 = new ChannelClassData();
		data5.resId = R.drawable.img_chengw;
		data5.resId_small = R.drawable.img_chengw_s;
		data5.title = "家有萌宠";
		data5.description = "分享宠物趣事 寻一起交流的友邻";
		data5.id = 5;
		data5.type = 5;
		mDataList.add(data5);
		mAdapter.setData(mDataList);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Can only reveal the header, never hide it. Resetting the padding undoes the negative offset
	 * set by hindHeadView.
	 */
	private void showHeadView() {
		if (MainFrameActivity.mMessageNumData != null
				&& MainFrameActivity.mMessageNumData.mChannelMessageNum > 0) {
			ImageLoader.getInstance().displayImage(
					mPicHead + MainFrameActivity.mMessageNumData.mChannelIcon,
					mNewMessageIcon, options);
			mNewMessageNum.setText(String.format(
					getResources().getString(R.string.new_msg_num),
					MainFrameActivity.mMessageNumData.mChannelMessageNum));
			mHeadView.setVisibility(View.VISIBLE);
			mHeadView.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * The default head image is shown while loading, for an empty URI and on failure. Results are
	 * cached in memory and on disk.
	 */
	protected void initImageOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head)
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).build();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 9528 must match the request code used in onClick. Any other result leaves the header as
		// it is.
		if (requestCode == 9528 && resultCode == RESULT_OK) {
			hindHeadView();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, NewMessageListActivity.class);
		intent.putExtra("from_type", 1);
		startActivityForResult(intent, 9528);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel_class_list_activity);
		// This prefix is joined with mChannelIcon to form the header icon URL, so it must be read
		// before initView runs.
		mPicHead = App.getImageUrl();
		initImageOptions();
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		// the list has a header view at position 0
		position = position - 1;
		// Example: tapping the first channel row gives position 1, which becomes index 0 in
		// mDataList. The header itself would give -1 and is skipped.
		if (position >= 0) {
			Intent intent = new Intent(this, ChannelListActivity.class);
			intent.putExtra(INTENT_CHANNEL_DATA, mDataList.get(position));
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Balances the registration made in onResume, so the receiver is never left registered
		// after the activity is paused.
		unregisterReceiver(receiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("push_new_message");
		registerReceiver(receiver, filter);
	}
}
