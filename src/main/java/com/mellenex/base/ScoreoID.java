package com.mellenex.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client for the Scoreoid web API: form parameters are POSTed to the base address plus the
 * method name, and the answer's text is returned. The base address is read at each call from
 * the system property "scoreoid.url" and defaults to the service's own address.
 */
public class ScoreoID {

	private static final String DEFAULT_URL = "https://api.scoreoid.com/v1/";
	/**
	 * Connecting and each read have their own limit, so one call can take longer than 5 seconds in
	 * all.
	 */
	private static final int TIMEOUT_MS = 5000;

	/**
	 * True only when an active network reports itself connected; it says nothing about whether the
	 * service answers.
	 */
	@SuppressWarnings("deprecation")
	public boolean isHaveInternet(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/** The five best scores of the game, highest first, as the service's XML; "" on failure. */
	public String getScores(String apiKey, String gameId) {
		return post("getScores", new String[] {
				"api_key", apiKey,
				"game_id", gameId,
				"response", "xml",
				"order_by", "score",
				"order", "desc",
				"limit", "5" });
	}

	/** Sends one score; returns the service's answer, "" on failure. */
	public String setGameData(String apiKey, String gameId, String username, float score) {
		// A whole score is sent without a fraction ("123", not "123.0").
		String scoreText = (score == (long) score) ? String.valueOf((long) score) : String.valueOf(score);
		return post("createScore", new String[] {
				"api_key", apiKey,
				"game_id", gameId,
				"response", "xml",
				"username", username,
				"score", scoreText });
	}

	/** pParams holds name, value, name, value... */
	private String post(String method, String[] pParams) {
		HttpURLConnection connection = null;
		try
		{
			StringBuilder form = new StringBuilder();
			// pParams must have an even length. An odd one throws ArrayIndexOutOfBoundsException,
			// which the IOException catch does not take.
			for (int i = 0; i < pParams.length; i += 2)
			{
				if (i > 0)
					form.append('&');
				form.append(URLEncoder.encode(pParams[i], "UTF-8")).append('=').append(URLEncoder.encode(pParams[i + 1], "UTF-8"));
			}
			byte[] body = form.toString().getBytes("UTF-8");

			// The base must end in a slash, since the method name is appended as it is.
			String base = System.getProperty("scoreoid.url", DEFAULT_URL);
			connection = (HttpURLConnection) new URL(base + method).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// With a fixed length the body goes out with a Content-Length header, so it must equal
			// the bytes written.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();

			// An HTTP error status makes getInputStream() throw IOException, so such answers also
			// come back as "".
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1)
			{
				answer.write(buffer, 0, count);
			}
			in.close();
			// The answer is decoded as UTF-8 whatever charset the server names.
			return answer.toString("UTF-8");
		}
		catch (IOException e)
		{
			// Callers cannot tell a failure from an empty answer.
			return "";
		}
		finally
		{
			if (connection != null)
				connection.disconnect();
		}
	}
}
