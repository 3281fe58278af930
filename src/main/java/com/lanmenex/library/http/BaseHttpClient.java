package com.lanmenex.library.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP client of the logic classes; call it off the main thread. A request answers the
 * body of a 200 reply, the status code as text ("404", "500", ...) for any other reply,
 * "ConnectTimeout" / "SocketTimeout" on a timeout and null on any other I/O failure: the values
 * BaseLogic.checkResponse sorts.
 */
public class BaseHttpClient {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;
	private static BaseHttpClient instance;

	public static synchronized BaseHttpClient getInstance() {
		if (instance == null) {
			instance = new BaseHttpClient();
		}
		return instance;
	}

	/** Posts the params as an urlencoded UTF-8 form. */
	public String postRequest(String url, Map<String, String> params) {
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
			}
		}
		return request(url, form.toString());
	}

	private static String encode(String s) {
		try {
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	public String getRequest(String url) {
		return request(url, null);
	}

	private String request(String url, String form) {
		HttpURLConnection conn = null;
		boolean connected = false;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			if (form != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			}
			conn.connect();
			connected = true;
			if (form != null) {
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				return String.valueOf(code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1; ) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (SocketTimeoutException e) {
			return connected ? "SocketTimeout" : "ConnectTimeout";
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
