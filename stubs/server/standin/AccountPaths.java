// Stands in for the app's backend: the account and personal-centre paths.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static standin.StandInServer.ok;
import static standin.StandInServer.p;
import static standin.StandInServer.reply;

/**
 * Users, sessions, verification codes (sendCode.html; the code sent is kept in table "codes"), feedback,
 * the user's favourites / praises / comments, invite codes, and points: table "points" holds one row per
 * award (userId, point, reason), "signs" one row per day signed, "levels" and "pointRules" the rules.
 */
class AccountPaths implements StandInServer.Paths {

    private static final String CODE_REGISTER = "1", CODE_FORGET = "2", CODE_BIND = "3";

    /** The paths that need a signed-in user. */
    private static final Set<String> LOGIN_PATHS = new HashSet<>(Arrays.asList("logout.html", "bindPhone.html",
            "changePassword.html", "my/updateInfo.html", "my/unreadCount.html", "getUnreadReplyCount.html",
            "my/feedbackList.html", "my/feedbackSave.html", "my/favorites.html", "my/praises.html", "my/comments.html",
            "my/ic.html", "my/sic.html", "point/myInfo.html", "point/isSign.html", "point/doSign.html",
            "point/task/message.html"));

    @Override
    public Object handle(Store s, String path, Map<String, List<String>> p) {
        switch (path) {
            case "login.html":
                return login(s, p);
            case "sendCode.html":
                return sendCode(s, p);
            case "register.html":
                return register(s, p);
            case "forgetPassword.html":
                return forgetPassword(s, p);
        }
        Map<String, Object> user = s.user(p(p, "token"));
        if (path.matches("agreement/\\w+\\.html")) {
            Map<String, Object> a = s.find("agreements", "id", path.substring(10, path.length() - 5));
            return a == null ? null : page(Store.str(a.get("title")), Store.str(a.get("content")));
        }
        if ("point/shop/index.html".equals(path)) {
            return mallIndex(s);
        }
        if ("point/view.html".equals(path)) {
            return taskPage(s, user, p.containsKey("token"));
        }
        if ("my/inviteFlow.html".equals(path)) {
            return page("邀请好友流程", "1. 在“邀请好友”中把链接分享给好友；2. 好友安装后填写您的邀请码；3. 验证成功后您获得"
                    + rule(s, "invite") + "积分。");
        }
        if (!LOGIN_PATHS.contains(path)) {
            return null;
        }
        if (user == null) {
            return reply(Store.WANT_LOGIN_CODE, "请先登录");
        }
        switch (path) {
            case "logout.html":
                s.table("sessions").removeAll(s.findAll("sessions", "token", p(p, "token")));
                return ok("退出成功", null);
            case "bindPhone.html":
                return bindPhone(s, p, user);
            case "changePassword.html":
                if (!Store.str(user.get("password")).equals(p(p, "oldPassword"))) {
                    return reply("-1", "原密码错误");
                }
                if (p(p, "password").isEmpty()) {
                    return reply("-1", "请输入新密码");
                }
                user.put("password", p(p, "password"));
                return ok("密码修改成功", null);
            case "my/updateInfo.html":
                if (p(p, "nickName").trim().isEmpty()) {
                    return reply("-1", "昵称不能为空");
                }
                user.put("nickName", p(p, "nickName").trim());
                return ok("保存成功", null);
            case "my/unreadCount.html":
                return ok("", unreadFeedback(s, user).size());
            case "getUnreadReplyCount.html":
                return ok("", String.valueOf(repliesTo(s, user, p(p, "lastReadTime")).size()));
            case "my/feedbackList.html":
                return feedbackList(s, user);
            case "my/feedbackSave.html":
                if (p(p, "content").trim().isEmpty()) {
                    return reply("-1", "请输入反馈内容");
                }
                s.add("feedbacks", "id", s.nextId("feedbacks"), "userId", id(user), "content", p(p, "content").trim(),
                        "createTime", StandInServer.now(), "replyContent", "", "replyTime", "", "replyRead", false);
                return ok("提交成功", null);
            case "my/favorites.html":
                return favorites(s, user);
            case "my/praises.html":
                return praises(s, user);
            case "my/comments.html":
                return comments(s, user);
            case "my/ic.html":
                return inviteCode(s, user);
            case "my/sic.html":
                return saveInviteCode(s, p, user);
            case "point/myInfo.html":
                return pointInfo(s, user);
            case "point/isSign.html":
                return ok("", signedOn(s, user, 0));
            case "point/doSign.html":
                return doSign(s, user);
            case "point/task/message.html":
                return taskMessage(s, user);
        }
        return null;
    }

    // ---- account ----

    /** Checks phone (or user name) and password, then issues a token for the client's sessionId. */
    private static Object login(Store s, Map<String, List<String>> p) {
        String name = p(p, "phone").isEmpty() ? p(p, "userName") : p(p, "phone");
        Map<String, Object> user = name.isEmpty() ? null : s.find("users", "phone", name);
        if (user == null && !name.isEmpty()) {
            user = s.find("users", "userName", name);
        }
        if (user == null || !Store.str(user.get("password")).equals(p(p, "password"))) {
            return reply("-1", "用户名或密码错误");
        }
        return session(s, p, user, "登录成功");
    }

    /** A new session for the user, answered with the user's fields as LoginResponseParam reads them. */
    private static Map<String, Object> session(Store s, Map<String, List<String>> p, Map<String, Object> user, String message) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String sessionId = p(p, "sessionId").isEmpty() ? UUID.randomUUID().toString() : p(p, "sessionId");
        s.add("sessions", "token", token, "sessionId", sessionId, "userId", user.get("id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("loginType", (int) (p(p, "loginType").isEmpty() ? 1 : Store.num(p(p, "loginType"))));
        data.put("token", token);
        data.put("userId", user.get("id"));
        data.put("phone", Store.str(user.get("phone")));
        data.put("imgUrl", Store.str(user.get("imgUrl")));
        data.put("nickName", Store.str(user.get("nickName")));
        data.put("gender", (int) Store.num(user.get("gender")));
        data.put("email", Store.str(user.get("email")));
        data.put("isAuthenticated", Boolean.TRUE.equals(user.get("isAuthenticated")));
        Map<String, Object> reply = ok(message, data);
        reply.put("sessionId", sessionId);
        return reply;
    }

    /** Type 1 (register) wants a new phone, 2 (forgotten password) a registered one, 3 (bind) any. */
    private static Object sendCode(Store s, Map<String, List<String>> p) {
        String phone = p(p, "phone").trim(), type = p(p, "type");
        if (!phone.matches("1\\d{10}")) {
            return reply("-1", "手机号格式不正确");
        }
        boolean registered = s.find("users", "phone", phone) != null;
        if (CODE_REGISTER.equals(type) && registered) {
            return reply("-1", "该手机号已注册");
        }
        if (CODE_FORGET.equals(type) && !registered) {
            return reply("-1", "该手机号未注册");
        }
        for (Map<String, Object> old : s.findAll("codes", "phone", phone)) {
            if (type.equals(old.get("type"))) {
                s.table("codes").remove(old);
            }
        }
        s.add("codes", "phone", phone, "type", type, "code", String.format("%06d", new Random().nextInt(1000000)),
                "createTime", StandInServer.now());
        return ok("验证码已发送", null);
    }

    /** Takes the code sent to the phone for the type; false (and nothing taken) when it does not match. */
    private static boolean takeCode(Store s, String phone, String type, String code) {
        for (Map<String, Object> row : s.findAll("codes", "phone", phone)) {
            if (type.equals(row.get("type")) && !code.isEmpty() && code.equals(row.get("code"))) {
                s.table("codes").remove(row);
                return true;
            }
        }
        return false;
    }

    /** A new user with the phone as user name; signed in at once. */
    private static Object register(Store s, Map<String, List<String>> p) {
        String phone = p(p, "phone").trim();
        if (s.find("users", "phone", phone) != null) {
            return reply("-1", "该手机号已注册");
        }
        if (p(p, "password").isEmpty()) {
            return reply("-1", "请输入密码");
        }
        if (!takeCode(s, phone, CODE_REGISTER, p(p, "code"))) {
            return reply("-1", "验证码错误");
        }
        Map<String, Object> user = s.add("users", "id", s.nextId("users"), "phone", phone, "userName", phone,
                "password", p(p, "password"), "nickName", "用户" + phone.substring(phone.length() - 4), "imgUrl", "",
                "gender", "0", "email", "", "isAuthenticated", false);
        return session(s, p, user, "注册成功");
    }

    private static Object forgetPassword(Store s, Map<String, List<String>> p) {
        Map<String, Object> user = s.find("users", "phone", p(p, "phone").trim());
        if (user == null) {
            return reply("-1", "该手机号未注册");
        }
        if (p(p, "password").isEmpty()) {
            return reply("-1", "请输入新密码");
        }
        if (!takeCode(s, p(p, "phone").trim(), CODE_FORGET, p(p, "code"))) {
            return reply("-1", "验证码错误");
        }
        user.put("password", p(p, "password"));
        return ok("密码已重设", null);
    }

    /** Binds a phone to the signed-in account, or changes it; the phone may belong to no other user. */
    private static Object bindPhone(Store s, Map<String, List<String>> p, Map<String, Object> user) {
        String phone = p(p, "phone").trim();
        Map<String, Object> owner = s.find("users", "phone", phone);
        if (owner != null && owner != user) {
            return reply("-1", "该手机号已被其他账号绑定");
        }
        if (!takeCode(s, phone, CODE_BIND, p(p, "code"))) {
            return reply("-1", "验证码错误");
        }
        user.put("phone", phone);
        return ok("绑定成功", null);
    }

    // ---- my lists ----

    private static List<Map<String, Object>> unreadFeedback(Store s, Map<String, Object> user) {
        List<Map<String, Object>> unread = new ArrayList<>();
        for (Map<String, Object> f : s.findAll("feedbacks", "userId", id(user))) {
            if (!Store.str(f.get("replyContent")).isEmpty() && !Boolean.TRUE.equals(f.get("replyRead"))) {
                unread.add(f);
            }
        }
        return unread;
    }

    /** The user's feedback, newest first; the replies count as read once listed. */
    private static Object feedbackList(Store s, Map<String, Object> user) {
        List<Map<String, Object>> rows = newestFirst(s.findAll("feedbacks", "userId", id(user)), "createTime");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> f : rows) {
            list.add(fields(f, "id", "content", "createTime", "replyContent", "replyTime"));
            if (!Store.str(f.get("replyContent")).isEmpty()) {
                f.put("replyRead", true);
            }
        }
        return ok("", dataList(list));
    }

    /** Replies to the user's comments (a comment whose replyId names one of them) after the time given. */
    private static List<Map<String, Object>> repliesTo(Store s, Map<String, Object> user, String after) {
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Map<String, Object> c : s.table("comments")) {
            Map<String, Object> parent = s.find("comments", "id", Store.str(c.get("replyId")));
            if (parent != null && id(user).equals(Store.str(parent.get("userId")))
                    && !id(user).equals(Store.str(c.get("userId")))
                    && Store.str(c.get("createTime")).compareTo(after) > 0) {
                replies.add(c);
            }
        }
        return replies;
    }

    private static Object favorites(Store s, Map<String, Object> user) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> f : newestFirst(s.findAll("collects", "userId", id(user)), "id")) {
            Map<String, Object> n = s.find("news", "id", Store.str(f.get("sourceId")));
            if (n == null) {
                continue;
            }
            Map<String, Object> item = fields(n, "title", "infoSource", "onlineTime", "images", "infoLabel");
            item.put("id", Store.num(f.get("id")));
            item.put("favoriteId", Store.num(f.get("id")));
            item.put("informationId", Store.num(n.get("id")));
            item.put("listViewType", Store.num(n.get("listViewType")));
            item.put("type", Store.num(n.get("type")));
            item.put("contextType", Store.num(n.get("contextType")));
            item.put("viewCount", Store.num(n.get("viewCount")));
            item.put("replyCount", s.findAll("comments", "sourceId", Store.str(n.get("id"))).size());
            item.put("contentUrl", n.get("url") != null ? n.get("url") : StandInServer.url() + "news/" + n.get("id") + ".html");
            String time = Store.str(n.get("onlineTime"));
            item.put("onlineDate", time.length() >= 10 ? time.substring(0, 10) : time);
            list.add(item);
        }
        return ok("", dataList(list));
    }

    private static Object praises(Store s, Map<String, Object> user) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : newestFirst(s.findAll("praises", "userId", id(user)), "id")) {
            Map<String, Object> n = s.find("news", "id", Store.str(r.get("sourceId")));
            Map<String, Object> item = fields(r, "id", "sourceId", "sourceType", "userId");
            item.put("content", n == null ? "" : n.get("title"));
            item.put("imageUrl", n == null ? "" : Store.str(n.get("images")).split(",")[0]);
            item.put("praiseTime", Store.str(r.get("createTime")));
            item.put("nickName", Store.str(user.get("nickName")));
            list.add(item);
        }
        return ok("", dataList(list));
    }

    private static Object comments(Store s, Map<String, Object> user) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : newestFirst(s.findAll("comments", "userId", id(user)), "createTime")) {
            Map<String, Object> item = fields(c, "content", "place", "imageUrl", "userId");
            item.put("replyId", Store.str(c.get("id")));
            item.put("commentTime", Store.str(c.get("createTime")));
            item.put("userName", Store.str(user.get("nickName")));
            item.put("headerImg", Store.str(user.get("imgUrl")));
            item.put("replyCount", String.valueOf(s.findAll("comments", "replyId", Store.str(c.get("id"))).size()));
            item.put("praiseCount", "0");
            list.add(item);
        }
        return ok("", dataList(list));
    }

    // ---- invite ----

    /** The user's invite code, made the first time it is asked for. */
    private static String myCode(Store s, Map<String, Object> user) {
        Map<String, Object> row = s.find("inviteCodes", "userId", id(user));
        if (row == null) {
            String code;
            do {
                code = String.format("%06d", new Random().nextInt(1000000));
            } while (s.find("inviteCodes", "code", code) != null);
            row = s.add("inviteCodes", "userId", id(user), "code", code);
        }
        return Store.str(row.get("code"));
    }

    private static Object inviteCode(Store s, Map<String, Object> user) {
        String code = myCode(s, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("inviteFlowUrl", StandInServer.url() + "my/inviteFlow.html");
        data.put("shareTitle", "邀请您使用客户端");
        data.put("shareDescription", "填写我的邀请码 " + code + "，一起赚积分");
        data.put("canSaveCode", s.find("invites", "userId", id(user)) == null);
        data.put("myCode", code);
        data.put("invitedUserCount", s.findAll("invites", "inviterId", id(user)).size());
        data.put("shareUrl", StandInServer.url() + "my/inviteFlow.html?ic=" + code);
        return ok("", data);
    }

    /** The user enters a friend's code once; the friend earns the invite points. */
    private static Object saveInviteCode(Store s, Map<String, List<String>> p, Map<String, Object> user) {
        Map<String, Object> code = s.find("inviteCodes", "code", p(p, "ic").trim());
        if (code == null) {
            return reply("-1", "邀请码不存在");
        }
        if (id(user).equals(Store.str(code.get("userId")))) {
            return reply("-1", "不能填写自己的邀请码");
        }
        if (s.find("invites", "userId", id(user)) != null) {
            return reply("-1", "您已填写过好友邀请码");
        }
        s.add("invites", "userId", id(user), "inviterId", code.get("userId"), "createTime", StandInServer.now());
        addPoints(s, Store.str(code.get("userId")), rule(s, "invite"), "邀请好友");
        return ok("", true);
    }

    // ---- points ----

    private static long total(Store s, Map<String, Object> user) {
        long total = 0;
        for (Map<String, Object> row : s.findAll("points", "userId", id(user))) {
            total += Store.num(row.get("point"));
        }
        return total;
    }

    private static Object pointInfo(Store s, Map<String, Object> user) {
        long total = total(s, user);
        Map<String, Object> level = null, next = null;
        for (Map<String, Object> l : s.table("levels")) {
            if (Store.num(l.get("minPoint")) <= total && (level == null || Store.num(l.get("minPoint")) > Store.num(level.get("minPoint")))) {
                level = l;
            } else if (Store.num(l.get("minPoint")) > total && (next == null || Store.num(l.get("minPoint")) < Store.num(next.get("minPoint")))) {
                next = l;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isSign", signedOn(s, user, 0) ? "1" : "0");
        data.put("level", level == null ? "" : Store.str(level.get("level")));
        data.put("iconSmall", level == null ? "" : Store.str(level.get("iconSmall")));
        data.put("currentPoint", String.valueOf(total));
        data.put("nextLevelPoint", next == null ? "" : String.valueOf(Store.num(next.get("minPoint")) - total));
        data.put("nextLevelStr", next == null ? "已是最高等级" : "距Lv." + next.get("level") + "还差" + (Store.num(next.get("minPoint")) - total) + "积分");
        return ok("", data);
    }

    /** Whether the user signed on the day daysAgo days before today. */
    private static boolean signedOn(Store s, Map<String, Object> user, int daysAgo) {
        String day = day(daysAgo);
        for (Map<String, Object> row : s.findAll("signs", "userId", id(user))) {
            if (day.equals(row.get("day"))) {
                return true;
            }
        }
        return false;
    }

    /** Once a day: the sign points, and every N days in a row the continuous bonus as well. */
    private static Object doSign(Store s, Map<String, Object> user) {
        if (signedOn(s, user, 0)) {
            return reply("-1", "今天已经签到过了");
        }
        int days = 1;
        while (signedOn(s, user, days)) {
            days++;
        }
        s.add("signs", "userId", id(user), "day", day(0));
        long signPoint = rule(s, "sign");
        long every = 0, bonus = 0;
        for (Map<String, Object> r : s.findAll("pointRules", "type", "signContinuous")) {
            every = Store.num(r.get("days"));
            bonus = Store.num(r.get("point"));
        }
        long continuousPoint = every > 0 && days % every == 0 ? bonus : 0;
        addPoints(s, id(user), signPoint, "签到");
        if (continuousPoint > 0) {
            addPoints(s, id(user), continuousPoint, "连续签到" + days + "天");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sign", true);
        data.put("signPoint", String.valueOf(signPoint));
        data.put("signContinuousDays", String.valueOf(days));
        data.put("signContinuousPoint", String.valueOf(continuousPoint));
        return ok("签到成功", data);
    }

    private static Object taskMessage(Store s, Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("taskMessageShow", signedOn(s, user, 0) ? "" : "今日签到未完成");
        data.put("inviteMessage", s.find("invites", "userId", id(user)) == null
                ? "填写好友邀请码，好友得" + rule(s, "invite") + "积分" : "");
        return ok("", data);
    }

    /**
     * The points task page (Net.HTML5 + point/view.html): the user's points and what today's tasks give.
     * The web view opens it with no user, so the page asks the app's bridge for the token and opens itself again.
     */
    private static Object taskPage(Store s, Map<String, Object> user, boolean hasToken) {
        if (user == null) {
            return page("积分任务", hasToken ? "请先登录" : "<script>function onUser(u){location.replace(location.href"
                    + "+(location.search?'&':'?')+'token='+encodeURIComponent(JSON.parse(u).token))}"
                    + "AppJsObj.getSessionToken('onUser')</script>");
        }
        StringBuilder body = new StringBuilder("<p>当前积分：" + total(s, user) + "</p><ul><li>每日签到 +" + rule(s, "sign")
                + "：" + (signedOn(s, user, 0) ? "已完成" : "未完成") + "</li>");
        for (String[] task : new String[][]{{"read", "阅读文章"}, {"comment", "发表评论"}, {"share", "分享"}}) {
            int today = 0;
            for (Map<String, Object> row : s.findAll("points", "userId", id(user))) {
                today += task[0].equals(row.get("task")) && Store.str(row.get("createTime")).startsWith(day(0)) ? 1 : 0;
            }
            body.append("<li>").append(task[1]).append("：今日 ").append(today).append(" 次</li>");
        }
        body.append("<li>邀请好友 +").append(rule(s, "invite")).append("</li>");
        return page("积分任务", body + "</ul>");
    }

    /** The points mall index: the user's goods to exchange, as a plain page. */
    private static Object mallIndex(Store s) {
        StringBuilder body = new StringBuilder();
        for (Map<String, Object> g : s.table("pointGoods")) {
            body.append("<li>").append(html(Store.str(g.get("name")))).append("：").append(html(Store.str(g.get("point"))))
                    .append("积分</li>");
        }
        return page("积分商城", "<ul>" + body + "</ul>");
    }

    private static void addPoints(Store s, String userId, long point, String reason) {
        s.add("points", "id", s.nextId("points"), "userId", userId, "point", String.valueOf(point), "reason", reason,
                "createTime", StandInServer.now());
    }

    private static long rule(Store s, String type) {
        Map<String, Object> r = s.find("pointRules", "type", type);
        return r == null ? 0 : Store.num(r.get("point"));
    }

    // ---- helpers ----

    private static String id(Map<String, Object> user) {
        return Store.str(user.get("id"));
    }

    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static Map<String, Object> fields(Map<String, Object> row, String... keys) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String k : keys) {
            item.put(k, Store.str(row.get(k)));
        }
        return item;
    }

    private static Map<String, Object> dataList(List<Object> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataList", list);
        return data;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, final String key) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, (a, b) -> "id".equals(key)
                ? Long.compare(Store.num(b.get(key)), Store.num(a.get(key)))
                : Store.str(b.get(key)).compareTo(Store.str(a.get(key))));
        return sorted;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body><h1>"
                + html(title) + "</h1>" + (body.startsWith("<") ? body : "<p>" + html(body) + "</p>") + "</body></html>";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
