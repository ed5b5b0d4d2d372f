/*
 * Fills 43 view fields of a ShoppingInfoActivity from its layout, and empties them again. bind
 * runs one lookup-and-cast pair per field, in a fixed order, against whatever source it is given.
 * unbind sets each of the same fields to null in that same order. Neither method keeps state of
 * its own, so every lasting effect lives in the target's fields. Running unbind after bind leaves
 * none of those fields pointing at a view.
 */
package com.talberix.xkfriendclient.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class ShoppingInfoActivity$$ViewBinder<T extends ShoppingInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for each ID, and target is the activity whose fields receive the
   * views. findRequiredView throws when an ID is absent, and castView throws when the view does
   * not fit the field's declared type. Each message quotes the field name given as the last
   * argument.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. It only ever holds the view found by the pair
    // that is running.
    View view;
    // These four title-bar IDs are the same ones that ShoppingCommodityListActivity's binder uses,
    // so a layout bound by either class has to contain all four.
    view = finder.findRequiredView(source, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
    target.leftbackTitleBtn = finder.castView(view, R.id.leftback_title_btn, "field 'leftbackTitleBtn'");
    view = finder.findRequiredView(source, R.id.leftback_rightbtn_tv, "field 'leftbackRightbtnTv'");
    target.leftbackRightbtnTv = finder.castView(view, R.id.leftback_rightbtn_tv, "field 'leftbackRightbtnTv'");
    view = finder.findRequiredView(source, R.id.leftback_rightbtn_iv, "field 'leftbackRightbtnIv'");
    target.leftbackRightbtnIv = finder.castView(view, R.id.leftback_rightbtn_iv, "field 'leftbackRightbtnIv'");
    view = finder.findRequiredView(source, R.id.leftback_title_tv, "field 'leftbackTitleTv'");
    target.leftbackTitleTv = finder.castView(view, R.id.leftback_title_tv, "field 'leftbackTitleTv'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    view = finder.findRequiredView(source, R.id.ly_collect, "field 'lyCollect'");
    target.lyCollect = finder.castView(view, R.id.ly_collect, "field 'lyCollect'");
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
    target.ivCart = finder.castView(view, R.id.iv_cart, "field 'ivCart'");
    // shoppingCarNum comes from the ID shopping_car_num. The lookup uses only the R.id constant,
    // so renaming a field means changing the field and the quoted string, and renaming an ID means
    // changing the constant.
    view = finder.findRequiredView(source, R.id.shopping_car_num, "field 'shoppingCarNum'");
    target.shoppingCarNum = finder.castView(view, R.id.shopping_car_num, "field 'shoppingCarNum'");
    view = finder.findRequiredView(source, R.id.ly_cart, "field 'lyCart'");
    target.lyCart = finder.castView(view, R.id.ly_cart, "field 'lyCart'");
    view = finder.findRequiredView(source, R.id.btn_add_cart, "field 'btnAddCart'");
    target.btnAddCart = finder.castView(view, R.id.btn_add_cart, "field 'btnAddCart'");
    view = finder.findRequiredView(source, R.id.btn_buy_now, "field 'btnBuyNow'");
    target.btnBuyNow = finder.castView(view, R.id.btn_buy_now, "field 'btnBuyNow'");
    view = finder.findRequiredView(source, R.id.buy_layout_float, "field 'buyLayoutFloat'");
    target.buyLayoutFloat = finder.castView(view, R.id.buy_layout_float, "field 'buyLayoutFloat'");
    view = finder.findRequiredView(source, R.id.myadgallery, "field 'myadgallery'");
    target.myadgallery = finder.castView(view, R.id.myadgallery, "field 'myadgallery'");
    // Both the ID and the field keep the spelling myadgrallery, unlike the myadgallery pair above.
    // Renaming either side means changing both the R.id constant here and the quoted field name.
    view = finder.findRequiredView(source, R.id.ly_myadgrallery_oval, "field 'lyMyadgralleryOval'");
    target.lyMyadgralleryOval = finder.castView(view, R.id.ly_myadgrallery_oval, "field 'lyMyadgralleryOval'");
    view = finder.findRequiredView(source, R.id.tv_commodityName, "field 'tvCommodityName'");
    target.tvCommodityName = finder.castView(view, R.id.tv_commodityName, "field 'tvCommodityName'");
    view = finder.findRequiredView(source, R.id.tv_new_price, "field 'tvNewPrice'");
    target.tvNewPrice = finder.castView(view, R.id.tv_new_price, "field 'tvNewPrice'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tvOldPrice'");
    target.tvOldPrice = finder.castView(view, R.id.tv_old_price, "field 'tvOldPrice'");
    view = finder.findRequiredView(source, R.id.ivFavorable, "field 'ivFavorable'");
    target.ivFavorable = finder.castView(view, R.id.ivFavorable, "field 'ivFavorable'");
    view = finder.findRequiredView(source, R.id.ivPinkage, "field 'ivPinkage'");
    target.ivPinkage = finder.castView(view, R.id.ivPinkage, "field 'ivPinkage'");
    view = finder.findRequiredView(source, R.id.ivIntegral, "field 'ivIntegral'");
    target.ivIntegral = finder.castView(view, R.id.ivIntegral, "field 'ivIntegral'");
    view = finder.findRequiredView(source, R.id.tvMacIntegral, "field 'tvMacIntegral'");
    target.tvMacIntegral = finder.castView(view, R.id.tvMacIntegral, "field 'tvMacIntegral'");
    // Here the field name fullCut does not follow the ID shopping_info_fullcut. An error for this
    // pair therefore names fullCut and not the resource, so search by the field to find it.
    view = finder.findRequiredView(source, R.id.shopping_info_fullcut, "field 'fullCut'");
    target.fullCut = finder.castView(view, R.id.shopping_info_fullcut, "field 'fullCut'");
    view = finder.findRequiredView(source, R.id.tvSendOut, "field 'tvSendOut'");
    target.tvSendOut = finder.castView(view, R.id.tvSendOut, "field 'tvSendOut'");
    view = finder.findRequiredView(source, R.id.tvServe, "field 'tvServe'");
    target.tvServe = finder.castView(view, R.id.tvServe, "field 'tvServe'");
    view = finder.findRequiredView(source, R.id.tvPinkage, "field 'tvPinkage'");
    target.tvPinkage = finder.castView(view, R.id.tvPinkage, "field 'tvPinkage'");
    view = finder.findRequiredView(source, R.id.tv_comment_tittle, "field 'tvCommentTittle'");
    target.tvCommentTittle = finder.castView(view, R.id.tv_comment_tittle, "field 'tvCommentTittle'");
    view = finder.findRequiredView(source, R.id.lv_shop_comment, "field 'lvShopComment'");
    target.lvShopComment = finder.castView(view, R.id.lv_shop_comment, "field 'lvShopComment'");
    view = finder.findRequiredView(source, R.id.iv_shop_pic, "field 'ivShopPic'");
    target.ivShopPic = finder.castView(view, R.id.iv_shop_pic, "field 'ivShopPic'");
    view = finder.findRequiredView(source, R.id.iv_shop_name, "field 'ivShopName'");
    target.ivShopName = finder.castView(view, R.id.iv_shop_name, "field 'ivShopName'");
    view = finder.findRequiredView(source, R.id.iv_shop_all, "field 'ivShopAll'");
    target.ivShopAll = finder.castView(view, R.id.iv_shop_all, "field 'ivShopAll'");
    view = finder.findRequiredView(source, R.id.ryShopInfo, "field 'ryShopInfo'");
    target.ryShopInfo = finder.castView(view, R.id.ryShopInfo, "field 'ryShopInfo'");
    view = finder.findRequiredView(source, R.id.tv_indicator, "field 'tvIndicator'");
    target.tvIndicator = finder.castView(view, R.id.tv_indicator, "field 'tvIndicator'");
    view = finder.findRequiredView(source, R.id.tvDetails, "field 'tvDetails'");
    target.tvDetails = finder.castView(view, R.id.tvDetails, "field 'tvDetails'");
    view = finder.findRequiredView(source, R.id.tvStandard, "field 'tvStandard'");
    target.tvStandard = finder.castView(view, R.id.tvStandard, "field 'tvStandard'");
    view = finder.findRequiredView(source, R.id.tvPackaging, "field 'tvPackaging'");
    target.tvPackaging = finder.castView(view, R.id.tvPackaging, "field 'tvPackaging'");
    view = finder.findRequiredView(source, R.id.ly, "field 'ly'");
    target.ly = finder.castView(view, R.id.ly, "field 'ly'");
    view = finder.findRequiredView(source, R.id.wbv_details, "field 'wbvDetails'");
    target.wbvDetails = finder.castView(view, R.id.wbv_details, "field 'wbvDetails'");
    view = finder.findRequiredView(source, R.id.lyShopRelated, "field 'lyShopRelated'");
    target.lyShopRelated = finder.castView(view, R.id.lyShopRelated, "field 'lyShopRelated'");
    // Resource ID names are case-sensitive, so tv_Relate must match the layout's ID exactly,
    // capital R included.
    view = finder.findRequiredView(source, R.id.tv_Relate, "field 'tvRelate'");
    target.tvRelate = finder.castView(view, R.id.tv_Relate, "field 'tvRelate'");
    // These last four fields keep their underscores, and the quoted strings repeat them exactly as
    // the field names.
    view = finder.findRequiredView(source, R.id.mask_layer, "field 'mask_layer'");
    target.mask_layer = finder.castView(view, R.id.mask_layer, "field 'mask_layer'");
    view = finder.findRequiredView(source, R.id.shopping_info_color, "field 'shopping_info_color'");
    target.shopping_info_color = finder.castView(view, R.id.shopping_info_color, "field 'shopping_info_color'");
    view = finder.findRequiredView(source, R.id.shopping_info_size, "field 'shopping_info_size'");
    target.shopping_info_size = finder.castView(view, R.id.shopping_info_size, "field 'shopping_info_size'");
    view = finder.findRequiredView(source, R.id.shopping_info_other, "field 'shopping_info_other'");
    // Lookups stop at the first throw. A failure at any pair leaves that field and every later one
    // untouched, while the earlier fields already hold views.
    target.shopping_info_other = finder.castView(view, R.id.shopping_info_other, "field 'shopping_info_other'");
  }

  /**
   * Sets to null the same fields that bind set, so the target drops its references to the layout's
   * views. It reads nothing, so it also runs without error on a target that was never bound.
   */
  @Override public void unbind(T target) {
    target.leftbackTitleBtn = null;
    target.leftbackRightbtnTv = null;
    target.leftbackRightbtnIv = null;
    target.leftbackTitleTv = null;
    target.ivCollect = null;
    target.lyCollect = null;
    target.ivCart = null;
    target.shoppingCarNum = null;
    target.lyCart = null;
    target.btnAddCart = null;
    target.btnBuyNow = null;
    target.buyLayoutFloat = null;
    target.myadgallery = null;
    target.lyMyadgralleryOval = null;
    target.tvCommodityName = null;
    target.tvNewPrice = null;
    target.tvOldPrice = null;
    target.ivFavorable = null;
    target.ivPinkage = null;
    target.ivIntegral = null;
    target.tvMacIntegral = null;
    target.fullCut = null;
    target.tvSendOut = null;
    target.tvServe = null;
    target.tvPinkage = null;
    target.tvCommentTittle = null;
    target.lvShopComment = null;
    target.ivShopPic = null;
    target.ivShopName = null;
    target.ivShopAll = null;
    target.ryShopInfo = null;
    target.tvIndicator = null;
    target.tvDetails = null;
    target.tvStandard = null;
    target.tvPackaging = null;
    target.ly = null;
    target.wbvDetails = null;
    target.lyShopRelated = null;
    target.tvRelate = null;
    target.mask_layer = null;
    target.shopping_info_color = null;
    target.shopping_info_size = null;
    // The 43 assignments here pair one-to-one with the 43 in bind. A field added to bind without a
    // matching line here keeps its view after unbind.
    target.shopping_info_other = null;
  }
}
