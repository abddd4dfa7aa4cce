/*
 * Stand-in for the ad network's servers (not rebuilt here). Tests and the start reach it through
 * http.proxyHost/http.proxyPort, so the hosts in the code stay as written. It answers by path: the
 * points calls keep a balance (award adds, spend subtracts), a path whose last part is a key of
 * answers or names a file in stubs/test/data gets that, anything else a plain success; every request
 * is kept.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdServer {
	public final List<String> requests = new CopyOnWriteArrayList<>();
	public final Map<String, String> answers = new ConcurrentHashMap<>();
	public int balance;
	private final HttpServer server;

	private AdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** Starts a server and points the HTTP proxy setting at it. */
	public static AdServer start() throws IOException {
		AdServer adServer = new AdServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(adServer.server.getAddress().getPort()));
		return adServer;
	}

	public void stop() {
		server.stop(0);
	}

	/** The request to a path that ends with the given text, or null. */
	public String request(String pathEnd) {
		for (String request : requests) {
			if (request.split("\\?")[0].endsWith(pathEnd)) {
				return request;
			}
		}
		return null;
	}

	private synchronized void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = String.valueOf(exchange.getRequestURI().getRawQuery());
		requests.add(path + "?" + query);
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] body;
		if (path.contains("/points/") || name.equals("indexNew")) {
			int points = query.matches(".*points=\\d+.*") ? Integer.parseInt(query.replaceAll(".*points=(\\d+).*", "$1")) : 0;
			boolean ok = !name.equals("spend") || points <= balance;
			if (ok) {
				balance += name.equals("award") ? points : name.equals("spend") ? -points : 0;
			}
			body = (ok ? "{\"state\":\"success\",\"data\":{\"point\":" + balance + "}}"
					: "{\"state\":\"error\",\"data\":{}}").getBytes(StandardCharsets.UTF_8);
		} else if (answers.containsKey(name)) {
			body = answers.get(name).getBytes(StandardCharsets.UTF_8);
		} else {
			File file = new File("stubs/test/data", name);
			body = file.isFile() ? Files.readAllBytes(file.toPath())
					: "{\"state\":\"success\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
