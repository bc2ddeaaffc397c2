// Tests of the backend stand-in (a small replacement for the app's backend, written for this
// project from the app's calls), over HTTP on a free loopback port.
package app.yekan.stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StubServerTest {
    private StubServer server;
    private final HttpClient http = HttpClient.newHttpClient();
    private int status;

    @Before public void start() throws Exception { server = StubServer.start(0); }

    @After public void stop() { server.stop(); }

    private JsonObject call(String method, String path, String token, String json) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json))
                .header("Content-Type", "application/json");
        if (token != null) b.header("Authorization", "Bearer " + token);
        HttpResponse<String> res = http.send(b.build(), HttpResponse.BodyHandlers.ofString());
        status = res.statusCode();
        return JsonParser.parseString(res.body()).getAsJsonObject();
    }

    private JsonObject signIn(String phone) throws Exception {
        call("POST", "request_otp", null, "{\"identifier\":\"" + phone + "\"}");
        return call("POST", "verify_otp", null, "{\"identifier\":\"" + phone + "\",\"otp\":\"" + server.lastOtp(phone) + "\"}");
    }

    @Test public void otpSignInIssuesATokenAndRefusesABadCode() throws Exception {
        call("POST", "request_otp", null, "{\"identifier\":\"+989120000001\"}");
        String code = server.lastOtp("+989120000001");
        String wrong = String.format("%05d", (Integer.parseInt(code) + 1) % 100_000);
        call("POST", "verify_otp", null, "{\"identifier\":\"+989120000001\",\"otp\":\"" + wrong + "\"}");
        assertEquals(422, status);
        JsonObject auth = call("POST", "verify_otp", null, "{\"identifier\":\"+989120000001\",\"otp\":\"" + code + "\"}");
        assertEquals(200, status);
        assertEquals(true, auth.get("is_new_user").getAsBoolean());
        JsonObject user = call("GET", "user", auth.get("access_token").getAsString(), null);
        assertEquals("+989120000001", user.get("phone").getAsString());
        call("GET", "user", "not-a-token", null);
        assertEquals(401, status);
    }

    @Test public void aPushedEventIsPulledByAnotherSessionOfTheUser() throws Exception {
        JsonObject phone = signIn("+989120000002"), tablet = signIn("+989120000002");
        String account = phone.get("default_account_id").getAsString();
        String tabletToken = tablet.get("access_token").getAsString();
        long since = call("GET", "sync/full?account_id=" + account + "&request_id=Tag&page=1&limit=50", tabletToken, null)
                .get("serverTimestamp").getAsLong();
        JsonObject pushed = call("POST", "sync/events", phone.get("access_token").getAsString(),
                "{\"events\":[{\"clientId\":\"e1\",\"objectType\":\"Tag\",\"objectId\":\"tag-1\",\"operation\":\"CREATE\","
                        + "\"accountId\":\"" + account + "\",\"data\":{\"name\":\"Food\",\"color\":\"#ff0000\"}}]}");
        assertEquals(1, pushed.get("successCount").getAsInt());
        JsonObject pulled = call("GET", "sync/changes?last_event_timestamp=" + since + "&account_id=" + account + "&entity_type=Tag",
                tabletToken, null);
        JsonObject event = pulled.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("tag-1", event.get("object_id").getAsString());
        assertEquals("Food", event.getAsJsonObject("object_data").get("name").getAsString());
    }

    @Test public void billingVerifyStaysUnpaidUntilMarkedPaid() throws Exception {
        String token = signIn("+989120000003").get("access_token").getAsString();
        String txn = call("POST", "billing/zarinpal/request", token, "{\"billing_price_id\":1,\"idempotency_key\":\"k1\"}")
                .getAsJsonObject("transaction").get("id").getAsString();
        call("POST", "billing/zarinpal/" + txn + "/verify", token, null);
        assertEquals(402, status);
        assertEquals("free", call("GET", "entitlements", token, null).getAsJsonObject("plan").get("code").getAsString());
        server.markPaid(txn);
        assertNotNull(call("POST", "billing/zarinpal/" + txn + "/verify", token, null).get("subscription"));
        assertEquals("pro", call("GET", "entitlements", token, null).getAsJsonObject("plan").get("code").getAsString());
    }
}
