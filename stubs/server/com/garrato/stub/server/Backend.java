// Stand-in for the app's backend server: state and handlers (see StubServer).
package com.garrato.stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * State and request handlers of the stand-in backend server (see {@link StubServer}). Everything
 * lives in memory; every handler runs under this object's lock. Replies are JSON objects shaped
 * like the app's protocol classes: each carries "error" (0 = none) and "error_reason".
 */
final class Backend {
    /** Error codes the app reads. */
    static final int ERROR_NONE = 0;
    static final int ERROR_FAIL = 1;
    static final int ERROR_NEED_LOGIN = -100;
    static final int ERROR_NO_VIDEO = -400;

    /** Payment channels: the app falls back to id 1, and to 2 (Weixin) and 3 (AlipaySdk). */
    private static final String[][] CHANNELS = {
            {"1", "balance", "余额支付"}, {"2", "Weixin", "微信支付"}, {"3", "AlipaySdk", "支付宝"}};
    private static final String[] COMPLAINT_REASONS = {
            "色情低俗", "政治敏感", "违法犯罪", "垃圾广告", "人身攻击", "其他"};
    private static final String[] BANKS = {"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "招商银行"};

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String reason) {
            super(reason, null, false, false);
            this.code = code;
        }
    }

    interface Handler {
        Map<String, Object> handle(Req r);
    }

    static final class Route {
        final String method;
        final Handler handler;

        Route(String method, Handler handler) {
            this.method = method;
            this.handler = handler;
        }
    }

    /** One request: merged query and form parameters, uploaded files and the caller's session. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params;
        final Map<String, Upload> files;
        User user;

        Req(String method, String path, Map<String, String> params, Map<String, Upload> files) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.files = files;
        }

        String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        long lng(String name, long def) {
            try {
                return Long.parseLong(str(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int num(String name, int def) {
            return (int) lng(name, def);
        }

        String sid() {
            return str("sid");
        }
    }

    static final class Upload {
        final String filename;
        final String contentType;
        final byte[] data;

        Upload(String filename, String contentType, byte[] data) {
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    static final class User {
        long id;
        String username = "", passwordHash = "", nickname = "", introduce = "", avatar = "",
                background = "", mobile = "", pushToken = "", third = "", lat = "", lon = "";
        String realname = "", idCard = "";
        int sex, hideLocation, videoProtected, createdAt, activeAt, pushTokenBinds;
        long balance; // cents
        Map<String, Object> card;
        final Set<Long> following = new LinkedHashSet<>(), fans = new LinkedHashSet<>(),
                blocked = new LinkedHashSet<>(), liked = new LinkedHashSet<>();
    }

    static final class Video {
        long id, userId;
        String content = "", from = "", url = "", cover = "", bg = "", lat = "", lon = "";
        int width, height, createdAt, views, shares;
        boolean deleted;
        final Set<Long> likers = new LinkedHashSet<>();
    }

    static final class Comment {
        long id, videoId, userId, replyUserId;
        String content = "";
        int createdAt;
    }

    static final class Chat {
        long id, senderId, receiverId;
        String type = "", content = "";
        int createdAt;
        boolean accepted;
        final Set<Long> hiddenFor = new HashSet<>();
    }

    static final class Order {
        long id, userId, videoId, toUserId, amount; // amount in cents
        String type = "", channel = "";
        int status, createdAt, paidAt;
    }

    /** One line of a user's wallet account: 1 recharge, 2 reward sent, 3 withdraw, 4 reward received. */
    static final class Entry {
        long userId, amount;
        int type, status, createdAt;
        String text = "";
    }

    /** An activity of a user ("like", "follow", "introduce") shown to the users following them. */
    static final class Event {
        long id, userId, target;
        String type = "";
        int createdAt;
    }

    static final class Music {
        long id, menuId;
        String name = "", artist = "", url = "";
    }

    static final class Version {
        int code;
        String name = "", feature = "", url = "", md5 = "";
        boolean force;
    }

    private final StubServer files;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private long seq = 0;
    final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<Long, Video> videos = new LinkedHashMap<>();
    private final Map<Long, Comment> comments = new LinkedHashMap<>();
    private final Map<Long, Chat> chats = new LinkedHashMap<>();
    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private final List<Entry> entries = new ArrayList<>();
    private final List<Event> events = new ArrayList<>();
    private final Map<Long, List<Map<String, Object>>> pushes = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>(); // sid -> user id, 0 = anonymous
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> weixinTokens = new HashMap<>(); // WeChat access token -> openid
    private final Map<String, Long> payments = new HashMap<>(); // payment id -> order id
    private final List<Map<String, Object>> complaints = new ArrayList<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final Map<Long, String> menus = new LinkedHashMap<>();
    private final List<Music> musics = new ArrayList<>();
    private final List<Version> versions = new ArrayList<>();
    private final String merchantKey = hex(bytes(16));
    private KeyPair alipayKeys;

    Backend(StubServer files, String base) {
        this.files = files;
        this.base = base;
        routes();
    }

    // ---------------------------------------------------------------- route table

    private void routes() {
        // users
        post("/api/users/register", this::register);
        post("/api/users/login", this::login);
        get("/api/users/logout", this::logout);
        post("/api/users/active", this::active);
        post("/api/users/third_auth", this::thirdAuth);
        post("/api/users/send_sms_code", this::sendSmsCode);
        post("/api/users/send_check_code", this::sendSmsCode);
        post("/api/users/check_sms_code", this::checkSmsCode);
        post("/api/users/bind_mobile", this::bindMobile);
        get("/api/users/mobile_auth", r -> ok("mobile", me(r).mobile));
        get("/api/users/profile", this::profile);
        post("/api/users/update", this::update);
        post("/api/users/upload", this::uploadImage);
        post("/api/users/hide_location", r -> {
            me(r).hideLocation = r.num("hide_location", 0);
            return ok();
        });
        post("/api/users/video_protected", r -> {
            me(r).videoProtected = r.num("level", 0);
            return ok();
        });
        post("/api/users/push_token", r -> {
            me(r).pushToken = r.str("push_token");
            me(r).pushTokenBinds++;
            return ok();
        });
        get("/api/users/sync", this::syncUsers);
        post("/api/users/follow", this::follow);
        post("/api/users/unfollow", this::unfollow);
        get("/api/users/follow_list", r -> userList(r, subject(r).following));
        get("/api/users/fans_list", r -> userList(r, subject(r).fans));
        post("/api/users/block", this::block);
        post("/api/users/unblock", r -> {
            me(r).blocked.remove(r.lng("block_user_id", 0));
            return ok();
        });
        get("/api/users/block_list", r -> userList(r, me(r).blocked));
        get("/api/users/search", this::search);
        get("/api/users/search_recommend", this::recommendUsers);
        get("/api/users/recommend", this::recommendUsers);
        get("/api/users/activity_list", this::activityList);
        post("/api/users/certification", this::certification);
        // videos
        post("/api/videos/upload", this::uploadVideo);
        get("/api/videos/list", r -> videoList(r, videosOf(subject(r).id)));
        get("/api/videos/recommend_list", r -> videoList(r, newest(v -> true)));
        get("/api/videos/follow_list", r -> {
            User me = me(r);
            return videoList(r, newest(v -> me.following.contains(v.userId)));
        });
        get("/api/videos/location_list", this::locationList);
        get("/api/videos/my_like_list", this::myLikeList);
        get("/api/videos/like_list", this::likeList);
        get("/api/videos/show", r -> video(r, video(r.lng("id", 0))));
        post("/api/videos/view", r -> {
            video(r.lng("id", 0)).views++;
            return ok();
        });
        post("/api/videos/like", r -> like(r, true));
        post("/api/videos/unlike", r -> like(r, false));
        post("/api/videos/share", r -> {
            video(r.lng("video_id", 0)).shares++;
            return ok();
        });
        post("/api/videos/delete", this::deleteVideo);
        get("/api/videos/complaint_reason", this::complaintReasons);
        post("/api/videos/complaint", this::complainVideo);
        // comments
        post("/api/comments/create", this::createComment);
        get("/api/comments/list", this::commentList);
        post("/api/comments/delete", this::deleteComment);
        post("/api/comments/complaint", this::complainComment);
        // chats and pushes
        post("/api/chats/create", this::createChat);
        post("/api/chats/accept", this::acceptChats);
        post("/api/chats/delete", this::deleteChats);
        post("/api/push/confirm", this::confirmPushes);
        get("/api/push/sync", this::syncPushes);
        // music, versions, feedback
        get("/api/musics/list", this::musicList);
        post("/api/soft_versions/update", this::softUpdate);
        post("/api/users/feedback", this::feedback);
        // wallet
        get("/api/wallets/balance", r -> ok("amount", money(me(r).balance)));
        get("/api/wallets/list", this::walletList);
        get("/api/wallets/recharge_list", this::rechargeList);
        get("/api/rewards/send_list", this::sendList);
        get("/api/rewards/receive_list", this::receiveList);
        post("/api/orders/create", this::createOrder);
        post("/api/orders/withdraw", this::withdraw);
        post("/api/payments/create", this::createPayment);
        get("/api/user_cards", this::userCard);
        post("/api/user_cards/create", this::createCard);
        post("/api/user_cards/delete", this::deleteCard);
        get("/api/banks", this::bankList);
        // WeChat's sign-in web API (the manifest's WEIXIN_HOST points the app here)
        get("/sns/oauth2/access_token", this::weixinToken);
        get("/sns/userinfo", this::weixinUser);
    }

    private void get(String path, Handler h) {
        routes.put(path, new Route("GET", h));
    }

    private void post(String path, Handler h) {
        routes.put(path, new Route("POST", h));
    }

    /** Runs one request; returns the HTTP status and the JSON reply. */
    synchronized Object[] handle(Req r) {
        Route route = routes.get(r.path);
        if (route == null) {
            return new Object[] {404, reply(-404, "no such path: " + r.path)};
        }
        if (!route.method.equals(r.method)) {
            return new Object[] {405, reply(-405, r.path + " takes " + route.method)};
        }
        Long uid = sessions.get(r.sid());
        r.user = uid == null ? null : users.get(uid);
        if (r.user != null) {
            r.user.activeAt = now();
            if (!r.str("lat").isEmpty() && !r.str("lon").isEmpty()) {
                r.user.lat = r.str("lat");
                r.user.lon = r.str("lon");
            }
        }
        try {
            return new Object[] {200, route.handler.handle(r)};
        } catch (Fail f) {
            Map<String, Object> m = reply(f.code, f.getMessage());
            if (f.code == ERROR_NEED_LOGIN) {
                m.put("sid", sessions.containsKey(r.sid()) ? r.sid() : newSession(0));
            }
            return new Object[] {200, m};
        }
    }

    // ---------------------------------------------------------------- users

    private Map<String, Object> register(Req r) {
        String name = r.str("username"), password = r.str("password");
        if (name.isEmpty() || password.isEmpty()) {
            throw fail("用户名和密码不能为空");
        }
        if (findUser(name) != null) {
            throw fail("该用户名已被注册");
        }
        User u = newUser();
        u.username = name;
        u.passwordHash = hash(password);
        u.nickname = r.str("nickname").isEmpty() ? name : r.str("nickname");
        u.sex = r.num("sex", 0);
        return userP(u, u, newSession(u.id));
    }

    private Map<String, Object> login(Req r) {
        User u = findUser(r.str("username"));
        if (u == null || u.passwordHash.isEmpty() || !u.passwordHash.equals(hash(r.str("password")))) {
            throw fail("用户名或密码错误");
        }
        return userP(u, u, newSession(u.id));
    }

    private Map<String, Object> logout(Req r) {
        sessions.remove(r.sid());
        return ok("sid", newSession(0));
    }

    /** Keeps a known session (logged in or not) and opens an anonymous one otherwise. */
    private Map<String, Object> active(Req r) {
        return ok("sid", sessions.containsKey(r.sid()) ? r.sid() : newSession(0));
    }

    private Map<String, Object> thirdAuth(Req r) {
        String thirdId = r.str("third_id"), thirdName = r.str("third_name");
        if (thirdId.isEmpty() || thirdName.isEmpty()) {
            throw fail("第三方账号信息不完整");
        }
        String key = thirdName + ":" + thirdId;
        User u = null;
        for (User x : users.values()) {
            if (x.third.equals(key)) {
                u = x;
            }
        }
        if (u == null) {
            u = newUser();
            u.third = key;
            u.username = key;
            u.nickname = r.str("nick_name").isEmpty() ? "用户" + u.id : r.str("nick_name");
            u.sex = r.num("sex", 0);
            u.avatar = r.str("avatar");
        }
        return userP(u, u, newSession(u.id));
    }

    /**
     * Stand-in for WeChat's code exchange: the code the WeChat SDK stand-in handed the app gives a
     * fresh access token for one openid per app and code. Replies carry WeChat's errcode/errmsg.
     */
    private Map<String, Object> weixinToken(Req r) {
        // Any non-empty appid and secret pass this check. WeChat's endpoint checks the pair
        // against the registered app and rejects a wrong one.
        if (r.str("appid").isEmpty() || r.str("secret").isEmpty()) {
            return m("errcode", 40013, "errmsg", "invalid appid");
        }
        if (!"authorization_code".equals(r.str("grant_type"))) {
            return m("errcode", 40002, "errmsg", "invalid grant_type");
        }
        if (r.str("code").isEmpty()) {
            return m("errcode", 40029, "errmsg", "invalid code");
        }
        // The openid comes only from the app id and the code, so sending the same code again gives
        // the same openid and another fresh token. WeChat accepts each code only once and returns
        // the user's own openid for that app, whatever the code.
        String openid = hash(r.str("appid") + ":" + r.str("code")).substring(0, 28);
        String token = hex(bytes(16));
        weixinTokens.put(token, openid);
        return m("access_token", token, "expires_in", 7200, "refresh_token", hex(bytes(16)),
                "openid", openid, "scope", "snsapi_userinfo");
    }

    /** Stand-in for WeChat's user info: the profile of the openid a live token was given for. */
    private Map<String, Object> weixinUser(Req r) {
        String openid = weixinTokens.get(r.str("access_token"));
        if (openid == null || !openid.equals(r.str("openid"))) {
            return m("errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
        }
        // Sex is fixed at 0 (unknown) and headimgurl is empty here, whereas WeChat's userinfo
        // returns the user's sex (1 or 2 when known) and their avatar URL.
        return m("openid", openid, "nickname", "weixin_" + openid.substring(0, 8), "sex", 0,
                "headimgurl", "");
    }

    private Map<String, Object> sendSmsCode(Req r) {
        String mobile = r.str("mobile");
        if (!mobile.matches("\\d{5,20}")) {
            throw fail("手机号码格式不正确");
        }
        smsCodes.put(mobile, String.valueOf(100000 + random.nextInt(900000)));
        return ok();
    }

    private Map<String, Object> checkSmsCode(Req r) {
        checkCode(r.str("mobile"), r.str("code"));
        return ok();
    }

    private void checkCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw fail("验证码错误");
        }
    }

    private Map<String, Object> bindMobile(Req r) {
        User me = me(r);
        String mobile = r.str("mobile");
        checkCode(mobile, r.str("code"));
        for (User u : users.values()) {
            if (u != me && u.mobile.equals(mobile)) {
                throw fail("该手机号已绑定其他账号");
            }
        }
        me.mobile = mobile;
        smsCodes.remove(mobile);
        return reply(ERROR_NONE, "绑定成功");
    }

    private Map<String, Object> profile(Req r) {
        User u = subject(r);
        return userP(u, r.user, u == r.user ? r.sid() : null);
    }

    private Map<String, Object> update(Req r) {
        User me = me(r);
        if (r.params.containsKey("nickname") && !r.str("nickname").isEmpty()) {
            me.nickname = r.str("nickname");
        }
        if (r.params.containsKey("introduce") && !r.str("introduce").equals(me.introduce)) {
            me.introduce = r.str("introduce");
            if (!me.introduce.isEmpty()) {
                event(me.id, "introduce", me.id);
            }
        }
        me.sex = r.num("sex", me.sex);
        me.hideLocation = r.num("hide_location", me.hideLocation);
        me.videoProtected = r.num("video_protected", me.videoProtected);
        if (!r.str("password").isEmpty()) {
            me.passwordHash = hash(r.str("password"));
        }
        return userP(me, me, r.sid());
    }

    private Map<String, Object> uploadImage(Req r) {
        User me = me(r);
        String type = r.str("type");
        if (!type.equals("avatar") && !type.equals("background")) {
            throw fail("不支持的图片类型");
        }
        String url = save(upload(r, "file"), type);
        if (type.equals("avatar")) {
            me.avatar = url;
        } else {
            me.background = url;
        }
        return userP(me, me, r.sid());
    }

    private Map<String, Object> syncUsers(Req r) {
        List<User> found = new ArrayList<>();
        for (String id : r.str("ids").split(",")) {
            User u = users.get(parseId(id));
            if (u != null) {
                found.add(u);
            }
        }
        Map<String, Object> m = ok("users", map(found, u -> userB(u, r.user)));
        m.put("current_page", 1);
        m.put("total_page", 1);
        m.put("total_entries", found.size());
        return m;
    }

    /** user_id is one id, or several joined by commas ("7,9,", as the recommend screen sends). */
    private Map<String, Object> follow(Req r) {
        User me = me(r), u = null;
        for (String id : r.str("user_id").split(",")) {
            if (id.isEmpty() && u != null) {
                continue;
            }
            u = user(parseId(id));
            if (u == me) {
                throw fail("不能关注自己");
            }
            if (u.blocked.contains(me.id)) {
                throw fail("对方已将你拉黑");
            }
            if (me.following.add(u.id)) {
                u.fans.add(me.id);
                event(me.id, "follow", u.id);
            }
        }
        return ok("fans_num", u.fans.size());
    }

    private Map<String, Object> unfollow(Req r) {
        User me = me(r), u = user(r.lng("user_id", 0));
        me.following.remove(u.id);
        u.fans.remove(me.id);
        return ok("fans_num", u.fans.size());
    }

    private Map<String, Object> block(Req r) {
        User me = me(r), u = user(r.lng("block_user_id", 0));
        if (u == me) {
            throw fail("不能拉黑自己");
        }
        me.blocked.add(u.id);
        return ok();
    }

    private Map<String, Object> search(Req r) {
        String key = r.str("key").toLowerCase(Locale.ROOT);
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            if (!key.isEmpty() && (u.nickname.toLowerCase(Locale.ROOT).contains(key)
                    || u.username.toLowerCase(Locale.ROOT).contains(key))) {
                found.add(u);
            }
        }
        return page(ok("key", r.str("key")), "users", found, r, u -> userB(u, r.user));
    }

    /** Users the caller does not follow yet, most followed first. */
    private Map<String, Object> recommendUsers(Req r) {
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            if (r.user == null || (u != r.user && !r.user.following.contains(u.id)
                    && !r.user.blocked.contains(u.id))) {
                found.add(u);
            }
        }
        found.sort(Comparator.comparingInt((User u) -> -u.fans.size()).thenComparingLong(u -> -u.id));
        return page(ok(), "users", found, r, u -> userB(u, r.user));
    }

    /** Lists the users with the given ids, newest relation first. */
    private Map<String, Object> userList(Req r, Set<Long> ids) {
        List<User> found = new ArrayList<>();
        for (Long id : ids) {
            found.add(0, users.get(id));
        }
        Map<String, Object> m = ok("user_id", r.lng("user_id", r.user == null ? 0 : r.user.id));
        return page(m, "users", found, r, u -> userB(u, r.user));
    }

    private Map<String, Object> activityList(Req r) {
        User me = me(r);
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = events.size() - 1; i >= 0; i--) {
            Event e = events.get(i);
            Map<String, Object> target = me.following.contains(e.userId) ? eventTarget(e) : null;
            if (target != null) {
                User u = users.get(e.userId);
                found.add(m("id", e.id, "type", e.type, "user_id", u.id, "user_nickname", u.nickname,
                        "user_avatar_url", u.avatar, "created_at", e.createdAt,
                        "targets", new ArrayList<>(Arrays.asList(target))));
            }
        }
        return page(ok(), "events", found, r, e -> e);
    }

    private Map<String, Object> eventTarget(Event e) {
        if (e.type.equals("like")) {
            Video v = videos.get(e.target);
            if (v == null || v.deleted) {
                return null;
            }
            User owner = users.get(v.userId);
            return m("video_id", v.id, "video_url", v.url, "video_cover_url", v.cover,
                    "video_width", v.width, "video_height", v.height, "user_id", owner.id,
                    "user_nickname", owner.nickname, "user_avatar_url", owner.avatar);
        }
        User u = users.get(e.target);
        return m("user_id", u.id, "user_nickname", u.nickname, "user_avatar_url", u.avatar,
                "user_introduce", u.introduce);
    }

    private Map<String, Object> certification(Req r) {
        User me = me(r);
        // "type" names the kind of card_num; the app only sends "id_card" (an identity card number)
        if (r.str("real_name").isEmpty() || !r.str("card_num").matches("\\d{15}|\\d{17}[\\dXx]")) {
            throw fail("姓名或身份证号不正确");
        }
        me.realname = r.str("real_name");
        me.idCard = r.str("card_num");
        return ok();
    }

    // ---------------------------------------------------------------- videos

    private Map<String, Object> uploadVideo(Req r) {
        User me = me(r);
        Upload file = upload(r, "file");
        Video v = new Video();
        v.id = nextId();
        v.userId = me.id;
        v.content = r.str("content");
        v.from = r.str("from");
        v.width = r.num("width", 0);
        v.height = r.num("height", 0);
        v.lat = r.str("lat");
        v.lon = r.str("lon");
        v.createdAt = now();
        v.url = save(file, "video");
        byte[] digest = md5(file.data);
        int rgb = ((digest[0] & 0x7f) + 128) << 16 | ((digest[1] & 0x7f) + 128) << 8 | ((digest[2] & 0x7f) + 128);
        v.bg = String.format("#%06X", rgb);
        Upload cover = r.files.get("cover");
        v.cover = cover != null ? save(cover, "cover") : files.store("cover", ".png", "image/png",
                StubServer.solidPng(v.width, v.height, rgb));
        videos.put(v.id, v);
        return video(r, v);
    }

    private Map<String, Object> locationList(Req r) {
        String lat = r.str("lat"), lon = r.str("lon");
        List<Video> found = newest(v -> !v.lat.isEmpty() && !v.lon.isEmpty()
                && users.get(v.userId).hideLocation == 0);
        if (!lat.isEmpty() && !lon.isEmpty()) {
            found.sort(Comparator.comparingDouble(v -> distance(lat, lon, v)));
        }
        return videoList(r, found);
    }

    private Map<String, Object> myLikeList(Req r) {
        User u = subject(r);
        List<Video> found = new ArrayList<>();
        for (Long id : u.liked) {
            Video v = videos.get(id);
            if (!v.deleted) {
                found.add(0, v);
            }
        }
        return videoList(r, found);
    }

    private Map<String, Object> likeList(Req r) {
        Video v = video(r.lng("id", 0));
        List<User> found = new ArrayList<>();
        for (Long id : v.likers) {
            found.add(0, users.get(id));
        }
        return page(ok("user_id", v.id), "users", found, r, u -> userB(u, r.user));
    }

    private Map<String, Object> like(Req r, boolean like) {
        User me = me(r);
        Video v = video(r.lng("id", 0));
        if (like && v.likers.add(me.id)) {
            me.liked.add(v.id);
            event(me.id, "like", v.id);
            if (v.userId != me.id) {
                User owner = users.get(v.userId);
                push(owner.id, "video", me, me.nickname + " 赞了你的视频", v.content,
                        m("id", v.id, "user_id", owner.id, "user_avatar_url", owner.avatar,
                                "user_nickname", owner.nickname, "view_num", v.views,
                                "like_num", v.likers.size()));
            }
        } else if (!like) {
            v.likers.remove(me.id);
            me.liked.remove(v.id);
        }
        return ok("like_num", v.likers.size());
    }

    private Map<String, Object> deleteVideo(Req r) {
        User me = me(r);
        Video v = video(r.lng("video_id", 0));
        if (v.userId != me.id) {
            throw fail("只能删除自己的视频");
        }
        v.deleted = true;
        return ok();
    }

    private Map<String, Object> complaintReasons(Req r) {
        List<Map<String, Object>> reasons = new ArrayList<>();
        for (int i = 0; i < COMPLAINT_REASONS.length; i++) {
            reasons.add(m("type_id", i + 1, "reason", COMPLAINT_REASONS[i]));
        }
        return ok("reason", reasons);
    }

    private Map<String, Object> complainVideo(Req r) {
        User me = me(r);
        Video v = video(r.lng("id", 0));
        int type = r.num("type_id", 0);
        if (type < 1 || type > COMPLAINT_REASONS.length) {
            throw fail("请选择举报原因");
        }
        complaints.add(m("user_id", me.id, "video_id", v.id, "type_id", type, "created_at", now()));
        return ok();
    }

    private Map<String, Object> videoList(Req r, List<Video> list) {
        Map<String, Object> m = ok("user_id", r.lng("user_id", 0));
        return page(m, "videos", list, r, v -> videoB(v, r));
    }

    private List<Video> videosOf(long userId) {
        return newest(v -> v.userId == userId);
    }

    private List<Video> newest(java.util.function.Predicate<Video> test) {
        List<Video> found = new ArrayList<>();
        for (Video v : videos.values()) {
            if (!v.deleted && test.test(v)) {
                found.add(0, v);
            }
        }
        return found;
    }

    private Map<String, Object> video(Req r, Video v) {
        Map<String, Object> m = ok();
        m.putAll(videoB(v, r));
        return m;
    }

    private Map<String, Object> videoB(Video v, Req r) {
        User owner = users.get(v.userId);
        int commentNum = 0;
        for (Comment c : comments.values()) {
            commentNum += c.videoId == v.id ? 1 : 0;
        }
        int rewards = 0;
        for (Order o : orders.values()) {
            rewards += o.type.equals("rewards") && o.status == 1 && o.videoId == v.id ? 1 : 0;
        }
        Map<String, Object> m = m("id", v.id, "user_id", v.userId, "user_nickname", owner.nickname,
                "user_avatar_url", owner.avatar, "content", v.content, "video_url", v.url,
                "cover_url", v.cover, "bg_color", v.bg, "width", v.width, "height", v.height,
                "like_num", v.likers.size(), "view_num", v.views, "comment_num", commentNum,
                "rewards_num", rewards, "share_num", v.shares, "created_at", v.createdAt,
                "share_url", base + "/share/video/" + v.id + "?from=",
                "liked", r.user != null && v.likers.contains(r.user.id),
                "followed", r.user != null && r.user.following.contains(v.userId));
        if (!r.str("lat").isEmpty() && !r.str("lon").isEmpty() && !v.lat.isEmpty() && !v.lon.isEmpty()) {
            m.put("distance", Math.round(distance(r.str("lat"), r.str("lon"), v)));
        }
        return m;
    }

    // ---------------------------------------------------------------- comments

    private Map<String, Object> createComment(Req r) {
        User me = me(r);
        Video v = video(r.lng("video_id", 0));
        if (r.str("content").isEmpty()) {
            throw fail("评论内容不能为空");
        }
        Comment c = new Comment();
        if (!r.str("comment_id").isEmpty()) {
            Comment to = comments.get(r.lng("comment_id", 0));
            if (to == null || to.videoId != v.id) {
                throw fail("回复的评论不存在");
            }
            c.replyUserId = to.userId;
        }
        c.id = nextId();
        c.videoId = v.id;
        c.userId = me.id;
        c.content = r.str("content");
        c.createdAt = now();
        comments.put(c.id, c);
        Set<Long> notify = new LinkedHashSet<>(Arrays.asList(v.userId, c.replyUserId));
        notify.remove(me.id);
        notify.remove(0L);
        for (Long to : notify) {
            push(to, "comment", me, me.nickname + (to == v.userId ? " 评论了你的视频" : " 回复了你的评论"), c.content,
                    notice(c.id, v, me, "create", c.content, 0));
        }
        Map<String, Object> m = ok();
        m.putAll(comment(c));
        return m;
    }

    private Map<String, Object> commentList(Req r) {
        Video v = video(r.lng("video_id", 0));
        List<Comment> found = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.videoId == v.id) {
                found.add(0, c);
            }
        }
        return page(ok("video_id", v.id), "comments", found, r, this::comment);
    }

    private Map<String, Object> deleteComment(Req r) {
        User me = me(r);
        Comment c = comment(r);
        if (c.userId != me.id && videos.get(c.videoId).userId != me.id) {
            throw fail("无权删除该评论");
        }
        comments.remove(c.id);
        return ok();
    }

    private Map<String, Object> complainComment(Req r) {
        User me = me(r);
        Comment c = comment(r);
        complaints.add(m("user_id", me.id, "comment_id", c.id, "video_id", c.videoId, "created_at", now()));
        return ok();
    }

    private Comment comment(Req r) {
        Comment c = comments.get(r.lng("comment_id", 0));
        if (c == null || (!r.str("video_id").isEmpty() && c.videoId != r.lng("video_id", 0))) {
            throw fail("评论不存在");
        }
        return c;
    }

    private Map<String, Object> comment(Comment c) {
        User u = users.get(c.userId);
        User to = users.get(c.replyUserId);
        return m("id", c.id, "video_id", c.videoId, "content", c.content, "created_at", c.createdAt,
                "user_id", u.id, "user_nickname", u.nickname, "user_avatar_url", u.avatar,
                "reply_user_id", c.replyUserId, "reply_user_nickname", to == null ? "" : to.nickname);
    }

    // ---------------------------------------------------------------- chats and pushes

    private Map<String, Object> createChat(Req r) {
        User me = me(r), to = user(r.lng("receiver_id", 0));
        if (to == me) {
            throw fail("不能给自己发私信");
        }
        if (to.blocked.contains(me.id)) {
            throw fail("对方已将你拉黑");
        }
        if (r.str("content").isEmpty()) {
            throw fail("消息内容不能为空");
        }
        Chat c = new Chat();
        c.id = nextId();
        c.senderId = me.id;
        c.receiverId = to.id;
        c.type = r.str("type").isEmpty() ? "text/plain" : r.str("type");
        c.content = r.str("content");
        c.createdAt = now();
        chats.put(c.id, c);
        push(to.id, "chat", me, me.nickname, c.type.equals("text/plain") ? c.content : "[消息]", chat(c));
        return ok("chat", chat(c));
    }

    private Map<String, Object> chat(Chat c) {
        return m("id", String.valueOf(c.id), "sender_id", c.senderId, "receiver_id", c.receiverId,
                "user_id", c.senderId, "type", c.type, "content", c.content,
                "created_at", c.createdAt, "accepted", c.accepted);
    }

    /** Marks the messages the other user sent to the caller, up to last_chat_id, as read. */
    private Map<String, Object> acceptChats(Req r) {
        User me = me(r);
        long from = r.lng("receiver_id", 0), last = r.lng("last_chat_id", Long.MAX_VALUE);
        for (Chat c : chats.values()) {
            if (c.receiverId == me.id && c.senderId == from && c.id <= last) {
                c.accepted = true;
            }
        }
        return ok();
    }

    /** Deletes one message (chat_id) or the whole conversation with receiver_id, for the caller. */
    private Map<String, Object> deleteChats(Req r) {
        User me = me(r);
        if (!r.str("chat_id").isEmpty()) {
            Chat c = chats.get(r.lng("chat_id", 0));
            if (c == null || (c.senderId != me.id && c.receiverId != me.id)) {
                throw fail("消息不存在");
            }
            c.hiddenFor.add(me.id);
        } else if (!r.str("receiver_id").isEmpty()) {
            long other = r.lng("receiver_id", 0);
            for (Chat c : chats.values()) {
                if ((c.senderId == me.id && c.receiverId == other) || (c.senderId == other && c.receiverId == me.id)) {
                    c.hiddenFor.add(me.id);
                }
            }
        } else {
            throw fail("请指定要删除的消息");
        }
        return ok();
    }

    private Map<String, Object> confirmPushes(Req r) {
        User me = me(r);
        Set<String> ids = new HashSet<>(Arrays.asList(r.str("ids").split(",")));
        List<Map<String, Object>> list = pushes.getOrDefault(me.id, new ArrayList<>());
        list.removeIf(p -> ids.contains(String.valueOf(p.get("id"))));
        return ok();
    }

    /** Hands out the caller's undelivered pushes, oldest first, one page at a time; each goes out once. */
    private Map<String, Object> syncPushes(Req r) {
        User me = me(r);
        List<Map<String, Object>> list = pushes.getOrDefault(me.id, new ArrayList<>());
        int per = perPage(r), total = list.size();
        List<Map<String, Object>> out = new ArrayList<>(list.subList(0, Math.min(per, total)));
        list.subList(0, out.size()).clear();
        return ok("pushes", out, "current_page", 1, "total_page", (total + per - 1) / per,
                "total_entries", total);
    }

    /** Queues a push for user "to"; its user_id names that addressee (0 would be everyone). */
    private void push(long to, String model, User from, String title, String body, Object payload) {
        Map<String, Object> p = m("id", String.valueOf(nextId()), "model", model, "user_id", to,
                "title", title, "body", body, "icon_url", from.avatar, "created_at", now(), model, payload);
        pushes.computeIfAbsent(to, k -> new ArrayList<>()).add(p);
    }

    private Map<String, Object> notice(long id, Video v, User from, String action, String content, long amount) {
        return m("id", id, "video_id", v.id, "content", content, "amount", money(amount), "action", action,
                "user_id", from.id, "user_nickname", from.nickname, "user_small_url", from.avatar,
                "video_small_url", v.cover, "created_at", now());
    }

    // ---------------------------------------------------------------- music, versions, feedback

    private Map<String, Object> musicList(Req r) {
        long menu = r.lng("menu_id", 0);
        List<Music> found = new ArrayList<>();
        for (Music mu : musics) {
            if (menu == 0 || mu.menuId == menu) {
                found.add(mu);
            }
        }
        List<Map<String, Object>> menuList = new ArrayList<>();
        menus.forEach((id, name) -> menuList.add(m("id", id, "name", name)));
        return page(ok("menu_id", menu, "menus", menuList), "musics", found, r,
                mu -> m("id", mu.id, "menu_id", mu.menuId, "name", mu.name, "artist", mu.artist,
                        "download_url", mu.url));
    }

    private Map<String, Object> softUpdate(Req r) {
        int current = r.num("version_code", 0);
        Version latest = null;
        for (Version v : versions) {
            if (v.code > current && (latest == null || v.code > latest.code)) {
                latest = v;
            }
        }
        if (latest == null) {
            // The app reads an empty url as "already the latest version".
            return ok("url", "");
        }
        return ok("url", latest.url, "force_update", latest.force, "version_code", String.valueOf(latest.code),
                "version_name", latest.name, "feature", latest.feature, "md5", latest.md5);
    }

    private Map<String, Object> feedback(Req r) {
        if (r.str("content").isEmpty()) {
            throw fail("反馈内容不能为空");
        }
        feedbacks.add(m("user_id", r.user == null ? 0 : r.user.id, "content", r.str("content"), "created_at", now()));
        return ok();
    }

    // ---------------------------------------------------------------- wallet

    private Map<String, Object> walletList(Req r) {
        User me = me(r);
        List<Entry> found = new ArrayList<>();
        for (Entry e : entries) {
            if (e.userId == me.id) {
                found.add(0, e);
            }
        }
        return page(ok(), "account_list", found, r, e -> m("type", e.type, "type_text", e.text,
                "amount", money(e.amount), "amount_text", (e.amount >= 0 ? "+" : "-") + money(Math.abs(e.amount)),
                "status", e.status, "created_at", e.createdAt));
    }

    private Map<String, Object> rechargeList(Req r) {
        User me = me(r);
        List<Order> found = paidOrders(o -> o.userId == me.id && o.type.equals("recharge"));
        return page(ok(), "records", found, r, o -> m("id", o.id, "amount", money(o.amount),
                "created_at", o.paidAt, "channel", o.channel));
    }

    private Map<String, Object> sendList(Req r) {
        User me = me(r);
        List<Order> found = paidOrders(o -> o.userId == me.id && o.type.equals("rewards"));
        long total = 0, today = 0;
        int dayStart = (int) LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        for (Order o : found) {
            total += o.amount;
            today += o.paidAt >= dayStart ? o.amount : 0;
        }
        if (r.str("rank").equals("amount")) {
            found.sort(Comparator.comparingLong(o -> -o.amount));
        }
        Map<String, Object> m = ok("rank", r.str("rank"), "total_amount", money(total),
                "today_amount", money(today), "total_times", found.size());
        return page(m, "list", found, r, o -> {
            User to = users.get(o.toUserId);
            Video v = videos.get(o.videoId);
            return m("id", o.id, "video_id", o.videoId, "amount", money(o.amount), "created_at", o.paidAt,
                    "user_id", to.id, "user_nick_name", to.nickname, "user_avatar_url", to.avatar,
                    "video_cover_url", v.cover);
        });
    }

    private Map<String, Object> receiveList(Req r) {
        Video v = video(r.lng("video_id", 0));
        List<Order> found = paidOrders(o -> o.type.equals("rewards") && o.videoId == v.id);
        long total = 0;
        for (Order o : found) {
            total += o.amount;
        }
        Map<String, Object> m = ok("video_id", v.id, "total_amount", money(total), "total_times", found.size());
        return page(m, "list", found, r, o -> {
            User from = users.get(o.userId);
            return m("id", o.id, "user_id", from.id, "user_nick_name", from.nickname,
                    "user_avatar_url", from.avatar, "amount", money(o.amount), "created_at", o.paidAt);
        });
    }

    private List<Order> paidOrders(java.util.function.Predicate<Order> test) {
        List<Order> found = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.status == 1 && test.test(o)) {
                found.add(0, o);
            }
        }
        return found;
    }

    private Map<String, Object> createOrder(Req r) {
        User me = me(r);
        Order o = new Order();
        o.type = r.str("type");
        o.amount = cents(r.str("amount"));
        if (!o.type.equals("recharge") && !o.type.equals("rewards")) {
            throw fail("不支持的订单类型");
        }
        if (o.type.equals("rewards")) {
            Video v = video(r.lng("video_id", 0));
            if (v.userId == me.id) {
                throw fail("不能打赏自己的视频");
            }
            o.videoId = v.id;
            o.toUserId = v.userId;
        }
        o.id = nextId();
        o.userId = me.id;
        o.createdAt = now();
        orders.put(o.id, o);
        Set<String> sdks = new HashSet<>(Arrays.asList(r.str("sdks").split(",")));
        List<Map<String, Object>> channels = new ArrayList<>();
        for (String[] c : CHANNELS) {
            if (sdks.contains(c[1]) || (c[1].equals("balance") && o.type.equals("rewards"))) {
                channels.add(m("id", Integer.parseInt(c[0]), "code", c[1], "name", c[2]));
            }
        }
        return ok("id", o.id, "type", o.type, "amount", money(o.amount), "balance", money(me.balance),
                "payments", channels);
    }

    private Map<String, Object> withdraw(Req r) {
        User me = me(r);
        long amount = cents(r.str("amount"));
        if (me.card == null) {
            throw new Fail(-112, "请先绑定银行卡");
        }
        if (amount > me.balance) {
            throw fail("余额不足");
        }
        me.balance -= amount;
        entry(me.id, 3, "提现", -amount, 0);
        return ok();
    }

    private Map<String, Object> createPayment(Req r) {
        User me = me(r);
        Order o = orders.get(r.lng("order_id", 0));
        if (o == null || o.userId != me.id) {
            throw fail("订单不存在");
        }
        if (o.status != 0) {
            throw fail("订单已支付");
        }
        String[] channel = null;
        for (String[] c : CHANNELS) {
            if (c[0].equals(r.str("payment_channel_id"))) {
                channel = c;
            }
        }
        if (channel == null) {
            throw fail("不支持的支付方式");
        }
        if (channel[1].equals("balance") && !o.type.equals("rewards")) {
            throw fail("余额不能用于充值");
        }
        if (channel[1].equals("balance") && me.balance < o.amount) {
            throw fail("余额不足");
        }
        o.channel = channel[1];
        String paymentId = String.valueOf(nextId());
        payments.put(paymentId, o.id);
        Map<String, Object> m = ok("id", paymentId, "payment_id", paymentId, "order_id", o.id,
                "amount", money(o.amount), "product_name", o.type.equals("rewards") ? "视频打赏" : "余额充值");
        if (channel[1].equals("balance")) {
            pay(o);
            m.put("balance", money(me.balance));
        } else if (channel[1].equals("Weixin")) {
            String nonce = hex(bytes(16)), timestamp = String.valueOf(now());
            Map<String, String> sign = new TreeMap<>();
            sign.put("appid", "wx" + merchantKey.substring(0, 16));
            sign.put("noncestr", nonce);
            sign.put("package", "Sign=WXPay");
            sign.put("partnerid", "stub" + merchantKey.substring(16, 24));
            sign.put("prepayid", "wx" + paymentId + timestamp);
            sign.put("timestamp", timestamp);
            StringBuilder s = new StringBuilder();
            sign.forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
            s.append("key=").append(merchantKey);
            m.putAll(m("appid", sign.get("appid"), "noncestr", nonce, "package_value", "Sign=WXPay",
                    "partnerid", sign.get("partnerid"), "prepayid", sign.get("prepayid"), "timestamp", timestamp,
                    "sign", hex(md5(s.toString().getBytes(StandardCharsets.UTF_8))).toUpperCase(Locale.ROOT)));
        } else {
            KeyPair keys = alipayKeys();
            m.putAll(m("partner", "stub" + merchantKey.substring(0, 12), "seller", "pay@stub.invalid",
                    "notify_url", base + "/api/payments/notify",
                    "secret_key", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()),
                    "public_key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())));
        }
        return m;
    }

    /** Settles a paid order: recharge credits the payer, a reward moves money to the video's owner. */
    private void pay(Order o) {
        o.status = 1;
        o.paidAt = now();
        User payer = users.get(o.userId);
        if (o.type.equals("recharge")) {
            payer.balance += o.amount;
            entry(payer.id, 1, "充值", o.amount, 1);
            return;
        }
        if (o.channel.equals("balance")) {
            payer.balance -= o.amount;
            entry(payer.id, 2, "打赏", -o.amount, 1);
        }
        User owner = users.get(o.toUserId);
        owner.balance += o.amount;
        entry(owner.id, 4, "收赏", o.amount, 1);
        Video v = videos.get(o.videoId);
        push(owner.id, "reward", payer, payer.nickname + " 打赏了你的视频", money(o.amount) + "元",
                notice(o.id, v, payer, "create", v.content, o.amount));
    }

    private Map<String, Object> userCard(Req r) {
        User me = me(r);
        if (me.card == null) {
            throw fail("未绑定银行卡");
        }
        Map<String, Object> m = ok();
        m.putAll(me.card);
        return m;
    }

    private Map<String, Object> createCard(Req r) {
        User me = me(r);
        int bank = r.num("bank_id", 0);
        if (bank < 1 || bank > BANKS.length || !r.str("card_no").matches("\\d{12,19}")
                || r.str("account_name").isEmpty()) {
            throw fail("银行卡信息不正确");
        }
        me.card = m("id", nextId(), "bank_id", bank, "bank_name", BANKS[bank - 1], "card_no", r.str("card_no"),
                "user_name", r.str("account_name"), "id_card", r.str("id_card"), "mobile", r.str("mobile"));
        return ok();
    }

    private Map<String, Object> deleteCard(Req r) {
        User me = me(r);
        if (me.card == null || !String.valueOf(me.card.get("id")).equals(r.str("id"))) {
            throw fail("银行卡不存在");
        }
        me.card = null;
        return ok();
    }

    private Map<String, Object> bankList(Req r) {
        List<Map<String, Object>> banks = new ArrayList<>();
        for (int i = 0; i < BANKS.length; i++) {
            banks.add(m("id", i + 1, "name", BANKS[i], "logo_url", ""));
        }
        return ok("banks", banks);
    }

    private void entry(long userId, int type, String text, long amount, int status) {
        Entry e = new Entry();
        e.userId = userId;
        e.type = type;
        e.text = text;
        e.amount = amount;
        e.status = status;
        e.createdAt = now();
        entries.add(e);
    }

    // ---------------------------------------------------------------- read helpers for tests

    synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    synchronized String lastFeedback() {
        return feedbacks.isEmpty() ? null : (String) feedbacks.get(feedbacks.size() - 1).get("content");
    }

    /** The pushes queued for a user, oldest first; they stay queued. */
    synchronized List<Map<String, Object>> pendingPushes(long userId) {
        return new ArrayList<>(pushes.getOrDefault(userId, new ArrayList<>()));
    }

    /**
     * What the payment channel's notification does: marks an order paid and settles it. Only an
     * unpaid order for which /api/payments/create has opened a Weixin or Alipay payment can be.
     */
    synchronized boolean markPaid(long orderId) {
        Order o = orders.get(orderId);
        if (o == null || o.status != 0 || o.channel.isEmpty()) {
            return false;
        }
        pay(o);
        return true;
    }

    synchronized long userId(String username) {
        User u = findUser(username);
        return u == null ? 0 : u.id;
    }

    synchronized long balanceCents(long userId) {
        return users.get(userId).balance;
    }

    synchronized String pushToken(long userId) {
        return users.get(userId).pushToken;
    }

    synchronized int pushTokenBinds(long userId) {
        return users.get(userId).pushTokenBinds;
    }

    synchronized long addMusic(long menuId, String menuName, String name, String artist, byte[] data) {
        menus.putIfAbsent(menuId, menuName);
        Music mu = new Music();
        mu.id = nextId();
        mu.menuId = menuId;
        mu.name = name;
        mu.artist = artist;
        mu.url = files.store("music", ".mp3", "audio/mpeg", data);
        musics.add(mu);
        return mu.id;
    }

    synchronized void publishVersion(int code, String name, String feature, boolean force, byte[] apk) {
        Version v = new Version();
        v.code = code;
        v.name = name;
        v.feature = feature;
        v.force = force;
        v.url = files.store("app", ".apk", "application/vnd.android.package-archive", apk);
        v.md5 = hex(md5(apk));
        versions.add(v);
    }

    synchronized String videoHtml(long id) {
        Video v = videos.get(id);
        return v == null || v.deleted ? null : "<video src=\"" + v.url + "\" poster=\"" + v.cover + "\" controls></video>";
    }

    synchronized String inviteHtml(long id) {
        User u = users.get(id);
        return u == null ? null : "<p>" + escape(u.nickname) + "</p>";
    }

    // ---------------------------------------------------------------- helpers

    private User me(Req r) {
        if (r.user == null) {
            throw new Fail(ERROR_NEED_LOGIN, "请先登录");
        }
        return r.user;
    }

    /** The user named by user_id, or the caller when it is missing or 0. */
    private User subject(Req r) {
        long id = r.lng("user_id", 0);
        return id == 0 ? me(r) : user(id);
    }

    private User user(long id) {
        User u = users.get(id);
        if (u == null) {
            throw fail("用户不存在");
        }
        return u;
    }

    private Video video(long id) {
        Video v = videos.get(id);
        if (v == null || v.deleted) {
            throw new Fail(ERROR_NO_VIDEO, "视频不存在或已删除");
        }
        return v;
    }

    private User findUser(String name) {
        for (User u : users.values()) {
            if (!name.isEmpty() && (u.username.equals(name) || u.mobile.equals(name))) {
                return u;
            }
        }
        return null;
    }

    private User newUser() {
        User u = new User();
        u.id = nextId();
        u.createdAt = now();
        users.put(u.id, u);
        return u;
    }

    private String newSession(long userId) {
        String sid = hex(bytes(16));
        sessions.put(sid, userId);
        return sid;
    }

    private Map<String, Object> userB(User u, User viewer) {
        return m("id", u.id, "nickname", u.nickname, "avatar_url", u.avatar, "sex", u.sex,
                "introduce", u.introduce, "fans_num", u.fans.size(), "follow_num", u.following.size(),
                "followed", viewer != null && viewer.following.contains(u.id));
    }

    /** A user's profile; the owner (sid != null) also gets the session and private fields. */
    private Map<String, Object> userP(User u, User viewer, String sid) {
        Map<String, Object> m = ok();
        m.putAll(userB(u, viewer));
        m.putAll(m("background_url", u.background, "hide_location", u.hideLocation,
                "video_protected", u.videoProtected, "invite_url", base + "/share/invite/" + u.id + "?from="));
        if (sid != null) {
            m.putAll(m("sid", sid, "user_name", u.username, "balance", money(u.balance), "mobile", u.mobile,
                    "mobile_authed", !u.mobile.isEmpty(), "bankcard_authed", u.card != null));
        }
        return m;
    }

    private void event(long userId, String type, long target) {
        Event e = new Event();
        e.id = nextId();
        e.userId = userId;
        e.type = type;
        e.target = target;
        e.createdAt = now();
        events.add(e);
    }

    private Upload upload(Req r, String name) {
        Upload u = r.files.get(name);
        if (u == null && !r.files.isEmpty()) {
            u = r.files.values().iterator().next();
        }
        if (u == null || u.data.length == 0) {
            throw fail("请选择要上传的文件");
        }
        return u;
    }

    private String save(Upload u, String prefix) {
        String ext = "";
        int dot = u.filename.lastIndexOf('.');
        if (dot >= 0 && u.filename.substring(dot).matches("\\.[A-Za-z0-9]{1,5}")) {
            ext = u.filename.substring(dot).toLowerCase(Locale.ROOT);
        }
        return files.store(prefix, ext, u.contentType, u.data);
    }

    private <T> Map<String, Object> page(Map<String, Object> reply, String key, List<T> all, Req r,
                                         Function<T, Object> render) {
        int per = perPage(r), total = all.size(), page = Math.max(1, r.num("page", 1));
        int from = (int) Math.min(total, (long) (page - 1) * per), to = Math.min(total, from + per);
        reply.put(key, map(all.subList(from, to), render));
        reply.put("current_page", page);
        reply.put("total_page", (total + per - 1) / per);
        reply.put("total_entries", total);
        return reply;
    }

    private static int perPage(Req r) {
        int per = r.num("per_page", 20);
        return per < 1 ? 20 : Math.min(per, 200);
    }

    private static <T> List<Object> map(List<T> list, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : list) {
            out.add(f.apply(t));
        }
        return out;
    }

    private static double distance(String lat, String lon, Video v) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat)), la2 = Math.toRadians(Double.parseDouble(v.lat));
            double dLon = Math.toRadians(Double.parseDouble(v.lon) - Double.parseDouble(lon));
            double a = Math.pow(Math.sin((la2 - la1) / 2), 2)
                    + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLon / 2), 2);
            return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    private static long cents(String amount) {
        try {
            long c = new BigDecimal(amount).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
            if (c > 0) {
                return c;
            }
        } catch (NumberFormatException | ArithmeticException e) {
            // falls through to the refusal below
        }
        throw fail("金额不正确");
    }

    private static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    private static long parseId(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private long nextId() {
        return ++seq;
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private synchronized KeyPair alipayKeys() {
        if (alipayKeys == null) {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(1024, random);
                alipayKeys = g.generateKeyPair();
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return alipayKeys;
    }

    private static String hash(String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Fail fail(String reason) {
        return new Fail(ERROR_FAIL, reason);
    }

    static Map<String, Object> reply(int error, String reason) {
        return m("error", error, "error_reason", reason);
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = reply(ERROR_NONE, "");
        m.putAll(m(kv));
        return m;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
