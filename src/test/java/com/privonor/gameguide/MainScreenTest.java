/*
 * Drives the main screen under Robolectric against the content server that the base class runs on
 * port 8765. It covers the column grid, side menu, search, play, back, about, feedback, exit,
 * update and more entries, and the offer-wall lock. Before each test, open builds a fresh
 * MainActivity whose grid has already filled. Answers posted to the main looper, such as the
 * update result or the balance, only arrive once the looper is idled, so those tests idle it
 * before asserting. Config params go into the umeng_online_config preferences before the resume or
 * click that reads them.
 */
package com.privonor.gameguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bellebex.core.entity.Column;
import com.bellebex.util.ResUtil;
import com.privonor.appoffer.Paid;
import com.privonor.gameguide.activity.AboutActivity;
import com.privonor.gameguide.activity.ChromeActivity;
import com.privonor.gameguide.activity.GuideListActivity;
import com.privonor.gameguide.activity.MainActivity;
import com.privonor.gameguide.activity.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ScreenTestBase {

	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void open() throws Exception {
		// startMain returns only after the grid has at least one cell, and fails after ten seconds
		// otherwise.
		controller = startMain();
		main = controller.get();
	}

	@After
	public void unpay() {
		// Puts the balance back to 0, the unpaid value the lock tests start from, after a test
		// such as the unlock one raises it to 50.
		Paid.setBalance(0);
	}

	@Test
	public void gridShowsTheGameColumnsAndACellOpensItsArticles() {
		GridView grid = view(main, "gvGrid");
		// Six columns come from the content server for this app. Cell 4 is read from the grid's
		// child views, so it must be laid out.
		assertEquals(6, grid.getCount());
		assertEquals("新手入门", ((TextView) grid.getChildAt(4)).getText().toString());
		assertEquals("http://www.guidesite.example", main.getGameGuideInfo().getWebsiteUrl());

		// clickCell finds the cell by its column name rather than by position, then returns the
		// intent the click started.
		Intent intent = clickCell(main, "卡牌攻略");
		assertEquals(GuideListActivity.class.getName(), intent.getComponent().getClassName());
		// The clicked column travels as the serializable extra "Column".
		assertEquals(2, ((Column) intent.getSerializableExtra("Column")).getColumnId());
	}

	@Test
	public void sideMenuTogglesFromIconHomeMenuKeyAndItsHomeEntry() {
		View menu = view(main, "llHome");
		assertFalse(menu.isShown());
		view(main, "ivMenu").performClick();
		assertTrue(menu.isShown());
		// The action bar's home item toggles the same menu that the icon opened, so here it closes
		// it.
		shadowOf(main).clickMenuItem(android.R.id.home);
		assertFalse(menu.isShown());
		// The menu key is passed straight to onKeyDown rather than dispatched, and it opens the
		// menu again.
		main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(menu.isShown());
		menu.performClick();
		assertFalse(menu.isShown());
	}

	@Test
	public void searchOpensFromTheIconAndTheMenu() {
		view(main, "ivSearch").performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// getNextStartedActivity consumes the intent it returns, so this assertion sees only the
		// start made by the menu item.
		shadowOf(main).clickMenuItem(ResUtil.getIdResId(main, "menu_search"));
		assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void playStartsTheGameWhenInstalledElseSaysItIsNot() throws Exception {
		view(main, "btnPlay").performClick();
		// With no launchable game package, the click shows the not-installed toast and starts
		// nothing.
		assertEquals(string("str_not_install_game"), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		// install registers a launcher activity for the package with the shadow package manager,
		// so the next click has something to start.
		install("com.example.cardgame");
		view(main, "btnPlay").performClick();
		assertEquals("com.example.cardgame", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void backLeavesOnlyOnASecondPress() {
		pressBack();
		assertEquals(string("msg_keycode_back"), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		pressBack();
		assertTrue(main.isFinishing());
	}

	/**
	 * Sends both halves of the key, because the back action completes on the up event.
	 */
	private void pressBack() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void aboutFeedbackAndExitEntries() {
		view(main, "llAbout").performClick();
		// launch checks that the intent names AboutActivity before building it, so a wrong target
		// fails here.
		AboutActivity about = launch(AboutActivity.class, shadowOf(main).getNextStartedActivity());
		assertEquals("游戏攻略\n版本 1.0", ((TextView) view(about, "tvAbout")).getText().toString());

		view(main, "llFeedback").performClick();
		assertEquals("意见反馈", ShadowToast.getTextOfLatestToast());

		view(main, "llExit").performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void updateShowsProgressThenTheServiceAnswer() {
		view(main, "llUpdate").performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// The update answer is posted to the main looper, so the progress dialog stays up until
		// idle runs it. The "no newer version" status 1 then dismisses the dialog and shows
		// msg_check_update_lastest.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
		assertEquals(string("msg_check_update_lastest"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreOpensTheOfferWallWhenTheConfigAllowsElseTheMorePage() {
		// Before any config is set, ShowAdWall reads as "", so More opens the more page in
		// ChromeActivity with its Url extra.
		view(main, "llMore").performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ChromeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://more.guidesite.example/gameguide", intent.getStringExtra("Url"));

		setConfig("ShowAdWall", "true");
		view(main, "llMore").performClick();
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("offer wall"));
	}

	@Test
	public void lockedWithTheAdWallOnAskedForMoneyByADialogThatOnlyLeadsToTheOfferWall() {
		// Pausing and resuming re-runs the resume path, which asks for the balance. That answer is
		// posted, hence the idle before looking for a dialog.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		setConfig("ShowAdWall", "true");
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string("str_not_enough_dianle_money"), shadowOf(dialog).getMessage().toString());
		// The dialog can't be cancelled, so the positive button, which opens the offer wall, is
		// the only way out. At balance 0 the app stays locked afterwards.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("offer wall"));
		assertFalse(unlocked());
	}

	@Test
	public void enoughMoneyUnlocksAndThenTheScreenAdShowsOnAlternateResumes() {
		setConfig("ShowAdWall", "true");
		setConfig("ShowAdScreen", "true");
		Paid.setBalance(50);
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(unlocked());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, ShadowToast.shownToastCount());

		for (int resume = 1; resume <= 3; resume++) {
			controller.pause().resume();
			// Only screen-ad toasts are counted. For resumes 1, 2 and 3, (resume + 1) / 2 gives 1,
			// 1 and 2, so the ad shows on the first and third resumes after unlocking and skips
			// the second.
			assertEquals((resume + 1) / 2, ShadowToast.shownToastCount());
		}
		assertTrue(ShadowToast.getTextOfLatestToast().contains("screen ad"));
	}

	/**
	 * Reads the unlock flag from the MyPref preferences, and false when it was never stored.
	 */
	private boolean unlocked() {
		return main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("PrefHasUnlock", false);
	}
}
