package com.talberix.xkfriendclient.callback;

import com.talberix.datastructure.TitlePopupItem;

/**
 * 类描述：Item监听器
 */
public interface TitlePopupListener {

	/**
	* 对每个Item的点击进行处理
	*/
	public abstract void onTitlePopupItemClickListener(TitlePopupItem titlePopupItem,
			int position);
}
