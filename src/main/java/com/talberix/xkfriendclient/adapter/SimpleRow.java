package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row view of the small list adapters: an optional picture, a title and a detail line, side by
 * side (or stacked for a grid cell). Kept as the row's tag for reuse.
 */
class SimpleRow {

    final View root;
    final ImageView image;
    final TextView title;
    final TextView detail;

    private SimpleRow(Context context, boolean withImage, boolean vertical) {
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        row.setGravity(vertical ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        image = withImage ? new ImageView(context) : null;
        if (image != null) {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(pad * 5, pad * 5));
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(vertical ? 0 : pad, 0, 0, 0);
        title = new TextView(context);
        detail = new TextView(context);
        texts.addView(title);
        texts.addView(detail);
        row.addView(texts);
        root = row;
        root.setTag(this);
    }

    /** The holder of convertView when it is a SimpleRow, else a new row. */
    static SimpleRow of(View convertView, Context context, boolean withImage, boolean vertical) {
        if (convertView != null && convertView.getTag() instanceof SimpleRow) {
            return (SimpleRow) convertView.getTag();
        }
        return new SimpleRow(context, withImage, vertical);
    }

    /** Shows the default picture, then the one at url once loaded. */
    void showImage(String url, int defaultRes) {
        image.setImageResource(defaultRes);
        if (url != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, image);
        }
    }
}
