package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.map;

/**
 * Endpoints of the card application jobs (P1 Hebei wizard start, P9 install search and events).
 * Tables: applyOrders (orderNo; orderType, gid, createTime), installOrders (orderNo; vehPlateNo,
 * mobileNo, ...), events (eventId; type, ...), eventOrders (orderNo; the submitted fields).
 * Settings: the apply-card switches (vehicleLicenseRecognition, identityCardRecognition,
 * identityCardCheck, vehicleLicenseCheck, faceMobileCheck, bankCardCheck; off unless set), and
 * obtainWays (the event obtain ways, default post and business hall).
 */
public class CardApplyEndpoints implements StubServer.Part {

    private static final String[] SWITCHES = {"vehicleLicenseRecognition", "identityCardRecognition",
            "identityCardCheck", "vehicleLicenseCheck", "faceMobileCheck", "bankCardCheck"};

    @Override
    public void register(StubServer server) {
        Store store = server.store();

        // P1: the apply-card switches of the current configuration.
        server.api("APPLY_CARD_CONFIG", c -> {
            Map<String, Object> config = map();
            for (String name : SWITCHES) {
                config.put(name, Boolean.TRUE.equals(store.setting(name, false)));
            }
            return Reply.ok(config);
        });

        // P1: a new order number of the given type for the signed-in user.
        server.on("/v3/order/order_no", c -> {
            String user = c.token() == null ? null : store.sessionUser(c.token());
            if (user == null) {
                return Reply.error(6002, "登录状态失效，请重新登录！");
            }
            String orderNo = store.nextId("AC");
            String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            store.put("applyOrders", orderNo, map("orderNo", orderNo, "orderType",
                    c.param("orderType", "APPLY_CARD"), "gid", user, "createTime", createTime));
            return Reply.ok(map("orderNo", orderNo, "createTime", createTime));
        });

        // P9: the install order of this plate and mobile number; none gives an empty answer.
        server.api("INSTALL_ACTIVE_SEARCH", c -> {
            String plate = c.param("vehPlateNo");
            String mobile = c.param("mobileNo");
            for (Map<String, Object> row : store.rows("installOrders")) {
                if (plate != null && plate.equalsIgnoreCase(String.valueOf(row.get("vehPlateNo")))
                        && mobile != null && mobile.equals(row.get("mobileNo"))) {
                    return Reply.ok(row);
                }
            }
            return Reply.ok(null);
        });

        // P9: the events, all or of the type asked for.
        server.on("/eventList", c -> {
            String type = c.param("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : store.rows("events")) {
                if (type == null || type.isEmpty() || type.equals(String.valueOf(row.get("type")))) {
                    list.add(row);
                }
            }
            return Reply.ok(list);
        });

        // P9: joining an event records the user's cards for it.
        server.on("/join", c -> {
            String eventId = c.param("eventId", "");
            String user = c.token() == null ? null : store.sessionUser(c.token());
            List<Object> cards = new ArrayList<>();
            for (Map<String, Object> row : store.rows("cards")) {
                if (user != null && user.equals(row.get("gid"))) {
                    cards.add(row.get("cardNo"));
                }
            }
            return Reply.ok(map("eventId", eventId, "cardNo", cards));
        });

        // P9: the ways a prize can be obtained, with the courier fee.
        server.on("/obtainWay", c -> {
            Object ways = store.setting("obtainWays", null);
            return Reply.ok(ways != null ? ways : map("obtainWay", new String[]{"POST", "BUSINESS_HALL"},
                    "courierFee", 0));
        });

        // P9: an event order is kept with what was submitted.
        server.api("SUBMIT_EVENT_ORDER_URL", c -> {
            Map<String, Object> order = c.jsonMap();
            if (order == null || order.isEmpty()) {
                return Reply.error(1, "订单信息不完整");
            }
            String orderNo = store.nextId("EV");
            order.put("orderNo", orderNo);
            store.put("eventOrders", orderNo, order);
            return Reply.ok(map("orderNo", orderNo));
        });
    }
}
