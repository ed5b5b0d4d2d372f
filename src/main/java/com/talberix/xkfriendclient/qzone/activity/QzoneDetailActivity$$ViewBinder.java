/*
 * Connects the detail screen's annotated view fields to its inflated layout and releases them
 * again. bind finds the view for each of the eighteen fields by its id under source and casts it
 * to that field's type, so all of them are set before the activity uses them. unbind sets the same
 * eighteen fields back to null so the target stops holding those views. Both methods list the
 * fields in the same order, and a field added to one must be added to the other or it stays bound
 * or stays null.
 */
package com.talberix.xkfriendclient.qzone.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talberix.R;

public class QzoneDetailActivity$$ViewBinder<T extends com.talberix.xkfriendclient.qzone.activity.QzoneDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup; only the cast result is stored on the
        // target.
        View view;
        // findRequiredView fails when the id is not found under source, and castView fails when
        // the view is not the field's declared type; the quoted text names the field in either
        // failure.
        view = finder.findRequiredView(source, R.id.leftback_rightbtn_tv, "field 'rightTv'");
        target.rightTv = finder.castView(view, R.id.leftback_rightbtn_tv, "field 'rightTv'");
        view = finder.findRequiredView(source, R.id.qzoneHeadPortrait, "field 'qzoneHeadPortrait'");
        target.qzoneHeadPortrait = finder.castView(view, R.id.qzoneHeadPortrait, "field 'qzoneHeadPortrait'");
        view = finder.findRequiredView(source, R.id.qzoneNickname, "field 'qzoneNickname'");
        target.qzoneNickname = finder.castView(view, R.id.qzoneNickname, "field 'qzoneNickname'");
        view = finder.findRequiredView(source, R.id.qzoneAddress, "field 'qzoneAddress'");
        target.qzoneAddress = finder.castView(view, R.id.qzoneAddress, "field 'qzoneAddress'");
        // The cast target here is the custom NineGridLayout, so the layout must use that widget
        // for this id.
        view = finder.findRequiredView(source, R.id.qzoneNinePic, "field 'qzoneNinePic'");
        target.qzoneNinePic = finder.castView(view, R.id.qzoneNinePic, "field 'qzoneNinePic'");
        view = finder.findRequiredView(source, R.id.qzoneText, "field 'qzoneText'");
        target.qzoneText = finder.castView(view, R.id.qzoneText, "field 'qzoneText'");
        view = finder.findRequiredView(source, R.id.qzoneTime, "field 'qzoneTime'");
        target.qzoneTime = finder.castView(view, R.id.qzoneTime, "field 'qzoneTime'");
        view = finder.findRequiredView(source, R.id.likeLayout, "field 'likeLayout'");
        target.likeLayout = finder.castView(view, R.id.likeLayout, "field 'likeLayout'");
        view = finder.findRequiredView(source, R.id.likeImage, "field 'likeImage'");
        target.likeImage = finder.castView(view, R.id.likeImage, "field 'likeImage'");
        view = finder.findRequiredView(source, R.id.likeCount, "field 'likeCount'");
        target.likeCount = finder.castView(view, R.id.likeCount, "field 'likeCount'");
        view = finder.findRequiredView(source, R.id.commetLayout, "field 'commetLayout'");
        target.commetLayout = finder.castView(view, R.id.commetLayout, "field 'commetLayout'");
        view = finder.findRequiredView(source, R.id.commentCount, "field 'commentCount'");
        target.commentCount = finder.castView(view, R.id.commentCount, "field 'commentCount'");
        view = finder.findRequiredView(source, R.id.shareLayout, "field 'shareLayout'");
        target.shareLayout = finder.castView(view, R.id.shareLayout, "field 'shareLayout'");
        view = finder.findRequiredView(source, R.id.likeLookLayout, "field 'likeLookLayout'");
        target.likeLookLayout = finder.castView(view, R.id.likeLookLayout, "field 'likeLookLayout'");
        view = finder.findRequiredView(source, R.id.likeCounts, "field 'likeCounts'");
        target.likeCounts = finder.castView(view, R.id.likeCounts, "field 'likeCounts'");
        // The layout must use the MyListView widget for this id, or the cast fails.
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.commentLayout, "field 'commentLayout'");
        target.commentLayout = finder.castView(view, R.id.commentLayout, "field 'commentLayout'");
        view = finder.findRequiredView(source, R.id.moreText, "field 'moreText'");
        target.moreText = finder.castView(view, R.id.moreText, "field 'moreText'");
    }

    @Override
    public void unbind(T target) {
        // After this runs, any use of these fields from the activity sees null.
        target.rightTv = null;
        target.qzoneHeadPortrait = null;
        target.qzoneNickname = null;
        target.qzoneAddress = null;
        target.qzoneNinePic = null;
        target.qzoneText = null;
        target.qzoneTime = null;
        target.likeLayout = null;
        target.likeImage = null;
        target.likeCount = null;
        target.commetLayout = null;
        target.commentCount = null;
        target.shareLayout = null;
        target.likeLookLayout = null;
        target.likeCounts = null;
        target.listView = null;
        target.commentLayout = null;
        target.moreText = null;
    }
}
