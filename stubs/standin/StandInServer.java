package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.HomeProductsAsAds.NativeLoader;

/**
 * Stand-in for the app's config and "more apps" server, which is not part of this tree. It runs on
 * 127.0.0.1 at the port that stubs/nativeloader.properties names and serves the data files in a
 * folder (stubs/server by default):
 * POST /config -> config.json; POST /moreapps -> moreapps-&lt;type&gt;.json by the body's "type";
 * POST /newapps/* -> newapps.json; POST /trending/* -> trending.json; GET /img/* and /policy.html.
 * A missing file answers 404. Each request's body is kept by path in {@link #bodies}.
 */
public class StandInServer {
    public final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final File dataDir;

    public StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(NativeLoader.get("server.port"))), 0);
        server.createContext("/", this::handle);
    }

    public static StandInServer start() throws IOException {
        return start(new File("stubs/server"));
    }

    public static StandInServer start(File dataDir) throws IOException {
        StandInServer s = new StandInServer(dataDir);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        bodies.put(path, body);
        String name;
        if (path.equals("/config")) {
            name = "config.json";
        } else if (path.equals("/moreapps")) {
            name = "moreapps-" + body.replaceAll("(?s).*\"type\"\\s*:\\s*\"([^\"]*)\".*|.*", "$1") + ".json";
        } else if (path.startsWith("/newapps/")) {
            name = "newapps.json";
        } else if (path.startsWith("/trending/")) {
            name = "trending.json";
        } else {
            name = path.substring(1);
        }
        File file = new File(dataDir, name);
        boolean found = file.isFile() && !name.contains("..");
        byte[] reply = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes(StandardCharsets.UTF_8);
        String type = !found ? "text/plain" : name.endsWith(".json") ? "application/json" : name.endsWith(".html") ? "text/html" : "image/png";
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(found ? 200 : 404, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
