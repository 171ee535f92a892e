/*
 * Runs one local HttpServer that plays both origin server and proxy, then checks what reaches it
 * through URLConnectionProxy with no proxy and with an authenticating one.
 */
package fenvaria.standard.utilities.net;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class URLConnectionProxyTest {

	private HttpServer server;

	@Before
	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A request sent to a proxy carries an absolute URI and a direct one only a path; the
		// handler tells them apart that way and echoes method, URI and the Proxy-Authorization
		// header.
		server.createContext("/", exchange -> {
			String auth = exchange.getRequestHeaders().getFirst("Proxy-Authorization");
			if (exchange.getRequestURI().isAbsolute() && auth == null) {
				// Acts as the proxy: asks for a login first.
				exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"test\"");
				// A length of -1 sends the 407 with no body.
				exchange.sendResponseHeaders(407, -1);
			} else {
				reply(exchange, exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + auth);
			}
			exchange.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
	}

	private static String read(URLConnectionProxy connection) throws IOException {
		try (InputStream in = connection.getURLConnection().getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void connectsDirectlyOrThroughAnAuthenticatingProxy() throws IOException {
		int port = server.getAddress().getPort();
		// With a null Proxy the connection goes straight to the server, which sees only the path
		// and no credentials.
		assertEquals("GET /page null",
				read(new URLConnectionProxy(new URL("http://127.0.0.1:" + port + "/page"), null)));

		// 0.0.0.0 is no loopback address, so the request goes to the proxy, which answers it itself.
		Proxy proxy = new Proxy("127.0.0.1", port, true, "user", "secret");
		String basic = Base64.getEncoder().encodeToString("user:secret".getBytes(StandardCharsets.UTF_8));
		// The proxy first answers 407, and the connection repeats the request with Basic
		// credentials, the base64 of user:secret.
		assertEquals("GET http://0.0.0.0:9/page Basic " + basic,
				read(new URLConnectionProxy(new URL("http://0.0.0.0:9/page"), proxy)));
		// A host that only the proxy can resolve (the tests' JVM resolves no names).
		assertEquals("GET http://updates.invalid/page Basic " + basic,
				read(new URLConnectionProxy(new URL("http://updates.invalid/page"), proxy)));
	}
}
