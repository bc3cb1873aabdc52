/*
 * Runs the main screen's site, forum and gift cells and the in-app browser, ChromeActivity, under
 * Robolectric, using ScreenTestBase helpers such as startMain, clickCell, launch and view. It
 * checks the address each cell opens, including the forum cell's fallback when the guide has no
 * forum address. It checks that the browser's back, forward and refresh buttons and its progress
 * bar follow the WebView. It covers the gift cell's three outcomes. Finally it runs a download
 * from a local HttpServer through the download listener to a saved file, a notification and an
 * install intent, and a download cut off halfway that leaves no file.
 */
package com.privonor.gameguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellebex.core.entity.GameGuide;
import com.privonor.gameguide.activity.ChromeActivity;
import com.privonor.gameguide.activity.MainActivity;
import com.privonor.gameguide.common.AppMgrUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest extends ScreenTestBase {

	@Test
	public void siteAndForumCellsOpenTheBrowserOnTheGuidesAddresses() throws Exception {
		MainActivity main = startMain().get();
		assertEquals("http://www.guidesite.example", clickCell(main, "官网").getStringExtra("Url"));
		assertEquals("http://bbs.guidesite.example/cardgame", clickCell(main, "论坛").getStringExtra("Url"));
		// This guide has only a website address, so the forum cell falls back to the general forum
		// address rather than the game's.
		GameGuide noForum = new GameGuide();
		noForum.setWebsiteUrl("http://other.guidesite.example");
		main.setGameGuideInfo(noForum);
		Intent intent = clickCell(main, "论坛");
		assertEquals(ChromeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://bbs.guidesite.example", intent.getStringExtra("Url"));
	}

	@Test
	public void theBrowserLoadsItsPageAndItsButtonsFollowTheHistory() {
		// Without a Url extra the browser loads its default address.
		ChromeActivity portal = launch(ChromeActivity.class, new Intent(app(), ChromeActivity.class));
		assertEquals("http://portal.example", shadowOf((WebView) view(portal, "webView")).getLastLoadedUrl());

		Intent intent = new Intent(app(), ChromeActivity.class).putExtra("Url", "http://www.guidesite.example");
		ChromeActivity chrome = launch(ChromeActivity.class, intent);
		WebView web = view(chrome, "webView");
		ShadowWebView shadowWeb = shadowOf(web);
		WebViewClient client = shadowWeb.getWebViewClient();
		View back = view(chrome, "ivBack"), forward = view(chrome, "ivForward"), bar = view(chrome, "ivBar");
		assertEquals("http://www.guidesite.example", shadowWeb.getLastLoadedUrl());

		// Robolectric's WebView keeps a history only of the entries pushed to it.
		shadowWeb.pushEntryToHistory("http://www.guidesite.example");
		shadowWeb.pushEntryToHistory("http://www.guidesite.example/news.html");
		// Calling onPageFinished directly triggers the button update a finished load would. With
		// two history entries the browser can go back but not forward.
		client.onPageFinished(web, "http://www.guidesite.example/news.html");
		assertTrue(back.isEnabled());
		assertFalse(forward.isEnabled());
		// The back tap only asks the WebView to go back; the test then reports the first page as
		// finished, and at the first entry back turns off.
		back.performClick();
		client.onPageFinished(web, "http://www.guidesite.example");
		assertFalse(back.isEnabled());
		forward.performClick();
		// The forward tap is checked through the shadow's count of goForward calls.
		assertEquals(1, shadowWeb.getGoForwardInvocations());
		view(chrome, "ivRefresh").performClick();
		assertEquals(1, shadowWeb.getReloadInvocations());

		// Any progress below 100 shows the bar, and 100 hides it.
		shadowWeb.getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		shadowWeb.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void theGiftBoxOpensTheGiftPageOrThePlaySomethingAppOrItsDownload() throws Exception {
		MainActivity main = startMain().get();
		assertEquals("http://www.guidesite.example/giftlist.html", clickCell(main, "礼包").getStringExtra("Url"));

		// With the ad wall switched on and the app not installed, the gift cell offers a download
		// instead of opening a page.
		setConfig("ShowAdWall", "true");
		// The download is held running, so that a second tap finds it so.
		ShadowPausedAsyncTask.overrideExecutor(new ArrayList<Runnable>()::add);
		// clickCell returns null because the tap opened a dialog rather than starting an activity.
		assertEquals(null, clickCell(main, "礼包"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string("msg_download_wsm"), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper finishes the click's work. One notification then shows the
		// download as started, and because the executor only collects the task, it never finishes.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, notifications().size());

		// A second confirmed download finds the first still running, so a toast appears instead of
		// a second notification.
		clickCell(main, "礼包");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("正在下载中", ShadowToast.getTextOfLatestToast());

		// Once the package is installed, the cell launches that app directly.
		install("com.privonor.playsomething");
		assertEquals("com.privonor.playsomething", clickCell(main, "礼包").getComponent().getPackageName());
	}

	@Test
	public void aDownloadFromThisMachineSavesTheFileUpdatesTheNotificationAndStartsTheInstall() throws Exception {
		// 40 KiB of zero bytes; only the length is checked afterwards.
		byte[] apk = new byte[40 * 1024];
		// Port 0 lets the system choose a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The full length is announced even for a cut response, so the client receives fewer
			// bytes than it was promised.
			exchange.sendResponseHeaders(200, apk.length);
			try (OutputStream out = exchange.getResponseBody()) {
				// A path with "Cut" breaks off halfway.
				out.write(apk, 0, exchange.getRequestURI().getPath().contains("Cut") ? apk.length / 2 : apk.length);
			}
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apk/app/PlaySomething.apk";
		try {
			ChromeActivity chrome = launch(ChromeActivity.class, new Intent(app(), ChromeActivity.class));
			shadowOf((WebView) view(chrome, "webView")).getDownloadListener()
					.onDownloadStart(url, "", "", "application/vnd.android.package-archive", apk.length);
			// The notification is captured while the download runs, because it is gone once the
			// download ends; waitFor then polls until none remain.
			Notification notification = notifications().getAllNotifications().get(0);
			waitFor(() -> notifications().size() == 0);

			// The saved file's path is derived from the URL, so the same helper finds it again.
			File file = AppMgrUtil.getDownloadFile(url);
			assertEquals(apk.length, file.length());
			assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
			// The install is an ACTION_VIEW intent on the saved file's path.
			Intent install = shadowOf(chrome).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals(file.getPath(), install.getData().getPath());

			// Only the name changes, to Cut.apk, and the server sends just 20480 of the 40960
			// bytes for it.
			String cut = url.replace("PlaySomething", "Cut");
			shadowOf((WebView) view(chrome, "webView")).getDownloadListener().onDownloadStart(cut, "", "", "", 0);
			waitFor(() -> notifications().size() == 0);
			// The failed download leaves no file and starts no install, and its toast names the
			// file.
			assertFalse(AppMgrUtil.getDownloadFile(cut).exists());
			assertEquals(null, shadowOf(chrome).getNextStartedActivity());
			assertEquals("Cut.apk下载失败", ShadowToast.getTextOfLatestToast());
		} finally {
			// stop(0) closes the server at once, even after a failed assertion.
			server.stop(0);
		}
	}

	private static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
	}
}
