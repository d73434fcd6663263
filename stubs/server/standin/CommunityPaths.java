// Stands in for the app's backend: the community paths ("随手拍" posts, topics and their replies, picture and video uploads).
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.ok;
import static standin.StandInServer.p;
import static standin.StandInServer.reply;

/**
 * Tables: shoots (posts: userId, content, images, place, lng, lat, createTime), topics (userId, types,
 * name, content, imageUrls, createTime), topicTypes (id, name), topicReplies (topicId, userId, content,
 * createTime) and uploads (pictures as Base64, served by the article part under upload/&lt;id&gt;.jpg; video
 * bytes as ISO-8859-1 text under video/&lt;key&gt;). Lists run newest first, ten a page, after lastId.
 */
class CommunityPaths implements StandInServer.Paths {

    private static final int PAGE_SIZE = 10;
    /** The sourceType of a post, as praises and the web view's share sheet know it. */
    private static final String SHOOT_SOURCE_TYPE = "4";

    @Override
    public Object handle(Store s, String path, Map<String, List<String>> p) {
        switch (path) {
            case "shootInfo.html":
                return shoots(s, p);
            case "shootInfoSave.html":
                return saveShoot(s, p);
            case "shootInfoRemove.html":
                return remove(s, "shoots", p);
            case "topicInfoList.html":
                return topics(s, p, null);
            case "topicInfoMine.html": {
                Map<String, Object> user = s.user(p(p, "token"));
                return user == null ? reply(Store.WANT_LOGIN_CODE, "请先登录") : topics(s, p, user);
            }
            case "topicInfoTypes.html":
                return topicTypes(s);
            case "topicInfoSave.html":
                return saveTopic(s, p);
            case "topicInfoRemove.html":
                return remove(s, "topics", p);
            case "topicInfoDetail.html":
                return topicDetail(s, p);
            case "topicInfoReplies.html":
                return topicReplies(s, p);
            case "topicInfoReply.html":
                return saveTopicReply(s, p);
            case "getBusinessDetail.html":
                return businessDetail(s, p);
        }
        if (path.matches("shoot/\\d+\\.html")) {
            return shootPage(s, path.replaceAll("\\D", ""));
        }
        if (path.startsWith("video/") && path.length() > "video/".length()) {
            return video(s, path, p);
        }
        return null;
    }

    // ---- "随手拍" posts ----

    /** type "1": every post; type "2": the user's own (a login is needed). */
    private static Object shoots(Store s, Map<String, List<String>> p) {
        Map<String, Object> user = s.user(p(p, "token"));
        boolean mine = "2".equals(p(p, "type"));
        if (mine && user == null) {
            return reply(Store.WANT_LOGIN_CODE, "请先登录");
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : page(s.table("shoots"), p(p, "lastId"))) {
            if (!mine || Store.str(row.get("userId")).equals(Store.str(user.get("id")))) {
                list.add(shoot(s, row, user));
            }
        }
        return ok("", dataList(list.size() > PAGE_SIZE ? list.subList(0, PAGE_SIZE) : list));
    }

    /** A post as the square's rows read it: its author, counts and the reader's praise. */
    private static Map<String, Object> shoot(Store s, Map<String, Object> row, Map<String, Object> reader) {
        Map<String, Object> item = new LinkedHashMap<>(row);
        String id = Store.str(row.get("id"));
        Map<String, Object> author = s.find("users", "id", Store.str(row.get("userId")));
        item.put("informationId", id);
        item.put("sourceType", SHOOT_SOURCE_TYPE);
        item.put("url", StandInServer.url() + "shoot/" + id + ".html");
        item.put("shareUrl", item.get("url"));
        item.put("title", Store.str(row.get("content")));
        item.put("nickname", author == null ? "" : Store.str(author.get("nickName")));
        item.put("userImg", author == null ? "" : Store.str(author.get("imgUrl")));
        int praises = 0;
        boolean praised = false;
        for (Map<String, Object> r : s.findAll("praises", "sourceId", id)) {
            if (SHOOT_SOURCE_TYPE.equals(Store.str(r.get("sourceType")))) {
                praises++;
                praised |= reader != null && Store.str(r.get("userId")).equals(Store.str(reader.get("id")));
            }
        }
        item.put("priseCount", String.valueOf(praises));
        item.put("isPraised", praised ? "1" : "0");
        int replies = 0;
        for (Map<String, Object> r : s.findAll("comments", "sourceId", id)) {
            replies += SHOOT_SOURCE_TYPE.equals(Store.str(r.get("sourceType"))) ? 1 : 0;
        }
        item.put("replyCount", String.valueOf(replies));
        return item;
    }

    /** Counts, the reader's praise / collect state and the share fields of a post; null for other sources. */
    private static Object businessDetail(Store s, Map<String, List<String>> p) {
        Map<String, Object> row = s.find("shoots", "id", p(p, "sourceId"));
        if (row == null || !SHOOT_SOURCE_TYPE.equals(p(p, "sourceType"))) {
            return null;
        }
        Map<String, Object> user = s.user(p(p, "token"));
        Map<String, Object> item = shoot(s, row, user);
        boolean collected = false;
        for (Map<String, Object> r : s.findAll("collects", "sourceId", Store.str(row.get("id")))) {
            collected |= user != null && SHOOT_SOURCE_TYPE.equals(Store.str(r.get("sourceType")))
                    && Store.str(r.get("userId")).equals(Store.str(user.get("id")));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isPraised", "1".equals(item.get("isPraised")));
        data.put("isCollected", collected);
        data.put("praiseCount", item.get("priseCount"));
        data.put("replyCount", item.get("replyCount"));
        data.put("detailTitle", item.get("title"));
        data.put("shareTitle", item.get("title"));
        data.put("shareDescription", item.get("content"));
        data.put("shareImgUrl", Store.str(row.get("images")).split(",")[0]);
        for (String k : new String[]{"shareUrlWx", "shareUrlWxMoments", "shareUrlWeibo", "shareUrlQQ", "shareUrlQzone"}) {
            data.put(k, item.get("url"));
        }
        Map<String, Object> reply = ok("", data);
        reply.put("sessionId", p(p, "sessionId"));
        return reply;
    }

    /** The page a post opens in the web view: its author, time, text, pictures and place. */
    private static Object shootPage(Store s, String id) {
        Map<String, Object> row = s.find("shoots", "id", id);
        if (row == null) {
            return null;
        }
        Map<String, Object> author = s.find("users", "id", Store.str(row.get("userId")));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>随手拍</title></head><body><p>")
                .append(html(author == null ? "" : Store.str(author.get("nickName")))).append(' ')
                .append(html(Store.str(row.get("createTime")))).append("</p><div>").append(html(Store.str(row.get("content"))))
                .append("</div>");
        for (String image : Store.str(row.get("images")).split(",")) {
            if (!image.isEmpty()) {
                html.append("<img src=\"").append(html(image)).append("\">");
            }
        }
        return html.append("<p>").append(html(Store.str(row.get("place")))).append("</p></body></html>").toString();
    }

    /** Text, pictures (Base64, comma-separated) and the place; a post needs its text. */
    private static Object saveShoot(Store s, Map<String, List<String>> p) {
        Map<String, Object> user = s.user(p(p, "token"));
        if (user == null) {
            return reply(Store.WANT_LOGIN_CODE, "请先登录");
        }
        String content = p(p, "content").trim();
        if (content.isEmpty()) {
            return reply("-1", "请输入内容");
        }
        s.add("shoots", "id", s.nextId("shoots"), "userId", user.get("id"), "content", content,
                "images", String.join(",", store(s, p(p, "imgs"))), "place", p(p, "place"), "lng", p(p, "lng"),
                "lat", p(p, "lat"), "createTime", StandInServer.now());
        Map<String, Object> reply = ok("发布成功", true);
        reply.put("sessionId", p(p, "sessionId"));
        return reply;
    }

    /** Removes the user's own post or topic by id; another user's stays. */
    private static Object remove(Store s, String table, Map<String, List<String>> p) {
        Map<String, Object> user = s.user(p(p, "token"));
        if (user == null) {
            return reply(Store.WANT_LOGIN_CODE, "请先登录");
        }
        Map<String, Object> row = s.find(table, "id", p(p, "id"));
        if (row == null || !Store.str(row.get("userId")).equals(Store.str(user.get("id")))) {
            return reply("-1", "内容不存在");
        }
        s.table(table).remove(row);
        return ok("删除成功", "");
    }

    // ---- topics ----

    /** All topics, or the user's own when user is given. */
    private static Object topics(Store s, Map<String, List<String>> p, Map<String, Object> user) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : page(s.table("topics"), p(p, "lastId"))) {
            if (list.size() < PAGE_SIZE && (user == null || Store.str(row.get("userId")).equals(Store.str(user.get("id"))))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", Store.num(row.get("id")));
                item.put("name", row.get("name"));
                item.put("createTimeStr", row.get("createTime"));
                item.put("replyCount", String.valueOf(s.findAll("topicReplies", "topicId", Store.str(row.get("id"))).size()));
                item.put("listImageUrl", Store.str(row.get("imageUrls")).split(",")[0]);
                list.add(item);
            }
        }
        return ok("", dataList(list));
    }

    /** The topic types as a list of {code: name}. */
    private static Object topicTypes(Store s) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : s.table("topicTypes")) {
            list.add(Collections.singletonMap(Store.str(row.get("id")), row.get("name")));
        }
        return ok("", dataList(list));
    }

    private static Object saveTopic(Store s, Map<String, List<String>> p) {
        Map<String, Object> user = s.user(p(p, "token"));
        if (user == null) {
            return reply(Store.WANT_LOGIN_CODE, "请先登录");
        }
        if (s.find("topicTypes", "id", p(p, "types")) == null) {
            return reply("-1", "请选择话题类型");
        }
        if (p(p, "name").trim().isEmpty() || p(p, "content").trim().isEmpty()) {
            return reply("-1", "请输入话题标题和内容");
        }
        s.add("topics", "id", s.nextId("topics"), "userId", user.get("id"), "types", p(p, "types"),
                "name", p(p, "name").trim(), "content", p(p, "content").trim(),
                "imageUrls", String.join(",", store(s, p(p, "imgs"))), "createTime", StandInServer.now());
        return ok("发布成功", null);
    }

    private static Object topicDetail(Store s, Map<String, List<String>> p) {
        Map<String, Object> row = s.find("topics", "id", p(p, "id"));
        if (row == null) {
            return reply("-1", "话题不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[]{"name", "content", "types", "imageUrls"}) {
            data.put(key, Store.str(row.get(key)));
        }
        return ok("", data);
    }

    /** A topic's replies, newest first, after lastReplyId. */
    private static Object topicReplies(Store s, Map<String, List<String>> p) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : page(s.findAll("topicReplies", "topicId", p(p, "id")), p(p, "lastReplyId"))) {
            if (list.size() < PAGE_SIZE) {
                Map<String, Object> author = s.find("users", "id", Store.str(row.get("userId")));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("replyId", Store.str(row.get("id")));
                item.put("userId", Store.str(row.get("userId")));
                item.put("userName", author == null ? "" : Store.str(author.get("nickName")));
                item.put("headerImg", author == null ? "" : Store.str(author.get("imgUrl")));
                item.put("content", row.get("content"));
                item.put("commentTime", row.get("createTime"));
                list.add(item);
            }
        }
        return ok("", dataList(list));
    }

    private static Object saveTopicReply(Store s, Map<String, List<String>> p) {
        Map<String, Object> user = s.user(p(p, "token"));
        if (user == null) {
            return reply(Store.WANT_LOGIN_CODE, "请先登录");
        }
        if (s.find("topics", "id", p(p, "id")) == null) {
            return reply("-1", "话题不存在");
        }
        if (p(p, "content").trim().isEmpty()) {
            return reply("-1", "请输入回复内容");
        }
        s.add("topicReplies", "id", s.nextId("topicReplies"), "topicId", p(p, "id"), "userId", user.get("id"),
                "content", p(p, "content").trim(), "createTime", StandInServer.now());
        return ok("回复成功", null);
    }

    // ---- uploads ----

    /** The object store's bucket: a PUT body is kept under its key, a read gives it back. */
    private static Object video(Store s, String path, Map<String, List<String>> p) {
        Map<String, Object> row = s.find("uploads", "name", path);
        if (p.containsKey("body")) {
            if (row != null) {
                s.table("uploads").remove(row);
            }
            s.add("uploads", "id", s.nextId("uploads"), "name", path, "data", p(p, "body"));
            return ok("", null);
        }
        return row == null ? null : Store.str(row.get("data")).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Keeps each picture as the article part's uploads are kept (served at upload/<id>.jpg); their addresses. */
    private static List<String> store(Store s, String pics) {
        List<String> urls = new ArrayList<>();
        for (String pic : pics.split(",")) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(pic.trim());
            } catch (IllegalArgumentException e) {
                continue;
            }
            if (bytes.length > 0) {
                String id = s.nextId("uploads");
                s.add("uploads", "id", id, "data", pic.trim());
                urls.add(StandInServer.url() + "upload/" + id + ".jpg");
            }
        }
        return urls;
    }

    // ---- helpers ----

    /** Rows newest first (by numeric id) whose id is below lastId when one is given. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, String lastId) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingLong((Map<String, Object> r) -> Store.num(r.get("id"))).reversed());
        if (!lastId.isEmpty()) {
            sorted.removeIf(r -> Store.num(r.get("id")) >= Store.num(lastId));
        }
        return sorted;
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, Object> dataList(List<Object> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataList", list);
        return data;
    }
}
