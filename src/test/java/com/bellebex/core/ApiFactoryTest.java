/*
 * Checks the guide, game and search services that ApiFactory builds, over HTTP against a
 * ContentServer started once on port 18765 before all tests and stopped after them. Columns are
 * compared by id, guides by their addresses, and articles by the digits of their URLs. One test
 * pages the video list the way the client does. Another shows that an unreachable server and an
 * unknown endpoint both come back as LibException.
 */
package com.bellebex.core;

import static org.junit.Assert.*;

import com.bellebex.core.api.GameService;
import com.bellebex.core.api.GuideService;
import com.bellebex.core.api.SearchService;
import com.bellebex.core.entity.Article;
import com.bellebex.core.entity.Column;
import com.bellebex.core.entity.Video;
import com.bellebex.core.http.auth.Authorization;

import contentserver.ContentServer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The services as the screens call them, against the content server stand-in.
 */
public class ApiFactoryTest {
	/**
	 * Two app ids whose data differ on the server. CARD has more columns and has guides and
	 * videos; OTHER has a website but no forum address and no videos.
	 */
	private static final String CARD = "com.example.cardgame", OTHER = "com.example.othergame";
	private static final Authorization AUTH = new Authorization("http://127.0.0.1:18765/");
	private static ContentServer server;

	@BeforeClass
	public static void startServer() throws IOException {
		server = ContentServer.start(18765);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * A new Paging starts at page index 0, as the video test asserts, so moveToNext must be called
	 * once before it asks for the first page.
	 */
	private static <T> Paging<T> firstPage() {
		Paging<T> paging = new Paging<T>();
		paging.moveToNext();
		return paging;
	}

	/**
	 * Removes every run of non-digits, so a URL whose only digits are 102 gives "102"; the tests
	 * identify articles by these numbers.
	 */
	private static List<String> urls(List<Article> articles) {
		return articles.stream().map(a -> a.getUrl().replaceAll("\\D+", "")).collect(Collectors.toList());
	}

	@Test
	public void columnsAndGameGuideOfEachGame() throws LibException {
		GuideService guides = ApiFactory.getGuideService(AUTH);
		// List equality checks the order as well as the ids, negative ids included.
		assertEquals(Arrays.asList(-1, -2, -3, -5, 1, 2),
				guides.getColumnList(CARD).stream().map(Column::getColumnId).collect(Collectors.toList()));
		assertEquals(Arrays.asList(-1, -5, 1),
				guides.getColumnList(OTHER).stream().map(Column::getColumnId).collect(Collectors.toList()));
		GameService games = ApiFactory.getGameService(AUTH);
		assertEquals("http://bbs.guidesite.example/cardgame", games.getGameGuide(CARD).getBbsUrl());
		assertEquals("http://other.guidesite.example", games.getGameGuide(OTHER).getWebsiteUrl());
		// A guide with no forum address returns null, not an empty string.
		assertNull(games.getGameGuide(OTHER).getBbsUrl());
	}

	@Test
	public void guideListOfColumnAndArticleSearch() throws LibException {
		GuideService guides = ApiFactory.getGuideService(AUTH);
		assertEquals(Arrays.asList("101", "102", "103"), urls(guides.getGuideList(CARD, 1, firstPage())));
		assertEquals(Arrays.asList("201", "202"), urls(guides.getGuideList(CARD, 2, firstPage())));
		SearchService search = ApiFactory.getSearchService(AUTH);
		// A search spans columns: 102 is from column 1 and 201 from column 2. A query with no
		// match returns an empty list rather than null, or isEmpty below would throw.
		assertEquals(Arrays.asList("102", "201"), urls(search.searchArticleList("卡组", CARD, firstPage())));
		assertEquals(Arrays.asList("901"), urls(search.searchArticleList("OTHERGAME", OTHER, firstPage())));
		assertTrue(search.searchArticleList("无此文章", CARD, firstPage()).isEmpty());
	}

	/** Pages as GetVideoListTask does: a new paging, the server's page size, moveToNext per page. */
	@Test
	public void videoListPagesToTheLastPage() throws LibException {
		GuideService guides = ApiFactory.getGuideService(AUTH);
		Paging<Video> paging = new Paging<Video>();
		// With -1 the page size is left to the server, which returns 5 videos per page here: the 7
		// videos arrive as 5 and then 2.
		paging.setPageSize(-1);
		assertEquals(0, paging.getPageIndex());
		paging.moveToNext();
		List<Video> page1 = guides.getVideoList(CARD, paging);
		assertEquals(5, page1.size());
		// The request updates the Paging it is given: a full first page leaves isLastPage false,
		// and the short second page sets it.
		assertFalse(paging.isLastPage());
		paging.moveToNext();
		List<Video> page2 = guides.getVideoList(CARD, paging);
		assertEquals("http://video.guidesite.example/v7.mp4", page2.get(1).getUrl());
		assertEquals(2, page2.size());
		assertTrue(paging.isLastPage());

		Paging<Video> other = firstPage();
		// An empty first page also marks the paging as last, so a caller stops asking.
		assertTrue(guides.getVideoList(OTHER, other).isEmpty());
		assertTrue(other.isLastPage());
	}

	@Test
	public void failuresThrowLibException() throws IOException {
		// Starting and then stopping a server on 18766 leaves a port with no listener, so the
		// request fails to connect.
		ContentServer stopped = ContentServer.start(18766);
		stopped.stop();
		GuideService down = ApiFactory.getGuideService(new Authorization("http://127.0.0.1:18766"));
		assertThrows(LibException.class, () -> down.getColumnList(CARD));
		// The server has no hot-game endpoint: a 404.
		assertThrows(LibException.class, () -> ApiFactory.getGameService(AUTH).getHotGameList(null, firstPage()));
	}
}
