/*
 * Wraps an HTTP game-score service: each public call builds a GET URL from serverURL, a Method
 * name and query parameters, fetches it through doSend, and reads the JSON reply. The server
 * address, account and game id are static fields that the constructor copies from a NetInfo, so
 * every instance shares them. Most calls follow one reply rule: a "Description" key carries the
 * result, a Result of 0 is logged or thrown, and any other Result raises OttNetException.
 * getCurrTime uses a separate "/GetTime" path with no query.
 */
package com.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetHander {

	/**
	 * Static, so constructing any NetHander replaces these values for every other instance too.
	 */
	public static String serverURL = "";
	public static String account = "";
	public static String gameId = "";
	/**
	 * Query parameter names, sent as written, so their case must match what the server expects.
	 */
	private String UserId = "userId";
	private String GameID = "GameID";
	private String Score = "Score";
	private String Type = "Type";
	private String GameData = "GameData";
	private String Number = "Number";

	public NetHander(NetInfo neti) {
		this.serverURL = neti.getServerURL();
		this.account = neti.getAccount();
		this.gameId = neti.getGameID();
	}

	/**
	 * Builds serverURL?Method=saveScore&userId=…&GameID=…&Score=…; a score of 120 ends the URL
	 * with "&Score=120". It returns true only when Description ends with "sucess".
	 */
	public boolean saveScore(int score) throws JSONException, OttNetException {
		boolean isSucess = false;
		String URL = serverURL + "?";
		URL = addMethod(URL, "saveScore");
		URL = put(URL, UserId, account, false);
		URL = put(URL, GameID, gameId, false);
		URL = put(URL, Score, String.valueOf(score), false);
		String str = doSend(URL);
		JSONObject jo = new JSONObject(str);
		// If the reply has neither Description nor Result, getInt throws JSONException.
		if (jo.has("Description")) {
			isSucess = jo.getString("Description").endsWith("sucess");
		} else if (jo.getInt("Result") == 0)
			Log.e("NetHand", "数据为空");
		else
			throw new OttNetException("each http Exception");
		return isSucess;
	}

	/**
	 * Appends "Method=v" with no separator, so the URL must already end with "?", as every caller
	 * makes sure; put then adds each later parameter after "&".
	 */
	private String addMethod(String uRL, String v) {
		StringBuffer sb = new StringBuffer();
		sb.append(uRL).append("Method").append("=").append(v);
		return sb.toString();
	}

	public int getMyScore() throws JSONException, OttNetException {
		int ret = 0;
		String URL = serverURL + "?";
		URL = addMethod(URL, "getMyScore");
		URL = put(URL, UserId, account, false);
		URL = put(URL, GameID, "" + gameId, false);
		String str = doSend(URL);
		JSONObject jo = new JSONObject(str);
		if (jo.has("Description")) {
			// Description must be a plain decimal integer here, or parseInt throws
			// NumberFormatException. A logged Result of 0 returns 0.
			ret = Integer.parseInt(jo.getString("Description"));
		} else if (jo.getInt("Result") == 0)
			Log.e("NetHand", "数据为空");
		else
			throw new OttNetException("each http Exception");
		return ret;
	}

	public int getMyRank() throws JSONException, OttNetException {
		int ret = 0;
		String URL = serverURL + "?";
		URL = addMethod(URL, "getMyRank");
		URL = put(URL, UserId, account, false);
		URL = put(URL, GameID, "" + gameId, false);
		String str = doSend(URL);
		JSONObject jo = new JSONObject(str);
		if (jo.has("Description")) {
			ret = Integer.parseInt(jo.getString("Description"));
		} else if (jo.getInt("Result") == 0)
			Log.e("NetHand", "数据为空");
		else
			throw new OttNetException("each http Exception");
		return ret;
	}

	/**
	 * Sends no userId, only GameID and Number. It returns null when the Description array is empty
	 * or Result is 0, and otherwise returns one row per entry as {Rank, NickName, Socre}.
	 */
	public String[][] getScoreList(int getNum) throws JSONException,
			OttNetException {
		String[][] ret = null;
		String URL = serverURL + "?";
		URL = addMethod(URL, "getScoreList");
		URL = put(URL, GameID, "" + gameId, false);
		URL = put(URL, Number, "" + getNum, false);
		String str = doSend(URL);
		JSONObject jo = new JSONObject(str);
		if (jo.has("Description")) {
			String jo1 = jo.getString("Description");
			JSONArray ja = new JSONArray(jo1);
			if (ja.length() > 0) {
				ret = new String[ja.length()][3];
				for (int i = 0; i < ja.length(); i++) {
					// Each array element is read as text and parsed again as its own JSON object.
					String temp = ja.getString(i);
					JSONObject jo2 = new JSONObject(temp);
					ret[i][0] = jo2.getString("Rank");
					ret[i][1] = jo2.getString("NickName");
					ret[i][2] = jo2.getString("Socre");
				}
			}
		} else if (jo.getInt("Result") == 0)
			Log.e("NetHand", "数据为空");
		else
			throw new OttNetException("each http Exception");
		return ret;
	}

	/**
	 * Unlike the other calls, Result 0 throws here instead of logging. Success needs Description
	 * to equal "sucess" exactly.
	 */
	public boolean saveGameData(String data, int type) throws JSONException,
			OttNetException {
		String URL = serverURL + "?";
		URL = addMethod(URL, "saveGameData");
		URL = put(URL, UserId, account, false);
		URL = put(URL, GameData, data, false);
		URL = put(URL, GameID, gameId, false);
		URL = put(URL, Type, "" + type, false);
		String str = doSend(URL);
		JSONObject jo = new JSONObject(str);
		if (jo.has("Description")) {
			return jo.getString("Description").equals("sucess");
		} else if (jo.getInt("Result") == 0)
			throw new OttNetException("不存在！");
		else
			throw new OttNetException("each http Exception");
	}

	public String getGameData(int type) throws JSONException, OttNetException {
		String ret = "";
		String URL = serverURL + "?";
		URL = addMethod(URL, "getGameData");
		URL = put(URL, UserId, account, false);
		URL = put(URL, GameID, gameId, false);
		URL = put(URL, Type, "" + type, false);
		String str = doSend(URL);
		JSONObject jo = new JSONObject(str);
		if (jo.has("Description")) {
			ret = jo.getString("Description");
		} else if (jo.getInt("Result") == 0)
			Log.e("NetHand", "数据为空");
		else
			throw new OttNetException("each http Exception");
		return ret;
	}

	/**
	 * Appends "/GetTime" to serverURL and sends no Method or query. The reply must contain
	 * "currentTime", which is returned as text.
	 */
	public String getCurrTime() throws JSONException, OttNetException {
		String URL = serverURL + "/GetTime";
		String str = doSend(URL);
		JSONObject jo = new JSONObject(str);
		if (!jo.has("currentTime"))
			throw new OttNetException("each http Exception");
		return jo.getString("currentTime");
	}

	/**
	 * Appends "&k=v" with v URL-encoded as UTF-8.
	 */
	private String put(String uRL, String k, String v, boolean isEncode) {
		StringBuffer sb = new StringBuffer();
		try {
			sb.append(uRL).append("&").append(k).append("=").append(URLEncoder.encode(v, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	private String doSend(String URL) {
		return doSend_(URL);
	}

	/**
	 * Reads the whole body with a plain GET and joins the lines with no newlines. Any exception is
	 * printed and swallowed, and the text read so far, possibly "", is returned, so the caller's
	 * JSONObject parse then throws JSONException.
	 */
	protected String doSend_(String path) {
		String info = "";
		Log.e("path", path);
		try {
			URL myURL = new URL(path);
			HttpURLConnection urlConn = (HttpURLConnection) myURL
					.openConnection();
			InputStreamReader in = new InputStreamReader(
					urlConn.getInputStream());

			BufferedReader bufferedReader = new BufferedReader(in);
			String strLine = null;
			while ((strLine = bufferedReader.readLine()) != null) {
				info += strLine;
			}
			in.close();
			urlConn.disconnect();
			Log.e("URL", info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;

	}
}
