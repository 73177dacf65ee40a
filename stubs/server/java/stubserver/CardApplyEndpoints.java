package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.map;

/**
 * Endpoints of the card application (the Hebei wizard, bank cards, install ways and the
 * order's submit, the RFID tag, install search and events).
 * Tables: applyOrders (orderNo; orderType, gid, createTime, vehicleNumber, mobileNo, bankCardNo,
 * signed, signedHolder (HuaXia: "0" when the card's holder is the applicant), status, order = the
 * submitted order), hbBanks (key = bank code; value = bank name),
 * bankAccounts (identityNo; bankCardNo, userName), installWays (feeOption:way; feeOption, key = way,
 * value = label, sort), events (eventId; type, ...),
 * orders (written: submitted apply, RFID and event orders of the user's order list; read: the install
 * search's delivered orders by plate and holder's mobileNo),
 * applyCoupons (couponCode; gid, amount, discountType, discountTypeName, useLimit yuan, used),
 * channelCodes (code; agentName), agents (agentNo; agentName, province, city, district, address,
 * status), campaignUsers (gid:campaign id; orderNo), rfidBanks (any; coBrandedCardName, businessDesc,
 * businessMode), pages (APPLY_CARD_PAGE_URL or a static page's file name; title, content).
 * Settings: the apply-card switches (vehicleLicenseRecognition, identityCardRecognition,
 * identityCardCheck, vehicleLicenseCheck, faceMobileCheck, bankCardCheck; off unless set), and
 * obtainWays (the event obtain ways as {key, value}, default post and business hall), obuPrice and
 * recharge (the install-way prices, in fen), rechargeCampaign (id, discountAmount, amountLimit; none
 * unless set), cuewords (the apply notice; none unless set).
 */
public class CardApplyEndpoints implements StubServer.Part {

    private static final String[] SWITCHES = {"vehicleLicenseRecognition", "identityCardRecognition",
            "identityCardCheck", "vehicleLicenseCheck", "faceMobileCheck", "bankCardCheck"};

    @Override
    public void register(StubServer server) {
        Store store = server.store();

        // The apply-card switches of the current configuration.
        server.api("APPLY_CARD_CONFIG", c -> {
            Map<String, Object> config = map();
            for (String name : SWITCHES) {
                config.put(name, Boolean.TRUE.equals(store.setting(name, false)));
            }
            return Reply.ok(config);
        });

        // A new order number of the given type for the signed-in user.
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

        registerHebei(server, store);
        registerBankAndInstallWay(server, store);
        registerRfid(server, store);
        registerHuaXia(server, store);
        registerInstallWayExtras(server, store);

        // The delivered card order (table orders, the record the photo upload and the order list
        // share) of this plate and holder's mobile number; none gives an empty answer.
        server.api("INSTALL_ACTIVE_SEARCH", c -> {
            String plate = c.param("vehPlateNo");
            String mobile = c.param("mobileNo");
            for (Map<String, Object> row : store.rows("orders")) {
                Map<?, ?> info = row.get("applyCardInfo") instanceof Map ? (Map<?, ?>) row.get("applyCardInfo") : map();
                List<?> vehicles = info.get("vehicleInfoList") instanceof List ? (List<?>) info.get("vehicleInfoList") : new ArrayList<>();
                Map<?, ?> vehicle = vehicles.isEmpty() ? map() : (Map<?, ?>) vehicles.get(0);
                Map<?, ?> license = vehicle.get("vehicleLicense") instanceof Map ? (Map<?, ?>) vehicle.get("vehicleLicense") : map();
                Map<?, ?> holder = info.get("accountHolderInfo") instanceof Map ? (Map<?, ?>) info.get("accountHolderInfo") : map();
                if (("APPLY_CARD_DELIVERYED".equals(row.get("orderStatus")) || "BATCH_APPLY_CARD_CONFIRM_RECEIVED".equals(row.get("orderStatus")))
                        && plate != null && plate.equalsIgnoreCase(String.valueOf(license.get("licensePlateNumber")))
                        && mobile != null && mobile.equals(holder.get("mobileNo"))) {
                    return Reply.ok(map("orderNo", row.get("orderNo"), "vehPlateNumber", license.get("licensePlateNumber"),
                            "vehPlateColor", java.util.Arrays.asList("BLUE", "YELLOW", "BLACK", "WHITE", "GREENWHITE", "GREENYELLOW")
                                    .indexOf(vehicle.get("vehicleColor")), "recordTime", row.get("createTime"),
                            "cardNo", row.get("cardNo"), "obuNo", row.get("obuNo")));
                }
            }
            return Reply.ok(null);
        });

        // The events, all or of the type asked for.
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

        // Joining an event records the user's cards for it.
        server.on("/join", c -> {
            String eventId = c.param("eventId", "");
            String user = c.token() == null ? null : store.sessionUser(c.token());
            List<Object> cards = new ArrayList<>();
            for (Map<String, Object> row : store.rows("cards")) {
                if (user != null && user.equals(row.get("gid"))) {
                    cards.add(row.get("cardNo"));
                }
            }
            return Reply.ok(map("eventId", eventId, "cardNos", cards));
        });

        // The ways a prize can be obtained ({key, value} each).
        server.on("/obtainWay", c -> {
            Object ways = store.setting("obtainWays", null);
            return Reply.ok(map("obtainWay", ways != null ? ways : new Object[]{map("key", "POST", "value", "邮寄"),
                    map("key", "BUSINESS_HALL", "value", "速通服务网点")}));
        });

        // The halls an event order can be picked up at: the open agent points (table agents).
        server.api("BUSINESS_HALL", c -> {
            List<Map<String, Object>> halls = new ArrayList<>();
            for (Map<String, Object> row : store.rows("agents")) {
                if ("1".equals(String.valueOf(row.get("status")))) {
                    halls.add(map("id", row.get("agentNo"), "name", row.get("agentName")));
                }
            }
            return Reply.ok(halls);
        });

        // An event order of the signed-in user for a listed event, with the address or open
        // hall its obtain way needs; it is kept in the user's order list (table orders, the
        // completed tab where the app looks for event orders) as processing.
        server.api("SUBMIT_EVENT_ORDER_URL", c -> {
            String gid = CardApplyGenericEndpoints.user(store, c);
            if (gid == null) {
                return Reply.error(6002, "登录状态失效，请重新登录！");
            }
            Map<String, Object> order = c.jsonMap();
            Object event = order.get("joinEventInfo") instanceof Map ? ((Map<?, ?>) order.get("joinEventInfo")).get("eventId") : null;
            if (event == null || store.get("events", String.valueOf(event)) == null) {
                return Reply.error(1, "活动不存在");
            }
            Object hall = order.get("agentAddress") instanceof Map ? ((Map<?, ?>) order.get("agentAddress")).get("agentNo") : null;
            Map<String, Object> agent = hall == null ? null : store.get("agents", String.valueOf(hall));
            if ("BUSINESS_HALL".equals(order.get("obtainWay")) && (agent == null || !"1".equals(String.valueOf(agent.get("status"))))
                    || "POST".equals(order.get("obtainWay")) && order.get("address") == null || order.get("obtainWay") == null) {
                return Reply.error(2, "领取方式或地址有误");
            }
            String orderNo = store.nextId("EV");
            order.put("orderNo", orderNo);
            order.put("gid", gid);
            order.put("orderCategory", "COMPLETED");
            order.put("orderStatus", "PROCESSING");
            order.put("createTime", String.valueOf(System.currentTimeMillis()));
            store.put("orders", orderNo, order);
            return Reply.ok(map("orderNo", orderNo));
        });
    }

    /** The Hebei wizard's vehicle check, withholding banks and their signing, and the order. */
    private void registerHebei(StubServer server, Store store) {
        // A bank of a negative code is opened online first (its partner is the code's absolute value).
        store.put("hbBanks", "102", map("key", "102", "value", "中国工商银行"));
        store.put("hbBanks", "105", map("key", "105", "value", "中国建设银行"));
        store.put("hbBanks", "-102", map("key", "-102", "value", "工银E钱包"));

        // Step 1: the application's notice page, from its row of table "pages" (title, content).
        store.put("pages", "APPLY_CARD_PAGE_URL", map("title", "申请办卡须知",
                "content", "请准备好行驶证、本人身份证和银行卡，依次填写车辆、行驶证、开户人信息，选择银行并签署协议后提交申请。"));
        server.api("APPLY_CARD_PAGE_URL", c -> Reply.page(store, "APPLY_CARD_PAGE_URL"));
        // Step 1's agreement link: a static page by its file name, from table "pages".
        store.put("pages", "ApplyAgreement-Hb.html", map("title", "河北省ETC用户使用协议",
                "content", "用户申请办理ETC卡及电子标签，应如实提供车辆与身份信息，并按约定使用和保管。"));
        // Step 4's withholding agreement link: the chosen bank's page HbBandInfo-<bank code>.html.
        for (String code : new String[]{"102", "105"}) {
            String bank = (String) store.get("hbBanks", code).get("value");
            store.put("pages", "HbBandInfo-" + code + ".html", map("title", bank + "代扣协议",
                    "content", "您授权" + bank + "从所绑定的银行卡代扣ETC通行费。"));
        }
        server.onPrefix("/etc-rest/service/v3/staticPage/", c -> Reply.page(store, c.rest("/etc-rest/service/v3/staticPage/")));

        // Step 2: the plate may not be in another open application, nor on an issued card.
        server.on("/v3/apply-card/cxy-vehicle-license-check-new", c -> {
            Map<String, Object> order = ownOrder(store, c, c.param("orderNo"));
            if (order == null) {
                return Reply.error(6002, "登录状态失效，请重新登录！");
            }
            Reply taken = plateTaken(store, order, c.param("vehicleNumber", ""));
            return taken != null ? taken : Reply.ok(map("success", "true"));
        });

        // Step 4: the banks that can withhold the tolls.
        server.on("/v4/apply-card/applyCardHbBankSetting", c -> Reply.ok(store.rows("hbBanks")));

        // Step 4: the first validation sends an SMS code to the holder's mobile number.
        server.on("/v4/cardBank/firstValidateHb", c -> {
            Map<String, Object> order = ownOrder(store, c, Protocol.desDecryptUrlSafe(c.param("orderNo")));
            if (order == null) {
                return Reply.error(6002, "登录状态失效，请重新登录！");
            }
            if (store.get("hbBanks", c.param("partnerID", "")) == null) {
                return Reply.ok(map("ErrorCode", "3908", "ErrorMessage", "银行拒绝连接"));
            }
            String cardNo = Protocol.desDecryptUrlSafe(c.param("bankCardNo"));
            if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
                return Reply.ok(map("ErrorCode", "3916", "ErrorMessage", "银行卡非法"));
            }
            String mobile = Protocol.desDecryptUrlSafe(c.param("mobileNo"));
            order.put("mobileNo", mobile);
            order.put("bankCardNo", cardNo);
            store.issueSmsCode(mobile);
            return Reply.ok(map("ErrorCode", "0000", "accountType", 1));
        });

        // Step 4: the second validation signs the withholding when the code is the one sent.
        server.on("/v4/cardBank/secondValidateHb", c -> {
            Map<String, Object> order = ownOrder(store, c, Protocol.desDecryptUrlSafe(c.param("orderNo")));
            if (order == null) {
                return Reply.error(6002, "登录状态失效，请重新登录！");
            }
            if (order.get("mobileNo") == null || !String.valueOf(order.get("bankCardNo")).equals(Protocol.desDecryptUrlSafe(c.param("bankCardNo")))) {
                return Reply.ok(map("ErrorCode", "3912", "ErrorMessage", "校验未通过不允许签约"));
            }
            if (!store.checkSmsCode((String) order.get("mobileNo"), Protocol.desDecryptUrlSafe(c.param("msgNo")))) {
                return Reply.ok(map("ErrorCode", "3911", "ErrorMessage", "验证码校验失败"));
            }
            order.put("signed", c.param("partnerID"));
            return Reply.ok(map("ErrorCode", "0000"));
        });

        // Step 4 (e-wallet): the bank's account-opening page opens an account for the holder.
        server.on("/v4/cardBank/getEWebResources", c -> {
            String identityNo = c.param("identityNo", "");
            Map<String, Object> account = store.get("bankAccounts", identityNo);
            if (account == null) {
                account = store.put("bankAccounts", identityNo, map("identityNo", identityNo,
                        "userName", c.param("userName"), "bankCardNo", "621226" + (System.nanoTime() % 9000000000000L + 1000000000000L)));
            }
            return Reply.ok("<html><body><p>" + c.param("userName", "") + "</p><p>工银E钱包 " + account.get("bankCardNo")
                    + "</p></body></html>");
        });
        server.on("/v4/cardBank/getAccountOpenResult", c -> {
            Map<String, Object> account = store.get("bankAccounts", c.param("identityNo", ""));
            return account == null ? Reply.error(1, "未查询到开户结果") : Reply.ok(account.get("bankCardNo"));
        });

        // Step 5: the order is submitted once its withholding is signed.
        server.on("/v4/apply-card/ordernew", c -> {
            Map<String, Object> sent = c.jsonMap();
            Map<String, Object> order = ownOrder(store, c, sent.get("orderNo") == null ? null : String.valueOf(sent.get("orderNo")));
            if (order == null) {
                return Reply.error(6002, "登录状态失效，请重新登录！");
            }
            if (order.get("signed") == null) {
                return Reply.error(1, "请先签约银行代扣");
            }
            order.put("order", sent);
            order.put("status", "SUBMITTED");
            return Reply.ok(map("orderNo", order.get("orderNo")));
        });
    }

    /** Tianjin and Beijing bank card SMS checks, install-way configuration (the order's submit: submitApplyOrder). */
    private void registerBankAndInstallWay(StubServer server, Store store) {
        String[][] ways = {{"KC", "BUSINESS_HALL", "速通服务网点"}, {"KC", "POST", "邮寄"}, {"KC", "HOME_SERVICE", "上门安装"},
                {"HC", "BUSINESS_HALL", "速通服务网点"}, {"HC", "CHANNEL_OPERATER", "渠道推广"}, {"BJYH", "BUSINESS_HALL", "速通服务网点"}, {"BJYH", "POST", "邮寄"},
                {"HXYH", "POST", "邮寄"}, {"XBZZXBKC", "POST", "邮寄"}, {"XBZZXBKC", "BUSINESS_HALL", "速通服务网点"},
                {"XBDZBQ", "BUSINESS_HALL", "速通服务网点"}, {"XBDZBQ", "SELF_INSTALL", "自助安装"}};
        for (int i = 0; i < ways.length; i++) {
            store.put("installWays", ways[i][0] + ":" + ways[i][1], map("feeOption", ways[i][0], "key", ways[i][1],
                    "value", ways[i][2], "sort", i));
        }

        // The bank sends an SMS code to the holder's phone for this card (fields DES/hex encrypted).
        server.api("TJGH_SEND_SMS_CODE", c -> {
            Map<String, Object> order = ownOrder(store, c, unhex(c.param("orderNo")));
            if (order == null) {
                return Reply.error(6002, "登录状态失效，请重新登录！");
            }
            String cardNo = unhex(c.param("bankCardNo"));
            String phone = unhex(c.param("phoneNo"));
            if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
                return Reply.ok(map("errorCode", "ETC112", "errorMessage", "银行卡号无效"));
            }
            if (phone == null || !phone.matches("1\\d{10}")) {
                return Reply.ok(map("errorCode", "ETC111"));
            }
            order.put("bankCardNo", cardNo);
            order.put("mobileNo", phone);
            store.issueSmsCode(phone);
            return Reply.ok(map("errorCode", "0000", "orderNo", order.get("orderNo"),
                    "phoneBack", phone.substring(phone.length() - 4), "flagName", "1"));
        });

        // The code sent for the order's card signs the card.
        server.api("TJGH_VERIFY_SMS_CODE", c -> {
            Map<String, Object> order = ownOrder(store, c, unhex(c.param("orderNo")));
            if (order == null) {
                return Reply.error(6002, "登录状态失效，请重新登录！");
            }
            if (!String.valueOf(order.get("bankCardNo")).equals(unhex(c.param("bankCardNo")))
                    || !store.checkSmsCode((String) order.get("mobileNo"), c.param("msgNo"))) {
                return Reply.ok(map("errorCode", "ETC113", "errorMessage", "验证码错误"));
            }
            order.put("signed", "TJGH");
            return Reply.ok(map("errorCode", "0000", "orderNo", order.get("orderNo")));
        });

        // Beijing bank's first validation: the same fields and answer as OrdersPayEndpoints' SMS resend.
        server.api("BJ_BANK_FIRST_VALIDATE", c -> OrdersPayEndpoints.bjBankSmsCode(store, c));

        // The install ways and prices of the fee option.
        server.api("INSTALL_WAY", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : store.rows("installWays")) {
                if (String.valueOf(row.get("feeOption")).equals(c.param("feeOption"))) {
                    list.add(row);
                }
            }
            if (list.isEmpty()) {
                return Reply.error(2, "暂不支持此类车辆在线办理");
            }
            list.sort((a, b) -> ((Integer) a.get("sort")) - ((Integer) b.get("sort")));
            int obuPrice = ((Number) store.setting("obuPrice", 0)).intValue();
            return Reply.ok(map("installWay", list, "priceConfiguration", map("obuPrice", obuPrice,
                    "recharge", store.setting("recharge", new int[]{0}),
                    "courier", map("PriceInSixthRing", 0, "PriceOutBeiJing", 0), "homeServiceConfig", map("serviceFee", "0"))));
        });
    }

    /**
     * SUBMIT_ORDER with an apply-card order (OrdersPayEndpoints hands these on): an order of
     * the session's user, the address its install way needs, and a plate no other order has. With
     * an install way it is TO_PAY; without one (the holder step's submit after its checks) it goes
     * to audit. The order is also kept in the user's order list (table orders).
     */
    public static Reply submitApplyOrder(Store store, Call c) {
        Map<String, Object> sent = c.jsonMap();
        Map<String, Object> order = ownOrder(store, c, c.param("orderNo"));
        if (order == null) {
            return Reply.error(6002, "登录状态失效，请重新登录！");
        }
        Object way = sent.get("installWay");
        if (("POST".equals(way) || "HOME_SERVICE".equals(way)) && sent.get("address") == null) {
            return Reply.error(2, "办理方式或地址有误");
        }
        if ("CHANNEL_OPERATER".equals(way) && (sent.get("channelNumber") == null
                || store.get("channelCodes", String.valueOf(sent.get("channelNumber"))) == null)) {
            return Reply.error(2, "渠道码有误");
        }
        String plate = null;
        try {
            Map<?, ?> vehicle = (Map<?, ?>) ((List<?>) ((Map<?, ?>) sent.get("applyCardInfo")).get("vehicleInfoList")).get(0);
            plate = (String) ((Map<?, ?>) vehicle.get("vehicleLicense")).get("licensePlateNumber");
        } catch (RuntimeException e) {
            return Reply.error(2, "车辆信息不全");
        }
        Reply taken = plateTaken(store, order, plate);
        if (taken != null) {
            return taken;
        }
        if (sent.get("activeId") != null) {
            store.put("campaignUsers", order.get("gid") + ":" + sent.get("activeId"), map("orderNo", order.get("orderNo")));
        }
        String status = way == null ? "APPLY_CARD_TO_AUDIT" : "TO_PAY";
        sent.put("orderStatus", status);
        order.put("order", sent);
        order.put("status", status);
        listOrder(store, order, sent);
        return Reply.ok(sent);
    }

    /** Keeps a submitted order in its user's order list (table orders), created in milliseconds. */
    private static void listOrder(Store store, Map<String, Object> order, Map<String, Object> sent) {
        Object created = order.get("createTime");
        sent.put("createTime", created != null && String.valueOf(created).matches("\\d+") ? created
                : String.valueOf(System.currentTimeMillis()));
        sent.put("gid", order.get("gid"));
        sent.put("orderCategory", "UNFINISHED");
        store.put("orders", String.valueOf(order.get("orderNo")), sent);
    }

    /**
     * What the install-way screens ask besides the ways (the generic screen's lower-case names
     * and the Tianjin screen's upper-case ones answer alike): the user's coupons, the free-install
     * check, the recharge campaign and its vehicle check, channel codes, the notice, the default
     * address, the user's addresses and the agent points.
     */
    private void registerInstallWayExtras(StubServer server, Store store) {
        store.put("agents", "AG01", map("agentNo", "AG01", "agentName", "速通东城代办点", "agentType", 1, "status", 1,
                "province", "北京市", "city", "北京市", "district", "东城区", "address", "东长安街1号"));
        store.put("agents", "AG02", map("agentNo", "AG02", "agentName", "速通朝阳代办点", "agentType", 1, "status", 1,
                "province", "北京市", "city", "北京市", "district", "朝阳区", "address", "建国路88号"));

        // The user's unused coupons of the asked discount types ("1,4"; table applyCoupons).
        StubServer.Handler coupons = c -> {
            String gid = CardApplyGenericEndpoints.user(store, c);
            if (gid == null) {
                return Reply.error(6002, "登录状态失效，请重新登录！");
            }
            List<String> types = java.util.Arrays.asList(c.param("discountType", "").split(","));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : store.rows("applyCoupons")) {
                if (gid.equals(row.get("gid")) && !Boolean.TRUE.equals(row.get("used"))
                        && types.contains(String.valueOf(row.get("discountType")))) {
                    list.add(map("couponCode", row.get("couponCode"), "amount", row.get("amount"), "discountType",
                            row.get("discountType"), "discountTypeName", row.get("discountTypeName"), "useLimit", row.get("useLimit")));
                }
            }
            return Reply.ok(list);
        };
        server.api("USER_COUPONS", coupons);
        server.api("paymentCouponUrl", coupons);

        // A free install appointment only for vehicles new to ETC: none of the plates on an issued card.
        StubServer.Handler appointFree = c -> Reply.ok(issuedPlates(store, c.param("plateNo", "")).isEmpty());
        server.api("CHECK_APPOINT_FREE", appointFree);
        server.api("appointFreeUrl", appointFree);

        // The recharge campaign (setting rechargeCampaign: id, discountAmount, amountLimit), once per user.
        StubServer.Handler campaign = c -> {
            Object active = store.setting("rechargeCampaign", null);
            String gid = CardApplyGenericEndpoints.user(store, c);
            if (!(active instanceof Map) || gid == null || store.get("campaignUsers", gid + ":" + ((Map<?, ?>) active).get("id")) != null) {
                return Reply.ok(null);
            }
            return Reply.ok(active);
        };
        server.api("ACTIVE_COUPON", campaign);
        server.api("activeCouponUrl", campaign);

        // The campaign's vehicle check: the plates already on an issued card are not new to ETC.
        StubServer.Handler vehicles = c -> {
            String plates = c.param("plateNo", "");
            List<String> issued = issuedPlates(store, plates);
            return Reply.ok(map("notNewETCCardUserVehicleList", issued, "notNewETCCardUserVehicleNum", issued.size(),
                    "couponEnable", issued.size() < plates.split(",").length));
        };
        server.api("CHECK_COUPON", vehicles);
        server.api("checkCouponUrl", vehicles);
        server.api("CHECK_COUPON_BY_APPOINT_FREE", vehicles); // The tag's vehicle (JSON plateNo)

        // A channel code (DES-encrypted) names its business hall (table channelCodes: code; agentName).
        StubServer.Handler channel = c -> {
            String code = Protocol.desDecryptUrlSafe(c.param("channelNumber"));
            Map<String, Object> row = code == null ? null : store.get("channelCodes", code);
            if (row == null) {
                return Reply.error(1, "渠道码不存在，请核对后重新输入");
            }
            return Reply.ok(map("channelCode", code, "agentName", row.get("agentName")));
        };
        server.api("CHANNEL_NUMBER", channel);
        server.api("channelNumberUrl", channel);

        // The notice of the own application (setting cuewords); an empty answer when none.
        server.api("CUE_INFORMATION", c -> {
            Object words = store.setting("cuewords", null);
            return Reply.ok(words == null ? map() : map("cuewords", words));
        });

        // The user's default address (else the first; OrdersPayEndpoints' table addresses).
        server.onPrefix("/v3/DEFAULT_POST_ADDRESS/", c -> {
            String gid = CardApplyGenericEndpoints.user(store, c);
            if (gid == null) {
                return Reply.error(6002, "登录状态失效，请重新登录！");
            }
            Map<String, Object> address = null;
            for (Map<String, Object> row : store.rows("addresses")) {
                if (gid.equals(row.get("gid")) && (address == null || Boolean.TRUE.equals(row.get("is_default")))) {
                    address = row;
                }
            }
            return Reply.ok(map("address", address));
        });
        server.onPrefix("/v3/POST_ADDRESS/", c -> CardApplyGenericEndpoints.addressPage(store, c, c.rest("/v3/POST_ADDRESS/")));

        // The open agent points (table agents, status 1) by province.
        server.api("AGENT_ADDRESSES", c -> {
            List<String> provinces = new ArrayList<>();
            Map<String, Object> byProvince = map();
            for (Map<String, Object> row : store.rows("agents")) {
                if (!"1".equals(String.valueOf(row.get("status")))) {
                    continue;
                }
                String province = String.valueOf(row.get("province"));
                if (!provinces.contains(province)) {
                    provinces.add(province);
                    byProvince.put(province, new ArrayList<>());
                }
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) byProvince.get(province);
                list.add(row);
            }
            return Reply.ok(map("provinces", provinces, "address", byProvince));
        });
    }

    /** The plates of a comma-separated list that an issued card carries. */
    private static List<String> issuedPlates(Store store, String plates) {
        List<String> issued = new ArrayList<>();
        for (String plate : plates.split(",")) {
            for (Map<String, Object> card : store.rows("cards")) {
                if (!plate.isEmpty() && plate.equals(card.get("bindPlateNumber")) && !issued.contains(plate)) {
                    issued.add(plate);
                }
            }
        }
        return issued;
    }

    /**
     * HuaXia: the bank's ETC sign page (a stand-in of the bank's page: the app hands it the
     * order's holder and plate, encrypted with the bank key, through resolveEncryptedStr), its
     * signing of a debit card the bank keeps (table bankAccounts: the card's holder), after which
     * the page calls the app's bridge HXNativePortal.toBackApp(); and the app's check of the signed
     * card: flagName "0" when the card's holder is the applicant, "1" when not.
     */
    private void registerHuaXia(StubServer server, Store store) {
        server.on("/pwxweb/EtcSignPre.do", c -> Reply.html("<html><head><meta charset=\"utf-8\"><title>华夏银行ETC签约</title>"
                + "<script>function resolveEncryptedStr(s){document.getElementById('p').value=s;}</script></head><body>"
                + "<form method=\"post\" action=\"/pwxweb/EtcSign.do\"><input type=\"hidden\" id=\"p\" name=\"encryptedStr\"/>"
                + "<p>华夏银行借记卡号</p><input name=\"bankCardNo\"/><button type=\"submit\">签约</button></form></body></html>"));
        server.on("/pwxweb/EtcSign.do", c -> {
            Map<String, String> sign = new java.util.HashMap<>();
            String plain = c.param("encryptedStr") == null ? null
                    : app.util.DesCipher.decrypt(jnistub.PacteraJni.getHXSecretKeyProduct(), c.param("encryptedStr"));
            for (String pair : plain == null ? new String[0] : plain.split(";")) {
                int at = pair.indexOf('=');
                if (at > 0) {
                    sign.put(pair.substring(0, at), pair.substring(at + 1));
                }
            }
            Map<String, Object> order = store.get("applyOrders", String.valueOf(sign.get("orderNo")));
            Map<String, Object> account = null;
            for (Map<String, Object> row : store.rows("bankAccounts")) {
                if (row.get("bankCardNo") != null && row.get("bankCardNo").equals(c.param("bankCardNo"))) {
                    account = row;
                }
            }
            if (order == null || account == null) {
                return Reply.html("<html><head><meta charset=\"utf-8\"></head><body><p>"
                        + (order == null ? "签约信息有误" : "卡号有误，请输入本人华夏银行借记卡号") + "</p></body></html>");
            }
            order.put("bankCardNo", account.get("bankCardNo"));
            order.put("signed", "HXYH");
            order.put("signedHolder", String.valueOf(account.get("identityNo")).equals(sign.get("identifyNo")) ? "0" : "1");
            return Reply.html("<html><head><meta charset=\"utf-8\"></head><body><p>签约成功</p>"
                    + "<script>HXNativePortal.toBackApp();</script></body></html>");
        });
        server.api("verifyHuaXiaCardUrl", c -> {
            Map<String, Object> order = ownOrder(store, c, unhex(c.param("orderNo")));
            if (order == null) {
                return Reply.error(6002, "登录状态失效，请重新登录！");
            }
            if (!"HXYH".equals(order.get("signed"))) {
                return Reply.error(1, "请先完成华夏银行签约");
            }
            return Reply.ok(map("flagName", order.get("signedHolder")));
        });
    }

    /** Undoes DesCipher.encrypt (DES/CBC, hex), as CryptoUtil.encrypt sends it. */
    private static String unhex(String text) {
        if (text == null) {
            return null;
        }
        String plain = app.util.DesCipher.decrypt(jnistub.LwscJni.getSecretKey(), text);
        return text.equals(plain) ? null : plain;
    }

    /** The RFID tag application's banks, switches, licence check, card check, install ways (service XBDZBQ) and submit. */
    private void registerRfid(StubServer server, Store store) {
        // The co-branded cards offered with a tag (table rfidBanks; the screen keeps those of businessMode "A").
        store.put("rfidBanks", "102", map("coBrandedCardName", "工行ETC联名信用卡", "businessDesc", "通行费由联名信用卡记账扣缴", "businessMode", "A"));
        server.api("BANK_INFO_URL", c -> Reply.ok(store.rows("rfidBanks")));
        server.api("CONFIG_INFO_URL", c -> Reply.ok(map(
                "vehicleLicenseRecognition", Boolean.TRUE.equals(store.setting("vehicleLicenseRecognition", false)),
                "vehicleLicenseCheck", Boolean.TRUE.equals(store.setting("vehicleLicenseCheck", false)))));
        // The plate, owner and VIN (if given) against the licence authority's record (table
        // vehicleChecks of CardApplyGenericEndpoints); then no other order or card may hold the plate.
        server.api("CHECK_VEHICLE_LICENSE_URL", c -> {
            Map<String, Object> order = ownOrder(store, c, c.param("orderNo"));
            if (order == null) {
                return Reply.error(6002, "登录状态失效，请重新登录！");
            }
            Map<String, Object> known = store.get("vehicleChecks", c.param("vehicleNumber", ""));
            String vin = c.param("vin", "");
            if (known == null || !String.valueOf(known.get("owner")).equals(c.param("carOwner"))
                    || !vin.isEmpty() && !vin.equals(known.get("vin"))) {
                return Reply.ok(map("success", "false"));
            }
            Reply taken = plateTaken(store, order, c.param("vehicleNumber", ""));
            return taken != null ? taken : Reply.ok(map("success", "true", "vin", known.get("vin")));
        });
        // A card can take a tag when it is issued and carries no OBU yet.
        server.api("VERIFY_CARD_FOR_OBU_URL", c -> {
            Map<String, Object> card = CardObuEndpoints.findCard(store, c.param("CardNo"));
            if (card == null || card.get("obuNo") != null) {
                return Reply.error(1, card == null ? "卡号无效" : "该卡已绑定电子标签");
            }
            return Reply.ok(String.valueOf(card.get("cardNo")));
        });
        // The tag order: the user's order, an offered way, the plate its licence check passed; with
        // a tag price (setting obuPrice, fen) it is TO_PAY, else it goes to audit.
        server.api("SUBMIT_APPLY_CARD_ORDER_URL", c -> {
            Map<String, Object> sent = c.jsonMap();
            Map<String, Object> order = ownOrder(store, c, c.param("orderNo"));
            if (order == null) {
                return Reply.error(6002, "登录状态失效，请重新登录！");
            }
            if (store.get("installWays", "XBDZBQ:" + sent.get("installWay")) == null) {
                return Reply.error(2, "办理方式有误");
            }
            Object plate = null;
            try {
                Map<?, ?> vehicle = (Map<?, ?>) ((Map<?, ?>) sent.get("applyRfidInfo")).get("vehicleInfo");
                plate = ((Map<?, ?>) vehicle.get("vehicleLicense")).get("licensePlateNumber");
            } catch (RuntimeException e) {
                return Reply.error(2, "车辆信息不全");
            }
            if (plate == null || !plate.equals(order.get("vehicleNumber"))) {
                return Reply.error(2, "请先核验行驶证");
            }
            int price = ((Number) store.setting("obuPrice", 0)).intValue();
            sent.put("totalMoney", price);
            sent.put("orderStatus", price > 0 ? "TO_PAY" : "APPLY_CARD_TO_AUDIT");
            order.put("order", sent);
            order.put("status", sent.get("orderStatus"));
            listOrder(store, order, sent);
            return Reply.ok(sent);
        });
        server.api("INSTALL_WAY_URL", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : store.rows("installWays")) {
                if ("XBDZBQ".equals(row.get("feeOption"))) {
                    list.add(row);
                }
            }
            return Reply.ok(map("installWay", list, "priceConfiguration", map("obuPrice", store.setting("obuPrice", 0))));
        });
    }

    /**
     * 4002 when another application has the plate, 4003 when a card is issued for it; else null,
     * and the order keeps the plate.
     */
    private static Reply plateTaken(Store store, Map<String, Object> order, String plate) {
        for (Map<String, Object> other : store.rows("applyOrders")) {
            if (other != order && plate != null && plate.equals(other.get("vehicleNumber"))) {
                return Reply.error(4002, null);
            }
        }
        for (Map<String, Object> card : store.rows("cards")) {
            if (plate != null && plate.equals(card.get("bindPlateNumber"))) {
                return Reply.error(4003, null);
            }
        }
        order.put("vehicleNumber", plate);
        return null;
    }

    /** The apply order of this number if it belongs to the session's user, else null. */
    private static Map<String, Object> ownOrder(Store store, Call c, String orderNo) {
        String user = c.token() == null ? null : store.sessionUser(c.token());
        Map<String, Object> order = orderNo == null ? null : store.get("applyOrders", orderNo);
        return user == null || order == null || !user.equals(order.get("gid")) ? null : order;
    }
}
