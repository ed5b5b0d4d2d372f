/*
 * A popup window that lists TitlePopupItems just below and to the left of an anchor view. The
 * constructor inflates title_popup and wires the ListView, but the adapter is built only on the
 * first show, tracked by mIsDirty. Tapping an item dismisses the popup first. Then, if a listener
 * was set through setItemOnClickListener, it passes the item and its position to that listener.
 * The popup is focusable and outside-touchable, with a background drawable set.
 */
package com.talberix.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talberix.R;
import com.talberix.datastructure.TitlePopupItem;
import com.talberix.util.Util;
import com.talberix.xkfriendclient.adapter.SquareTitlePopUpAdapter;
import com.talberix.xkfriendclient.callback.TitlePopupListener;

import java.util.ArrayList;

public class TitlePopup extends PopupWindow  
{  
	protected final int LIST_PADDING = 100;
  
    private Context mContext;  
  
    private ArrayList<TitlePopupItem> mPopUpItemList;  
  
    /**
     * A reused buffer that getLocationOnScreen fills with the anchor's screen x and y.
     */
    private final int[] mLocation = new int[2];  
  
    private boolean mIsDirty = true;

    private ListView mListView;

    private TitlePopupListener mItemOnClickListener;

    public TitlePopup(Context context, ArrayList<TitlePopupItem> itemList)
	{
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, itemList);
    }

  
    public TitlePopup(Context context, int width, int height, ArrayList<TitlePopupItem> itemList)
	{  
        super(context);  
        this.mContext = context;  
        this.mPopUpItemList = itemList;  
        setFocusable(true);  
        setTouchable(true);  
        setOutsideTouchable(true);

        setWidth(width);
        setHeight(height);

        setBackgroundDrawable(new BitmapDrawable());
        setContentView(LayoutInflater.from(mContext).inflate(com.talberix.R.layout.title_popup, null));
        initUI();  
    }

    @SuppressLint("InflateParams")
	private void initUI()
	{
        mListView = (ListView) getContentView().findViewById(com.talberix.R.id.title_list);
        // items without an icon get a narrower list
        if (null != mPopUpItemList
                && mPopUpItemList.size() > 0
                && mPopUpItemList.get(0).mDrawableId == -1) {
            mListView.getLayoutParams().width = Util.dip2px(mContext, 120);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                dismiss();
                if (mItemOnClickListener != null)
				{
                    // position indexes mPopUpItemList directly, which works because the adapter is
                    // built from this same list.
                    mItemOnClickListener.onTitlePopupItemClickListener(mPopUpItemList.get(position), position);
                }  
            }
        });
    }
    
    private void populateActions() {

        // The flag is cleared here and never set again in this class, so the adapter is created
        // only once, on the first show.
        mIsDirty = false;
        SquareTitlePopUpAdapter adapter = new SquareTitlePopUpAdapter(mContext, mPopUpItemList);
        mListView.setAdapter(adapter);
    }
  
    public void show(View view)
	{
        view.getLocationOnScreen(mLocation);  
        if (mIsDirty)
		{
        	populateActions();  
        }
        // The popup's top-left corner is placed one anchor-width to the left of the anchor and at
        // its bottom edge. For example, an 80x60 anchor at (900, 100) puts the popup at (820,
        // 160).
        showAtLocation(view, Gravity.NO_GRAVITY, mLocation[0]- view.getWidth(), mLocation[1] + view.getHeight());
    }

    public void setItemOnClickListener(TitlePopupListener onItemOnClickListener)
	{
        this.mItemOnClickListener = onItemOnClickListener;
    }
}
