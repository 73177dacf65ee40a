package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.map;

/**
 * Endpoints of the orders and payments jobs (O1, O5, O7, O8): recharge orders by user and
 * category, the pay parameters and pay status of a recharge order, order status changes and
 * appointment cancel, postal addresses, prizes and prize orders.
 * Tables: rechargeOrders (orderNo; userNo, orderStatus, category, rechargeFee, cardNo, createTime,
 * paid), orders (orderNo; orderStatus, appointed), addresses (id; gid, is_default ...), prizes
 * (activeType; activeId, activityName, receiveType, prizeList, amountFrom), prizeStock (hallId),
 * prizeOrders (orderNo). A recharge order stays unpaid (WAIT_BUYER_PAY) until a test sets its
 * "paid" column: the payment provider is a billing service and is not rebuilt.
 */
public class OrdersPayEndpoints implements StubServer.Part {

    private static final String SVIP = "/SvipHbEtc/app-api/etchb";

    @Override
    public void register(StubServer server) {
        Store store = server.store();

        // O5: the user's recharge orders of one category, paged from page 0.
        server.on(SVIP + "/commonOrder/getOrderList", c -> {
            JsonObject data = Protocol.svipData(c);
            if (data == null) {
                return Reply.okRespFail(401, "签名错误");
            }
            String userNo = Protocol.str(data, "userNo");
            String category = Protocol.str(data, "orderCategory");
            int page = data.has("pageNumber") ? data.get("pageNumber").getAsInt() : 0;
            int size = data.has("pageSize") ? Math.max(1, data.get("pageSize").getAsInt()) : 10;
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> row : store.rows("rechargeOrders")) {
                boolean paid = Boolean.TRUE.equals(row.get("paid"));
                String rowCategory = paid ? "COMPLETED" : "UNFINISHED";
                if (userNo != null && userNo.equals(row.get("userNo")) && rowCategory.equals(category)) {
                    mine.add(orderView(row));
                }
            }
            int from = Math.min(page * size, mine.size());
            int to = Math.min(from + size, mine.size());
            return Reply.okResp(map("records", mine.subList(from, to), "total", mine.size(),
                    "current", page, "pages", (mine.size() + size - 1) / size));
        });

        // O5: the pay parameters of an unpaid order of this user; a paid order needs no payment.
        server.onPrefix(SVIP + "/v3/pay-param/payway/", c -> {
            String[] p = c.rest(SVIP + "/v3/pay-param/payway/").split("/");
            if (p.length < 5 || !"orderno".equals(p[1]) || !"userNo".equals(p[3])) {
                return null;
            }
            Map<String, Object> order = store.get("rechargeOrders", p[2]);
            if (order == null || !p[4].equals(order.get("userNo"))) {
                return Reply.okRespFail(404, "订单不存在");
            }
            if (Boolean.TRUE.equals(order.get("paid"))) {
                return Reply.okResp(map("isNeedPay", false));
            }
            String payData = "{\"orderNo\":\"" + p[2] + "\",\"payWay\":\"" + p[0]
                    + "\",\"totalAmount\":\"" + order.get("rechargeFee") + "\",\"appScheme\":\"\"}";
            return Reply.okResp(map("isNeedPay", true, p[0].equals("ALIPAY") ? "aliPayParam" : "payParam", payData));
        });

        // O5: the pay status of a recharge order, from its "paid" column.
        server.on(SVIP + "/queryChargeOrderInfo", c -> {
            JsonObject data = Protocol.svipData(c);
            if (data == null) {
                return Reply.okRespFail(401, "签名错误");
            }
            String orderNo = Protocol.str(data, "orderNo");
            Map<String, Object> order = store.get("rechargeOrders", orderNo);
            if (order == null) {
                return Reply.okRespFail(404, "订单不存在");
            }
            boolean paid = Boolean.TRUE.equals(order.get("paid"));
            return Reply.okResp(map("orderNo", orderNo, "bankMerchantPayStatus", paid ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY",
                    "payStatus", paid ? "1" : "0", "totalMoney", order.get("rechargeFee")));
        });

        // O1: an order's status change by action, and the cancel of its appointment.
        server.onPrefix("/v3/CHANGE_ORDER_STATUS/", c -> {
            String[] p = c.rest("/v3/CHANGE_ORDER_STATUS/").split("/");
            Map<String, Object> order = p.length == 2 ? store.get("orders", p[0]) : null;
            if (order == null) {
                return Reply.error(1, "订单不存在");
            }
            order.put("action", p[1]);
            return Reply.ok(map("orderNo", p[0], "action", p[1]));
        });
        server.api("CANCEL_APPOINT", c -> {
            Map<String, Object> order = store.get("orders", c.param("orderid"));
            if (order == null || !Boolean.TRUE.equals(order.get("appointed"))) {
                return Reply.error(1, "该订单没有预约");
            }
            order.put("appointed", false);
            return Reply.ok(true);
        });

        // O7: save a new or changed postal address of the user, set one as default, delete one.
        server.api("SAVE_ADDRESS", c -> saveAddress(store, c, false));
        server.api("SAVE_POST_ADDRESS", c -> saveAddress(store, c, true));
        server.onPrefix("/v3/DELETE_POST_ADDRESS/", c -> {
            String id = c.rest("/v3/DELETE_POST_ADDRESS/");
            Map<String, Object> row = store.get("addresses", id);
            String gid = userGid(c);
            if (row == null || (gid != null && !gid.equals(row.get("gid")))) {
                return Reply.error(1, "地址不存在");
            }
            store.remove("addresses", id);
            return Reply.ok(null);
        });

        // O8: the prizes of an activity for an amount, the stock per hall, and the prize order.
        server.api("PRIZE_LIST", c -> {
            Map<String, Object> prize = store.get("prizes", c.param("activeType"));
            List<Object> list = new ArrayList<>();
            double amount = parse(c.param("amount"));
            if (prize != null && amount >= parse(String.valueOf(prize.get("amountFrom")))) {
                list.add(prize);
            }
            return Reply.ok(list);
        });
        server.api("PRIZE_STOCK", c -> Reply.ok(store.rows("prizeStock")));
        server.api("SUBMIT_PRIZE_ORDER", c -> {
            String prizeId = c.param("prizeId");
            if (prizeId == null || prizeId.isEmpty()) {
                return Reply.ok(map("successCode", "1", "message", "请选择奖品"));
            }
            String orderNo = store.nextId("P");
            store.put("prizeOrders", orderNo, map("orderNo", orderNo, "gid", userGid(c), "prizeId", prizeId,
                    "receiveType", c.param("receiveType"), "hallId", c.param("hallId")));
            return Reply.ok(map("successCode", "0", "message", "提交成功", "orderNo", orderNo));
        });
    }

    private static Reply saveAddress(Store store, Call c, boolean makeDefault) {
        Map<String, Object> in = c.jsonMap();
        String gid = userGid(c);
        for (String field : new String[]{"province", "address", "linkman", "telephoneNo"}) {
            Object v = in.get(field);
            if (v == null || String.valueOf(v).trim().isEmpty()) {
                return Reply.error(1, "地址信息不完整");
            }
        }
        Object id = in.get("id");
        String key = id == null || String.valueOf(id).isEmpty() ? store.nextId("A") : String.valueOf(id);
        in.put("id", key);
        in.put("gid", gid);
        if (makeDefault || Boolean.TRUE.equals(in.get("is_default"))) {
            for (Map<String, Object> row : store.rows("addresses")) {
                if (gid != null && gid.equals(row.get("gid"))) {
                    row.put("is_default", false);
                }
            }
            in.put("is_default", true);
        }
        in.put("registeDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.put("addresses", key, in);
        return Reply.ok(in);
    }

    private static Map<String, Object> orderView(Map<String, Object> row) {
        Map<String, Object> view = new java.util.LinkedHashMap<>(row);
        view.remove("paid");
        view.remove("category");
        return view;
    }

    private static String userGid(Call c) {
        String user = c.store().sessionUser(c.token());
        return user != null ? user : c.param("gid");
    }

    private static double parse(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }
}
