// Stand-in for the app's update server (http://update-server.example/iphone, read by
// g/UpdateChecker): serves {"u": <ads on>, "v": <version>} on 127.0.0.1. Point the JVM at it
// with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port()>; any path gets the answer.
package com.na.iphone.lock.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {
	private final int version;
	private final boolean adsEnabled;
	private HttpServer server;

	public UpdateServer(int version, boolean adsEnabled) {
		this.version = version;
		this.adsEnabled = adsEnabled;
	}

	/** Listens on 127.0.0.1 at a free port. */
	public synchronized void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public synchronized int port() {
		return server.getAddress().getPort();
	}

	private void answer(HttpExchange exchange) throws IOException {
		byte[] body = ("{\"u\":" + adsEnabled + ",\"v\":" + version + "}")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
