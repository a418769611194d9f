// Replacement of the app's backend (JDK only): rooms in memory, answering OKhttpHelper's three calls.
// Start: java stubs/backend/BackendServer.java PORT
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;

public class BackendServer {
	// room id -> joined users' roles, last status and model
	public final Map<String, Map<String, String>> rooms = new HashMap<>();
	public final HttpServer server;

	public BackendServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new Scanner(exchange.getRequestBody(), "UTF-8").next().split("&")) {
			String[] kv = pair.split("=", -1);
			form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
		}
		String path = exchange.getRequestURI().getPath(), roomId = form.remove("roomId");
		int status = 200;
		if (path.equals("/createAndJoinRoom")) {
			rooms.computeIfAbsent(roomId, k -> new HashMap<>()).put(form.get("userId"), form.get("role"));
		} else if (rooms.containsKey(roomId)) {
			rooms.get(roomId).putAll(form);
		} else {
			status = 404;
		}
		exchange.sendResponseHeaders(status, -1);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		new BackendServer(Integer.parseInt(args[0]));
	}
}
