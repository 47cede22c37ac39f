package com.dalmera.pet.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the game's server: the /pet2/api/*.php calls (JSON in the shapes the game parses, kept in memory),
 * the notice page and the movie downloads (placeholder bytes, as long as the game's movie lists say).
 */
public class GameServer
{
	private static int lastUserIdx = 0;
	private static final Map<Integer, List<Map<String, String>>> gifts = new HashMap<Integer, List<Map<String, String>>>();
	private static final Map<Integer, int[]> status = new LinkedHashMap<Integer, int[]>();
	private static final Set<Integer> allMovieBuyers = new HashSet<Integer>();
	private static final List<String> calls = new ArrayList<String>();
	private static int nextGiftIdx = 1;

	static void register(HttpServer server)
	{
		server.createContext("/pet2/", new com.sun.net.httpserver.HttpHandler()
		{
			public void handle(HttpExchange ex) throws IOException
			{
				String path = ex.getRequestURI().getPath();
				// Unlike the game's own server, movie downloads in this stub carry zero-filled
				// bytes of the listed length rather than video, and the notice page is fixed text.
				if (path.startsWith("/pet2/api/"))
				{
					Map<String, String> p = params(ex);
					synchronized (GameServer.class)
					{
						calls.add(path.substring("/pet2/api/".length()));
						reply(ex, 200, api(path.substring("/pet2/api/".length()), p).getBytes(StandardCharsets.UTF_8));
					}
				}
				else if (path.equals("/pet2/notice.html"))
					reply(ex, 200, "Welcome back! See http://app.game-server.example/pet2/ for news.".getBytes(StandardCharsets.UTF_8));
				else if (path.startsWith("/pet2/movie/"))
					reply(ex, 200, new byte[(int) movieSize(path.substring("/pet2/movie/".length()))]);
				else
					reply(ex, 404, new byte[0]);
			}
		});
	}

	/** Places a gift for a user, as the game's operators would. */
	public static synchronized void placeGift(int userIdx, String msg, int gold, int heart)
	{
		Map<String, String> gift = new LinkedHashMap<String, String>();
		gift.put("idx", String.valueOf(nextGiftIdx++));
		gift.put("msg", msg);
		gift.put("gold", String.valueOf(gold));
		gift.put("heart", String.valueOf(heart));
		giftsOf(userIdx).add(gift);
	}

	/** The api calls received so far, by file name (e.g. "status.php"). */
	public static synchronized List<String> calls()
	{
		return new ArrayList<String>(calls);
	}

	private static List<Map<String, String>> giftsOf(int userIdx)
	{
		if (!gifts.containsKey(userIdx))
			gifts.put(userIdx, new ArrayList<Map<String, String>>());
		return gifts.get(userIdx);
	}

	private static String api(String call, Map<String, String> p)
	{
		int user = p.containsKey("user_idx") ? Integer.parseInt(p.get("user_idx")) : -1;
		if (call.equals("register.php"))
			return "{\"user_idx\":" + (++lastUserIdx) + "}";
		if (call.equals("user_gift.php"))
		{
			JSONArray list = new JSONArray();
			for (Map<String, String> g : giftsOf(user))
				list.put(new JSONObject(g));
			return list.toString();
		}
		if (call.equals("user_gift_check.php"))
		{
			List<Map<String, String>> list = giftsOf(user);
			for (int i = 0; i < list.size(); i++)
				if (list.get(i).get("idx").equals(p.get("user_gift_idx")))
					list.remove(i--);
			return "{\"result\":\"ok\"}";
		}
		if (call.equals("status.php"))
		{
			status.put(user, new int[] { Integer.parseInt(p.get("user_lv")), Integer.parseInt(p.get("user_exp")) });
			return "{\"result\":\"ok\"}";
		}
		if (call.equals("account.php"))
			return "{\"rank\":\"" + (ranking().indexOf(user) + 1) + "\",\"idx\":\"" + user + "\"}";
		if (call.equals("ranking.php"))
		{
			List<Integer> order = ranking();
			int pos = p.containsKey("pos") ? Integer.parseInt(p.get("pos")) : 0;
			int limit = p.containsKey("limit") ? Integer.parseInt(p.get("limit")) : 50;
			StringBuilder sb = new StringBuilder("{\"users\":[");
			for (int i = pos; i < order.size() && i < pos + limit; i++)
			{
				if (i > pos)
					sb.append(',');
				sb.append("{\"ranking\":\"").append(i + 1).append("\",\"idx\":\"").append(order.get(i))
						.append("\",\"lv\":\"").append(status.get(order.get(i))[0]).append("\"}");
			}
			return sb.append("]}").toString();
		}
		if (call.equals("buy_all_movie.php"))
		{
			allMovieBuyers.add(user);
			return "{\"result\":\"ok\"}";
		}
		if (call.equals("buy_all_movie_verify.php"))
			return "{\"buy_all_movie\":\"" + (allMovieBuyers.contains(user) ? "1" : "0") + "\"}";
		if (call.equals("notice.php"))
			return "{\"notice\":\"[{\\\"title\\\":\\\"Notice\\\",\\\"content\\\":\\\"Welcome back!\\\"}]\"}";
		return "{\"result\":\"ok\"}";
	}

	private static List<Integer> ranking()
	{
		List<Integer> order = new ArrayList<Integer>(status.keySet());
		order.sort((a, b) -> status.get(b)[0] != status.get(a)[0] ? status.get(b)[0] - status.get(a)[0] : status.get(b)[1] - status.get(a)[1]);
		return order;
	}

	/** A movie's size as the game's download lists (and movie_list, which VideoView checks single movies against) give it; other movies are 1 KB. */
	private static long movieSize(String name) throws IOException
	{
		File[] lists = new File("src/main/res/xml").listFiles((dir, f) -> f.startsWith("movie_pre_download_list") || f.equals("movie_list.xml"));
		Pattern entry = Pattern.compile("<name>\\s*" + Pattern.quote(name) + "\\s*</name>\\s*<size>\\s*(\\d+)\\s*</size>");
		for (File list : lists == null ? new File[0] : lists)
		{
			Matcher m = entry.matcher(new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8));
			if (m.find())
				return Long.parseLong(m.group(1));
		}
		return 1024;
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException
	{
		Map<String, String> p = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String part : ((query == null ? "" : query) + "&" + body).split("&"))
		{
			int eq = part.indexOf('=');
			if (eq > 0)
				p.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
		}
		return p;
	}

	private static void reply(HttpExchange ex, int code, byte[] body) throws IOException
	{
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
