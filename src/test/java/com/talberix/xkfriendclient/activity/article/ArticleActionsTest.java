/*
 * Runs article actions end to end against a LocalService built by ArticleTesting. Before each
 * test, user 7 is signed in and the saved city is set; after each test, the shared user is
 * cleared. The tests drive the article web pages through the JS object each page registers as
 * article, calling its methods by reflection. They check both the screens that get started and the
 * records the service stores: a like, a comment, a follow and a deletion. One case shows that a
 * signed-out reader's revise choice starts no screen.
 */
package com.talberix.xkfriendclient.activity.article;

import static com.talberix.testing.Screens.viaBinder;
import static com.talberix.xkfriendclient.activity.article.ArticleTesting.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.testing.LocalService;
import com.talberix.testing.Screens;
import com.talberix.testing.UiWait;
import com.talberix.widget.ChatEditText;
import com.talberix.xkfriendclient.activity.main.MainFrameActivity;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** Reading an article, liking and commenting (G4), writing one (G5), an author's page (G7). */
@RunWith(RobolectricTestRunner.class)
public class ArticleActionsTest {

	@Before
	public void signIn() {
		// the phone located itself before (the home pages use the saved city)
		SharedPreferenceTools.saveString(RuntimeEnvironment.getApplication(), "location", "合肥");
		ArticleTesting.signIn();
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/**
	 * Finds the page's SDK WebView and returns the shadow of the platform view it wraps, reached
	 * through getView(). That shadow records the last loaded URL and the registered JS interfaces.
	 */
	private static ShadowWebView web(android.app.Activity page) {
		com.tencent.smtt.sdk.WebView view = page.findViewById(R.id.webview_article);
		return shadowOf(view.getView());
	}

	// G4: the article's page (JS interface article), like, comment
	@Test
	public void articleLikedAndCommented() throws Exception {
		// Adds one existing comment by user 9 to the seed, so the comment list has a row to wait
		// for.
		LocalService service = ArticleTesting.service()
				.put("essayComment", "[{\"commentId\":1,\"essayId\":1,\"userId\":9,\"userName\":\"小李\",\"content\":\"去过，很美\"}]");
		try {
			// as the recommended list opens it
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailWebview.class);
			intent.putExtra("tag_webviewurl", "http://127.0.0.1:1/essay/1?userId=7");
			intent.putExtra("essayId", "1");
			intent.putExtra("title", "小区春游记");
			intent.putExtra("orderDetail", "小区春游记……");
			intent.putExtra("isPraise", false);
			intent.putExtra("shareUrl", "http://127.0.0.1:1/essay/share/");
			ArticleDetailWebview page = Robolectric.buildActivity(ArticleDetailWebview.class, intent).setup().get();
			assertEquals("http://127.0.0.1:1/essay/1?userId=7", web(page).getLastLoadedUrl());
			Object article = web(page).getJavascriptInterface("article");
			assertNotNull("JS interface article not registered", article);
			// The interface object's class is not referenced here, so clickTribe is looked up by
			// reflection. Calling it with 3 must open the topic list with tribeId as the string 3.
			Method tribe = article.getClass().getMethod("clickTribe", int.class);
			tribe.invoke(article, 3);
			Intent topic = shadowOf(page).getNextStartedActivity();
			assertEquals(ArticleTopicList.class.getName(), topic.getComponent().getClassName());
			assertEquals("3", topic.getStringExtra("tribeId"));

			page.findViewById(R.id.rl_praise_btn).performClick();
			TextView praise = (TextView) page.findViewById(R.id.tv_praise_article_detail_webview);
			UiWait.until("liked", () -> "已赞".equals(praise.getText().toString()));
			// The like record ties essay 1, as sourceId, to user 7, the signed-in user.
			JSONObject like = service.awaitRecord("praise");
			assertEquals(1L, like.getLongValue("sourceId"));
			assertEquals(7L, like.getLongValue("userId"));

			page.findViewById(R.id.rl_commend_btn).performClick();
			// The comment screen is started for a result, and that result is replayed into the
			// page further down.
			ShadowActivity.IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
			assertEquals(CommentArticleListActivity.class.getName(), open.intent.getComponent().getClassName());
			CommentArticleListActivity comment = Robolectric.buildActivity(CommentArticleListActivity.class, viaBinder(open.intent)).setup().get();
			RecyclerView comments = (RecyclerView) comment.findViewById(R.id.recycleview_list_comment_article);
			UiWait.until("comments listed", () -> row(comments, "去过，很美", R.id.tv_user_item_comment_article_list) != null);
			comment.findViewById(R.id.tv_article_title_layout).performClick();
			// The send control is the title layout's text view. An empty comment only shows a
			// toast.
			assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
			((ChatEditText) comment.findViewById(R.id.et_list_comment_article)).setText("写得真好");
			comment.findViewById(R.id.tv_article_title_layout).performClick();
			UiWait.until("comment sent", comment::isFinishing);
			// Result code 300 is what the comment screen hands back after sending, and the page
			// reacts to it below.
			assertEquals(300, shadowOf(comment).getResultCode());
			JSONObject stored = service.awaitRecord("essayComment");
			assertEquals("写得真好", stored.getString("content"));
			assertEquals(1L, stored.getLongValue("essayId"));

			// back on the article, the page is reloaded to show the comment
			shadowOf(page).receiveResult(open.intent, 300, null);
			// On result 300 the page reloads the same detail URL with &flag=1 added.
			assertEquals("http://127.0.0.1:1/essay/1?userId=7&flag=1", web(page).getLastLoadedUrl());

			// a page that asks for no bottom bar calls its bridge on the WebView's own thread, not on the main one
			UiWait.offMainThread(() -> article.getClass().getMethod("hideBottomLayout", boolean.class).invoke(article, true));
			// Visibility is polled rather than asserted at once, because the bridge call came from
			// another thread.
			UiWait.until("bottom bar hidden", () -> page.findViewById(R.id.rl_bottom_layout_article_detail_webview).getVisibility() == View.GONE);
		} finally {
			service.stop();
		}
	}

	// G5: writing an article from the articles tab, in its web page (JS interface article)
	@Test
	public void writeArticlePageOpensWithMyId() throws Exception {
		LocalService service = ArticleTesting.service();
		try {
			MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
			// Tab 4 is the articles tab. The send icon is clicked only once a recommended row is
			// listed.
			activity.swithcTab(4);
			// the page address comes with the recommended articles
			UiWait.until("recommended articles listed", () -> row((RecyclerView) activity.findViewById(R.id.recycleview_recommand_new_fragment),
					"小区春游记", R.id.ll_item_recommand_new_fragment) != null);
			activity.findViewById(R.id.iv_send_new_fragment).performClick();
			Intent open = shadowOf(activity).getNextStartedActivity();
			assertEquals(ArticleWebview.class.getName(), open.getComponent().getClassName());
			// The seeded essayURL ends in userId=, and the signed-in id 7 is appended to it.
			assertEquals("http://127.0.0.1:1/essay/write?userId=7", open.getStringExtra("tag_webviewurl"));

			ArticleWebview write = Robolectric.buildActivity(ArticleWebview.class, viaBinder(open)).setup().get();
			assertEquals("http://127.0.0.1:1/essay/write?userId=7", web(write).getLastLoadedUrl());
			Object article = web(write).getJavascriptInterface("article");
			// getUserCenter takes no arguments. It must open UserInformation for the signed-in
			// user, with id 7 sent as the string extra essay_userId.
			article.getClass().getMethod("getUserCenter").invoke(article);
			Intent mine = shadowOf(write).getNextStartedActivity();
			assertEquals(UserInformation.class.getName(), mine.getComponent().getClassName());
			assertEquals("7", mine.getStringExtra("essay_userId"));
		} finally {
			service.stop();
		}
	}

	// G7: a signed-out reader's "revise" on an author's article opens nothing
	@Test
	public void signedOutReaderCannotReviseAnArticle() throws Exception {
		// Clears the user the before hook set, so this screen runs signed out.
		App.mUsrInfo = null;
		// Replaces the seeded essays with a single article by author 8.
		LocalService service = ArticleTesting.service().put("essay", "[" + ArticleTesting.essay(1, 8, "老王", "小区春游记", 3, "旅行") + "]");
		try {
			Intent his = new Intent(RuntimeEnvironment.getApplication(), UserInformation.class).putExtra("essay_userId", "8");
			UserInformation author = Robolectric.buildActivity(UserInformation.class, his).setup().get();
			RecyclerView list = (RecyclerView) author.findViewById(R.id.recycle_user_information_article);
			UiWait.until("article listed", () -> row(list, "小区春游记", R.id.rl_item_article_topic_list) != null);
			row(list, "小区春游记", R.id.tv_more_item_article_topic_list).performClick();
			Screens.clickInLatestDialog("不，修改");
			// While signed out, choosing revise must start nothing, so there is no next started
			// activity.
			assertNull(shadowOf(author).getNextStartedActivity());
		} finally {
			service.stop();
		}
	}

	// G7: an author's page: follow him; on my own page, delete my article
	@Test
	public void followAuthorAndDeleteMyArticle() throws Exception {
		// Two essays: article 1 by author 8, and article 3 by the signed-in user 7.
		LocalService service = ArticleTesting.service().put("essay", "[" + ArticleTesting.essay(1, 8, "老王", "小区春游记", 3, "旅行") + ","
				+ ArticleTesting.essay(3, 7, "小明", "我的第一篇", 3, "旅行") + "]");
		try {
			Intent his = new Intent(RuntimeEnvironment.getApplication(), UserInformation.class).putExtra("essay_userId", "8");
			UserInformation author = Robolectric.buildActivity(UserInformation.class, his).setup().get();
			TextView follow = (TextView) author.findViewById(R.id.tv_isattention_user_information_article);
			// Polls until both the author's name and the not-yet-followed label 关注 are shown, so
			// the click lands on a loaded page.
			UiWait.until("author shown", () -> "老王".equals(((TextView) author.findViewById(R.id.tv_user_name_user_information_article)).getText().toString())
					&& "关注".equals(follow.getText().toString()));
			// Another user's page is titled TA的个人中心. One's own id gives 我的动态, as checked further
			// down.
			assertEquals("TA的个人中心", ((TextView) author.findViewById(R.id.tv_title_article_title_layout)).getText().toString());
			author.findViewById(R.id.rl_attention_user_information_article).performClick();
			UiWait.until("followed", () -> "已关注".equals(follow.getText().toString()));
			// The follow record has fan 7, the signed-in user, and target 8, the author.
			JSONObject fan = service.awaitRecord("follow");
			assertEquals(7L, fan.getLongValue("fanId"));
			assertEquals(8L, fan.getLongValue("targetId"));

			Intent own = new Intent(RuntimeEnvironment.getApplication(), UserInformation.class).putExtra("essay_userId", "7");
			UserInformation me = Robolectric.buildActivity(UserInformation.class, own).setup().get();
			assertEquals("我的动态", ((TextView) me.findViewById(R.id.tv_title_article_title_layout)).getText().toString());
			RecyclerView list = (RecyclerView) me.findViewById(R.id.recycle_user_information_article);
			UiWait.until("my article listed", () -> row(list, "我的第一篇", R.id.rl_item_article_topic_list) != null);
			row(list, "我的第一篇", R.id.tv_more_item_article_topic_list).performClick();
			// The deletion is confirmed in the dialog, and then the success toast is awaited.
			UiWait.toast("删除成功！", () -> Screens.clickInLatestDialog("是，删除"));
			JSONArray left = service.awaitRecords("essay");
			// Deleting article 3 leaves only article 1, by author 8, among the stored essays.
			assertEquals(1, left.size());
			assertEquals(1L, left.getJSONObject(0).getLongValue("essayId"));
		} finally {
			service.stop();
		}
	}
}
