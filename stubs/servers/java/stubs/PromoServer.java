/*
 * Stand-in for the promotion server of the splash and promotion SDK, which can't be had here.
 * It serves, on 127.0.0.1, GET /<endpoint> with the file <endpoint>.json of the folder it is
 * given (404 when there is none), and takes the startup reports (POST /startup).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PromoServer implements AutoCloseable {
    private final HttpServer server;
    private final File folder;
    private final List<String> startupReports = Collections.synchronizedList(new ArrayList<String>());

    /** Serves folder on the given port of 127.0.0.1; port 0 takes a free one. */
    public PromoServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give the app as its "promo.server" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The bodies of the startup reports taken so far. */
    public List<String> startupReports() {
        return new ArrayList<>(startupReports);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        if (name.equals("startup") && exchange.getRequestMethod().equals("POST")) {
            startupReports.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            send(exchange, 200, new byte[0]);
            return;
        }
        File reply = new File(folder, name + ".json");
        if (name.isEmpty() || name.contains("/") || !reply.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, 200, Files.readAllBytes(reply.toPath()));
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
