/*
 * Adapter that turns a string array into clickable text cells and tracks one highlighted
 * selection. Each cell's TextView carries its position as a tag. A shared click listener reads
 * that tag, stores the selection, redraws the list and then tells the outside listener. The
 * selection starts at -1, so nothing is highlighted until a position is set.
 */
package com.talberix.xkfriendclient.usedidle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talberix.R;

public class MenuAdapter extends BaseAdapter {

	private Context mContext;
	private String[] listData;
	private int columns;
	private LayoutInflater layoutInflater;
	/**
	 * -1 matches no position in getView, so no cell is drawn as selected.
	 */
	private int selectedPos = -1;
	private String selectedText = "";
	
	private ViewHolder holder;
	private OnItemClickListener mOnItemClickListener;
	private View.OnClickListener onClickListener;
	private float textSize;
	
    public MenuAdapter(Context context,int column,String[] data) {
        mContext = context;
        columns = column;
		listData = data;
		layoutInflater=LayoutInflater.from(mContext);
        
		init();
    }

    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getView sets this tag to the cell's position, so the Integer cast holds for
                // every view this listener is attached to.
                selectedPos = (Integer) v.getTag();
                setSelectedPosition(selectedPos);
                
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }
            }
        };
        
    }

    public int getCount() {
        return listData.length;
    }

    public Object getItem(int position) {
        return listData[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public int getSelectedPosition() {
        // An index left past the end after setListData gives a shorter array is reported as -1.
        if (listData == null || selectedPos >= listData.length) {
            return -1;
        } else {
            return selectedPos;
        }
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh layout and does not reuse convertView.
		holder = new ViewHolder();
		convertView=layoutInflater.inflate(R.layout.list_linli_pop_trade,null);
		holder.textView=(TextView)convertView.findViewById(R.id.textView);
		// A single column gets vertically centred text; with more columns the text is centred both
		// ways.
		if (columns == 1) {
			holder.textView.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			holder.textView.setGravity(Gravity.CENTER);
		}

        convertView.setTag(holder);
        holder.textView.setTag(position);
        holder.textView.setText(listData[position]);
        holder.textView.setOnClickListener(onClickListener);

        if (selectedPos == position) {
            holder.textView.setTextColor(Color.rgb(66, 189, 65));
        } else {
            holder.textView.setTextColor(Color.rgb(51, 51, 51));
        }
		
        return convertView;
	}
	
	class ViewHolder
	{
		 TextView textView;
	}
    
    public void setListData(String[] listData) {
        this.listData = listData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setSelectedPosition(int position) {
        // A negative or out-of-range position is ignored and the current selection stays.
        if (listData == null || position < 0 || position >= listData.length) {
            return;
        }
        selectedPos = position;
        selectedText = listData[selectedPos];
        notifyDataSetChanged();
    }
    
    public void setSelectedPositionNoNotify(int position) {
    	// The index is stored before the range check, so an out-of-range value is kept, while
    	// selectedText changes only for a valid one. No redraw is requested.
    	selectedPos = position;
        if (listData == null || position < 0 || position >= listData.length) {
            return;
        }
        selectedText = listData[selectedPos];
    }
}
