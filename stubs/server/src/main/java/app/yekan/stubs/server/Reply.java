// Part of the backend stand-in (a small replacement for the app's backend, written for this
// project from the app's calls): one HTTP answer, JSON by default, and the error form
// {"message", "error", "code"} that the app's error parsers read (message first, then error).
package app.yekan.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Reply {
    /** Nulls are written: JSON null means "unlimited" in an entitlement map. */
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final int status;
    final byte[] body;
    final String type;

    Reply(int status, byte[] body, String type) {
        this.status = status;
        this.body = body;
        this.type = type;
    }

    static Reply json(Object o) { return json(200, o); }

    static Reply json(int status, Object o) {
        return new Reply(status, GSON.toJson(o).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static Reply bytes(byte[] b, String type) { return new Reply(200, b, type); }

    /** ApiResponse / MessageResponse: {"success": true, "message": ...} */
    static Reply ok(String message) { return json(obj("success", true, "message", message)); }

    static Reply error(int status, String message, String code) {
        return json(status, obj("success", false, "message", message, "error", code, "code", code));
    }

    static Fail fail(int status, String message, String code) { return new Fail(status, message, code); }

    /** Thrown by a handler to answer with an error; sync reads its parts into a per-event result. */
    static final class Fail extends RuntimeException {
        final int status;
        final String code;
        final Reply reply;

        Fail(int status, String message, String code) {
            super(message, null, false, false);
            this.status = status;
            this.code = code;
            this.reply = error(status, message, code);
        }
    }

    /** Map builder for JSON objects: obj("key", value, ...), keys kept in order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
