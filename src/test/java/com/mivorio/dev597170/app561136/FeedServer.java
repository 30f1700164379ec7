package com.mivorio.dev597170.app561136;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * A web server on 127.0.0.1 for the tests: serves stubs/feed/ and any page a test puts in.
 */
final class FeedServer implements AutoCloseable {
    final Map<String, byte[]> pages = new HashMap<>();
    private final HttpServer server;

    FeedServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            final String name = exchange.getRequestURI().getPath().substring(1);
            final Path file = Paths.get("stubs/feed", name);
            byte[] body = pages.get(name);
            if (body == null && !name.isEmpty() && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** The URL of a page, with the sample feed's own links pointed at this server. */
    String url(final String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    /** Serves the sample feed with its links pointed at this server. */
    String sampleFeed() throws IOException {
        final String feed = new String(Files.readAllBytes(Paths.get("stubs/feed/feed.xml")), StandardCharsets.UTF_8);
        pages.put("feed.xml", feed.replace("http://127.0.0.1:8000/", url("")).getBytes(StandardCharsets.UTF_8));
        return url("feed.xml");
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
