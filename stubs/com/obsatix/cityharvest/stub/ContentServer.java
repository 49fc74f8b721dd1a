// Stands in for the app's content server: serves the files under stubs/content on port 80 of this machine.
package com.obsatix.cityharvest.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Every host maps to this one server (see stubs/hosts), so a request is answered by the file at
 * its path under the content root; the query string is ignored and a path ending in "/" is
 * answered by index.xml in that directory.
 */
public class ContentServer {

	private static HttpServer server;

	public static synchronized void start(final File contentRoot) throws IOException {
		// One server a JVM, though Robolectric loads this class anew in each of its sandboxes.
		if (System.getProperty("contentServer.started") != null) {
			return;
		}
		System.setProperty("contentServer.started", "true");
		// It listens where the hosts file sends the app's hosts (127.0.0.1 in stubs/hosts).
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("www.church.example"), 80), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				if (path.endsWith("/")) {
					path = path + "index.xml";
				}
				File file = new File(contentRoot, path);
				if (!file.isFile()) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				byte[] body = Files.readAllBytes(file.toPath());
				// Images go untyped: for image/png the JDK's URLConnection.getContent() gives an AWT image where
				// Android gives the stream that DownloadImageAsyncTask reads.
				exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "application/octet-stream" : "text/xml");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	/** Usage: java ContentServer [contentRoot], default stubs/content. Runs until killed. */
	public static void main(String[] args) throws Exception {
		start(new File(args.length > 0 ? args[0] : "stubs/content"));
		System.out.println("Serving on " + server.getAddress());
	}
}
