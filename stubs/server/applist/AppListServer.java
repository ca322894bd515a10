// Stand-in for the maker's app-list server, which can't be had: serves, on this machine, the files
// of stubs/applist (apps.json, a list of made-up apps in the app's format, and their icons).
package applist;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AppListServer {
    public static final int PORT = 8765;
    private static HttpServer server;

    /** Serves the folder on localhost:port; a second call, or a server already on that port, is left as it is. */
    public static synchronized void start(final File folder, int port) throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException alreadyServed) {
            return;
        }
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean found = file.isFile() && file.getPath().startsWith(folder.getCanonicalPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
            exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".png") ? "image/png"
                    : file.getName().endsWith(".json") ? "application/json"
                    : file.getName().endsWith(".html") ? "text/html" : "text/plain");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        start(new File("stubs/applist"), PORT);
        System.out.println("App-list server on http://localhost:" + PORT + "/apps.json");
    }
}
