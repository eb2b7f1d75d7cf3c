package bookserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the book server, which is not part of this project (JDK HttpServer, loopback only).
 * GET /login answers "userId=N&sessionId=S" with a new user id and session id; any other
 * /method answers the query parameters that it received, as received.
 * Start: java stubs/bookserver/BookServer.java [port]  (default 18090, where book_server_url points)
 */
public class BookServer {
	public static HttpServer start(int port) throws IOException {
		AtomicInteger users = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String reply = "/login".equals(exchange.getRequestURI().getPath())
					? "userId=" + users.incrementAndGet() + "&sessionId=" + UUID.randomUUID()
					: query == null ? "" : query;
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(reply.getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
		start(port);
		System.out.println("book server stand-in on localhost:" + port);
	}
}
