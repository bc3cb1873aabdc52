/*
 * Stand-in for the maker's content server (not available here): serves the columns, game guides,
 * articles, videos and article search held in the class-path data file /content.json over HTTP on
 * 127.0.0.1, filtered by app id, column id and name and paged, in the form that
 * com.bellebex.core.http.HttpApi asks for and reads: {"data": ..., "lastPage": true|false}.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ContentServer {
	private final HttpServer server;
	private final JsonObject content;

	private ContentServer(HttpServer server, JsonObject content) {
		this.server = server;
		this.content = content;
	}

	/** Starts serving /content.json on 127.0.0.1 at the given port. */
	public static ContentServer start(int port) throws IOException {
		JsonObject content;
		try (Reader reader = new InputStreamReader(ContentServer.class.getResourceAsStream("/content.json"),
				StandardCharsets.UTF_8)) {
			content = JsonParser.parseReader(reader).getAsJsonObject();
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		ContentServer contentServer = new ContentServer(server, content);
		server.createContext("/", contentServer::handle);
		server.start();
		return contentServer;
	}

	public void stop() {
		server.stop(0);
	}

	/** Runs the server on the port given as the first argument, 8765 by default. */
	public static void main(String[] args) throws IOException {
		ContentServer contentServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("Content server at http://127.0.0.1:" + contentServer.server.getAddress().getPort() + "/");
	}

	private void handle(HttpExchange exchange) throws IOException {
		JsonObject answer = new JsonObject();
		try {
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			String appId = query.get("appId");
			switch (exchange.getRequestURI().getPath()) {
			case "/columns":
				answer.add("data", select("columns", appId, null, null));
				break;
			case "/gameGuide":
				JsonArray guides = select("gameGuides", appId, null, null);
				answer.add("data", guides.size() > 0 ? guides.get(0) : JsonNull.INSTANCE);
				break;
			case "/articles":
				page(answer, select("articles", appId, query.get("columnId"), null), query);
				break;
			case "/videos":
				page(answer, select("videos", appId, null, null), query);
				break;
			case "/search/articles":
				page(answer, select("articles", appId, null, query.get("name")), query);
				break;
			default:
				reply(exchange, 404, "{\"error\":\"unknown endpoint\"}");
				return;
			}
		} catch (IllegalArgumentException e) {
			reply(exchange, 400, "{\"error\":\"bad parameter\"}");
			return;
		}
		reply(exchange, 200, answer.toString());
	}

	/** The items of the given kind for the app, in the column and with the name in the title if given. */
	private JsonArray select(String kind, String appId, String columnId, String name) {
		JsonArray selected = new JsonArray();
		for (JsonElement element : content.getAsJsonArray(kind)) {
			JsonObject item = element.getAsJsonObject();
			if (!item.get("appId").getAsString().equals(appId))
				continue;
			if (columnId != null && item.get("columnId").getAsInt() != Integer.parseInt(columnId))
				continue;
			if (name != null && !item.get("title").getAsString().toLowerCase(Locale.ROOT)
					.contains(name.toLowerCase(Locale.ROOT)))
				continue;
			selected.add(item);
		}
		return selected;
	}

	/** Puts the requested page (1-based; the data file's page size unless one is asked for) into the answer. */
	private void page(JsonObject answer, JsonArray items, Map<String, String> query) {
		int index = query.containsKey("pageIndex") ? Integer.parseInt(query.get("pageIndex")) : 1;
		int size = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize"))
				: content.get("pageSize").getAsInt();
		if (index < 1 || size < 1)
			throw new IllegalArgumentException("page " + index + " of size " + size);
		long from = (long) (index - 1) * size;
		JsonArray data = new JsonArray();
		for (long i = from; i < items.size() && i < from + size; i++)
			data.add(items.get((int) i));
		answer.add("data", data);
		answer.addProperty("lastPage", from + size >= items.size());
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] nameValue = pair.split("=", 2);
				if (nameValue.length == 2)
					query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
							URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
