/* Stand-in for the Scoreoid score service, which cannot be had here: a small in-memory server for runs and tests. */
package scoreservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers POST /createScore (stores game_id, username, score) and POST /getScores (the stored
 * scores of a game_id, highest first, at most limit) in Scoreoid's XML. Form parameters come in
 * the request body, URL-encoded in UTF-8.
 */
public class ScoreServer {

	private static class Entry {
		final String gameId;
		final String username;
		final String scoreText;
		final double score;

		Entry(String pGameId, String pUsername, String pScoreText, double pScore) {
			gameId = pGameId;
			username = pUsername;
			scoreText = pScoreText;
			score = pScore;
		}
	}

	private final HttpServer mServer;
	/**
	 * Scores are kept in this list only while the process runs and are lost on stop, unlike
	 * Scoreoid, which keeps them on its servers.
	 */
	private final List<Entry> mEntries = new ArrayList<Entry>();

	private ScoreServer(HttpServer pServer) {
		mServer = pServer;
		mServer.createContext("/createScore", this::createScore);
		mServer.createContext("/getScores", this::getScores);
	}

	/** Starts a server on 127.0.0.1 at a free port. */
	public static ScoreServer start() throws IOException {
		ScoreServer server = new ScoreServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
		server.mServer.start();
		return server;
	}

	/** The base address to give the client, e.g. "http://127.0.0.1:PORT/". */
	public String url() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
	}

	public void stop() {
		mServer.stop(0);
	}

	private void createScore(HttpExchange pExchange) throws IOException {
		Map<String, String> params = readForm(pExchange);
		String gameId = params.get("game_id");
		String username = params.get("username");
		String scoreText = params.get("score");
		// Only the presence of api_key is checked here, so any value passes, unlike Scoreoid,
		// which checks the key against the account it was issued to.
		if (params.get("api_key") == null || gameId == null)
		{
			answer(pExchange, "<error>The API key or game ID is missing</error>");
			return;
		}
		if (username == null || scoreText == null)
		{
			answer(pExchange, "<error>The username or score is missing</error>");
			return;
		}
		double score;
		try
		{
			score = Double.parseDouble(scoreText);
		}
		catch (NumberFormatException e)
		{
			answer(pExchange, "<error>The score is not a number</error>");
			return;
		}
		synchronized (mEntries)
		{
			mEntries.add(new Entry(gameId, username, scoreText, score));
		}
		answer(pExchange, "<success>The score has been saved</success>");
	}

	private void getScores(HttpExchange pExchange) throws IOException {
		Map<String, String> params = readForm(pExchange);
		String gameId = params.get("game_id");
		if (params.get("api_key") == null || gameId == null)
		{
			answer(pExchange, "<error>The API key or game ID is missing</error>");
			return;
		}
		int limit = Integer.MAX_VALUE;
		if (params.get("limit") != null)
		{
			try
			{
				limit = Integer.parseInt(params.get("limit"));
			}
			catch (NumberFormatException e)
			{
				answer(pExchange, "<error>The limit is not a number</error>");
				return;
			}
		}
		List<Entry> found = new ArrayList<Entry>();
		synchronized (mEntries)
		{
			for (Entry entry : mEntries)
			{
				if (entry.gameId.equals(gameId))
					found.add(entry);
			}
		}
		// A stable sort: equal scores keep the order they were sent in.
		found.sort(Comparator.comparingDouble((Entry entry) -> entry.score).reversed());

		StringBuilder xml = new StringBuilder("<scores>");
		for (int i = 0; i < found.size() && i < limit; i++)
		{
			Entry entry = found.get(i);
			xml.append("<player username=\"").append(escape(entry.username)).append("\">")
				.append("<score score=\"").append(escape(entry.scoreText)).append("\"/>")
				.append("</player>");
		}
		xml.append("</scores>");
		answer(pExchange, xml.toString());
	}

	private static Map<String, String> readForm(HttpExchange pExchange) throws IOException {
		InputStream in = pExchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1)
		{
			body.write(buffer, 0, count);
		}
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&"))
		{
			if (pair.isEmpty())
				continue;
			int equals = pair.indexOf('=');
			String name = equals < 0 ? pair : pair.substring(0, equals);
			String value = equals < 0 ? "" : pair.substring(equals + 1);
			params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return params;
	}

	private static void answer(HttpExchange pExchange, String pXml) throws IOException {
		byte[] bytes = pXml.getBytes("UTF-8");
		pExchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		pExchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = pExchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String escape(String pText) {
		return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
