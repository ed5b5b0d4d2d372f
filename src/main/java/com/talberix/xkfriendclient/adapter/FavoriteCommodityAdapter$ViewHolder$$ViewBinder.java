/*
 * Binds the eight widget fields of FavoriteCommodityAdapter.ViewHolder to views under a row's root
 * view, and clears them on unbind. ButterKnife.bind in the holder's constructor reaches this
 * binder by its generated name. Each id is resolved with findRequiredView and then castView, so a
 * missing view, or one of another widget type, fails the bind with the quoted field name in the
 * error.
 */
package com.talberix.xkfriendclient.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talberix.R;

public class FavoriteCommodityAdapter$ViewHolder$$ViewBinder<T extends FavoriteCommodityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view only until it is cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.ck_isChoose, "field 'ckIsChoose'");
    target.ckIsChoose = (CheckBox) finder.castView(view, R.id.ck_isChoose, "field 'ckIsChoose'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'tvMoney'");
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
   * Nulls the same eight fields bind set, so the holder no longer references the row's views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.ckIsChoose = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvMoney = null;
    target.ivJi = null;
    target.ivYou = null;
    target.ivTuan = null;
    target.ivQuan = null;
  }
}
