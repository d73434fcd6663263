// Stands in for the app's backend: the article paths (comments, collect, report, share log, reading points, view count, special topics, picture upload, QR posters).
package standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Points: a logged-in user earns a task's points once for each item (reading 1, comment 2,
 * share 2); each award is a row of the points table and the reply's data.point, absent otherwise.
 */
class ArticlePaths implements StandInServer.Paths {

    private static final int PAGE_SIZE = 10;

    @Override
    public Object handle(Store s, String path, Map<String, List<String>> p) {
        switch (path) {
            case "commentSave.html":
                return commentSave(s, p);
            case "comments.html":
                return comments(s, p);
            case "collect.html":
                return collect(s, p);
            case "commentReport.html":
                return report(s, p);
            case "shareLog.html":
                return shareLog(s, p);
            case "point/read/addPoint.html":
                return readPoint(s, p);
            case "increaseViewCount.html":
                return viewCount(s, p);
            case "info/getSpecialDetail.html":
                return specialDetail(s, p);
            case "info/getSpecialSubList.html":
                return specialSubList(s, p);
            case "my/uploadImgBatch.html":
                return upload(s, p);
        }
        Matcher m = Pattern.compile("upload/(\\d+)\\.jpg").matcher(path);
        if (m.matches()) {
            Map<String, Object> row = s.find("uploads", "id", m.group(1));
            return row == null ? null : Base64.getMimeDecoder().decode(Store.str(row.get("data")));
        }
        m = Pattern.compile("qr/news/(\\w+)\\.png").matcher(path);
        if (m.matches()) {
            return s.find("news", "id", m.group(1)) == null ? null : qr(StandInServer.url() + "news/" + m.group(1) + ".html");
        }
        return null;
    }

    /** Saves a comment of the logged-in user on an item; the text must not be blank. */
    private static Object commentSave(Store s, Map<String, List<String>> p) {
        Map<String, Object> user = s.user(p(p, "token"));
        if (user == null) {
            return StandInServer.reply(Store.WANT_LOGIN_CODE, "请先登录");
        }
        if (p(p, "content").trim().isEmpty()) {
            return StandInServer.reply("-1", "评论内容不能为空");
        }
        if (s.find("news", "id", p(p, "sourceId")) == null) {
            return StandInServer.reply("-1", "内容不存在");
        }
        String img = p(p, "img");
        s.add("comments", "id", s.nextId("comments"), "sourceId", p(p, "sourceId"), "sourceType", p(p, "sourceType"),
                "userId", user.get("id"), "content", p(p, "content").trim(), "createTime", StandInServer.now(),
                "place", p(p, "place"), "replyId", p(p, "replyId"), "passiveReplyName", p(p, "passiveReplyName"),
                "passiveReplyId", p(p, "passiveReplyId"), "isAnonymous", "true".equals(p(p, "isAnonymous")),
                "imageUrl", img.isEmpty() ? "" : saveUpload(s, img));
        return StandInServer.ok("评论成功", award(s, user, "comment", p(p, "sourceId"), 2));
    }

    /** The comments of an item, newest first, a page at a time below lastReplyId. */
    private static Object comments(Store s, Map<String, List<String>> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : s.findAll("comments", "sourceId", p(p, "sourceId"))) {
            if (Store.str(c.get("sourceType")).equals(p(p, "sourceType"))) {
                rows.add(c);
            }
        }
        Collections.sort(rows, Comparator.comparingLong((Map<String, Object> c) -> Store.num(c.get("id"))).reversed());
        long last = p(p, "lastReplyId").isEmpty() ? Long.MAX_VALUE : Store.num(p(p, "lastReplyId"));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : rows) {
            if (Store.num(c.get("id")) < last && list.size() < PAGE_SIZE) {
                Map<String, Object> user = s.find("users", "id", Store.str(c.get("userId")));
                boolean anonymous = Boolean.TRUE.equals(c.get("isAnonymous")) || user == null;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("replyId", Store.str(c.get("id")));
                item.put("userId", anonymous ? "" : Store.str(user.get("id")));
                item.put("userName", anonymous ? "匿名用户" : Store.str(user.get("nickName")));
                item.put("headerImg", anonymous ? "" : Store.str(user.get("imgUrl")));
                item.put("content", Store.str(c.get("content")));
                item.put("imageUrl", Store.str(c.get("imageUrl")));
                item.put("commentTime", Store.str(c.get("createTime")));
                item.put("place", Store.str(c.get("place")));
                item.put("passiveReplyName", Store.str(c.get("passiveReplyName")));
                list.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataList", list);
        return StandInServer.ok("", data);
    }

    /** type "1" collects, "0" removes; data is true when the state changed. */
    private static Object collect(Store s, Map<String, List<String>> p) {
        Map<String, Object> user = s.user(p(p, "token"));
        if (user == null) {
            return StandInServer.reply(Store.WANT_LOGIN_CODE, "请先登录");
        }
        Map<String, Object> row = mine(s, "collects", user, p);
        boolean changed;
        if ("1".equals(p(p, "type"))) {
            changed = row == null;
            if (changed) {
                s.add("collects", "id", s.nextId("collects"), "sourceId", p(p, "sourceId"), "sourceType", p(p, "sourceType"),
                        "userId", user.get("id"), "title", p(p, "title"), "createTime", StandInServer.now());
            }
        } else if ("0".equals(p(p, "type"))) {
            changed = row != null;
            s.table("collects").remove(row);
        } else {
            return StandInServer.reply("-1", "参数错误");
        }
        Map<String, Object> reply = StandInServer.ok(changed ? ("1".equals(p(p, "type")) ? "收藏成功" : "取消收藏") : "", null);
        reply.put("data", changed);
        return reply;
    }

    /** A report of an item with one or more reason codes ("4,1,"); the user's when logged in. */
    private static Object report(Store s, Map<String, List<String>> p) {
        List<String> codes = new ArrayList<>();
        for (String code : p(p, "reportCodes").split(",")) {
            if (!code.trim().isEmpty()) {
                codes.add(code.trim());
            }
        }
        if (codes.isEmpty()) {
            return StandInServer.reply("-1", "请选择举报类型");
        }
        Map<String, Object> user = s.user(p(p, "token"));
        s.add("reports", "id", s.nextId("reports"), "sourceId", p(p, "sourceId"), "sourceType", p(p, "sourceType"),
                "type", p(p, "type"), "reportCodes", String.join(",", codes), "content", p(p, "content"),
                "sessionId", p(p, "sessionId"), "userId", user == null ? "" : user.get("id"), "createTime", StandInServer.now());
        Map<String, Object> reply = StandInServer.ok("举报成功", null);
        reply.put("data", true);
        return reply;
    }

    /** Logs a share to a platform (0 moments, 1 WeChat, 2 Qzone, 3 QQ, 4 Weibo); points for a logged-in user. */
    private static Object shareLog(Store s, Map<String, List<String>> p) {
        Map<String, Object> user = s.user(p(p, "token"));
        s.add("shareLogs", "id", s.nextId("shareLogs"), "platform", p(p, "platform"), "sourceId", p(p, "sourceId"),
                "sourceType", p(p, "sourceType"), "userId", user == null ? "" : user.get("id"), "place", p(p, "place"),
                "lat", p(p, "lat"), "lng", p(p, "lng"), "createTime", StandInServer.now());
        Map<String, Object> data = user == null ? new LinkedHashMap<>() : award(s, user, "share", p(p, "sourceId"), 2);
        data.put("isSuccess", true);
        Map<String, Object> reply = StandInServer.ok("分享成功", data);
        reply.put("sessionId", p(p, "sessionId"));
        return reply;
    }

    /** Points for reading an article, once an article. */
    private static Object readPoint(Store s, Map<String, List<String>> p) {
        Map<String, Object> user = s.user(p(p, "token"));
        if (user == null) {
            return StandInServer.reply(Store.WANT_LOGIN_CODE, "请先登录");
        }
        Map<String, Object> data = award(s, user, "read", p(p, "informationId"), 1);
        data.put("isSuccess", data.containsKey("point"));
        return StandInServer.ok("阅读文章", data);
    }

    private static Object viewCount(Store s, Map<String, List<String>> p) {
        Map<String, Object> n = s.find("news", "id", p(p, "sourceId"));
        if (n == null) {
            return StandInServer.reply("-1", "内容不存在");
        }
        n.put("viewCount", String.valueOf(Store.num(n.get("viewCount")) + 1));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("viewCount", n.get("viewCount"));
        return StandInServer.ok("", data);
    }

    /** A special topic (a news row of detailViewType "3"): banner, synopsis, themes and the first theme's first page. */
    private static Object specialDetail(Store s, Map<String, List<String>> p) {
        Map<String, Object> n = s.find("news", "id", p(p, "infoClassifyId"));
        if (n == null) {
            return StandInServer.reply("-1", "专题不存在");
        }
        List<Map<String, Object>> themes = s.findAll("specialThemes", "specialId", Store.str(n.get("id")));
        List<Object> themeList = new ArrayList<>();
        for (Map<String, Object> t : themes) {
            Map<String, Object> theme = new LinkedHashMap<>();
            theme.put("id", t.get("id"));
            theme.put("name", t.get("name"));
            theme.put("color", t.get("color"));
            themeList.add(theme);
        }
        Map<String, Object> firstPage = new LinkedHashMap<>();
        firstPage.put("dataList", themes.isEmpty() ? new ArrayList<>() : page(s, themes.get(0), "", p));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("infoClassifyId", n.get("id"));
        data.put("synopsis", Store.str(n.get("synopsis")));
        data.put("contentUrl", Store.str(n.get("images")).split(",")[0]);
        data.put("shareTitle", n.get("title"));
        data.put("shareUrl", StandInServer.url() + "news/" + n.get("id") + ".html");
        data.put("themes", themeList);
        data.put("firstPageData", firstPage);
        return StandInServer.ok("", data);
    }

    private static Object specialSubList(Store s, Map<String, List<String>> p) {
        Map<String, Object> theme = s.find("specialThemes", "id", p(p, "themeId"));
        if (theme == null || !Store.str(theme.get("specialId")).equals(p(p, "infoClassifyId"))) {
            return StandInServer.reply("-1", "主题不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataList", page(s, theme, p(p, "lastId"), p));
        return StandInServer.ok("", data);
    }

    /** A theme's news, newest first, the page after lastId (empty: the first page). */
    private static List<Object> page(Store s, Map<String, Object> theme, String lastId, Map<String, List<String>> p) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String id : Store.str(theme.get("newsIds")).split(",")) {
            Map<String, Object> n = s.find("news", "id", id.trim());
            if (n != null) {
                items.add(n);
            }
        }
        Comparator<Map<String, Object>> order = Comparator
                .comparing((Map<String, Object> n) -> Store.str(n.get("onlineTime")))
                .thenComparingLong(n -> Store.num(n.get("id")))
                .reversed();
        Collections.sort(items, order);
        int start = 0;
        for (int i = 0; i < items.size() && !lastId.isEmpty(); i++) {
            if (Store.str(items.get(i).get("id")).equals(lastId)) {
                start = i + 1;
            }
        }
        Map<String, Object> user = s.user(p(p, "token"));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> n : items.subList(start, Math.min(items.size(), start + PAGE_SIZE))) {
            Map<String, Object> item = new LinkedHashMap<>(n);
            String id = Store.str(n.get("id"));
            item.put("url", StandInServer.url() + "news/" + id + ".html");
            item.putIfAbsent("informationId", id);
            item.put("replyCount", String.valueOf(s.findAll("comments", "sourceId", id).size()));
            item.put("isPraised", user != null && mine(s, "praises", user, id, Store.str(n.get("sourceType"))) != null ? "1" : "0");
            list.add(item);
        }
        return list;
    }

    /** Stores comma-joined base64 pictures; answers their addresses. */
    private static Object upload(Store s, Map<String, List<String>> p) {
        List<String> urls = new ArrayList<>();
        for (String pic : p(p, "pics").split(",")) {
            if (!pic.trim().isEmpty()) {
                urls.add(saveUpload(s, pic.trim()));
            }
        }
        if (urls.isEmpty()) {
            return StandInServer.reply("-1", "未选择图片");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("maxUrls", String.join(",", urls));
        data.put("minUrls", String.join(",", urls));
        return StandInServer.ok("", data);
    }

    /** Keeps a Base64 picture; answers its address, upload/<id>.jpg. */
    static String saveUpload(Store s, String base64) {
        String id = s.nextId("uploads");
        s.add("uploads", "id", id, "data", base64);
        return StandInServer.url() + "upload/" + id + ".jpg";
    }

    /** Gives the user a task's points for an item once; the data map holds "point" when given. */
    private static Map<String, Object> award(Store s, Map<String, Object> user, String task, String sourceId, int point) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (Map<String, Object> row : s.findAll("points", "userId", Store.str(user.get("id")))) {
            if (task.equals(row.get("task")) && sourceId.equals(row.get("sourceId"))) {
                return data;
            }
        }
        s.add("points", "id", s.nextId("points"), "userId", Store.str(user.get("id")), "task", task, "sourceId", sourceId,
                "point", String.valueOf(point), "createTime", StandInServer.now());
        data.put("point", String.valueOf(point));
        return data;
    }

    private static Map<String, Object> mine(Store s, String table, Map<String, Object> user, Map<String, List<String>> p) {
        return mine(s, table, user, p(p, "sourceId"), p(p, "sourceType"));
    }

    private static Map<String, Object> mine(Store s, String table, Map<String, Object> user, String sourceId, String sourceType) {
        for (Map<String, Object> row : s.findAll(table, "sourceId", sourceId)) {
            if (Store.str(row.get("sourceType")).equals(sourceType) && Store.str(row.get("userId")).equals(Store.str(user.get("id")))) {
                return row;
            }
        }
        return null;
    }

    /** A picture holding a QR code of the text, as a poster in an article would. */
    static byte[] qr(String text) {
        try {
            BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < bits.getWidth(); x++) {
                for (int y = 0; y < bits.getHeight(); y++) {
                    image.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String p(Map<String, List<String>> p, String name) {
        return StandInServer.p(p, name);
    }
}
