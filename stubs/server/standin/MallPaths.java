// Stands in for the app's backend: the mall paths (goods, cart, orders, payment string, refunds, reviews, addresses).
package standin;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.ok;
import static standin.StandInServer.p;
import static standin.StandInServer.reply;

/**
 * Receive types: "1" delivery by post, "2" pickup at the shop, "3" (goods only) both. Order statuses:
 * 1 unpaid, 2 paid and waiting for shipment, 3 shipped or ready for pickup, 4 received and waiting for a
 * review, 5 cancelled, 6 done; the list "7" holds the refunds. Refund statuses of an order's goods: 1 none,
 * 2 under review, 3 refunded, 4 refused. Money is kept in yuan with two decimals.
 */
class MallPaths implements StandInServer.Paths {

    private static final int PAGE_SIZE = 10;
    private static final String[] STATUS_NAMES = {"", "待付款", "待发货", "待收货", "待评价", "已取消", "已完成", "退款"};
    private static final String[] REFUND_NAMES = {"", "", "退款审核中", "退款成功", "退款被拒"};
    /** The paths that work on the signed-in user's cart, orders, favourite goods or addresses. */
    private static final List<String> USER_PATHS = Arrays.asList("shopping/cartAddBatch.html", "shopping/myNewCart.html",
            "shopping/cartModify.html", "shopping/cartRemove.html", "shopping/cartModifyReceiveType.html",
            "shopping/evaluateSave.html", "order/confirm.html", "order/create.html", "order/getAlipayConfig.html",
            "order/list.html", "order/detail.html", "order/cancel.html", "order/confirmReceipt.html", "order/del.html",
            "order/getApplyRefund.html", "order/applyRefund.html", "order/getRefundProgress.html", "favoritesShopping.html",
            "my/removeFavorites.html", "shoppingUser/addressList.html", "shoppingUser/addressDetails.html",
            "shoppingUser/addressAdd.html", "shoppingUser/addressRemove.html", "shoppingUser/addressUf.html",
            "shoppingUser/regin.html");

    @Override
    public Object handle(Store s, String path, Map<String, List<String>> p) {
        switch (path) {
            case "shopping/index.html":
                return index(s);
            case "shopping/carousel.html":
                return carousel(s);
            case "shopping/category.html":
                return category(s);
            case "shopping/goodsList.html":
                return goodsList(s, p);
            case "shopping/goodsDetail.html":
                return goodsDetail(s, p);
            case "shopping/evaluateList.html":
                return evaluateList(s, p);
        }
        if (path.matches("goods/\\d+\\.html")) {
            return goodsPage(s, path.substring(6, path.length() - 5));
        }
        if ("preview/mall/buy_detail.html".equals(path)) {
            return contactPage(s, p(p, "id"));
        }
        if (path.matches("qr/order/\\w+\\.png")) {
            // The pickup code: a QR of the order number, which the shop checks off.
            String orderNo = path.substring(9, path.length() - 4);
            return s.find("orders", "orderNo", orderNo) == null ? null : ArticlePaths.qr(orderNo);
        }
        if (!USER_PATHS.contains(path)) {
            return null;
        }
        Map<String, Object> user = s.user(p(p, "token"));
        if (user == null) {
            return reply(Store.WANT_LOGIN_CODE, "请先登录");
        }
        String userId = Store.str(user.get("id"));
        switch (path) {
            case "shopping/cartAddBatch.html":
                return cartAdd(s, p, userId);
            case "shopping/myNewCart.html":
                return cart(s, userId);
            case "shopping/cartModify.html":
                return cartModify(s, p, userId);
            case "shopping/cartRemove.html":
                return cartRemove(s, p, userId);
            case "shopping/cartModifyReceiveType.html":
                return cartReceiveType(s, p, userId);
            case "shopping/evaluateSave.html":
                return evaluateSave(s, p, userId);
            case "order/confirm.html":
                return confirm(s, p, userId);
            case "order/create.html":
                return create(s, p, userId);
            case "order/getAlipayConfig.html":
                return alipayConfig(s, p, userId);
            case "order/list.html":
                return orderList(s, p, userId);
            case "order/detail.html":
                return orderDetail(s, p, userId);
            case "order/cancel.html":
                return changeStatus(s, p, userId, "1", "5", "该订单不能取消");
            case "order/confirmReceipt.html":
                return changeStatus(s, p, userId, "3", "4", "该订单不能确认收货");
            case "order/del.html":
                return delete(s, p, userId);
            case "order/getApplyRefund.html":
                return applyRefundInfo(s, p, userId);
            case "order/applyRefund.html":
                return applyRefund(s, p, userId);
            case "order/getRefundProgress.html":
                return refundProgress(s, p, userId);
            case "favoritesShopping.html":
                return favorites(s, p, userId);
            case "my/removeFavorites.html":
                return removeFavorites(s, p, userId);
            case "shoppingUser/addressList.html":
                return addressList(s, p, userId);
            case "shoppingUser/addressDetails.html":
                Map<String, Object> address = defaultAddress(s, userId);
                return ok("", address == null ? null : address(s, address));
            case "shoppingUser/addressAdd.html":
                return addressSave(s, p, userId);
            case "shoppingUser/addressRemove.html":
                return addressRemove(s, p, userId);
            case "shoppingUser/addressUf.html":
                return addressDefault(s, p, userId);
            case "shoppingUser/regin.html":
                return regions(s);
        }
        return null;
    }

    // ---- goods ----

    private static Object index(Store s) {
        List<Object> categories = new ArrayList<>();
        for (Map<String, Object> c : categories(s)) {
            List<Object> goods = new ArrayList<>();
            for (Map<String, Object> g : s.findAll("goods", "categoryId", Store.str(c.get("id")))) {
                if ("1".equals(g.get("status")) && goods.size() < 4) {
                    goods.add(goodsItem(s, g));
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("categoryId", c.get("id"));
            row.put("categoryName", c.get("name"));
            row.put("dataList", goods);
            categories.add(row);
        }
        return ok("", list(categories));
    }

    private static Object carousel(Store s) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> g : s.findAll("goods", "isCarousel", "1")) {
            if ("1".equals(g.get("status"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (String k : new String[]{"id", "name", "synopsis"}) {
                    item.put(k, g.get(k));
                }
                item.put("imageUrl", g.get("images"));
                item.put("url", goodsUrl(g));
                item.put("shareUrl", goodsUrl(g));
                item.put("detailViewType", "1");
                item.put("sourceType", "5");
                item.put("commentType", "1");
                items.add(item);
            }
        }
        return ok("", list(items));
    }

    /** Each category as a one-pair object {"id":"name"}, the form the filter menu splits. */
    private static Object category(Store s) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> c : categories(s)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put(Store.str(c.get("id")), c.get("name"));
            items.add(item);
        }
        return ok("", list(items));
    }

    /**
     * Goods on sale of a category (all for an empty categoryId) whose name holds goodsName, in the
     * order asked for: n newest, d biggest discount, s best score, x best selling, jg dearest, jd
     * cheapest; a page starts after the goods lastId.
     */
    private static Object goodsList(Store s, Map<String, List<String>> p) {
        String categoryId = p(p, "categoryId");
        String name = p(p, "goodsName").trim();
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Map<String, Object> g : s.table("goods")) {
            if ("1".equals(g.get("status")) && (categoryId.isEmpty() || categoryId.equals(g.get("categoryId")))
                    && Store.str(g.get("name")).contains(name)) {
                goods.add(g);
            }
        }
        Comparator<Map<String, Object>> order;
        switch (p(p, "order")) {
            case "d":
                order = Comparator.comparing(MallPaths::discount);
                break;
            case "s":
                order = Comparator.comparing((Map<String, Object> g) -> new BigDecimal(score(s, g))).reversed();
                break;
            case "x":
                order = Comparator.comparingLong((Map<String, Object> g) -> Store.num(g.get("salesVolume"))).reversed();
                break;
            case "jg":
                order = Comparator.comparing((Map<String, Object> g) -> cents(g.get("price"))).reversed();
                break;
            case "jd":
                order = Comparator.comparing((Map<String, Object> g) -> cents(g.get("price")));
                break;
            default:
                order = Comparator.comparing((Map<String, Object> g) -> Store.str(g.get("onlineTime"))).reversed();
        }
        Collections.sort(goods, order.thenComparing(Comparator.comparingLong((Map<String, Object> g) -> Store.num(g.get("id"))).reversed()));
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> g : page(goods, "id", p(p, "lastId"))) {
            Map<String, Object> item = goodsItem(s, g);
            item.put("discount", discount(g).toPlainString());
            item.put("salesVolume", Store.str(g.get("salesVolume")));
            item.put("goodsScore", score(s, g));
            item.put("priceCents", String.valueOf(cents(g.get("price"))));
            item.put("onlineTime", g.get("onlineTime"));
            items.add(item);
        }
        return ok("", list(items));
    }

    private static Object goodsDetail(Store s, Map<String, List<String>> p) {
        Map<String, Object> g = s.find("goods", "id", p(p, "id"));
        if (g == null) {
            return reply("-1", "商品不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (String k : new String[]{"id", "name", "synopsis", "content", "labels", "status", "salesVolume"}) {
            data.put(k, Store.str(g.get(k)));
        }
        data.put("price", yuan(cents(g.get("price"))));
        data.put("originalPrice", yuan(cents(g.get("originalPrice"))));
        data.put("replyCount", String.valueOf(s.findAll("evaluations", "goodsId", Store.str(g.get("id"))).size()));
        return ok("", data);
    }

    /** The page behind a goods' url and shareUrl. */
    private static Object goodsPage(Store s, String id) {
        Map<String, Object> g = s.find("goods", "id", id);
        if (g == null) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + g.get("name") + "</title></head><body><h1>"
                + g.get("name") + "</h1><p>" + yuan(cents(g.get("price"))) + "</p><div>" + g.get("content") + "</div></body></html>";
    }

    /** The seller's contact page (Net.STOREADDRESSCONTACT names the shop by id): the shop that sells the mall's goods. */
    private static Object contactPage(Store s, String id) {
        Map<String, Object> shop = s.find("mallSettings", "storeId", id);
        if (shop == null) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>联系卖家</title></head><body><h1>" + shop.get("storeName")
                + "</h1><p>电话：<a href=\"tel:" + shop.get("storePhone") + "\">" + shop.get("storePhone") + "</a></p><p>地址："
                + shop.get("takeAddress") + "</p><p>营业时间：" + shop.get("takeBeginTimeStr") + "-" + shop.get("takeEndTimeStr")
                + "</p></body></html>";
    }

    private static Object evaluateList(Store s, Map<String, List<String>> p) {
        List<Map<String, Object>> rows = new ArrayList<>(s.findAll("evaluations", "goodsId", p(p, "gid")));
        Collections.sort(rows, Comparator.comparingLong((Map<String, Object> r) -> Store.num(r.get("id"))).reversed());
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> r : page(rows, "id", p(p, "lastId"))) {
            Map<String, Object> u = s.find("users", "id", Store.str(r.get("userId")));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", r.get("id"));
            item.put("userName", u == null ? "" : Store.str(u.get("nickName")));
            item.put("avatar", u == null ? "" : Store.str(u.get("imgUrl")));
            item.put("goodsScore", r.get("goodsScore"));
            item.put("content", r.get("content"));
            item.put("createTime", r.get("createTime"));
            item.put("imageUrls", Store.str(r.get("images")));
            item.put("listImageUrls", Store.str(r.get("images")));
            items.add(item);
        }
        return ok("", list(items));
    }

    /**
     * Saves one review per goods of a received order (status 4), its pictures ("gid_" + Base64) kept as the
     * article part keeps uploads; the order is then done.
     */
    private static Object evaluateSave(Store s, Map<String, List<String>> p, String userId) {
        Map<String, Object> order = order(s, p(p, "oid"), userId);
        if (order == null || !"4".equals(order.get("status"))) {
            return reply("-1", "该订单不能评价");
        }
        List<String> gids = Arrays.asList(p(p, "gids").split(","));
        String[] scores = p(p, "gss").split(",");
        String[] texts = p(p, "cs").split(",", -1);
        if (gids.isEmpty() || scores.length != gids.size() || texts.length != gids.size()) {
            return reply("-1", "评价内容不完整");
        }
        for (int i = 0; i < gids.size(); i++) {
            if (goodsOfOrder(s, order, gids.get(i)) == null) {
                return reply("-1", "商品不在该订单中");
            }
        }
        List<List<String>> images = new ArrayList<>();
        for (String gid : gids) {
            images.add(new ArrayList<>());
        }
        for (String img : p(p, "imgs").split(",")) {
            int cut = img.indexOf('_');
            if (cut > 0 && gids.contains(img.substring(0, cut)) && img.length() > cut + 1) {
                images.get(gids.indexOf(img.substring(0, cut))).add(ArticlePaths.saveUpload(s, img.substring(cut + 1)));
            }
        }
        for (int i = 0; i < gids.size(); i++) {
            // An empty text before the last one arrives as "0".
            String text = "0".equals(texts[i]) && i < gids.size() - 1 ? "" : texts[i];
            s.add("evaluations", "id", s.nextId("evaluations"), "goodsId", gids.get(i), "userId", userId,
                    "orderId", order.get("id"), "goodsScore", String.valueOf(Store.num(scores[i])), "content", text,
                    "images", String.join(",", images.get(i)), "createTime", StandInServer.now());
        }
        order.put("status", "6");
        return ok("评价成功", null);
    }

    // ---- cart ----

    /** Adds each gids[i] with the quantity qs[i]; a goods already in the cart gets the quantity added. */
    private static Object cartAdd(Store s, Map<String, List<String>> p, String userId) {
        List<String> gids = p.get("gids[]");
        List<String> qs = p.get("qs[]");
        if (gids == null || qs == null || gids.size() != qs.size()) {
            return reply("-1", "请选择商品");
        }
        for (int i = 0; i < gids.size(); i++) {
            Map<String, Object> g = s.find("goods", "id", gids.get(i));
            Map<String, Object> row = cartRow(s, userId, gids.get(i));
            long quantity = Store.num(qs.get(i)) + (row == null ? 0 : Store.num(row.get("quantity")));
            if (g == null || !"1".equals(g.get("status"))) {
                return reply("-1", "商品已下架");
            }
            if (Store.num(qs.get(i)) < 1 || quantity > Store.num(g.get("stock"))) {
                return reply("-1", Store.str(g.get("name")) + "库存不足");
            }
        }
        for (int i = 0; i < gids.size(); i++) {
            Map<String, Object> row = cartRow(s, userId, gids.get(i));
            if (row == null) {
                String type = "2".equals(s.find("goods", "id", gids.get(i)).get("receiveType")) ? "2" : "1";
                s.add("carts", "id", s.nextId("carts"), "userId", userId, "goodsId", gids.get(i), "quantity", qs.get(i),
                        "selectedReceiveType", type);
            } else {
                row.put("quantity", String.valueOf(Store.num(row.get("quantity")) + Store.num(qs.get(i))));
            }
        }
        Map<String, Object> reply = ok("加入购物车成功", null);
        reply.put("data", true);
        return reply;
    }

    /** The cart in one group for each chosen receive type: delivery first, then pickup. */
    private static Object cart(Store s, String userId) {
        List<Object> groups = new ArrayList<>();
        Map<String, Object> settings = settings(s);
        for (String type : new String[]{"1", "2"}) {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> row : s.findAll("carts", "userId", userId)) {
                Map<String, Object> g = s.find("goods", "id", Store.str(row.get("goodsId")));
                if (g != null && type.equals(row.get("selectedReceiveType"))) {
                    Map<String, Object> item = goodsItem(s, g);
                    item.put("cartId", row.get("id"));
                    item.put("goodsId", g.get("id"));
                    item.put("quantity", row.get("quantity"));
                    item.put("isCheck", "");
                    item.put("isDeleteStatu", "");
                    item.put("isDelete", false);
                    item.put("receiveType", g.get("receiveType"));
                    item.put("selectedReceiveType", type);
                    item.put("takeAddress", settings.get("takeAddress"));
                    items.add(item);
                }
            }
            if (!items.isEmpty()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("isCheck", "");
                group.put("receiveTypeName", "1".equals(type) ? "快递配送" : "到店自提");
                group.put("takeAddress", "1".equals(type) ? "" : settings.get("takeAddress"));
                group.put("shoppingCartWithTNData", items);
                groups.add(group);
            }
        }
        return ok("", list(groups));
    }

    /** Changes a cart row's quantity by q (+1 or -1); answers the new quantity. */
    private static Object cartModify(Store s, Map<String, List<String>> p, String userId) {
        Map<String, Object> row = s.find("carts", "id", p(p, "cid"));
        if (row == null || !userId.equals(row.get("userId")) || !p(p, "gid").equals(row.get("goodsId"))) {
            return reply("-1", "购物车中没有该商品");
        }
        Map<String, Object> g = s.find("goods", "id", p(p, "gid"));
        long quantity = Store.num(row.get("quantity")) + Store.num(p(p, "q"));
        if (quantity < 1) {
            return reply("-1", "数量不能少于1件");
        }
        if (g == null || quantity > Store.num(g.get("stock"))) {
            return reply("-1", "库存不足");
        }
        row.put("quantity", String.valueOf(quantity));
        return ok("", String.valueOf(quantity));
    }

    private static Object cartRemove(Store s, Map<String, List<String>> p, String userId) {
        List<String> ids = Arrays.asList(p(p, "cartIds").split(","));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : s.findAll("carts", "userId", userId)) {
            if (ids.contains(Store.str(row.get("id")))) {
                rows.add(row);
            }
        }
        if (rows.isEmpty()) {
            return reply("-1", "请选择要删除的商品");
        }
        s.table("carts").removeAll(rows);
        return ok("删除成功", null);
    }

    private static Object cartReceiveType(Store s, Map<String, List<String>> p, String userId) {
        Map<String, Object> row = s.find("carts", "id", p(p, "cid"));
        Map<String, Object> g = s.find("goods", "id", p(p, "gid"));
        String type = p(p, "receiveType");
        if (row == null || g == null || !userId.equals(row.get("userId")) || !p(p, "gid").equals(row.get("goodsId"))) {
            return reply("-1", "购物车中没有该商品");
        }
        if (!supports(g, type)) {
            return reply("-1", "该商品不支持此配送方式");
        }
        row.put("selectedReceiveType", type);
        return ok("修改成功", null);
    }

    // ---- orders ----

    /** Goods, totals and the address (or the pickup point) of an order about to be created. */
    private static Object confirm(Store s, Map<String, List<String>> p, String userId) {
        List<Map<String, Object>> lines = new ArrayList<>();
        String error = orderLines(s, p, lines);
        String type = receiveType(p, lines);
        if (error == null && !supportsAll(lines, type)) {
            error = "所选商品不支持该配送方式";
        }
        if (error != null) {
            return reply("-1", error);
        }
        long goodsCents = 0;
        List<Object> goodsList = new ArrayList<>();
        for (Map<String, Object> line : lines) {
            Map<String, Object> g = goods(line);
            goodsCents += cents(g.get("price")) * (Long) line.get("quantity");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("goodsId", g.get("id"));
            item.put("goodsName", g.get("name"));
            item.put("goodsImageUrl", g.get("listImageUrl"));
            item.put("goodsPrice", yuan(cents(g.get("price"))));
            item.put("originalPrice", yuan(cents(g.get("originalPrice"))));
            item.put("quantity", String.valueOf(line.get("quantity")));
            item.put("isRefund", "0");
            goodsList.add(item);
        }
        Map<String, Object> settings = settings(s);
        Map<String, Object> rec = pickup(settings);
        rec.put("selectReceiveType", type);
        rec.put("selectReceiveTypeFromCart", p(p, "selectReceiveTypeFromCart"));
        rec.put("receiveType", commonType(lines));
        if ("1".equals(type)) {
            Map<String, Object> address = userAddress(s, p(p, "recAddressId"), userId);
            if (address == null) {
                address = defaultAddress(s, userId);
            }
            if (address != null) {
                rec.put("orderUserAddressId", address.get("id"));
                rec.put("receiverName", address.get("recivier"));
                rec.put("receiverPhone", address.get("cellphone"));
                rec.put("receiverAddress", fullAddress(s, address));
            }
        }
        long fare = "1".equals(type) ? cents(settings.get("shippingFare")) : 0;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("recAddress", rec);
        data.put("goodsList", goodsList);
        data.put("orderMoney", yuan(goodsCents));
        data.put("shippingFare", yuan(fare));
        data.put("totalMoney", yuan(goodsCents + fare));
        return ok("", data);
    }

    /**
     * Creates an unpaid order from the goods (their stock is held and they leave the cart), or, given
     * an orderId, answers that unpaid order again for paying.
     */
    private static Object create(Store s, Map<String, List<String>> p, String userId) {
        if (!p(p, "orderId").isEmpty()) {
            Map<String, Object> order = order(s, p(p, "orderId"), userId);
            if (order == null || !"1".equals(order.get("status"))) {
                return reply("-1", "订单状态已变更，不能支付");
            }
            return ok("", payInfo(s, order));
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        String error = orderLines(s, p, lines);
        String type = p(p, "selectReceiveType");
        Map<String, Object> address = userAddress(s, p(p, "recAddressId"), userId);
        if (error == null && !"1".equals(type) && !"2".equals(type)) {
            error = "请选择配送方式";
        } else if (error == null && !supportsAll(lines, type)) {
            error = "所选商品不支持该配送方式";
        } else if (error == null && "1".equals(type) && address == null) {
            error = "请选择收货地址";
        }
        if (error != null) {
            return reply("-1", error);
        }
        Map<String, Object> settings = settings(s);
        String id = s.nextId("orders");
        long created = System.currentTimeMillis();
        String orderNo = new SimpleDateFormat("yyyyMMdd").format(created) + String.format("%04d", Store.num(id) % 10000);
        Map<String, Object> order = s.add("orders", "id", id, "orderNo", orderNo, "userId", userId, "status", "1",
                "selectReceiveType", type, "createTime", StandInServer.now(),
                "payDeadline", String.valueOf(created + Store.num(settings.get("payMinutes")) * 60000L),
                "descn", p(p, "descn"), "shippingFare", "1".equals(type) ? settings.get("shippingFare") : "0.00",
                "receiverName", address == null ? "" : address.get("recivier"),
                "receiverPhone", address == null ? "" : address.get("cellphone"),
                "receiverAddress", address == null ? "" : fullAddress(s, address),
                "recAddressId", address == null ? "" : address.get("id"),
                "expressNo", "", "expressCompany", "", "shipTime", "", "deleted", "0");
        for (Map<String, Object> line : lines) {
            Map<String, Object> g = goods(line);
            long quantity = (Long) line.get("quantity");
            g.put("stock", String.valueOf(Store.num(g.get("stock")) - quantity));
            s.add("orderGoods", "id", s.nextId("orderGoods"), "orderId", id, "goodsId", g.get("id"),
                    "quantity", String.valueOf(quantity), "goodsPrice", g.get("price"), "refundStatus", "1");
            Map<String, Object> row = cartRow(s, userId, Store.str(g.get("id")));
            if (row != null) {
                s.table("carts").remove(row);
            }
        }
        return ok("", payInfo(s, order));
    }

    /** The order string the payment SDK takes for an unpaid order. */
    private static Object alipayConfig(Store s, Map<String, List<String>> p, String userId) {
        Map<String, Object> order = order(s, p(p, "orderId"), userId);
        if (order == null || !"1".equals(order.get("status"))) {
            return reply("-1", "订单状态已变更，不能支付");
        }
        List<Map<String, Object>> goods = s.findAll("orderGoods", "orderId", Store.str(order.get("id")));
        Map<String, Object> first = s.find("goods", "id", Store.str(goods.get(0).get("goodsId")));
        String biz = "{\"out_trade_no\":\"" + order.get("orderNo") + "\",\"total_amount\":\"" + money(orderCents(s, order))
                + "\",\"subject\":\"" + (first == null ? "" : first.get("name")) + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        // The sign field is a fixed text, not an RSA2 signature computed over the other parameters
        // as the real backend would send and as sign_type declares, and the app_id is a fixed
        // number. Alipay checks that signature against the app's registered key, so this string
        // only works with a client or payment layer that does not verify it.
        String info = "app_id=2021000000000000&biz_content=" + encode(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + encode(StandInServer.now()) + "&version=1.0&sign=standin";
        return ok("", info);
    }

    /** The user's orders of one status ("0" or none: all but the deleted), or for "7" the refunds. */
    private static Object orderList(Store s, Map<String, List<String>> p, String userId) {
        String status = p(p, "status");
        List<Object> items = new ArrayList<>();
        if ("7".equals(status)) {
            List<Map<String, Object>> refunds = new ArrayList<>(s.findAll("refunds", "userId", userId));
            Collections.sort(refunds, Comparator.comparingLong((Map<String, Object> r) -> Store.num(r.get("id"))).reversed());
            for (Map<String, Object> r : page(refunds, "id", p(p, "lastId"))) {
                Map<String, Object> order = order(s, Store.str(r.get("orderId")), userId);
                Map<String, Object> line = goodsOfOrder(s, order, Store.str(r.get("goodsId")));
                if (line == null) {
                    continue;
                }
                Map<String, Object> vo = orderVo(s, order);
                vo.put("refundId", Store.num(r.get("id")));
                vo.put("payForStatus", "7");
                vo.put("payForStatusStr", REFUND_NAMES[(int) Store.num(r.get("status"))]);
                vo.put("createTimeStr", r.get("createTime"));
                vo.put("orderMoney", yuan(lineCents(line)));
                vo.put("goodsCount", Store.str(line.get("quantity")));
                vo.put("goodsList", Collections.singletonList(goodsVo(s, order, line)));
                items.add(vo);
            }
            return ok("", list(items));
        }
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> order : s.findAll("orders", "userId", userId)) {
            expire(s, order);
            if (!"1".equals(order.get("deleted")) && (status.isEmpty() || "0".equals(status) || status.equals(order.get("status")))) {
                orders.add(order);
            }
        }
        Collections.sort(orders, Comparator.comparingLong((Map<String, Object> o) -> Store.num(o.get("id"))).reversed());
        for (Map<String, Object> order : page(orders, "id", p(p, "lastId"))) {
            items.add(orderVo(s, order));
        }
        return ok("", list(items));
    }

    private static Object orderDetail(Store s, Map<String, List<String>> p, String userId) {
        Map<String, Object> order = order(s, p(p, "orderId"), userId);
        if (order == null || "1".equals(order.get("deleted"))) {
            return reply("-1", "订单不存在");
        }
        expire(s, order);
        return ok("", orderVo(s, order));
    }

    /** Moves an order of the user from one status to the next; cancelling gives its goods back to stock. */
    private static Object changeStatus(Store s, Map<String, List<String>> p, String userId, String from, String to, String error) {
        Map<String, Object> order = order(s, p(p, "orderId"), userId);
        if (order != null) {
            expire(s, order);
        }
        if (order == null || !from.equals(order.get("status"))) {
            return reply("-1", error);
        }
        if ("5".equals(to)) {
            restock(s, order);
        }
        order.put("status", to);
        return ok("操作成功", null);
    }

    /** Only cancelled or done orders can be deleted; they leave the user's lists. */
    private static Object delete(Store s, Map<String, List<String>> p, String userId) {
        Map<String, Object> order = order(s, p(p, "orderId"), userId);
        if (order == null || !("5".equals(order.get("status")) || "6".equals(order.get("status")))) {
            return reply("-1", "该订单不能删除");
        }
        order.put("deleted", "1");
        return ok("删除成功", null);
    }

    // ---- refunds ----

    private static Object applyRefundInfo(Store s, Map<String, List<String>> p, String userId) {
        Map<String, Object> order = order(s, p(p, "orderId"), userId);
        Map<String, Object> line = goodsOfOrder(s, order, p(p, "goodsId"));
        if (line == null) {
            return reply("-1", "商品不在该订单中");
        }
        String account = "";
        for (Map<String, Object> r : s.findAll("refunds", "userId", userId)) {
            account = Store.str(r.get("payAccount"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("moneyStr", yuan(lineCents(line)));
        data.put("payAccount", account);
        return ok("", data);
    }

    /** A paid order's goods with no refund (or a refused one) goes under review. */
    private static Object applyRefund(Store s, Map<String, List<String>> p, String userId) {
        Map<String, Object> order = order(s, p(p, "orderId"), userId);
        Map<String, Object> line = goodsOfOrder(s, order, p(p, "goodsId"));
        if (line == null) {
            return reply("-1", "商品不在该订单中");
        }
        String status = Store.str(order.get("status"));
        if (!("2".equals(status) || "3".equals(status) || "4".equals(status))
                || !("1".equals(line.get("refundStatus")) || "4".equals(line.get("refundStatus")))) {
            return reply("-1", "该商品不能申请退款");
        }
        if (p(p, "payAccount").trim().isEmpty() || p(p, "description").trim().isEmpty()) {
            return reply("-1", "请填写收款账号和退款原因");
        }
        int images = 0;
        for (String image : p(p, "images").split(",")) {
            images += image.isEmpty() ? 0 : 1;
        }
        s.add("refunds", "id", s.nextId("refunds"), "orderId", order.get("id"), "goodsId", line.get("goodsId"),
                "userId", userId, "payAccount", p(p, "payAccount").trim(), "description", p(p, "description").trim(),
                "imageCount", String.valueOf(images), "imgDescs", p(p, "imgDescs"), "status", "2", "createTime", StandInServer.now(), "doneTime", "");
        line.put("refundStatus", "2");
        return ok("申请退款成功", null);
    }

    /** The steps of the latest refund of an order's goods. */
    private static Object refundProgress(Store s, Map<String, List<String>> p, String userId) {
        Map<String, Object> order = order(s, p(p, "orderId"), userId);
        Map<String, Object> line = goodsOfOrder(s, order, p(p, "goodsId"));
        Map<String, Object> refund = null;
        for (Map<String, Object> r : s.findAll("refunds", "orderId", p(p, "orderId"))) {
            if (p(p, "goodsId").equals(r.get("goodsId"))) {
                refund = r;
            }
        }
        if (line == null || refund == null) {
            return reply("-1", "没有退款记录");
        }
        List<Object> steps = new ArrayList<>();
        steps.add(step("退款申请已提交，等待商家审核", refund.get("createTime")));
        if ("3".equals(refund.get("status"))) {
            steps.add(step("商家已同意，退款已退回" + refund.get("payAccount"), refund.get("doneTime")));
        } else if ("4".equals(refund.get("status"))) {
            steps.add(step("商家拒绝了退款申请", refund.get("doneTime")));
        }
        Map<String, Object> g = s.find("goods", "id", Store.str(line.get("goodsId")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("refundMoneyStr", yuan(lineCents(line)));
        data.put("orderNo", order.get("orderNo"));
        data.put("goodsId", line.get("goodsId"));
        data.put("goodsName", g.get("name"));
        data.put("goodsPrice", yuan(cents(line.get("goodsPrice"))));
        data.put("quantity", line.get("quantity"));
        data.put("goodsImageUrl", g.get("listImageUrl"));
        data.put("statusList", steps);
        return ok("", data);
    }

    // ---- favourite goods ----

    private static Object favorites(Store s, Map<String, List<String>> p, String userId) {
        List<Map<String, Object>> rows = new ArrayList<>(s.findAll("goodsFavorites", "userId", userId));
        Collections.sort(rows, Comparator.comparingLong((Map<String, Object> r) -> Store.num(r.get("id"))).reversed());
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> r : page(rows, "id", p(p, "lastFavoriteId"))) {
            Map<String, Object> g = s.find("goods", "id", Store.str(r.get("goodsId")));
            if (g != null) {
                Map<String, Object> item = goodsItem(s, g);
                item.put("favoriteId", r.get("id"));
                item.put("sourceId", g.get("id"));
                item.put("isCheck", "");
                items.add(item);
            }
        }
        return ok("", list(items));
    }

    private static Object removeFavorites(Store s, Map<String, List<String>> p, String userId) {
        List<String> ids = Arrays.asList(p(p, "ids").split(","));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : s.findAll("goodsFavorites", "userId", userId)) {
            if (ids.contains(Store.str(r.get("id")))) {
                rows.add(r);
            }
        }
        if (rows.size() != ids.size()) {
            return reply("-1", "收藏不存在");
        }
        s.table("goodsFavorites").removeAll(rows);
        Map<String, Object> reply = ok("删除成功", null);
        reply.put("data", true);
        return reply;
    }

    // ---- addresses ----

    private static Object addressList(Store s, Map<String, List<String>> p, String userId) {
        List<Map<String, Object>> rows = new ArrayList<>(s.findAll("addresses", "userId", userId));
        Collections.sort(rows, Comparator.comparing((Map<String, Object> a) -> !"1".equals(a.get("isDefault")))
                .thenComparing(Comparator.comparingLong((Map<String, Object> a) -> Store.num(a.get("id"))).reversed()));
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> a : page(rows, "id", p(p, "lastId"))) {
            items.add(address(s, a));
        }
        return ok("", list(items));
    }

    /** Adds (empty shoppingUserAddressId) or edits an address; the user's first address is the default. */
    private static Object addressSave(Store s, Map<String, List<String>> p, String userId) {
        String id = p(p, "shoppingUserAddressId");
        Map<String, Object> row = id.isEmpty() ? null : userAddress(s, id, userId);
        Map<String, Object> one = s.find("regions", "code", p(p, "regionLevelOneId"));
        Map<String, Object> two = s.find("regions", "code", p(p, "regionLevelTwoId"));
        Map<String, Object> three = s.find("regions", "code", p(p, "regionLevelThreeId"));
        if (!id.isEmpty() && row == null) {
            return reply("-1", "地址不存在");
        }
        if (p(p, "recivier").trim().isEmpty() || p(p, "cellphone").trim().isEmpty() || p(p, "address").trim().isEmpty()) {
            return reply("-1", "请填写收货人、电话和详细地址");
        }
        if (one == null || two == null || three == null || !"0".equals(one.get("parentCode"))
                || !one.get("code").equals(two.get("parentCode")) || !two.get("code").equals(three.get("parentCode"))) {
            return reply("-1", "请选择所在地区");
        }
        if (row == null) {
            row = s.add("addresses", "id", s.nextId("addresses"), "userId", userId, "isDefault", "0",
                    "createTime", StandInServer.now());
        }
        for (String k : new String[]{"recivier", "cellphone", "regionLevelOneId", "regionLevelTwoId", "regionLevelThreeId", "address", "zip"}) {
            row.put(k, p(p, k).trim());
        }
        if ("1".equals(p(p, "isDefault")) || defaultAddress(s, userId) == null) {
            makeDefault(s, row, userId);
        }
        return ok("保存成功", null);
    }

    /** Removes addresses; when the default goes, the newest one left becomes the default. */
    private static Object addressRemove(Store s, Map<String, List<String>> p, String userId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : p(p, "shoppingUserAddressIds").split(",")) {
            Map<String, Object> a = userAddress(s, id, userId);
            if (a == null) {
                return reply("-1", "地址不存在");
            }
            rows.add(a);
        }
        s.table("addresses").removeAll(rows);
        List<Map<String, Object>> left = s.findAll("addresses", "userId", userId);
        if (defaultAddress(s, userId) == null && !left.isEmpty()) {
            makeDefault(s, Collections.max(left, Comparator.comparingLong(a -> Store.num(a.get("id")))), userId);
        }
        return ok("删除成功", null);
    }

    private static Object addressDefault(Store s, Map<String, List<String>> p, String userId) {
        Map<String, Object> a = userAddress(s, p(p, "shoppingUserAddressId"), userId);
        if (a == null) {
            return reply("-1", "地址不存在");
        }
        makeDefault(s, a, userId);
        return ok("设置成功", null);
    }

    /** Provinces with their cities and counties; a level without children carries no regionList. */
    private static Object regions(Store s) {
        return ok("", list(regionTree(s, "0", 1)));
    }

    private static List<Object> regionTree(Store s, String parent, int level) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> r : s.findAll("regions", "parentCode", parent)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("code", r.get("code"));
            item.put("name", r.get("name"));
            List<Object> children = level < 3 ? regionTree(s, Store.str(r.get("code")), level + 1) : new ArrayList<>();
            if (!children.isEmpty()) {
                item.put("regionList", children);
            }
            items.add(item);
        }
        return items;
    }

    // ---- helpers ----

    private static Map<String, Object> list(List<Object> items) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dataList", items);
        return data;
    }

    /** The rows after the one whose key holds lastId (all when lastId is empty or unknown), one page. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, String key, String lastId) {
        int from = 0;
        for (int i = 0; i < rows.size() && !lastId.isEmpty(); i++) {
            if (lastId.equals(Store.str(rows.get(i).get(key)))) {
                from = i + 1;
            }
        }
        return rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size()));
    }

    private static List<Map<String, Object>> categories(Store s) {
        List<Map<String, Object>> rows = new ArrayList<>(s.table("goodsCategories"));
        Collections.sort(rows, Comparator.comparingLong(c -> Store.num(c.get("sortNo"))));
        return rows;
    }

    private static Map<String, Object> settings(Store s) {
        return s.table("mallSettings").isEmpty() ? new LinkedHashMap<>() : s.table("mallSettings").get(0);
    }

    /** A goods row as the list beans read it (ShoppingIndexDlSecond). */
    private static Map<String, Object> goodsItem(Store s, Map<String, Object> g) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String k : new String[]{"id", "categoryId", "name", "synopsis", "labels", "stock", "status", "images", "listImageUrl"}) {
            item.put(k, Store.str(g.get(k)));
        }
        Map<String, Object> c = s.find("goodsCategories", "id", Store.str(g.get("categoryId")));
        item.put("categoryName", c == null ? "" : c.get("name"));
        item.put("title", g.get("name"));
        item.put("informationId", g.get("id"));
        item.put("price", yuan(cents(g.get("price"))));
        item.put("priceStr", yuan(cents(g.get("price"))));
        item.put("originalPrice", yuan(cents(g.get("originalPrice"))));
        item.put("originalPriceStr", yuan(cents(g.get("originalPrice"))));
        item.put("collectCount", String.valueOf(s.findAll("goodsFavorites", "goodsId", Store.str(g.get("id"))).size()));
        item.put("url", goodsUrl(g));
        item.put("shareUrl", goodsUrl(g));
        item.put("sourceType", "5");
        item.put("commentType", "1");
        item.put("detailViewType", "1");
        item.put("contextType", "1");
        return item;
    }

    private static String goodsUrl(Map<String, Object> g) {
        return StandInServer.url() + "goods/" + g.get("id") + ".html";
    }

    /** The average score of the goods' reviews with one decimal, the seeded score while it has none. */
    private static String score(Store s, Map<String, Object> g) {
        List<Map<String, Object>> reviews = s.findAll("evaluations", "goodsId", Store.str(g.get("id")));
        if (reviews.isEmpty()) {
            return Store.str(g.get("goodsScore")).isEmpty() ? "0" : Store.str(g.get("goodsScore"));
        }
        long sum = 0;
        for (Map<String, Object> r : reviews) {
            sum += Store.num(r.get("goodsScore"));
        }
        return new BigDecimal(sum).divide(new BigDecimal(reviews.size()), 1, RoundingMode.HALF_UP).toPlainString();
    }

    /** Price over original price, e.g. 0.80 for 20% off. */
    private static BigDecimal discount(Map<String, Object> g) {
        long original = cents(g.get("originalPrice"));
        return original <= 0 ? BigDecimal.ONE
                : new BigDecimal(cents(g.get("price"))).divide(new BigDecimal(original), 2, RoundingMode.HALF_UP);
    }

    private static Map<String, Object> cartRow(Store s, String userId, String goodsId) {
        for (Map<String, Object> row : s.findAll("carts", "userId", userId)) {
            if (goodsId.equals(row.get("goodsId"))) {
                return row;
            }
        }
        return null;
    }

    private static boolean supports(Map<String, Object> g, String type) {
        String goodsType = Store.str(g.get("receiveType"));
        return ("1".equals(type) || "2".equals(type)) && (goodsType.equals(type) || "3".equals(goodsType));
    }

    private static boolean supportsAll(List<Map<String, Object>> lines, String type) {
        for (Map<String, Object> line : lines) {
            if (!supports(goods(line), type)) {
                return false;
            }
        }
        return true;
    }

    /** "3" when all the goods allow both ways, else the one way they all allow, "0" for none. */
    private static String commonType(List<Map<String, Object>> lines) {
        boolean post = supportsAll(lines, "1");
        boolean pickup = supportsAll(lines, "2");
        return post && pickup ? "3" : post ? "1" : pickup ? "2" : "0";
    }

    /** The chosen way, else the cart's, else post when all the goods allow it. */
    private static String receiveType(Map<String, List<String>> p, List<Map<String, Object>> lines) {
        if (!p(p, "selectReceiveType").isEmpty()) {
            return p(p, "selectReceiveType");
        }
        if (!p(p, "selectReceiveTypeFromCart").isEmpty()) {
            return p(p, "selectReceiveTypeFromCart");
        }
        return supportsAll(lines, "1") ? "1" : "2";
    }

    /** Reads goodsIds and goodsNums into lines {goods, quantity}; answers an error text or null. */
    private static String orderLines(Store s, Map<String, List<String>> p, List<Map<String, Object>> lines) {
        String[] ids = p(p, "goodsIds").split(",");
        String[] nums = p(p, "goodsNums").split(",");
        if (p(p, "goodsIds").isEmpty() || ids.length != nums.length) {
            return "请选择要购买的商品";
        }
        for (int i = 0; i < ids.length; i++) {
            Map<String, Object> g = s.find("goods", "id", ids[i]);
            long quantity = Store.num(nums[i]);
            if (g == null || !"1".equals(g.get("status"))) {
                return "商品已下架";
            }
            if (quantity < 1 || quantity > Store.num(g.get("stock"))) {
                return g.get("name") + "库存不足";
            }
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("goods", g);
            line.put("quantity", quantity);
            lines.add(line);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> goods(Map<String, Object> line) {
        return (Map<String, Object>) line.get("goods");
    }

    private static Map<String, Object> order(Store s, String id, String userId) {
        Map<String, Object> order = s.find("orders", "id", id);
        return order != null && userId.equals(order.get("userId")) ? order : null;
    }

    private static Map<String, Object> goodsOfOrder(Store s, Map<String, Object> order, String goodsId) {
        if (order == null) {
            return null;
        }
        for (Map<String, Object> line : s.findAll("orderGoods", "orderId", Store.str(order.get("id")))) {
            if (goodsId.equals(line.get("goodsId"))) {
                return line;
            }
        }
        return null;
    }

    /** An unpaid order past its payment time closes, and its goods go back to stock. */
    private static void expire(Store s, Map<String, Object> order) {
        long deadline = Store.num(order.get("payDeadline"));
        if ("1".equals(order.get("status")) && deadline > 0 && deadline <= System.currentTimeMillis()) {
            restock(s, order);
            order.put("status", "5");
        }
    }

    private static void restock(Store s, Map<String, Object> order) {
        for (Map<String, Object> line : s.findAll("orderGoods", "orderId", Store.str(order.get("id")))) {
            Map<String, Object> g = s.find("goods", "id", Store.str(line.get("goodsId")));
            if (g != null) {
                g.put("stock", String.valueOf(Store.num(g.get("stock")) + Store.num(line.get("quantity"))));
            }
        }
    }

    private static long lineCents(Map<String, Object> line) {
        return cents(line.get("goodsPrice")) * Store.num(line.get("quantity"));
    }

    private static long orderCents(Store s, Map<String, Object> order) {
        long total = cents(order.get("shippingFare"));
        for (Map<String, Object> line : s.findAll("orderGoods", "orderId", Store.str(order.get("id")))) {
            total += lineCents(line);
        }
        return total;
    }

    private static Map<String, Object> payInfo(Store s, Map<String, Object> order) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", Store.str(order.get("id")));
        data.put("money", money(orderCents(s, order)));
        data.put("moneyStr", yuan(orderCents(s, order)));
        return data;
    }

    /** An order as CargoVo: status, money, address or pickup point (with its pickup code), goods. */
    private static Map<String, Object> orderVo(Store s, Map<String, Object> order) {
        int status = (int) Store.num(order.get("status"));
        String type = Store.str(order.get("selectReceiveType"));
        List<Object> goods = new ArrayList<>();
        long count = 0;
        for (Map<String, Object> line : s.findAll("orderGoods", "orderId", Store.str(order.get("id")))) {
            goods.add(goodsVo(s, order, line));
            count += Store.num(line.get("quantity"));
        }
        Map<String, Object> rec = "2".equals(type) ? pickup(settings(s)) : new LinkedHashMap<>();
        rec.put("orderUserAddressId", order.get("recAddressId"));
        rec.put("receiverName", order.get("receiverName"));
        rec.put("receiverPhone", order.get("receiverPhone"));
        rec.put("receiverAddress", order.get("receiverAddress"));
        rec.put("selectReceiveType", type);
        rec.put("receiveType", type);
        if ("2".equals(type) && (status == 2 || status == 3)) {
            rec.put("wirteOffQRCodeUrl", StandInServer.url() + "qr/order/" + order.get("orderNo") + ".png");
        }
        long left = Store.num(order.get("payDeadline")) - System.currentTimeMillis();
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("orderId", Store.num(order.get("id")));
        vo.put("orderNo", order.get("orderNo"));
        vo.put("createTimeStr", order.get("createTime"));
        vo.put("timeStr", Store.str(order.get("shipTime")).isEmpty() ? order.get("createTime") : order.get("shipTime"));
        vo.put("payForStatus", String.valueOf(status));
        vo.put("payForStatusStr", status > 0 && status < STATUS_NAMES.length ? STATUS_NAMES[status] : "");
        vo.put("orderMoney", yuan(orderCents(s, order)));
        vo.put("shippingFare", yuan(cents(order.get("shippingFare"))));
        vo.put("goodsCount", String.valueOf(count));
        vo.put("descn", Store.str(order.get("descn")));
        vo.put("diffTime", status == 1 ? String.valueOf(Math.max(left, 0)) : "");
        vo.put("expressCompany", Store.str(order.get("expressCompany")));
        vo.put("expressNo", Store.str(order.get("expressNo")));
        vo.put("receiveType", type);
        vo.put("recAddress", rec);
        vo.put("goodsList", goods);
        return vo;
    }

    private static Map<String, Object> goodsVo(Store s, Map<String, Object> order, Map<String, Object> line) {
        Map<String, Object> g = s.find("goods", "id", Store.str(line.get("goodsId")));
        int refund = (int) Store.num(line.get("refundStatus"));
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("orderId", Store.num(order.get("id")));
        vo.put("goodsId", Store.num(line.get("goodsId")));
        vo.put("goodsName", g.get("name"));
        vo.put("goodsPrice", yuan(cents(line.get("goodsPrice"))));
        vo.put("originalPrice", yuan(cents(g.get("originalPrice"))));
        vo.put("goodsImageUrl", g.get("listImageUrl"));
        vo.put("goodsCount", Store.str(line.get("quantity")));
        vo.put("quantity", Store.num(line.get("quantity")));
        vo.put("descn", Store.str(order.get("descn")));
        vo.put("refundStatus", String.valueOf(refund));
        vo.put("refundStatusStr", refund > 0 && refund < REFUND_NAMES.length ? REFUND_NAMES[refund] : "");
        vo.put("url", goodsUrl(g));
        vo.put("shareUrl", goodsUrl(g));
        vo.put("sourceType", "5");
        vo.put("synopsis", g.get("synopsis"));
        return vo;
    }

    private static Map<String, Object> pickup(Map<String, Object> settings) {
        Map<String, Object> rec = new LinkedHashMap<>();
        for (String k : new String[]{"takeAddress", "takeLat", "takeLng", "takeBeginTimeStr", "takeEndTimeStr", "remarks"}) {
            rec.put(k, settings.get(k));
        }
        return rec;
    }

    private static Map<String, Object> step(String info, Object time) {
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("info", info);
        step.put("timeStr", time);
        return step;
    }

    private static Map<String, Object> userAddress(Store s, String id, String userId) {
        Map<String, Object> a = id.isEmpty() ? null : s.find("addresses", "id", id);
        return a != null && userId.equals(a.get("userId")) ? a : null;
    }

    private static Map<String, Object> defaultAddress(Store s, String userId) {
        for (Map<String, Object> a : s.findAll("addresses", "userId", userId)) {
            if ("1".equals(a.get("isDefault"))) {
                return a;
            }
        }
        return null;
    }

    private static void makeDefault(Store s, Map<String, Object> address, String userId) {
        for (Map<String, Object> a : s.findAll("addresses", "userId", userId)) {
            a.put("isDefault", a == address ? "1" : "0");
        }
    }

    /** An address row as DeliverAdress, with the region names and the full address. */
    private static Map<String, Object> address(Store s, Map<String, Object> a) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", Store.num(a.get("id")));
        item.put("userId", Store.num(a.get("userId")));
        item.put("isDefault", Store.num(a.get("isDefault")));
        item.put("status", 1);
        for (String k : new String[]{"recivier", "cellphone", "address", "zip", "createTime"}) {
            item.put(k, Store.str(a.get(k)));
        }
        String[] levels = {"One", "Two", "Three"};
        for (String level : levels) {
            String code = Store.str(a.get("regionLevel" + level + "Id"));
            Map<String, Object> r = s.find("regions", "code", code);
            item.put("regionLevel" + level + "Id", code);
            item.put("regionLevel" + level + "Name", r == null ? "" : r.get("name"));
        }
        item.put("fullAddress", fullAddress(s, a));
        return item;
    }

    private static String fullAddress(Store s, Map<String, Object> a) {
        StringBuilder text = new StringBuilder();
        for (String level : new String[]{"One", "Two", "Three"}) {
            Map<String, Object> r = s.find("regions", "code", Store.str(a.get("regionLevel" + level + "Id")));
            text.append(r == null ? "" : r.get("name")).append(' ');
        }
        return text.append(Store.str(a.get("address"))).toString();
    }

    private static long cents(Object yuan) {
        try {
            return new BigDecimal(Store.str(yuan).replace("￥", "").trim()).movePointRight(2).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(long cents) {
        return new BigDecimal(cents).movePointLeft(2).setScale(2).toPlainString();
    }

    private static String yuan(long cents) {
        return "￥" + money(cents);
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
