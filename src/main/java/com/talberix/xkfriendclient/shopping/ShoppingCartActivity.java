/*
 * Shows the user's shopping cart as a list of shops, each with its own product list, and keeps
 * selection, quantities and the price total in step with the server. onResume fetches the cart,
 * refills the shop adapter, and calls countChooseNumber, which works out the selected count and
 * price from the local product flags. Product actions from each inner adapter, and the select-all
 * box, go through setShoppingCartData, which posts the change and updates the local product on
 * success. The header button switches an edit mode, kept in the static isDelete and in the bottom
 * button's label; in that mode the bottom button deletes the selected products instead of opening
 * the order screen.
 */
package com.talberix.xkfriendclient.shopping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.GetShoppingOrderInfo;
import com.talberix.datastructure.ShoppingCartDeleteInfo;
import com.talberix.datastructure.ShoppingCartListInfo;
import com.talberix.datastructure.ShoppingCartListInfo.MessageEntity.DataEntity.BusinessListEntity.ProductListEntity;
import com.talberix.datastructure.ShoppingCartShopsManage;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.DeleteShoppingCartRequestJson;
import com.talberix.http.request.json.GetShoopingCartDataJson;
import com.talberix.http.request.json.setShoppingCartDataJson;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.widget.MyListView;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.BaseAdapters;
import com.talberix.xkfriendclient.adapter.ShoppingCartCommodityListAdapter;
import com.talberix.xkfrienddiag.MyDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 购物车
 */

public class ShoppingCartActivity extends BaseActivity {

    @Bind(R.id.leftback_title_btn)
    ImageView leftbackTitleBtn;
    /**
     * The header's right-hand text is the Edit/Done toggle. Its label, "编辑" or "完成", is also read
     * in the product callback to tell which mode is active.
     */
    @Bind(R.id.leftback_rightbtn_tv)
    TextView leftbackRightbtnTv;
    @Bind(R.id.leftback_rightbtn_iv)
    ImageView leftbackRightbtnIv;
    @Bind(R.id.leftback_title_tv)
    TextView leftbackTitleTv;

    /**
     * The outer list, with one row per shop, backed by mShoppingCartShopsListAdapter.
     */
    @Bind(R.id.lvShopCard)
    ListView lvShopCard;
    /**
     * The select-all box. Its listener sets every product's flag and sends "allOn" or "allOff".
     */
    @Bind(R.id.cbAll)
    CheckBox cbAll;
    @Bind(R.id.textView1)
    TextView textView1;
    /**
     * Shows "￥" followed by priceTotal. It is hidden together with textView1 in edit mode.
     */
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    /**
     * Its label also records the mode: "删除" means delete mode. Otherwise it reads "去结算", with the
     * selected count in brackets when that count is above zero.
     */
    @Bind(R.id.btnGoPay)
    Button btnGoPay;
    @Bind(R.id.normal)
    RelativeLayout normal;
    @Bind(R.id.bottom)
    FrameLayout bottom;
    /**
     * Shown when the fetched cart has no shops, and hidden otherwise.
     */
    @Bind(R.id.lyShopCartEmptyView)
    LinearLayout lyShopCartEmptyView;
    private ShoppingCartShopsListAdapter mShoppingCartShopsListAdapter;
    /**
     * The price of the selected products. It is first taken from a server reply, then replaced by
     * countChooseNumber's local sum. onClick refuses checkout while it is 0.
     */
    private float priceTotal;
    /**
     * True while the cart is in edit mode. Because the field is static, the value is shared by
     * every instance and outlives a single screen. initViews sets it from cbAll, and the header
     * button toggles it.
     */
    public static boolean isDelete = false;

    @Override
    protected int getLayoutId() {
        // The layout for the base class. Every id bound above must exist in it.
        return R.layout.activity_shopping_cart;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, because initViews uses the bound views right away.
        ButterKnife.bind(this);
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the cart after coming back from the shop, product or
        // order screens that this activity opens.
        GetShoppingCartListData();
    }

    /**
     * @Title: GetShoppingCartListData
     * @Description: 获取到购物车的页面信息
     */
    private void GetShoppingCartListData() {
        // Posts the user id. On result code 200 it replaces every shop row, switches the empty
        // view, stores the count in App.ShoppingCartNumber and shows the totals. Any other code
        // shows the server's message as a toast. An empty body, a cancel or a request error leaves
        // the screen unchanged.
        HttpRequestHelper.startRequest(new GetShoopingCartDataJson(App.getUserLoginInfo().mUserID), URLManger.getShoppingCartData(), new IHttpInvokeListener() {

            @SuppressLint("InflateParams")
            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream responseData) {
                if (!TextUtils.isEmpty(responseData.toString())) {
                    ShoppingCartListInfo mShoppingCartInfo = new Gson().fromJson(responseData.toString(), ShoppingCartListInfo.class);
                    if (mShoppingCartInfo.getMessage().getResultCode() == 200) {
                        // Clearing first makes each load a full replace rather than a merge with
                        // the old rows.
                        mShoppingCartShopsListAdapter.clear();
                        mShoppingCartShopsListAdapter.appendToTopList(mShoppingCartInfo.getMessage().getData().getBusinessList());
                        if (mShoppingCartShopsListAdapter.getCount() == 0) {
                            lyShopCartEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            lyShopCartEmptyView.setVisibility(View.GONE);
                        }
                        // This is the number of shop rows, not the number of products.
                        App.ShoppingCartNumber = mShoppingCartShopsListAdapter.getCount();
                        priceTotal = mShoppingCartInfo.getMessage().getData().getPriceTotal();
                        // The server total is shown briefly; countChooseNumber on the next line
                        // overwrites it with the local sum of selected products.
                        tvPrice.setText("￥" + priceTotal);
                        countChooseNumber();//计算选择商超数量
                    } else {
                        ToastManger.showLongToastOfDefault(ShoppingCartActivity.this, mShoppingCartInfo.getMessage().getResultMessage());
                    }
                }
            }

            @Override
            public void startHttpRequest(BaseHttpRequest request, String requestUrl) {

            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }

            @Override
            public void requestError(BaseHttpRequest request, String exception) {

            }
        });
    }

    /**
     * @Title: countChooseNumber
     * @Description: 计算商超被选择商品的数量
     */
    private void countChooseNumber() {
        // Walks every product of every shop and adds quantity and quantity times current price for
        // the selected ones only. Example: selected products of 2 × 3.5 and 1 × 10 give mNumber 3
        // and priceTotal 17.0, and the button reads "去结算(3)". With nothing selected the result is
        // 0 and a bare "去结算".
        int mNumber = 0;//被选择商品的数量
        // Reset on every call, so the sum never builds on an earlier server or local total.
        priceTotal = 0;
        for (int i = 0; i < mShoppingCartShopsListAdapter.getCount(); i++) {
            List<ProductListEntity> mProductList = mShoppingCartShopsListAdapter.getItem(i).getProductList();
            for (int j = 0; j < mProductList.size(); j++) {
                if (mProductList.get(j).isSelectFlg()) {
                    mNumber += mProductList.get(j).getCartNum();
                    priceTotal += mProductList.get(j).getCurrentPrice() * mProductList.get(j).getCartNum();
                }
            }
        }
        priceTotal = StringUtil.getFloat2(priceTotal);
        tvPrice.setText("￥" + priceTotal);
        // In delete mode the button keeps its "删除" label, and only the price is refreshed.
        if (!btnGoPay.getText().toString().equals("删除")) {
            if (mNumber == 0) {
                btnGoPay.setText("去结算");
            } else {
                btnGoPay.setText("去结算" + "(" + mNumber + ")");
            }
        }
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // Runs once from onCreate, after binding. It sets up the Edit toggle, attaches the shop
        // adapter and adds the select-all listener.
        setHeaderTitle("购物车");
        leftbackRightbtnTv.setText("编辑");
        leftbackRightbtnTv.setVisibility(View.VISIBLE);
        // Clicks on the toggle reach this activity's onClick, in the leftback_rightbtn_tv case.
        leftbackRightbtnTv.setOnClickListener(this);
        mShoppingCartShopsListAdapter = new ShoppingCartShopsListAdapter(this);
        lvShopCard.setAdapter(mShoppingCartShopsListAdapter);

        // The mode starts from the checkbox state rather than from the static value left by an
        // earlier screen.
        isDelete = cbAll.isChecked();
        //全选按钮的监听事件
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sets every product in every shop to the new checked state locally and redraws
                // the list. It then sends "allOn" or "allOff" with both positions at -1. The
                // success branch of setShoppingCartData treats -1 as no single product, so it only
                // recounts the totals.
                int mShoppingCartList = mShoppingCartShopsListAdapter.getCount();
                for (int i = 0; i < mShoppingCartList; i++) {
                    int Size = mShoppingCartShopsListAdapter.getItem(i).getProductList().size();
                    for (int j = 0; j < Size; j++) {
                        //设置item中的商品为选中状态
                        mShoppingCartShopsListAdapter.getItem(i).getProductList().get(j).setSelectFlg(isChecked);
                    }
                    // The changed shop entry is handed back to the adapter once its products have
                    // been updated.
                    mShoppingCartShopsListAdapter.updateItem(i, mShoppingCartShopsListAdapter.getItem(i));
                }
                //动态的更新ListView
                mShoppingCartShopsListAdapter.notifyDataSetChanged();
                if (!isChecked) {
                    setShoppingCartData(null, 0, 0, -1, -1, "allOff", false);
                } else {
                    setShoppingCartData(null, 0, 0, -1, -1, "allOn", true);
                }
            }
        });
    }

    /**
     * @Title: setShoppingCartData
     * @Description: 订单操作
     */
    private void setShoppingCartData(final String productId, final long zeroAttribute, final int cartNum, final int parentPosition, final int childPosition, String selectBtn, final boolean isSelect) {
        //整个界面处于编辑状态，则只在本地修改选择状态
        if (isDelete) {
            // In edit mode the product is first looked up by position. If the lookup throws, for
            // example with -1 positions or with rows already replaced by a reload, it yields null
            // and the call ends with nothing sent. If canUpdate is false, only the local flag
            // changes and the row is updated without a request. Otherwise the request below is
            // sent as usual.
            ProductListEntity productListEntity = null;
            try {
                productListEntity = mShoppingCartShopsListAdapter.getItem(parentPosition).getProductList().get(childPosition);
            } catch (Exception e) {

            }
            if (productListEntity == null) return; //数组已经改变，如未处理好时出现，忽略

            if (!productListEntity.canUpdate()) {
                productListEntity.setSelectFlg(isSelect);
                mShoppingCartShopsListAdapter.updateItem(parentPosition, mShoppingCartShopsListAdapter.getItem(parentPosition));
                return;
            }
        }
        // Sends the product id, the property id as text, the user id, the new quantity and the
        // action string. The action is "on" or "off" from product clicks, or "allOn" or "allOff"
        // from select-all. The reply is handled on the listener below.
        HttpRequestHelper.startRequest(new setShoppingCartDataJson(productId, zeroAttribute + "", App.mUsrInfo.mUserID, cartNum, selectBtn, null),
                URLManger.setShoppingCartData(), new IHttpInvokeListener() {
                    @Override
                    public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream responseData) {
                        if (!TextUtils.isEmpty(responseData.toString())) {
                            ShoppingCartShopsManage mShoppingCartShopsManageInfo = new Gson().fromJson(responseData.toString(), ShoppingCartShopsManage.class);
                            // The reply counts as handled when the code is 200 or the message is
                            // empty. In any other case the message is shown and nothing changes
                            // locally.
                            if (mShoppingCartShopsManageInfo.getMessage().getResultCode() == 200 || TextUtils.isEmpty(mShoppingCartShopsManageInfo.getMessage().getResultMessage())) {
                                ShoppingCartShopsManage.MessageEntity.DataEntity.OperationReturnEntity mOperationReturnInfo = mShoppingCartShopsManageInfo.getMessage().getData().getOperationReturn();
                                // On success with a real position, where either index is not -1,
                                // the local product takes the sent quantity and selection, and the
                                // app count takes the server's product total. The totals are then
                                // worked out again from the local flags.
                                if (mOperationReturnInfo.isSuccessFlg()) {
                                    if (parentPosition != -1 || childPosition != -1) {
                                        ProductListEntity productListEntity = mShoppingCartShopsListAdapter.getItem(parentPosition).getProductList().get(childPosition);
                                        App.ShoppingCartNumber = mOperationReturnInfo.getProductTotal();
                                        productListEntity.setCartNum(cartNum);
                                        productListEntity.setSelectFlg(isSelect);
                                        mShoppingCartShopsListAdapter.updateItem(parentPosition, mShoppingCartShopsListAdapter.getItem(parentPosition));
                                    }
                                    countChooseNumber();
                                } else {
                                    //如果是在选择商品的状态，则不进行刷新数据的操作
                                    if (selectBtn.equals("on")) {
                                        return;
                                    }
                                    if (parentPosition != -1 || childPosition != -1) {
                                        ProductListEntity productListEntity = mShoppingCartShopsListAdapter.getItem(parentPosition).getProductList().get(childPosition);
                                        App.ShoppingCartNumber = mOperationReturnInfo.getProductTotal();
                                        productListEntity.setCartNum(cartNum);
                                        productListEntity.setSelectFlg(isSelect);
                                        mShoppingCartShopsListAdapter.updateItem(parentPosition, mShoppingCartShopsListAdapter.getItem(parentPosition));
                                    }
                                    priceTotal = mOperationReturnInfo.getPriceTotal();
                                    tvPrice.setText("￥" + priceTotal);
                                    countChooseNumber();
                                }
                            } else {
                                ToastManger.showLongToastOfDefault(ShoppingCartActivity.this, mShoppingCartShopsManageInfo.getMessage().getResultMessage());
                            }
                        }
                    }

                    @Override
                    public void startHttpRequest(BaseHttpRequest request, String requestUrl) {

                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {

                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String exception) {

                    }
                });
    }


    /**
     * The outer adapter, with one row per shop entry. Each getExView call builds a new product
     * adapter for its row and routes that adapter's button callbacks back into this activity.
     */
    class ShoppingCartShopsListAdapter extends BaseAdapters<ShoppingCartListInfo.MessageEntity.DataEntity.BusinessListEntity> {

        public ShoppingCartShopsListAdapter(Context context) {
            super(context);
        }

        @SuppressLint("InflateParams")
        @Override
        protected View getExView(final int position, View contentView, final ViewGroup parent) {
            ViewHolder mViewHolder;
            // Rows are reused. A reused view carries its ViewHolder in its tag; a new view is
            // inflated, bound and tagged once.
            if (contentView != null) {
                mViewHolder = (ViewHolder) contentView.getTag();
            } else {
                contentView = LayoutInflater.from(context).inflate(R.layout.list_shopping_cart_shops_item, null);
                mViewHolder = new ViewHolder(contentView);
                contentView.setTag(mViewHolder);
            }
            final ShoppingCartListInfo.MessageEntity.DataEntity.BusinessListEntity mBusinessListEntity = getItem(position);
            mViewHolder.tvShopName.setText(mBusinessListEntity.getBusinessName());
            // A new product adapter is made on every bind, so a reused row never keeps an old
            // shop's products. It is given this row's position; the callback's parentPosition
            // indexes the outer adapter.
            final ShoppingCartCommodityListAdapter mShoppingCartCommodityListAdapter = new ShoppingCartCommodityListAdapter(context, position);
            //商店名称点击事件，跳转到商店界面
            mViewHolder.tvShopName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(v.getContext(), ShoppingShopListActivity.class);
                    // The shop screen must read exactly this extra key to know which shop to show.
                    intent.putExtra("bussinessId", mBusinessListEntity.getBusinessId());
                    startActivity(intent);
                }
            });
            //添加长按事件的监听（商超数据的删除）
            mViewHolder.lvShop.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    ToastManger.showLongToastOfDefault(context, "长按");
                    myDialog.dialogshow(context, "操作提示", "确定删除该商品吗？", true, new MyDialog.DialogOnClick() {
                        @Override
                        public void onClick(View v, int id) {
                            myDialog.hideDialog();

                        }
                    });
                    return true;
                }
            });
            // The inner list is a MyListView inside each shop row, showing that shop's products.
            mViewHolder.lvShop.setAdapter(mShoppingCartCommodityListAdapter);
            //为Listview的每一行item添加操作数据
            mShoppingCartCommodityListAdapter.appendToTopList(mBusinessListEntity.getProductList());
            //更新某一行数据
            mShoppingCartCommodityListAdapter.listener = new ShoppingCartCommodityListAdapter.BtnOnClickListener() {
                @Override
                public void onClick(final int parentPosition, final int childPosition, int cur) {
                    //取到当行数据的对象
                    ShoppingCartListInfo.MessageEntity.DataEntity.BusinessListEntity.ProductListEntity mProductListEntity =
                            mShoppingCartShopsListAdapter.getItem(parentPosition).getProductList().get(childPosition);
                    //取到当行数据的属性id，商品id，购买的当前商品的数量
                    long mPropertyId = mProductListEntity.getBusProductCustomizationPropertyId();
                    int productId = mProductListEntity.getProductId();
                    // A one-element array, because the dialog's inner listeners can only capture
                    // effectively final locals but still need to change the quantity.
                    final int[] cartNum = {mProductListEntity.getCartNum()};
                    boolean isChoose = mProductListEntity.isSelectFlg();
                    // The default action. Only the choose case can switch it to "off".
                    String selectBtn = "on";
                    switch (cur) {
                        case R.id.btn_subtract://减少事件
                            // Outside edit mode (label "编辑") the product stays selected only if
                            // canChoice allows it; in edit mode it is always selected. A quantity
                            // change therefore also sets the product's selection.
                            isChoose = leftbackRightbtnTv.getText().toString().equals("编辑") ? mProductListEntity.canChoice() : true;
                            // The quantity never goes below 1. At 1, a toast shows and no request
                            // is sent.
                            if (cartNum[0] == 1) {
                                ToastManger.showLongToastOfDefault(context, "至少购买一件商品");
                                return;
                            }
                            cartNum[0]--;
                            break;
                        case R.id.btn_add:
                            isChoose = leftbackRightbtnTv.getText().toString().equals("编辑") ? mProductListEntity.canChoice() : true;
                            //检查当前的商品数量上限
                            if (cartNum[0] + 1 < Integer.MAX_VALUE) {
                                cartNum[0] += 1;
                            }
                            break;
                        case R.id.tv_number://点击事件，使购物车可以编辑
                            // This case opens a dialog for typing the quantity and then returns.
                            // The request is sent only from the dialog's confirm button, not from
                            // the common call at the end.
                            final View mDialogView = LayoutInflater.from(context).inflate(R.layout.shopping_cart_change_number, null);
                            final EditText et_number = (EditText) mDialogView.findViewById(R.id.et_number);
                            et_number.setText(cartNum[0] + "");//初始赋值
                            et_number.setSelection(et_number.length());
                            //设置监听，确保输入条件的准确性
                            et_number.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Empty text, or text with a minus sign, is reset to 1, and
                                    // "0" is reset to 1. More than six characters only shows a
                                    // toast. Each setText here runs the watcher again with "1",
                                    // which passes every check, so it stops there.
                                    if (!TextUtils.isEmpty(s.toString()) && s.toString().indexOf("-") == -1) {
                                        if (s.toString().length() > 6) {
                                            ToastManger.showLongToastOfDefault(ShoppingCartActivity.this, "对不起！您输入的数量不正确");
                                        } else if (s.toString().equalsIgnoreCase("0")) {//禁止输入0，如果输入0，则将值设置为1
                                            et_number.setText("1");
                                            et_number.selectAll();
                                        }
                                    } else {
                                        et_number.setText("1");
                                        et_number.selectAll();
                                    }
                                }
                            });

                            //dialog的减法操作
                            mDialogView.findViewById(R.id.btn_subtract).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String number = et_number.getText().toString();
                                    if (TextUtils.isEmpty(number)) {
                                        et_number.setText("1");
                                        ToastManger.showLongToastOfDefault(ShoppingCartActivity.this, "至少购物买一件商品");
                                    } else {
                                        // Six digits at most, such as 999999, always fit an int,
                                        // so Integer.valueOf cannot overflow here.
                                        if (number.length() > 6) {
                                            ToastManger.showLongToastOfDefault(ShoppingCartActivity.this, "对不起！您输入的数量不正确");
                                        } else {
                                            // At 1 the text stays unchanged, so the dialog never
                                            // offers less than one item.
                                            if (Integer.valueOf(number).intValue() == 1) {
                                                ToastManger.showLongToastOfDefault(ShoppingCartActivity.this, "至少购物买一件商品");
                                            } else {
                                                et_number.setText((Integer.valueOf(number) - 1) + "");
                                            }
                                        }
                                    }
                                    //每次操作完都要让光标重新定位
                                    et_number.setSelection(et_number.length());
                                }
                            });

                            //dialog的加法操作
                            mDialogView.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String number = et_number.getText().toString();
                                    if (TextUtils.isEmpty(number)) {
                                        et_number.setText("1");
                                    } else {
                                        if (number.length() > 6) {
                                            ToastManger.showLongToastOfDefault(ShoppingCartActivity.this, "对不起！您输入的数量不正确");
                                        } else {
                                            // For example "12" becomes "13". Once the text reaches
                                            // seven characters, as in "1000000", further presses
                                            // only show the toast.
                                            et_number.setText((Integer.valueOf(number).intValue() + 1) + "");
                                        }
                                    }
                                    //定位光标
                                    et_number.setSelection(et_number.length());
                                }
                            });

                            final int finalParentPosition = parentPosition;
                            final int finalChildPosition = childPosition;
                            // The number view must be set as the dialog's content before it is
                            // shown. The keyboard is opened for et_number so the user can type at
                            // once.
                            myDialog.setContentView(mDialogView, true);
                            openSoftInput(et_number);
                            myDialog.dialogshow(context, "修改购买数量", "", true, new MyDialog.DialogOnClick() {
                                @Override
                                public void onClick(View v, int id) {
                                    // Only id 1 confirms; any other id just closes the dialog. A
                                    // value below 1 is raised to 1 and sent as "on" with the
                                    // product selected. If the text does not parse, the exception
                                    // is caught, a toast shows and the dialog stays open.
                                    if (id == 1) {
                                        try {
                                            String mStringNumber = StringUtil.getStringNumber(et_number.getText().toString());
                                            cartNum[0] = Integer.valueOf(mStringNumber).intValue();
                                            if (cartNum[0] < 1) {
                                                cartNum[0] = 1;
                                            }
                                            setShoppingCartData(productId + "", mPropertyId, cartNum[0], finalParentPosition, finalChildPosition, "on", true);
                                            myDialog.hideDialog();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ToastManger.showLongToastOfDefault(ShoppingCartActivity.this, "对不起！您输入的数量不正确");
                                        }
                                    } else {
                                        myDialog.hideDialog();
                                    }
                                }
                            });
                            return;
                        case R.id.iv_isChoose://选择事件
                            // In edit mode any product can be toggled, and "off" or "on" follows
                            // its current flag. Outside edit mode only products that canChoice
                            // allows can be toggled. Otherwise a toast shows, and selectBtn and
                            // isChoose keep their earlier values for the request below.
                            if (isDelete ? true : mProductListEntity.canChoice()) {
                                if (mProductListEntity.isSelectFlg()) {
                                    selectBtn = "off";
                                    isChoose = false;
                                } else {
                                    selectBtn = "on";
                                    isChoose = true;
                                }
                            } else {
                                ToastManger.showLongToastOfDefault(ShoppingCartActivity.this, "对不起！该商品已下架或者已过期");
                            }
                            break;
                        case R.id.item_click:
                            // Opens the product detail screen, passing the id as a long. After the
                            // break, the common call below still sends the current quantity and
                            // selection.
                            Intent intent = new Intent(ShoppingCartActivity.this, ShoppingInfoActivity.class);
                            intent.putExtra("productId", (long) productId);
                            startActivity(intent);
                            break;
                    }
                    //默认刷新item操作
                    setShoppingCartData(productId + "", mPropertyId, cartNum[0], parentPosition, childPosition, selectBtn, isChoose);
                }
            };
            return contentView;
        }


        class ViewHolder {
            @Bind(R.id.lv_shop)
            MyListView lvShop;
            @Bind(R.id.tv_shop_name)
            TextView tvShopName;
            @Bind(R.id.ry_root_view)
            LinearLayout ryRootView;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    //删除购物车中的商品
    private void deleteShoppingCartData(List<GetShoppingOrderInfo> deleteJsonList) {
        // The loading dialog is dismissed first thing in completeRequest, and also on a request
        // error.
        onCreateDialog("", 2);
        // Sends the user id with the selected product and property pairs. On successFlg it shows a
        // toast, empties the list and reloads the cart from the server; otherwise it shows the
        // server's message. An empty body only dismisses the loading dialog.
        HttpRequestHelper.startRequest(new DeleteShoppingCartRequestJson(App.getUserLoginInfo().mUserID, deleteJsonList), URLManger.deleteShoppingCartData(), new IHttpInvokeListener() {

            @SuppressLint("InflateParams")
            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream responseData) {
                loadingDismiss();
                if (!TextUtils.isEmpty(responseData.toString())) {
                    ShoppingCartDeleteInfo mInfo = new Gson().fromJson(responseData.toString(), ShoppingCartDeleteInfo.class);
                    if (mInfo.getMessage().getData().getOperationReturn().isSuccessFlg()) {
                        ToastManger.showLongToastOfDefault(ShoppingCartActivity.this, "删除成功");
                        // Emptying first leaves no stale rows on screen while the reload is still
                        // pending.
                        mShoppingCartShopsListAdapter.clear();
                        GetShoppingCartListData();
                    } else {
                        ToastManger.showLongToastOfDefault(ShoppingCartActivity.this, mInfo.getMessage().getResultMessage());
                    }
                }
            }

            @Override
            public void startHttpRequest(BaseHttpRequest request, String requestUrl) {

            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }

            @Override
            public void requestError(BaseHttpRequest request, String exception) {
                loadingDismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class sees every click first; only the two ids below are handled here.
        switch (v.getId()) {
            case R.id.btnGoPay:
                // One pass over all shops collects each selected product twice. One copy has its
                // quantity, for the order screen; the other has just the product and property ids,
                // for deletion. Both lists end up the same size.
                List<GetShoppingOrderInfo> deleteJsonList = new ArrayList<>();
                int mShopCartCount = mShoppingCartShopsListAdapter.getCount();
                ArrayList<GetShoppingOrderInfo> mGetShoppingOrderInfo = new ArrayList<>();
                for (int i = 0; i < mShopCartCount; i++) {
                    int Size = mShoppingCartShopsListAdapter.getItem(i).getProductList().size();
                    for (int j = 0; j < Size; j++) {
                        ProductListEntity productList = mShoppingCartShopsListAdapter.getItem(i).getProductList().get(j);
                        //如果商品被选中了，则加入要发送的集合中
                        if (productList.isSelectFlg()) {
                            //NO,1
                            GetShoppingOrderInfo mInfo = new GetShoppingOrderInfo();
                            mInfo.setProductId(productList.getProductId());
                            mInfo.setNumber(productList.getCartNum());
                            mInfo.setBusProductCustomizationPropertyId(productList.getBusProductCustomizationPropertyId());
                            mGetShoppingOrderInfo.add(mInfo);

                            //NO,2需要删除的数据业务bean
                            GetShoppingOrderInfo deleteJson = new GetShoppingOrderInfo();
                            deleteJson.setBusProductCustomizationPropertyId(productList.getBusProductCustomizationPropertyId());
                            deleteJson.setProductId(productList.getProductId());
                            deleteJsonList.add(deleteJson);
                        }
                    }
                }
                //点击去购买，跳入提交订单界面，提交订单
                if (btnGoPay.getText().toString().equals("删除")) {
                    if (deleteJsonList.size() <= 0) {
                        ToastManger.showLongToastOfDefault(this, "请选择您要删除的商品");
                    } else {
                        deleteShoppingCartData(deleteJsonList);
                    }
                } else {
                    // Checkout needs a price above zero and at least one selected product. The
                    // list goes to the order screen as the Serializable extra "productList".
                    if (priceTotal != 0 && deleteJsonList.size() > 0) {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("productList", mGetShoppingOrderInfo);
                        startActivity(ShoppingSubmitOrderActivity.class, mBundle);
                    } else {
                        ToastManger.showLongToastOfDefault(this, "请添加或选择您要购买的商品");
                    }
                }
                break;
            case R.id.leftback_rightbtn_tv:
                // Entering edit mode hides the price, relabels both buttons and sets isDelete.
                // Leaving it restores them and reloads the cart from the server. The reload
                // replaces any selection that was changed only locally while in edit mode.
                if (leftbackRightbtnTv.getText().toString().equals("编辑")) {
                    leftbackRightbtnTv.setText("完成");
                    textView1.setVisibility(View.GONE);
                    tvPrice.setVisibility(View.GONE);
                    btnGoPay.setText("删除");
                    isDelete = true;
                } else {
                    isDelete = false;
                    leftbackRightbtnTv.setText("编辑");
                    textView1.setVisibility(View.VISIBLE);
                    tvPrice.setVisibility(View.VISIBLE);
                    btnGoPay.setText("去结算");
                    GetShoppingCartListData();
                }
                break;
        }
    }

}
