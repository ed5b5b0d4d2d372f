package com.talberix.xkfriendclient.activity.article;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.Screens;

/** The records the article tests start from, and finding an article's row by its title. */
final class ArticleTesting {
	private ArticleTesting() {
	}

	static final String USERS = "[{\"userId\":7,\"userName\":\"小明\",\"vagId\":5,\"qpicUrl\":\"\"},"
			+ "{\"userId\":8,\"userName\":\"老王\",\"vagId\":5,\"qpicUrl\":\"\",\"remark\":\"爱旅行\"},"
			+ "{\"userId\":9,\"userName\":\"小李\",\"vagId\":5,\"qpicUrl\":\"\"}]";
	static final String ESSAYS = "[" + essay(1, 8, "老王", "小区春游记", 3, "旅行") + "," + essay(2, 9, "小李", "红烧肉做法", 4, "美食") + "]";
	static final String TRIBES = "[{\"tribeId\":3,\"tribeName\":\"旅行\",\"description\":\"走走看看\",\"essayCount\":1,\"logo\":\"\"},"
			+ "{\"tribeId\":4,\"tribeName\":\"美食\",\"description\":\"吃吃喝喝\",\"essayCount\":1,\"logo\":\"\"}]";
	/** The web pages of the articles (the service hands them out with every list). */
	static final String PAGES = "[{\"essayURL\":\"http://127.0.0.1:1/essay/write?userId=\",\"EssayDetailURL\":\"http://127.0.0.1:1/essay/\","
			+ "\"EssayDetailShareURL\":\"http://127.0.0.1:1/essay/share/\"}]";
	/** The banner above the recommended articles (their list loads once the banner has answered). */
	static final String BANNER = "[{\"id\":1,\"bannerPosition\":\"neighbourhoodTop\",\"sort\":1,\"type\":\"3g\",\"value\":\"http://127.0.0.1:1/ad\",\"imageUrl\":\"\"}]";

	static String essay(long essayId, long userId, String userName, String title, long tribeId, String tribeName) {
		return "{\"essayId\":" + essayId + ",\"userId\":" + userId + ",\"essayUserOrTribeId\":" + userId + ",\"userName\":\"" + userName
				+ "\",\"essayTitle\":\"" + title + "\",\"subContent\":\"" + title + "……\",\"tribeId\":" + tribeId + ",\"tribeName\":\""
				+ tribeName + "\",\"releaseTime\":1500000000000}";
	}

	static LocalService service() throws Exception {
		return new LocalService().put("user", USERS).put("essay", ESSAYS).put("tribe", TRIBES).put("essayPages", PAGES)
				.put("banner", BANNER);
	}

	static void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mVagId = 5;
		user.mUserName = "小明";
		user.mPicPath = "";
		App.mUsrInfo = user;
	}

	/**
	 * The click area (the view with id rowId) of the list's row that shows title, the row built and bound
	 * as the list builds it; null while no row shows it.
	 */
	@SuppressWarnings("unchecked")
	static View row(RecyclerView list, String title, int rowId) {
		RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list == null ? null : list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
			RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
			adapter.bindViewHolder(holder, i);
			if (Screens.find(holder.itemView, title) != null) {
				return holder.itemView.findViewById(rowId);
			}
		}
		return null;
	}
}
