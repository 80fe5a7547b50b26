/*
 * Binds to a free port chosen by the system and serves each request from the bodies map, looked up
 * by path alone, so a URL with a query string gets the same body. Every requested path is logged
 * in arrival order, which lets tests count downloads. Tests fill bodies before they trigger
 * requests and call stop in teardown.
 */
package ad;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** An HTTP server on 127.0.0.1 that serves the bodies a test puts under paths, and 404 otherwise. */
public class LocalServer {
    public final HttpServer server;
    public final Map<String, byte[]> bodies = new HashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public LocalServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            byte[] body = bodies.get(exchange.getRequestURI().getPath());
            // A length of -1 sends the 404 with no body at all; a found body is sent with its
            // exact byte count.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }
}
