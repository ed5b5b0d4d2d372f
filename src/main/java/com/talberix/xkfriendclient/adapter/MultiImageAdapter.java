/*
 * Builds each grid cell once as a FrameLayout holding, in order, the picture, a transparent toggle
 * covering the cell and the check mark, then on reuse finds them by child index. Each bind loads
 * the file at the path through ImageLoader and sets the toggle and check mark from whether
 * mSelectedList contains the path. The adapter only reads mSelectedList; on a toggle it only calls
 * the listener, so the check mark changes when the grid binds that cell again.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talberix.R;

import java.util.ArrayList;

/**
 * Picture picker grid: each cell shows a local picture with a toggle over it; pictures already
 * chosen start checked and show the check mark (R.id.check). Toggling reports the cell's
 * toggle, position, path and new state to the listener, which keeps the selection.
 */
public class MultiImageAdapter extends BaseAdapter {

    /**
     * One shared loader for all instances, taken at class load.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();

    private final Context mContext;
    private final ArrayList<String> mDataList;
    /**
     * May be null, meaning no picture starts selected.
     */
    private final ArrayList<String> mSelectedList;
    /**
     * Null until set; toggles are then reported nowhere.
     */
    private OnItemClickListener mListener;

    public MultiImageAdapter(Context context, ArrayList<String> dataList, ArrayList<String> selectedList) {
        mContext = context;
        mDataList = dataList;
        mSelectedList = selectedList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            // A third of the screen width, so three square cells fill a row: 1080 px gives 360 px
            // cells.
            int size = mContext.getResources().getDisplayMetrics().widthPixels / 3;
            cell = new FrameLayout(mContext);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(size, size));
            // Transparent and textless, the toggle covers the whole picture, so a tap anywhere on
            // the cell flips it.
            ToggleButton toggle = new ToggleButton(mContext);
            toggle.setBackgroundColor(Color.TRANSPARENT);
            toggle.setText("");
            toggle.setTextOn("");
            toggle.setTextOff("");
            cell.addView(toggle, new FrameLayout.LayoutParams(size, size));
            ImageView check = new ImageView(mContext);
            check.setId(R.id.check);
            check.setImageResource(android.R.drawable.checkbox_on_background);
            cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        final String path = mDataList.get(position);
        // Children are read by index 0, 1 and 2 in the order they were added; changing that order
        // breaks every bind.
        ImageView image = (ImageView) cell.getChildAt(0);
        final ToggleButton toggle = (ToggleButton) cell.getChildAt(1);
        boolean selected = mSelectedList != null && mSelectedList.contains(path);
        // Cleared first so a recycled cell does not show the previous picture while this one
        // loads.
        image.setImageDrawable(null);
        // With the loader not initialized, the cell stays blank.
        if (imageLoader.isInited()) {
            imageLoader.displayImage("file://" + path, image);
        }
        // Detached before setChecked, or the old listener would fire with the previous position
        // and report a change the user never made.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(selected);
        cell.getChildAt(2).setVisibility(selected ? View.VISIBLE : View.GONE);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mListener != null) {
                    // position and path are the values captured at this bind.
                    mListener.onItemClick(toggle, position, path, isChecked);
                }
            }
        });
        return cell;
    }

    public interface OnItemClickListener {
        void onItemClick(ToggleButton toggleButton, int position, String path, boolean isChecked);
    }
}
