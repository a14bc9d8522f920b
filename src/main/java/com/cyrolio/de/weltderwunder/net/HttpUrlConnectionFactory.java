/*
 * Opens an unconnected connection for each URL string, for HttpUtils to configure, use and
 * disconnect; a non-HTTP protocol makes the cast throw.
 */
package com.cyrolio.de.weltderwunder.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Opens the app's HTTP connections.
 */
@Singleton
public class HttpUrlConnectionFactory {
	@Inject
	public HttpUrlConnectionFactory() {
	}

	public HttpURLConnection create(String url) throws IOException {
		return (HttpURLConnection) new URL(url).openConnection();
	}
}
