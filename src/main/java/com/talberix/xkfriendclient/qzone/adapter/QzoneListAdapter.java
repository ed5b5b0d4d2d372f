/*
 * Feeds a list of posts, QzoneUploadItem objects wrapping PublishQzoneInfo, into feed rows with an
 * avatar, text, images, time, like and comment counts, and action buttons. getView inflates or
 * recycles a row and tags each clickable child with its position, and setView fills the row from
 * the post. All clicks go to onClick, which reads the position tag and dispatches it. The avatar
 * opens a homepage, share goes through ShareUtil, and like, comment, resend and cancel go to the
 * QzoneListListener set by setListener. Long text is cut to five lines after layout by a posted
 * InnerRunnable. getShareData builds the shared link from the prefix set by setShareUrl, and the
 * ShareDialog platform callbacks reuse it.
 */
package com.talberix.xkfriendclient.qzone.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.ShareData;
import com.talberix.im.DateUtil;
import com.talberix.util.ShareUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.Util;
import com.talberix.widget.NineGridLayout;
import com.talberix.widget.ShareDialog;
import com.talberix.widget.TextViewFixTouchConsume;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.im.FriendHomePageActivity;
import com.talberix.xkfriendclient.qzone.model.PublishQzoneInfo;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import java.util.ArrayList;
import java.util.List;

public class QzoneListAdapter extends BaseAdapter implements View.OnClickListener, ShareDialog.OnShareDialogClickListener {
	/**
	 * Posted to the text view so it runs after layout, when getLineCount reflects the real wrapped
	 * lines. It shows the expand label only when the text exceeds five lines, then clamps the text
	 * to five lines with an end ellipsis. It requests a layout of the parent so the row height
	 * follows.
	 */
	class InnerRunnable implements Runnable {
		LinearLayout mainLayout;
		TextView infoTv;
		TextView allTv ;
		
		public InnerRunnable(LinearLayout mainLayout, TextView infoTv, TextView allTv) {
			this.mainLayout = mainLayout;
			this.infoTv = infoTv;
			this.allTv = allTv;
		}

		@Override
		public void run() {
			// Example: text that wraps to 7 lines makes allTv visible and is then cut to 5 lines;
			// text of 5 lines or fewer hides allTv.
			if(infoTv.getLineCount()>5){
				allTv.setVisibility(View.VISIBLE);
			}else{
				allTv.setVisibility(View.GONE);
			}
			
			infoTv.setMaxLines(5);
			infoTv.setEllipsize(TextUtils.TruncateAt.END);

			mainLayout.requestLayout();
		}
	}
	
	class ViewHolder {
		public TextView qzoneNickname;
		public TextView qzoneAddress;
		public TextViewFixTouchConsume qzoneText;
		public TextView qzoneTime;
		public TextView likeCounts;
		public TextView commentCount;
		public TextView allTv;
		
		public SimpleDraweeView qzoneHeadPortrait;
		public RelativeLayout likeLayout;
		public RelativeLayout commetLayout;
		public RelativeLayout shareLayout;
		public View lastView;
		public ImageView likeImage;
		public TextView reSendTv;
		public TextView cancelTv;

		private LinearLayout textLayout;
		private NineGridLayout qzoneNinePic;
	}
	
	private BaseActivity mContext;
	private List<QzoneUploadItem> listData = new ArrayList<QzoneUploadItem>();
	private LayoutInflater layoutInflater;
	private QzoneListListener mListener;
	/**
	 * Read once at construction and used as the prefix for relative avatar paths in setView.
	 */
	private String IMAGELOAD_HEAD = App.getImageUrl();

	/**
	 * Prefix for the shared post link, set through setShareUrl; getShareData appends the page name
	 * and the post id to it.
	 */
	private String shareUrl;
	private StringBuffer mShareContent = new StringBuffer();
	/**
	 * Passed as the from extra when another user's homepage is opened from an avatar.
	 */
	private boolean isMyVillage;
	private ShareDialog mShareDialog;

	public QzoneListAdapter(List<QzoneUploadItem> listData, BaseActivity ctx) {
		layoutInflater = LayoutInflater.from(ctx);
		this.listData = listData;
		mContext = ctx;
	}

	/**
	 * Compares the post author with the logged-in user. Another author opens
	 * OtherUserHomepageActivity with the user id, isMyVillage and an im flag. The user's own posts
	 * open MyUserHomepageActivity with a title.
	 */
	private void HeadPortraitClick(int position) {
		QzoneUploadItem item = (QzoneUploadItem) getItem(position);
		if(item==null) return;
		PublishQzoneInfo qzoneInfo = item.getQzoneInfo();
		if (qzoneInfo.mUserId != App.mUsrInfo.mUserID) {
			Intent intent = new Intent(mContext, OtherUserHomepageActivity.class);
			intent.putExtra("tag_userid", qzoneInfo.mUserId);
			intent.putExtra("from", isMyVillage);
			intent.putExtra("im", true);
			mContext.startActivity(intent);
		} else {
			Intent intent = new Intent(mContext, MyUserHomepageActivity.class);
			intent.putExtra("tag_needtitle", true);
			mContext.startActivity(intent);
		}
	}

	private void setView(final PublishQzoneInfo qzoneItem, ViewHolder holder) {
		int status = qzoneItem.mSendPicStatus;
		// Status 2 shows like, comment and share, and status 1 hides every action. A status
		// outside 1 to 3 changes no visibility, so a recycled row keeps whatever its previous post
		// set.
		if (status == 2) {
			holder.likeLayout.setVisibility(View.VISIBLE);
			holder.commetLayout.setVisibility(View.VISIBLE);
			holder.shareLayout.setVisibility(View.VISIBLE);
			holder.reSendTv.setVisibility(View.GONE);
			holder.cancelTv.setVisibility(View.GONE);
		}
		if (status == 1) {
			holder.likeLayout.setVisibility(View.GONE);
			holder.commetLayout.setVisibility(View.GONE);
			holder.shareLayout.setVisibility(View.GONE);
			holder.reSendTv.setVisibility(View.GONE);
			holder.cancelTv.setVisibility(View.GONE);
		}
		if (status == 3) {
			//隐藏点赞 评论 分享，显示重发和取消
			holder.likeLayout.setVisibility(View.GONE);
			holder.commetLayout.setVisibility(View.GONE);
			holder.shareLayout.setVisibility(View.GONE);
			holder.reSendTv.setVisibility(View.VISIBLE);
			holder.cancelTv.setVisibility(View.VISIBLE);
		}
		
		// An empty icon clears the image so a recycled row does not keep the previous author's
		// avatar.
		if(!TextUtils.isEmpty(qzoneItem.mUserIcon)){
			holder.qzoneHeadPortrait.setImageURI(Uri.parse(IMAGELOAD_HEAD+qzoneItem.mUserIcon));
		}else{
			holder.qzoneHeadPortrait.setImageURI((Uri) null);
		}
		holder.qzoneNickname.setText(qzoneItem.mUserName);
		holder.qzoneAddress.setText(String.format(mContext.getString(R.string.area_community_name), qzoneItem.mAreaName, qzoneItem.mVagName));
		// The image grid is shown only when the post has at least one image; mIsLocal tells the
		// grid whether the entries are local paths.
		if (qzoneItem.mImageUrlList != null && qzoneItem.mImageUrlList.size() > 0) {
			holder.qzoneNinePic.setVisibility(View.VISIBLE);
			holder.qzoneNinePic.setImages(qzoneItem.mImageUrlList, qzoneItem.mIsLocal);
		} else {
			holder.qzoneNinePic.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(qzoneItem.mQzoneContent)) {
			holder.qzoneText.setVisibility(View.GONE);
			holder.allTv.setVisibility(View.GONE);
		} else {
			holder.qzoneText.setVisibility(View.VISIBLE);
			// Util.getStr is tried first on the newline-processed text, and a null result falls
			// back to Util.hyperlink on the same text.
			String content = StringUtil.showNewline(qzoneItem.mQzoneContent);
			SpannableStringBuilder str = Util.getStr(mContext, content);
			if(str==null){
				str = Util.hyperlink(mContext, content);
			}
			// Lifting the line limit before setText lets InnerRunnable count the full line total,
			// even on a recycled row that an earlier bind cut to five lines.
			holder.qzoneText.setMaxLines(Integer.MAX_VALUE);
			holder.qzoneText.setText(str);
			holder.qzoneText.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
			holder.qzoneText.post(new InnerRunnable(holder.textLayout, holder.qzoneText, holder.allTv));

		}

		holder.qzoneTime.setText(DateUtil.getWaterFallShowTime(qzoneItem.mTime));		
		
		// A value of 0 selects icon_like_select and 1 selects icon_like_normal; any other value
		// leaves the background from the previous bind.
		if(qzoneItem.mIsPraise == 0){
			holder.likeImage.setBackgroundResource(R.drawable.icon_like_select);
		}else if(qzoneItem.mIsPraise == 1){
			holder.likeImage.setBackgroundResource(R.drawable.icon_like_normal);
		}
		int counts = qzoneItem.mPraiseCount;
		// Example: 0 shows the fixed like label, 42 shows 42, and 1000 shows 999+.
		if(counts>0){
			String num = "";
			if(counts>999){
				num = "999+";
			}else{
				num = "" + counts;
			}
			holder.likeCounts.setText(num);
		}else{
			holder.likeCounts.setText("赞");
		}
		
		// Same cap as likes, but a zero count shows 0 rather than a label.
		String count = qzoneItem.mCmtCount > 999 ? "999+" : qzoneItem.mCmtCount+"";
		holder.commentCount.setText(count);
	}
	
	@Override
	public int getCount() {
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData == null ? null : listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns null when the position has no item or the item has no post info. Otherwise it sets a
	 * fixed title and uses the post text as content, or a fixed fallback word when the text is
	 * empty.
	 */
	public ShareData getShareData(int position){
		QzoneUploadItem item = (QzoneUploadItem) getItem(position);
		
		if(item==null) return null;
		
		PublishQzoneInfo qzoneInfo = item.getQzoneInfo();
		if(qzoneInfo==null) return null;
		
		ShareData shareData = new ShareData();
		shareData.setTitle("友邻圈");
		if(!TextUtils.isEmpty(qzoneInfo.mQzoneContent)){
			shareData.setContent(qzoneInfo.mQzoneContent);
		}else{
			shareData.setContent("分享");
		}
		
		// Example: a prefix X and post id 42 give XgetQuanThreeGhtml.htm?sourceId=42.
		shareData.setUrl(shareUrl + "getQuanThreeGhtml.htm?"+"sourceId="+qzoneInfo.mQzoneId);
		
		// Only the first image is shared, set as a local path or a remote URL according to
		// mIsLocal; a post without images uses a fixed default image.
		if(qzoneInfo.mImageUrlList!=null && qzoneInfo.mImageUrlList.size()>0){
			if(qzoneInfo.mIsLocal){
				shareData.setLocalImgPath(qzoneInfo.mImageUrlList.get(0).mPicUrl);
			}else{
				shareData.setImgPath(qzoneInfo.mImageUrlList.get(0).mPicUrl);
			}
		}else{
			shareData.setImgPath("http://www.app.example/images/f1.gif");
		}
		
		return shareData;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.qzone_list_item, null);
			holder.qzoneHeadPortrait = (SimpleDraweeView) convertView.findViewById(R.id.qzoneHeadPortrait);
			holder.qzoneNickname = (TextView) convertView.findViewById(R.id.qzoneNickname);
			holder.qzoneAddress = (TextView) convertView.findViewById(R.id.qzoneAddress);
			holder.qzoneNinePic = (NineGridLayout) convertView.findViewById(R.id.qzoneNinePic);
			holder.textLayout = (LinearLayout) convertView.findViewById(R.id.textLayout);
			holder.qzoneText = (TextViewFixTouchConsume) convertView.findViewById(R.id.qzoneText);
			holder.allTv=(TextView)convertView.findViewById(R.id.allTv);
			holder.qzoneTime = (TextView) convertView.findViewById(R.id.qzoneTime);
			holder.likeLayout = (RelativeLayout) convertView.findViewById(R.id.likeLayout);
			holder.likeImage = (ImageView) convertView.findViewById(R.id.likeImage);
			holder.likeCounts = (TextView) convertView.findViewById(R.id.likeCount);
			holder.commetLayout = (RelativeLayout) convertView.findViewById(R.id.commetLayout);
			holder.commentCount = (TextView) convertView.findViewById(R.id.commentCount);
			holder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.shareLayout);
			holder.lastView = convertView.findViewById(R.id.lastView);
			holder.reSendTv = (TextView) convertView.findViewById(R.id.reSendTv);
			holder.cancelTv = (TextView) convertView.findViewById(R.id.cancelTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		// Tags are reset on every bind because a recycled view may now show a different position,
		// and onClick reads them back as Integer.
		holder.reSendTv.setTag(position);
		holder.reSendTv.setOnClickListener(this);
		
		holder.cancelTv.setTag(position);
		holder.cancelTv.setOnClickListener(this);
		
		holder.qzoneHeadPortrait.setTag(position);
		holder.qzoneHeadPortrait.setOnClickListener(this);

		holder.likeLayout.setTag(position);
		holder.likeLayout.setOnClickListener(this);
		
		holder.commetLayout.setTag(position);
		holder.commetLayout.setOnClickListener(this);
		
		holder.shareLayout.setTag(position);
		holder.shareLayout.setOnClickListener(this);
		
		// A null item leaves the recycled row showing its previous post.
		QzoneUploadItem item = (QzoneUploadItem) getItem(position);
		if(item!=null){
			setView(item.getQzoneInfo(), holder);
		}
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches by view id, and each case casts the view's position tag back to an Integer.
		switch (v.getId()) {
		case R.id.qzoneHeadPortrait:
			HeadPortraitClick((Integer) v.getTag()); // 头像跳转个人首页
			break;
		case R.id.reSendTv:
			if(mListener!=null) mListener.reSendClick((Integer) v.getTag());
			break;
		case R.id.cancelTv:
			if(mListener!=null) mListener.cancelClick((Integer) v.getTag());
			break;
		case R.id.likeLayout:
			if(mListener!=null){
				// The like layout hands its likeImage child to the listener along with the
				// position.
				ImageView view = (ImageView) v.findViewById(R.id.likeImage);
				mListener.onLikeClick((Integer) v.getTag(), view);
			}
			break;
		case R.id.commetLayout:
			if(mListener!=null) mListener.onCommentClick((Integer) v.getTag()); // 评论回调事件
			break;
		// A tap on share goes straight to ShareUtil.share, not through ShareDialog.
		case R.id.shareLayout: 
			ShareClick((Integer) v.getTag()); // 分享点击事件
			break;
		default:
			break;
		}
	}	
	
	private void ShareClick(int position) {
		ShareData shareData = getShareData(position);
		ShareUtil.share(mContext, shareData);
	}

	public void setData(List<QzoneUploadItem> listData) {
		this.listData = listData;
	}

	/**
	 * Opens the friend page with from_where set to 0 and the current mShareContent text as the
	 * share_content extra.
	 */
	@Override
	public void onClickFriendsList() {
		Intent intent = new Intent(mContext, FriendHomePageActivity.class);
		intent.putExtra("from_where", 0);
		intent.putExtra("share_content", mShareContent.toString());
		mContext.startActivity(intent);
	}

	@Override
	public void onClickGroupList() {
		
	}

	/**
	 * Each platform callback calls ShareUtil.initShareConfig before it builds the share data for
	 * the position and sends it.
	 */
	@Override
	public void onShareQq(int position) {
		ShareUtil.initShareConfig(mContext);
		ShareData shareData = getShareData(position);
		ShareUtil.shareToQq(shareData, mContext);
	}
 
	@Override
	public void onShareQzone(int position) {
		ShareUtil.initShareConfig(mContext);
		ShareData shareData = getShareData(position);
		ShareUtil.shareToQzone(shareData, mContext);
	}

	@Override
	public void onShareSina(int position) {
		ShareUtil.initShareConfig(mContext);
		ShareData shareData = getShareData(position);
		ShareUtil.shareToSina(shareData, mContext);
	}

	/**
	 * The Tx callback sends to the WeiXin circle, and onShareWx sends to WeiXin directly.
	 */
	@Override
	public void onShareTx(int position) {
		ShareUtil.initShareConfig(mContext);
		ShareData shareData = getShareData(position);
		ShareUtil.shareToWeiXinCircle(shareData, mContext);
	}

	@Override
	public void onShareWx(int position) {
		ShareUtil.initShareConfig(mContext);
		ShareData shareData = getShareData(position);
		ShareUtil.shareToWeiXin(shareData, mContext);
	}

	public void setIsMyVillage(boolean value) {
		isMyVillage = value;
	}
	
	/**
	 * Without a listener, clicks on like, comment, resend and cancel are ignored; avatar and share
	 * clicks still work.
	 */
	public void setListener(QzoneListListener mListener) {
		this.mListener = mListener;
	}
	
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	
	/**
	 * Every position passed here is the adapter position read from the clicked view's tag.
	 */
	public interface QzoneListListener {
		void onLikeClick(int position, ImageView view);
		void onCommentClick(int position);
		void reSendClick(int position);
		void cancelClick(int position);
	}
}
