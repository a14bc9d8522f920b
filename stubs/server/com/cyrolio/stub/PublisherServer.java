// Stand-in for the publisher's servers (catalog, sign-in and entitlements, folio archives,
// covers); not part of the app.
package com.cyrolio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the publisher's servers; not part of the app. Serves, on 127.0.0.1:18080 (the app's
 * Server/Url setting), from the data files in stubs/data (relative to the working directory):
 * GET /catalog (catalog.json, its relative URLs made absolute from the Host header),
 * POST /signin and /distribution/signin (users.properties; a fresh token per sign-in),
 * GET /entitlements?token=T, GET /folios/{id}.zip (zipped on request from folios/{id}/) and
 * GET /covers/{id}.png. Tests start it in-process with startOnce(); main runs it alone.
 */
public class PublisherServer {
	public static final int PORT = 18080;
	public static final Path DATA = Paths.get("stubs", "data");

	/**
	 * Robolectric may load this class once per sandbox while the port is one per JVM, so the
	 * running server and the catalog it serves are kept JVM-wide in the system properties.
	 */
	private static final String SERVER_KEY = PublisherServer.class.getName() + ".server";
	private static final String CATALOG_KEY = PublisherServer.class.getName() + ".catalog";
	private static final PublisherServer INSTANCE = new PublisherServer();

	private final Map<String, String> _tokens = Collections.synchronizedMap(new HashMap<String, String>());

	private PublisherServer() {
	}

	/**
	 * Starts the server unless it already runs.
	 */
	public static synchronized PublisherServer startOnce() {
		if (System.getProperties().get(SERVER_KEY) == null) {
			try {
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
				server.createContext("/catalog", INSTANCE::catalog);
				server.createContext("/signin", INSTANCE::signIn);
				server.createContext("/distribution/signin", INSTANCE::signIn);
				server.createContext("/entitlements", INSTANCE::entitlements);
				server.createContext("/folios/", INSTANCE::folio);
				server.createContext("/covers/", INSTANCE::cover);
				server.start();
				System.getProperties().put(SERVER_KEY, server);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return INSTANCE;
	}

	public static synchronized void stop() {
		HttpServer server = (HttpServer) System.getProperties().remove(SERVER_KEY);
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * Serves the given file as the catalog from now on.
	 */
	public static void setCatalog(Path catalog) {
		System.setProperty(CATALOG_KEY, catalog.toString());
	}

	/**
	 * Serves stubs/data/catalog.json again.
	 */
	public static void resetData() {
		System.clearProperty(CATALOG_KEY);
	}

	public static void main(String[] args) {
		startOnce();
		System.out.println("Stand-in publisher server on http://127.0.0.1:" + PORT);
	}

	private void catalog(HttpExchange exchange) throws IOException {
		Path catalog = Paths.get(System.getProperty(CATALOG_KEY, DATA.resolve("catalog.json").toString()));
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		String json = new String(Files.readAllBytes(catalog), UTF_8)
				.replaceAll("\"(coverUrl|archiveUrl)\"(\\s*):(\\s*)\"/", "\"$1\"$2:$3\"" + Matcher.quoteReplacement(base) + "/");
		exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME
				.format(Files.getLastModifiedTime(catalog).toInstant().atOffset(ZoneOffset.UTC)));
		send(exchange, 200, "application/json", json);
	}

	private void signIn(HttpExchange exchange) throws IOException {
		Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
		String username = form.get("username");
		String password = users().getProperty(username + ".password");
		if (password == null || !password.equals(form.get("password"))) {
			send(exchange, 401, "application/xml", "<result><error>INVALID_CREDENTIALS</error></result>");
			return;
		}
		String token = UUID.randomUUID().toString();
		_tokens.put(token, username);
		send(exchange, 200, "application/xml", "<result><token>" + token + "</token></result>");
	}

	private void entitlements(HttpExchange exchange) throws IOException {
		String username = _tokens.get(parse(exchange.getRequestURI().getRawQuery()).get("token"));
		if (username == null) {
			send(exchange, 401, "application/xml", "<result><error>INVALID_TOKEN</error></result>");
			return;
		}
		StringBuilder xml = new StringBuilder("<entitlements>");
		for (String entry : users().getProperty(username + ".entitlements", "").split(";")) {
			String[] fields = entry.split(",");
			if (fields.length == 4) {
				xml.append("<entitlement productId=\"").append(fields[0]).append("\" type=\"").append(fields[1])
						.append("\" subscriberId=\"").append(fields[2]).append("\" subscriberType=\"").append(fields[3]).append("\"/>");
			}
		}
		send(exchange, 200, "application/xml", xml.append("</entitlements>").toString());
	}

	private void folio(HttpExchange exchange) throws IOException {
		String name = lastSegment(exchange);
		Path folder = DATA.resolve("folios").resolve(name.replaceFirst("\\.zip$", ""));
		if (!name.endsWith(".zip") || !Files.isDirectory(folder)) {
			send(exchange, 404, "text/plain", "No such folio");
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(folder)) {
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
				zip.putNextEntry(new ZipEntry(folder.relativize(file).toString().replace('\\', '/')));
				Files.copy(file, zip);
				zip.closeEntry();
			}
		}
		send(exchange, 200, "application/zip", bytes.toByteArray());
	}

	private void cover(HttpExchange exchange) throws IOException {
		Path file = DATA.resolve("covers").resolve(lastSegment(exchange));
		if (!Files.isRegularFile(file)) {
			send(exchange, 404, "text/plain", "No such cover");
			return;
		}
		send(exchange, 200, "image/png", Files.readAllBytes(file));
	}

	private static Properties users() throws IOException {
		Properties users = new Properties();
		try (InputStream stream = Files.newInputStream(DATA.resolve("users.properties"))) {
			users.load(stream);
		}
		return users;
	}

	private static String lastSegment(HttpExchange exchange) {
		String path = exchange.getRequestURI().getPath();
		return path.substring(path.lastIndexOf('/') + 1);
	}

	private static Map<String, String> parse(String encoded) {
		Map<String, String> values = new HashMap<String, String>();
		if (encoded != null) {
			for (String pair : encoded.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					values.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
				}
			}
		}
		return values;
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		send(exchange, status, type + "; charset=utf-8", body.getBytes(UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
