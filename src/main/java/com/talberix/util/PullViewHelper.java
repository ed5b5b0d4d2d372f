/*
 * Keeps paging state for a pull-to-refresh list: the accumulated items, the page size and an
 * offset supplied by the caller. fetchDataStart records which end started a fetch and puts the
 * view into its refreshing state. inputNewData merges a received page and turns pull-up loading on
 * or off depending on whether a full page arrived. fetchDataStop completes the refresh for the
 * recorded end. Only setOffset and reset change the offset.
 */
package com.talberix.util;

import com.talberix.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 
 * @ 类名	: PullViewHelper
 * @ 描述	: PullView通用辅助器，Collection是指数据项集合
 */
public class PullViewHelper<T>
{
	/** 数据项集合 */
	private Collection<T> mDataList;

	/** 每次申请数量 */
	private int mEachCount;

	/** 当前请求偏移 */
	private long mOffset;

	/**
	 * The view whose header, footer and pull-up state this helper drives.
	 */
	private PullToRefreshView mPullView;

	/** 操作类型,-1:无操作 */
	private int mFetchingType = -1;
	/** 头触发 */
	public static final int TRIGGER_HEAHER = 0;
	/** 尾触发 */
	public static final int TRIGGER_FOOTER = 1;

	/**
	 * 初始化参数
	 * 
	 * @param pullView
	 * @param eachCount
	 */
	public PullViewHelper(PullToRefreshView pullView, int eachCount)
	{
		mPullView = pullView;
		mEachCount = eachCount;
	}

	/**
	 * 取得缓存的数据集合
	 */
	public Collection<T> getDataList()
	{
		return mDataList;
	}

	/**
	 * 取得每次请求的资源数量
	 */
	public int getEachCount()
	{
		return mEachCount;
	}

	/**
	 * 取得目前的偏移
	 */
	public long getOffset()
	{
		return mOffset;
	}

	/**
	 * 触发一次开始刷新操作 无动画的刷新
	 * 
	 * @param trigger
	 */
	public void fetchDataStart(int trigger)
	{
	    // A header trigger re-enables pull-up, since a new load may again have more pages. Unlike
	    // the two-argument form, it keeps the offset and cached data.
	    if (TRIGGER_HEAHER == trigger)
        {
            mPullView.enablePullup();
            mPullView.headerRefreshing(false);
        }
        else if (TRIGGER_FOOTER == trigger)
        {
            mPullView.footerRefreshing(false);
        }

		mFetchingType = trigger;
	}
	/**
	 * 触发一次开始刷新操作，根据动画标志决定是否显示刷新
	 * 
	 * @param trigger
	 * @param animation
	 */
	public void fetchDataStart(int trigger,boolean animation)
	{
		
	    if (TRIGGER_HEAHER == trigger)
        {
            // Clearing the offset and data means the next inputNewData replaces the list instead
            // of appending to it.
            reset();
            //---加上动画
            if (animation) {				
            	mPullView.headerRefreshing(false);
			}
        }
		else if(TRIGGER_FOOTER == trigger )
		{
			if (animation) {
				
			mPullView.footerRefreshing(false);
			}
		}

		mFetchingType = trigger;
	}
	/**
	 * 触发一次刷新操作的终止动作
	 */
	public void fetchDataStop()
	{
	    // Completes the refresh for whichever end fetchDataStart recorded. When no fetch is
	    // recorded (-1), it only resets the type.
	    if (mFetchingType == TRIGGER_HEAHER)
	    {
	        mPullView.onHeaderRefreshComplete();
	    }
	    else if (mFetchingType == TRIGGER_FOOTER)
	    {
	        mPullView.onFooterRefreshComplete();
	    }
	    mFetchingType = -1;
	}
	/**
	 * 带有参数触发的终止动作
	 * 
	 * @param triggle
	 */
	public void fetchDataStop(int triggle){
	    // Completes the given end regardless of the recorded type, then clears the recorded type.
	    if (triggle == TRIGGER_HEAHER)
	    {
	        mPullView.onHeaderRefreshComplete();
	    }
	    else if (triggle == TRIGGER_FOOTER)
	    {
	        mPullView.onFooterRefreshComplete();
	    }
	    mFetchingType = -1;
	}
	/**
	 * 将新接受到的数据集合加入到整个集合中
	 * 
	 * @param data
	 */
	public void inputNewData(Collection<T> data)
	{
	    // A null or short page means there are no further pages, so pull-up is disabled. For
	    // example, 7 items with eachCount 20 triggers this. fetchDataProcess makes the same
	    // decision again.
	    if (null == data || data.size() < mEachCount)
	    {
	        mPullView.disablePullup();
	    }
		mDataList = fetchDataProcess(mDataList, data, mPullView, mOffset, mEachCount);
	}

	/**
	 * 重置偏移,数据集合置为空
	 */
	public void reset()
	{
		mOffset = 0;
		mDataList = null;
		mPullView.enablePullup();
	}

	/**
	 * 从服务端接数据到显示集合过程
	 * 
	 * @param dataLocal
	 *            已有的数据项集合
	 * @param dataResove
	 *            新接收的数据项集合
	 */
	private <T> Collection<T> fetchDataProcess(Collection<T> dataLocal, Collection<T> dataResove, PullToRefreshView pullToRefreshView,
			long offSet, int eachCount)
	{
		// An offset of zero returns the received collection itself and drops the local items.
		// Otherwise the result is a new list of local items followed by received ones. With offset
		// 20, 20 local items and 20 received, it holds 40. The method's own T shadows the class's
		// T.
		Collection<T> returncollect = new ArrayList<T>();
		if (dataLocal != null)
		{
			returncollect.addAll(dataLocal);
		}

		if (null != dataResove && dataResove.size() >= eachCount)
		{
			// 接受到整个数据集合才能判断是否可以加载更多
			pullToRefreshView.enablePullup();
		}
		else
		{
			// 否则不能
			pullToRefreshView.disablePullup();
		}

		if (offSet == 0)
		{
			// 无偏移指示全新的数据集合
			return dataResove;
		}
		else
		{
			// 有偏移则需要将原集合和偏移后的集合相累加
			if (null != dataResove)
			{
				returncollect.addAll(dataResove);
			}
		
			return returncollect;
		}
	}

	/**
	 * 取消加载更多后续数据的选项
	 */
	public void disablePullup()
	{
		mPullView.disablePullup();
	}

	/**
	 * Set this before inputNewData; a non-zero offset makes the next page append to the cached
	 * items.
	 */
	public void setOffset(long offset)
	{
		this.mOffset = offset;
	}

}
