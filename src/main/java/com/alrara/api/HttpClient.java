/*
 * Singleton that performs one blocking form POST per call. It URL-encodes the parameters into a
 * UTF-8 body, sends it with a fixed Content-Length, checks the status code and reads the whole
 * reply into a String. The calling thread waits until the full body has arrived.
 */
package com.alrara.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends the API requests: one form POST (application/x-www-form-urlencoded, UTF-8) per call.
 */
public class HttpClient {
	private static final String CHARSET = "UTF-8";
	private static final HttpClient instance = new HttpClient();

	private HttpClient() {
	}

	public static HttpClient getInstance() {
		return instance;
	}

	/**
	 * Posts every entry of params as a form field and returns the response body. A status outside
	 * 200-299 throws an IOException.
	 */
	public String execHttpPost(String url, Map<String, String> params) throws Exception {
		// Pairs are joined as key=value with '&' between them, in the map's iteration order; e.g.
		// user "a b" and pw "1&2" give "user=a+b&pw=1%262". An empty map gives an empty body.
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
					.append(URLEncoder.encode(entry.getValue(), CHARSET));
		}
		byte[] data = body.toString().getBytes(CHARSET);

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			// Uses the byte count of the encoded body, not its character count, so non-ASCII text
			// still matches the declared length.
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(data);
			} finally {
				out.close();
			}
			int code = conn.getResponseCode();
			// A non-2xx status throws here, before the response stream is opened.
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				int n;
				while ((n = in.read(chunk)) != -1) {
					buffer.write(chunk, 0, n);
				}
				return new String(buffer.toByteArray(), CHARSET);
			} finally {
				in.close();
			}
		} finally {
			// Runs both after a successful read and after any exception above.
			conn.disconnect();
		}
	}
}
