package com.cyrolio.de.weltderwunder.utils;

import com.cyrolio.de.weltderwunder.net.HttpUrlConnectionFactory;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Plain HTTP GET and form POST. Any HTTP status comes back as a Response with its body; a
 * connection that fails throws an IOException.
 */
@Singleton
public class HttpUtils {
	private final HttpUrlConnectionFactory _connectionFactory;

	/**
	 * A finished request: its status, its body (also of an error status; "" when there is none)
	 * and its Last-Modified header (null when absent).
	 */
	public static class Response {
		public final int status;
		public final String body;
		public final String lastModified;

		public Response(int status, String body, String lastModified) {
			this.status = status;
			this.body = body;
			this.lastModified = lastModified;
		}
	}

	@Inject
	public HttpUtils(HttpUrlConnectionFactory connectionFactory) {
		_connectionFactory = connectionFactory;
	}

	public Response get(String url) throws IOException {
		HttpURLConnection connection = _connectionFactory.create(url);
		try {
			return read(connection);
		} finally {
			// Runs also when read throws, so the connection is released on every path.
			connection.disconnect();
		}
	}

	/**
	 * Posts the form URL-encoded.
	 */
	public Response post(String url, Map<String, String> form) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> field : form.entrySet()) {
			// An empty form posts an empty body.
			if (body.length() > 0) body.append('&');
			// URLEncoder turns a space into '+', as form encoding expects; a null key or value
			// throws NullPointerException.
			body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
		}
		// The body is built before connecting, so an encoding failure opens no connection.
		HttpURLConnection connection = _connectionFactory.create(url);
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			try {
				out.write(body.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
			return read(connection);
		} finally {
			connection.disconnect();
		}
	}

	private Response read(HttpURLConnection connection) throws IOException {
		int status = connection.getResponseCode();
		// From 400 up, getInputStream throws, so the body comes from the error stream, which may
		// be null.
		InputStream stream = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		String body = "";
		if (stream != null) {
			try {
				// Decoded as UTF-8 whatever charset the response declares.
				body = new String(ByteStreams.toByteArray(stream), "UTF-8");
			} finally {
				stream.close();
			}
		}
		// Headers are available once the response code has been fetched.
		return new Response(status, body, connection.getHeaderField("Last-Modified"));
	}
}
