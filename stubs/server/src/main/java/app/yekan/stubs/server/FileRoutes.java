// Part of the backend stand-in (a small replacement for the app's backend, written for this
// project from the app's calls): attachments, and the AI voice-transaction service.
//
// Attachments: bytes are kept in memory. createUpload and download hand out URLs back to this
// server (/files/{id}?sig=...), which take a PUT of the bytes and serve them with GET; the random
// signature stands in for a presigned URL. createUpload joins the attachment's metadata that the
// app pushed through sync before it, so the file is known by the app's own id. Plan limits
// (attachments.max_files, storage_bytes) apply to the account owner.
//
// AI: a plain stand-in. No served package turns speech into transactions here, so the voice call
// keeps the upload's size and language and answers, derived only from that request, one empty
// draft (every field null, issue "transcription_unavailable") for the user to fill in.
package app.yekan.stubs.server;

import static app.yekan.stubs.server.Reply.obj;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FileRoutes {
    static void register(StubServer s) {
        Store st = s.store;

        // multipart file, id, model, model_id, account_id, name -> AttachmentUploadResponse {success, attachment}
        s.post("/api/attachment/upload", r -> {
            Req.Part file = r.parts.get("file");
            if (file == null) file = r.parts.values().stream().filter(p -> p.filename() != null).findFirst()
                    .orElseThrow(() -> Reply.fail(422, "The file field is required.", "validation_error"));
            Store.Attachment a = newAttachment(st, r, r.str("id"), r.need("account_id"), r.need("model"), r.need("model_id"),
                    r.str("name") == null ? file.filename() : r.str("name"), file.type(), file.bytes().length);
            a.bytes = file.bytes();
            return Reply.json(obj("success", true, "attachment", view(a)));
        });

        // CreateUploadRequest {filename, model, model_id, mime, size} (+ account_id or the context header)
        //   -> CreateUploadResponse {id, upload_url, view_url, expires_at}
        s.post("/api/attachment/create_upload", r -> {
            String account = r.str("account_id") == null ? r.contextAccount() : r.str("account_id");
            if (account == null) throw Reply.fail(422, "The account_id field is required.", "validation_error");
            String model = r.need("model"), modelId = r.need("model_id"), name = r.need("filename", "name");
            String id = r.str("id") != null ? r.str("id") : pushedAttachment(st, account, model, modelId, name);
            Store.Attachment a = newAttachment(st, r, id, account, model, modelId, name, r.str("mime", "mime_type"),
                    Long.parseLong(r.need("size")));
            return Reply.json(obj("id", a.id, "upload_url", fileUrl(st, a), "view_url", fileUrl(st, a),
                    "expires_at", Store.iso(System.currentTimeMillis() + 3_600_000L)));
        });

        // ?id -> DownloadUrlResponse {url, download_url, expires_at}
        s.get("/api/attachment/download", r -> {
            Store.Attachment a = visible(st, r, r.need("id"));
            return Reply.json(obj("url", fileUrl(st, a), "download_url", fileUrl(st, a),
                    "expires_at", Store.iso(System.currentTimeMillis() + 3_600_000L)));
        });

        // DeleteAttachmentRequest {id} -> ApiResponse
        s.post("/api/attachment/delete", r -> {
            Store.Attachment a = visible(st, r, r.need("id", "attachment_id"));
            Store.Member m = st.member(r.user.id, a.accountId);
            if (!m.permissions.contains(Store.permissionId("delete", "attachment"))) {
                throw Reply.fail(403, "You may not delete attachments in this account", "permission_denied");
            }
            st.attachments.remove(a.id);
            return Reply.ok("Attachment deleted");
        });

        // ?model&model_id&account_id -> [AttachmentServerResponse]
        s.get("/api/attachment/get", r -> {
            String account = r.need("account_id"), model = r.need("model"), modelId = r.need("model_id");
            if (st.member(r.user.id, account) == null) throw Reply.fail(403, "No access to this account", "permission_denied");
            return Reply.json(st.attachments.values().stream()
                    .filter(a -> a.accountId.equals(account) && a.model.equals(model) && a.modelId.equals(modelId))
                    .map(FileRoutes::view).toList());
        });

        s.route("PUT", "/files/{id}", true, r -> {
            Store.Attachment a = signed(st, r);
            a.bytes = r.body;
            a.size = r.body.length;
            if (r.header("Content-Type") != null) a.mime = r.header("Content-Type");
            return Reply.ok("Stored");
        });

        s.route("GET", "/files/{id}", true, r -> {
            Store.Attachment a = signed(st, r);
            if (a.bytes == null) throw Reply.fail(404, "Nothing uploaded yet", "not_found");
            return Reply.bytes(a.bytes, a.mime == null ? "application/octet-stream" : a.mime);
        });

        // multipart audio (file part), language -> AiVoiceDraftResponse {id, request_id, status, transcript, result, created_at}
        s.post("/api/ai/transactions/voice", r -> {
            Req.Part audio = r.parts.values().stream().filter(p -> p.filename() != null).findFirst()
                    .orElseThrow(() -> Reply.fail(422, "The audio field is required.", "validation_error"));
            if (st.overLimit(r.user, "ai.monthly_credits", 1)) throw Store.limitReached("ai.monthly_credits");
            Map<String, Object> draft = new HashMap<>();
            for (String k : List.of("type", "amount", "currency_code", "wallet_id", "wallet_reference", "destination_wallet_id",
                    "destination_wallet_reference", "category_id", "note")) draft.put(k, null);
            draft.putAll(obj("person_ids", List.of(), "tag_ids", List.of(),
                    "transaction_date", LocalDate.now(ZoneOffset.UTC).toString(), "confidence", 0.0,
                    "issue_codes", List.of("transcription_unavailable")));
            String id = Store.id();
            Map<String, Object> item = obj("id", id, "request_id", id, "user_id", r.user.id, "status", "succeeded", "transcript", null,
                    "language", r.str("language"), "audio_bytes", audio.bytes().length,
                    "result", obj("schema_version", 1, "status", "needs_review", "message_code", "transcription_unavailable",
                            "issue_codes", List.of("transcription_unavailable"), "transactions", List.of(draft)),
                    "error", null, "added_draft_indexes", new ArrayList<Integer>(),
                    "created_at", Store.iso(System.currentTimeMillis()));
            st.aiRequests.put(id, item);
            return Reply.json(item);
        });

        // -> AiTransactionRequestHistoryResponse {data: [AiTransactionRequestHistoryItem]}, oldest first (the app shows the newest on top)
        s.get("/api/ai/transactions/requests", r -> {
            List<Map<String, Object>> mine = new ArrayList<>(st.aiRequests.values().stream()
                    .filter(x -> x.get("user_id").equals(r.user.id) && x.get("deleted") == null).toList());
            return Reply.json(obj("data", mine));
        });

        s.delete("/api/ai/transactions/requests/{id}", r -> {
            // Kept, marked deleted: a deleted request still counts against the month's AI credits.
            aiRequest(st, r).put("deleted", true);
            return new Reply(204, new byte[0], "application/json");
        });

        s.post("/api/ai/transactions/requests/{id}/drafts/{index}/added", r -> {
            Map<String, Object> item = aiRequest(st, r);
            int index = Integer.parseInt(r.params.get("index"));
            List<?> drafts = (List<?>) ((Map<?, ?>) item.get("result")).get("transactions");
            if (index < 0 || index >= drafts.size()) throw Reply.fail(422, "No such draft", "validation_error");
            @SuppressWarnings("unchecked") List<Integer> added = (List<Integer>) item.get("added_draft_indexes");
            if (!added.contains(index)) added.add(index);
            return new Reply(204, new byte[0], "application/json");
        });
    }

    /** The app pushes an attachment's metadata (a sync event) before its bytes: the upload joins that record under its id. */
    private static String pushedAttachment(Store st, String account, String model, String modelId, String name) {
        return st.entities.values().stream()
                .filter(e -> !e.deleted && e.type.equals("Attachment") && e.accountId.equals(account) && !st.attachments.containsKey(e.id)
                        && model.equals(SyncRoutes.str(e.data, "model")) && modelId.equals(SyncRoutes.str(e.data, "model_id"))
                        && name.equals(SyncRoutes.str(e.data, "name")))
                .map(e -> e.id).findFirst().orElse(null);
    }

    private static Store.Attachment newAttachment(Store st, Req r, String id, String account, String model, String modelId,
                                                  String name, String mime, long size) {
        Store.Member m = st.member(r.user.id, account);
        if (m == null || !m.permissions.contains(Store.permissionId("create", "attachment"))) {
            throw Reply.fail(403, "You may not add attachments in this account", "permission_denied");
        }
        Store.User owner = st.users.get(st.accounts.get(account).ownerId);
        if (st.overLimit(owner, "attachments.max_files", 1)) throw Store.limitReached("attachments.max_files");
        if (st.overLimit(owner, "attachments.storage_bytes", size)) throw Store.limitReached("attachments.storage_bytes");
        Store.Attachment a = new Store.Attachment();
        a.id = id == null ? Store.id() : id;
        a.userId = r.user.id;
        a.accountId = account;
        a.model = model;
        a.modelId = modelId;
        a.name = name;
        a.mime = mime;
        a.size = size;
        a.secret = st.secret();
        a.createdAt = Store.iso(System.currentTimeMillis());
        st.attachments.put(a.id, a);
        return a;
    }

    private static Store.Attachment visible(Store st, Req r, String id) {
        Store.Attachment a = st.attachments.get(id);
        if (a == null || st.member(r.user.id, a.accountId) == null) throw Reply.fail(404, "Attachment not found", "not_found");
        return a;
    }

    private static Store.Attachment signed(Store st, Req r) {
        Store.Attachment a = st.attachments.get(r.params.get("id"));
        if (a == null || !a.secret.equals(r.str("sig"))) throw Reply.fail(403, "Bad or expired signature", "forbidden");
        return a;
    }

    private static String fileUrl(Store st, Store.Attachment a) { return st.base + "/files/" + a.id + "?sig=" + a.secret; }

    /** AttachmentServerResponse {id, name, size, extension, mime_type, created_at} */
    private static Map<String, Object> view(Store.Attachment a) {
        int dot = a.name.lastIndexOf('.');
        return obj("id", a.id, "name", a.name, "size", a.size, "extension", dot < 0 ? "" : a.name.substring(dot + 1),
                "mime_type", a.mime, "created_at", a.createdAt);
    }

    private static Map<String, Object> aiRequest(Store st, Req r) {
        Map<String, Object> item = st.aiRequests.get(r.params.get("id"));
        if (item == null || !item.get("user_id").equals(r.user.id) || item.get("deleted") != null) throw Reply.fail(404, "Request not found", "not_found");
        return item;
    }
}
