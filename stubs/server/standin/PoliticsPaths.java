// Stands in for the app's backend: the government-question paths (wz/*) and the moments paths (moments/*).
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.StandInServer.ok;
import static standin.StandInServer.p;
import static standin.StandInServer.reply;

/**
 * Tables: questions (a question to the government and its reply), questionFields (what a question
 * must or may carry besides its text), wzRegions, moments (a user's posts), politicsPictures (uploaded
 * pictures as Base64, served under wz/img/ and moments/img/).
 */
class PoliticsPaths implements StandInServer.Paths {

    private static final int PAGE_SIZE = 10;
    /** The status a question is filtered by in wz/list.html: "1" 已回复 ... "4" 已解决. */
    private static final String[] STATUS = {"", "已回复", "已受理", "已转交", "已解决"};
    private static final String PENDING = "待审核";

    @Override
    public Object handle(Store s, String path, Map<String, List<String>> p) {
        switch (path) {
            case "wz/list.html":
                return list(s, p);
            case "wz/add.html":
                return fields(s, p);
            case "wz/save.html":
                return save(s, p);
            case "wz/region.html":
                return regions(s, p);
            case "wz/myList.html":
                return myList(s, p);
            case "wz/del.html":
                return delete(s, p);
            case "getBusinessDetail.html":
                return "2".equals(p(p, "sourceType")) ? questionDetail(s, p) : null;
            case "moments/getMoments.html":
                return moments(s, p);
            case "moments/sendMomentsInfo.html":
                return sendMoment(s, p);
        }
        Matcher m = Pattern.compile("wz/detail/(\\d+)\\.html").matcher(path);
        if (m.matches()) {
            return page(s, m.group(1));
        }
        m = Pattern.compile("(?:wz|moments)/img/(\\d+)\\.jpg").matcher(path);
        if (m.matches()) {
            Map<String, Object> picture = s.find("politicsPictures", "id", m.group(1));
            return picture == null ? null : Base64.getDecoder().decode(Store.str(picture.get("data")));
        }
        return null;
    }

    // ---- questions ----

    /**
     * Questions filtered by status and query, sorted by sortColumn (view_count, reply_count, else
     * the time asked), each descending and then by id; a page starts after lastId and the sort
     * value (lastValue, or createTime when no column is chosen). Carousels come whenever
     * isCarousel is "true"; others counts today's questions and replies.
     */
    private Object list(Store s, Map<String, List<String>> p) {
        int n = (int) Store.num(p(p, "status"));
        String status = n > 0 && n < STATUS.length ? STATUS[n] : p(p, "status");
        String query = p(p, "query");
        final String column = p(p, "sortColumn");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> q : s.table("questions")) {
            if ((status.isEmpty() || status.equals(q.get("status")))
                    && (query.isEmpty() || Store.str(q.get("title")).contains(query)
                    || Store.str(q.get("synopsis")).contains(query))) {
                rows.add(q);
            }
        }
        Comparator<Map<String, Object>> order = Comparator
                .comparingLong((Map<String, Object> q) -> sortValue(q, column))
                .thenComparingLong(q -> Store.num(q.get("id")))
                .reversed();
        Collections.sort(rows, order);
        String lastId = p(p, "lastId");
        String lastValue = p(p, "lastValue").isEmpty() ? p(p, "createTime") : p(p, "lastValue");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> q : rows) {
            if (list.size() < PAGE_SIZE && (lastId.isEmpty() || sortValue(q, column) < Store.num(lastValue)
                    || sortValue(q, column) == Store.num(lastValue) && Store.num(q.get("id")) < Store.num(lastId))) {
                list.add(question(q));
            }
        }
        List<Object> carousels = new ArrayList<>();
        int newAddCnt = 0, newReplyCnt = 0;
        String today = StandInServer.now().substring(0, 10);
        for (Map<String, Object> q : s.table("questions")) {
            if ("1".equals(q.get("isCarousel"))) {
                carousels.add(question(q));
            }
            newAddCnt += Store.str(q.get("createTime")).startsWith(today) ? 1 : 0;
            newReplyCnt += Store.str(q.get("replyTime")).startsWith(today) ? 1 : 0;
        }
        Map<String, Object> others = new LinkedHashMap<>();
        others.put("newAddCnt", newAddCnt);
        others.put("newReplyCnt", newReplyCnt);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataList", list);
        if ("true".equals(p(p, "isCarousel"))) {
            data.put("carouselList", carousels);
        }
        data.put("others", others);
        return ok("", data);
    }

    private static long sortValue(Map<String, Object> q, String column) {
        if ("view_count".equals(column)) {
            return Store.num(q.get("viewCount"));
        }
        if ("reply_count".equals(column)) {
            return Store.num(q.get("replyCount"));
        }
        return time(q.get("createTime"));
    }

    /** A question as the lists read it (WzListItem, PoliticsHomeVo), with its page. */
    private static Map<String, Object> question(Map<String, Object> q) {
        Map<String, Object> item = new LinkedHashMap<>();
        String page = StandInServer.url() + "wz/detail/" + q.get("id") + ".html";
        for (String key : new String[]{"id", "title", "synopsis", "images", "videoUrl", "labelStr", "status",
                "viewCount", "replyCount", "createTime"}) {
            item.put(key, Store.str(q.get(key)));
        }
        item.put("content", Store.str(q.get("synopsis")));
        item.put("createTimeObj", time(q.get("createTime")));
        item.put("url", page);
        item.put("shareUrl", page);
        item.put("shareTitle", Store.str(q.get("title")));
        item.put("shareImgUrl", Store.str(q.get("images")).split(",")[0]);
        item.put("detailViewType", "1");
        item.put("sourceType", "2");
        return item;
    }

    /** What a question must (isRequired 1) or may carry besides its text; asking needs a login. */
    private Object fields(Store s, Map<String, List<String>> p) {
        if (s.user(p(p, "token")) == null) {
            return reply(Store.WANT_LOGIN_CODE, "请先登录");
        }
        return ok("", new ArrayList<>(s.table("questionFields")));
    }

    /**
     * Asks a question (status 待审核), or with an id changes the user's own question while it waits
     * for review. Title, content and every required field (collectIds[] / collectValues[] by
     * index) must be filled; imgs are Base64 pictures, or the URLs of pictures it already serves (an
     * edit keeps those), joined by commas.
     */
    private Object save(Store s, Map<String, List<String>> p) {
        Map<String, Object> user = s.user(p(p, "token"));
        if (user == null) {
            return reply(Store.WANT_LOGIN_CODE, "请先登录");
        }
        String title = p(p, "title").trim();
        String content = p(p, "content").trim();
        if (title.isEmpty()) {
            return reply("-1", "请输入标题");
        }
        if (content.isEmpty()) {
            return reply("-1", "请输入内容");
        }
        List<String> ids = values(p, "collectIds[]");
        List<String> answers = values(p, "collectValues[]");
        List<Object> collected = new ArrayList<>();
        for (Map<String, Object> field : s.table("questionFields")) {
            int i = ids.indexOf(Store.str(field.get("id")));
            String answer = i < 0 || i >= answers.size() ? "" : answers.get(i).trim();
            if ("1".equals(Store.str(field.get("isRequired"))) && answer.isEmpty()) {
                return reply("-1", "请填写" + field.get("name"));
            }
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("id", Store.str(field.get("id")));
            value.put("name", Store.str(field.get("name")));
            value.put("value", answer);
            collected.add(value);
        }
        Map<String, Object> q;
        if (p(p, "id").isEmpty()) {
            q = s.add("questions", "id", s.nextId("questions"), "userId", user.get("id"), "status", PENDING,
                    "viewCount", "0", "replyCount", "0", "createTime", StandInServer.now());
        } else {
            q = s.find("questions", "id", p(p, "id"));
            if (q == null || !Store.str(q.get("userId")).equals(Store.str(user.get("id")))
                    || !PENDING.equals(q.get("status"))) {
                return reply("-1", "该问政不能修改");
            }
        }
        q.put("title", title);
        q.put("synopsis", content);
        q.put("regionName", p(p, "regionName"));
        q.put("phone", p(p, "phone"));
        q.put("images", pictures(s, p(p, "imgs"), "wz"));
        q.put("fields", collected);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isSuccess", "true");
        data.put("status", PENDING);
        return ok("提交成功，请等待审核", data);
    }

    /** Areas whose name holds the query. */
    private Object regions(Store s, Map<String, List<String>> p) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> region : s.table("wzRegions")) {
            if (Store.str(region.get("name")).contains(p(p, "query"))) {
                list.add(region);
            }
        }
        return ok("", list);
    }

    /** The user's own questions, newest first, filtered by query, a page after lastId. */
    private Object myList(Store s, Map<String, List<String>> p) {
        Map<String, Object> user = s.user(p(p, "token"));
        if (user == null) {
            return reply(Store.WANT_LOGIN_CODE, "请先登录");
        }
        List<Map<String, Object>> rows = new ArrayList<>(s.findAll("questions", "userId", Store.str(user.get("id"))));
        Collections.sort(rows, Comparator.comparingLong((Map<String, Object> q) -> Store.num(q.get("id"))).reversed());
        String lastId = p(p, "lastId");
        String query = p(p, "query");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> q : rows) {
            if (list.size() < PAGE_SIZE && (lastId.isEmpty() || Store.num(q.get("id")) < Store.num(lastId))
                    && Store.str(q.get("title")).contains(query)) {
                Map<String, Object> item = question(q);
                // The form of an edit shows these as stored.
                item.put("regionName", Store.str(q.get("regionName")));
                item.put("phone", Store.str(q.get("phone")));
                list.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataList", list);
        return ok("", data);
    }

    /** Deletes one of the user's own questions. */
    private Object delete(Store s, Map<String, List<String>> p) {
        Map<String, Object> user = s.user(p(p, "token"));
        if (user == null) {
            return reply(Store.WANT_LOGIN_CODE, "请先登录");
        }
        Map<String, Object> q = s.find("questions", "id", p(p, "id"));
        if (q == null || !Store.str(q.get("userId")).equals(Store.str(user.get("id")))) {
            return reply("-1", "问政不存在");
        }
        s.table("questions").remove(q);
        return ok("删除成功", null);
    }

    /** A question's counts, the user's praise / collect state and its share fields (sourceType "2"). */
    private Object questionDetail(Store s, Map<String, List<String>> p) {
        Map<String, Object> q = s.find("questions", "id", p(p, "sourceId"));
        if (q == null) {
            return reply("-1", "问政不存在");
        }
        Map<String, Object> user = s.user(p(p, "token"));
        Map<String, Object> item = question(q);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isPraised", marked(s, "praises", q, user));
        data.put("isCollected", marked(s, "collects", q, user));
        data.put("praiseCount", String.valueOf(marks(s, "praises", q, null)));
        data.put("viewCount", item.get("viewCount"));
        data.put("replyCount", item.get("replyCount"));
        data.put("detailTitle", item.get("title"));
        data.put("shareTitle", item.get("title"));
        data.put("shareDescription", item.get("synopsis"));
        data.put("shareImgUrl", item.get("shareImgUrl"));
        for (String k : new String[]{"shareUrlWx", "shareUrlWxMoments", "shareUrlWeibo", "shareUrlQQ", "shareUrlQzone"}) {
            data.put(k, item.get("shareUrl"));
        }
        Map<String, Object> reply = ok("", data);
        reply.put("sessionId", p(p, "sessionId"));
        return reply;
    }

    private static boolean marked(Store s, String table, Map<String, Object> q, Map<String, Object> user) {
        return user != null && marks(s, table, q, user) > 0;
    }

    /** Rows of praises / collects for the question, for one user when user is non-null. */
    private static int marks(Store s, String table, Map<String, Object> q, Map<String, Object> user) {
        int count = 0;
        for (Map<String, Object> r : s.findAll(table, "sourceId", Store.str(q.get("id")))) {
            if ("2".equals(Store.str(r.get("sourceType")))
                    && (user == null || Store.str(r.get("userId")).equals(Store.str(user.get("id"))))) {
                count++;
            }
        }
        return count;
    }

    /** The page a question's url names: its text, status and the reply. */
    private Object page(Store s, String id) {
        Map<String, Object> q = s.find("questions", "id", id);
        if (q == null) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(q.get("title")) + "</title></head><body>"
                + "<h1>" + html(q.get("title")) + "</h1><p>" + html(q.get("status")) + " " + html(q.get("createTime")) + "</p>"
                + "<div>" + html(q.get("synopsis")) + "</div><div>" + html(q.get("reply")) + "</div></body></html>";
    }

    // ---- moments ----

    /**
     * Moments newest first, a page after lastId; listType "u" is the user's own (a login is
     * needed), otherwise everyone's or userId's.
     */
    private Object moments(Store s, Map<String, List<String>> p) {
        String userId = p(p, "userId");
        if ("u".equals(p(p, "listType"))) {
            Map<String, Object> user = s.user(p(p, "token"));
            if (user == null) {
                return reply(Store.WANT_LOGIN_CODE, "请先登录");
            }
            userId = Store.str(user.get("id"));
        }
        List<Map<String, Object>> rows = new ArrayList<>(userId.isEmpty() ? s.table("moments") : s.findAll("moments", "userId", userId));
        Collections.sort(rows, Comparator.comparingLong((Map<String, Object> m) -> Store.num(m.get("id"))).reversed());
        String lastId = p(p, "lastId");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> m : rows) {
            if (list.size() < PAGE_SIZE && (lastId.isEmpty() || Store.num(m.get("id")) < Store.num(lastId))) {
                list.add(moment(s, m));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataList", list);
        return ok("", data);
    }

    /** A moment as MomentsParamsDataLisInfo reads it, with its author and the editor's reply. */
    private static Map<String, Object> moment(Store s, Map<String, Object> m) {
        Map<String, Object> item = new LinkedHashMap<>();
        Map<String, Object> user = s.find("users", "id", Store.str(m.get("userId")));
        for (String key : new String[]{"id", "userId", "title", "content", "imgs", "createTime"}) {
            item.put(key, Store.str(m.get(key)));
        }
        item.put("informationId", Store.str(m.get("id")));
        item.put("timestamp", Store.str(m.get("createTime")));
        item.put("name", user == null ? "" : Store.str(user.get("nickName")));
        item.put("icon", user == null ? "" : Store.str(user.get("imgUrl")));
        item.put("sourceType", "1");
        List<Object> replies = new ArrayList<>();
        if (!Store.str(m.get("reply")).isEmpty()) {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("replyContent", Store.str(m.get("reply")));
            reply.put("replyTime", Store.str(m.get("replyTime")));
            replies.add(reply);
        }
        item.put("momentsOfficialReplyDtos", replies);
        return item;
    }

    /** Posts a moment: title and content must be filled; imgs are Base64 pictures joined by commas. */
    private Object sendMoment(Store s, Map<String, List<String>> p) {
        Map<String, Object> user = s.user(p(p, "token"));
        if (user == null) {
            return reply(Store.WANT_LOGIN_CODE, "请先登录");
        }
        if (p(p, "title").trim().isEmpty() || p(p, "content").trim().isEmpty()) {
            return reply("-1", "请输入标题和内容");
        }
        s.add("moments", "id", s.nextId("moments"), "userId", user.get("id"), "title", p(p, "title").trim(),
                "content", p(p, "content").trim(), "imgs", pictures(s, p(p, "imgs"), "moments"),
                "createTime", StandInServer.now());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isSuccess", true);
        return ok("发布成功", data);
    }

    // ---- helpers ----

    /**
     * Stores each Base64 picture of a comma list and gives their URLs, joined by commas; a URL this
     * server already serves stays as it is.
     */
    private static String pictures(Store s, String imgs, String area) {
        StringBuilder urls = new StringBuilder();
        for (String data : imgs.split(",")) {
            if (data.trim().startsWith(StandInServer.url())) {
                urls.append(urls.length() == 0 ? "" : ",").append(data.trim());
            } else if (!data.trim().isEmpty()) {
                String id = s.nextId("politicsPictures");
                s.add("politicsPictures", "id", id, "data", data.trim());
                urls.append(urls.length() == 0 ? "" : ",").append(StandInServer.url()).append(area).append("/img/").append(id).append(".jpg");
            }
        }
        return urls.toString();
    }

    private static List<String> values(Map<String, List<String>> p, String name) {
        return p.containsKey(name) ? p.get(name) : new ArrayList<>();
    }

    /** A "yyyy-MM-dd HH:mm:ss" time in milliseconds, 0 when absent. */
    private static long time(Object text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Store.str(text)).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String html(Object text) {
        return Store.str(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
