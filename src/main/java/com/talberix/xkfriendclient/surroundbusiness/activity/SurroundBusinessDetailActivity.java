/*
 * Shows one business's details and comments. onCreate reads the business id from the launching
 * intent and builds the views; initView then fires two cached HTTP requests, one for the business
 * details and one for the first page of comments. Both replies arrive in completeRequest, which
 * routes them by URL to doServiceDetail or doComment. doServiceDetail fills businessInfo, and
 * every click handler waits for it. When the comment screen returns a new comment, it goes on top
 * of the list, the count goes up and the details are fetched again.
 */
package com.talberix.xkfriendclient.surroundbusiness.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.UMShareAPI;
import com.talberix.R;
import com.talberix.app.FriendApplication;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.BusinessCommentInfo;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.ShareData;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.BusinessCommentListRequestJson;
import com.talberix.http.response.GetBusinessCommentListResponseJson;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.DisplayImageOptionsUtil;
import com.talberix.util.ShareUtil;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.MyScrollView;
import com.talberix.widget.MyListView;
import com.talberix.widget.ShareDialog;
import com.talberix.xkfriendclient.BusinessAlbumActivity;
import com.talberix.xkfriendclient.BusinessCommentActivity;
import com.talberix.xkfriendclient.BusinessCommentListActivity;
import com.talberix.xkfriendclient.adapter.BusinessCommentListAdapter;
import com.talberix.xkfriendclient.im.FriendHomePageActivity;
import com.talberix.xkfriendclient.surroundbusiness.httpjson.SurroundDetailJson;
import com.talberix.xkfriendclient.surroundbusiness.model.SurroundBusinessDetail;
import com.talberix.xkfriendclient.surroundbusiness.model.SurroundBusinessDetailInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SurroundBusinessDetailActivity extends BaseTabItemActivity
        implements ShareDialog.OnShareDialogClickListener, OkHttpListener {
    private MyListView commentListView;
    private ImageView ivProduct;
    private TextView tvAveragePrice;
    private TextView tvProductName;
    private TextView tvAddress;
    private TextView tvTotalComment;
    private TextView tvStarNum;
    private TextView tvPhone;
    private MyScrollView scrollView;
    private TextView mShareTv;
    private View relComment;
    private View relTotalComment;
    private View relNoComment;
    private TextView tv_show;
    private TextView tv_info;
    private TextView tv_name;
    private RatingBar ratingBarStar;
    /**
     * Backing list of BusinessCommentListAdapter; doComment appends server pages to it and
     * onActivityResult inserts at index 0, so it must exist before either runs.
     */
    private List<BusinessCommentInfo> commentInfoList;
    private BusinessCommentListAdapter adapter;
    private DisplayImageOptions options;
    /**
     * Passed to startActivityForResult when opening the comment screen; onActivityResult reacts to
     * the returned comment extra rather than comparing this code.
     */
    private int requestCode = 2;

    /**
     * Taken from the "service_id" intent extra with 0 as the default, and sent in both the detail
     * and comment requests.
     */
    private long mBusinessId;
    private int totalComment;
    /**
     * Used both as the page size of the comment request and as the cap on how many comments
     * onActivityResult keeps visible.
     */
    private int pageSize = 3;
    /**
     * Stays null until a detail reply with result code 200 and non-empty data is parsed; onClick
     * returns early on every branch until then.
     */
    private SurroundBusinessDetailInfo businessInfo;
    private ShareDialog mShareDialog;
    private SurroundBusinessDetailActivity mActivity;
    private StringBuffer mShareContent;
    /**
     * Pattern "0.0" always shows one decimal place, so a star value of 4 reads "4.0" and 3.56
     * reads "3.6" before the score suffix is added.
     */
    private DecimalFormat mDecimalFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDecimalFormat = new DecimalFormat("0.0");
        mActivity = this;
        // Must be read before initView, because initView starts the requests that send this id.
        mBusinessId = getIntent().getLongExtra("service_id", 0);
        setContentView(R.layout.surround_details_activity);
        // Runs after setContentView so that findViewById can resolve the layout's views.
        initView();
    }

    @Override
    protected void onDestroy() {
        bitmapRecycle(bitmap);
        // onLoadingComplete checks ivProduct for null, so clearing it here makes an image that
        // finishes loading after destroy skip touching the view.
        ivProduct = null;
        super.onDestroy();
    }

    private void bitmapRecycle(Bitmap bm) {
        if (bm != null) {
            bm.isRecycled();
        }
    }

    @SuppressLint("NewApi")
    public void initView() {
        mShareTv = (TextView) findViewById(R.id.leftback_rightbtn_tv);
        mShareTv.setVisibility(View.VISIBLE);
        mShareTv.setText("分享");
        // The activity is the click listener for several views, and onClick tells them apart by
        // view id.
        mShareTv.setOnClickListener(this);
        scrollView = (MyScrollView) findViewById(R.id.scrollview);
        scrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        ivProduct = (ImageView) findViewById(R.id.iv_product);
        ivProduct.setOnClickListener(this);
        tvAveragePrice = (TextView) findViewById(R.id.tv_average_price);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvStarNum = (TextView) findViewById(R.id.tv_star_num);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvPhone.setOnClickListener(this);
        ratingBarStar = (RatingBar) findViewById(R.id.ratingbar_star);
        relComment = findViewById(R.id.rel_comment);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_show = (TextView) findViewById(R.id.tv_show);
        tv_info = (TextView) findViewById(R.id.tv_info);

        relTotalComment = findViewById(R.id.rel_total_comment);
        relTotalComment.setOnClickListener(mActivity);
        tvTotalComment = (TextView) findViewById(R.id.tv_comment_num);
        relNoComment = findViewById(R.id.rel_no_comment);
        relComment.setOnClickListener(this);
        relNoComment.setOnClickListener(this);
        commentListView = (MyListView) findViewById(R.id.lv_comment);
        // initData has to run before the requests go out, because doComment writes into
        // commentInfoList and the adapter that initData creates.
        initData();
        requestBusinessDetails();
        //请求评论
        requestBusinessComment();
    }

    //请求商家HTTP
    public void requestBusinessDetails() {
        // Shows the loading dialog; completeRequest dismisses it when the detail reply arrives.
        onCreateDialog(null, 2);
        // The reply comes back asynchronously through completeRequest, since this activity is the
        // OkHttpListener. onActivityResult calls this again to refresh the details after a new
        // comment.
        OkHttpUtils.requestCache(new SurroundDetailJson(mBusinessId), URLManger.getAllDetail(), this);
    }

    public void initData() {
        options = DisplayImageOptionsUtil.getDisplayImageOptions(R.drawable.shop_default_surround, ImageScaleType.EXACTLY);

        commentInfoList = new ArrayList<>();
        adapter = new BusinessCommentListAdapter(commentInfoList, this, 2);
        commentListView.setAdapter(adapter);
    }

    /**
     * Holds the last image delivered by the cover-image listener and is handed to bitmapRecycle in
     * onDestroy.
     */
    private Bitmap bitmap;

    private void doServiceDetail(ResponseResult responseResult) {
        // The envelope carries a result code and a data payload; a code other than 200 shows the
        // server's result message as a short toast instead.
        CommonBase result = JSON.parseObject(responseResult.getResult(), CommonBase.class);
        if (result.getMessage().getResultCode() == 200) {
            // A payload equal to the string "{}" means no business came back, so the user sees a
            // long toast and the screen closes rather than showing empty fields.
            if (result.getMessage().getData().equals("{}")) {
                ToastManger.showLongToastOfDefault(mActivity, "商家已不存在了！");
                this.finish();
                return;
            } else {
                // The business record sits under getBaseBussiness58 inside the parsed payload; it
                // fills the text fields, the rating bar and the title.
                SurroundBusinessDetail condition = JSON.parseObject(result.getMessage().getData().toString(), SurroundBusinessDetail.class);
                businessInfo = condition.getBaseBussiness58();
                tv_name.setText("联系人：" + businessInfo.getContact());
                tv_show.setText("服务区域：" + businessInfo.getArea_param());
                tv_info.setText(businessInfo.getContent());
                tvProductName.setText(businessInfo.getCompany_name());
                tvAveragePrice.setText(businessInfo.getPhone());
                ratingBarStar.setRating(businessInfo.getStar());
                tvStarNum.setText(mDecimalFormat.format(businessInfo.getStar()) + "分");
                setTitleLabel(businessInfo.getCompany_name());
                tvAddress.setText("地址：" + businessInfo.getCompany_address());

                // Shows the qpic_url image first; when the picture list is not empty, the next
                // call loads its first entry into the same view, and its listener resizes the
                // view.
                ImageLoader.getInstance().displayImage(businessInfo.getQpic_url(), ivProduct, options);
                if (businessInfo.getPicList().size() > 0) {
                    ImageLoader.getInstance().displayImage(businessInfo.getPicList().get(0), ivProduct, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                            // Skips the resize when the load returned no bitmap or when onDestroy
                            // has already cleared the view.
                            if (loadedImage != null && ivProduct != null) {
                                /**
                                 * 图片宽高自动适应
                                 */
                                bitmap = loadedImage;
                                ivProduct.setImageBitmap(loadedImage);
                                // Starts from an identity matrix, so the scale and translate do
                                // not build on an earlier load before it is set.
                                Matrix matrix = new Matrix();

                                // Scale factor that stretches the image to screen width. For
                                // example, a 540-pixel-wide image on a 1080-pixel screen gives
                                // 2.0, and the same factor is used for height to keep the aspect
                                // ratio.
                                float scaleWidth = (float) FriendApplication.mScreenWidth * 1 / loadedImage.getWidth();
                                float scaleHeight = scaleWidth;

                                // 缩放图片动作
                                matrix.postScale(scaleWidth, scaleHeight);

                                //高度
                                int imgHeight = (int) (loadedImage.getHeight() * scaleHeight);
                                // Positive when the scaled image is taller than half the screen.
                                // For example, an 800-pixel-tall image scaled by 2.0 is 1600
                                // pixels; on a 1920-pixel screen, 1600 - 960 = 640, so the height
                                // is capped at 960 and the image shifts up by 320 to show its
                                // middle.
                                int offsetY = imgHeight - FriendApplication.mScreenHeight / 2;
                                if (offsetY > 0) {
                                    imgHeight = FriendApplication.mScreenHeight / 2;
                                    //这里是所需要改动的宽容器变换到长容器的一步操作
                                    matrix.postTranslate(0, -(offsetY / 2));
                                }
                                // The matrix only has an effect if the layout gives the ImageView
                                // a matrix scale type.
                                ivProduct.setImageMatrix(matrix);
                                // Setting the layout params back forces a relayout so the capped
                                // height is applied.
                                ivProduct.getLayoutParams().height = imgHeight;
                                ivProduct.setLayoutParams(ivProduct.getLayoutParams());
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
            }
        } else {
            Toast.makeText(mActivity, result.getMessage().getResultMessage().toString(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void completeRequest(ResponseResult responseResult) {
        // Both requests share this one callback, so the reply's URL decides whether it is the
        // detail or the comment reply. A reply that is not complete only dismisses the dialog.
        if (responseResult.isUrlRequest(URLManger.getAllDetail())) {
            loadingDismiss();
            if (responseResult.isComplete()) {
                doServiceDetail(responseResult);
            }
        } else if (responseResult.isUrlRequest(URLManger.getBusinessCommentList())) {
            loadingDismiss();
            if (responseResult.isComplete()) {
                doComment(responseResult);
            }
        }
    }

    //请求评论
    public void requestBusinessComment() {
        // Always asks for the first page of pageSize comments. The same 13 is passed as the "type"
        // extra when the comment screens open.
        OkHttpUtils.requestCache(new BusinessCommentListRequestJson(mBusinessId,
                13, pageSize, 0L), URLManger.getBusinessCommentList(), this);
    }

    private void doComment(ResponseResult responseResult) {
        GetBusinessCommentListResponseJson commentListResponseJson = new GetBusinessCommentListResponseJson(responseResult.getResult());
        if (commentListResponseJson.mReturnCode == 200) {
            // Appends rather than replaces, so the list holds at most one page, since only one
            // comment request is made.
            commentInfoList.addAll(commentListResponseJson.mList);
            adapter.notifyDataSetChanged();
            // The server's total record count, not the size of the list, drives the count label.
            // When it is zero, both rows keep the visibility the layout gave them.
            totalComment = commentListResponseJson.mPageInfo.mTotalRecord;
            if (totalComment > 0) {
                relTotalComment.setVisibility(View.VISIBLE);
                relNoComment.setVisibility(View.GONE);
                tvTotalComment.setText(totalComment + "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftback_rightbtn_tv:
                // Every branch returns early while the details are still unloaded, because
                // getShareData and the intents below read businessInfo.
                if (businessInfo == null) {
                    return;
                }
                //分享
                ShareUtil.share(this, getShareData());
                break;
            case R.id.tvPhone://电话拨打

                if (businessInfo == null) {
                    return;
                }
                if (StringUtil.isNullOrEmpty(businessInfo.getPhone())) {
                    ToastManger.showToastInUiThread(this, "电话号码未知");
                    return;
                }

                Intent intent = new Intent();
                // ACTION_CALL dials at once without showing the dialer, and Android requires the
                // CALL_PHONE permission for it.
                intent.setAction(Intent.ACTION_CALL);
                Uri uri = Uri.parse("tel:" + businessInfo.getPhone());
                intent.setData(uri);
                startActivity(intent);
                break;
            case R.id.rel_total_comment:
                if (businessInfo == null) {
                    return;
                }
                //总的评论页面
                Intent intent1 = new Intent(this, BusinessCommentListActivity.class);
                // The comment list screen receives the id from businessInfo rather than
                // mBusinessId.
                intent1.putExtra("bussinessId", businessInfo.getService_id());
                intent1.putExtra("type", 13);
                startActivity(intent1);
                break;
            case R.id.rel_comment:
            case R.id.rel_no_comment:
                if (businessInfo == null) {
                    return;
                }
                //评论
                Intent intent2 = new Intent(mActivity, BusinessCommentActivity.class);
                intent2.putExtra("bussinessId", businessInfo.getService_id());
                intent2.putExtra("name", businessInfo.getCompany_name());
                intent2.putExtra("type", 13);
                // Started for a result so that onActivityResult can show the new comment right
                // away, without reloading the comment list.
                startActivityForResult(intent2, requestCode);
                break;
            case R.id.iv_product:
                if (businessInfo == null) {
                    return;
                }
                Intent i=new Intent(this, BusinessAlbumActivity.class);
                i.putStringArrayListExtra("qpicUrlList",businessInfo.getPicList());
                startActivity(i);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share SDK first, so share callbacks finish whether or not
        // a comment came back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            BusinessCommentInfo businessCommentInfo = (BusinessCommentInfo) data.getSerializableExtra("businessCommentInfo");
            if (businessCommentInfo != null) {
                // Newest comment goes on top. With pageSize 3 and three comments shown, the list
                // grows to four and the oldest one at the end is dropped; with one comment shown,
                // it simply becomes two.
                commentInfoList.add(0, businessCommentInfo);
                if (commentInfoList.size() > pageSize) {
                    commentInfoList.remove(commentInfoList.size() - 1);
                }
                adapter.notifyDataSetChanged();
                // The count goes up locally instead of being fetched again, and the rows below are
                // switched in case this was the first comment.
                totalComment++;
                if (relTotalComment.getVisibility() == View.GONE) {
                    relTotalComment.setVisibility(View.VISIBLE);
                }
                if (relNoComment.getVisibility() == View.VISIBLE) {
                    relNoComment.setVisibility(View.GONE);
                }
                // After updating the label, the details are requested again, presumably so the
                // star rating reflects the new comment.
                tvTotalComment.setText(totalComment + "");
                //重新加载商家信息
                requestBusinessDetails();
            }
        }
    }

    @Override
    public void onClickGroupList() {

    }

    @Override
    public void onClickFriendsList() {
        // Opens the friend home page with a "from_where" value of 0.
        Intent intent = new Intent(this, FriendHomePageActivity.class);
        intent.putExtra("from_where", 0);
        startActivity(intent);
    }

    @Override
    public void onShareWx(int position) {
        // Each share callback sets up ShareUtil's config before calling the target-specific
        // ShareUtil method with freshly built share data.
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToWeiXin(getShareData(), this);
    }

    @Override
    public void onShareTx(int position) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToWeiXinCircle(getShareData(), this);
    }

    @Override
    public void onShareSina(int position) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToSina(getShareData(), this);
    }

    @Override
    public void onShareQzone(int position) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToQzone(getShareData(), this);
    }

    @Override
    public void onShareQq(int position) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToQq(getShareData(), this);
    }

    /**
     * Reads businessInfo without a null check, so it relies on the details having loaded. The
     * title is the company name and the content is the contact joined to the phone number.
     */
    private ShareData getShareData() {
        ShareData mShareData = new ShareData();
        mShareData.setTitle(businessInfo.getCompany_name());
        mShareData.setContent(businessInfo.getContact() + "：" + businessInfo.getPhone());
        // Uses the first album picture as the share image when there is one; otherwise it falls
        // back to a fixed image URL.
        if (businessInfo.getPicList().size() > 0) {
            mShareData.setImgPath(businessInfo.getPicList().get(0));
        } else {
            mShareData.setImgPath("http://www.appsite.example/images/f1.gif");
        }
        mShareData.setUrl(businessInfo.getShareUrl());
        return mShareData;
    }

}
