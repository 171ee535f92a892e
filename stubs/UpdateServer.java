import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the update server, which is no part of this library: it serves on loopback the
 * revisions that RevisionsCreator makes, to AjUpdater.
 * Usage: java stubs/UpdateServer.java <revisions folder> <port>
 * GET ?fichier=F&revision=N answers the file <revisions folder>/N/F, or 404 when there is none.
 */
public class UpdateServer {
    public static void main(String[] args) throws IOException {
        File revisions = new File(args[0]);
        int port = Integer.parseInt(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
            File file = new File(revisions, query.get("revision") + File.separator + query.get("fichier"));
            if (file.isFile()) {
                exchange.sendResponseHeaders(200, file.length());
                Files.copy(file.toPath(), exchange.getResponseBody());
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        System.out.println("Update server on port " + port);
    }
}
