/*
 * Stand-in for the clinic's real backend, which can't be had: a small in-memory HTTP server
 * (the JDK's com.sun.net.httpserver) that answers the app's REST calls from seed.json and from what
 * the app sends. Started by the tests, by the start command, or on its own through main().
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Server {

    /** A request as the rules see it: the client key taken out of the path, the body unwrapped. */
    static class Request {
        String method;
        String key;
        List<String> segments = new ArrayList<>();
        Map<String, List<String>> query = new LinkedHashMap<>();
        JsonElement body;
        String host;
        String email;
        String token;
        Session session;

        String param(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        JsonObject bodyObject() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    /** An issued token: whose it is and for which device. */
    static class Session {
        final String key;
        final int userId;
        final int deviceId;

        Session(String key, int userId, int deviceId) {
            this.key = key;
            this.userId = userId;
            this.deviceId = deviceId;
        }
    }

    /** An answer other than 200 with a JSON body: an error, a creation or an empty 204. */
    static class Answer extends RuntimeException {
        final int status;
        final JsonElement body;
        final String contentType;
        final byte[] bytes;

        Answer(int status, JsonElement body) {
            this(status, body, null, null);
        }

        Answer(int status, JsonElement body, String contentType, byte[] bytes) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        /** {"errors":{field:[message]}}, the shape ExceptionHandler reads for 401/403/422. */
        static Answer errors(int status, String field, String message) {
            JsonArray messages = new JsonArray();
            messages.add(message);
            JsonObject errors = new JsonObject();
            errors.add(field, messages);
            return new Answer(status, Store.obj("errors", errors));
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    final Store store = new Store();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Rules rules = new Rules(this);

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "stub-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    // *** Public API

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static Server start(int port) {
        try {
            return new Server(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Every object the server holds for a client key under a collection path, e.g. "customers/3/treatments". */
    public synchronized JsonArray all(String clientKey, String collectionPath) {
        JsonArray out = new JsonArray();
        Store.Tenant t = store.tenants.get(clientKey);
        if (t != null) {
            for (JsonObject o : store.list(t, collectionPath)) {
                out.add(o.deepCopy());
            }
        }
        return out;
    }

    /** One object by id, or null. */
    public synchronized JsonObject find(String clientKey, String collectionPath, int id) {
        Store.Tenant t = store.tenants.get(clientKey);
        JsonObject o = t == null ? null : store.get(t, collectionPath, id);
        return o == null ? null : o.deepCopy();
    }

    /** Drops every issued token, so the next request that carries one gets 401. */
    public synchronized void revokeTokens() {
        sessions.clear();
    }

    public static void main(String[] args) throws InterruptedException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        String base = "http://127.0.0.1:" + server.port() + "/";
        System.out.println("Stub backend running. Set these system properties:");
        System.out.println("  -Dpelnotra.api.url=" + base);
        System.out.println("  -Dpelnotra.api.clientKeyUrl=" + base + "URL_API_WITH_CLIENT_KEY");
        Thread.currentThread().join();
    }

    // *** HTTP

    private void serve(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Request request = parse(exchange);
            JsonElement body;
            synchronized (this) {
                body = rules.handle(request);
            }
            answer = new Answer(200, body);
        } catch (Answer a) {
            answer = a;
        } catch (JsonParseException | IllegalStateException e) {
            answer = Answer.errors(422, "base", "JSON inválido");
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = new Answer(500, Store.obj("error", String.valueOf(e)));
        }
        byte[] bytes = answer.bytes != null ? answer.bytes
                : answer.body == null ? new byte[0] : GSON.toJson(answer.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                answer.contentType != null ? answer.contentType : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request r = new Request();
        r.method = exchange.getRequestMethod().toUpperCase();
        for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
            if (!segment.isEmpty()) {
                r.segments.add(decode(segment));
            }
        }
        // A first segment ending with '.' is the client key.
        r.host = exchange.getRequestHeaders().getFirst("Host");
        if (!r.segments.isEmpty() && r.segments.get(0).endsWith(".")) {
            String key = r.segments.remove(0);
            r.key = key.substring(0, key.length() - 1);
        }
        if (!r.segments.isEmpty()) {
            int last = r.segments.size() - 1;
            r.segments.set(last, r.segments.get(last).replaceAll("\\.json$", ""));
        }
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                if (!r.query.containsKey(name)) {
                    r.query.put(name, new ArrayList<String>());
                }
                r.query.get(name).add(value);
            }
        }
        r.email = exchange.getRequestHeaders().getFirst("X-User-Email");
        r.token = exchange.getRequestHeaders().getFirst("X-User-Token");
        String text = read(exchange.getRequestBody()).trim();
        r.body = text.isEmpty() ? null : Store.clean(JsonParser.parseString(text));
        return r;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(bytes(in), StandardCharsets.UTF_8);
    }

    static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
