// Stand-in for the app's server at app-versions.example: a small HTTP server on a free loopback
// port. /applications/action.php answers do=getApplications_version&app_id=X from
// version/X.json and do=getViewers&user_id=X from viewers/X.json under its data folder, 404 for
// an unknown X; /photos/ serves the photo files that those name. start() points the JVM's HTTP
// proxy at it, so the app keeps its own URLs and no run reaches the named host.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class AppServer {

    /** The data kept in stubs/, relative to the project folder. */
    public static final Path DATA = Paths.get("stubs", "server", "data");

    private final Path data;
    private HttpServer server;

    public AppServer(Path data) {
        this.data = data;
    }

    /** Starts the server and makes it the JVM's HTTP proxy; returns its port. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/applications/action.php", this::action);
        server.createContext("/photos/", exchange ->
                send(exchange, file("photos", Paths.get(exchange.getRequestURI().getPath()).getFileName().toString())));
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public void stop() {
        server.stop(0);
    }

    private void action(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        String action = query.getOrDefault("do", "");
        Path file = null;
        if (action.equals("getApplications_version")) {
            file = file("version", query.get("app_id") + ".json");
        } else if (action.equals("getViewers")) {
            file = file("viewers", query.get("user_id") + ".json");
        }
        send(exchange, file);
    }

    /** The data file of that name in the folder, or null for a name that is not a plain file name. */
    private Path file(String folder, String name) {
        return name.matches("[\\w.-]+") && !name.startsWith(".") ? data.resolve(folder).resolve(name) : null;
    }

    private void send(HttpExchange exchange, Path file) throws IOException {
        exchange.getRequestBody().readAllBytes();
        if (file == null || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type",
                    file.toString().endsWith(".png") ? "image/png" : "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
