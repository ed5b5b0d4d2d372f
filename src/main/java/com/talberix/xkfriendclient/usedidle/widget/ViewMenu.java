/*
 * Grid menu that inflates a grid layout into itself, fills it from a string array through
 * MenuAdapter and reports taps to an OnSelectListener. During setup the first item is marked
 * selected without a redraw. Later taps highlight the tapped item and pass its index and text out.
 */
package com.talberix.xkfriendclient.usedidle.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.talberix.R;
import com.talberix.widget.GridViewEx;
import com.talberix.xkfriendclient.usedidle.adapter.MenuAdapter;

public class ViewMenu extends RelativeLayout implements ViewBaseAction {
	private Context mContext;
	private String[] listData;
	private GridViewEx gridView;
	private MenuAdapter mAdapter;
	private OnSelectListener mOnSelectListener;
	private View view;
	private int columns = 0;

	public ViewMenu(Context context,int column,String[]data) {
		super(context);
		mContext = context;
		columns = column;
		listData = data;
		init(mContext);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.base_gridview_layout, this, true);
		wiedgetinit();
	}

	private void wiedgetinit() {
		gridView = (GridViewEx) findViewById(R.id.gridView);
		gridView.setNumColumns(columns);
		mAdapter = new MenuAdapter(mContext,columns,listData);
		gridView.setAdapter(mAdapter);
		mAdapter.setListData(listData);	
		// Marks item 0 before the grid first draws, so the first entry shows highlighted without
		// an extra notify.
		mAdapter.setSelectedPositionNoNotify(0);
		mAdapter.setOnItemClickListener(new MenuAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				// Only when a listener is set does this select the position again and pass the
				// index and its text from listData outward.
				if (mOnSelectListener != null) {
					mAdapter.setSelectedPosition(position);
					mOnSelectListener.getValue(position, listData[position]);
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener listener) {
		mOnSelectListener = listener;
	}
	
	public interface OnSelectListener {
		public void getValue(int position, String showText);
	}

	@Override
	public void show() {
	}
	
	@Override
	public void hide() {
	}
}
