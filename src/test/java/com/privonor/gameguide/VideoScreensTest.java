/*
 * Reaches the video list through the main grid's 视频 cell and checks its paging against the content
 * server. Pages load until lastPage, and a pull-down refresh brings in a new paging with the same
 * seven videos. A failed load keeps the rows and lets the footer retry. A game without videos
 * shows the empty tip, and a tapped video opens the player on its address. The server is shared by
 * the whole class, so the test that stops it starts it again for the tests after it.
 */
package com.privonor.gameguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.bellebex.core.Paging;
import com.bellebex.core.entity.Video;
import com.bellebex.util.AdapterUtil;
import com.bellebex.util.ResUtil;
import com.bellebex.widget.BaseListAdapter;
import com.bellebex.widget.XListView;
import com.privonor.gameguide.activity.VideoListActivity;
import com.privonor.gameguide.activity.VideoPlayActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest extends ScreenTestBase {

	private VideoListActivity open() throws Exception {
		return launch(VideoListActivity.class, clickCell(startMain().get(), "视频"));
	}

	@Test
	public void theGamesVideosListPageByPageUntilTheLastAndARefreshStartsAgain() throws Exception {
		VideoListActivity videos = open();
		XListView list = view(videos, "xList");
		BaseListAdapter<?> adapter = AdapterUtil.getBaseListAdapter(list.getAdapter());
		// Page 1 leaves the list's end in view, which loads page 2, the last.
		waitFor(() -> adapter.getPaging().isLastPage());
		// Seven videos over two pages. With page size s from the data file, page 2 is last when 2s
		// ≥ 7, and page 1 was not last, so s < 7. That puts s at 4, 5 or 6.
		assertEquals(7, adapter.getCount());
		assertEquals(2, adapter.getPaging().getPageIndex());
		// The footer is the list's last child, and it shows 没有更多了 once the last page is in.
		TextView footer = (TextView) list.getChildAt(list.getChildCount() - 1);
		assertEquals("没有更多了", footer.getText().toString());

		// The refresh swaps in a new Paging object, so the wait below compares by identity to tell
		// the reloaded state from this one.
		Paging<?> before = adapter.getPaging();
		// A pull-down gesture: down at y 10, move to y 300, then up there, in list coordinates.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 300, 0));
		waitFor(() -> adapter.getPaging() != before && adapter.getPaging().isLastPage());
		Set<Object> distinct = new HashSet<Object>();
		for (int i = 0; i < adapter.getCount(); i++) {
			distinct.add(adapter.getItem(i));
		}
		// Seven distinct items and seven rows show that the refresh replaced the rows rather than
		// appending a second copy.
		assertEquals(7, distinct.size());
		assertEquals(7, adapter.getCount());
	}

	@Test
	public void aFailedLoadKeepsTheListSaysSoAndAsksForThatPageAgain() throws Exception {
		VideoListActivity videos = open();
		XListView list = view(videos, "xList");
		BaseListAdapter<?> adapter = AdapterUtil.getBaseListAdapter(list.getAdapter());
		waitFor(() -> adapter.getPaging().isLastPage());
		// Stops the shared server so the next load fails to connect.
		stopServer();
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 300, 0));
		// The load started by this pull fails, which the first toast signals.
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(string("msg_load_failed"), ShadowToast.getTextOfLatestToast());
		assertEquals(7, adapter.getCount());
		// Clicking the footer retries the failed page. With the server still down it fails again,
		// and the toast count reaches 2.
		list.getChildAt(list.getChildCount() - 1).performClick();
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		startServer();
		// The failed loads left the paging at page 2.
		assertEquals(2, adapter.getPaging().getPageIndex());
	}

	@Test
	public void aGameWithoutVideosShowsTheTip() throws Exception {
		// Rewrites GAME_PACKAGE in the installed package's meta-data before the list starts. The
		// test expects no videos for that package.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
				.applicationInfo.metaData.putString("GAME_PACKAGE", "com.example.othergame");
		VideoListActivity videos = launch(VideoListActivity.class, new Intent(app(), VideoListActivity.class));
		TextView tip = view(videos, "tvEmpty");
		waitFor(() -> tip.getVisibility() == View.VISIBLE);
		assertEquals(string("msg_video_noData"), tip.getText().toString());
		// An empty list gets no footer, so neither a loading row nor a no-more row appears.
		assertEquals(0, ((XListView) view(videos, "xList")).getFooterViewsCount());
	}

	@Test
	public void aVideoPlaysItsAddressAndHomeLeaves() throws Exception {
		VideoListActivity videos = open();
		XListView list = view(videos, "xList");
		waitFor(() -> list.getAdapter().getCount() > 1);
		// Clicks position 2, whose intent carries the video titled below.
		list.performItemClick(list.getChildAt(2), 2, 2);
		// Opening a video sets slide_in_right as the enter animation.
		assertEquals(ResUtil.getResIdByName(videos, "anim", "slide_in_right"),
				shadowOf(videos).getPendingTransitionEnterAnimationResourceId());
		Intent intent = shadowOf(videos).getNextStartedActivity();
		assertEquals("快攻卡组实战", ((Video) intent.getSerializableExtra("Video")).getTitle());

		VideoPlayActivity play = launch(VideoPlayActivity.class, intent);
		ShadowVideoView video = shadowOf((VideoView) view(play, "vvVideo"));
		assertEquals("http://video.guidesite.example/v3.mp4", video.getVideoURIString());
		// The player is already playing when created, so the shadow is in the START state.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// The action bar's home item finishes the player.
		shadowOf(play).clickMenuItem(android.R.id.home);
		assertTrue(play.isFinishing());
	}
}
