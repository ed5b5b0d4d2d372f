package com.talberix.xkfriendclient.adapter;

/**
 * 
 * 相册适配器中，item项中的事件监听器
 * 
 */
public interface AlbumItemClickListener {
	
	/**
	 * item中选择按钮的点击事件
	 * @param position  选择项的序号
	 */
	public void onitemClick(int position);

}
