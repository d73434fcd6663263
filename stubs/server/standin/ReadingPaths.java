// Stands in for the app's backend: the reading and module paths.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.ok;
import static standin.StandInServer.p;
import static standin.StandInServer.reply;

/**
 * Lists of the reading part (jokes, activities, live news, search, media, convenience, hotlines,
 * radio/TV channels, the floating ad), each computed from its table; lists page by lastId, ten at a
 * time, newest first (sortNo, then onlineTime / startTime, then id).
 */
class ReadingPaths implements StandInServer.Paths {

    private static final int PAGE_SIZE = 10;

    @Override
    public Object handle(Store s, String path, Map<String, List<String>> p) {
        switch (path) {
            case "info/liveNews.html":
                return liveNews(s, p);
            case "info/search.html":
                return search(s, p);
            case "getRecommended.html":
                return dataList(copies(s.findAll("news", "isRecommend", "1")));
            case "getAllMedia.html":
                return allMedia(s, p);
            case "convenience.html":
                return dataList(sorted(s.table("convenience"), "typeSortNo", "id"));
            case "hotline.html":
                return dataList(p(p, "hotlineTypeId").isEmpty() ? s.table("hotlines")
                        : s.findAll("hotlines", "hotlineTypeId", p(p, "hotlineTypeId")));
            case "jokeInfo.html":
                return jokes(s, p);
            case "doPraise.html":
                return vote(s, p, "praises", "点赞成功", "您已经赞过了");
            case "doDespise.html":
                return vote(s, p, "despises", "点踩成功", "您已经踩过了");
            case "actTypes.html":
                return actTypes(s);
            case "actList.html":
                return acts(s, p);
            case "radioTv/channels.html":
                return channels(s, p);
            case "adver/permission/else/position.html":
                return adver(s, p);
        }
        return null;
    }

    /** A column's live items, optionally of one statusLabel ("1" preview, "2" live, "3" replay). */
    private static Object liveNews(Store s, Map<String, List<String>> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : s.findAll("news", "columnId", p(p, "columnId"))) {
            if (p(p, "statusLabel").isEmpty() || p(p, "statusLabel").equals(Store.str(n.get("statusLabel")))) {
                rows.add(n);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("news", page(copies(sorted(rows, "onlineTime", "id")), p(p, "lastId")));
        return ok("", data);
    }

    /**
     * News whose title holds the words, newest first ("1": most read first); the words are marked
     * in the title, and highlightStr names them.
     */
    private static Object search(Store s, Map<String, List<String>> p) {
        String title = p(p, "title").trim();
        if (title.isEmpty()) {
            return reply("-1", "请输入搜索内容");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : s.table("news")) {
            if (Store.str(n.get("title")).contains(title)) {
                rows.add(n);
            }
        }
        rows = "1".equals(p(p, "sortType")) ? sorted(rows, "viewCount", "id") : sorted(rows, "onlineTime", "id");
        List<Map<String, Object>> found = page(copies(rows), p(p, "lastId"));
        for (Map<String, Object> n : found) {
            n.put("title", Store.str(n.get("title")).replace(title, "<font color=\"#2075D5\">" + title + "</font>"));
            n.put("highlightStr", title);
        }
        return dataList(found);
    }

    /** The media of the matrix (by templetCode when one is asked for, else the JJ_DUOMEITI ones). */
    private static Object allMedia(Store s, Map<String, List<String>> p) {
        String code = p(p, "templetCode").isEmpty() ? "JJ_DUOMEITI" : p(p, "templetCode");
        return dataList(sorted(s.findAll("media", "templetCode", code), "sortNo", "id"));
    }

    /** Jokes with their praise and despise counts and the user's vote ("0" praised, "1" despised). */
    private static Object jokes(Store s, Map<String, List<String>> p) {
        Map<String, Object> user = s.user(p(p, "token"));
        List<Map<String, Object>> jokes = page(copies(sorted(s.table("jokes"), "onlineTime", "id")), p(p, "lastId"));
        for (Map<String, Object> j : jokes) {
            j.put("praiseCount", String.valueOf(votes(s, "praises", j, null)));
            j.put("despiseCount", String.valueOf(votes(s, "despises", j, null)));
            j.put("replyCount", String.valueOf(s.findAll("comments", "sourceId", Store.str(j.get("id"))).size()));
            j.put("isPraised", votes(s, "praises", j, user) > 0 ? "0" : votes(s, "despises", j, user) > 0 ? "1" : "");
        }
        return dataList(jokes);
    }

    /** One praise (or despise) per user and item; a missing or stale token asks for a login. */
    private static Object vote(Store s, Map<String, List<String>> p, String table, String done, String twice) {
        Map<String, Object> user = s.user(p(p, "token"));
        if (user == null) {
            return reply(Store.WANT_LOGIN_CODE, "请先登录");
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", p(p, "sourceId"));
        item.put("sourceType", p(p, "sourceType"));
        if (votes(s, table, item, user) > 0) {
            return reply("-1", twice);
        }
        s.add(table, "id", s.nextId(table), "sourceId", p(p, "sourceId"), "sourceType", p(p, "sourceType"),
                "userId", user.get("id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isSuccess", true);
        data.put("status", "1");
        return ok(done, data);
    }

    /** The activity types as code → name entries. */
    private static Object actTypes(Store s) {
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map<String, Object> t : s.table("actTypes")) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put(Store.str(t.get("code")), t.get("name"));
            types.add(entry);
        }
        return dataList(types);
    }

    /**
     * Activities of a type (showType, "" for all) and range (rangeType "0" ended, "1" not ended, ""
     * both); overdue is computed from endTime.
     */
    private static Object acts(Store s, Map<String, List<String>> p) {
        String now = StandInServer.now();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : s.table("acts")) {
            boolean overdue = Store.str(a.get("endTime")).compareTo(now) < 0;
            if ((p(p, "showType").isEmpty() || p(p, "showType").equals(Store.str(a.get("showType"))))
                    && (p(p, "rangeType").isEmpty() || p(p, "rangeType").equals(overdue ? "0" : "1"))) {
                Map<String, Object> row = new LinkedHashMap<>(a);
                row.put("overdue", overdue);
                Map<String, Object> type = s.find("actTypes", "code", Store.str(a.get("showType")));
                row.put("showTypeStr", type == null ? "" : type.get("name"));
                rows.add(row);
            }
        }
        return dataList(page(sorted(rows, "startTime", "id"), p(p, "lastId")));
    }

    /** Radio ("1") or TV ("2") channels, of one column when columnId is given. */
    private static Object channels(Store s, Map<String, List<String>> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : s.findAll("channels", "type", p(p, "type"))) {
            if (p(p, "columnId").isEmpty() || p(p, "columnId").equals(Store.str(c.get("columnId")))) {
                rows.add(c);
            }
        }
        return dataList(copies(sorted(rows, "sortNo", "id")));
    }

    /** The ad of a position, or no data when none is set for it. */
    private static Object adver(Store s, Map<String, List<String>> p) {
        Map<String, Object> ad = s.find("adver", "position", p(p, "position"));
        Map<String, Object> reply = reply("0", "");
        if (ad != null) {
            reply.put("data", new LinkedHashMap<>(ad));
        }
        return reply;
    }

    // ---- helpers ----

    private static Map<String, Object> dataList(List<? extends Object> rows) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataList", rows);
        return ok("", data);
    }

    /** Rows by sortNo (when present), then the given key, then id, each descending. */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, String key, String idKey) {
        List<Map<String, Object>> list = new ArrayList<>(rows);
        Comparator<Map<String, Object>> order = Comparator
                .comparingLong((Map<String, Object> r) -> Store.num(r.get("sortNo")))
                .thenComparing(r -> key.equals("viewCount") ? String.format("%012d", Store.num(r.get(key))) : Store.str(r.get(key)))
                .thenComparingLong(r -> Store.num(r.get(idKey)));
        Collections.sort(list, order.reversed());
        return list;
    }

    /** The page after the row with id lastId (the first page when lastId is empty or unknown). */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, String lastId) {
        int start = 0;
        for (int i = 0; i < rows.size() && !lastId.isEmpty(); i++) {
            if (lastId.equals(Store.str(rows.get(i).get("id")))) {
                start = i + 1;
            }
        }
        return new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + PAGE_SIZE)));
    }

    private static List<Map<String, Object>> copies(List<Map<String, Object>> rows) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> copy = new LinkedHashMap<>(r);
            String time = Store.str(r.get("onlineTime"));
            copy.put("onlineDate", time.length() >= 10 ? time.substring(0, 10) : time);
            copy.putIfAbsent("url", StandInServer.url() + "news/" + Store.str(r.get("id")) + ".html");
            list.add(copy);
        }
        return list;
    }

    /** Votes in a praises/despises table for the item, of one user when user is non-null. */
    private static int votes(Store s, String table, Map<String, Object> item, Map<String, Object> user) {
        int count = 0;
        for (Map<String, Object> r : s.findAll(table, "sourceId", Store.str(item.get("id")))) {
            if (Store.str(r.get("sourceType")).equals(Store.str(item.get("sourceType")))
                    && (user == null || Store.str(r.get("userId")).equals(Store.str(user.get("id"))))) {
                count++;
            }
        }
        return count;
    }
}
