/*
 * Shows one product's detail page and lets the user pick a specification, add it to the cart or
 * start an order. initData sends parallel requests for the product and shop details, the comments,
 * the related products and later the coupon list and cart count; each response fills its own part
 * of the page. A popup built from dialogView offers up to two specification rows; each choice
 * resolves to a propertyId, which is used to fetch stock and price and is then sent with the
 * quantity to the cart or order screen. The callbacks share state through fields:
 * productInfoEntity stays null until the detail request succeeds, and propertyId, product_num,
 * shoppingCounts and isInstantBuy track the current choice. The purchase paths read
 * productInfoEntity through dealProductStatus, so they bail out until the details have loaded.
 */
package com.talberix.xkfriendclient.shopping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.bean.ResponseResult;
import com.talberix.datastructure.GetShoppingOrderInfo;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.ProductInfoNumPice;
import com.talberix.datastructure.ProductStandardInfo;
import com.talberix.datastructure.ShareData;
import com.talberix.datastructure.ShoppingCartShopsManage;
import com.talberix.datastructure.ShoppingDetailsInfo;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.okhttp.OkHttpListener;
import com.talberix.http.okhttp.OkHttpUtils;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.CollectionRequestJson;
import com.talberix.http.request.json.GetProductStandardDataJson;
import com.talberix.http.request.json.GetShoppingCartNumberDataJson;
import com.talberix.http.request.json.GetShoppingInfoDataJson;
import com.talberix.http.request.json.ProductNumPiceJson;
import com.talberix.http.request.json.setShoppingCartDataJson;
import com.talberix.http.response.CollectionResponseJson;
import com.talberix.util.GlideUtils;
import com.talberix.util.MusicLog;
import com.talberix.util.ShareUtil;
import com.talberix.util.ToastManger;
import com.talberix.util.WordWrapView;
import com.talberix.widget.MyListView;
import com.talberix.widget.ScrollViewContainer;
import com.talberix.widget.ShareDialog;
import com.talberix.widget.StyledGallery;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.GroupBuyCommentListActivity;
import com.talberix.xkfriendclient.activity.bean.ShopCommentBean;
import com.talberix.xkfriendclient.activity.bean.ShopSupposeBean;
import com.talberix.xkfriendclient.activity.bean.ShoppingCouponListBean;
import com.talberix.xkfriendclient.activity.custom.ShoppingCouponListDialog;
import com.talberix.xkfriendclient.activity.request.ShoppingCouponListRequest;
import com.talberix.xkfriendclient.adapter.ShoppingInfoCommentAdapter;
import com.talberix.xkfriendclient.bigpicture.BigPictureDefineActivity;
import com.talberix.xkfriendclient.group.GroupBuyAlbumActivity;
import com.talberix.xkfriendclient.im.FriendHomePageActivity;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页
 */
public class ShoppingInfoActivity extends BaseActivity implements ShareDialog.OnShareDialogClickListener {

    @Bind(R.id.iv_cart)
    ImageView ivCart;
    @Bind(R.id.shopping_car_num)
    TextView shoppingCarNum;
    @Bind(R.id.ly_cart)
    RelativeLayout lyCart;
    @Bind(R.id.wbv_details)
    WebView wbvDetails;//图文详情
    @Bind(R.id.ly_myadgrallery_oval)
    LinearLayout lyMyadgralleryOval;//小红点
    @Bind(R.id.lv_shop_comment)
    MyListView lvShopComment;//评论
    @Bind(R.id.tvSendOut)
    TextView tvSendOut;
    @Bind(R.id.tvPinkage)
    TextView tvPinkage;
    @Bind(R.id.tv_new_price)
    TextView tvNewPrice;
    @Bind(R.id.tv_old_price)
    TextView tvOldPrice;
    @Bind(R.id.tvMacIntegral)
    TextView tvMacIntegral;
    @Bind(R.id.tv_commodityName)
    TextView tvCommodityName;
    @Bind(R.id.tvServe)
    TextView tvServe;
    @Bind(R.id.tvStandard)
    Button tvStandard;
    @Bind(R.id.tvDetails)
    Button tvDetails;
    @Bind(R.id.tvPackaging)
    Button tvPackaging;
    @Bind(R.id.iv_shop_pic)
    ImageView ivShopPic;
    @Bind(R.id.iv_shop_name)
    TextView ivShopName;
    @Bind(R.id.tv_comment_tittle)
    TextView tvCommentTittle;
    @Bind(R.id.iv_shop_all)
    TextView ivShopAll;
    @Bind(R.id.shopping_info_fullcut)
    TextView fullCut;
    @Bind(R.id.shopping_info_color)
    TextView shopping_info_color;
    @Bind(R.id.shopping_info_size)
    TextView shopping_info_size;
    @Bind(R.id.shopping_info_other)
    TextView shopping_info_other;
    @Bind(R.id.tv_Relate)
    TextView tvRelate;
    @Bind(R.id.tv_indicator)
    TextView tvIndicator;
    @Bind(R.id.leftback_title_btn)
    ImageView leftbackTitleBtn;
    @Bind(R.id.leftback_title_tv)
    TextView leftbackTitleTv;
    @Bind(R.id.leftback_rightbtn_iv)
    ImageView leftbackRightbtnIv;
    @Bind(R.id.leftback_rightbtn_tv)
    TextView leftbackRightbtnTv;
    @Bind(R.id.buy_layout_float)
    LinearLayout buyLayoutFloat;
    @Bind(R.id.btn_add_cart)
    Button btnAddCart;
    @Bind(R.id.btn_buy_now)
    Button btnBuyNow;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;//收藏
    @Bind(R.id.ly_collect)
    LinearLayout lyCollect;//收藏和购物车
    @Bind(R.id.ly)
    LinearLayout ly;//图片详情，规格和包装按钮
    @Bind(R.id.myadgallery)
    StyledGallery myadgallery;//轮播图
    @Bind(R.id.ryShopInfo)
    RelativeLayout ryShopInfo;//店铺信息
    @Bind(R.id.ivFavorable)
    ImageView ivFavorable;
    @Bind(R.id.ivPinkage)
    ImageView ivPinkage;
    @Bind(R.id.ivIntegral)
    ImageView ivIntegral;
    @Bind(R.id.lyShopRelated)
    LinearLayout lyShopRelated;//同店相关商品
    @Bind(R.id.mask_layer)
    FrameLayout mask_layer;


    /**
     * Last specification response, kept after GetProductStandardData parses it; getShoppingId and
     * the button listeners look up property ids and names in it.
     */
    private ProductStandardInfo listData;//规格列表数据
    /**
     * Quantity shown in the popup. It is static, so every instance of this activity shares it.
     * addCat, buy and a successful detail load reset it to 0, setHaveShopping sets it to 1,
     * setNoShopping sets it to 0, and the plus/minus buttons move it between 1 and shoppingCounts.
     */
    private static int product_num;//所选规格的商品数量
    private ShoppingDetailsInfo.MessageEntity.DataEntity.BusinessInfoEntity mBusinessInfoEntity;
    private ShoppingDetailsInfo.MessageEntity.DataEntity.ProductInfoEntity productInfoEntity;
    private ShoppingInfoActivity mActivity;
    private ShoppingInfoCommentAdapter mShoppingInfoCommentAdapter;
    private ShareDialog mShareDialog;
    private Bitmap smallBitmap;
    private StringBuffer mShareContent = new StringBuffer();
    /**
     * Gallery image URLs copied from the product's photo list; mtext holds one empty caption per
     * image so both arrays have the same length for StyledGallery.
     */
    private String[] mris;
    private String mBusinessName;
    private String[] mtext;
    private long productId;
    /**
     * Mirrors the server's collected flag for this product; onClick reads it to choose between the
     * cancel and add collection requests, and only those requests' success paths flip it.
     */
    private boolean mCollectFlg = false;
    private ScrollView srcollview;

    private LinearLayout a_choice;//选择按钮
    /**
     * String forms of the property id of every specification entry, duplicates included; cleared
     * before each rebuild in the one- and two-row cases.
     */
    private List<String> standtListID = new ArrayList<>();//存放规格属性id
    private TextView shopping_specification_details_number, shopping_specification_details_stock, shopping_standard_title,
            shopping_customers_title, shopping_number_1, shopping_number_2, shopping_specification_details_price;
    private ImageView shopping_specification_details_image;
    private WordWrapView shopping_customers_vluse, shopping_size_vluse;
    private TextView shopping_specification_Determine, shopping_specification_shoppingcart, shopping_specification_Buy, shopping_select_type_text;
    private LinearLayout shoping_layout_parameter_01, shoping_layout_parameter_02;
    private View dialogView = null;
    /**
     * Currently resolved specification property id. -1 means nothing is chosen yet, and 0 comes
     * from getShoppingId when no entry matches the chosen pair. The cart and order paths refuse to
     * continue while it is -1.
     */
    private long propertyId = -1;//规格属性id
    /**
     * Created lazily by showOnePopup and then reused; its content is replaced with the latest
     * dialogView each time it is shown.
     */
    private PopupWindow popup = null;
    private List<String> photoUrl;
    private Toast toastTip = null;
    /**
     * Number of items in the first specification entry's list, read as the number of choice rows:
     * 0 means no rows, 1 means one row and 2 means two rows. Other values build no buttons.
     */
    int shoppingTypeCounts = 0;
    /**
     * Distinct values for the first row, in button order, so a button's tag indexes straight into
     * this list; secondNameList does the same for the second row.
     */
    ArrayList<String> fristNameList = new ArrayList<>();//保存标题1
    ArrayList<String> secondNameList = new ArrayList<>();//保存标题2
    /**
     * Stock of the current selection, taken from the stock-and-price response or from the product
     * count when there are no specifications; the plus button stops when product_num reaches it.
     */
    long shoppingCounts = 0;
    /**
     * True while the popup is showing or a purchase flow is in progress. btn_buy_now shows a
     * status toast instead of calling buy() while it is set, and the popup's dismiss listener and
     * the spec request callbacks clear it.
     */
    private boolean isInstantBuy = false;
    /**
     * Sent in place of the logged-in id when App.mUsrInfo is absent; nothing in this class assigns
     * it, so such requests carry its default null.
     */
    private String userId;
    private String url;//图文详情链接
    /**
     * The value picked in the first row; together with secondTempStr it is the input to
     * getShoppingId in the two-row case.
     */
    String fristTempStr;//记录用户选择的第一个标题内容
    String secondTempStr;//记录用户选择的第二个标题内容
    private TextView tv_coupon;
    private ImageView img_receive_coupon_shopping_info;
    /**
     * Coupons for this shop and product, replaced on each successful coupon request; non-empty
     * means the coupon row opens ShoppingCouponListDialog.
     */
    private List<ShoppingCouponListBean.MessageIndexEntity.DataIndexEntity.StoreCouponListIndexEntity>
            couponList = new ArrayList<>();
    private ShoppingCouponListDialog shoppingCouponListDialog;
    /**
     * Set by initShopData from the detail response. The coupon request fired from the first
     * onResume can run before that, and then it sends 0.
     */
    private int businessId;

    //收到消息1时显示规格弹窗中的小图
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message code 1 is handled here and returns true; other codes return false and
            // fall through to the Handler's default handling.
            if (msg.what == 1) {
                shopping_specification_details_image.setImageBitmap(smallBitmap);
                return true;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setHeaderTitle("左邻右里·商品详情");
        // initView runs initDialog, so the dialog field references exist before initData's
        // requests come back and their callbacks write into those views.
        initView();
        ButterKnife.bind(this);
        initData();
        // Keeps the floating buy bar above the scrolling content that shares its parent.
        buyLayoutFloat.bringToFront();
        // The cart icon's click is routed through onClick, which sends the user to login first if
        // nobody is signed in.
        lyCart.setOnClickListener(this);
    }

    private void initData() {
        // -1 is used when the caller passed no id; that value is still sent to all three requests,
        // and the dialog paths only check it against 0.
        productId = getIntent().getLongExtra("productId", -1);
        GetShoppingInfoData(productId);
        getCommentList(productId);
        getSupportList(productId);
    }

    /**
     * 加入购物车
     */
    private void addCat() {
        //判断用户是否登陆
        if (App.getUserLoginInfo() == null) { //未登录
            // Without a login the add-to-cart flow stops here, and the login screen opens instead.
            startActivity(new Intent(this, LoginNewActivity.class));
            return;
        } else {
            // addCat works in two phases. On the first call the popup is not showing, so the
            // dialog is rebuilt, the spec request is sent, and only the confirm button is left
            // visible, wired to finish the add. When the popup is already showing, for example
            // from its own cart button, it goes straight to reading the quantity and sending the
            // cart request.
            product_num = 0;
            // productInfoEntity stays null until the detail request succeeds, and showImage and
            // dealProductStatus both read it, so nothing can proceed before then.
            if (null == productInfoEntity) {
                return;
            }
            // Returns when the product status is anything other than normal; dealProductStatus has
            // already shown a message for the known states.
            if (dealProductStatus()) {
                return;
            }
            if (null != popup) {
                // Rebuilds the dialog and refetches specs only when the popup is not on screen, so
                // a second tap while it is open does not replace the views the user is choosing
                // in.
                if (0 != productId && !popup.isShowing()) {
                    initDialog();
                    showImage();//获取图片地址，为显示图片
                    GetProductStandardData(productId);//查询标准值
                }
            } else {
                if (0 != productId) {
                    initDialog();
                    showImage();//获取图片地址，为显示图片
                    GetProductStandardData(productId);//查询标准值
                }
            }
            if (null != popup && popup.isShowing()) {
                // Reads the quantity back from the popup's text, which this class only ever sets
                // from product_num, so it parses as a base-10 int.
                product_num = Integer.valueOf(shopping_specification_details_number.getText().toString(), 10);
                if (product_num == 0) {
                    Toast.makeText(this, "没有库存", Toast.LENGTH_SHORT).show();
                    return;
                }
                String buyTxt = shopping_info_color.getText().toString() + "," + shopping_info_size.getText().toString()
                        + "," + shopping_info_other.getText().toString();
                //判断此时数量和id（规格）
                if (product_num >= 0 && propertyId != -1) {
                    popup.dismiss();
                    mask_layer.setVisibility(View.GONE);
                    // productId goes as the first argument and the resolved propertyId as the
                    // third; the popup is closed before the request so its dismiss listener does
                    // not fire again afterwards.
                    setShoppingCartData(productId + "", product_num, propertyId);
                } else {
                    showOneToast("选择规格和数量");
                }
            } else {
                // The first-phase popup shows only the confirm button. initDialog has just
                // replaced this view object, so the listener is attached to the instance the popup
                // will display.
                shopping_specification_Determine.setVisibility(View.VISIBLE);
                shopping_specification_shoppingcart.setVisibility(View.GONE);
                shopping_specification_Buy.setVisibility(View.GONE);
                // This listener runs later, after the spec and stock responses have set
                // product_num and propertyId, so it checks the values at click time rather than
                // the ones captured now.
                shopping_specification_Determine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (product_num == 0) {
                            Toast.makeText(ShoppingInfoActivity.this, "没有库存", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String buyTxt = shopping_info_color.getText().toString() + "," + shopping_info_size.getText().toString()
                                + "," + shopping_info_other.getText().toString();
                        //判断此时数量和id（规格）
                        if (product_num >= 0 && propertyId != -1) {
                            popup.dismiss();
                            mask_layer.setVisibility(View.GONE);
                            setShoppingCartData(productId + "", product_num, propertyId);
                        } else {
                            showOneToast("选择规格和数量");
                        }
                    }
                });
            }
        }
    }

    /**
     * 立即购买
     */
    private void buy() {
        //判断用户是否登陆
        if (App.getUserLoginInfo() == null) { //未登录
            startActivity(new Intent(this, LoginNewActivity.class));
            return;
        } else {
            product_num = 0;
            // Marks a purchase in progress so btn_buy_now does not re-enter; every early return
            // below clears it again.
            isInstantBuy = true;
            if (null == productInfoEntity) {
                // Tapping buy before the details arrive shows a loading message and leaves the
                // flag cleared.
                Toast.makeText(mActivity, "正在加载商品数据中...", Toast.LENGTH_LONG).show();
                isInstantBuy = false;
                return;
            }
            if (dealProductStatus()) {
                isInstantBuy = false;
                return;
            }
            if (-1 != propertyId && product_num > 0) {
                ArrayList<GetShoppingOrderInfo> productList = new ArrayList<GetShoppingOrderInfo>();
                GetShoppingOrderInfo getShoppingOrderInfo = new GetShoppingOrderInfo();
                getShoppingOrderInfo.setProductId(productId);
                getShoppingOrderInfo.setNumber(product_num);
                getShoppingOrderInfo.setBusProductCustomizationPropertyId(propertyId);
                productList.add(getShoppingOrderInfo);
                Bundle bundle = new Bundle();
                bundle.putSerializable("productList", productList);
                startActivity(ShoppingSubmitOrderActivity.class, bundle);
                popup.dismiss();
                isInstantBuy = false;
                mask_layer.setVisibility(View.GONE);
                return;
            }
            // Same two-phase flow as addCat: the first tap opens the popup and wires the confirm
            // button, and a tap made while it is showing places the order directly.
            if (null != popup) {
                if (0 != productId && !popup.isShowing()) {
                    initDialog();
                    showImage();//获取图片地址，为显示图片
                    GetProductStandardData(productId);//查询标准值
                }
            } else {
                if (0 != productId) {
                    initDialog();
                    showImage();//获取图片地址，为显示图片
                    GetProductStandardData(productId);//查询标准值
                }
            }
            if (null != popup && popup.isShowing()) {
                // Quantity comes back from the popup text; 0 means the chosen specification has no
                // stock.
                product_num = Integer.valueOf(shopping_specification_details_number.getText().toString(), 10);
                if (product_num == 0) {
                    Toast.makeText(this, "没有库存", Toast.LENGTH_SHORT).show();
                    return;
                }
                //判断此时数量和id（规格）
                if (product_num >= 0 && propertyId != -1) {
                    // The popup is closed and the flag cleared before the order screen starts.
                    popup.dismiss();
                    isInstantBuy = false;
                    mask_layer.setVisibility(View.GONE);
                    //立即购买的时候
                    ArrayList<GetShoppingOrderInfo> productList = new ArrayList<GetShoppingOrderInfo>();
                    GetShoppingOrderInfo getShoppingOrderInfo = new GetShoppingOrderInfo();
                    getShoppingOrderInfo.setProductId(productId);
                    getShoppingOrderInfo.setNumber(product_num);
                    getShoppingOrderInfo.setBusProductCustomizationPropertyId(propertyId);
                    productList.add(getShoppingOrderInfo);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("productList", productList);
                    startActivity(ShoppingSubmitOrderActivity.class, bundle);
                } else {
                    showOneToast("选择规格和数量");
                }
            } else {
                shopping_specification_Determine.setVisibility(View.VISIBLE);
                shopping_specification_shoppingcart.setVisibility(View.GONE);
                shopping_specification_Buy.setVisibility(View.GONE);
                //点击确认
                shopping_specification_Determine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (product_num == 0) {
                            Toast.makeText(ShoppingInfoActivity.this, "没有库存", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        //判断此时数量和id（规格）
                        if (product_num >= 0 && propertyId != -1) {
                            popup.dismiss();
                            isInstantBuy = false;
                            mask_layer.setVisibility(View.GONE);
                            //立即购买的时候
                            ArrayList<GetShoppingOrderInfo> productList = new ArrayList<GetShoppingOrderInfo>();
                            GetShoppingOrderInfo getShoppingOrderInfo = new GetShoppingOrderInfo();
                            getShoppingOrderInfo.setProductId(productId);
                            getShoppingOrderInfo.setNumber(product_num);
                            getShoppingOrderInfo.setBusProductCustomizationPropertyId(propertyId);
                            productList.add(getShoppingOrderInfo);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("productList", productList);
                            startActivity(ShoppingSubmitOrderActivity.class, bundle);
                        } else {
                            showOneToast("选择规格和数量");
                        }
                    }
                });
            }
        }
    }

    /**
     * 图片显示
     */
    private void showImage() {
        // Loads the product's index picture into the popup thumbnail with a placeholder; callers
        // have already made sure productInfoEntity is non-null.
        GlideUtils.load(this,
                shopping_specification_details_image,
                productInfoEntity.getIndexPic(),
                R.drawable.rank_list_item_icon);
    }

    /**
     * 初始化dialog{规格列表}
     */
    private void initDialog() {
        // Inflates a brand-new popup layout on every call and points every dialog field at it, so
        // texts and listeners set on earlier views no longer matter; callers follow it with
        // GetProductStandardData to fill the new views.
        dialogView = LayoutInflater.from(this).inflate(R.layout.activity_shopping_info_specifications, null);

        shopping_specification_details_image = (ImageView) dialogView.findViewById(R.id.shopping_specification_details_image);
        shopping_specification_details_price = (TextView) dialogView.findViewById(R.id.shopping_specification_details_price);
        shopping_specification_details_stock = (TextView) dialogView.findViewById(R.id.shopping_specification_details_stock);
        shopping_customers_vluse = (WordWrapView) dialogView.findViewById(R.id.shopping_customers_vluse);
        shopping_size_vluse = (WordWrapView) dialogView.findViewById(R.id.shopping_size_vluse);
        shopping_select_type_text = (TextView) dialogView.findViewById(R.id.shopping_select_type_text);

        shoping_layout_parameter_01 = (LinearLayout) dialogView.findViewById(R.id.shoping_layout_parameter_01);
        shoping_layout_parameter_02 = (LinearLayout) dialogView.findViewById(R.id.shoping_layout_parameter_02);

        shopping_standard_title = (TextView) dialogView.findViewById(R.id.shopping_standard_title);
        shopping_customers_title = (TextView) dialogView.findViewById(R.id.shopping_customers_title);

        shopping_specification_details_number = (TextView) dialogView.findViewById(R.id.shopping_specification_details_number);
        // The quantity starts as the current shared product_num, which callers have just reset to
        // 0.
        shopping_specification_details_number.setText("" + product_num);
        shopping_number_1 = (TextView) dialogView.findViewById(R.id.shopping_number_1);

        shopping_number_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus never goes below 1; at 1 it only shows a toast.
                if (product_num > 1) {
                    product_num--;
                    shopping_specification_details_number.setText("" + product_num);
                } else {
                    Toast.makeText(ShoppingInfoActivity.this, "数量不能再少了", Toast.LENGTH_SHORT).show();
                }
            }
        });

        shopping_number_2 = (TextView) dialogView.findViewById(R.id.shopping_number_2);
        shopping_number_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus stops when product_num equals shoppingCounts, the stock of the current
                // selection; for example with stock 3 and a quantity of 3 it only shows the toast.
                if (product_num == shoppingCounts) {
                    showOneToast("已经是最大库存！");
                } else {
                    product_num++;
                    shopping_specification_details_number.setText("" + product_num);
                }
            }
        });

        // Close only dismisses; the dismiss listener set in showOnePopup hides the mask and clears
        // isInstantBuy.
        closeBtn = (ImageView) dialogView.findViewById(R.id.shopping_specification_details_return);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        // The popup's own cart button re-enters addCat while the popup is showing, so addCat takes
        // its second phase and submits directly.
        shopping_specification_shoppingcart = (TextView) dialogView.findViewById(R.id.shopping_specification_shoppingcart);
        shopping_specification_shoppingcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCat();
            }
        });

        // Likewise the popup's buy button re-enters buy and takes the branch that starts the order
        // screen.
        shopping_specification_Buy = (TextView) dialogView.findViewById(R.id.shopping_specification_Buy);
        shopping_specification_Buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        // The confirm button gets no listener here; addCat or buy attach one when they open the
        // popup in their first phase.
        shopping_specification_Determine = (TextView) dialogView.findViewById(R.id.shopping_specification_Determine);


    }

    private ImageView closeBtn;

    /**
     * 请求商品详情数据
     */
    private void GetShoppingInfoData(final long productId) {
        // Opens the loading dialog; every callback below dismisses lodingDialog.
        onCreateDialog("", 2);
        // Sends the logged-in user's id when there is one with a non-zero id, otherwise the userId
        // field, so the response can carry user-specific flags such as whether the product is
        // collected.
        HttpRequestHelper.startRequest(
                (App.mUsrInfo==null||App.mUsrInfo.mUserID==0)?new GetShoppingInfoDataJson(productId, userId):
                        new GetShoppingInfoDataJson(productId, String.valueOf(App.mUsrInfo.mUserID)),
                URLManger.getShoppingInfoData(), new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request, String requestMark) {

                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        lodingDialog.dismiss();
                    }

                    @Override
                    @SuppressLint("InflateParams")
                    public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream DataStream) {
                        lodingDialog.dismiss();
                        // An empty body is ignored, which leaves the page blank and the buy
                        // buttons without listeners.
                        if (!TextUtils.isEmpty(DataStream.toString())) {
                            ShoppingDetailsInfo info =
                                    new Gson().fromJson(DataStream.toString(), ShoppingDetailsInfo.class);
                            // Only result code 200 fills the page; any other code shows the
                            // server's message.
                            if (info.getMessage().getResultCode() == 200) {
                                product_num = 0;
                                ShoppingDetailsInfo.MessageEntity.DataEntity data = info.getMessage().getData();
                                // productInfoEntity is stored before the init methods run, because
                                // the gallery click listener and the later purchase paths read the
                                // field.
                                productInfoEntity = data.getProductInfo();
                                initProductGallery(productInfoEntity);//轮播图
                                initproductData(productInfoEntity);//获取商品数据
                                mBusinessInfoEntity = data.getBusinessInfo();
                                initShopData(mBusinessInfoEntity);//获取店家数据
                                // Comes after initShopData because the coupon request needs
                                // businessId from the shop data.
                                getShoppingCouponList();//获取优惠券列表
                                // The cart and buy buttons get their listeners only after a
                                // successful load, so taps before that do nothing.
                                btnAddCart.setOnClickListener(mActivity);
                                btnBuyNow.setOnClickListener(mActivity);
                            } else {
                                ToastManger.showLongToastOfDefault(mActivity, info.getMessage().getResultMessage());
                            }
                            //直接点击购物车走
                            if (productId > 0) {
                                //初始化dialog
                                initDialog();
                            }
                        }
                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String errorMsg) {
                        lodingDialog.dismiss();
                    }
                });
    }

    private void initProductGallery(ShoppingDetailsInfo.MessageEntity.DataEntity.ProductInfoEntity productInfoEntity) {
        // No photo list means no gallery; an empty list fills zero-length arrays but also skips
        // the layout step.
        List<String> photos = productInfoEntity.getPhotos();
        if (null == photos) {
            return;
        }
        mris = new String[photos.size()];
        mtext = new String[photos.size()];
        for (int i = 0; i < mris.length; i++) {
            mris[i] = photos.get(i);
            mtext[i] = "";
        }
        if (photos.size() > 0) {
            initProductGalleryLayout();
        }
    }

    private void initProductGalleryLayout() {
        // Looks the gallery views up again and sizes the gallery to the screen width, which makes
        // the image area square.
        myadgallery = (StyledGallery) findViewById(R.id.myadgallery);
        lyMyadgralleryOval = (LinearLayout) findViewById(R.id.ly_myadgrallery_oval);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FriendApplication.mScreenWidth);
        myadgallery.setLayoutParams(params);
        myadgallery.setParameters(
                this, mris, null,
                4000, lyMyadgralleryOval,
                R.drawable.shopxq_banner_numbg, mtext,
                R.drawable.shop_default_s, true, StyledGallery.STYLE.CIRCLE_INDEX_WITH_NUM);
        // A tap opens the album with thumbnail/full-size pairs indexed by the thumbnail list, so
        // the photo list must be at least as long; the tapped position i is not passed on.
        myadgallery.setMyOnItemClickListener(new StyledGallery.MyOnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                List<String> photoThumbs = productInfoEntity.getPhotoThumbs();
                List<String> photos = productInfoEntity.getPhotos();
                ArrayList<PicUrlInfo> list = new ArrayList<>();
                if (null != photoThumbs && photoThumbs.size() > 0) {
                    for (int j = 0; j < photoThumbs.size(); j++) {
                        PicUrlInfo picUrlInfo = new PicUrlInfo();
                        picUrlInfo.setmSmallPicUrl(photoThumbs.get(j));
                        picUrlInfo.setmPicUrl(photos.get(j));
                        list.add(picUrlInfo);
                    }
                    //查看大图
                    Intent integer = new Intent(getApplicationContext(), GroupBuyAlbumActivity.class);
                    integer.putExtra("qpicUrlList", list);
                    startActivity(integer);
                }

            }
        });

    }

    /**
     * 初始化商品数据
     *
     * @param productInfoEntity
     */
    private void initproductData(ShoppingDetailsInfo.MessageEntity.DataEntity.ProductInfoEntity productInfoEntity) {
        tvCommodityName.setText(productInfoEntity.getProductName() + "");
        // Prices are shown with a yuan sign; the original price also gets a strike-through.
        tvNewPrice.setText("￥" + productInfoEntity.getCurrentPrice());
        tvOldPrice.setText("￥" + productInfoEntity.getOriginalPrice());
        // ORs the strike-through flag into the existing paint flags so other flags stay as they
        // are.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //删除线
        // The free-shipping, points and discount badges each follow their own flag from the
        // response.
        if (productInfoEntity.isExpressFreeFlg()) {
            ivPinkage.setVisibility(View.VISIBLE);
        } else {
            ivPinkage.setVisibility(View.GONE);
        }
        if (productInfoEntity.isConsumePointFlg()) {
            ivIntegral.setVisibility(View.VISIBLE);
        } else {
            ivIntegral.setVisibility(View.GONE);
        }
        if (productInfoEntity.isDiscountFlg()) {
            ivFavorable.setVisibility(View.VISIBLE);
        } else {
            ivFavorable.setVisibility(View.GONE);
        }
        // The maximum usable points line appears only for a positive limit; 0 hides it.
        if (productInfoEntity.getPointLimit() > 0) {
            tvMacIntegral.setText("最高可用" + productInfoEntity.getPointLimit() + "左邻币");
        } else {
            tvMacIntegral.setVisibility(View.GONE);
        }
        // The activity rule must not be null here; an empty rule hides the full-reduction line.
        if (productInfoEntity.getActivityRule().equals("")) {
            fullCut.setVisibility(View.GONE);
        } else {
            fullCut.setVisibility(View.VISIBLE);
            fullCut.setText(productInfoEntity.getActivityRule());
        }
        ivCollect.setOnClickListener(this);
        // Only the collected icon is set here; when the flag is false the icon keeps whatever the
        // layout gives it.
        mCollectFlg = productInfoEntity.isCollectFlg();
        if (mCollectFlg) {
            ivCollect.setImageResource(R.drawable.shop_icon_fav_pressed);
        }
        // Base link for the detail web view; onClick appends ?type=1, ?type=2 or ?type=3 for the
        // three tabs.
        url = productInfoEntity.getMoveUrl();
        tvSendOut.setText(productInfoEntity.getExpressRespondTxt());//派送
        // The service text replaces the layout's default only when it is non-empty.
        if (productInfoEntity.getServiceTxt().length() > 0) {
            tvServe.setText(productInfoEntity.getServiceTxt());//配送
        }
        tvPinkage.setText(productInfoEntity.getExpressPriceTxt());//配送费

        if (productInfoEntity.getProductCount() == 0) {
            btnAddCart.setClickable(false);
            btnBuyNow.setClickable(false);
            btnBuyNow.setText("已售光");
        }
        // The web view starts on the first tab, the one onClick labels as picture-and-text
        // details.
        wbvDetails.loadUrl(productInfoEntity.getMoveUrl() + "?type=1");
    }

    /**
     * 初始化店铺数据
     *
     * @param businessInfoEntity
     */
    private void initShopData(ShoppingDetailsInfo.MessageEntity.DataEntity.BusinessInfoEntity businessInfoEntity) {
        // Shop logo falls back to a default drawable; the name is also kept in mBusinessName as
        // the share title.
        GlideUtils.load(this, ivShopPic, businessInfoEntity.getLogo(), R.drawable.all_shoplogoicon);
        mBusinessName = businessInfoEntity.getBusinessName();
        ivShopName.setText(businessInfoEntity.getBusinessName());
        ivShopAll.setText("全部商品 (" + businessInfoEntity.getProductCount() + ")");
        ryShopInfo.setOnClickListener(this);
        // Stored for the coupon request, which is scoped to this shop and product.
        businessId = businessInfoEntity.getBusinessId();
    }

    /**
     * 获取评论列表
     *
     * @param productId
     */
    private void getCommentList(final long productId) {
        // Reuses the product-detail request body for the comment endpoint, with the same choice of
        // user id.
        OkHttpUtils.request(
                (App.mUsrInfo==null||App.mUsrInfo.mUserID==0)?new GetShoppingInfoDataJson(productId, userId):
                        new GetShoppingInfoDataJson(productId, String.valueOf(App.mUsrInfo.mUserID)),
                URLManger.getProductCommentList(),
                new OkHttpListener() {
                    @Override
                    public void completeRequest(ResponseResult result) {
                        if (result.getCode() == 200) {
                            // The body is parsed with fastjson, and each level from bean to data
                            // is null-checked before the comment list is used.
                            ShopCommentBean bean = JSON.parseObject(result.getResult(), ShopCommentBean.class);
                            if (null != bean && null != bean.message) {
                                ShopCommentBean.MessageIndexEntity.DataIndexEntity dataIndex = bean.message.data;
                                if (null != dataIndex) {
                                    initCommentData(dataIndex.commentList, dataIndex.commentTotalCount);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * 获取相关商品
     *
     * @param productId
     */
    private void getSupportList(final long productId) {
        OkHttpUtils.request(
                (App.mUsrInfo==null||App.mUsrInfo.mUserID==0)?new GetShoppingInfoDataJson(productId, userId):
                        new GetShoppingInfoDataJson(productId, String.valueOf(App.mUsrInfo.mUserID)),
                URLManger.getProductSupposeList(),
                new OkHttpListener() {
                    @Override
                    public void completeRequest(ResponseResult result) {
                        // Related products are shown only for code 200 and a non-empty list;
                        // otherwise the section stays as the layout defines it.
                        if (result.getCode() == 200) {
                            ShopSupposeBean bean = JSON.parseObject(result.getResult(), ShopSupposeBean.class);
                            if (bean.message != null) {
                                ShopSupposeBean.MessageIndexEntity.DataIndexEntity data1 = bean.message.data;
                                if (data1 != null) {
                                    List<ShopSupposeBean.MessageIndexEntity.DataIndexEntity.SupposeListIndexEntity>
                                            supposeList = data1.supposeList;
                                    if (supposeList != null && supposeList.size() > 0) {
                                        initRelatedData(bean.message.data.supposeList);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 初始化评论，最新三条或无评论
     */
    @SuppressLint("StringFormatMatches")
    private void initCommentData(List<ShopCommentBean.MessageIndexEntity.DataIndexEntity.CommentListIndexEntity> commentList, int commentTotal) {
        // When there are comments, the title becomes a link to the full list and shows the total
        // through the bracket_num format; otherwise the list is hidden and the title says there
        // are none.
        if (null != commentList && commentList.size() > 0) {
            tvCommentTittle.setOnClickListener(this);
            mShoppingInfoCommentAdapter = new ShoppingInfoCommentAdapter(this);
            lvShopComment.setAdapter(mShoppingInfoCommentAdapter);
            // Taking focus away from the list stops the enclosing ScrollView from jumping to it
            // when it fills.
            lvShopComment.setFocusable(false);//失去焦点，不根据此控件自动调节scrollView的高度
            tvCommentTittle.setText("评价  " + String.format(getString(R.string.bracket_num), commentTotal));
            mShoppingInfoCommentAdapter.setData(commentList);
        } else {    //无评论
            tvCommentTittle.setText("还没有评论");
            lvShopComment.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化相关商品
     *
     * @param supposeList
     */
    private void initRelatedData(final List<ShopSupposeBean.MessageIndexEntity.DataIndexEntity.SupposeListIndexEntity> supposeList) {
        if (supposeList.size() == 0 || supposeList == null) {    //无相关商品
            tvRelate.setVisibility(View.GONE);
            lyShopRelated.setVisibility(View.GONE);
            return;
        } else {
            // One item view is inflated and appended per related product; lyShopRelated is not
            // cleared first, so a repeated call appends more items.
            for (int i = 0; i < supposeList.size(); i++) {
                final ShopSupposeBean.MessageIndexEntity.DataIndexEntity.SupposeListIndexEntity info = supposeList.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.list_shopping_related_item, null);
                ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
                lyShopRelated.addView(view);
                tv_name.setText(info.productName);
                tv_money.setText("￥" + info.currentPrice);
                GlideUtils.load(this, iv_pic, info.indexPicThumb, R.drawable.rank_list_item_icon);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening a related product finishes this page and starts a new instance
                        // of this activity with the other productId.
                        finish();
                        Intent intent = new Intent(ShoppingInfoActivity.this, ShoppingInfoActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("productId", info.productId);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    private void initView() {
        // The title bar's right text becomes the share action, handled in onClick.
        leftbackRightbtnTv.setVisibility(View.VISIBLE);
        leftbackRightbtnTv.setText("分享");
        leftbackRightbtnTv.setOnClickListener(this);
        tv_coupon = (TextView) findViewById(R.id.tv_receive_coupon_shopping_info);
        //监听情况 可改进。。。
        ScrollViewContainer scrollViewContainer = (ScrollViewContainer) findViewById(R.id.contaoner);
        // When the lower detail pane comes into view, the tab bar is shown only if the product has
        // loaded, since the tabs load URLs built from it.
        scrollViewContainer.setOnSecondViewShowListener(new ScrollViewContainer.OnSecondViewShowListener() {
            @Override
            public void onSecondViewShow() {
                if (productInfoEntity != null) {//因为加载订单是需要时间的，有可能订单还没有加载完上来，所以加一个判断
                    ly.setVisibility(View.VISIBLE);//这个控制的是图片详情和规格包装的按钮的显示
                }
            }
        });
        final Drawable drawableTop = getResources().getDrawable(R.drawable.shop_icon_infotop);
        final Drawable drawableTop2 = getResources().getDrawable(R.drawable.shop_icon_infodown);
        final TextView tvIndicator = (TextView) findViewById(R.id.tv_indicator);
        findViewById(R.id.rl_receive_coupon_shopping_info).setOnClickListener(this);
        // mNowShow of 1 means the detail pane is showing, so the hint offers to collapse it; any
        // other value invites dragging up. The tab bar is hidden during the pull.
        scrollViewContainer.setOnUpPullHintListener(new ScrollViewContainer.OnUpPullHintListener() {
            @Override
            public void onUpPullHintListener(int mNowShow) {
                ly.setVisibility(View.GONE);
                if (mNowShow == 1) {
                    tvIndicator.setText("下拉收起图文详情");
                    tvIndicator.setCompoundDrawablesWithIntrinsicBounds(drawableTop2, null, null, null);
                } else {
                    tvIndicator.setText("继续拖动查看图文详情");
                    tvIndicator.setCompoundDrawablesWithIntrinsicBounds(drawableTop, null, null, null);
                }
            }
        });
        a_choice = (LinearLayout) findViewById(R.id.a_choice);
        a_choice.setClickable(false);//先不让可以点击
        // The choice row opens the popup with the cart and buy buttons visible and the confirm
        // button hidden, unlike the first phase of addCat and buy.
        a_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same guards apply as in the purchase paths: details must be loaded and the
                // status must be normal.
                if (productInfoEntity == null) {
                    return;
                }
                if (dealProductStatus()) {
                    return;
                }
                if (0 != productId) {
                    initDialog();
                    showImage();//获取图片地址，为显示图片
                    GetProductStandardData(productId);//查询标准值
                    //控制点击确认按钮消失的前提
                    shopping_specification_Determine.setVisibility(View.GONE);
                    shopping_specification_shoppingcart.setVisibility(View.VISIBLE);
                    shopping_specification_Buy.setVisibility(View.VISIBLE);
                }
            }
        });
        // Builds the dialog once up front so its fields are non-null before any callback uses
        // them.
        initDialog();
        wbvDetails.getSettings().setJavaScriptEnabled(true);
        // Enables JavaScript and exposes JavaScriptinterface to the page under the name android,
        // so a tap on an image in the details can open the big-picture screen.
        wbvDetails.addJavascriptInterface(new JavaScriptinterface(this), "android"); //添加js监听
        img_receive_coupon_shopping_info = (ImageView) findViewById(R.id.img_receive_coupon_shopping_info);

    }

    ///  弹出菜单

    /**
     * 显示规格弹出框
     */
    private void showOnePopup() {
        showOnePopup(true);
    }

    /**
     * 判断弹出框
     *
     * @param isOpen
     */
    private void showOnePopup(boolean isOpen) {
        // With false nothing is shown and the mask stays hidden.
        if (!isOpen) {
            return;
        }
        // The mask dims the page behind the popup; the dismiss listener hides it again.
        mask_layer.setVisibility(View.VISIBLE);
        if (null == popup) {
            popup = new PopupWindow(this);
        }
        // The content is always the latest inflated dialogView, since initDialog may have replaced
        // it since the last show.
        popup.setContentView(dialogView);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置全屏
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//自适应高度
        //点击外部消失
        ColorDrawable dw = new ColorDrawable(Color.BLACK);
        popup.setBackgroundDrawable(dw);
        popup.setAnimationStyle(R.style.dialogAnim);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the bottom of the window that holds the buy bar, at full width and content
        // height.
        popup.showAtLocation((View) findViewById(R.id.buy_layout_float), Gravity.BOTTOM, 0, 0);
        // While the popup is up, btn_buy_now's tap shows a status message instead of starting
        // another buy flow.
        isInstantBuy = true;
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.update();

        //消失时调用
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mask_layer.setVisibility(View.GONE);
                isInstantBuy = false;
            }
        });
    }

    /**
     * 显示提示
     */
    private void showOneToast(String str) {
        // One Toast is reused, so rapid messages replace the text on screen instead of queueing.
        if (toastTip == null) {
            toastTip = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        } else {
            toastTip.setText(str);
        }
        toastTip.setGravity(Gravity.CENTER, 0, 10);
        toastTip.show();
    }

    /**
     * 存放规格参数1/2
     */
    private void setDateShow(Button powerButton, int tag, String name, String dataValue,
                             TextView text1, TextView text2, WordWrapView wordWrapView_01,
                             WordWrapView wordWrapView_02, List<Button> shoppingType_01, List<Button> shoppingType_02, int type) {

        // Prints the row type and how many buttons the first list already holds.
        Log.d("tagaa", "setDateShow: " + type + "//" + shoppingType_01.size());
        // Type 1 fills the first title and row, any other type the second. The first call sets the
        // row title from name; later buttons join the row only if their name matches that title,
        // and a button with a different name is dropped. For example, after the title becomes
        // Color, an entry named Size is ignored for that row.
        if (1 == type) {
            // getText() on a TextView does not return null, so in practice this tests for an empty
            // title.
            if (null == text1.getText().toString() || text1.getText().toString().equals("")) {
                text1.setText(name);
                powerButton.setText(dataValue);
                powerButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                powerButton.setTag(tag);
                wordWrapView_01.addView(powerButton);
                shoppingType_01.add(powerButton);
            } else if (text1.getText().toString().equals(name)) {
                powerButton.setText(dataValue);
                powerButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                powerButton.setTag(tag);
                wordWrapView_01.addView(powerButton);
                shoppingType_01.add(powerButton);
            }
        } else {
            if (null == text2.getText().toString() || text2.getText().toString().equals("")) {
                text2.setText(name);
                powerButton.setText(dataValue);
                powerButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                powerButton.setTag(tag);
                wordWrapView_02.addView(powerButton);
                shoppingType_02.add(powerButton);
            } else if (text2.getText().toString().equals(name)) {
                powerButton.setText(dataValue);
                powerButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                powerButton.setTag(tag);
                wordWrapView_02.addView(powerButton);
                shoppingType_02.add(powerButton);
            }
        }
    }

    /**
     * 监听button
     *
     * @param shoppingBention
     */
    private void setButtonListener(final List<Button> shoppingBention, final int loacl, final ProductStandardInfo listData, final int type) {
        // Each button's tag is its index in fristNameList or secondNameList, assigned in
        // showShoppingType; the listener uses it to select this button and deselect the rest.
        for (int i = 0; i < shoppingBention.size(); i++) {
            shoppingBention.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Button bention = (Button) v;
                    int key = (Integer) bention.getTag();

                    // The tapped button gets the selected style, then cancleButtonListener resets
                    // every other button in the same row.
                    v.setBackgroundResource(R.drawable.btn_red);//设置当前按钮颜色
                    bention.setTextColor(Color.WHITE);
                    cancleButtonListener(key, shoppingBention);//取消其余按钮颜色

                    // One-row case: the tag indexes directly into the specification entry list,
                    // and that entry's property id is fetched for stock and price.
                    if (1 == type) {
                        fristTempStr = fristNameList.get(key);
                        List<ProductStandardInfo.MessageEntity.DataEntity.ProductStandard> list = listData.getMessage().getData()
                                .getBusProductCustomizationInfo();//标准列表
                        List<ProductStandardInfo.MessageEntity.DataEntity.ProductStandard.InfoEntity> info = listData.getMessage().getData()
                                .getBusProductCustomizationInfo().get(0).getList();
                        propertyId = list.get(key).getBusProductCustomizationPropertyId();//获取商品属性的id
                        getProducNumPice(propertyId);//根据属性id去获取商品的库存数量和现价
                    } else {
                        // Two-row case: only the value for the tapped row changes, then the pair
                        // of values is mapped back to an entry by name.
                        if (1 == loacl)
                            fristTempStr = fristNameList.get(key);
                        else
                            secondTempStr = secondNameList.get(key);

                        propertyId = getShoppingId(listData, fristTempStr, secondTempStr);//通过标题规格名称获取id
                        // getShoppingId returns 0 when no entry has this pair, which is treated as
                        // out of stock: quantity 0 and both stepper buttons disabled.
                        if (0 == propertyId) {
                            setNoShopping();//商品属性id为0，没有库存了
                            return;
                        } else {
                            setHaveShopping();//商品属性id不为0，有库存了
                            getProducNumPice(propertyId);//根据属性id去获取商品库存和现价
                        }
                    }
                    // The chosen value is echoed to the page summary: row 1 to the color field,
                    // row 2 to the size field, and any other row to the third field.
                    if (1 == loacl)
                        shopping_info_color.setText(bention.getText());
                    else if (2 == loacl)
                        shopping_info_size.setText(bention.getText());
                    else
                        shopping_info_other.setText(bention.getText());
                }
            });
        }
    }

    /**
     * 有库存就显示数量加1塞
     */
    private void setHaveShopping() {
        // Any selection with stock restarts the quantity at 1 and re-enables the stepper.
        shopping_number_1.setEnabled(true);
        shopping_number_2.setEnabled(true);
        product_num = 1;
        shopping_specification_details_number.setText("" + product_num);
    }

    /**
     * 没有库存就显示数量为0
     */
    private void setNoShopping() {
        // Shows 0 in stock and a quantity of 0, which addCat and buy reject with a no-stock toast.
        shopping_number_1.setEnabled(false);
        shopping_number_2.setEnabled(false);
        shopping_specification_details_stock.setText("现货 0 件");
        product_num = 0;
        shopping_specification_details_number.setText("" + product_num);
    }

    /**
     * 设置购物车
     */
    private void setShoppingCartData(final String busProductCustomizationPropertyId,
                                     final int productTotalNumber, final long propertyId) {
        // Sends the product id and property id as strings, the logged-in user id, the quantity and
        // two fixed flags. App.mUsrInfo is dereferenced here, so this must only run after a login
        // check.
        onCreateDialog(null, 2);
        HttpRequestHelper.startRequest(new setShoppingCartDataJson(busProductCustomizationPropertyId + "", propertyId + "",
                App.mUsrInfo.mUserID, productTotalNumber, "off", "new"), URLManger.setShoppingCartData(), new IHttpInvokeListener() {

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {

            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream DataStream) {
                loadingDismiss();
                if (!TextUtils.isEmpty(DataStream.toString())) {
                    ShoppingCartShopsManage shoppingCartShops =
                            new Gson().fromJson(DataStream.toString(), ShoppingCartShopsManage.class);
                    // A failure is reported only when the server also sent a message; a failing
                    // code with an empty message falls through to the operation result below.
                    if (shoppingCartShops.getMessage().getResultCode() != 200
                            && !TextUtils.isEmpty(shoppingCartShops.getMessage().getResultMessage())) {
                        ToastManger.showLongToastOfDefault(mActivity, shoppingCartShops.getMessage().getResultMessage());
                        return;
                    }
                    ShoppingCartShopsManage.MessageEntity.DataEntity.OperationReturnEntity operationReturn =
                            shoppingCartShops.getMessage().getData().getOperationReturn();
                    // On success the local cart count grows by the quantity just added and the
                    // badge caps its text at 100+; for example 98 plus 3 gives 101, shown as 100+.
                    if (operationReturn.isSuccessFlg()) {
                        //添加成功
                        shoppingCarNum.setVisibility(View.VISIBLE);
                        App.ShoppingCartNumber += product_num;
                        if (App.ShoppingCartNumber > 100) {
                            shoppingCarNum.setText("100+");
                        } else {
                            shoppingCarNum.setText(App.ShoppingCartNumber + "");
                        }
                        ToastManger.showLongToastOfDefault(mActivity, "添加成功");
                    } else {
                        // On failure the reason string picks the toast: normal returns silently,
                        // and the three other known reasons map to their messages.
                        String s = operationReturn.getReason();
                        String str = null;
                        if (s.equals("normal")) { //正常
                            return;
                        } else if (s.equals("outline")) { //已下线
                            str = "已下线";
                        } else if (s.equals("overdue")) { //已过期
                            str = "已过期";
                        } else if (s.equals("stockoun")) { //库存不足
                            str = "库存不足";
                        }
                        ToastManger.showLongToastOfDefault(mActivity, str);
                    }
                }
            }

            @Override
            public void requestError(BaseHttpRequest request, String errorMsg) {
                lodingDialog.dismiss();
            }

            @Override
            public void startHttpRequest(BaseHttpRequest request, String requestMark) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cases that break fall through to the single startActivity at the end; cases that return
        // handle everything themselves.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ryShopInfo: //店铺
                intent.setClass(this, ShoppingShopListActivity.class);
                // The shop list screen receives the business id under the extra key bussinessId.
                intent.putExtra("bussinessId", mBusinessInfoEntity.getBusinessId());
                break;
            case R.id.tvStandard: //标准参数
                // Each tab reloads the web view with its type suffix and then restyles all three
                // buttons so only the tapped one is highlighted.
                wbvDetails.loadUrl(url + "?type=2");
                tvStandard.setTextColor(getResources().getColor(R.color.shop_common_red));
                tvDetails.setTextColor(getResources().getColor(R.color.gray));
                tvPackaging.setTextColor(getResources().getColor(R.color.gray));
                tvStandard.setBackgroundResource(R.drawable.all_tabbottom_line);
                tvDetails.setBackgroundResource(R.color.white);
                tvPackaging.setBackgroundResource(R.color.white);
                return;
            case R.id.tvDetails: //图文详细
                wbvDetails.loadUrl(url + "?type=1");
                tvStandard.setTextColor(getResources().getColor(R.color.gray));
                tvDetails.setTextColor(getResources().getColor(R.color.shop_common_red));
                tvPackaging.setTextColor(getResources().getColor(R.color.gray));
                tvDetails.setBackgroundResource(R.drawable.all_tabbottom_line);
                tvStandard.setBackgroundResource(R.color.white);
                tvPackaging.setBackgroundResource(R.color.white);
                return;
            case R.id.tvPackaging: //包装
                wbvDetails.loadUrl(url + "?type=3");
                tvStandard.setTextColor(getResources().getColor(R.color.gray));
                tvDetails.setTextColor(getResources().getColor(R.color.gray));
                tvPackaging.setTextColor(getResources().getColor(R.color.shop_common_red));
                tvPackaging.setBackgroundResource(R.drawable.all_tabbottom_line);
                tvDetails.setBackgroundResource(R.color.white);
                tvStandard.setBackgroundResource(R.color.white);
                return;
            case R.id.iv_collect: //收藏
                //判断是否登陆
                if (App.getUserLoginInfo() == null) {
                    intent.setClass(this, LoginNewActivity.class);
                    startActivity(intent);
                } else {
                    // Chooses cancel or add from mCollectFlg, which only the success branches of
                    // those requests change.
                    if (mCollectFlg) {
                        requestCancelCollection(productId, "product");
                    } else {
                        requestAddCollection(productId, "product");
                    }
                }
                return;
            case R.id.btn_add_cart:
                addCat();
                return;
            case R.id.btn_buy_now:
                // isInstantBuy is true while the popup is up or a spec request is pending, so a
                // second tap shows the product status or a loading message instead of starting
                // another flow.
                if (isInstantBuy) {
                    //判断商品状态
                    String status = productInfoEntity.getStatus();
                    if (status.equals("outline")) { //已下线
                        ToastManger.showLongToastOfDefault(this, "商品已下线");
                    } else if (status.equals("overdue")) { //已过期
                        ToastManger.showLongToastOfDefault(this, "商品已过期");
                    } else if (status.equals("stockoun")) { //库存不足
                        ToastManger.showLongToastOfDefault(this, "商品已卖光");
                    } else {
                        ToastManger.showLongToastOfDefault(mActivity, "正在加载商品数据中...");
                    }
                } else {
                    buy();
                }
                return;
            case R.id.ly_cart: //购物车列表
                //判断是否登陆
                if (App.getUserLoginInfo() == null) {
                    intent.setClass(this, LoginNewActivity.class);
                    startActivity(intent);
                    return;
                }
                intent.setClass(this, ShoppingCartActivity.class);
                break;
            case R.id.tv_comment_tittle: //评论列表
                intent.setClass(this, GroupBuyCommentListActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("sourceId", productId);
                intent.putExtra("showHead", true);
                break;
            case R.id.leftback_rightbtn_tv: //分享
                // getShareData returns null when building the data throws, such as before the
                // details load, and the share is refused.
                if (null == getShareData()) {
                    ToastManger.showToastOfDefault(this, "此商品不能分享");
                    return;
                }
                ShareUtil.share(this, getShareData());
                return;

        /*
        领取优惠券
         */
            case R.id.rl_receive_coupon_shopping_info:
                // The coupon dialog is created once with couponList and reused on later taps; with
                // no coupons only a toast appears.
                if (couponList.size() > 0) {
                    if (shoppingCouponListDialog == null) {
                        shoppingCouponListDialog = new ShoppingCouponListDialog(this, couponList);
                    }
                    shoppingCouponListDialog.show();
                } else {
                    ToastManger.showToastInUiThread(this, "商家暂时没有优惠券");
                }
                return;
        }
        startActivity(intent);
    }

    /**
     * 获取插标准值
     */
    private void GetProductStandardData(long productId) {
        // The one-argument form always opens the popup once the data arrives.
        GetProductStandardData(true, productId);
    }

    private void GetProductStandardData(final boolean open, long productId) {
        // Skipped while the popup is showing, so repeated taps do not refetch or rebuild the
        // buttons under the user.
        if (null != popup && popup.isShowing()) {
            return;
        }
        onCreateDialog("", 2);
        HttpRequestHelper.startRequest(new GetProductStandardDataJson(productId), URLManger.getProductStandardData(), new IHttpInvokeListener() {

            @Override
            public void cancelHttpRequest(BaseHttpRequest request) {
                lodingDialog.dismiss();
                isInstantBuy = false;
            }

            @Override
            public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream DataStream) {
                lodingDialog.dismiss();
                // Cleared on every outcome, so the buy button works again once the spec data has
                // arrived or failed.
                isInstantBuy = false;
                if (!TextUtils.isEmpty(DataStream.toString())) {
                    listData = new Gson().fromJson(DataStream.toString(), ProductStandardInfo.class);
                    // A response without data means the product has no specification list; only a
                    // toast is shown and the popup stays closed.
                    if (null == listData.getMessage().getData()) {
                        ToastManger.showLongToastOfDefault(mActivity, "此商品没有其他规格");
                        return;
                    }
                    // The popup opens before the buttons are built; they are added to row views
                    // already inside it.
                    if (listData.getMessage().getResultCode() == 200) {
                        //获取数据成功
                        showOnePopup(open);//弹窗
                        List<Button> shoppingType_01 = new ArrayList<>();
                        List<Button> shoppingType_02 = new ArrayList<>();
                        List<ProductStandardInfo.MessageEntity.DataEntity.ProductStandard> shoppingType = new ArrayList<>();
                        // An empty entry list makes get(0) throw, which lands in the catch; the
                        // callback then returns without enabling a_choice.
                        try {
                            shoppingType.clear();
                            shoppingType.addAll(listData.getMessage().getData().getBusProductCustomizationInfo());
                            if (null == shoppingType.get(0)) {
                                return;
                            }
                            if (null == shoppingType.get(0).getList()) {
                                return;
                            }

                        } catch (Exception e) {
                            return;
                        }

                        // The size of the first entry's list decides how many rows to build.
                        shoppingTypeCounts = shoppingType.get(0).getList().size(); //规格列表组数
                        // No rows: stock and price come from the product itself and the first
                        // entry's property id is used. For example, a product count of 5 shows 5
                        // in stock with quantity 1, and 0 shows 0 with the stepper disabled.
                        if (0 == shoppingTypeCounts) { //如果没有规格
                            shopping_info_color.setText("无规格参数");
                            shopping_select_type_text.setVisibility(View.GONE);
                            shoping_layout_parameter_01.setVisibility(View.GONE);
                            shoping_layout_parameter_02.setVisibility(View.GONE);
                            try {
                                if(null!=productInfoEntity)
                                   shoppingCounts = productInfoEntity.getProductCount();
                                shopping_specification_details_stock.setText("现货 "+shoppingCounts+" 件");
                                if(shoppingCounts<=0){
                                    setNoShopping();
                                }else{
                                    setHaveShopping();
                                }
                            } catch (Exception e) {
                                MusicLog.printLog(e.toString());
                            }
                            if(null!=productInfoEntity) {
                                shopping_specification_details_price.setText("￥ " + productInfoEntity.getCurrentPrice());//设置价格
                            }
                            propertyId = shoppingType.get(0).getBusProductCustomizationPropertyId();//获取商品属性的id
                        } else if (1 == shoppingTypeCounts) {
                            propertyId = 0;
                            shopping_info_color.setText("请选择规格参数");
                            shopping_select_type_text.setVisibility(View.VISIBLE);
                            shopping_select_type_text.setText("");
                            shoping_layout_parameter_01.setVisibility(View.VISIBLE);
                            shoping_layout_parameter_02.setVisibility(View.GONE);
                            standtListID.clear();
                            fristNameList.clear();

                            showShoppingType(shoppingType, shoppingType_01, shoppingType_02, 1);//去遍历
                            Log.d("tagaa", "completeRequest:///" + shoppingType.size() + "///" + shoppingType_01.size() + "//" + shoppingType_02.size());
                            shoppingType_01.get(0).setBackgroundResource(R.drawable.btn_red);//设置第一个颜色
                            shoppingType_01.get(0).setTextColor(Color.WHITE);
                            propertyId = shoppingType.get(0).getBusProductCustomizationPropertyId();//获取商品属性的id
                            getProducNumPice(propertyId);
                            setButtonListener(shoppingType_01, 1, listData, 1);//监听
                        } else if (2 == shoppingTypeCounts) {
                            shopping_info_color.setText("请选择规格参数");
                            shopping_select_type_text.setVisibility(View.VISIBLE);//设置选择框的显示规格类型
                            shoping_layout_parameter_01.setVisibility(View.VISIBLE);
                            shoping_layout_parameter_02.setVisibility(View.VISIBLE);
                            standtListID.clear();
                            fristNameList.clear();
                            secondNameList.clear();

                            showShoppingType(shoppingType, shoppingType_01, shoppingType_02, 1);//去遍历
                            showShoppingType(shoppingType, shoppingType_01, shoppingType_02, 2);
                            shoppingType_01.get(0).setBackgroundResource(R.drawable.btn_red);//设置第一个颜色
                            shoppingType_02.get(0).setBackgroundResource(R.drawable.btn_red);///设置第二个颜色
                            shoppingType_01.get(0).setTextColor(Color.WHITE);//设置第一个颜色
                            shoppingType_02.get(0).setTextColor(Color.WHITE);///设置第二个颜色
                            //判断拿id
                            fristTempStr = shoppingType_01.get(0).getText().toString();//从第一个标题拿值
                            secondTempStr = shoppingType_02.get(0).getText().toString();//从第二个按钮拿到颜色值
                            propertyId = getShoppingId(listData, fristTempStr, secondTempStr);//通过标题规格名称获取id
                            if (0 != propertyId) {
                                getProducNumPice(propertyId);
                            } else {
                                setNoShopping();
                            }
                            setButtonListener(shoppingType_01, 1, listData, 2);//监听
                            setButtonListener(shoppingType_02, 2, listData, 2);//监听
                        }
                    }
                    // The choice row becomes usable only after specification data has been
                    // applied.
                    a_choice.setClickable(true);//让可以点击
                }
            }

            @Override
            public void requestError(BaseHttpRequest request, String errorMsg) {
                lodingDialog.dismiss();
                isInstantBuy = false;
            }

            @Override
            public void startHttpRequest(BaseHttpRequest request, String requestMark) {

            }
        });

    }

    /**
     * 把取消所有按钮颜色集体抽象出来
     *
     * @param i
     */
    private void cancleButtonListener(int i, List<Button> shoppingType) {
        // Every button except index i gets the unselected background and black text.
        for (int k = 0; k < shoppingType.size(); k++) {
            if (i != k) {
                shoppingType.get(k).setBackgroundResource(R.drawable.bg_sold);
                shoppingType.get(k).setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * 遍历规格
     */
    private void showShoppingType(List<ProductStandardInfo.MessageEntity.DataEntity.ProductStandard> shoppingType,
                                  List<Button> shoppingType_01, List<Button> shoppingType_02, int setsNumber) {
        // BtnID grows only when a new value is added, so each button's tag equals its position in
        // fristNameList or secondNameList.
        int BtnID = 0;
        for (int i = 0; i < shoppingType.size(); i++) {//遍历不同类型
            //获取商品属性的id
            standtListID.add(shoppingType.get(i).getBusProductCustomizationPropertyId() + "");
            // Stock and price are overwritten on each pass, so the last entry's values show until
            // getProducNumPice replaces them.
            shopping_specification_details_stock.setText("现货 " + shoppingType.get(i).getProductNumber() + " 件");//设置数量
            shopping_specification_details_price.setText("￥ " + shoppingType.get(i).getProductPrice());//设置价格

            List<ProductStandardInfo.MessageEntity.DataEntity.ProductStandard.InfoEntity> typeInfo =
                    shoppingType.get(i).getList();                      //保存当前的类型
            // setsNumber picks which item of the entry's list feeds this row: item 0 for row 1,
            // item 1 for row 2. For example, entries (Red,S), (Red,M) and (Blue,S) give row 1 Red
            // and Blue, and row 2 S and M.
            String Customization = typeInfo.get(setsNumber - 1).getProductConfigurePropertyName();//从数据库拿到保存的数据

            if (1 == setsNumber) {
                if (fristNameList.contains(Customization)) { //此处是为了判断是不是有重复的
                    continue;
                }
                fristNameList.add(Customization);
                Button powerButton = new Button(this);                  //设置动态显示的按钮
                powerButton.setBackgroundResource(R.drawable.bg_sold);
                setDateShow(powerButton, BtnID++, typeInfo.get(setsNumber - 1).getProductConfigureName(), Customization, shopping_standard_title, shopping_customers_title, shopping_customers_vluse, shopping_size_vluse, shoppingType_01, shoppingType_02, setsNumber);//存放标题

            } else {
                if (secondNameList.contains(Customization)) {  //此处是为了判断是不是有重复的
                    continue;
                }
                secondNameList.add(Customization);
                Button powerButton = new Button(this);                  //设置动态显示的按钮
                powerButton.setBackgroundResource(R.drawable.bg_sold);
                setDateShow(powerButton, BtnID++, typeInfo.get(setsNumber - 1).getProductConfigureName(), Customization, shopping_standard_title, shopping_customers_title, shopping_customers_vluse, shopping_size_vluse, shoppingType_01, shoppingType_02, setsNumber);//存放标题
            }
        }
    }

    /**
     * 获取商品的库存数量和现价
     */
    private void getProducNumPice(final long propertyId) {
        onCreateDialog("", 2);
        // Also stores the id in the field, so whatever was last fetched is what the cart or order
        // uses.
        this.propertyId = propertyId;
        OkHttpUtils.request(new ProductNumPiceJson(propertyId), URLManger.getProductNumPice(), new OkHttpListener() {

            @Override
            public void completeRequest(ResponseResult response) {
                lodingDialog.dismiss();
                // Requires both a completed transport and HTTP 200, then the body's own result
                // code 200, before the popup is updated.
                if (response.isComplete() && response.getCode() == 200) {
                    if (!TextUtils.isEmpty(response.getResult())) {
                        ProductInfoNumPice productInfoNumPice = new Gson().fromJson(response.getResult(), ProductInfoNumPice.class);
                        if (productInfoNumPice.getMessage().getResultCode() == 200) {
                            //获取数据成功
                            shopping_specification_details_stock.setText("现货 " + productInfoNumPice.getMessage().getData().getProductCustomization().getProductNumber() + " 件");//设置数量
                            shoppingCounts = productInfoNumPice.getMessage().getData().getProductCustomization().getProductNumber();
                            //判断是否库存为0
                            if (shoppingCounts <= 0) {
                                setNoShopping();
                            } else {
                                setHaveShopping();
                            }
                            shopping_specification_details_price.setText("￥ " + productInfoNumPice.getMessage().getData().getProductCustomization().getProductPrice());//设置价格
                        }
                    }
                }
            }
        });
    }

    /**
     * 通过名称来获取规格id
     */
    public long getShoppingId(ProductStandardInfo info, String fristTitle, String secondTitle) {
        // Returns 0 when no entry matches; callers treat 0 as an unavailable combination.
        long propertyId = 0;
        List<ProductStandardInfo.MessageEntity.DataEntity.ProductStandard> shoppingType =
                info.getMessage().getData().getBusProductCustomizationInfo();
        for (int i = 0; i < shoppingType.size(); i++) {
            List<ProductStandardInfo.MessageEntity.DataEntity.ProductStandard.InfoEntity> typeInfo =
                    info.getMessage().getData().getBusProductCustomizationInfo().get(i).getList();
            // Matches an entry whose first two items equal the two chosen values in either order,
            // so Red with M finds (Red,M) or (M,Red). Every entry must have at least two items.
            if ((typeInfo.get(0).getProductConfigurePropertyName().equals(fristTitle) && typeInfo.get(1).getProductConfigurePropertyName().equals(secondTitle)) ||
                    (typeInfo.get(0).getProductConfigurePropertyName().equals(secondTitle) && typeInfo.get(1).getProductConfigurePropertyName().equals(fristTitle))) {
                propertyId = shoppingType.get(i).getBusProductCustomizationPropertyId();
                break;
            }
        }
        return propertyId;
    }

    /**
     * 取消该商品的收藏
     *
     * @param id
     */
    private void requestCancelCollection(long id, String type) {
        // Reads the logged-in user's id directly, so it relies on the login check in onClick.
        CollectionRequestJson requestJson = new CollectionRequestJson(id, App.getUserLoginInfo().mUserID, type);
        onCreateDialog(null, 2);
        OkHttpUtils.request(requestJson, URLManger.CancelCollectionUrl(), new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult result) {
                lodingDialog.dismiss();
                if (result.isComplete() && result.getCode() == 200) {
                    CollectionResponseJson response = new CollectionResponseJson(result.getResult());
                    // Only a successful result flips the flag and icon; otherwise the server's
                    // description is shown.
                    if (response.successFlg) {
                        mCollectFlg = false;
                        ivCollect.setImageResource(R.drawable.shop_icon_fav);
                        ToastManger.showLongToastOfDefault(ShoppingInfoActivity.this, "取消成功");
                    } else {
                        ToastManger.showLongToastOfDefault(ShoppingInfoActivity.this, response.mDesc);
                    }
                }
            }
        });
    }

    /**
     * 收藏该商品
     *
     * @param id
     */
    private void requestAddCollection(long id, String type) {
        //判断商品状态
        if (dealProductStatus()) {
            return;
        }
        CollectionRequestJson requestJson = new CollectionRequestJson(id, App.getUserLoginInfo().mUserID, type);
        onCreateDialog(null, 2);
        OkHttpUtils.request(requestJson, URLManger.AddCollectionUrl(), new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult result) {
                lodingDialog.dismiss();
                if (result.isComplete() && result.getCode() == 200) {
                    CollectionResponseJson response = new CollectionResponseJson(result.getResult());
                    // A failed add leaves the icon and flag as they were and shows nothing.
                    if (response.successFlg) {
                        mCollectFlg = true;
                        ivCollect.setImageResource(R.drawable.shop_icon_fav_pressed);
                        ToastManger.showLongToastOfDefault(ShoppingInfoActivity.this, "收藏成功");
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge and coupons each time the page becomes visible, for example
        // after returning from the cart or an order.
        getShoppingCartNumberData();
        getShoppingCouponList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed so its window is not left attached to the destroyed activity.
        if (null != popup) {
            popup.dismiss();
        }
    }

    public ShareData getShareData() {
        ShareData shareData = new ShareData();
        // Any exception, such as a null shop name or product before loading, turns into a null
        // return, which callers treat as not shareable.
        try {
            // The shop name is the title when non-empty, otherwise the page heading.
            if (mBusinessName.length() > 0)
                shareData.setTitle(mBusinessName);
            else
                shareData.setTitle("左邻右里·商品详情");
            shareData.setContent(productInfoEntity.getProductName());
            shareData.setUrl("http://m.mall.example/index/goodsdetail/productId/" + productInfoEntity.getProductId() + ".html");
            // The first product photo is used as the share image; without photos a fixed image URL
            // is used instead.
            if (null != productInfoEntity.getPhotos() && productInfoEntity.getPhotos().size() > 0)
                shareData.setLocalImgPath(productInfoEntity.getPhotos().get(0));
            else
                shareData.setLocalImgPath("http://www1.mall.example/images/f1.gif");
            return shareData;
        } catch (Exception ex) {
            return null;
        }

    }

    @Override
    public void onClickFriendsList() {
        Intent intent = new Intent(this, FriendHomePageActivity.class);
        intent.putExtra("from_where", 0);
        // The friend page receives mShareContent as share text with from_where set to 0.
        intent.putExtra("share_content", mShareContent.toString());
        startActivity(intent);
    }

    @Override
    public void onClickGroupList() {

    }

    @Override
    public void onShareSina(int num) {
        // Each share target initialises the share configuration and then shares the same data
        // built by getShareData.
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToSina(getShareData(), this);
    }

    @Override
    public void onShareQzone(int num) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToQzone(getShareData(), this);
    }

    @Override
    public void onShareQq(int num) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToQq(getShareData(), this);
    }

    @Override
    public void onShareWx(int num) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToWeiXin(getShareData(), this);
    }

    @Override
    public void onShareTx(int num) {
        ShareUtil.initShareConfig(this);
        ShareUtil.shareToWeiXinCircle(getShareData(), this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the share SDK receives the outcome of the
        // share screens it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 判断商品状态，不可购买时返回true
     */
    private boolean dealProductStatus() {
        //判断商品状态
        String status = productInfoEntity.getStatus();
        // Requires productInfoEntity to be non-null. Any status other than normal returns true;
        // outline, overdue and stockoun each show a message first, and unknown statuses block
        // silently.
        if (status.equals("outline")) { //已下线
            ToastManger.showLongToastOfDefault(ShoppingInfoActivity.this, "商品已下线");
            return true;
        } else if (status.equals("overdue")) { //已过期
            ToastManger.showLongToastOfDefault(ShoppingInfoActivity.this, "商品已过期");
            return true;
        } else if (status.equals("stockoun")) { //库存不足
            ToastManger.showLongToastOfDefault(ShoppingInfoActivity.this, "商品已卖光");
            return true;
        } else if (!status.equals("normal")) {//其他非正常状态
            return true;
        }
        return false;
    }

    //图文详情中点击图片时打开大图
    public class JavaScriptinterface {
        /**
         * Holds the context it is built with, although showToast starts its intent from the
         * enclosing activity.
         */
        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        /**
         * Callable from page JavaScript as android.showToast; the argument is passed as the
         * picture extra to the big-picture screen.
         */
        @JavascriptInterface
        public void showToast(String toast) {
            //跳转到一个新的Activity
            Intent intent = new Intent(ShoppingInfoActivity.this, BigPictureDefineActivity.class);
            intent.putExtra("picture", toast);
            startActivity(intent);
        }
    }

    private void getShoppingCartNumberData() {
        // Uses the logged-in id when present, otherwise the userId field; the response is read
        // with the same ShoppingDetailsInfo model as the detail page.
        HttpRequestHelper.startRequest(
                (App.mUsrInfo==null)?new GetShoppingCartNumberDataJson(userId):new GetShoppingCartNumberDataJson(String.valueOf(App.mUsrInfo.mUserID)),
                URLManger.getShoppingCartNumber(), new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest request, String requestMark) {

                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        loadingDismiss();
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request, ByteArrayOutputStream DataStream) {
                        loadingDismiss();
                        if (!TextUtils.isEmpty(DataStream.toString())) {
                            ShoppingDetailsInfo info = new Gson().fromJson(DataStream.toString(), ShoppingDetailsInfo.class);
                            if (info.getMessage().getResultCode() == 200) {
                                //获取成功
                                int cartProductTotal = info.getMessage().getData().getCartProductTotal();
                                // A count of zero hides the badge and leaves
                                // App.ShoppingCartNumber unchanged; otherwise the shared count is
                                // replaced and shown, with 100+ above 100.
                                if (cartProductTotal == 0) {
                                    shoppingCarNum.setVisibility(View.GONE);
                                } else {
                                    shoppingCarNum.setVisibility(View.VISIBLE);
                                    App.ShoppingCartNumber = cartProductTotal;
                                    if (App.ShoppingCartNumber > 100) {
                                        shoppingCarNum.setText("100+");
                                    } else {
                                        shoppingCarNum.setText(cartProductTotal+"");
                                    }
                                }
                            } else {//获取失败
                                // A failing result code also hides the badge.
                                shoppingCarNum.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void requestError(BaseHttpRequest request, String errorMsg) {
                        lodingDialog.dismiss();
                    }
                });
    }

    private void getShoppingCouponList() {
        String path = URLManger.getShoppingCouponlist();
        // Sends businessId and productId; before the details load, businessId is still 0.
        OkHttpUtils.request(new ShoppingCouponListRequest(businessId, productId), path, new OkHttpListener() {
            @Override
            public void completeRequest(ResponseResult result) {
                if (result.isComplete() && result.getCode() == 200) { //请求成功
                    ShoppingCouponListBean shoppingCouponListBean = JSON.parseObject(
                            result.getResult(),
                            ShoppingCouponListBean.class);
                    if (null != shoppingCouponListBean.message) {
                        ShoppingCouponListBean.MessageIndexEntity.DataIndexEntity data = shoppingCouponListBean.message.data;
                        if (null != data && null != data.storeCouponList) {
                            if (data.storeCouponList.size() > 0) { //有优惠券
                                ShoppingCouponListBean.MessageIndexEntity.DataIndexEntity dataIndex = shoppingCouponListBean.message.data;
                                // couponList is cleared and refilled only when the server returns
                                // at least one coupon; an empty list just hides the icon and keeps
                                // the previous coupons and label.
                                couponList.clear();
                                couponList.addAll(dataIndex.storeCouponList);
                                tv_coupon.setText("领取优惠券");
                                img_receive_coupon_shopping_info.setVisibility(View.VISIBLE);

                            } else { //没有优惠券
                                img_receive_coupon_shopping_info.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }
        });

    }
}
