/*
 * Backs a grid of home page channels, where each cell shows a channel's name and picture from a
 * shared TreasureBox list. Tapping a cell first requires a logged-in user, then reports the click
 * to the server and opens the screen that matches the channel's type string. The same list can be
 * reordered by dragging (exchange), added to, or trimmed in two steps: setRemove marks a position
 * and remove deletes it. Flags set by the caller (holdPosition after a drag, isVisible,
 * remove_position) make getView blank one cell's text and picture, and isListChanged tells the
 * caller the order or content differs from what it was given.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.Constants;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.eunm.QuanMinFuType;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.TreasureBox;
import com.talberix.http.request.json.TreasureBoxClickRequestJson;
import com.talberix.util.GlideUtils;
import com.talberix.util.QuanMinFuUtil;
import com.talberix.widget.LoginDialog;
import com.talberix.xkfriendclient.ChannelActivity;
import com.talberix.xkfriendclient.PassPortActivity;
import com.talberix.xkfriendclient.PraiseEstateActivity;
import com.talberix.xkfriendclient.WeatherActivity;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceListDisplay;
import com.talberix.xkfriendclient.community.CommunityListActivity;
import com.talberix.xkfriendclient.communitynews.CommunityNewsActivity;
import com.talberix.xkfriendclient.haoma.activity.HaomaMainActivity;
import com.talberix.xkfriendclient.linli.activity.LinliSearchActivity;
import com.talberix.xkfriendclient.propertynotice.activity.PropertyNoticeActivity;
import com.talberix.xkfriendclient.surroundbusiness.activity.SurroundBusinessActivity;
import com.talberix.xkfriendclient.wuye.WebViewPhpActivity;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class TempHomePageChannelAdapter extends BaseAdapter {
	private static final String TAG = "DragAdapter";

	/** 是否显示底部的ITEM */
	private boolean isItemShow = false;
	private Context context;

	/** 控制的postion */
	private int holdPosition;

	/** 是否改变 */
	private boolean isChanged = false;
	/** 列表数据是否改变 */
	private boolean isListChanged = false;
	/** TextView 频道内容 */
	private TextView item_text;
	/** 频道列表 */
	public List<TreasureBox> channelList;
	/** 要删除的position */
	public int remove_position = -1;
	/**
	 * Both dialogs are created lazily on first need and reused for later taps.
	 */
	private MyDialog myDialog;
	private LoginDialog mLoginDialog;
	boolean isVisible = true;

	/** 显示图片 */
	private ImageView item_pic;
	/**
	 * Sent as the "resource" extra when a "base" channel opens the life service list.
	 */
	public static final int INTENT_RESOURCE = 1001;

	public TempHomePageChannelAdapter(Context context, List<TreasureBox> mTreasureBoxList) {
		this.context = context;
		this.channelList = mTreasureBoxList;
	}

	private void openWhichActivity(TreasureBox mTreasureBox) {
		// With no logged-in user, only the login dialog is shown; the click is not reported and no
		// screen opens.
		if (App.getUserLoginInfo() == null) {
			if (mLoginDialog == null) {
				mLoginDialog = new LoginDialog(context, false);
			}
			mLoginDialog.show();
			return;
		}

		if (mTreasureBox == null)
			return;
		// The click is reported before the type switch, so it is also sent for types that end in
		// the update toast or the community prompt.
		getTreasureBoxClick(mTreasureBox.getTreasure_box_id());
		Intent intent = new Intent();
		switch (mTreasureBox.getType()) {
		case "wuyegonggao":// 物业通知
			intent.setClass(context, PropertyNoticeActivity.class);
			context.startActivity(intent);
			break;
		case "xiaoquxinwen":// 小区新闻
			intent.setClass(context, CommunityNewsActivity.class);
			context.startActivity(intent);
			break;
		case "haomatong":// 号码通
			intent.setClass(context, HaomaMainActivity.class);
			context.startActivity(intent);
			break;
		case "tongchengfuwu":// 同城服务
			intent.setClass(context, SurroundBusinessActivity.class);
			intent.putExtra("cityName", App.getAreaName());
			context.startActivity(intent);
			break;
		// These three types each open the PHP web view with the channel's own request URL.
		case "baoxiunew":
			intent.setClass(context, WebViewPhpActivity.class);
			intent.putExtra("tag_webviewurl", mTreasureBox.getReqUrl());
			context.startActivity(intent);
			break;
		case "toushunew":
			intent.setClass(context, WebViewPhpActivity.class);
			intent.putExtra("tag_webviewurl", mTreasureBox.getReqUrl());
			context.startActivity(intent);
			break;
		case "wuyefeinew":
			intent.setClass(context, WebViewPhpActivity.class);
			intent.putExtra("tag_webviewurl", mTreasureBox.getReqUrl());
			context.startActivity(intent);
			break;
		// The bill payment types open the general web view with a fixed title and a URL from
		// QuanMinFuUtil for the matching payment type; phone recharge also adds a "lifeservice"
		// type extra.
		case "shuifei":// 水费
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("tag_webviewtitle", "水费");
			intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Water));
			context.startActivity(intent);
			break;
		case "dianfei":// 电费
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("tag_webviewtitle", "电费");
			intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Power));
			context.startActivity(intent);
			break;
		case "ranqifei":// 燃气费
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("tag_webviewtitle", "燃气费");
			intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Gas));
			context.startActivity(intent);
			break;
		case "shoujichongzhi":// 手机充值
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("tag_webviewtitle", "手机充值");
			intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.PhoneRecharge));
			intent.putExtra("type", "lifeservice");
			context.startActivity(intent);
			break;
		case "xinyongkahuankuan":
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("tag_webviewtitle", "信用卡还款");
			intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.CreditCard));
			context.startActivity(intent);
			break;
		case "tianqiyubao":// 天气预报
			intent.setClass(context, WeatherActivity.class);
			context.startActivity(intent);
			break;
		case "jingrong78":// 七八金融
			// These two types hand off to FriendApplication with an app package name and a
			// download address instead of starting an activity here.
			FriendApplication.getApp().doStartApplicationWithPackageName(context, "io.dcloud.qibajinrong","http://www.78jinrong.com/Home/Appdown");
			break;
		case "ziguangwulian":// 紫光物联
			FriendApplication.getApp().doStartApplicationWithPackageName(context, "com.uiot.smarthome.mobile","https://iot.unisiot.com:8444/upload/cversion/ANR_PHONE/V2.07.001/Smarthome_Android_Phone.apk");
			break;
		case "biaoyanwuye":
			intent.setClass(context, PraiseEstateActivity.class);
			context.startActivity(intent);
			break;
		case "fangketongxing":// 访客通行
			// 未设置小区或仍为系统默认小区时，提示用户切换小区
			if (TextUtils.isEmpty(App.getUserLoginInfo().getmVagName()) || App.getUserLoginInfo().getmVagName().equalsIgnoreCase("左邻右里")) {
				if (myDialog == null) {
					myDialog = new MyDialog(context);
					myDialog.dialogInstance(context);
					myDialog.bgDrawable = Constants.getBgDrawable();
					myDialog.dialogStyle = R.style.dialog_common;
				}
				// Pressing button 1 in this prompt opens the community list so the user can pick
				// their own community; any other button only closes the dialog.
				myDialog.dialogshow(context, "", "亲爱的小伙伴，您当前默认小区是系统默认小区，" + "请添加或切换您自己的小区！", true, false, new MyDialog.DialogOnClick() {
					@Override
					public void onClick(View view, int whichButton) {
						myDialog.hideDialog();
						if (1 == whichButton) {
							Intent mIntent = new Intent(context, CommunityListActivity.class);
							context.startActivity(mIntent);
						}
					}
				});
			return;
			} else {
				intent.setClass(context, PassPortActivity.class);
				context.startActivity(intent);
			}
			break;
		case "linlitong":
			intent.putExtra("cityName", App.getAreaName());
			intent.setClass(context, LinliSearchActivity.class);
			context.startActivity(intent);
			break;
		case "gengduo":
			intent.setClass(context, ChannelActivity.class);
			context.startActivity(intent);
			break;
		case "3g":
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("tag_webviewtitle", mTreasureBox.getCateName());
			intent.putExtra("tag_webviewurl", mTreasureBox.getReqUrl());
			context.startActivity(intent);
			break;
		case "base":// 原生生活服务页面的跳转
			intent.setClass(context, LifeServiceListDisplay.class);
			// first_cate_id must hold a decimal integer; otherwise Integer.parseInt throws
			// NumberFormatException when the cell is tapped.
			intent.putExtra("first_cate_id", Integer.parseInt(mTreasureBox.getFirst_cate_id()));
			intent.putExtra("cateId", mTreasureBox.getCateId());
			intent.putExtra("title_name", mTreasureBox.getCateName());
			intent.putExtra("firstCateId", "dispatch");
			intent.putExtra("resource", INTENT_RESOURCE);
			Log.d(TAG, "openWhichActivity: "+mTreasureBox.getFirst_cate_id()+"/cateid:"+mTreasureBox.getCateId());
			context.startActivity(intent);
			break;
		default:
			// Any type string not listed above only shows a toast asking the user to update.
			Toast.makeText(context, "请更新到最新版本，谢谢！", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/** 添加某一项 */
	public void addItem(TreasureBox mTreasureBox) {
		// Appends to the shared list and marks it changed so the caller knows to save the new set.
		channelList.add(mTreasureBox);
		isListChanged = true;
		// 刷新
		notifyDataSetChanged();
	}

	/** 数据拖动变更 */
	public void exchange(int startPostion, int endPosition) {
		// Moves one item from startPostion to endPosition. For [A,B,C,D] with 0 to 2, adding A at
		// 3 gives [A,B,C,A,D] and removing index 0 gives [B,C,A,D]. For 3 to 1, adding D at 1
		// gives [A,D,B,C,D] and removing index 4 gives [A,D,B,C]. The insert comes first, so the
		// index removed is shifted by one when the start lies after the end.
		holdPosition = endPosition;
		TreasureBox startItem = getItem(startPostion);
		Log.d(TAG, "startPostion=" + startPostion + ";endPosition=" + endPosition);
		if (startPostion < endPosition) {
			channelList.add(endPosition + 1, startItem);
			channelList.remove(startPostion);
		} else {
			channelList.add(endPosition, startItem);
			channelList.remove(startPostion + 1);
		}
		// isChanged makes the next getView of holdPosition draw that cell blank, marking where the
		// dragged item landed.
		isChanged = true;
		isListChanged = true;
		notifyDataSetChanged();
	}

	/** 获取频道列表 */
	public List<TreasureBox> getChannnelLst() {
		return channelList;
	}

	@Override
	public int getCount() {
		return (null == channelList ? 0 : channelList.size());
	}

	@Override
	public TreasureBox getItem(int position) {
		// Returns null for a null or empty list; otherwise the position must be in range.
		if (channelList != null && channelList.size() != 0) {
			return channelList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void getTreasureBoxClick(int treasure_box_id) {

		// The request is not awaited: start, error and cancel callbacks are empty, so a failed
		// report is ignored and the tap still opens its screen.
		HttpRequestHelper.startRequest(new TreasureBoxClickRequestJson(treasure_box_id),
				URLManger.getTreasureBoxClickUrl(), new IHttpInvokeListener() {

					@Override
					public void startHttpRequest(BaseHttpRequest item, String message) {

					}

					@Override
					public void requestError(BaseHttpRequest item, String message) {

					}

					@Override
					public void completeRequest(BaseHttpRequest item, ByteArrayOutputStream stream) {

						String json = stream.toString();
						// The reply body is parsed as a CommonBase and its result code is read;
						// nothing in the grid changes based on it.
						CommonBase common = JSON.parseObject(json, CommonBase.class);
						common.getMessage().getResultCode();
					}

					@Override
					public void cancelHttpRequest(BaseHttpRequest paramBaseHttpRequest) {

					}

				});

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new cell is inflated on every call and convertView is not reused, so each cell starts
		// from the layout's defaults; item_text and item_pic always point at the latest cell
		// built.
		View mView = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
		RelativeLayout mItemLayout = (RelativeLayout) mView.findViewById(R.id.root_view);
		item_text = (TextView) mView.findViewById(R.id.text_item);
		item_pic = (ImageView) mView.findViewById(R.id.pic_item);
		TreasureBox mGridItemBean = getItem(position);
		item_text.setText(mGridItemBean.getCateName());
		GlideUtils.load(context, item_pic, mGridItemBean.getTreasureBoxPic(), R.drawable.login_logo);
		item_pic.setVisibility(View.VISIBLE);

		// The first two cells have their text disabled, though the blanking branches below can
		// enable it again for one of them.
		if (position == 0 || position == 1) {
			// 前两项的文字设为不可用状态
			item_text.setEnabled(false);
		}
		// isChanged is cleared on the first match, so only the first bind of holdPosition after an
		// exchange is blanked, and only while setShowDropItem has not turned the drop item on.
		if (isChanged && (position == holdPosition) && !isItemShow) {
			item_text.setText("");
			item_pic.setVisibility(View.INVISIBLE);
			item_text.setSelected(true);
			item_text.setEnabled(true);
			isChanged = false;
		}
		// When the caller hides it through setVisible(false), the last cell is drawn blank; with 8
		// channels that is position 7.
		if (!isVisible && (position == -1 + channelList.size())) {
			item_text.setText("");
			item_pic.setVisibility(View.INVISIBLE);
			item_text.setSelected(true);
			item_text.setEnabled(true);
		}
		// A cell marked by setRemove stays blank until remove() deletes it from the list.
		if (remove_position == position) {
			item_text.setText("");
			item_pic.setVisibility(View.INVISIBLE);
		}
		mItemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item is looked up when tapped, not when bound, so it comes from the list as
				// it is at tap time.
				openWhichActivity(channelList.get(position));
			}
		});
		return mView;
	}

	public boolean isListChanged() {
		return isListChanged;
	}

	public boolean isVisible() {
		return isVisible;
	}

	/** 移除item */
	public void remove() {
		// Must follow setRemove with a valid index; with remove_position still at -1 the list
		// remove throws IndexOutOfBoundsException.
		channelList.remove(remove_position);
		remove_position = -1;
		isListChanged = true;
		notifyDataSetChanged();

	}

	// 设置频道列表
	public void setListDate(List<TreasureBox> list) {
		// Replaces the list reference without refreshing; the caller must call
		// notifyDataSetChanged.
		channelList = list;
	}

	/** 设置删除的position */
	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	/** 设置某一个item显示或者隐藏 因为拖动gridview时如果该item为显示状况其他item都向前顶替，会有视觉问题 **/
	public void setShowDropItem(boolean show) {
		// While this is true, the post-drag blanking in getView is skipped and the dropped item is
		// drawn normally.
		isItemShow = show;
	}

	public void setVisible(boolean visible) {
		// Controls only whether getView blanks the last cell; the caller must refresh for it to
		// take effect.
		isVisible = visible;
	}

}
