/*
 * Binds the nine widget fields of FavoriteBusinessAdapter.ViewHolder to views found under a row's
 * root view, and releases them again. ButterKnife.bind(this, view) in the holder's constructor
 * reaches this binder through its generated class name. bind then resolves each id with
 * findRequiredView followed by castView, so a view that is missing, or has the wrong widget type,
 * fails the whole bind; the quoted field name appears in the error. unbind sets every field back
 * to null.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class FavoriteBusinessAdapter$ViewHolder$$ViewBinder<T extends FavoriteBusinessAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value only lives between its find and its cast.
    View view;
    view = finder.findRequiredView(source, R.id.ck_isChoose, "field 'ckIsChoose'");
    target.ckIsChoose = (CheckBox) finder.castView(view, R.id.ck_isChoose, "field 'ckIsChoose'");
    view = finder.findRequiredView(source, R.id.iv_shop_pic, "field 'ivShopPic'");
    target.ivShopPic = (ImageView) finder.castView(view, R.id.iv_shop_pic, "field 'ivShopPic'");
    view = finder.findRequiredView(source, R.id.iv_shop_name, "field 'ivShopName'");
    target.ivShopName = (TextView) finder.castView(view, R.id.iv_shop_name, "field 'ivShopName'");
    view = finder.findRequiredView(source, R.id.rb_star_num, "field 'rbStarNum'");
    target.rbStarNum = (RatingBar) finder.castView(view, R.id.rb_star_num, "field 'rbStarNum'");
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tvIntegral'");
    target.tvIntegral = (TextView) finder.castView(view, R.id.tv_integral, "field 'tvIntegral'");
    view = finder.findRequiredView(source, R.id.iv_ji, "field 'ivJi'");
    target.ivJi = (ImageView) finder.castView(view, R.id.iv_ji, "field 'ivJi'");
    view = finder.findRequiredView(source, R.id.iv_you, "field 'ivYou'");
    target.ivYou = (ImageView) finder.castView(view, R.id.iv_you, "field 'ivYou'");
    view = finder.findRequiredView(source, R.id.iv_tuan, "field 'ivTuan'");
    target.ivTuan = (ImageView) finder.castView(view, R.id.iv_tuan, "field 'ivTuan'");
    view = finder.findRequiredView(source, R.id.iv_quan, "field 'ivQuan'");
    target.ivQuan = (ImageView) finder.castView(view, R.id.iv_quan, "field 'ivQuan'");
  }

  /**
   * Nulls exactly the nine fields that bind assigned, so the holder stops holding on to the row's
   * views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.ckIsChoose = null;
    target.ivShopPic = null;
    target.ivShopName = null;
    target.rbStarNum = null;
    target.tvIntegral = null;
    target.ivJi = null;
    target.ivYou = null;
    target.ivTuan = null;
    target.ivQuan = null;
  }
}
