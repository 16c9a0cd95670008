/*
 * Blocking HTTP helpers. Both methods open a connection with 10-second connect and read timeouts
 * and hand it to read, which returns the body and disconnects in every case; failures surface as
 * IOException.
 */
package com.valletix.n_life.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 GET/POST 请求
 */
public class HttpRequest {

	/**
	 * GET url?param，返回响应正文
	 */
	public static String sendGet(String url, String param) throws IOException {
		// param is appended after "?" as given, with no encoding, so the caller must encode it.
		HttpURLConnection conn = (HttpURLConnection) new URL(url + "?" + param).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		return read(conn);
	}

	/**
	 * POST 表单参数 param（如 "a=1&b=2"），返回响应正文
	 */
	public static String sendPost(String url, String param) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// Writing and closing the body sends the request before read asks for the response.
		OutputStream out = conn.getOutputStream();
		out.write(param.getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	private static String read(HttpURLConnection conn) throws IOException {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				// readLine drops line breaks, so a multi-line body comes back joined on one line.
				sb.append(line);
			}
			return sb.toString();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		}
	}
}
