/*
 * Posts a map as a URL-encoded form and returns the response decoded in the same charset. Unlike
 * HttpRequest, it returns I/O failures as text starting with "err: " instead of throwing, so
 * callers must check for that prefix.
 */
package com.valletix.n_life.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 表单方式提交数据
 */
public class HttpUtils {

	/**
	 * 以 encode 编码提交 params，返回响应正文；出错时返回错误信息
	 */
	public static String submitPostData(String strUrlPath, Map<String, String> params, String encode) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append("&");
				}
				// Only values are URL-encoded and keys go in as given. An empty map sends an empty
				// body with a length of zero.
				body.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), encode));
			}
			byte[] data = body.toString().getBytes(encode);
			conn = (HttpURLConnection) new URL(strUrlPath).openConnection();
			// A 3-second connect timeout and a 10-second read timeout; if either expires, control
			// lands in the catch below.
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			return new String(bos.toByteArray(), encode);
		} catch (IOException e) {
			return "err: " + e.getMessage();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
