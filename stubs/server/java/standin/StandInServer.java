/*
 * Stand-in for the platform's backend (not to be had here): one small HTTP server on loopback that
 * speaks the app's protocol (ENDPOINTS: form field data = Encrypt.encode(json), or plain fields with
 * encode=1; replies {"sendstatus","sendmsg","data"}, encoded as {"mddata":"1","data":encode(envelope)}
 * where the request was encoded, plain where it was not) and does each endpoint's work on the
 * in-memory State seeded from stubs/server/data.json.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.torvano.gameapp.platform.utils.Encrypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public class StandInServer {

    public static final Logger LOG = Logger.getLogger("standin");

    /** One endpoint: does its work on the state and the request. */
    public interface Handler {
        Reply handle(Request request);
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final State state;
    private HttpServer http;

    public StandInServer(State state) {
        this.state = state;
        Endpoints.register(this, state);
    }

    public State state() {
        return state;
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The handler on a path, for a test that replaces it for a while. */
    public Handler handler(String path) {
        return handlers.get(path);
    }

    /** Starts on loopback (port -Dstandin.port, or a free one); returns the base URL the app's setting takes. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.port", 0)), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        http.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            Request request = parse(exchange);
            Handler handler = handlers.get(request.path);
            Reply reply;
            if (handler != null) {
                synchronized (state) {
                    reply = handler.handle(request);
                }
            } else if (request.path.matches(".*\\.(png|jpg|jpeg|gif)$") || request.path.startsWith("images/")) {
                reply = Reply.image();
            } else if (request.path.startsWith("phtml/")) {
                reply = Reply.page(request.path.substring("phtml/".length()));
            } else {
                LOG.warning("no endpoint " + request.path);
                reply = null;
            }
            if (reply == null) {
                code = 404;
                body = "{}".getBytes(StandardCharsets.UTF_8);
            } else if (reply.bytes != null) {
                type = reply.contentType;
                body = reply.bytes;
            } else {
                body = render(reply, request).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            LOG.warning("endpoint failed: " + e);
            code = 500;
            body = "{}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Encoded where the request was (encode=1 or a data field), plain otherwise. */
    static String render(Reply reply, Request request) {
        if (reply.raw != null) {
            return reply.raw.toString();
        }
        JsonObject envelope = reply.envelope();
        if (!request.encoded || reply.plain) {
            return envelope.toString();
        }
        JsonObject wrapped = new JsonObject();
        wrapped.addProperty("mddata", "1");
        wrapped.addProperty("data", Encrypt.encode(envelope.toString()));
        return wrapped.toString();
    }

    private Request parse(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/") || path.startsWith(" ")) {
            path = path.substring(1);
        }
        path = path.trim();
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        readForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/")) {
            Multipart.read(body, contentType, params, files);
        } else if (body.length > 0) {
            readForm(new String(body, StandardCharsets.UTF_8), params);
        }
        boolean encoded = "1".equals(params.get("encode"));
        String data = params.get("data");
        if (data != null && data.startsWith("x") && data.endsWith("y")) {
            encoded = true;
            String json = Encrypt.decode(data);
            try {
                JsonElement element = JsonParser.parseString(json);
                if (element.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        params.putIfAbsent(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } catch (RuntimeException e) {
                LOG.warning("undecodable data on " + path);
            }
        }
        return new Request(exchange.getRequestMethod(), path, params, files, encoded, state);
    }

    private static void readForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!name.isEmpty()) {
                params.put(name, value);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in on its own: prints its address and serves until stopped. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(State.load());
        System.out.println(server.start());
        Thread.currentThread().join();
    }
}
