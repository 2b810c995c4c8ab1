/*
 * Stand-in for the app's backend API (the server behind ApiClient's base URL), which can't be had
 * here. A small HTTP server on the JDK's com.sun.net.httpserver and Gson that serves the endpoints
 * of ApiInterface from a JSON data object (stubs/standin/api-data.json by default) and keeps what
 * the POST calls store (new users, changed passwords, played picks) in that data.
 *
 * Start it:   java -cp <classes>:<gson.jar> standin.ApiServer [port=8080] [data=stubs/standin/api-data.json]
 * then run the app with -Dalvano.api.url=http://localhost:<port>/api/
 * From a test: ApiServer server = new ApiServer(0, json); System.setProperty("alvano.api.url", server.url());
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ApiServer {

    private static final List<String> BY_DATE =
            Arrays.asList("match", "grille", "comparateur", "bilan", "bilannovip");
    private static final List<String> LISTS = Arrays.asList("inters", "partners", "parilive");
    private static final String[] ADVICE_PARTS = {"programme", "match", "conseil"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor;
    private JsonObject data;

    public ApiServer(int port, String json) {
        setData(json);
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + port, e);
        }
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "api-standin");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/api/";
    }

    public synchronized void setData(String json) {
        JsonElement parsed = new JsonParser().parse(json);
        if (!parsed.isJsonObject()) {
            throw new IllegalArgumentException("the data must be a JSON object");
        }
        data = parsed.getAsJsonObject();
    }

    public synchronized JsonObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/standin/api-data.json";
        String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        ApiServer server = new ApiServer(port, json);
        System.out.println(server.url());
        new CountDownLatch(1).await();
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith("/api/")) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            String rest = path.substring("/api/".length());
            int slash = rest.indexOf('/');
            String name = slash < 0 ? rest : rest.substring(0, slash);
            String value = slash < 0 ? "" : rest.substring(slash + 1);
            String method = ex.getRequestMethod();
            JsonObject request = "POST".equals(method) ? readBody(ex) : null;
            Object answer;
            synchronized (this) {
                answer = "POST".equals(method) ? post(name, request) : get(name, value);
                if (answer instanceof JsonElement) {
                    answer = gson.toJson((JsonElement) answer);
                }
            }
            if (answer instanceof Integer) {
                ex.sendResponseHeaders((Integer) answer, -1);
            } else {
                byte[] body = ((String) answer).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** A JsonElement to send, or an Integer HTTP status to answer with an empty body; called under the lock. */
    private Object get(String name, String value) {
        if (LISTS.contains(name)) {
            return value.isEmpty() ? kind(name) : 404;
        }
        if (value.isEmpty()) {
            return 404;
        }
        if (BY_DATE.contains(name)) {
            return filter(name, "date", value);
        }
        if (name.equals("matchid")) {
            return filter("match", "idEvent", value);
        }
        if (name.equals("maj")) {
            return filter("maj", "device", value);
        }
        if (name.equals("matchAdvice") || name.equals("matchAdviceVIP")) {
            Object days = kind(name);
            if (!(days instanceof JsonArray)) {
                return days;
            }
            JsonObject day = new JsonObject();
            for (String part : ADVICE_PARTS) {
                day.add(part, new JsonArray());
            }
            for (JsonObject item : objects((JsonArray) days)) {
                if (!value.equals(str(item, "date"))) {
                    continue;
                }
                for (String part : ADVICE_PARTS) {
                    JsonElement entries = item.get(part);
                    if (entries != null && entries.isJsonArray()) {
                        day.getAsJsonArray(part).addAll(entries.getAsJsonArray());
                    }
                }
            }
            return day;
        }
        return 404;
    }

    private Object post(String name, JsonObject body) {
        if (!name.equals("userSubscription") && !name.equals("conUser")
                && !name.equals("changePassword") && !name.equals("matchPlayed")) {
            return 404;
        }
        if (body == null) {
            return 400;
        }
        if (name.equals("matchPlayed")) {
            JsonElement picks = body.get("matchs");
            if (picks == null || !picks.isJsonArray() || objects(picks.getAsJsonArray()).length == 0) {
                return result("ko", "matchs");
            }
            if (!data.has("played")) {
                data.add("played", new JsonArray());
            }
            if (!data.get("played").isJsonArray()) {
                return data.get("played");
            }
            for (JsonObject pick : objects(picks.getAsJsonArray())) {
                data.getAsJsonArray("played").add(pick);
            }
            return result("ok", "");
        }
        if (!data.has("users")) {
            data.add("users", new JsonArray());
        }
        if (!data.get("users").isJsonArray()) {
            return data.get("users");
        }
        JsonArray users = data.getAsJsonArray("users");
        if (name.equals("userSubscription")) {
            String email = decode(str(body, "email"));
            if (email == null || email.trim().isEmpty()) {
                return result("ko", "email");
            }
            if (findUser(users, email) != null) {
                return result("ko", "email");
            }
            JsonObject user = new JsonObject();
            user.addProperty("firstname", decode(str(body, "firstname")));
            user.addProperty("lastname", decode(str(body, "lastname")));
            user.addProperty("email", email.trim());
            user.addProperty("password", decode(str(body, "password")));
            user.addProperty("mise", decode(str(body, "mise")));
            user.addProperty("actif", false);
            users.add(user);
            return result("ok", "");
        }
        JsonObject user = findUser(users, str(body, "email"));
        if (user == null) {
            return result("ko", "email");
        }
        if (name.equals("changePassword")) {
            String newPassword = str(body, "newPassword");
            if (newPassword == null || newPassword.isEmpty()) {
                newPassword = generatePassword();
            }
            user.addProperty("password", newPassword);
            return result("ok", "");
        }
        // conUser
        String password = str(body, "password");
        if (password == null || !password.equals(str(user, "password"))) {
            return result("ko", "password");
        }
        if (user.get("actif") == null || !user.get("actif").getAsBoolean()) {
            return result("ko", "actif");
        }
        String expiration = str(user, "expiration");
        if (expiration != null && !expiration.isEmpty()) {
            try {
                if (LocalDate.parse(expiration).isBefore(LocalDate.now())) {
                    return result("ko", "expiration");
                }
            } catch (DateTimeParseException e) {
                return result("ko", "expiration");
            }
        }
        return result("ok", "");
    }

    // ---- helpers ----

    /** The data's value for a kind, or 404 when the kind is absent. */
    private Object kind(String name) {
        JsonElement value = data.get(name);
        return value == null ? (Object) 404 : value;
    }

    /** The items of a kind whose key equals value exactly; a non-array kind is returned as-is. */
    private Object filter(String name, String key, String value) {
        Object all = kind(name);
        if (!(all instanceof JsonArray)) {
            return all;
        }
        JsonArray found = new JsonArray();
        for (JsonObject item : objects((JsonArray) all)) {
            if (value.equals(str(item, key))) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject[] objects(JsonArray array) {
        int n = 0;
        JsonObject[] out = new JsonObject[array.size()];
        for (JsonElement e : array) {
            if (e.isJsonObject()) {
                out[n++] = e.getAsJsonObject();
            }
        }
        return Arrays.copyOf(out, n);
    }

    private static JsonObject findUser(JsonArray users, String email) {
        if (email == null) {
            return null;
        }
        for (JsonObject user : objects(users)) {
            String known = str(user, "email");
            if (known != null && known.trim().equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static String decode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private String generatePassword() {
        String chars = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static JsonObject result(String success, String reason) {
        JsonObject r = new JsonObject();
        r.addProperty("success", success);
        r.addProperty("reason", reason);
        return r;
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        try {
            JsonElement body = new JsonParser().parse(new String(buf.toByteArray(), StandardCharsets.UTF_8));
            return body.isJsonObject() ? body.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
