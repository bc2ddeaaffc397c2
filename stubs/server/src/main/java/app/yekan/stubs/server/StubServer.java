// A small replacement for the app's backend REST server, written for this project from the app's
// calls (its Retrofit interfaces and models): the JDK's HTTP server on loopback, the REST routes under
// /api/, JSON through Gson, all data in memory (Store). Run main (port from the first argument or
// -Dyekan.server.port, default 8080; 0 picks a free port) or start(port) from a test; the public
// methods below are the tests' own calls (read an OTP, add a notification, set a plan, mark a
// payment paid), which the HTTP surface does not offer.
package app.yekan.stubs.server;

import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    interface Handler { Reply handle(Req r) throws Exception; }

    private record Route(String method, Pattern path, List<String> names, boolean open, Handler handler) {}

    final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("yekan.server.port", "8080"));
        System.out.println("Backend stand-in listening on " + start(port).baseUrl());
    }

    /** Starts on 127.0.0.1; port 0 picks a free one, which port() then tells. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.store.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
        UserRoutes.register(s);
        AccountRoutes.register(s);
        SyncRoutes.register(s);
        ReferenceRoutes.register(s);
        BillingRoutes.register(s);
        FileRoutes.register(s);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    /** The Retrofit base URL: http://127.0.0.1:port/api/ */
    public String baseUrl() { return store.base + "/api/"; }

    public void stop() { http.stop(0); }

    /** The last code request_otp made for this phone (or email), or null. */
    public String lastOtp(String identifier) {
        synchronized (store) { return store.otps.get(identifier); }
    }

    /** The id of the user known by this id, phone, email or username, or null. */
    public String userId(String user) {
        synchronized (store) {
            Store.User u = store.findUser(user);
            return u == null ? null : u.id;
        }
    }

    /** The notification-permission state that each of a user's sessions last reported (null if none). */
    public List<Boolean> notificationsGranted(String user) {
        synchronized (store) {
            String id = store.findUser(user).id;
            return store.sessions.values().stream().filter(s -> s.userId.equals(id)).map(s -> s.notificationsGranted).toList();
        }
    }

    /** Adds an unread notification for a user (by id, phone, email or username); returns its id. */
    public String addNotification(String user, String type, String title, String body) {
        synchronized (store) { return store.notify(store.findUser(user), type, title, body).id; }
    }

    /** Sets a user's plan ("free" or "pro"), as if a subscription had been bought elsewhere. */
    public void setPlan(String user, String planCode) {
        synchronized (store) { store.activatePlan(store.findUser(user), planCode, "manual", 30); }
    }

    /** Marks a Zarinpal request paid; its verify call then activates the plan. */
    public void markPaid(String transactionId) {
        synchronized (store) { store.payments.get(transactionId).status = "paid"; }
    }

    /** Sets the version the update check offers and the oldest it still supports. */
    public void setVersions(int latest, int minSupported) {
        synchronized (store) { store.latestVersion = latest; store.minSupportedVersion = minSupported; }
    }

    /** Sets a remote config value (GET config), e.g. a feature flag to "true" or "false". */
    public void setConfig(String key, String value) {
        synchronized (store) { store.config.put(key, value); }
    }

    void get(String path, Handler h) { route("GET", path, false, h); }
    void post(String path, Handler h) { route("POST", path, false, h); }
    void delete(String path, Handler h) { route("DELETE", path, false, h); }

    /** An open route needs no Bearer token; the others answer 401 without a live one. */
    void route(String method, String path, boolean open, Handler h) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        while (m.find()) names.add(m.group(1));
        routes.add(new Route(method, Pattern.compile(path.replaceAll("\\{\\w+}", "([^/]+)")), names, open, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (Reply.Fail f) {
            reply = f.reply;
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            reply = Reply.error(400, "Malformed request: " + e.getMessage(), "bad_request");
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "Server error: " + e, "server_error");
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
        ex.close();
    }

    private Reply dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath();
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!route.method.equals(ex.getRequestMethod()) || !m.matches()) continue;
            Req r = new Req(ex);
            for (int i = 0; i < route.names.size(); i++) {
                r.params.put(route.names.get(i), java.net.URLDecoder.decode(m.group(i + 1), java.nio.charset.StandardCharsets.UTF_8));
            }
            synchronized (store) {
                if (!route.open) {
                    String auth = r.header("Authorization");
                    Store.Session s = auth != null && auth.startsWith("Bearer ") ? store.sessions.get(auth.substring(7).trim()) : null;
                    if (s == null) return Reply.error(401, "Unauthenticated.", "unauthenticated");
                    s.lastUsed = System.currentTimeMillis();
                    r.session = s;
                    r.user = store.users.get(s.userId);
                }
                return route.handler.handle(r);
            }
        }
        return Reply.error(404, "Not found: " + ex.getRequestMethod() + " " + path, "not_found");
    }
}
