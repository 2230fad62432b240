/*
 * Stand-in for the game's server, which cannot be reached from here. It is not the real server:
 * it answers the game's four pages from the small data files beside it, on this machine only.
 * The JVM's hosts file (stubs/server/hosts) points the game's host names at 127.0.0.1, and
 * stubs/server/trust.p12 lets the https host's self-signed certificate through.
 *
 *   webservice.php    the app list in data/apps.json
 *   appview.php       the gift and version entries in data/appview.json
 *   testingscore.php  keeps the best score for each gamename: a higher score becomes the best and
 *                     is answered "got=<score>", otherwise the answer is "best=<best>"
 *   /images/<file>    the images that the data files name, from data/
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {
	static final Path DATA = Paths.get("stubs", "server", "data");
	static final char[] PASSWORD = "stubpass".toCharArray();
	static boolean started = false;

	/** Best score for each gamename. */
	public static final Map<String, Integer> best = new HashMap<>();
	/** What appview.php and webservice.php answer; a test may replace them. */
	public static String appview, apps;
	/** While false, every request is dropped without an answer. */
	public static boolean answering = true;

	/** Starts the server once, on ports 80 and 443, and resets what it serves. */
	public static synchronized void start() throws Exception {
		best.clear();
		answering = true;
		appview = read("appview.json");
		apps = read("apps.json");
		if (started) {
			return;
		}
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			for (HttpServer server : new HttpServer[] { http, https }) {
				server.createContext("/", GameServer::handle);
				server.start();
			}
		} catch (BindException alreadyRunning) {
			// Another test class in this JVM started it.
		}
		started = true;
	}

	static SSLContext sslContext() throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream("stubs/server/server.p12")) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(keys, PASSWORD);
		// The JDK's own provider, as the Android host may have put another first.
		SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	static String read(String file) throws IOException {
		return new String(Files.readAllBytes(DATA.resolve(file)), StandardCharsets.UTF_8);
	}

	static void handle(HttpExchange exchange) throws IOException {
		if (!answering) {
			exchange.close();
			return;
		}
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		if (path.endsWith("/webservice.php")) {
			body = apps.getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith("/appview.php")) {
			body = appview.getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith("/testingscore.php")) {
			body = score(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
					.getBytes(StandardCharsets.UTF_8);
		} else if (path.startsWith("/images/") && Files.isRegularFile(DATA.resolve(path.substring(8)))) {
			body = Files.readAllBytes(DATA.resolve(path.substring(8)));
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static synchronized String score(String form) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		String game = fields.getOrDefault("gamename", "");
		int score = Integer.parseInt(fields.getOrDefault("score", "0").trim());
		Integer old = best.get(game);
		if (old == null || score > old) {
			best.put(game, score);
			return "got=" + score;
		}
		return "best=" + old;
	}
}
