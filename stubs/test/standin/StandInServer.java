package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the stand-in servers in stubs/, for web services that can't be reached here: an HTTP
 * server on 127.0.0.1 that answers GET requests on one path with JSON worked out from a data file
 * in stubs/.
 */
public abstract class StandInServer {

    private final HttpServer server;
    private final String path;
    private final AtomicInteger requests = new AtomicInteger();

    protected StandInServer(String path) throws IOException {
        this.path = path;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Any request method is answered alike, and every answer is labelled application/json,
        // even the sign-in page body that Device.serving sends.
        server.createContext(path, exchange -> {
            requests.incrementAndGet();
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
            StringBuilder body = new StringBuilder();
            int status;
            try {
                status = answer(query, body);
            } catch (Exception e) {
                throw new IOException(e);
            }
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** Writes the answer to the query into body and gives its HTTP status. */
    protected abstract int answer(Map<String, String> query, StringBuilder body) throws Exception;

    /** The service's address on this machine, ending with '?' as the app's base URLs do. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path + "?";
    }

    /** How many requests have come in, the one being answered included. */
    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    /** The rows of a tab-separated data file in stubs/, less its header line. */
    static List<String[]> rows(String file) {
        try {
            List<String[]> rows = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get("stubs", file))) {
                rows.add(line.split("\t", -1));
            }
            return rows.subList(1, rows.size());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(a));
    }
}
