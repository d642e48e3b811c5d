/*
 * Checks HttpClientUtils against a local HTTP server on a loopback port. The handler stores each
 * request's raw path and User-Agent in static fields. It answers every path with the same
 * GBK-encoded body, with status 404 when the path contains "missing". Each test asserts on the
 * returned result and on what the handler recorded for its own request.
 */
package com.evbebex.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HttpClientUtilsTest {

	private static final String PAGE = "网页内容";
	private static HttpServer server;
	private static String base;
	private static String lastUri;
	private static String lastAgent;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system choose a free port, and the chosen port is read back after start
		// to build base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", (HttpExchange exchange) -> {
			lastUri = exchange.getRequestURI().getRawPath();
			lastAgent = exchange.getRequestHeaders().getFirst("User-Agent");
			byte[] body = PAGE.getBytes("GBK");
			// The body is sent even with 404, so the /missing check shows that getResponseBuffer
			// returns the body whatever the status.
			exchange.sendResponseHeaders(lastUri.contains("missing") ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void responseBodyComesBackWithTheBrowserAgent() throws Exception {
		assertEquals(PAGE, HttpClientUtils.getResponseBody(base + "/page", "GBK"));
		assertTrue(lastAgent, lastAgent.startsWith("Mozilla/4.0 (compatible; MSIE 6.0"));
		assertArrayEquals(PAGE.getBytes("GBK"), HttpClientUtils.getResponseBuffer(base + "/missing"));
	}

	@Test
	public void getHtmlEncodesSpacesAndDecodesTheCharset() {
		assertEquals(PAGE, HttpClientUtils.getHtml(base + "/a page", "GBK"));
		// getRawPath keeps the escape undecoded, so this proves the space was sent as %20.
		assertEquals("/a%20page", lastUri);
	}

	@Test
	public void getHtmlGivesEmptyWhenRefused() throws Exception {
		// Binding a socket and then closing it leaves a port with nothing listening, so the
		// connection is refused and getHtml must answer with an empty string.
		ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		closed.close();
		assertEquals("", HttpClientUtils.getHtml("http://127.0.0.1:" + closed.getLocalPort() + "/", "UTF-8"));
	}

}
