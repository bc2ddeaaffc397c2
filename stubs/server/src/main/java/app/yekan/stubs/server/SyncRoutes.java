// Part of the backend stand-in (a small replacement for the app's backend, written for this
// project from the app's calls): event sync. A device pushes batches of create/update/delete
// events (BatchSyncRequest); each is checked (account membership and the collaborator's
// "op entity" permission, plan limits on creates), applied to the entity store, kept, and
// answered per event. Other devices pull the kept events after a timestamp (incremental) or the
// current entities page by page (full sync); a collaborator pulls only what it may "view". Entity data is kept as the app sent it, merged
// across updates. Account events live under account id "GLOBAL", as the app syncs them.
//
// Wire shapes (the sync envelopes are camelCase like the app's BatchSyncRequest/Response and
// FullSyncResponse; event rows are snake_case like its SyncEventResponse):
//   POST sync/events {events: [{clientId, objectType, objectId, operation, accountId, serverId,
//        data, timestamp, syncPriority}], clientTimestamp}   (snake_case keys accepted too)
//     -> {results: [{eventId, success, serverId, eventTimestamp, error, errorCode, statusCode}],
//         serverTimestamp, totalProcessed, successCount, errorCount, message}
//   GET sync/changes?last_event_timestamp&account_id&entity_type
//     -> {success, data: [{id, object_type, object_id, operation_type, account_id, object_data,
//         event_timestamp, user_id}], count, serverTimestamp, message}
//   GET sync/full?account_id&request_id(=entity type)&page&limit
//     -> {success, data: [entity data + id, account_id, owner_id, created_at, updated_at (ISO text;
//         epoch milliseconds for the MILLIS_STAMPED kinds, whose app models read numbers)],
//         pagination: {currentPage, perPage, totalItems, totalPages, hasMore}, serverTimestamp, message}
//   GET sync/full_account?account_id=GLOBAL&model_name=Account&page&per_page
//     -> the same envelope with data {accounts, user_accounts, user_accounts_permissions, users, permissions}
package app.yekan.stubs.server;

import static app.yekan.stubs.server.Reply.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SyncRoutes {
    /** Kinds whose full-sync stamps are epoch milliseconds: the app's models for them read numbers. */
    private static final Set<String> MILLIS_STAMPED =
            Set.of("Obligation", "ObligationSettlement", "SavingsGoal", "SavingsGoalContribution", "FinancialReminder");

    static void register(StubServer s) {
        Store st = s.store;

        s.post("/api/sync/events", r -> {
            List<Map<String, Object>> results = new ArrayList<>();
            int ok = 0;
            if (r.json.getAsJsonArray("events") == null) throw Reply.fail(422, "The events field is required.", "validation_error");
            for (JsonElement e : r.json.getAsJsonArray("events")) {
                Map<String, Object> result = apply(st, r.user, e.getAsJsonObject());
                results.add(result);
                if ((Boolean) result.get("success")) ok++;
            }
            return Reply.json(obj("results", results, "serverTimestamp", st.lastTs(), "totalProcessed", results.size(),
                    "successCount", ok, "errorCount", results.size() - ok, "message", null));
        });

        s.get("/api/sync/changes", r -> {
            long after = Long.parseLong(r.need("last_event_timestamp"));
            String account = r.need("account_id");
            String type = r.str("entity_type");
            if (!account.equals("GLOBAL") && st.member(r.user.id, account) == null) {
                throw Reply.fail(403, "No access to this account", "permission_denied");
            }
            List<Map<String, Object>> data = st.events.stream()
                    .filter(e -> e.ts > after && (type == null || e.type.equals(type)) && e.accountId.equals(account)
                            && (account.equals("GLOBAL") || canView(st, r.user, account, e.type))
                            && (e.visibleTo != null ? e.visibleTo.equals(r.user.id)
                                : !account.equals("GLOBAL") || st.member(r.user.id, e.about) != null))
                    // A delete carries no data: an empty object, since the app reads object_data as an object or absent, not JSON null.
                    .map(e -> obj("id", e.id, "object_type", e.type, "object_id", e.objectId, "operation_type", e.operation,
                            "account_id", e.accountId, "object_data", e.data == null ? new JsonObject() : e.data, "event_timestamp", e.ts, "user_id", e.userId))
                    .toList();
            return Reply.json(obj("success", true, "data", data, "count", data.size(), "serverTimestamp", st.lastTs(), "message", null));
        });

        s.get("/api/sync/full", r -> {
            String account = r.need("account_id");
            String type = r.need("request_id", "entity_type", "model_name");
            if (!canView(st, r.user, account, type)) throw Reply.fail(403, "No access to " + type + " in this account", "permission_denied");
            List<Object> rows = new ArrayList<>();
            for (Store.Entity e : st.entities.values()) {
                if (e.deleted || !e.type.equals(type) || !e.accountId.equals(account)) continue;
                JsonObject row = e.data.deepCopy();
                row.addProperty("id", e.id);
                row.addProperty("account_id", e.accountId);
                row.addProperty("owner_id", e.ownerId);
                if (MILLIS_STAMPED.contains(type)) {
                    row.addProperty("created_at", Instant.parse(e.createdAt).toEpochMilli());
                    row.addProperty("updated_at", Instant.parse(e.updatedAt).toEpochMilli());
                } else {
                    row.addProperty("created_at", e.createdAt);
                    row.addProperty("updated_at", e.updatedAt);
                }
                rows.add(row);
            }
            int page = Math.max(1, r.num("page", 1)), per = Math.max(1, r.num("limit", r.num("per_page", 50)));
            List<Object> slice = rows.stream().skip((long) (page - 1) * per).limit(per).toList();
            return Reply.json(envelope(st, slice, page, per, rows.size()));
        });

        s.get("/api/sync/full_account", r -> {
            int page = Math.max(1, r.num("page", 1)), per = Math.max(1, r.num("per_page", 50));
            Map<String, Object> data = st.accountData(r.user);
            int total = ((List<?>) data.get("accounts")).size();
            if (page > 1) data.replaceAll((k, v) -> k.equals("permissions") ? v : List.of());
            return Reply.json(envelope(st, data, page, Math.max(per, total), total));
        });
    }

    private static Map<String, Object> envelope(Store st, Object data, int page, int per, int total) {
        int pages = Math.max(1, (total + per - 1) / per);
        return obj("success", true, "data", data,
                "pagination", obj("currentPage", page, "perPage", per, "totalItems", total, "totalPages", pages, "hasMore", page < pages),
                "serverTimestamp", st.lastTs(), "message", "OK");
    }

    /** Applies one pushed event and answers for it; a refusal is a failed result, not an HTTP error. */
    private static Map<String, Object> apply(Store st, Store.User u, JsonObject e) {
        String clientId = str(e, "clientId", "client_id");
        String type = str(e, "objectType", "object_type");
        String objectId = str(e, "objectId", "object_id");
        String op = String.valueOf(str(e, "operation", "operation_type")).toLowerCase();
        JsonObject data = e.get("data") instanceof JsonObject o ? o : null;
        try {
            long ts;
            if (!List.of("create", "update", "delete").contains(op)) {
                ts = st.lastTs();   // initial_sync_complete and the sharing operations are the server's own
            } else if (type.equals("Account")) {
                ts = applyAccount(st, u, objectId, op, data);
            } else {
                ts = applyEntity(st, u, type, objectId, op, str(e, "accountId", "account_id"), data);
            }
            return obj("eventId", clientId, "success", true, "serverId", objectId, "eventTimestamp", ts,
                    "error", null, "errorCode", null, "statusCode", 200);
        } catch (Reply.Fail f) {
            return obj("eventId", clientId, "success", false, "serverId", null, "eventTimestamp", st.lastTs(),
                    "error", f.getMessage(), "errorCode", f.code, "statusCode", f.status);
        }
    }

    private static long applyAccount(Store st, Store.User u, String id, String op, JsonObject data) {
        Store.Account a = st.accounts.get(id);
        if (a != null && !a.ownerId.equals(u.id)) throw Reply.fail(403, "Only the owner may change this account", "permission_denied");
        if (op.equals("delete")) {
            if (a != null) deleteAccount(st, a, u);
            return st.lastTs();
        }
        String name = data == null ? null : str(data, "name");
        if (a == null) {
            if (st.overLimit(u, "accounts.max_owned", 1)) throw Store.limitReached("accounts.max_owned");
            st.createAccount(u, id, name == null ? "Account" : name, data == null ? null : str(data, "account_type", "accountType"), false);
            return st.lastTs();
        }
        if (name != null) a.name = name;
        a.updatedAt = Store.iso(System.currentTimeMillis());
        return st.event("Account", a.id, "update", "GLOBAL", a.id, null, u.id, Reply.GSON.toJsonTree(Store.account(a)).getAsJsonObject()).ts;
    }

    private static long applyEntity(Store st, Store.User u, String type, String id, String op, String accountId, JsonObject data) {
        Store.Account a = accountId == null ? null : st.accounts.get(accountId);
        Store.Member m = a == null ? null : st.member(u.id, a.id);
        if (m == null) throw Reply.fail(403, "No access to account " + accountId, "permission_denied");
        String area = permissionArea(type);
        if (!m.permissions.contains(Store.permissionId(op, area))) {
            throw Reply.fail(403, "You may not " + op + " " + area + " in this account", "permission_denied");
        }
        Store.Entity ent = st.entities.get(type + "/" + id);
        if (ent != null && !ent.accountId.equals(a.id)) throw Reply.fail(409, "The object belongs to another account", "conflict");
        if (op.equals("delete")) {
            if (ent != null) ent.deleted = true;
            // A deleted attachment's file goes with it, and stops counting against the plan.
            if (type.equals("Attachment")) st.attachments.remove(id);
            return st.event(type, id, op, a.id, a.id, null, u.id, null).ts;
        }
        if ((ent == null || ent.deleted) && type.equals("Wallet") && st.overLimit(st.users.get(a.ownerId), "wallets.max_active", 1)) {
            throw Store.limitReached("wallets.max_active");
        }
        if (ent == null) {
            ent = new Store.Entity();
            ent.type = type;
            ent.id = id;
            ent.accountId = a.id;
            ent.ownerId = u.id;
            ent.createdAt = Store.iso(System.currentTimeMillis());
            st.entities.put(type + "/" + id, ent);
        }
        ent.deleted = false;
        // The app sends the whole row, leaving out what it cleared: the row stands as sent.
        if (data != null) ent.data = data.deepCopy();
        ent.updatedAt = Store.iso(System.currentTimeMillis());
        return st.event(type, id, op, a.id, a.id, null, u.id, ent.data.deepCopy()).ts;
    }

    /** Removes an account with its members and entities; each former member pulls a delete event. */
    static void deleteAccount(Store st, Store.Account a, Store.User by) {
        for (Store.Member m : st.membersOf(a.id)) {
            st.event("Account", a.id, "delete", "GLOBAL", a.id, m.userId, by.id, null);
            st.members.remove(m);
        }
        st.accounts.remove(a.id);
        st.entities.values().stream().filter(x -> x.accountId.equals(a.id)).forEach(x -> x.deleted = true);
    }

    /** A member may read an entity type when it holds "view <area>" (owners hold every permission). */
    private static boolean canView(Store st, Store.User u, String account, String type) {
        Store.Member m = st.member(u.id, account);
        return m != null && m.permissions.contains(Store.permissionId("view", permissionArea(type)));
    }

    /** The permission area an entity type falls under: obligations, goals and reminders are transactions. */
    private static String permissionArea(String type) {
        String t = type.toLowerCase();
        return Store.PERMISSION_ENTITIES.contains(t) ? t : "transaction";
    }

    static String str(JsonObject o, String... names) {
        for (String n : names) {
            JsonElement e = o.get(n);
            if (e != null && e.isJsonPrimitive()) return e.getAsString();
        }
        return null;
    }
}
