// Part of the backend stand-in (a small replacement for the app's backend, written for this
// project from the app's calls): sign-in (phone OTP, and the Google sign-in stand-in's token),
// logout, the user's profile and avatars, sessions and notifications.
//
// auth/google takes the X-Google-ID-Token header as it comes: a JWT-shaped token (three dot
// separated parts) names the user by the "email" claim of its middle part, unverified; any other
// non-empty token is itself taken as the email.
package app.yekan.stubs.server;

import static app.yekan.stubs.server.Reply.obj;

import com.google.gson.JsonParser;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

final class UserRoutes {
    private static final List<String> AVATARS = List.of("fox", "owl", "cat", "bear", "panda", "tiger");

    static void register(StubServer s) {
        Store st = s.store;

        // OtpRequest {identifier|phone} -> OtpResponse {message, identifier, expires_in}
        s.route("POST", "/api/request_otp", true, r -> {
            String who = r.need("identifier", "phone", "mobile", "email");
            String code = String.format(Locale.ROOT, "%05d", st.random.nextInt(100_000)); // ASCII digits whatever the default locale
            st.otps.put(who, code);
            System.out.println("[backend stand-in] OTP for " + who + ": " + code);
            return Reply.json(obj("success", true, "message", "OTP sent", "identifier", who, "expires_in", 120));
        });

        // OtpVerificationRequest {identifier|phone, otp|code} -> AuthResponse
        s.route("POST", "/api/verify_otp", true, r -> {
            String who = r.need("identifier", "phone", "mobile", "email");
            String code = r.need("otp", "code");
            if (!code.equals(st.otps.get(who))) throw Reply.fail(422, "Invalid OTP", "invalid_otp");
            st.otps.remove(who);
            return signIn(st, r, who);
        });

        // headers X-Google-ID-Token, X-Google-Avatar-Url -> AuthResponse
        s.route("POST", "/api/auth/google", true, r -> {
            String token = r.header("X-Google-ID-Token");
            if (token == null || token.isBlank()) throw Reply.fail(401, "Missing Google ID token", "invalid_google_token");
            String email = token.trim();
            String[] jwt = email.split("\\.");
            if (jwt.length == 3 && !email.contains("@")) {
                email = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8))
                        .getAsJsonObject().get("email").getAsString();
            }
            Reply reply = signIn(st, r, email);
            String avatar = r.header("X-Google-Avatar-Url");
            Store.User u = st.findUser(email);
            if (avatar != null && u.avatarUrl == null) u.avatarUrl = avatar;
            return reply;
        });

        s.get("/api/logout", r -> {
            st.sessions.remove(r.session.token);
            return Reply.ok("Logged out");
        });

        s.get("/api/user", r -> Reply.json(st.user(r.user)));

        // UpdateUserProfileRequest {full_name?, username?} -> {message, user}
        s.post("/api/user/update_user_data", r -> {
            String username = r.str("username");
            if (username != null) {
                Store.User other = st.findUser(username);
                if (other != null && other != r.user) throw Reply.fail(422, "The username has already been taken.", "username_taken");
                r.user.username = username;
            }
            // A blank full name clears it.
            if (r.json.has("full_name")) r.user.fullName = r.str("full_name");
            r.user.updatedAt = Store.iso(System.currentTimeMillis());
            return Reply.json(obj("message", "Profile updated", "user", st.user(r.user)));
        });

        // -> [PredefinedAvatar {id, url, is_selected}]
        s.get("/api/user/avatars", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String a : AVATARS) out.add(obj("id", a, "url", st.base + "/avatars/" + a + ".png", "is_selected", a.equals(r.user.avatar)));
            return Reply.json(out);
        });

        // SelectAvatarRequest {avatar: id or URL} -> AvatarUpdateResponse {message, avatar_url, user}
        s.post("/api/user/select_avatar", r -> {
            String a = r.need("avatar");
            // The app sends the URL the list gave (or the id): its last path part names the avatar.
            a = a.substring(a.lastIndexOf('/') + 1).replace(".png", "");
            if (!AVATARS.contains(a)) throw Reply.fail(422, "Unknown avatar", "unknown_avatar");
            r.user.avatar = a;
            r.user.avatarUrl = st.base + "/avatars/" + a + ".png";
            return Reply.json(obj("message", "Avatar updated", "avatar_url", r.user.avatarUrl, "user", st.user(r.user)));
        });

        // UploadAvatarRequest {avatar_data (or avatar|image): base64, optionally a data: URL} -> AvatarUpdateResponse
        s.post("/api/user/upload_avatar", r -> {
            String data = r.need("avatar_data", "avatar", "image", "file");
            r.user.avatarBytes = Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1));
            r.user.avatar = null;
            r.user.avatarUrl = st.base + "/avatars/user/" + r.user.id + "?v=" + st.now();
            return Reply.json(obj("message", "Avatar uploaded", "avatar_url", r.user.avatarUrl, "user", st.user(r.user)));
        });

        s.route("GET", "/avatars/user/{id}", true, r -> {
            Store.User u = st.users.get(r.params.get("id"));
            if (u == null || u.avatarBytes == null) throw Reply.fail(404, "No avatar", "not_found");
            return Reply.bytes(u.avatarBytes, "image/jpeg");
        });

        s.route("GET", "/avatars/{name}\\.png", true, r -> {
            int i = AVATARS.indexOf(r.params.get("name"));
            if (i < 0) throw Reply.fail(404, "No avatar", "not_found");
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            var g = img.createGraphics();
            g.setColor(Color.getHSBColor(i / (float) AVATARS.size(), 0.5f, 0.9f));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Reply.bytes(out.toByteArray(), "image/png");
        });

        // -> [UserSession {id, device_name, device_model, device_os, app_version, ip_address, last_used_at ("yyyy-MM-dd HH:mm:ss", local), created_at, is_current}]
        s.get("/api/session/list", r -> Reply.json(st.sessions.values().stream()
                .filter(x -> x.userId.equals(r.user.id))
                .map(x -> obj("id", x.id, "device_name", x.deviceName, "device_model", x.deviceModel, "device_os", x.deviceOs,
                        "app_version", x.appVersion, "ip_address", x.ip, "last_used_at",
                        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(x.lastUsed)),
                        "created_at", x.createdAt, "is_current", x == r.session))
                .toList()));

        // TerminateSessionRequest {session_id} -> ApiResponse
        s.post("/api/session/terminate", r -> {
            String id = r.need("session_id", "session_to_terminate", "id");
            boolean removed = st.sessions.values().removeIf(x -> x.userId.equals(r.user.id) && x.id.equals(id));
            if (!removed) throw Reply.fail(404, "Session not found", "not_found");
            return Reply.ok("Session terminated");
        });

        s.get("/api/session/terminate_all", r -> {
            st.sessions.values().removeIf(x -> x.userId.equals(r.user.id) && x != r.session);
            return Reply.ok("Other sessions terminated");
        });

        // RegisterDeviceInfoRequest {device_name, device_model?, device_os?, app_version?} -> ApiResponse
        s.post("/api/session/register_device", r -> {
            r.session.deviceName = r.need("device_name");
            r.session.deviceModel = r.str("device_model");
            r.session.deviceOs = r.str("device_os");
            r.session.appVersion = r.str("app_version");
            return Reply.ok("Device information registered successfully");
        });

        // UpdateFcmTokenRequest {fcm_token} -> ApiResponse
        s.post("/api/session/update_fcm_token", r -> {
            r.session.fcmToken = r.need("fcm_token");
            return Reply.ok("FCM token updated");
        });

        // UpdateNotificationPermissionRequest {granted} -> ApiResponse
        s.post("/api/session/update_notification_permission", r -> {
            r.session.notificationsGranted = r.str("granted") == null ? null : Boolean.parseBoolean(r.str("granted"));
            return Reply.ok("Notification permission updated");
        });

        // ?page&per_page -> NotificationListResponse {data: [NotificationItem], current_page, per_page, total, last_page, unread_count}
        // created_at is shown as sent: "yyyy-MM-dd HH:mm" in local time, as the sessions' last use is.
        s.get("/api/notifications/list", r -> {
            List<Store.Notice> mine = mine(st, r).stream().sorted(Comparator.comparing((Store.Notice n) -> n.createdAt).reversed()).toList();
            int page = Math.max(1, r.num("page", 1)), per = Math.max(1, r.num("per_page", 20));
            List<Map<String, Object>> data = mine.stream().skip((long) (page - 1) * per).limit(per)
                    .map(n -> obj("id", n.id, "type", n.type, "title", n.title, "body", n.body, "priority", n.priority,
                            "is_read", n.readAt != null, "read_at", n.readAt, "created_at",
                            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault()).format(Instant.parse(n.createdAt))))
                    .toList();
            return Reply.json(obj("data", data, "current_page", page, "per_page", per, "total", mine.size(),
                    "last_page", Math.max(1, (mine.size() + per - 1) / per), "unread_count", unread(st, r)));
        });

        s.get("/api/notifications/unread_count", r -> Reply.json(obj("unread_count", unread(st, r))));

        // ReadNotificationRequest {id} -> ApiResponse
        s.post("/api/notifications/read", r -> {
            String id = r.need("id", "notification_id");
            Store.Notice n = mine(st, r).stream().filter(x -> x.id.equals(id)).findFirst()
                    .orElseThrow(() -> Reply.fail(404, "Notification not found", "not_found"));
            if (n.readAt == null) n.readAt = Store.iso(System.currentTimeMillis());
            return Reply.ok("Notification marked as read");
        });

        s.post("/api/notifications/read_all", r -> {
            mine(st, r).stream().filter(n -> n.readAt == null).forEach(n -> n.readAt = Store.iso(System.currentTimeMillis()));
            return Reply.ok("All notifications marked as read");
        });
    }

    private static List<Store.Notice> mine(Store st, Req r) {
        return st.notices.stream().filter(n -> n.userId.equals(r.user.id)).toList();
    }

    private static long unread(Store st, Req r) {
        return mine(st, r).stream().filter(n -> n.readAt == null).count();
    }

    /** AuthResponse for the user known by this phone or email, made on first sign-in. */
    private static Reply signIn(Store st, Req r, String identifier) {
        Store.User u = st.findUser(identifier);
        boolean isNew = u == null;
        Store.User user = isNew ? st.newUser(identifier) : u;
        Store.Session session = st.newSession(user, r);
        String home = st.accountsOf(user.id).stream().filter(a -> a.isDefault && a.ownerId.equals(user.id)).map(a -> a.id)
                .findFirst().orElse(st.accountsOf(user.id).isEmpty() ? null : st.accountsOf(user.id).get(0).id);
        return Reply.json(obj("message", isNew ? "Registered" : "Logged in", "default_account_id", home,
                "access_token", session.token, "token_type", "Bearer", "is_new_user", isNew,
                "expires_at", Store.iso(System.currentTimeMillis() + 365L * 86_400_000L), "user", st.user(user)));
    }
}
