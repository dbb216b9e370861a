/*
 * Stand-in for the wallpaper server. GET /best answers the entry of FOLDER/walls.txt (lines
 * "id,likes,vote") with the most likes; GET /thumb/ID.jpg answers FOLDER/ID.jpg, or 404.
 * Start: java stubs/WallServer.java FOLDER PORT; the app reaches it through the JVM's proxy
 * setting http.proxyHost=127.0.0.1, http.proxyPort=PORT.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class WallServer {

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/best", exchange -> {
            String[] best = null;
            for (String line : Files.readAllLines(new File(folder, "walls.txt").toPath())) {
                String[] fields = line.split(",", -1);
                if (best == null || Integer.parseInt(fields[1]) > Integer.parseInt(best[1])) {
                    best = fields;
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            send(exchange, 200, String.format("{\"id\":{\"id\":\"%s\",\"likes\":%s,\"vote\":%s}}",
                    best[0], best[1], best[2]).getBytes("UTF-8"));
        });
        server.createContext("/thumb/", exchange -> {
            File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
    }
}
