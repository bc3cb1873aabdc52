/*
 * Drives the guide screens under Robolectric against the test content server. Each column cell
 * opens GuideListActivity with that column's articles. An article row opens GuideDetailActivity on
 * the article's URL with a share text. The article page's buttons, progress bar and title follow
 * its WebView. The search screen handles an empty query, hits, a failing server and no hits. Lists
 * fill asynchronously, so titles waits on the adapter before reading it, and shareText reads
 * ActionBarSherlock's chooser model by reflection with access checks lifted.
 */
package com.privonor.gameguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.widget.ShareActionProvider;
import com.bellebex.core.entity.Article;
import com.bellebex.util.AdapterUtil;
import com.bellebex.widget.BaseListAdapter;
import com.bellebex.widget.XListView;
import com.privonor.gameguide.activity.GuideDetailActivity;
import com.privonor.gameguide.activity.GuideListActivity;
import com.privonor.gameguide.activity.MainActivity;
import com.privonor.gameguide.activity.SearchActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GuideScreensTest extends ScreenTestBase {

	@Test
	public void twoColumnsEachListTheirOwnArticles() throws Exception {
		MainActivity main = startMain().get();
		GuideListActivity first = launch(GuideListActivity.class, clickCell(main, "新手入门"));
		assertEquals("新手入门", first.getTitle().toString());
		// The titles come back in server order, and each column lists only its own articles.
		assertEquals(List.of("新手第一天：界面与规则", "新手卡组推荐", "法力水晶的用法"), titles(first));

		GuideListActivity second = launch(GuideListActivity.class, clickCell(main, "卡牌攻略"));
		assertEquals(List.of("快攻卡组构筑思路", "传说卡牌 Top 10"), titles(second));
	}

	@Test
	public void anArticleOpensWithItsAddressAndShareText() throws Exception {
		GuideListActivity list = launch(GuideListActivity.class, clickCell(startMain().get(), "卡牌攻略"));
		// Called only to wait for the rows, since clickItem needs the child views to exist.
		titles(list);
		// Row 1 of the second column is article 202.
		GuideDetailActivity detail = launch(GuideDetailActivity.class, clickItem(list, 1));
		WebView web = view(detail, "webView");
		assertEquals("http://www.guidesite.example/article/202.html", shadowOf(web).getLastLoadedUrl());

		// The share text is set when the menu is created, after the screen starts.
		String text = "传说卡牌 Top 10 - http://www.guidesite.example/article/202.html" + string("msg_share_txt");
		// The share text is the title, a dash and the URL, followed directly by the msg_share_txt
		// string.
		waitFor(() -> text.equals(shareText(detail)));
	}

	@Test
	public void theArticlePageFollowsTheWebViewsHistoryProgressAndTitle() throws Exception {
		Intent intent = new Intent(app(), GuideDetailActivity.class);
		Article article = new Article();
		article.setUrl("http://www.guidesite.example/article/101.html");
		// Only the URL is set on the article, so the title can come only from the page.
		intent.putExtra("GUIDE_ARTICLE", article);
		GuideDetailActivity detail = launch(GuideDetailActivity.class, intent);
		WebView web = view(detail, "webView");
		ShadowWebView shadowWeb = shadowOf(web);
		View back = view(detail, "ivBack"), forward = view(detail, "ivForward"), bar = view(detail, "ivBar");
		WebViewClient client = shadowWeb.getWebViewClient();

		// Robolectric's WebView keeps a history only of the entries pushed to it.
		shadowWeb.pushEntryToHistory(article.getUrl());
		// With a single history entry there is nothing to go back to.
		client.onPageFinished(web, article.getUrl());
		assertFalse(back.isEnabled());
		shadowWeb.pushEntryToHistory("http://www.guidesite.example/article/102.html");
		client.onPageFinished(web, "http://www.guidesite.example/article/102.html");
		assertTrue(back.isEnabled());
		assertFalse(forward.isEnabled());
		back.performClick();
		// The shadow's goBack moves its history index, so reporting the first page as finished
		// turns back off and forward on.
		client.onPageFinished(web, article.getUrl());
		assertEquals(1, shadowWeb.getGoBackInvocations());
		assertFalse(back.isEnabled());
		assertTrue(forward.isEnabled());

		shadowWeb.getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		shadowWeb.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, bar.getVisibility());
		// A non-empty received title replaces the activity's title.
		shadowWeb.getWebChromeClient().onReceivedTitle(web, "新手第一天");
		assertEquals("新手第一天", detail.getTitle().toString());
	}

	@Test
	public void searchFindsMatchingArticlesAndSaysWhenThereIsNoneOrNoQueryOrItFails() throws Exception {
		MainActivity main = startMain().get();
		view(main, "ivSearch").performClick();
		SearchActivity search = launch(SearchActivity.class, shadowOf(main).getNextStartedActivity());
		View button = view(search, "btnSearch");
		// With an empty field the tap only shows a toast and loads nothing.
		button.performClick();
		assertEquals(string("msg_search_empty"), ShadowToast.getTextOfLatestToast());

		((EditText) view(search, "etQuery")).setText("卡组");
		button.performClick();
		// Both hits come from different columns, as in the service test.
		assertEquals(List.of("新手卡组推荐", "快攻卡组构筑思路"), titles(search));
		assertEquals(GuideDetailActivity.class.getName(), clickItem(search, 0).getComponent().getClassName());
		// With the server stopped the search fails. waitFor expects two toasts, the empty-query
		// one and the failure one, and the earlier results stay listed.
		stopServer();
		button.performClick();
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		// The server is restarted before the checks so the next search can reach it.
		startServer();
		assertEquals(string("msg_load_failed"), ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("新手卡组推荐", "快攻卡组构筑思路"), titles(search));

		((EditText) view(search, "etQuery")).setText("没有这篇");
		button.performClick();
		TextView tip = view(search, "tvEmpty");
		// A search with no hits shows the empty tip with the search screen's own text and leaves
		// the adapter with no items.
		waitFor(() -> tip.getVisibility() == View.VISIBLE);
		assertEquals(string("msg_search_noData"), tip.getText().toString());
		assertEquals(0, AdapterUtil.getBaseListAdapter(((XListView) view(search, "xList")).getAdapter()).getCount());
	}

	/** Waits for the list's articles and returns their titles. */
	private static List<String> titles(GuideListActivity activity) throws InterruptedException {
		XListView list = view(activity, "xList");
		// This waits on the list's own adapter, which can differ from the BaseListAdapter read
		// below; the titles come from the unwrapped one.
		waitFor(() -> list.getAdapter().getCount() > 1);
		List<String> titles = new ArrayList<String>();
		BaseListAdapter<?> adapter = AdapterUtil.getBaseListAdapter(list.getAdapter());
		for (int i = 0; i < adapter.getCount(); i++) {
			titles.add(((Article) adapter.getItem(i)).getTitle());
		}
		return titles;
	}

	private static Intent clickItem(GuideListActivity activity, int position) {
		XListView list = view(activity, "xList");
		// position is passed both as the item position and as the row id.
		list.performItemClick(list.getChildAt(position), position, position);
		// The intent the tap started, or null when none was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The text that the page's ShareActionProvider shares. */
	private static String shareText(Context context) {
		try {
			// ActivityChooserModel.get returns the model for the share history file that
			// ShareActionProvider uses by default.
			Method get = Class.forName("com.actionbarsherlock.widget.ActivityChooserModel")
					.getMethod("get", Context.class, String.class);
			get.setAccessible(true);
			Object model = get.invoke(null, context, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
			Method getIntent = model.getClass().getMethod("getIntent");
			getIntent.setAccessible(true);
			Intent intent = (Intent) getIntent.invoke(model);
			// Before the menu sets a share intent this returns null, which the caller's waitFor
			// keeps retrying.
			return intent == null ? null : intent.getStringExtra(Intent.EXTRA_TEXT);
		} catch (Exception e) {
			// Any reflection failure is turned into a test failure instead of a checked exception.
			throw new AssertionError(e);
		}
	}
}
