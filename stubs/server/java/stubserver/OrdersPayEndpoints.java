package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.map;

/**
 * Endpoints of the orders and payments: recharge orders by user and
 * category, the pay parameters and pay status of a recharge order, order status changes and
 * appointment cancel, postal addresses, prizes and prize orders, the Beijing-bank SMS steps.
 * Tables: rechargeOrders (orderNo; userNo, orderStatus, category, rechargeFee, cardNo, createTime,
 * paid), orders (orderNo; gid, orderStatus, totalMoney, currentMoney, paid, appointed, bookResultNew, status of a prize order),
 * addresses (id; gid, is_default ...), prizes
 * (activeType; activeId, activityName, receiveType, prizeList, amountFrom), prizeStock (hallId),
 * refundAudits (orderNo; refundTypeCode, refundTypeValue, refundAuditReason), bjBankCards (bank card number), bookRules (hall id; id, detail: slots with id,
 * start, end, available), legacyBookings (id; orderNo, bookHallId, bookRuleDetailId, bookTime ...).
 * A recharge order or an ETC order stays unpaid
 * (WAIT_BUYER_PAY) until a test sets its "paid" column: the payment provider is a billing service
 * and is not rebuilt.
 */
public class OrdersPayEndpoints implements StubServer.Part {

    private static final String SVIP = "/SvipHbEtc/app-api/etchb";

    @Override
    public void register(StubServer server) {
        Store store = server.store();

        // The user's recharge orders of one category, paged from page 1.
        server.on(SVIP + "/commonOrder/getOrderList", c -> {
            JsonObject data = Protocol.svipData(c);
            if (data == null) {
                return Reply.okRespFail(401, "签名错误");
            }
            String userNo = Protocol.str(data, "userNo");
            String category = Protocol.str(data, "orderCategory");
            int page = data.has("pageNumber") ? Math.max(1, data.get("pageNumber").getAsInt()) : 1;
            int size = data.has("pageSize") ? Math.max(1, data.get("pageSize").getAsInt()) : 10;
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> row : store.rows("rechargeOrders")) {
                boolean paid = Boolean.TRUE.equals(row.get("paid"));
                String rowCategory = paid ? "COMPLETED" : "UNFINISHED";
                if (userNo != null && userNo.equals(row.get("userNo")) && rowCategory.equals(category)) {
                    mine.add(orderView(row));
                }
            }
            int from = Math.min((page - 1) * size, mine.size());
            int to = Math.min(from + size, mine.size());
            return Reply.okResp(map("records", mine.subList(from, to), "total", mine.size(),
                    "current", page, "pages", (mine.size() + size - 1) / size));
        });

        // The pay parameters of an unpaid order of this user (a recharge order or an ETC
        // order); a paid order needs no payment.
        server.onPrefix(SVIP + "/v3/pay-param/payway/", c -> {
            String[] p = c.rest(SVIP + "/v3/pay-param/payway/").split("/");
            if (p.length < 5 || !"orderno".equals(p[1]) || !"userNo".equals(p[3])) {
                return null;
            }
            Map<String, Object> order = payable(store, p[2]);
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

        // The pay status of a recharge order or an ETC order, from its "paid" column.
        server.on(SVIP + "/queryChargeOrderInfo", c -> {
            JsonObject data = Protocol.svipData(c);
            if (data == null) {
                return Reply.okRespFail(401, "签名错误");
            }
            String orderNo = Protocol.str(data, "orderNo");
            Map<String, Object> order = payable(store, orderNo);
            if (order == null) {
                return Reply.okRespFail(404, "订单不存在");
            }
            boolean paid = Boolean.TRUE.equals(order.get("paid"));
            return Reply.okResp(map("orderNo", orderNo, "bankMerchantPayStatus", paid ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY",
                    "payStatus", paid ? "1" : "0", "totalMoney", order.get("rechargeFee")));
        });

        // An order's status change by action, and the cancel of its appointment.
        server.onPrefix("/v3/CHANGE_ORDER_STATUS/", c -> {
            String[] p = c.rest("/v3/CHANGE_ORDER_STATUS/").split("/");
            Map<String, Object> order = p.length == 2 ? store.get("orders", p[0]) : null;
            if (order == null) {
                return Reply.error(1, "订单不存在");
            }
            if ("delete".equals(p[1])) {
                store.remove("orders", p[0]);
            } else if ("cancel".equals(p[1])) {
                order.put("orderStatus", "CLOSED");
                order.put("orderCategory", "COMPLETED");
            }
            return Reply.ok(map("orderNo", p[0], "action", p[1], "success", true));
        });
        // A prize order's step by its user (status, and orderStatus by name): one to be sent ("0A")
        // is cancelled ("1B"), one sent ("0B") or waiting at the hall ("1A") is received ("0D"); either ends the order.
        server.api("ACTIVE_ORDER_STATUS_0A", c -> prizeStep(store, c, "1B", "PRIZE_CANCEL", "0A"));
        server.api("ACTIVE_ORDER_STATUS_0B_1A", c -> prizeStep(store, c, "0D", "PRIZE_RECEIVED", "0B", "1A"));
        // The price check before an ETC order of the user is paid. "judgeMoney": errorCode 1001,
        // code 101 and the order's current total in fen (its "currentMoney" where the price changed
        // since it was placed, else its totalMoney); "updateOrder": the order takes that total, 1002.
        server.api("UPDATE_ORDER_MONEY", c -> {
            Map<String, Object> order = store.get("orders", c.param("orderNo", ""));
            if (order == null || !String.valueOf(order.get("gid")).equals(c.param("gid"))) {
                return Reply.error(1, "订单不存在");
            }
            Object total = order.containsKey("currentMoney") ? order.get("currentMoney") : order.get("totalMoney");
            String money = String.valueOf((long) parse(String.valueOf(total)));
            if ("updateOrder".equals(c.param("operationType"))) {
                order.put("totalMoney", Integer.valueOf(money));
                return Reply.json(map("error", map("errorCode", 1002, "errorInfo", "订单金额已更新"), "data", map("totalMoney", money)));
            }
            return Reply.json(map("error", map("errorCode", 1001, "errorInfo", "成功"), "data", map("code", "101", "totalMoney", money)));
        });
        // The user's ETC orders of one category (DES-encrypted), paged from 1; the legacy
        // list (param "type") reads legacyOrders of the user or of the phone number "tele".
        server.api("ORDER_LIST", c -> c.param("type") != null ? legacyOrders(store, c) : orderPage(store, c));
        server.api("ORDER_LIST_URL", c -> orderPage(store, c));
        // One order by its DES-encrypted number (invoiceDownloadUrl: as a data-change order's detail screen loads it).
        for (String prefix : new String[]{"/v3/ORDER_DETAIL/", "/v3/invoiceDownloadUrl/"}) {
            server.onPrefix(prefix, c -> {
                Map<String, Object> order = store.get("orders", desDecrypt(c.rest(prefix)));
                return order == null ? Reply.error(1, "订单不存在") : Reply.ok(order);
            });
        }
        // An order in refund by its DES-encrypted number, with its refund request (table
        // refundAudits by orderNo: refundTypeCode, refundTypeValue, refundAuditReason; none if not asked).
        server.onPrefix("/v3/REFUND_ORDER_DETAIL/", c -> {
            String orderNo = desDecrypt(c.rest("/v3/REFUND_ORDER_DETAIL/"));
            Map<String, Object> order = store.get("orders", orderNo);
            return order == null ? Reply.error(1, "订单不存在") : Reply.ok(map("order", order, "refundAuditOrder", store.get("refundAudits", orderNo)));
        });
        server.api("CONFIRM_INSTALL", c -> {
            Map<String, Object> order = store.get("orders", c.param("orderNo"));
            if (order == null) {
                return Reply.error(1, "订单不存在");
            }
            order.put("orderStatus", "FINISHED");
            order.put("orderCategory", "COMPLETED");
            return Reply.ok(map("orderNo", order.get("orderNo")));
        });
        // A swapped card received from store: its pre-loss hold is released and the order done.
        server.api("RELEASE_PRE_LOSS", c -> {
            Map<String, Object> order = store.get("orders", c.param("orderNo", ""));
            if (order == null || !String.valueOf(order.get("gid")).equals(c.param("gid"))) {
                return Reply.error(1, "订单不存在");
            }
            if (!"CHANGE_ETCCARD_STORAGE".equals(order.get("orderStatus"))) {
                return Reply.error(2, "订单状态不符");
            }
            order.put("orderStatus", "FINISHED");
            order.put("orderCategory", "COMPLETED");
            return Reply.ok(true);
        });
        // A setting by key (installConfig, DEELIVERYTIME_HB ...), null when not set.
        server.api("SYSTEM_CONFIG", c -> Reply.ok(store.setting(c.param("key"), null)));
        server.api("CANCEL_APPOINT", c -> {
            Map<String, Object> order = store.get("orders", c.param("orderid"));
            if (order == null || !Boolean.TRUE.equals(order.get("appointed"))) {
                return Reply.error(1, "该订单没有预约");
            }
            order.put("appointed", false);
            return Reply.ok(true);
        });

        // The service halls with their slots (table halls: x longitude, y latitude), each with its
        // distance in metres from lat/lon and its free places at the time asked ("yyyy-MM-dd HH:mm":
        // the places of its slots not over by then); a booking of an order in one slot (kept on
        // the order as bookResultNew); one booking per order (TYPE1 changes it), a full slot is refused.
        server.api("appointmentUrl", c -> {
            String time = c.param("time", "");
            String clock = time.length() >= 16 ? time.substring(11, 16) : "00:00";
            List<Map<String, Object>> halls = new ArrayList<>();
            for (Map<String, Object> hall : store.rows("halls")) {
                Map<String, Object> row = new HashMap<>(hall);
                row.put("distance", metres(c.param("lat"), c.param("lon"), hall.get("y"), hall.get("x")));
                int free = 0;
                for (Object o : hall.get("canOrderInfoList") instanceof List ? (List<?>) hall.get("canOrderInfoList") : new ArrayList<>()) {
                    String slot = String.valueOf(castMap(o).get("time"));
                    free += slot.substring(slot.indexOf('-') + 1).compareTo(clock) > 0 ? (int) parse(String.valueOf(castMap(o).get("personNum"))) : 0;
                }
                row.put("canOrderPerson", String.valueOf(free));
                halls.add(row);
            }
            return Reply.ok(halls);
        });
        server.api("APPOINTMENT_URL_TYPE0", c -> book(store, c, false));
        server.api("APPOINTMENT_URL_TYPE1", c -> book(store, c, true));

        // A legacy order's car booked at a hall (the halls, a hall's slots of a day with the
        // places taken that day, a booking refused once its slot is full, its cancel).
        server.api("URL_BUSINESS_HALLS", c -> Reply.ok(store.rows("halls")));
        server.api("URL_BOOK_RULES", c -> {
            Map<String, Object> rule = store.get("bookRules", c.param("businessHallId", ""));
            if (rule == null) {
                return Reply.error(4004, "没有可预约信息");
            }
            List<Object> detail = new ArrayList<>();
            for (Object o : (List<?>) rule.get("detail")) {
                Map<String, Object> slot = new HashMap<>(castMap(o));
                slot.put("used", taken(store, String.valueOf(slot.get("id")), c.param("bookTime", "")));
                detail.add(slot);
            }
            return Reply.ok(map("id", rule.get("id"), "detail", detail));
        });
        server.api("URL_SUBMIT_APPOINTMENT", c -> {
            Map<String, Object> in = c.jsonMap();
            Map<String, Object> hall = store.get("halls", String.valueOf(in.get("bookHallId")));
            Map<String, Object> rule = store.get("bookRules", String.valueOf(in.get("bookHallId")));
            Map<String, Object> slot = null;
            for (Object o : rule == null ? new ArrayList<>() : (List<?>) rule.get("detail")) {
                if (String.valueOf(castMap(o).get("id")).equals(String.valueOf(in.get("bookRuleDetailId")))) {
                    slot = castMap(o);
                }
            }
            if (hall == null || slot == null) {
                return Reply.error(2, "预约时段不存在");
            }
            String day = String.valueOf(in.get("bookTime"));
            if (taken(store, String.valueOf(slot.get("id")), day) >= (int) parse(String.valueOf(slot.get("available")))) {
                return Reply.error(4007, "预约名额已满");
            }
            Map<String, Object> booking = new HashMap<>(in);
            booking.put("id", store.nextId("B"));
            booking.put("orderNo", c.header("orderNo"));
            booking.put("bookHallName", hall.get("name"));
            booking.put("timeSlot", slot.get("start") + "---" + slot.get("end"));
            booking.put("day", day);
            booking.put("bookTime", day.replace('-', '/')); // the app reads it back with new Date(String)
            booking.put("status", 0);
            store.put("legacyBookings", String.valueOf(booking.get("id")), booking);
            return Reply.ok(booking);
        });
        server.api("URL_CANCEL_APPOINTMENT", c -> {
            Map<String, Object> booking = store.get("legacyBookings", c.param("bookResultId", ""));
            if (booking == null || !String.valueOf(booking.get("orderNo")).equals(c.param("orderNo"))) {
                return Reply.error(1, "该订单没有预约");
            }
            store.remove("legacyBookings", c.param("bookResultId"));
            return Reply.ok(true);
        });

        // The refund reasons of an order kind (table refundReasons, column kind), and the
        // refund request of a paid order, which moves it to REFUNDING and keeps its reason (refundAudits).
        server.api("REFUND_DEFAULT", c -> Reply.ok(reasons(store, "DEFAULT")));
        server.api("REFUND_FIRST_TO_SECOND", c -> Reply.ok(reasons(store, "FIRST_TO_SECOND")));
        server.api("SUBMIT_REFUND", c -> {
            Map<String, Object> order = store.get("orders", c.param("orderNo"));
            if (order == null) {
                return Reply.error(1, "订单不存在");
            }
            String status = String.valueOf(order.get("orderStatus"));
            if (status.equals("TO_PAY") || status.equals("LOCAL") || status.startsWith("REFUND")) {
                return Reply.error(2, "该订单不能退款");
            }
            order.put("orderStatus", "REFUNDING");
            store.put("refundAudits", c.param("orderNo"), map("refundTypeCode", c.param("refundTypeCode"), "refundTypeValue", c.param("refundTypeValue")));
            return Reply.ok(map("orderNo", order.get("orderNo"), "refundTypeCode", c.param("refundTypeCode"),
                    "refundTypeValue", c.param("refundTypeValue"), "orderStatus", "REFUNDING"));
        });

        // The user's coupons by status (0 unused, 1 used, 2 expired), taking a coupon by its
        // code from the pool (couponPool; successCode 0 taken, 1 no such code, 2 taken already),
        // the parking coupons by state, and the unread flags of the "mine" menus.
        server.api("searchByStatusNew", c -> Reply.ok(coupons(store, c)));
        server.api("searchByStatus", c -> Reply.ok(coupons(store, c)));
        server.on("/v3/coupon/getByCode", c -> {
            String code = c.param("couponCode");
            String userId = c.param("userId");
            Map<String, Object> pool = store.get("couponPool", code);
            if (pool == null) {
                return Reply.ok(map("successCode", "1", "successInfo", "优惠码不存在"));
            }
            if (store.get("coupons", code) != null) {
                return Reply.ok(map("successCode", "2", "successInfo", "该优惠码已被领取"));
            }
            Map<String, Object> coupon = new java.util.LinkedHashMap<>(pool);
            coupon.put("couponCode", code);
            coupon.put("userId", userId);
            coupon.put("status", "0");
            store.put("coupons", code, coupon);
            Map<String, Object> out = new java.util.LinkedHashMap<>(coupon);
            out.put("successCode", "0");
            out.put("successInfo", "领取成功");
            return Reply.ok(out);
        });
        server.api("couponParkUrl", c -> {
            List<Object> unused = new ArrayList<>(), expired = new ArrayList<>(), used = new ArrayList<>();
            for (Map<String, Object> row : store.rows("parkCoupons")) {
                if (String.valueOf(row.get("gid")).equals(c.param("gid"))) {
                    String state = String.valueOf(row.get("state"));
                    (state.equals("BU") ? used : state.equals("BE") ? expired : unused).add(row);
                }
            }
            return Reply.ok(map("detailListBA", unused, "detailListBE", expired, "detailListBU", used,
                    "totalRow", String.valueOf(unused.size() + expired.size() + used.size())));
        });
        server.api("unreadTagUrl", c -> {
            String gid = c.param("gid");
            boolean coupon = false;
            for (Map<String, Object> row : store.rows("coupons")) {
                coupon |= String.valueOf(gid).equals(row.get("userId")) && "0".equals(row.get("status"))
                        && !Boolean.TRUE.equals(row.get("seen"));
            }
            return Reply.ok(map("gid", gid, "menuType", c.intParam("menuType", 0), "couponStatus", coupon,
                    "mineStatus", coupon));
        });

        // The user's postal addresses, the default first, paged from 0; the same list for the
        // apply flow's default address (ApiUrls.postAddressUrl, "/1/20"), paged from 1.
        server.onPrefix("/v3/POST_ADDRESS_LIST/", c -> addresses(store, c, c.rest("/v3/POST_ADDRESS_LIST/"), 0));
        server.onPrefix("/v3/postAddressUrl/", c -> addresses(store, c, c.rest("/v3/postAddressUrl/"), 1));

        // The vehicle photos of an order (dataMap: name -> image), kept by order number.
        server.api("UPLOAD_VEHICLE_INFO", c -> uploadPhotos(store, c));
        server.api("UPLOAD_BATCH_VEHICLE_INFO", c -> uploadPhotos(store, c));

        // Legacy orders: delete, and submit (a draft becomes submitted).
        server.api("DELETE_ORDER", c -> store.remove("legacyOrders", c.param("orderNo")) == null
                ? Reply.error(1, "订单不存在") : Reply.ok(null));
        server.api("SUBMIT_ORDER", c -> {
            if (c.param("applyCardInfo") != null) {
                return CardApplyEndpoints.submitApplyOrder(store, c); // an apply-card order (part card_apply)
            }
            Map<String, Object> order = store.get("legacyOrders", c.param("orderNo"));
            if (order == null) {
                return Reply.error(1, "订单不存在");
            }
            order.put("status", "1");
            return Reply.ok(map("orderNo", c.param("orderNo")));
        });

        // Save a new or changed postal address of the user, set one as default, delete one.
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

        // The prizes of an activity for an amount, the stock per hall, and the prize order.
        server.api("PRIZE_LIST", c -> {
            Map<String, Object> prize = store.get("prizes", c.param("activeType"));
            List<Object> list = new ArrayList<>();
            double amount = parse(c.param("amount"));
            if (prize != null && amount >= parse(String.valueOf(prize.get("amountFrom")))) {
                list.add(prize);
            }
            return Reply.ok(list);
        });
        // The halls that hold the chosen prize, each with that prize's counts only (prizeList[0]).
        server.api("PRIZE_STOCK", c -> {
            List<Object> halls = new ArrayList<>();
            for (Map<String, Object> hall : store.rows("prizeStock")) {
                Map<String, Object> prize = hallPrize(hall, c.param("prizeId"));
                if (prize != null) {
                    halls.add(map("hallId", hall.get("hallId"), "hallName", hall.get("hallName"),
                            "prizeList", java.util.Collections.singletonList(prize)));
                }
            }
            return Reply.ok(halls);
        });
        // A prize order: one at a hall takes one of the hall's stock (applyNum), a hall without
        // stock refuses; one by post needs a consignee and an address.
        server.api("SUBMIT_PRIZE_ORDER", c -> {
            String prizeId = c.param("prizeId");
            if (prizeId == null || prizeId.isEmpty()) {
                return Reply.ok(map("successCode", "1", "message", "请选择奖品"));
            }
            if ("1".equals(c.param("receiveType"))) {
                Map<String, Object> prize = hallPrize(store.get("prizeStock", c.param("businessHallId")), prizeId);
                if (prize == null || parse(String.valueOf(prize.get("totalNum"))) <= parse(String.valueOf(prize.get("applyNum")))) {
                    return Reply.ok(map("successCode", "1", "message", "当前营业厅库存不足，请更换其他营业厅"));
                }
                prize.put("applyNum", String.valueOf((int) parse(String.valueOf(prize.get("applyNum"))) + 1));
            } else if (c.param("consigneeName") == null || c.param("consigneeAddress") == null) {
                return Reply.ok(map("successCode", "1", "message", "请您输入收货人地址"));
            }
            // The order joins the user's ETC orders as an ACTIVE_PRIZE one: waiting at the hall ("1A") or to be sent ("0A").
            String orderNo = store.nextId("P");
            boolean atHall = "1".equals(c.param("receiveType"));
            Map<String, Object> order = store.put("orders", orderNo, map("orderNo", orderNo, "gid", userGid(c), "orderType", "ACTIVE_PRIZE",
                    "orderCategory", "UNFINISHED", "status", atHall ? "1A" : "0A", "orderStatus", atHall ? "PRIZE_NO_RECEIVE" : "PRIZE_NO_DELIVERY",
                    "type", c.param("receiveType"), "activityId", c.param("activeId"), "prizeId", prizeId, "cardNo", c.param("cardNo"),
                    "createTime", System.currentTimeMillis()));
            for (String[] f : new String[][] {{"activityName", "activeName"}, {"prize", "prizeName"}, {"businessHall", "businessHall"},
                    {"consigneeName", "consigneeName"}, {"consigneeMobile", "consigneeMobile"}, {"consigneeAddress", "consigneeAddress"}}) {
                if (c.param(f[1]) != null) { // the app URL-encodes these names once more than the query does
                    order.put(f[0], java.net.URLDecoder.decode(c.param(f[1]), java.nio.charset.StandardCharsets.UTF_8));
                }
            }
            return Reply.ok(map("successCode", "0", "message", "提交成功", "orderNo", orderNo));
        });

        // The Beijing-bank SMS steps of an apply order (fields DES-encrypted, hex).
        server.api("BJ_BANK_SEND_SMS_CODE", c -> bjBankSmsCode(store, c));
        server.api("BJ_BANK_VERIFY_SMS_CODE", c -> {
            Map<String, Object> card = store.get("bjBankCards", desDecrypt(c.param("bankCardNo")));
            if (card == null) {
                return Reply.ok(map("ErrorCode", "1", "ErrorMessage", "银行卡信息不符"));
            }
            boolean ok = store.checkSmsCode((String) card.get("mobileNo"), c.param("msgNo"));
            return Reply.ok(map("ErrorCode", ok ? "0" : "15", "OrderNo", desDecrypt(c.param("orderNo"))));
        });
    }

    /**
     * Sends the Beijing bank's SMS code for an apply order (BJ_BANK_SEND_SMS_CODE; the first
     * validation of part card_apply takes the same fields and answer). The bank card (table
     * bjBankCards by card number: mobileNo, name, identityNo, ownerName) must belong to the holder;
     * the code goes to its reserved phone. flagName "0": the holder is the vehicle owner
     * (ownerName of the card row, else the holder), "1": not.
     */
    public static Reply bjBankSmsCode(Store store, Call c) {
        Map<String, Object> card = store.get("bjBankCards", desDecrypt(c.param("bankCardNo")));
        String name = desDecrypt(c.param("userName"));
        if (card == null || !String.valueOf(card.get("name")).equals(name)
                || !String.valueOf(card.get("identityNo")).equals(desDecrypt(c.param("identifyNo")))) {
            return Reply.ok(map("ErrorCode", "1", "ErrorMessage", "银行卡信息不符"));
        }
        String mobile = (String) card.get("mobileNo");
        if (mobile == null || mobile.length() < 4) {
            return Reply.ok(map("ErrorCode", "13", "ErrorMessage", "缺少手机号信息"));
        }
        store.issueSmsCode(mobile);
        Object owner = card.containsKey("ownerName") ? card.get("ownerName") : name;
        return Reply.ok(map("ErrorCode", "0", "PhoneBack", mobile.substring(mobile.length() - 4),
                "OrderNo", desDecrypt(c.param("orderNo")), "flagName", name.equals(owner) ? "0" : "1"));
    }

    private static Reply prizeStep(Store store, Call c, String to, String orderStatus, String... from) {
        Map<String, Object> order = store.get("orders", c.param("orderNo", ""));
        if (order == null || !String.valueOf(order.get("gid")).equals(c.param("gid"))) {
            return Reply.error(1, "订单不存在");
        }
        if (!java.util.Arrays.asList(from).contains(order.get("status"))) {
            return Reply.error(2, "订单状态不符");
        }
        order.put("status", to);
        order.put("orderStatus", orderStatus);
        order.put("orderCategory", "COMPLETED");
        return Reply.ok(map("successCode", "0"));
    }

    /** The counts row (prizeList entry) of a prize in a hall's stock row, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> hallPrize(Map<String, Object> hall, String prizeId) {
        if (hall != null && hall.get("prizeList") instanceof List) {
            for (Object o : (List<Object>) hall.get("prizeList")) {
                if (String.valueOf(((Map<String, Object>) o).get("id")).equals(prizeId)) {
                    return (Map<String, Object>) o;
                }
            }
        }
        return null;
    }

    private static Reply addresses(Store store, Call c, String rest, int firstPage) {
        String[] p = rest.split("/");
        String gid = userGid(c);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> row : store.rows("addresses")) {
            if (gid != null && gid.equals(row.get("gid"))) {
                mine.add(Boolean.TRUE.equals(row.get("is_default")) ? 0 : mine.size(), row);
            }
        }
        int page = p.length > 0 ? (int) parse(p[0]) - firstPage : 0;
        int size = p.length > 1 ? Math.max(1, (int) parse(p[1])) : 10;
        int from = Math.min(Math.max(0, page) * size, mine.size());
        return Reply.ok(map("records", mine.subList(from, Math.min(from + size, mine.size()))));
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

    private static Reply orderPage(Store store, Call c) {
        String gid = userGid(c);
        String category = desDecrypt(c.param("orderCategory"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> row : store.rows("orders")) {
            if (gid != null && gid.equals(row.get("gid")) && String.valueOf(category).equals(row.get("orderCategory"))) {
                mine.add(row);
            }
        }
        int size = 10;
        int page = Math.max(1, c.intParam("page", 1));
        int from = Math.min((page - 1) * size, mine.size());
        int to = Math.min(from + size, mine.size());
        int pages = (mine.size() + size - 1) / size;
        return Reply.ok(map("content", mine.subList(from, to), "pageNo", page, "pageSize", size,
                "totalPages", pages, "totalElements", mine.size(), "first", page == 1, "last", page >= pages));
    }

    private static Reply legacyOrders(Store store, Call c) {
        String gid = userGid(c);
        String tele = c.param("tele");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> row : store.rows("legacyOrders")) {
            if ("1".equals(c.param("type")) ? tele != null && tele.equals(row.get("tele")) : gid != null && gid.equals(row.get("gid"))) {
                mine.add(row);
            }
        }
        int size = Math.max(1, c.intParam("size", 10));
        int from = Math.min(Math.max(0, c.intParam("page", 0)) * size, mine.size());
        return Reply.ok(map("items", mine.subList(from, Math.min(from + size, mine.size()))));
    }

    private static Reply book(Store store, Call c, boolean change) {
        String orderNo = c.header("orderNo");
        Map<String, Object> in = c.jsonMap();
        Map<String, Object> before = store.get("bookings", orderNo);
        if (orderNo == null || orderNo.isEmpty()) {
            return Reply.error(1, "订单号为空");
        }
        if (before != null && !change) {
            return Reply.error(5008, "预约失败：该订单号已经预约");
        }
        Map<String, Object> slot = slot(store, in);
        if (slot == null) {
            return Reply.error(2, "预约时段不存在");
        }
        int left = (int) parse(String.valueOf(slot.get("personNum")));
        if (left <= 0) {
            return Reply.error(3, "预约名额已满！");
        }
        if (before != null) {
            Map<String, Object> old = slot(store, before);
            if (old != null) {
                old.put("personNum", String.valueOf((int) parse(String.valueOf(old.get("personNum"))) + 1));
            }
        }
        slot.put("personNum", String.valueOf(left - 1));
        store.put("bookings", orderNo, in);
        Map<String, Object> order = store.get("orders", orderNo);
        if (order != null) {
            order.put("appointed", true);
            order.put("bookResultNew", in);
        }
        return Reply.ok(map("orderNo", orderNo, "bookHallId", in.get("bookHallId"), "timeSlot", in.get("timeSlot")));
    }

    /** The slot (canOrderInfoList row) of a hall that a booking names by bookHallId and timeSlot. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> slot(Store store, Map<String, Object> booking) {
        Map<String, Object> hall = store.get("halls", String.valueOf(booking.get("bookHallId")));
        if (hall == null || !(hall.get("canOrderInfoList") instanceof List)) {
            return null;
        }
        for (Object o : (List<Object>) hall.get("canOrderInfoList")) {
            Map<String, Object> slot = (Map<String, Object>) o;
            if (String.valueOf(slot.get("time")).equals(String.valueOf(booking.get("timeSlot")))) {
                return slot;
            }
        }
        return null;
    }

    /**
     * The distance in whole metres between two points given in degrees of latitude and longitude
     * (numbers or their text), on a sphere of the earth's mean radius (haversine).
     */
    public static String metres(Object lat1, Object lon1, Object lat2, Object lon2) {
        double p1 = Math.toRadians(parse(String.valueOf(lat1)));
        double p2 = Math.toRadians(parse(String.valueOf(lat2)));
        double dl = Math.toRadians(parse(String.valueOf(lon2)) - parse(String.valueOf(lon1)));
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return String.valueOf(Math.round(2 * 6371000 * Math.asin(Math.sqrt(h))));
    }

    /**
     * The order that a payment names: a recharge order, else an ETC order of table orders as one
     * (userNo its gid, rechargeFee in yuan from its totalMoney in fen, paid its "paid" column).
     */
    private static Map<String, Object> payable(Store store, String orderNo) {
        Map<String, Object> order = store.get("rechargeOrders", orderNo);
        Map<String, Object> etc = store.get("orders", orderNo);
        return order != null || etc == null ? order : map("userNo", etc.get("gid"), "paid", etc.get("paid"),
                "rechargeFee", parse(String.valueOf(etc.get("totalMoney"))) / 100);
    }

    /** The bookings of a slot on a day (yyyy-MM-dd). */
    private static int taken(Store store, String slotId, String day) {
        int n = 0;
        for (Map<String, Object> b : store.rows("legacyBookings")) {
            if (slotId.equals(String.valueOf(b.get("bookRuleDetailId"))) && day.equals(b.get("day"))) {
                n++;
            }
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    private static List<Map<String, Object>> reasons(Store store, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : store.rows("refundReasons")) {
            if (kind.equals(row.get("kind"))) {
                out.add(map("refundTypeCode", row.get("refundTypeCode"), "refundTypeValue", row.get("refundTypeValue")));
            }
        }
        return out;
    }

    private static List<Map<String, Object>> coupons(Store store, Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : store.rows("coupons")) {
            if (String.valueOf(c.param("userId")).equals(row.get("userId")) && String.valueOf(c.param("status")).equals(row.get("status"))) {
                out.add(row);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Reply uploadPhotos(Store store, Call c) {
        Map<String, Object> in = c.jsonMap();
        Object orderNo = in.get("orderNo");
        Object data = in.get("dataMap");
        if (orderNo == null || store.get("orders", String.valueOf(orderNo)) == null) {
            return Reply.error(1, "订单不存在");
        }
        if (!(data instanceof Map) || ((Map<String, Object>) data).isEmpty()) {
            return Reply.error(2, "图片资料不完整");
        }
        store.put("vehiclePhotos", String.valueOf(orderNo), (Map<String, Object>) data);
        return Reply.ok(true);
    }

    /**
     * Undoes DesCipher.encryptUrlSafe (DES/CBC, IV "12345678", Base64 with "@" for "/" and "*" for
     * "+") and DesCipher.encrypt (upper-case hex) with the app's native key; else the text itself
     * is the value.
     */
    private static String desDecrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            String key = com.ralvano.etc2mobile.jni.NativeUtils.getSecretKey();
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE,
                    javax.crypto.SecretKeyFactory.getInstance("DES").generateSecret(new javax.crypto.spec.DESKeySpec(key.getBytes())),
                    new javax.crypto.spec.IvParameterSpec("12345678".getBytes()));
            byte[] raw = text.matches("([0-9A-F]{2})+") ? java.util.HexFormat.of().parseHex(text)
                    : java.util.Base64.getMimeDecoder().decode(
                    java.net.URLDecoder.decode(text, "UTF-8").replace('@', '/').replace('*', '+'));
            return new String(cipher.doFinal(raw), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Throwable e) {
            return text;
        }
    }

    /**
     * A recharge order as the list reads it: its status by name from its "paid" column (TO_PAY,
     * FINISHED) and its number as thirdOrderNo, the number the app pays it by.
     */
    private static Map<String, Object> orderView(Map<String, Object> row) {
        Map<String, Object> view = new java.util.LinkedHashMap<>(row);
        view.put("orderStatus", Boolean.TRUE.equals(row.get("paid")) ? "FINISHED" : "TO_PAY");
        view.putIfAbsent("thirdOrderNo", row.get("orderNo"));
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
