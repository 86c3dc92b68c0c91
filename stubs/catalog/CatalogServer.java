// Replacement for the app's catalog server, which can't be had here: a small file server on
// 127.0.0.1 that serves the folder stubs/catalog/files (the catalog document and the images that
// it names). The app reaches it through its catalog_url setting.
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class CatalogServer {
    public static final int PORT = 18765;
    public static final String CATALOG_URL = "http://127.0.0.1:" + PORT + "/catalog.json";
    private static final File FILES = new File("stubs/catalog/files");

    private final HttpServer server;

    private CatalogServer(HttpServer server) {
        this.server = server;
    }

    public static CatalogServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", new FileHandler());
        server.start();
        return new CatalogServer(server);
    }

    public void stop() {
        server.stop(0);
    }

    static class FileHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            File file = new File(FILES, exchange.getRequestURI().getPath());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type",
                    file.getName().endsWith(".json") ? "application/json" : "image/png");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
