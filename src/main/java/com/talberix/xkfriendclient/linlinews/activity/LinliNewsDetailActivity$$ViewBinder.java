/*
 * Connects each view field of the news detail screen to its view in the inflated layout, and
 * disconnects them again. bind looks up each view by its resource id in source through the finder,
 * casts it to the field's declared type and stores it on target. unbind sets the same twenty
 * fields back to null. bind must run before the screen reads any of these fields, and after unbind
 * they all read as null.
 */
package com.talberix.xkfriendclient.linlinews.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talberix.R;
import com.talberix.widget.MyListView;
import com.talberix.widget.NineGridLayout;
import com.talberix.widget.TextViewFixTouchConsume;

/**
 * Typed on the detail activity or a subclass, so the activity's package-private view fields can be
 * assigned directly from this same package.
 */
public class LinliNewsDetailActivity$$ViewBinder<T extends com.talberix.xkfriendclient.linlinews.activity.LinliNewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable holds each looked-up view between the lookup and the cast that stores
    // it.
    View view;
    // findRequiredView fails when the id is absent from source, so every view listed here must
    // exist in the layout. The last argument only names the field in that failure message.
    view = finder.findRequiredView(source, R.id.leftBackIv, "field 'leftBackIv'");
    // castView converts the found view to the field's type, here ImageView. A view of another
    // class under this id fails at this point rather than on first use.
    target.leftBackIv = finder.castView(view, R.id.leftBackIv, "field 'leftBackIv'");
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.newsNickName, "field 'newsNickName'");
    target.newsNickName = finder.castView(view, R.id.newsNickName, "field 'newsNickName'");
    view = finder.findRequiredView(source, R.id.newsTime, "field 'newsTime'");
    target.newsTime = finder.castView(view, R.id.newsTime, "field 'newsTime'");
    view = finder.findRequiredView(source, R.id.linliDelete, "field 'linliDelete'");
    target.linliDelete = finder.castView(view, R.id.linliDelete, "field 'linliDelete'");
    view = finder.findRequiredView(source, R.id.newsTitle, "field 'newsTitle'");
    target.newsTitle = finder.castView(view, R.id.newsTitle, "field 'newsTitle'");
    view = finder.findRequiredView(source, R.id.picLayout, "field 'picLayout'");
    target.picLayout = finder.castView(view, R.id.picLayout, "field 'picLayout'");
    // The layout id newsInfo fills the field newsInfoTv. The message string names the field, not
    // the id, so renaming either one means updating both this lookup and the cast.
    view = finder.findRequiredView(source, R.id.newsInfo, "field 'newsInfoTv'");
    target.newsInfoTv = finder.castView(view, R.id.newsInfo, "field 'newsInfoTv'");
    view = finder.findRequiredView(source, R.id.newsPv, "field 'newsPv'");
    target.newsPv = finder.castView(view, R.id.newsPv, "field 'newsPv'");
    view = finder.findRequiredView(source, R.id.likeLayout, "field 'likeLayout'");
    target.likeLayout = finder.castView(view, R.id.likeLayout, "field 'likeLayout'");
    view = finder.findRequiredView(source, R.id.likeIv, "field 'likeIv'");
    target.likeIv = finder.castView(view, R.id.likeIv, "field 'likeIv'");
    view = finder.findRequiredView(source, R.id.likeTv, "field 'likeTv'");
    target.likeTv = finder.castView(view, R.id.likeTv, "field 'likeTv'");
    view = finder.findRequiredView(source, R.id.commentLayout, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.commentLayout, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.commentTv, "field 'commentTv'");
    target.commentTv = finder.castView(view, R.id.commentTv, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.shareLayout, "field 'shareLayout'");
    target.shareLayout = finder.castView(view, R.id.shareLayout, "field 'shareLayout'");
    view = finder.findRequiredView(source, R.id.likeInfoLayout, "field 'likeInfoLayout'");
    target.likeInfoLayout = finder.castView(view, R.id.likeInfoLayout, "field 'likeInfoLayout'");
    view = finder.findRequiredView(source, R.id.likeInfoTv, "field 'likeInfoTv'");
    target.likeInfoTv = finder.castView(view, R.id.likeInfoTv, "field 'likeInfoTv'");
    view = finder.findRequiredView(source, R.id.noCommentTv, "field 'noCommentTv'");
    target.noCommentTv = finder.castView(view, R.id.noCommentTv, "field 'noCommentTv'");
    // Each lookup is independent of the others, so their order does not change the result.
    view = finder.findRequiredView(source, R.id.commentLv, "field 'commentLv'");
    target.commentLv = finder.castView(view, R.id.commentLv, "field 'commentLv'");
  }

  @Override
  public void unbind(T target) {
    // Releases every bound view so the target no longer holds them. Any code that reads these
    // fields afterwards gets null.
    target.leftBackIv = null;
    target.titleTv = null;
    target.avatar = null;
    target.newsNickName = null;
    target.newsTime = null;
    target.linliDelete = null;
    target.newsTitle = null;
    target.picLayout = null;
    target.newsInfoTv = null;
    target.newsPv = null;
    target.likeLayout = null;
    target.likeIv = null;
    target.likeTv = null;
    target.commentLayout = null;
    target.commentTv = null;
    target.shareLayout = null;
    target.likeInfoLayout = null;
    target.likeInfoTv = null;
    target.noCommentTv = null;
    target.commentLv = null;
  }
}
