package com.talberix.datastructure;

import android.content.ContentValues;

import java.util.List;
import java.util.Map;

/**
 * 渠道Dao接口
 *
 */
public interface ChannelDaoInface {

	/**
	 * 取出所有记录
	 * @param where
	 * @param whereArr
	 * @return
	 */
	public List<Map<String,String>> listCache (String where,String[] whereArr);
	
	/**
	 * 取出记录
	 * @param where
	 * @param whereArr
	 * @return
	 */
	public Map<String, String> viewCache (String where,String[] whereArr);
	
	/**
	 * 追加记录
	 * @param ci
	 * @return
	 */
	public boolean addCache (ChannelItem ci);
	
	/**
	 * 更新数据
	 * @param cv
	 * @param where
	 * @param whereArr
	 * @return
	 */
	public boolean updateCache (ContentValues cv,String where,String[] whereArr);
	
	/**
	 * 删除指定记录
	 * @param where
	 * @param whereArr
	 * @return
	 */
	public boolean deleteCache (String where,String[] whereArr);
	
	/**
	 * 清空缓存表中所有数据
	 * 
	 */
	public void clearFeedTable();
}
