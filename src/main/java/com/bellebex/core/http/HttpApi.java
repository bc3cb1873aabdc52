/*
 * Implements the three service interfaces with one private get. Each public method names a server
 * path, the type to read, the caller's paging or null, and name/value pairs. get builds the query,
 * sends the request, reads the JSON envelope and returns its data field through the shared Gson. A
 * paged call writes the answer's lastPage flag back into the caller's Paging, so one Paging object
 * carries both position and end state between calls. Every network, status or parse failure leaves
 * as a LibException.
 */
package com.bellebex.core.http;

import com.bellebex.core.LibException;
import com.bellebex.core.Paging;
import com.bellebex.core.api.GameService;
import com.bellebex.core.api.GuideService;
import com.bellebex.core.api.SearchService;
import com.bellebex.core.entity.Article;
import com.bellebex.core.entity.Column;
import com.bellebex.core.entity.Game;
import com.bellebex.core.entity.GameGuide;
import com.bellebex.core.entity.Gift;
import com.bellebex.core.entity.GiftCode;
import com.bellebex.core.entity.Video;
import com.bellebex.core.http.auth.Authorization;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * The services over HTTP. Every call is a GET of {@code <server>/<path>?<params>}; the server
 * answers {@code {"data": ..., "lastPage": true|false}}, and paged calls send {@code pageIndex}
 * and, when set, {@code pageSize}.
 */
public class HttpApi implements GuideService, GameService, SearchService {
	/**
	 * Used for both connecting and reading, so a silent server fails after about ten seconds per
	 * phase with an IOException, reported as a LibException.
	 */
	private static final int TIMEOUT_MILLIS = 10000;
	/**
	 * Gson needs the full generic type to build the list elements as Column and not as plain maps;
	 * a TypeToken subclass captures it, which a class literal can't.
	 */
	private static final Type COLUMNS = new TypeToken<List<Column>>() {}.getType();
	private static final Type ARTICLES = new TypeToken<List<Article>>() {}.getType();
	private static final Type VIDEOS = new TypeToken<List<Video>>() {}.getType();
	private static final Type GAMES = new TypeToken<List<Game>>() {}.getType();
	private static final Type GIFTS = new TypeToken<List<Gift>>() {}.getType();

	private final Gson gson = new Gson();
	private final String serverUrl;

	public HttpApi(Authorization auth) {
		String url = auth.getServerUrl();
		this.serverUrl = url.endsWith("/") ? url : url + "/";
	}

	public List<Column> getColumnList(String appId) throws LibException {
		// With null paging, no pageIndex is sent and no lastPage is read.
		return get("columns", COLUMNS, null, "appId", appId);
	}

	public List<Article> getGuideList(String appId, Paging<Article> paging) throws LibException {
		return get("articles", ARTICLES, paging, "appId", appId);
	}

	public List<Article> getGuideList(String appId, int columnId, Paging<Article> paging) throws LibException {
		return get("articles", ARTICLES, paging, "appId", appId, "columnId", String.valueOf(columnId));
	}

	public List<Video> getVideoList(String appId, Paging<Video> paging) throws LibException {
		return get("videos", VIDEOS, paging, "appId", appId);
	}

	public List<Game> getHotGameList(String accessToken, Paging<Game> paging) throws LibException {
		return get("games/hot", GAMES, paging, "accessToken", accessToken);
	}

	public List<Game> getHotGameGuideList(Paging<Game> paging) throws LibException {
		return get("games/hotGuides", GAMES, paging);
	}

	public Game addFavorite(String appId) throws LibException {
		return get("favorites/add", Game.class, null, "appId", appId);
	}

	public Game cancelFavorite(String appId) throws LibException {
		return get("favorites/cancel", Game.class, null, "appId", appId);
	}

	public List<Game> getFavoriteList(Paging<Game> paging) throws LibException {
		return get("favorites", GAMES, paging);
	}

	public GameGuide getGameGuide(String appId) throws LibException {
		return get("gameGuide", GameGuide.class, null, "appId", appId);
	}

	public List<Gift> getGiftList(Paging<Gift> paging) throws LibException {
		return get("gifts", GIFTS, paging);
	}

	public List<Gift> getGiftList(String appId, Paging<Gift> paging) throws LibException {
		return get("gifts", GIFTS, paging, "appId", appId);
	}

	public GiftCode getGiftCode(Long giftId) throws LibException {
		return get("giftCode", GiftCode.class, null, "giftId", String.valueOf(giftId));
	}

	public List<Game> getGameList(List<String> appIdList) throws LibException {
		// Ids are sent comma-joined in one value, so ["a", "b"] goes out encoded as "a%2Cb"; an
		// empty list sends an empty value.
		return get("games", GAMES, null, "appIds", String.join(",", appIdList));
	}

	public List<Article> searchArticleList(String name, String appId, Paging<Article> paging) throws LibException {
		return get("search/articles", ARTICLES, paging, "name", name, "appId", appId);
	}

	public List<Game> searchGameList(String name, Paging<Game> paging) throws LibException {
		return get("search/games", GAMES, paging, "name", name);
	}

	/**
	 * GETs the path with the given name/value pairs (null values left out) and the paging's page,
	 * reads the answer's data as the given type and, for a paged call, whether it is the last page.
	 */
	private <T> T get(String path, Type type, Paging<?> paging, String... params) throws LibException {
		// Trace with appId "g1", page 2 and size 20: "articles?appId=g1&pageIndex=2&pageSize=20".
		StringBuilder url = new StringBuilder(serverUrl).append(path).append('?');
		HttpURLConnection conn = null;
		try {
			// Params come in name, value pairs; the test i + 1 < length drops a last name that has
			// no value.
			for (int i = 0; i + 1 < params.length; i += 2) {
				if (params[i + 1] != null)
					url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
			}
			if (paging != null) {
				url.append("pageIndex=").append(paging.getPageIndex());
				if (paging.getPageSize() > 0)
					url.append("&pageSize=").append(paging.getPageSize());
			}
			conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			conn.setConnectTimeout(TIMEOUT_MILLIS);
			conn.setReadTimeout(TIMEOUT_MILLIS);
			int status = conn.getResponseCode();
			// Any status other than 200 fails. LibException is neither an IOException nor a
			// RuntimeException, so the catches below let it pass as built, after finally
			// disconnects.
			if (status != HttpURLConnection.HTTP_OK)
				throw new LibException("HTTP " + status + " from " + url);
			JsonObject answer;
			// The body is decoded as UTF-8 whatever charset the server declares.
			Reader reader = new InputStreamReader(conn.getInputStream(), "UTF-8");
			try {
				answer = gson.fromJson(reader, JsonObject.class);
			} finally {
				reader.close();
			}
			// Gson gives null for an empty body instead of throwing.
			if (answer == null)
				throw new LibException("Empty answer from " + url);
			if (paging != null) {
				JsonElement lastPage = answer.get("lastPage");
				// A missing lastPage counts as false, so the list goes on offering more pages; the
				// flag is set before data is read, even if reading data then fails.
				paging.setLastPage(lastPage != null && lastPage.getAsBoolean());
			}
			// A missing data field gives null, not an exception.
			return gson.fromJson(answer.get("data"), type);
		} catch (IOException e) {
			throw new LibException("Request failed: " + url, e);
		} catch (RuntimeException e) {
			// Gson reports an unreadable answer with runtime exceptions.
			throw new LibException("Bad answer from " + url, e);
		} finally {
			// conn is still null when building the URL or opening the connection failed.
			if (conn != null)
				conn.disconnect();
		}
	}
}
