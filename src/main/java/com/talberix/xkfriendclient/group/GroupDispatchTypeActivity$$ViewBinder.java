/*
 * Butter Knife binder for GroupDispatchTypeActivity. bind looks up six views by id in source,
 * casts each one and stores it in the matching @Bind field of the target. unbind sets those same
 * fields back to null.
 */
package com.talberix.xkfriendclient.group;

import butterknife.ButterKnife;

import com.talberix.R;

public class GroupDispatchTypeActivity$$ViewBinder<T extends com.talberix.xkfriendclient.group.GroupDispatchTypeActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// findRequiredView fails with the given field description if the id is absent from the
		// layout. The target fields must therefore be non-private and of compatible view types.
		target.tvSearchContent = finder.castView(finder.findRequiredView(source, R.id.tv_search_content, "field 'tvSearchContent'"), R.id.tv_search_content, "field 'tvSearchContent'");
		target.searchView = finder.castView(finder.findRequiredView(source, R.id.search_view, "field 'searchView'"), R.id.search_view, "field 'searchView'");
		target.tools = finder.castView(finder.findRequiredView(source, R.id.tools, "field 'tools'"), R.id.tools, "field 'tools'");
		target.toolsScrlllview = finder.castView(finder.findRequiredView(source, R.id.tools_scrlllview, "field 'toolsScrlllview'"), R.id.tools_scrlllview, "field 'toolsScrlllview'");
		target.goodsPager = finder.castView(finder.findRequiredView(source, R.id.goods_pager, "field 'goodsPager'"), R.id.goods_pager, "field 'goodsPager'");
		target.tvsearch = finder.castView(finder.findRequiredView(source, R.id.tv_search, "field 'tvsearch'"), R.id.tv_search, "field 'tvsearch'");
	}

	@Override
	public void unbind(T target) {
		target.tvSearchContent = null;
		target.searchView = null;
		target.tools = null;
		target.toolsScrlllview = null;
		target.goodsPager = null;
		target.tvsearch = null;
	}
}
