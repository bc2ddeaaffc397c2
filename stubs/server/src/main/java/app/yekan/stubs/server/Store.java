// Part of the backend stand-in (a small replacement for the app's backend, written for this
// project from the app's calls): its one in-memory store (users, sessions, accounts and their
// members, sync events and the entities they build, notifications, payments, attachments, AI
// requests, config), the JSON views the routes share, and the plans with their entitlement limits.
// Every handler runs holding this object's lock.
package app.yekan.stubs.server;

import static app.yekan.stubs.server.Reply.obj;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

final class Store {
    /** The version the update check offers; the stand-in's app is current at version code 1. */
    int latestVersion = 1, minSupportedVersion = 1;
    static final class User {
        String id, phone, email, username, fullName, avatar, avatarUrl, createdAt, updatedAt;
        String plan = "free", planStarts, planEnds, planProvider;
        byte[] avatarBytes;
    }

    static final class Session {
        String id, token, userId, deviceName, deviceModel, deviceOs, appVersion, ip, fcmToken, createdAt;
        Boolean notificationsGranted;
        long lastUsed;
    }

    static final class Account {
        String id, name, type, ownerId, createdAt, updatedAt;
        boolean isDefault;
    }

    /** A user's place in an account: the owner (every permission) or a collaborator. */
    static final class Member {
        String id, userId, accountId, role, sharedBy, createdAt, updatedAt;
        final Set<Integer> permissions = new TreeSet<>();
    }

    /** One stored sync event. visibleTo, when set, limits it to that user (share events). */
    static final class Event {
        String id, type, objectId, operation, accountId, about, visibleTo, userId;
        JsonObject data;
        long ts;
    }

    static final class Entity {
        String type, id, accountId, ownerId, createdAt, updatedAt;
        JsonObject data = new JsonObject();
        boolean deleted;
    }

    static final class Notice {
        String id, userId, type, title, body, priority = "normal", readAt, createdAt;
    }

    static final class Payment {
        String id, userId, idempotencyKey, status = "pending", createdAt;
        Map<String, Object> price;
    }

    static final class Attachment {
        String id, userId, accountId, model, modelId, name, mime, secret, createdAt;
        byte[] bytes;
        long size;
    }

    /** Permission names as the share screen shows them ("view transaction"); ids count from 1. */
    static final List<String> PERMISSION_ENTITIES = List.of("transaction", "person", "wallet", "tag", "category", "attachment");
    static final List<String> PERMISSION_OPS = List.of("view", "create", "update", "delete");

    /** Plan limits: a number caps, JSON null is unlimited, a boolean enables. */
    static final Map<String, Map<String, Object>> PLANS = Map.of(
            "free", limits(10, 3, 2, 1, 50L * 1024 * 1024, 50, false),
            "pro", limits(200, null, 10, 10, 2L * 1024 * 1024 * 1024, null, true));

    String base;
    final SecureRandom random = new SecureRandom();
    private long lastTs;
    final Map<String, String> otps = new HashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final List<Member> members = new ArrayList<>();
    final List<Event> events = new ArrayList<>();
    final Map<String, Entity> entities = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final Map<String, Attachment> attachments = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> aiRequests = new LinkedHashMap<>();
    final Map<String, String> config = new LinkedHashMap<>(Map.of(
            "feature_ai_transactions_enabled", "true",
            "feature_billing_enabled", "true",
            "feature_developer_tools_enabled", "false",
            "tester_mode_enabled", "false",
            // The reference data's versions: the app refreshes a cached list whose version is older.
            "banks_version", "1",
            "wallet_types_version", "1",
            "currencies_version", "1",
            "sms_parser_config_version", "2"));

    private static Map<String, Object> limits(Object ai, Object wallets, Object accounts, Object collaborators,
                                              Object bytes, Object files, Object reports) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ai.monthly_credits", ai);
        m.put("wallets.max_active", wallets);
        m.put("accounts.max_owned", accounts);
        m.put("collaboration.max_collaborators", collaborators);
        m.put("attachments.storage_bytes", bytes);
        m.put("attachments.max_files", files);
        m.put("reports.advanced", reports);
        return m;
    }

    /** Strictly increasing milliseconds, so "changes after t" never misses or repeats an event. */
    long now() {
        lastTs = Math.max(System.currentTimeMillis(), lastTs + 1);
        return lastTs;
    }

    long lastTs() { return lastTs; }

    static String iso(long ms) { return Instant.ofEpochMilli(ms).toString(); }

    static String id() { return UUID.randomUUID().toString(); }

    String secret() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    User findUser(String key) {
        for (User u : users.values()) {
            if (key != null && (key.equals(u.id) || key.equals(u.phone) || key.equalsIgnoreCase(String.valueOf(u.email))
                    || key.equalsIgnoreCase(String.valueOf(u.username)))) return u;
        }
        return null;
    }

    /** A new user with a default personal account; identifier is a phone number or an email. */
    User newUser(String identifier) {
        User u = new User();
        u.id = id();
        if (identifier.contains("@")) u.email = identifier; else u.phone = identifier;
        u.username = "user_" + u.id.substring(0, 8);
        u.createdAt = u.updatedAt = iso(System.currentTimeMillis());
        users.put(u.id, u);
        createAccount(u, id(), "Personal", "personal", true);
        return u;
    }

    Session newSession(User u, Req r) {
        Session s = new Session();
        s.id = id();
        s.token = secret();
        s.userId = u.id;
        s.deviceName = "Unknown device";
        s.deviceOs = r.header("User-Agent");
        s.ip = r.ex.getRemoteAddress().getAddress().getHostAddress();
        s.createdAt = iso(System.currentTimeMillis());
        s.lastUsed = System.currentTimeMillis();
        sessions.put(s.token, s);
        return s;
    }

    Account createAccount(User owner, String id, String name, String type, boolean isDefault) {
        Account a = new Account();
        a.id = id;
        a.name = name;
        a.type = type == null ? "personal" : type;
        a.ownerId = owner.id;
        a.isDefault = isDefault;
        a.createdAt = a.updatedAt = iso(System.currentTimeMillis());
        accounts.put(a.id, a);
        Member m = addMember(owner.id, a.id, "owner", owner.id);
        for (int p = 1; p <= PERMISSION_ENTITIES.size() * PERMISSION_OPS.size(); p++) m.permissions.add(p);
        event("Account", a.id, "create", "GLOBAL", a.id, null, owner.id, Reply.GSON.toJsonTree(account(a)).getAsJsonObject());
        return a;
    }

    Member addMember(String userId, String accountId, String role, String sharedBy) {
        Member m = new Member();
        m.id = id();
        m.userId = userId;
        m.accountId = accountId;
        m.role = role;
        m.sharedBy = sharedBy;
        m.createdAt = m.updatedAt = iso(System.currentTimeMillis());
        members.add(m);
        return m;
    }

    Member member(String userId, String accountId) {
        for (Member m : members) if (m.userId.equals(userId) && m.accountId.equals(accountId)) return m;
        return null;
    }

    List<Member> membersOf(String accountId) {
        return members.stream().filter(m -> m.accountId.equals(accountId)).toList();
    }

    List<Account> accountsOf(String userId) {
        return members.stream().filter(m -> m.userId.equals(userId)).map(m -> accounts.get(m.accountId)).toList();
    }

    Event event(String type, String objectId, String op, String accountId, String about, String visibleTo,
                String userId, JsonObject data) {
        Event e = new Event();
        e.id = id();
        e.type = type;
        e.objectId = objectId;
        e.operation = op;
        e.accountId = accountId;
        e.about = about;
        e.visibleTo = visibleTo;
        e.userId = userId;
        e.data = data;
        e.ts = now();
        events.add(e);
        return e;
    }

    Notice notify(User u, String type, String title, String body) {
        Notice n = new Notice();
        n.id = id();
        n.userId = u.id;
        n.type = type;
        n.title = title;
        n.body = body;
        n.createdAt = iso(System.currentTimeMillis());
        notices.add(n);
        return n;
    }

    /** Permission id for "op entity", e.g. ("create", "wallet"). */
    static int permissionId(String op, String entity) {
        return PERMISSION_ENTITIES.indexOf(entity) * PERMISSION_OPS.size() + PERMISSION_OPS.indexOf(op) + 1;
    }

    static List<Map<String, Object>> permissions() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String e : PERMISSION_ENTITIES) {
            for (String op : PERMISSION_OPS) {
                out.add(obj("id", permissionId(op, e), "name", op + " " + e,
                        "category", Character.toUpperCase(e.charAt(0)) + e.substring(1)));
            }
        }
        return out;
    }

    // ---- JSON views (snake_case) ----

    Map<String, Object> user(User u) {
        return obj("id", u.id, "username", u.username, "email", u.email, "phone", u.phone, "full_name", u.fullName,
                "avatar", u.avatar, "avatar_url", u.avatarUrl, "email_verified_at", null,
                "created_at", u.createdAt, "updated_at", u.updatedAt);
    }

    static Map<String, Object> account(Account a) {
        return obj("id", a.id, "name", a.name, "account_type", a.type, "owner_id", a.ownerId, "is_default", a.isDefault,
                "created_at", a.createdAt, "updated_at", a.updatedAt, "deleted_at", null);
    }

    static Map<String, Object> userAccount(Member m) {
        return obj("id", m.id, "user_id", m.userId, "account_id", m.accountId, "role", m.role, "is_owner", m.role.equals("owner"),
                "shared_by", m.sharedBy, "created_at", m.createdAt, "updated_at", m.updatedAt);
    }

    List<Map<String, Object>> assignments(Member m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int p : m.permissions) {
            out.add(obj("id", m.id + "-" + p, "user_id", m.userId, "account_id", m.accountId, "permission_id", p,
                    "granted_by", m.sharedBy, "created_at", m.createdAt, "updated_at", m.updatedAt));
        }
        return out;
    }

    /** AccountCollaborator: the user_account row with its user, permissions and assignments. */
    Map<String, Object> collaborator(Member m) {
        Map<String, Object> c = userAccount(m);
        c.put("user", user(users.get(m.userId)));
        c.put("permissions", permissions().stream().filter(p -> m.permissions.contains((Integer) p.get("id"))).toList());
        c.put("permission_assignments", assignments(m));
        return c;
    }

    /** Everything about the user's accounts: account/my and sync/full_account share this shape. */
    Map<String, Object> accountData(User u) {
        List<Map<String, Object>> accs = new ArrayList<>(), links = new ArrayList<>(), grants = new ArrayList<>(), people = new ArrayList<>();
        Set<String> seen = new TreeSet<>();
        for (Account a : accountsOf(u.id)) {
            accs.add(account(a));
            for (Member m : membersOf(a.id)) {
                links.add(userAccount(m));
                grants.addAll(assignments(m));
                if (seen.add(m.userId)) people.add(user(users.get(m.userId)));
            }
        }
        return obj("accounts", accs, "user_accounts", links, "user_accounts_permissions", grants, "users", people,
                "permissions", permissions());
    }

    // ---- plans and entitlements ----

    void activatePlan(User u, String code, String provider, int days) {
        if (!PLANS.containsKey(code)) throw Reply.fail(422, "Unknown plan " + code, "unknown_plan");
        long now = System.currentTimeMillis();
        u.plan = code;
        u.planProvider = provider;
        u.planStarts = code.equals("free") ? null : iso(now);
        u.planEnds = code.equals("free") ? null : iso(now + days * 86_400_000L);
    }

    private List<Account> owned(User u) {
        return accounts.values().stream().filter(a -> a.ownerId.equals(u.id)).toList();
    }

    long usage(User u, String key) {
        Set<String> mine = new TreeSet<>(owned(u).stream().map(a -> a.id).toList());
        return switch (key) {
            case "accounts.max_owned" -> mine.size();
            case "wallets.max_active" -> entities.values().stream()
                    .filter(e -> !e.deleted && e.type.equals("Wallet") && mine.contains(e.accountId)).count();
            case "collaboration.max_collaborators" -> members.stream()
                    .filter(m -> mine.contains(m.accountId) && !m.role.equals("owner")).count();
            case "attachments.max_files" -> attachments.values().stream().filter(a -> mine.contains(a.accountId)).count();
            case "attachments.storage_bytes" -> attachments.values().stream()
                    .filter(a -> mine.contains(a.accountId)).mapToLong(a -> a.size).sum();
            case "ai.monthly_credits" -> aiRequests.values().stream().filter(r -> r.get("user_id").equals(u.id)
                    && YearMonth.from(Instant.parse((String) r.get("created_at")).atZone(ZoneOffset.UTC)).equals(YearMonth.now(ZoneOffset.UTC))).count();
            default -> 0;
        };
    }

    /** True when adding `more` to the user's usage of a capped key would pass the plan's limit. */
    boolean overLimit(User u, String key, long more) {
        Object limit = PLANS.get(u.plan).get(key);
        return limit instanceof Number n && usage(u, key) + more > n.longValue();
    }

    static Reply.Fail limitReached(String key) {
        return Reply.fail(403, "Your plan's limit for " + key + " is reached.", "ENTITLEMENT_LIMIT_REACHED");
    }

    /** EntitlementSnapshot, version 2. */
    Map<String, Object> snapshot(User u) {
        boolean free = u.plan.equals("free");
        Map<String, Object> values = PLANS.get(u.plan);
        Map<String, Object> evaluations = new LinkedHashMap<>();
        values.forEach((key, limit) -> {
            if (limit instanceof Boolean) return;
            long used = usage(u, key);
            evaluations.put(key, obj("entitlement", key, "current_usage", used, "limit", limit,
                    "allowed", limit == null || used < ((Number) limit).longValue(), "unlimited", limit == null,
                    "effective_plan", u.plan, "upgrade_eligible", free, "scope", "user", "subject_id", u.id));
        });
        return obj("version", 2, "server_time", iso(System.currentTimeMillis()),
                "plan", obj("code", u.plan, "name", free ? "Free" : "Pro", "name_fa", free ? "رایگان" : "حرفه‌ای",
                        "is_free_fallback", free),
                "subscription", obj("status", free ? "none" : "active", "starts_at", u.planStarts, "ends_at", u.planEnds,
                        "grace_ends_at", null, "auto_renew", false, "provider", u.planProvider),
                "entitlements", values, "evaluations", evaluations);
    }
}
