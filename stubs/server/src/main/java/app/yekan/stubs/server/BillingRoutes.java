// Part of the backend stand-in (a small replacement for the app's backend, written for this
// project from the app's calls): each user's entitlement snapshot, the plan prices, and the
// Zarinpal request/verify pair without any payment gateway. A request makes a pending
// transaction whose payment URL points back at this server, where a page only says that no
// payment can be made here; verify answers 402 "not paid" until a test's own Java call
// (StubServer.markPaid) marks the transaction paid, and only then activates the plan.
package app.yekan.stubs.server;

import static app.yekan.stubs.server.Reply.obj;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

final class BillingRoutes {
    private static final List<Map<String, Object>> PRICES = List.of(
            price(1, 30, 1_990_000L, "pro_monthly"),
            price(2, 365, 19_900_000L, "pro_yearly"));

    static void register(StubServer s) {
        Store st = s.store;

        // header Authorization -> EntitlementSnapshot
        s.get("/api/entitlements", r -> Reply.json(st.snapshot(r.user)));

        // -> BillingCatalogResponse {prices: [BillingPrice]}
        s.route("GET", "/api/billing/prices", true, r -> Reply.json(obj("prices", PRICES)));

        // ZarinpalPaymentRequest {billing_price_id, idempotency_key, return_target}
        //   -> ZarinpalPaymentResponse {transaction: BillingTransactionSummary, payment_url}
        s.post("/api/billing/zarinpal/request", r -> {
            String priceId = r.need("billing_price_id");
            String key = r.need("idempotency_key");
            Map<String, Object> price = PRICES.stream().filter(p -> String.valueOf(p.get("id")).equals(priceId)).findFirst()
                    .orElseThrow(() -> Reply.fail(422, "Unknown price", "unknown_price"));
            Store.Payment p = st.payments.values().stream()
                    .filter(x -> x.userId.equals(r.user.id) && x.idempotencyKey.equals(key)).findFirst().orElse(null);
            if (p != null && (!p.status.equals("pending") || p.price != price)) {
                throw Reply.fail(409, "This payment attempt cannot be retried; use a new idempotency key", "attempt_not_retryable");
            }
            if (p == null) {
                p = new Store.Payment();
                p.id = Store.id();
                p.userId = r.user.id;
                p.idempotencyKey = key;
                p.price = price;
                p.createdAt = Store.iso(System.currentTimeMillis());
                st.payments.put(p.id, p);
            }
            return Reply.json(obj("transaction", transaction(p), "payment_url", st.base + "/pay/" + p.id));
        });

        // -> DevelopmentPurchaseResponse {transaction, subscription, plan: {code}}; 402 while unpaid
        s.post("/api/billing/zarinpal/{id}/verify", r -> {
            Store.Payment p = st.payments.get(r.params.get("id"));
            if (p == null || !p.userId.equals(r.user.id)) throw Reply.fail(404, "Transaction not found", "not_found");
            if (p.status.equals("pending")) throw Reply.fail(402, "The payment has not been made", "payment_not_paid");
            String plan = (String) ((Map<?, ?>) p.price.get("plan")).get("code");
            if (p.status.equals("paid")) {
                st.activatePlan(r.user, plan, "zarinpal", (Integer) p.price.get("duration_days"));
                p.status = "verified";
            }
            return Reply.json(obj("transaction", transaction(p),
                    "subscription", obj("status", "active", "plan_code", plan, "provider", "zarinpal",
                            "starts_at", r.user.planStarts, "ends_at", r.user.planEnds),
                    "plan", obj("code", plan)));
        });

        s.route("GET", "/pay/{id}", true, r -> new Reply(200, ("<html><body><p>Payment stand-in: no payment can be made here."
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"));
    }

    /** BillingTransactionSummary */
    private static Map<String, Object> transaction(Store.Payment p) {
        return obj("id", p.id, "status", p.status, "provider", "zarinpal", "billing_price_id", p.price.get("id"),
                "amount", p.price.get("amount"), "currency", p.price.get("currency"), "created_at", p.createdAt);
    }

    /** BillingPrice {id, plan: BillingPlan, amount, currency, duration_days, provider_products: [{provider, product_id}]} */
    private static Map<String, Object> price(int id, int days, long amount, String product) {
        return obj("id", id, "plan", obj("code", "pro", "name", "Pro", "name_fa", "حرفه‌ای",
                        "description", "More wallets, accounts, collaborators, storage and AI credits",
                        "description_fa", null, "features", Store.PLANS.get("pro").entrySet().stream()
                                .map(e -> obj("key", e.getKey(), "name", e.getKey(), "name_fa", null,
                                        "value_type", e.getValue() instanceof Boolean ? "boolean" : "limit", "value", e.getValue()))
                                .toList()),
                "amount", amount, "currency", "IRR", "duration_days", days,
                "provider_products", List.of(obj("provider", "zarinpal", "product_id", product)));
    }
}
