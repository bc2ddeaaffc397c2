// Part of the backend stand-in (a small replacement for the app's backend, written for this
// project from the app's calls): one HTTP request with its path parameters, query, form fields
// (repeated "permissions[]" kept as a list), JSON body or multipart parts, and the signed-in user.
package app.yekan.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    record Part(String filename, String type, byte[] bytes) {}

    final HttpExchange ex;
    final Map<String, String> params = new HashMap<>();
    final Map<String, List<String>> query;
    final Map<String, List<String>> form = new LinkedHashMap<>();
    final Map<String, Part> parts = new LinkedHashMap<>();
    final byte[] body;
    JsonObject json = new JsonObject();
    Store.Session session;
    Store.User user;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        this.query = decode(ex.getRequestURI().getRawQuery());
        this.body = ex.getRequestBody().readAllBytes();
        String type = header("Content-Type") == null ? "" : header("Content-Type");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(decode(new String(body, StandardCharsets.UTF_8)));
        } else if (type.startsWith("multipart/form-data")) {
            multipart(type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.startsWith("application/json") && body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) json = e.getAsJsonObject();
        }
    }

    String header(String name) { return ex.getRequestHeaders().getFirst(name); }

    /** The first non-blank value under any of these names: JSON body, form, multipart text, query. */
    String str(String... names) {
        for (String n : names) {
            JsonElement e = json.get(n);
            if (e != null && e.isJsonPrimitive() && !e.getAsString().isBlank()) return e.getAsString();
            for (Map<String, List<String>> m : List.of(form, query)) {
                List<String> v = m.get(n);
                if (v != null && !v.isEmpty() && !v.get(0).isBlank()) return v.get(0);
            }
            Part p = parts.get(n);
            if (p != null && p.filename == null) return new String(p.bytes, StandardCharsets.UTF_8);
        }
        return null;
    }

    /** Like str, but a missing value answers 422. */
    String need(String... names) {
        String v = str(names);
        if (v == null) throw Reply.fail(422, "The " + names[0] + " field is required.", "validation_error");
        return v;
    }

    int num(String name, int fallback) {
        String v = str(name);
        return v == null ? fallback : Integer.parseInt(v);
    }

    /** Repeated form fields (name and name[]) or a JSON array. */
    List<String> list(String name) {
        List<String> out = new ArrayList<>(form.getOrDefault(name + "[]", List.of()));
        out.addAll(form.getOrDefault(name, List.of()));
        if (json.get(name) instanceof JsonArray a) a.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    /** The account the app names in X-Current-User-Context-Account-Id. */
    String contextAccount() { return header("X-Current-User-Context-Account-Id"); }

    private static Map<String, List<String>> decode(String raw) {
        Map<String, List<String>> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return m;
    }

    private void multipart(String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length;
            if (start + 1 >= body.length || body[start] == '-') break;
            start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, mark, headEnd + 4);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = find(head, "name=\"([^\"]*)\"");
            parts.put(name, new Part(find(head, "filename=\"([^\"]*)\""), find(head, "(?i)Content-Type:\\s*(\\S+)"),
                    Arrays.copyOfRange(body, headEnd + 4, next - 2)));
            at = next;
        }
    }

    private static String find(String s, String regex) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
