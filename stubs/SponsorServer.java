// Stand-in for the sponsor API, an ad service that can't be had here: a plain local server, not
// the real one. Start it with `java stubs/SponsorServer.java` from the project's folder (port 80
// on 127.0.0.1, as the app's addresses name no port); stubs/hosts points the app's host at it.
// It answers the sponsor request with the sponsor in stubs/sponsor.properties, read anew each
// time, and serves stubs/ad_image.png as the ad image.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class SponsorServer {

    static final String API = "/wp-content/plugins/app-sponsors/api.php";
    static final String IMAGE = "/wp-content/plugins/app-sponsors/ad_image.png";
    static final Path STUBS = Path.of("stubs");

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext(API, SponsorServer::sponsor);
        server.createContext(IMAGE, exchange ->
                send(exchange, "image/png", Files.readAllBytes(STUBS.resolve("ad_image.png"))));
        server.start();
        System.out.println("Sponsor stand-in listening on http://127.0.0.1:80" + API);
    }

    static void sponsor(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        System.out.println("sponsor request: " + (query == null ? "no w and h" : query.replace('&', ' ')));

        Properties sponsor = new Properties();
        try (Reader reader = Files.newBufferedReader(STUBS.resolve("sponsor.properties"))) {
            sponsor.load(reader);
        }
        String image = "http://" + exchange.getRequestHeaders().getFirst("Host") + IMAGE;
        String json = "{" + field("name", sponsor.getProperty("name", "")) + ","
                + field("website", sponsor.getProperty("website", "")) + ","
                + field("ad_image", image) + ","
                + field("background_color", sponsor.getProperty("background_color", "")) + "}";
        send(exchange, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    static String field(String key, String value) {
        return "\"" + key + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
