/*
 * Checks the article lists in the main frame against the ArticleTesting seed: two essays, by
 * authors 8 and 9 in tribes 3 and 4, plus a banner list. Before each test, 合肥 is saved as the
 * located city, the App context is set and user 7 is signed in. Most tests open the articles tab
 * through newTab, wait for a list to fill, and then check its row count, the screen a click starts
 * and that screen's extras. Where the flow goes on, they build the started screen from that
 * intent.
 */
package com.talberix.xkfriendclient.activity.article;

import static com.talberix.testing.Screens.viaBinder;
import static com.talberix.xkfriendclient.activity.article.ArticleTesting.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.kotlinAct.publicView.PageGridView.AutoMaticPageGridView;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.activity.main.MainFrameActivity;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The article lists: recommended (G1), followed authors (G2), topics (G3), search (G6). */
@RunWith(RobolectricTestRunner.class)
public class ArticleListsTest {

	@Before
	public void signIn() {
		// the phone located itself before (the home pages use the saved city)
		SharedPreferenceTools.saveString(RuntimeEnvironment.getApplication(), "location", "合肥");
		App.setContext(RuntimeEnvironment.getApplication()); // as the splash does: the city is read through it
		ArticleTesting.signIn();
	}

	/**
	 * Both statics are cleared, so a later test starts with no user and no context.
	 */
	@After
	public void tearDown() {
		App.mUsrInfo = null;
		App.setContext(null);
	}

	/**
	 * Opens tab 4 and waits for btn_tribe_new to exist, so the articles tab's views are in place
	 * before a test clicks in them.
	 */
	private static MainFrameActivity newTab() throws InterruptedException {
		MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
		activity.swithcTab(4);
		UiWait.until("articles tab shown", () -> activity.findViewById(R.id.btn_tribe_new) != null);
		return activity;
	}

	// G1: the articles tab lists the recommended articles under the banner of my city; one opens in its web page
	@Test
	public void recommendedArticlesListedAndOneOpens() throws Exception {
		// Replaces the banner seed with two entries at the same position, one for 北京 and one for
		// 合肥. With 合肥 saved as the location, the header is expected to use the second.
		LocalService service = ArticleTesting.service().put("banner", "["
				+ "{\"id\":1,\"bannerPosition\":\"neighbourhoodTop\",\"cityName\":\"北京\",\"sort\":1,\"type\":\"3g\",\"value\":\"http://127.0.0.1:1/ad/bj\",\"imageUrl\":\"http://127.0.0.1:1/bj.png\"},"
				+ "{\"id\":2,\"bannerPosition\":\"neighbourhoodTop\",\"cityName\":\"合肥\",\"sort\":2,\"type\":\"3g\",\"value\":\"http://127.0.0.1:1/ad/hf\",\"imageUrl\":\"http://127.0.0.1:1/hf.png\"}]");
		try {
			MainFrameActivity activity = newTab();
			UiWait.until("recommended articles listed", () -> row((RecyclerView) activity.findViewById(R.id.recycleview_recommand_new_fragment),
					"红烧肉做法", R.id.ll_item_recommand_new_fragment) != null);
			row((RecyclerView) activity.findViewById(R.id.recycleview_recommand_new_fragment), "小区春游记", R.id.ll_item_recommand_new_fragment)
					.performClick();
			Intent open = shadowOf(activity).getNextStartedActivity();
			assertEquals(ArticleDetailWebview.class.getName(), open.getComponent().getClassName());
			// The detail URL is the seeded EssayDetailURL, plus essay id 1, plus ?userId=7. The id
			// is also passed on its own as the string extra essayId.
			assertEquals("http://127.0.0.1:1/essay/1?userId=7", open.getStringExtra("tag_webviewurl"));
			assertEquals("1", open.getStringExtra("essayId"));

			// the banner above the list is the one of my city
			RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleview_recommand_new_fragment);
			RecyclerAdapterWithHF rows = (RecyclerAdapterWithHF) list.getAdapter();
			// The header is built by hand: a holder of type ITEM_TYPE_HEADER, bound at position 0
			// the way the list binds it.
			RecyclerAdapterWithHF.RecyclerViewHolder banner = rows.createViewHolder(list, RecyclerAdapterWithHF.ITEM_TYPE_HEADER);
			rows.bindViewHolder(banner, 0);
			banner.itemView.findViewById(R.id.neighbor_adv_img).performClick();
			// Clicking the banner image opens its value URL, which is expected to be that of the
			// 合肥 entry, not the 北京 one.
			assertEquals("http://127.0.0.1:1/ad/hf", shadowOf(activity).getNextStartedActivity().getStringExtra("tag_webviewurl"));
		} finally {
			service.stop();
		}
	}

	// G1: the Kotlin trends tab lists the articles and the topics menu
	@Test
	public void trendsTabListsArticlesAndTopics() throws Exception {
		LocalService service = ArticleTesting.service();
		try {
			MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
			// Tab 8 is the trends tab. The list and menu are looked up inside the poll because
			// they may not exist until its fragment is shown.
			activity.swithcTab(8);
			UiWait.until("articles and topics shown", () -> {
				RecyclerView list = (RecyclerView) activity.findViewById(R.id.fragment_trends_article_recyclerView);
				AutoMaticPageGridView menu = (AutoMaticPageGridView) activity.findViewById(R.id.fragment_trends_tab_menu_gridView);
				// Two rows are expected, one for each seeded essay.
				return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2
						&& menu.getVisibility() == View.VISIBLE && menu.getAdapter() != null;
			});
		} finally {
			service.stop();
		}
	}

	// G2: the followed page lists only the articles of the authors I follow
	@Test
	public void followedAuthorsArticlesOnly() throws Exception {
		// User 7 follows only author 8, so of the two seeded essays only 小区春游记 belongs on this
		// page.
		LocalService service = ArticleTesting.service().put("follow", "[{\"id\":1,\"fanId\":7,\"targetId\":8,\"type\":\"user\"}]");
		try {
			MainFrameActivity activity = newTab();
			activity.findViewById(R.id.btn_attention_new).performClick();
			UiWait.until("followed author's article listed", () -> row((RecyclerView) activity.findViewById(R.id.recycleview_attention_new_fragment),
					"小区春游记", R.id.ll_item_recommand_new_fragment) != null);
			RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleview_attention_new_fragment);
			assertEquals(1, list.getAdapter().getItemCount());
			// The essay by author 9, who is not followed, must be absent.
			assertNull(row(list, "红烧肉做法", R.id.ll_item_recommand_new_fragment));
		} finally {
			service.stop();
		}
	}

	// G3: the topics page lists the tribes; a tribe's page shows it and its articles
	@Test
	public void topicOpensWithItsArticles() throws Exception {
		LocalService service = ArticleTesting.service();
		try {
			MainFrameActivity activity = newTab();
			activity.findViewById(R.id.btn_tribe_new).performClick();
			UiWait.until("topics listed", () -> row((RecyclerView) activity.findViewById(R.id.recycleview_tribe_new_fragment),
					"旅行", R.id.rl_bottom_item_tribe_list) != null);
			row((RecyclerView) activity.findViewById(R.id.recycleview_tribe_new_fragment), "旅行", R.id.rl_bottom_item_tribe_list).performClick();
			Intent open = shadowOf(activity).getNextStartedActivity();
			assertEquals(ArticleTopicList.class.getName(), open.getComponent().getClassName());
			// Tribe 3, 旅行, is passed as the string 3.
			assertEquals("3", open.getStringExtra("tribeId"));

			ArticleTopicList topic = Robolectric.buildActivity(ArticleTopicList.class, viaBinder(open)).setup().get();
			RecyclerView list = (RecyclerView) topic.findViewById(R.id.recycleview_article_topic_list);
			UiWait.until("topic and its article shown", () -> "旅行".equals(((TextView) topic.findViewById(R.id.tv_title_article_topic_list)).getText().toString())
					&& row(list, "小区春游记", R.id.rl_item_article_topic_list) != null);
			// Only essay 1 is in tribe 3, so the topic lists exactly one article.
			assertEquals(1, list.getAdapter().getItemCount());
		} finally {
			service.stop();
		}
	}

	// G6: searching articles by a word of their title
	@Test
	public void searchListsMatchingArticles() throws Exception {
		LocalService service = ArticleTesting.service();
		try {
			MainFrameActivity activity = newTab();
			activity.findViewById(R.id.iv_search_new_fragment).performClick();
			Intent open = shadowOf(activity).getNextStartedActivity();
			assertEquals(SearchArticleActivity.class.getName(), open.getComponent().getClassName());

			SearchArticleActivity search = Robolectric.buildActivity(SearchArticleActivity.class, open).setup().get();
			((EditText) search.findViewById(R.id.searchEdit)).setText("春游");
			// Clicking the searchCancel view with text entered starts the results screen, with the
			// typed word passed as keyword.
			search.findViewById(R.id.searchCancel).performClick();
			Intent results = shadowOf(search).getNextStartedActivity();
			assertEquals(SearchActicleListActivity.class.getName(), results.getComponent().getClassName());
			assertEquals("春游", results.getStringExtra("keyword"));

			SearchActicleListActivity found = Robolectric.buildActivity(SearchActicleListActivity.class, viaBinder(results)).setup().get();
			RecyclerView list = (RecyclerView) found.findViewById(R.id.recycleview_search_article_activity);
			UiWait.until("match listed", () -> row(list, "小区春游记", R.id.rl_item_article_topic_list) != null);
			// 春游 appears in the title 小区春游记 but not in 红烧肉做法, so exactly one row matches.
			assertEquals(1, list.getAdapter().getItemCount());
		} finally {
			service.stop();
		}
	}
}
