/*
 * Stand-in for Pinterest's site, which can't be had here. It serves HTTPS on 127.0.0.1:443 for
 * the names www.pinterest.com and pin.it (a hosts file and a trust store point them here), from a
 * media folder it is given:
 *   GET https://www.pinterest.com/pin/<id>/  a page whose application/json script holds the pin's
 *       media URL: the video <id>.mp4 or else the image <id>.jpg of the folder; 404 with neither.
 *   GET https://www.pinterest.com/media/<file>  the file's bytes.
 *   GET https://pin.it/<code>  a redirect to https://www.pinterest.com/pin/<id>/sent/ for the codes
 *       that the folder's short-links.properties maps to pin ids; 404 for others.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PinterestServer implements AutoCloseable {
    /** The system property naming the PKCS12 key store (password "changeit") of the server. */
    public static final String KEYSTORE_PROPERTY = "stubs.tls.keystore";
    private static final String SITE = "https://www.pinterest.com";
    private static final Pattern PIN = Pattern.compile("/pin/([0-9]+)/");

    private final HttpsServer server;
    private final File folder;

    public PinterestServer(File folder) throws Exception {
        this.folder = folder;
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty(KEYSTORE_PROPERTY))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        if (host != null && host.startsWith("pin.it")) {
            Properties shortLinks = new Properties();
            File file = new File(folder, "short-links.properties");
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    shortLinks.load(in);
                }
            }
            String pinId = shortLinks.getProperty(path.substring(1));
            if (pinId == null) {
                PromoServer.send(exchange, 404, new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Location", SITE + "/pin/" + pinId + "/sent/");
            PromoServer.send(exchange, 301, new byte[0]);
            return;
        }
        if (path.startsWith("/media/")) {
            File media = new File(folder, path.substring("/media/".length()));
            if (media.getName().contains("/") || !media.isFile()) {
                PromoServer.send(exchange, 404, new byte[0]);
                return;
            }
            PromoServer.send(exchange, 200, Files.readAllBytes(media.toPath()));
            return;
        }
        Matcher pin = PIN.matcher(path);
        String data = null;
        if (pin.matches()) {
            String id = pin.group(1);
            if (new File(folder, id + ".mp4").isFile()) {
                data = "{\"videos\":{\"video_list\":{\"V_720P\":{\"url\":\"" + SITE + "/media/" + id + ".mp4\"}}}}";
            } else if (new File(folder, id + ".jpg").isFile()) {
                data = "{\"videos\":null,\"images\":{\"orig\":{\"url\":\"" + SITE + "/media/" + id + ".jpg\"}}}";
            }
        }
        if (data == null) {
            PromoServer.send(exchange, 404, new byte[0]);
            return;
        }
        String page = "<!DOCTYPE html><html><head><title>Pin</title>"
                + "<script type=\"application/json\">{\"resourceResponses\":[{\"response\":{\"data\":" + data
                + "}}]}</script></head><body></body></html>";
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        PromoServer.send(exchange, 200, page.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
