/*
 * Runs lazyLoad whenever the page framework marks this fragment visible to the user, so the data
 * loads on arrival at the page.
 */
package com.talberix.xkfriendclient.wallet.fragment;

import com.talberix.xkfriendclient.activity.main.BaseFragment;

/**
 * 懒加载的碎片：页面切换到它时才加载数据(lazyLoad)
 */
public abstract class LazyFragment extends BaseFragment {
	/** 是否对用户可见 */
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		// Runs on every change to visible, so a subclass reloads on each visit unless it guards.
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	protected abstract void lazyLoad();
}
