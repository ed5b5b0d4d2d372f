/*
 * Shows a full-width dialog that lists coupons in a RecyclerView and lets the user claim one by
 * tapping its row. The constructor keeps the caller's list, and the adapter is built over that
 * same list object. onCreate sets up the window first, then initView binds the list and the close
 * area, and initAdapter attaches the adapter. A row tap opens LoginNewActivity when no login info
 * exists. Otherwise it posts a claim request and toasts the server's message when the response
 * code is 200.
 */
package com.talberix.xkfriendclient.activity.custom;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.bean.BaseRequest;
import com.talberix.bean.ResponseResult;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.URLManger;
import com.talberix.xkfriendclient.activity.bean.RedPacketListBean;
import com.talberix.xkfriendclient.activity.bean.ShoppingCouponListBean;
import com.talberix.xkfriendclient.activity.bean.ShoppingReceiveCouponBean;
import com.talberix.xkfriendclient.activity.request.ShoppingCouponRequest;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
商店优惠券列表的弹窗
 */
public class ShoppingCouponListDialog extends Dialog implements View.OnClickListener{
   private Context mcontext;
    private static final String TAG = "ShoppingCouponListDialog";
    private String groupId;
    private RecyclerView recycleView;
    private List<String> stringList = new ArrayList<>();
    private CommonAdapter<ShoppingCouponListBean.MessageIndexEntity.DataIndexEntity.StoreCouponListIndexEntity> commonAdapter;
    /**
     * Holds the caller's list when the two-argument list constructor is used, and stays this empty
     * list when the theme constructor is used.
     */
    private  List<ShoppingCouponListBean.MessageIndexEntity.DataIndexEntity.StoreCouponListIndexEntity> listData=new ArrayList<>();


    /**
     * Keeps a reference to Data, not a copy, so the adapter created later shows whatever that list
     * holds when it binds.
     */
    public  ShoppingCouponListDialog(Context mcontex, List<ShoppingCouponListBean.MessageIndexEntity.DataIndexEntity.StoreCouponListIndexEntity> Data){
        super(mcontex, R.style.custom_dialog);
        this.mcontext=mcontex;
        this.listData=Data;
    }

    /***
     * 领取优惠券
     * @param couponId
     */
    private void getClickCoupon(int couponId){
        // The request carries the coupon id and the current user's id. The row click handler only
        // calls this after checking that App.getUserLoginInfo() is not null.
        String shoppingCouponItem = URLManger.getShoppingCouponItem();
        ShoppingCouponRequest couponRequest=new ShoppingCouponRequest(couponId, App.getUserLoginInfo().mUserID);
        OkHttpUtils.request(couponRequest, shoppingCouponItem, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult obj) {
                int code = obj.getCode();
                // Only a 200 response is parsed; any other code ends the callback with no message
                // to the user.
                if (code == 200) {
                    String result = obj.getResult();
                    ShoppingReceiveCouponBean couponBean = JSON.parseObject(result,ShoppingReceiveCouponBean.class);
                    // Each level of the parsed response is null-checked, so a toast appears only
                    // when the server sent a message text.
                    if (couponBean.message != null&&couponBean.message.data!=null&&couponBean.message.data.message!=null){
                        ToastManger.showToastOfDefault(mcontext, couponBean.message.data.message);
                    }
                }
            }
        });
    }
    /**
     * 适配器
     */
    private void initAdapter() {
        // The first call creates the adapter and attaches it to recycleView, so recycleView must
        // already be found. Later calls only notify, which works because the adapter reads
        // listData by reference.
        if (commonAdapter==null) {
            commonAdapter = new CommonAdapter<ShoppingCouponListBean.MessageIndexEntity.DataIndexEntity.StoreCouponListIndexEntity>(mcontext, R.layout.item_shopping_coupon_list, listData){
                @SuppressLint("LongLogTag")
                @Override
                 protected void convert(ViewHolder holder, final ShoppingCouponListBean.MessageIndexEntity.DataIndexEntity.StoreCouponListIndexEntity message, int position) {
                    final RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_bg_item_red_packet_list);
                    // Rows alternate backgrounds by index: position 0 gets type1, 1 gets type2, 2
                    // gets type1 again.
                    switch (position%2){
                        case 0:
                            relativeLayout.setBackgroundResource(R.drawable.item_shopping_coupon_type1);
                            break;
                        case 1:
                            relativeLayout.setBackgroundResource(R.drawable.item_shopping_coupon_type2);
                            break;
                        default:
                            break;
                    }
                    // The listener is set again on every bind, replacing the one on a recycled
                    // view, so a tap always claims the coupon of the row now shown.
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // With no login info the user is sent to the login screen and no
                                // claim request is made.
                                if (App.getUserLoginInfo() == null) {
                                    Intent intent = new Intent(mcontext, LoginNewActivity.class);
                                    mcontext.startActivity(intent);
                                }else {
                                    getClickCoupon(message.coupon_id);
                                }
                        }
                    });
                    // Both times go through new Date(long), so they are read as epoch
                    // milliseconds. The text takes the shape "有效期：yyyy.MM.dd-yyyy.MM.dd".
                    holder.setText(R.id.tv_time_limit_item_shopping_coupon_list,"有效期："+ DateFormat.format("yyyy.MM.dd", new Date(message.effective_time)).toString()+"-"+DateFormat.format("yyyy.MM.dd", new Date(message.end_time)).toString());
                    holder.setText(R.id.tv_money_item_red_packet_list,message.coupon_title);
                    // minimum_price is joined into the text as it stands, with no formatting
                    // applied.
                    holder.setText(R.id.tv_dec_item_shopping_coupon_list,"订单金额满"+message.minimum_price+"可使用");
                }
            };
            recycleView.setAdapter(commonAdapter);
        }else {
            commonAdapter.notifyDataSetChanged();
        }
    }


    private void initView() {
        // findViewById searches the dialog's content, so this only works after setContentView in
        // onCreate.
        recycleView = (RecyclerView) findViewById(R.id.recycle_my_redpacket_list);
        recycleView.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.rl_bottom_shopping_coupon_list).setOnClickListener(this);
        // Runs last because initAdapter attaches the adapter to the recycleView found above.
        initAdapter();
    }

    @Override
    public void onClick(View v) {
        // Only the bottom area closes the dialog; row taps are handled by the adapter's own
        // listeners.
        switch (v.getId()) {
            case R.id.rl_bottom_shopping_coupon_list:
                dismiss();
                break;
            default:
                break;
        }
    }


    //用红包
    private void setClickRedCoupon() {
        String url = URLManger.setCouponGroupGetTime();
        BaseRequest request = new BaseRequest();
        request.put("couponGroupUserId", groupId);
        OkHttpUtils.requestCache(request, url, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult obj) {
                int code = obj.getCode();
                if (code == 200) {
                    String result = obj.getResult();
                    RedPacketListBean redPacketListBean=JSON.parseObject(result,RedPacketListBean.class);
                    if (redPacketListBean.message !=null&&redPacketListBean.message.data!=null){
                        if (redPacketListBean.message.data.couponListMap!=null&&redPacketListBean.message.data.couponListMap.size()>0){
                            List<RedPacketListBean.MessageIndexEntity.DataIndexEntity.CouponListMapIndexEntity>AllData=redPacketListBean.message.data.couponListMap;
                            //清除所有数据
                            listData.clear();
                            //刷新列表
                            initAdapter();
                        }
                    }
                }
            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which is why the title is
        // removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true); // 设置窗口外可点击
        setContentView(R.layout.shopping_coupon_list);
        // Casts the stored context to Activity, so this dialog must be built with an Activity
        // context or onCreate throws ClassCastException.
        Display d = ((Activity) mcontext).getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Multiplying by 5 and dividing by 5 leaves the screen width unchanged, for example 1080 *
        // 5 / 5 = 1080, so the dialog spans the full width.
        p.width = d.getWidth() * 5 / 5; //宽度设置为屏幕宽度
        getWindow().setAttributes(p); // 设置生效
        getWindow().setWindowAnimations(R.style.dialogAnim);
        // A fully transparent window background lets only the layout's own drawables show around
        // the content.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        initView();
    }

    /**
     * With this constructor listData stays the empty default list, so the dialog opens with no
     * rows.
     */
    public ShoppingCouponListDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mcontext = context;
    }
}
