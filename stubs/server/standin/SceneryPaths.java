// Stands in for the app's backend: the scenery paths.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tourism column: regions, the list of spots and topics (nearest first from the lat / lng sent),
 * a topic's sub-list, an item's pictures, its page and its business detail. Rows live in the
 * "tourism" table; a row whose topicId names a topic is also in that topic's sub-list.
 */
class SceneryPaths implements StandInServer.Paths {

    private static final int PAGE_SIZE = 10;

    @Override
    public Object handle(Store s, String path, Map<String, List<String>> p) {
        switch (path) {
            case "tourismRegion.html":
                return regions(s);
            case "tourismInfoList.html":
                return list(s, p);
            case "tourismInfoSubList.html":
                return subList(s, p);
            case "tourismImageList.html":
                return images(s, p);
            case "getBusinessDetail.html":
                return businessDetail(s, p);
        }
        Matcher m = Pattern.compile("tourism/(\\w+)\\.html").matcher(path);
        if (m.matches()) {
            return page(s, m.group(1));
        }
        return null;
    }

    /** The area menu: one {code: name} object a region. */
    private static Object regions(Store s) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : s.table("tourismRegions")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put(Store.str(r.get("code")), Store.str(r.get("name")));
            list.add(item);
        }
        return data(list);
    }

    /**
     * One page of spots and topics filtered by regionCode, type and a part of the name, ordered by
     * distance and id; the page starts after lastBusinessValue (distance) and lastId.
     */
    private static Object list(Store s, Map<String, List<String>> p) {
        String region = StandInServer.p(p, "regionCode"), type = StandInServer.p(p, "type");
        String name = StandInServer.p(p, "tourismName"), lastId = StandInServer.p(p, "lastId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : s.table("tourism")) {
            if ((region.isEmpty() || region.equals(Store.str(r.get("regionCode"))))
                    && (type.isEmpty() || type.equals(Store.str(r.get("type"))))
                    && Store.str(r.get("name")).contains(name)) {
                rows.add(item(r, p));
            }
        }
        sort(rows);
        double lastDistance = lastId.isEmpty() ? 0 : Double.parseDouble(StandInServer.p(p, "lastBusinessValue"));
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> item : rows) {
            double distance = ((Long) item.get("distance")).doubleValue();
            if (page.size() < PAGE_SIZE && (lastId.isEmpty() || distance > lastDistance
                    || distance == lastDistance && Store.num(item.get("id")) > Store.num(lastId))) {
                page.add(item);
            }
        }
        return data(page);
    }

    /** The rows of a topic, nearest first, with the topic's description. */
    private static Object subList(Store s, Map<String, List<String>> p) {
        Map<String, Object> topic = s.find("tourism", "id", StandInServer.p(p, "tourismId"));
        if (topic == null || !"2".equals(topic.get("type"))) {
            return StandInServer.reply("-1", "专题不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : s.findAll("tourism", "topicId", Store.str(topic.get("id")))) {
            rows.add(item(r, p));
        }
        sort(rows);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataList", rows);
        data.put("description", Store.str(topic.get("description")));
        return StandInServer.ok("", data);
    }

    /** The pictures of a spot or topic, for its banner. */
    private static Object images(Store s, Map<String, List<String>> p) {
        Map<String, Object> r = s.find("tourism", "id", StandInServer.p(p, "tourismId"));
        if (r == null) {
            return StandInServer.reply("-1", "内容不存在");
        }
        List<Object> list = new ArrayList<>();
        for (String image : Store.str(r.get("images")).split(",")) {
            if (!image.isEmpty()) {
                list.add(image);
            }
        }
        return data(list);
    }

    /** Counts, the user's praise / collect state and the share fields of a tourism row; null for other sources. */
    private static Object businessDetail(Store s, Map<String, List<String>> p) {
        Map<String, Object> r = s.find("tourism", "id", StandInServer.p(p, "sourceId"));
        if (r == null || !Store.str(r.get("sourceType")).equals(StandInServer.p(p, "sourceType"))) {
            return null;
        }
        Map<String, Object> user = s.user(StandInServer.p(p, "token"));
        String url = url(r);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isPraised", user != null && count(s, "praises", r, user) > 0);
        data.put("isCollected", user != null && count(s, "collects", r, user) > 0);
        data.put("praiseCount", String.valueOf(count(s, "praises", r, null)));
        data.put("replyCount", String.valueOf(count(s, "comments", r, null)));
        data.put("detailTitle", r.get("name"));
        data.put("shareTitle", r.get("name"));
        data.put("shareDescription", Store.str(r.get("synopsis")));
        data.put("shareImgUrl", Store.str(r.get("images")).split(",")[0]);
        for (String k : new String[]{"shareUrlWx", "shareUrlWxMoments", "shareUrlWeibo", "shareUrlQQ", "shareUrlQzone"}) {
            data.put(k, url);
        }
        return StandInServer.ok("", data);
    }

    /** The page of a spot or topic: its text, and for a spot a link that dials its phones (tel: and nothing for none). */
    private static Object page(Store s, String id) {
        Map<String, Object> r = s.find("tourism", "id", id);
        if (r == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(html(r.get("name"))).append("</title></head><body><h1>").append(html(r.get("name")))
                .append("</h1><p>").append(html(r.get("place"))).append("</p><div>").append(html(r.get("synopsis")))
                .append("</div>");
        if ("1".equals(r.get("type"))) {
            html.append("<p>门票：").append(html(r.get("price"))).append("</p><a href=\"tel:")
                    .append(html(r.get("phone"))).append("\">咨询电话</a>");
        }
        return html.append("</body></html>").toString();
    }

    // ---- helpers ----

    /** A row as SceneryContentVo reads it, with its distance in metres from the lat / lng sent. */
    private static Map<String, Object> item(Map<String, Object> r, Map<String, List<String>> p) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", Store.num(r.get("id")));
        for (String k : new String[]{"name", "typeName", "place", "synopsis", "price"}) {
            item.put(k, Store.str(r.get(k)));
        }
        item.put("imageUrl", Store.str(r.get("images")).split(",")[0]);
        item.put("distance", distance(r, StandInServer.p(p, "lat"), StandInServer.p(p, "lng")));
        for (String k : new String[]{"sourceType", "detailViewType", "commentType"}) {
            item.put(k, Store.num(r.get(k)));
        }
        item.put("url", url(r));
        item.put("shareUrl", url(r));
        item.put("linkUrl", Store.str(r.get("linkUrl")));
        return item;
    }

    private static String url(Map<String, Object> r) {
        String link = Store.str(r.get("linkUrl"));
        return link.isEmpty() ? StandInServer.url() + "tourism/" + r.get("id") + ".html" : link;
    }

    /** Great-circle distance in whole metres. */
    private static long distance(Map<String, Object> r, String lat, String lng) {
        double lat1 = Math.toRadians(number(lat)), lat2 = Math.toRadians(number(r.get("lat")));
        double dLng = Math.toRadians(number(r.get("lng")) - number(lng));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    /** A number as the app formats it (grouping commas allowed); 0 when empty. */
    private static double number(Object value) {
        String text = Store.str(value).replace(",", "");
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static void sort(List<Map<String, Object>> rows) {
        Collections.sort(rows, Comparator.comparingLong((Map<String, Object> i) -> (Long) i.get("distance"))
                .thenComparingLong(i -> (Long) i.get("id")));
    }

    /** Rows of praises / collects / comments for the row's id and sourceType; of one user when user is non-null. */
    private static int count(Store s, String table, Map<String, Object> r, Map<String, Object> user) {
        int count = 0;
        for (Map<String, Object> row : s.findAll(table, "sourceId", Store.str(r.get("id")))) {
            if (Store.str(row.get("sourceType")).equals(Store.str(r.get("sourceType")))
                    && (user == null || Store.str(row.get("userId")).equals(Store.str(user.get("id"))))) {
                count++;
            }
        }
        return count;
    }

    private static Map<String, Object> data(List<Object> list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataList", list);
        return StandInServer.ok("", data);
    }

    private static String html(Object text) {
        return Store.str(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
