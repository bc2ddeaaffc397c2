// Part of the backend stand-in (a small replacement for the app's backend, written for this
// project from the app's calls): reference data the app caches (remote config with its feature
// flags, the bank-SMS parser config, currencies, banks, wallet types), the blog and the app-update
// check. These paths need no token. The rows below were written for this stand-in.
package app.yekan.stubs.server;

import static app.yekan.stubs.server.Reply.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ReferenceRoutes {
    private static final String SMS_CONFIG_VERSION = "2";
    private static final String STAMP = "2026-01-01T00:00:00Z";

    private static final List<Map<String, Object>> BLOG_CATEGORIES = List.of(
            obj("id", 1, "slug", "budgeting", "name", "Budgeting", "name_fa", "بودجه‌بندی"),
            obj("id", 2, "slug", "saving", "name", "Saving", "name_fa", "پس‌انداز"));

    private static final List<Map<String, Object>> POSTS = List.of(
            post(1, "monthly-budget", "budgeting", "A monthly budget in four steps",
                    "List your income, fix the bills, set a limit per category, and review at month end."),
            post(2, "emergency-fund", "saving", "Start an emergency fund",
                    "Put a small fixed amount aside every month in a separate wallet and leave it there."),
            post(3, "shared-ledgers", "budgeting", "Sharing a ledger with family",
                    "Share an account and give each person only the permissions they need."));

    static void register(StubServer s) {
        Store st = s.store;

        // ?platform=all -> [Config {id, key, value, platform, description, is_active, created_at, updated_at}]
        s.route("GET", "/api/config", true, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            int id = 1;
            for (var e : st.config.entrySet()) {
                out.add(obj("id", id++, "key", e.getKey(), "value", e.getValue(), "platform", "all", "description", null,
                        "is_active", true, "created_at", STAMP, "updated_at", STAMP));
            }
            return Reply.json(out);
        });

        // ?version -> SmsParserConfigResponse {up_to_date, version, config?, error?}
        s.route("GET", "/api/sms_parser_config", true, r -> {
            if (SMS_CONFIG_VERSION.equals(r.str("version"))) {
                return Reply.json(obj("up_to_date", true, "version", SMS_CONFIG_VERSION, "config", null, "error", null));
            }
            Map<String, Object> config = obj("version", SMS_CONFIG_VERSION,
                    "amount_patterns", List.of(
                            pattern("(?:مبلغ|برداشت|واریز)\\s*:?\\s*([\\d,]+)", "Amount after a Persian label", 2, Map.of("amount", 1)),
                            pattern("([+-])?([\\d,]{4,})\\s*(?:ریال|ريال|Rial)", "Signed amount before the currency", 1, Map.of("sign", 1, "amount", 2))),
                    "income_patterns", List.of(pattern("(?:واریز|\\+\\s*[\\d,]+|deposit)", "Deposit", 1, null)),
                    "expense_patterns", List.of(pattern("(?:برداشت|خرید|-\\s*[\\d,]+|withdrawal|purchase)", "Withdrawal or purchase", 1, null)),
                    "timestamp_patterns", List.of(obj("regex", "(\\d{4})/(\\d{1,2})/(\\d{1,2})[\\s_-]*(\\d{1,2}):(\\d{2})", "description", "Shamsi date and time",
                            "priority", 1, "enabled", true, "format_type", "persian_yyyymmdd_time",
                            "groups", Map.of("year", 1, "month", 2, "day", 3, "hour", 4, "minute", 5))),
                    "invalid_keywords", List.of("رمز", "password", "OTP", "کد تایید"));
            return Reply.json(obj("up_to_date", false, "version", SMS_CONFIG_VERSION, "config", config, "error", null));
        });

        // -> [Currency {id, name, symbol, country, country_alpha2, country_alpha3, iso_code, precision, sub_currency, is_crypto}]
        s.route("GET", "/api/currencies", true, r -> Reply.json(List.of(
                currency(1, "Iranian Rial", "﷼", "Iran", "IR", "IRN", "IRR", 0, null, false),
                currency(2, "Iranian Toman", "تومان", "Iran", "IR", "IRN", "IRT", 0, "IRR", false),
                currency(3, "US Dollar", "$", "United States", "US", "USA", "USD", 2, "cent", false),
                currency(4, "Euro", "€", "European Union", "EU", "EUR", "EUR", 2, "cent", false),
                currency(5, "Tether", "USDT", null, null, null, "USDT", 2, null, true),
                currency(6, "Bitcoin", "₿", null, null, null, "BTC", 8, "satoshi", true))));

        // -> [Bank {id, en_name, native_name, logo_name, country_alpha2, country_alpha3, bin (a JSON list in a string), created_at, updated_at}]
        s.route("GET", "/api/banks", true, r -> Reply.json(List.of(
                bank(1, "Bank Melli", "بانک ملی", "melli", "[\"603799\"]"),
                bank(2, "Bank Mellat", "بانک ملت", "mellat", "[\"610433\",\"991975\"]"),
                bank(3, "Bank Saderat", "بانک صادرات", "saderat", "[\"603769\"]"),
                bank(4, "Bank Tejarat", "بانک تجارت", "tejarat", "[\"627353\",\"585983\"]"),
                bank(5, "Saman Bank", "بانک سامان", "saman", "[\"621986\"]"),
                bank(6, "Pasargad Bank", "بانک پاسارگاد", "pasargad", "[\"502229\",\"639347\"]"))));

        // -> [WalletType {id, en_name, fa_name}]
        s.route("GET", "/api/wallet_types", true, r -> Reply.json(List.of(
                obj("id", 1, "en_name", "Cash", "fa_name", "نقد"),
                obj("id", 2, "en_name", "Bank", "fa_name", "بانک"),
                obj("id", 3, "en_name", "Crypto", "fa_name", "رمزارز"))));

        // -> {data: [{id, slug, name, name_fa}]}
        s.route("GET", "/api/blog/categories", true, r -> Reply.json(obj("data", BLOG_CATEGORIES)));

        // ?category&per_page&page -> {data: [BlogPost], current_page, per_page, total}
        s.route("GET", "/api/blog/posts", true, r -> {
            String category = r.str("category");
            List<Map<String, Object>> all = POSTS.stream().filter(p -> category == null || p.get("category").equals(category)).toList();
            int page = Math.max(1, r.num("page", 1)), per = Math.max(1, r.num("per_page", 10));
            List<Map<String, Object>> data = all.stream().skip((long) (page - 1) * per).limit(per)
                    .map(p -> { Map<String, Object> c = new java.util.LinkedHashMap<>(p); c.remove("content"); return c; }).toList();
            return Reply.json(obj("data", data, "current_page", page, "per_page", per, "total", all.size()));
        });

        // -> {data: BlogPost with content}
        s.route("GET", "/api/blog/posts/{slug}", true, r -> Reply.json(obj("data", POSTS.stream()
                .filter(p -> p.get("slug").equals(r.params.get("slug"))).findFirst()
                .orElseThrow(() -> Reply.fail(404, "Post not found", "not_found")))));

        // ?market&current_version -> VersionCheckResponse {has_update, update_type, latest_version{code, name, description, download_url}, min_supported_version, is_supported}
        s.route("GET", "/api/version/check", true, r -> {
            int current = r.num("current_version", 0);
            boolean supported = current >= st.minSupportedVersion;
            boolean update = current < st.latestVersion;
            return Reply.json(obj("has_update", update, "update_type", !supported ? "force" : update ? "optional" : "none",
                    "latest_version", obj("code", st.latestVersion, "name", "1." + st.latestVersion,
                            "description", "Latest version", "download_url", st.base + "/download/" + r.str("market")),
                    "min_supported_version", st.minSupportedVersion, "is_supported", supported));
        });
    }

    private static Map<String, Object> post(int id, String slug, String category, String title, String content) {
        return obj("id", id, "slug", slug, "title", title, "excerpt", content.length() > 60 ? content.substring(0, 60) + "…" : content,
                "content", content, "category", category, "cover_image", null, "published_at", STAMP);
    }

    /** A rule as the app's SmsPattern reads it, with enabled left to its default (true). */
    private static Map<String, Object> pattern(String regex, String description, int priority, Map<String, Integer> groups) {
        return obj("regex", regex, "description", description, "priority", priority, "format_type", null, "groups", groups);
    }

    private static Map<String, Object> currency(int id, String name, String symbol, String country, String a2, String a3,
                                                String iso, int precision, String sub, boolean crypto) {
        return obj("id", id, "name", name, "symbol", symbol, "country", country, "country_alpha2", a2, "country_alpha3", a3,
                "iso_code", iso, "precision", precision, "sub_currency", sub, "is_crypto", crypto);
    }

    private static Map<String, Object> bank(int id, String en, String fa, String logo, String bins) {
        return obj("id", id, "en_name", en, "native_name", fa, "logo_name", logo, "country_alpha2", "IR",
                "country_alpha3", "IRN", "bin", bins, "created_at", STAMP, "updated_at", STAMP);
    }
}
