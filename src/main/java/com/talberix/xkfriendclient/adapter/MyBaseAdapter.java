/*
 * Keeps rows in list and sends every change through one Handler, so clears, appends and refreshes
 * run in the order they were requested, on the thread that created the adapter. setList stages
 * items in copyList and posts a message. Handling that message appends the items to list and then
 * posts a refresh.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView Adapter适配器基类
 * 主要适配Adapter
 * 通过Handler更新UI
 */
public abstract class MyBaseAdapter extends BaseAdapter{

	public LayoutInflater inflater = null;
	// 列表集合
	public List list = new ArrayList(0); // 没有空指针问题,注意泛型
	// 更新前的备份集合
	public List copyList = new ArrayList(0);

	public static final int HANDLE_UPDATE_DATA = 120;

	public static final int HANDLE_UPDATE_LIST = 121;

	public static final int HANDLE_CLEAR_DATA = 100100;
	
	public Context context;

	public MyBaseAdapter(Context context, List list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		setList(list);
	}

	/**
	 * 清除全部
	 */
	public void clearAll() {
		handler.sendMessage(handler
				.obtainMessage(HANDLE_CLEAR_DATA));
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Built without a Looper, so it uses the constructing thread's looper; the adapter must be
	 * created on a thread that has one.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			handleMessages(msg);
		}
	};

	/**
	 * 处理Handler信息
	 * 
	 * @param msg
	 */
	public void handleMessages(Message msg) {
		switch (msg.what) {
		case HANDLE_CLEAR_DATA:
			setHandleClearData();
			break;

		case HANDLE_UPDATE_DATA:

			// Calls the BaseAdapter version directly, because the overriding notifyDataSetChanged
			// below only posts this same message again, so calling it here would loop.
			super.notifyDataSetChanged();
			break;

		case HANDLE_UPDATE_LIST:
			setHandleUpdateList();
			break;

		default:
			break;
		}
	}

	// 刷新数据
	public void notifyDataSetChanged() {
		this.handler.sendMessage(handler.obtainMessage(HANDLE_UPDATE_DATA));
	}

	// 处理清除数据
	public void setHandleClearData() {
		if (list != null && list.size() > 0)
			list.clear();
		this.handler.sendMessage(handler.obtainMessage(HANDLE_UPDATE_DATA));
	}

	// 处理更新list集合
	public void setHandleUpdateList() {
		if (copyList != null && copyList.size() > 0) {
			list.addAll(copyList);
			copyList.clear();
			this.handler.sendMessage(handler.obtainMessage(HANDLE_UPDATE_DATA));
		}

	}

	/**
	 * 设置数据
	 * 
	 * @param list
	 */
	public void setList(List list ) {
		if (list != null && list.size() > 0) {
			if (copyList.size() > 0)
				copyList.clear();
			copyList.addAll(list);
			this.handler.sendMessage(handler.obtainMessage(HANDLE_UPDATE_LIST));
		}
	}
	/**
	 * 直接替换数据源（不清理）
	 * @param list
	 */
	public void submitList(List list) {
		// Replaces list at once without posting any message, so the caller must call
		// notifyDataSetChanged to show it.
		if (list != null) {
		this.list = list;
		}
	}
	

	/**
	 * 设置数据源,ture则清空旧数据源
	 * @param list
	 * @param isClearOldData
	 */
	public void setList(List list,boolean isClearOldData) {
		// The clear is posted before the new items, so the queue runs it first. With 3 old rows
		// and 2 new ones, true leaves 2 rows and false leaves 5. A null or empty list still clears
		// when true.
		if (isClearOldData)
			this.clearAll();
		setList(list);
	}

}
