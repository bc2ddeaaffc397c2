// Part of the backend stand-in (a small replacement for the app's backend, written for this
// project from the app's calls): accounts (ledgers) and sharing them between the users this server
// knows. Form-encoded, as the app's AccountApiService sends them; permissions go by name
// ("create wallet") or id. Sharing leaves a receive_share_account event (and unsharing a
// receive_unshare_account one) for the other user's next Account pull, plus a notification.
package app.yekan.stubs.server;

import static app.yekan.stubs.server.Reply.obj;

import java.util.List;

final class AccountRoutes {
    static void register(StubServer s) {
        Store st = s.store;

        // -> {accounts, user_accounts, user_accounts_permissions, users, permissions}
        s.get("/api/account/my", r -> Reply.json(st.accountData(r.user)));

        // form username -> CheckShareUsernameResponse {exists, username}
        s.post("/api/account/check-share-username", r -> {
            Store.User u = st.findUser(r.need("username"));
            return Reply.json(obj("exists", u != null && u != r.user, "username", u == null ? null : u.username));
        });

        // form name, account_type -> Account
        s.post("/api/account/create", r -> {
            if (st.overLimit(r.user, "accounts.max_owned", 1)) throw Store.limitReached("accounts.max_owned");
            return Reply.json(Store.account(st.createAccount(r.user, Store.id(), r.need("name"), r.str("account_type"), false)));
        });

        // form id, name -> Account
        s.post("/api/account/update", r -> {
            Store.Account a = owned(st, r, r.need("id"));
            a.name = r.need("name");
            a.updatedAt = Store.iso(System.currentTimeMillis());
            st.event("Account", a.id, "update", "GLOBAL", a.id, null, r.user.id, Reply.GSON.toJsonTree(Store.account(a)).getAsJsonObject());
            return Reply.json(Store.account(a));
        });

        // form id -> MessageResponse
        s.post("/api/account/destroy", r -> {
            Store.Account a = owned(st, r, r.need("id"));
            SyncRoutes.deleteAccount(st, a, r.user);
            return Reply.ok("Account deleted");
        });

        // form target_account_id, user_identifier, permissions[] -> AccountCollaborator
        s.post("/api/account/share", r -> {
            Store.Account a = owned(st, r, r.need("target_account_id"));
            Store.User target = st.findUser(r.need("user_identifier", "username"));
            if (target == null) throw Reply.fail(404, "User not found", "user_not_found");
            if (target == r.user) throw Reply.fail(422, "You cannot share an account with yourself", "self_share");
            if (st.member(target.id, a.id) != null) throw Reply.fail(409, "The account is already shared with this user", "already_shared");
            List<Integer> perms = permissionIds(r);
            if (st.overLimit(r.user, "collaboration.max_collaborators", 1)) throw Store.limitReached("collaboration.max_collaborators");
            Store.Member m = st.addMember(target.id, a.id, "collaborator", r.user.id);
            m.permissions.addAll(perms);
            // As the app applies a share event: the account, the collaborator's share and the owner.
            var data = Reply.GSON.toJsonTree(obj("account", Store.account(a), "share", st.collaborator(m), "owner", st.user(r.user))).getAsJsonObject();
            st.event("Account", a.id, "receive_share_account", "GLOBAL", a.id, target.id, r.user.id, data);
            st.event("Account", a.id, "send_share_account", "GLOBAL", a.id, r.user.id, r.user.id, data);
            st.notify(target, "account_shared", "Account shared", r.user.username + " shared \"" + a.name + "\" with you");
            return Reply.json(st.collaborator(m));
        });

        // form target_account_id -> MessageResponse
        s.post("/api/account/leave", r -> {
            Store.Member m = st.member(r.user.id, r.need("target_account_id"));
            if (m == null) throw Reply.fail(404, "Account not found", "not_found");
            if (m.role.equals("owner")) throw Reply.fail(422, "The owner cannot leave the account", "owner_cannot_leave");
            unshare(st, m, r.user);
            return Reply.ok("You left the account");
        });

        // form target_account_id, user_id -> MessageResponse
        s.post("/api/account/unshare", r -> {
            Store.Account a = owned(st, r, r.need("target_account_id"));
            Store.Member m = st.member(r.need("user_id"), a.id);
            if (m == null || m.role.equals("owner")) throw Reply.fail(404, "Collaborator not found", "not_found");
            unshare(st, m, r.user);
            return Reply.ok("Collaborator removed");
        });

        // -> [Permission {id, name, category}]
        s.get("/api/account/permissions", r -> Reply.json(Store.permissions()));

        // ?target_account_id -> [AccountCollaborator], the owner's row included (role "owner")
        s.get("/api/account/shares", r -> {
            String id = r.need("target_account_id");
            if (st.member(r.user.id, id) == null) throw Reply.fail(404, "Account not found", "not_found");
            return Reply.json(st.membersOf(id).stream().map(st::collaborator).toList());
        });

        // form target_account_id, user_id, permissions[] -> {message, share: AccountCollaborator}
        s.post("/api/account/update_permissions", r -> {
            Store.Account a = owned(st, r, r.need("target_account_id"));
            Store.Member m = st.member(r.need("user_id"), a.id);
            if (m == null || m.role.equals("owner")) throw Reply.fail(404, "Collaborator not found", "not_found");
            List<Integer> perms = permissionIds(r);
            m.permissions.clear();
            m.permissions.addAll(perms);
            m.updatedAt = Store.iso(System.currentTimeMillis());
            // The collaborator's app takes its new grants from a share event, as when it was shared.
            var data = Reply.GSON.toJsonTree(obj("account", Store.account(a), "share", st.collaborator(m), "owner", st.user(r.user))).getAsJsonObject();
            st.event("Account", a.id, "receive_share_account", "GLOBAL", a.id, m.userId, r.user.id, data);
            return Reply.json(obj("message", "Permissions updated", "share", st.collaborator(m)));
        });
    }

    /** The account, when the signed-in user owns it; 404 when unknown, 403 for a collaborator. */
    static Store.Account owned(Store st, Req r, String id) {
        Store.Account a = st.accounts.get(id);
        if (a == null || st.member(r.user.id, id) == null) throw Reply.fail(404, "Account not found", "not_found");
        if (!a.ownerId.equals(r.user.id)) throw Reply.fail(403, "Only the owner may do this", "permission_denied");
        return a;
    }

    private static List<Integer> permissionIds(Req r) {
        List<Integer> ids = r.list("permissions").stream().map(p -> Store.permissions().stream()
                .filter(x -> x.get("name").equals(p) || String.valueOf(x.get("id")).equals(p)).map(x -> (Integer) x.get("id"))
                .findFirst().orElseThrow(() -> Reply.fail(422, "Unknown permission " + p, "unknown_permission"))).toList();
        if (ids.isEmpty()) throw Reply.fail(422, "The permissions field is required.", "validation_error");
        return ids;
    }

    private static void unshare(Store st, Store.Member m, Store.User by) {
        st.members.remove(m);
        Store.Account a = st.accounts.get(m.accountId);
        var data = Reply.GSON.toJsonTree(Store.account(a)).getAsJsonObject();
        data.addProperty("user_id", m.userId);
        st.event("Account", a.id, "receive_unshare_account", "GLOBAL", a.id, m.userId, by.id, data);
        st.event("Account", a.id, "send_unshare_account", "GLOBAL", a.id, a.ownerId, by.id, data);
    }
}
