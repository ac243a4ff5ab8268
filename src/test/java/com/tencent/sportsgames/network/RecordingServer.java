/*
 * Runs a local HTTP server on a free port, points the app's backend setting at it, and records
 * each request for the test to take in arrival order. On the server's thread the handler decodes
 * the query into a map, reads the whole body and queues the record. It then answers with ret 0 and
 * an empty data list, so the app sees a normal successful reply. Tests must call stop, which
 * clears the backend setting and shuts the server down.
 */
package com.tencent.sportsgames.network;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * For tests of what the app sends: a server on this machine, set as the app's backend, that keeps
 * each request's decoded query and body and answers an empty list.
 */
public class RecordingServer {
    public static class Request {
        public final Map<String, String> query = new HashMap<>();
        public String body;
    }

    private final HttpServer server;
    private final BlockingQueue<Request> requests = new LinkedBlockingQueue<>();

    public RecordingServer() throws IOException {
        // Port 0 picks a free port, which is read back below to build the backend URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Request request = new Request();
            String query = exchange.getRequestURI().getRawQuery();
            // A request without a query gives an empty map. Only values are URL-decoded, while
            // keys are stored raw. A key without an equals sign maps to an empty string, and a
            // repeated key keeps its last value.
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                request.query.put(kv[0], kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            request.body = body.toString("UTF-8");
            // The queue is thread-safe, so the server's thread can add to it while a test waits in
            // next.
            requests.add(request);
            byte[] answer = "{\"ret\":0,\"data\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.setProperty("sportsgames.backend", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** The next request, or null when none comes within the time. */
    public Request next(long millis) throws InterruptedException {
        // Blocks for up to the given time. Each request is taken once, in arrival order.
        return requests.poll(millis, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        System.clearProperty("sportsgames.backend");
        server.stop(0);
    }
}
