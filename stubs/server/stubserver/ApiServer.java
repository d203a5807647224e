// Stand-in for the app's server (the member API under /m2 and /api/secured). Plain JDK HTTP server
// on 127.0.0.1; state in memory, seeded from stubs/server/data.json. For the tests and the
// README's start command only; no part of the app.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiServer {
    /** One API path: computes the answer from the state and the call. */
    public interface Route {
        JSONObject answer(Call call) throws Exception;
    }

    /** One request: its body, query, and the member of its session (null on open paths). */
    public static class Call {
        public String query = "", token;
        public JSONObject body;
        public JSONObject member;
    }

    /** A reply other than 200 with JSON, e.g. an expired session. */
    static class Failure extends Exception {
        final int http;
        final JSONObject body;

        Failure(int http, JSONObject body) {
            super(body.toString());
            this.http = http;
            this.body = body;
        }
    }

    public static final String OK = "0000";
    /** HTTP status of error answers (the app's onErrorResponse path). */
    static final int ERROR_HTTP = 400;
    final Map<String, Route> routes = new HashMap<>();
    /** session token -> member; token -> time of its last call */
    public final Map<String, JSONObject> sessions = new HashMap<>();
    final Map<String, Long> lastUse = new HashMap<>();
    /** one-time key -> PDF, fetched by GET /m2/getStatementPDF or /m2/getPDF ?key= */
    final Map<String, byte[]> files = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    public final JSONObject data;
    HttpServer http;

    public ApiServer(JSONObject data) {
        this.data = data;
        LoginApi.register(this);
        HomeApi.register(this);
        AccountApi.register(this);
        AccountApi.registerHelp(this);
        ShariahApi.register(this);
        VoluntaryApi.register(this);
        InvestApi.register(this);
    }

    /** Reads the data file: the system property norraren.data, else stubs/server/data.json. */
    public static JSONObject loadData() throws Exception {
        String file = System.getProperty("norraren.data", "stubs/server/data.json");
        return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }

    /** Starts a server seeded from the data file; port 0 takes a free port. */
    public static ApiServer start(int port) throws Exception {
        ApiServer server = new ApiServer(loadData());
        server.listen(port);
        return server;
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Paths under /m2/s/ and /api/secured/ need a live session token. */
    static boolean secured(String path) {
        return path.startsWith("/m2/s/") || path.contains("/api/secured/");
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/m2/images/")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            if (path.startsWith("/m2/pages/")) {
                String page = data.getJSONObject("pages").optString(path.substring(10), "Page not found.");
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><p>" + page + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/m2/getStatementPDF") || path.equals("/m2/getPDF")) {
                String query = ex.getRequestURI().getQuery();
                byte[] pdf = query != null && query.startsWith("key=") ? files.remove(query.substring(4)) : null;
                if (pdf == null) send(ex, 404, "text/plain", "No such document.".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/pdf", pdf);
                return;
            }
            JSONObject down = data.optJSONObject("maintenance");
            if (down != null) throw new Failure(503, error("9900", down.optString("tte"), down.optString("msg")));
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "application/json", error("9900", "Not found", "No such service: " + path).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call call = new Call();
            call.query = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery();
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            call.body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            call.token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            call.member = sessions.get(call.token);
            long now = System.currentTimeMillis();
            if (call.member != null && now - lastUse.get(call.token) > data.optInt("sessionMinutes", 15) * 60000L) {
                sessions.remove(call.token);
                call.member = null;
            }
            if (secured(path) && call.member == null)
                throw new Failure(401, error("MB001", "Session ended", "Your session has ended. Please log in again."));
            if (call.member != null) lastUse.put(call.token, now);
            String token = call.token;
            JSONObject answer = route.answer(call);
            if (!call.token.equals(token)) answer.put("ses", call.token);
            if (answer.has("_html")) {
                send(ex, 200, "text/html; charset=utf-8", answer.getString("_html").replace("{host}", url()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] out = answer.toString().replace("{host}", url()).getBytes(StandardCharsets.UTF_8);
            send(ex, 200, "application/json", out);
        } catch (Failure f) {
            send(ex, f.http, "application/json", f.body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "application/json", error("9900", "Something went wrong", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A small plain PNG whose colour follows its name. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 96; y++)
            for (int x = 0; x < 96; x++)
                img.setRGB(x, y, x < 8 || y < 8 || x > 87 || y > 87 ? 0x1d3f73 : rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** An error answer for the app's onErrorResponse listeners (sta, tte, msg), sent with ERROR_HTTP. */
    public static Failure fail(String sta, String tte, String msg) {
        return new Failure(ERROR_HTTP, error(sta, tte, msg));
    }

    /** A success answer with the given fields. */
    public static JSONObject ok(Object... kv) throws Exception {
        JSONObject o = obj(kv);
        o.put("sta", OK);
        return o;
    }

    /** An error answer with the fields the app's error listeners read: sta, tte, msg (status, errorDesc on /api/secured). */
    public static JSONObject error(String sta, String tte, String msg) {
        JSONObject o = new JSONObject();
        try {
            o.put("sta", sta).put("tte", tte).put("msg", msg).put("status", sta).put("errorDesc", msg);
        } catch (Exception ignored) {
        }
        return o;
    }

    public static JSONObject obj(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    public static JSONArray arr(JSONArray a) {
        return a == null ? new JSONArray() : a;
    }

    /** The objects of an array (none for null). */
    public static List<JSONObject> each(JSONArray a) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) list.add(a.optJSONObject(i));
        return list;
    }

    public String newToken() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** Opens a session for the member, ending any earlier one, and returns its token. */
    public String openSession(JSONObject member) {
        sessions.values().removeIf(m -> m == member);
        String token = newToken();
        sessions.put(token, member);
        lastUse.put(token, System.currentTimeMillis());
        return token;
    }

    public JSONObject member(String uid) {
        JSONArray members = data.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++)
            if (members.optJSONObject(i).optString("uid").equalsIgnoreCase(uid)) return members.optJSONObject(i);
        return null;
    }

    /** Runs the server: args [port] (default 8765); prints its URL. */
    public static void main(String[] args) throws Exception {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("API stand-in at " + server.url() + " (members: demo01 / Demo@1234, member02 / Member@2025)");
    }
}
