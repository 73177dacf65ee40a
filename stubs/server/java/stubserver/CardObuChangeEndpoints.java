package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.map;

/**
 * Endpoints of the card and OBU changes: the vehicle-change configuration and
 * licence check, the plate-number change, vehicle-info change and card-replacement orders with the order
 * list's actions on them (status change, withdrawal, revocation, express back, receipt), the card
 * price, the payment order, the old card's return express, closing an account with its SMS steps (also the
 * signed SEND_VERIFY_CODE / CHECK_VERIFY_CODE pair the log-in shares), and
 * the enterprise SMS step that reporting a card lost, binding a card and a company phone share,
 * and the OBU label replacement (install ways, order, the old label's express, receipt).
 * Tables: cards (see CardObuEndpoints; closing sets "closing"), orders (orderNo; the submitted order
 * as sent, with orderStatus), payOrders (orderNo; the payment order of an order), validTokens (token;
 * mobileNo of a checked SMS code), verifyTokens (token; mobileNo an SMS step was asked for), lossTokens (see CardObuEndpoints; a checked code's token is added).
 * Settings: vehicleLicenseRecognition (false), vehicleLicenseCheck (true), and the fees in fen:
 * changeCardIssuingFee (2000), changeCardLocalExpFee (1000), changeCardExterExpFee (1500) of a card
 * replacement, carMsgHomeServiceFee (5000) of a vehicle change done at home, labelReplaceHomeServiceFee
 * (5000) of a label replaced at home.
 */
public class CardObuChangeEndpoints implements StubServer.Part {

    @Override
    public void register(StubServer server) {
        Store store = server.store();
        registerVehicle(server, store);
        registerChangeCard(server, store);
        registerCleanAccount(server, store);
        registerTokenSms(server, store);
        registerLabelReplace(server, store);
    }

    // ---- replacing an OBU label ----

    private void registerLabelReplace(StubServer server, Store store) {
        // The ways a label is replaced, with the home service fee in fen.
        server.api("LABEL_REPLACE_INSTALL_WAY", c -> {
            List<Object> ways = new ArrayList<>();
            ways.add(map("key", "POST", "value", "邮寄"));
            ways.add(map("key", "HOME_SERVICE", "value", "上门服务(收取服务费)"));
            ways.add(map("key", "BUSINESS_HALL", "value", "网点办理"));
            return Reply.ok(map("installWay", ways, "priceConfiguration", map(
                    "homeServiceConfig", map("serviceFee", String.valueOf(store.setting("labelReplaceHomeServiceFee", "5000"))),
                    "courier", map("PriceInSixthRing", 0, "PriceOutBeiJing", 0))));
        });
        // A posted replacement waits for the old label to be sent back, a paid one for payment, a
        // business-hall one for the appointment; post and home service need an address.
        server.api("SUBMIT_LABEL_REPLACE_ORDER", c -> {
            Map<String, Object> order = c.jsonMap();
            String way = String.valueOf(order.get("installWay"));
            if (blank(order.get("installWay"))) {
                return Reply.error(1, "请选择办理方式");
            }
            if (("POST".equals(way) || "HOME_SERVICE".equals(way)) && !(order.get("address") instanceof Map)) {
                return Reply.error(2, "请选择收件地址");
            }
            return submit(store, c, parseLong(order.get("totalMoney")) > 0 ? "TO_PAY"
                    : "POST".equals(way) ? "LABEL_REPLACE_TOSENDBACK" : "LABEL_REPLACE_RESERVED");
        });
        server.api("PAY_ORDER_INFO", c -> payOrder(store, c));
        // The express that sends the old label back.
        server.api("LABEL_REPLACE_LOGISTICS", c -> {
            Map<String, Object> order = store.get("orders", c.param("orderNo", ""));
            if (order == null || !"LABEL_REPLACE_TOSENDBACK".equals(order.get("orderStatus"))) {
                return Reply.error(1, "订单不存在或无需寄回");
            }
            if (blank(c.param("expressCompany")) || blank(c.param("expressNo"))) {
                return Reply.error(2, "请填写快递公司和快递单号");
            }
            order.put("expressCompany", c.param("expressCompany"));
            order.put("expressNo", c.param("expressNo"));
            order.put("orderStatus", "LABEL_REPLACE_TO_INSEND");
            return Reply.ok(order);
        });
        // The holder (gid) confirms the new label arrived.
        server.api("LABEL_REPLACE_CONFIRM_RECEIVED", c -> {
            Map<String, Object> order = store.get("orders", c.param("orderNo", ""));
            if (order == null || !String.valueOf(order.get("gid")).equals(c.param("gid"))) {
                return Reply.error(1, "订单不存在");
            }
            if (!"LABEL_REPLACE_DELIVERY".equals(order.get("orderStatus"))) {
                return Reply.ok(false);
            }
            order.put("orderStatus", "LABEL_REPLACE_DELIVERYED");
            return Reply.ok(true);
        });
    }

    // ---- configuration, licence check, vehicle orders ----

    private void registerVehicle(StubServer server, Store store) {
        server.api("CONFIG_INFO", c -> Reply.ok(map(
                "vehicleLicenseRecognition", store.setting("vehicleLicenseRecognition", false),
                "vehicleLicenseCheck", store.setting("vehicleLicenseCheck", true))));
        // A plate passes unless a card of another user is issued for it.
        StubServer.Handler check = c -> {
            String plate = c.param("vehicleNumber", "").trim().toUpperCase();
            if (plate.isEmpty()) {
                return Reply.error(4001, "车牌号不能为空");
            }
            String gid = store.sessionUser(c.token());
            for (Map<String, Object> card : store.rows("cards")) {
                if (plate.equals(card.get("bindPlateNumber")) && !String.valueOf(card.get("gid")).equals(gid)) {
                    return Reply.error(4003, "");
                }
            }
            return Reply.ok(map("success", "true", "vin", c.param("vin", "")));
        };
        server.api("CHECK_VEHICLE_LICENSE_NEW", check);
        server.api("CHECK_VEHICLE_LICENSE", check);
        server.api("SUBMIT_MODIFY_VEHICLE_ORDER", c -> submit(store, c, "MODIFY_VEHICLENO_AUDIT"));
        // The edited vehicle goes to audit; an approved order sent with its install way waits for
        // payment when it costs something.
        server.api("SUBMIT_CAR_MSG_ORDER", c -> {
            Map<String, Object> order = c.jsonMap();
            String status = blank(order.get("installWay")) ? "VEHICLE_MESSAGE_CHANGE_TO_AUDIT"
                    : parseLong(order.get("totalMoney")) > 0 ? "TO_PAY" : "VEHICLE_MESSAGE_CHANGE_TO_ISSUE";
            return submit(store, c, status);
        });
        // How an approved change is carried out, with the home service fee in fen.
        server.api("CAR_MSG_INSTALL_WAY", c -> {
            List<Object> ways = new ArrayList<>();
            ways.add(map("key", "POST", "value", "邮寄"));
            ways.add(map("key", "HOME_SERVICE", "value", "上门服务"));
            return Reply.ok(map("installWay", ways, "priceConfiguration", map(
                    "homeServiceConfig", map("serviceFee", String.valueOf(store.setting("carMsgHomeServiceFee", "5000"))),
                    "courier", map("PriceInSixthRing", 0, "PriceOutBeiJing", 0))));
        });
        server.api("PAY_ORDER_URL", c -> payOrder(store, c));
        // The plate-info change's configuration (a variant of the vehicle-change one): the licence and identity switches.
        server.api("CHANGE_CAR_MSG_CONFIG", c -> Reply.ok(map(
                "vehicleLicenseRecognition", store.setting("vehicleLicenseRecognition", false),
                "vehicleLicenseCheck", store.setting("vehicleLicenseCheck", true),
                "identityCardRecognition", store.setting("identityCardRecognition", false),
                "identityCardCheck", store.setting("identityCardCheck", false),
                "faceMobileCheck", store.setting("faceMobileCheck", false))));
        // The order list's actions on the user's vehicle orders: ORDER_STATUS/{orderNo}/{action}
        // (delete removes it, refund sends it to refunding, any other action closes it).
        server.onPrefix("/v3/ORDER_STATUS/", c -> {
            String[] p = c.rest("/v3/ORDER_STATUS/").split("/");
            Map<String, Object> order = p.length == 2 ? store.get("orders", p[0]) : null;
            if (order == null || order.get("gid") != null && !order.get("gid").equals(store.sessionUser(c.token()))) {
                return Reply.error(1, "订单不存在");
            }
            if ("delete".equals(p[1])) {
                store.remove("orders", p[0]);
            } else {
                order.put("orderStatus", "refund".equals(p[1]) ? "REFUNDING" : "CLOSED");
                order.put("orderCategory", "refund".equals(p[1]) ? "UNFINISHED" : "COMPLETED");
            }
            return Reply.ok(map("success", true, "orderNo", p[0], "action", p[1]));
        });
        // A plate-number change still under audit (or refused) is withdrawn by its holder.
        server.api("MODIFY_ORDER_STATUS", c -> {
            Map<String, Object> order = store.get("orders", c.param("orderNo", ""));
            if (order == null || !String.valueOf(order.get("gid")).equals(c.param("gid"))) {
                return Reply.error(1, "订单不存在");
            }
            String status = String.valueOf(order.get("orderStatus"));
            if (!"MODIFY_VEHICLENO_AUDIT".equals(status) && !"MODIFY_VEHICLENO_UNAPPROVED".equals(status)) {
                return Reply.ok(map("errorCode", "1", "errorInfo", "订单已审核通过，不能撤销"));
            }
            order.put("orderStatus", "CLOSED");
            order.put("orderCategory", "COMPLETED");
            return Reply.ok(map("errorCode", "0", "orderNo", order.get("orderNo")));
        });
        // A batch order not yet issued is revoked with the reason given; its answer says "success".
        server.api("REVOKE_ORDER", c -> {
            Map<String, Object> order = store.get("orders", c.param("orderNo", ""));
            if (order == null || order.get("gid") != null && !order.get("gid").equals(store.sessionUser(c.token()))) {
                return Reply.error(1, "订单不存在");
            }
            if (String.valueOf(order.get("orderStatus")).contains("ISSUE") || "CLOSED".equals(order.get("orderStatus"))) {
                return Reply.error(2, "订单已发行，不能撤销");
            }
            order.put("orderStatus", "CLOSED");
            order.put("orderCategory", "COMPLETED");
            order.put("revokeReason", c.param("reasonStr"));
            return Reply.json(map("error", map("errorCode", 0, "errorInfo", "success"), "data", map("orderNo", order.get("orderNo"))));
        });
        // The old vehicle documents' express back, then the holder's receipt of the delivery.
        server.api("CAR_MSG_LOGISTICS", c -> {
            Map<String, Object> order = store.get("orders", c.param("orderNo", ""));
            if (order == null || !"VEHICLE_MESSAGE_CHANGE_TOSENDBACK".equals(order.get("orderStatus"))) {
                return Reply.error(1, "订单不存在或无需寄回");
            }
            if (blank(c.param("expressCompany")) || blank(c.param("expressNo"))) {
                return Reply.error(2, "请填写快递公司和快递单号");
            }
            order.put("expressCompany", c.param("expressCompany"));
            order.put("expressNo", c.param("expressNo"));
            order.put("orderStatus", "VEHICLE_MESSAGE_CHANGE_INSEND");
            return Reply.ok(order);
        });
        server.api("CAR_MSG_CONFIRM_RECEIVED", c -> {
            Map<String, Object> order = store.get("orders", c.param("orderNo", ""));
            if (order == null || !String.valueOf(order.get("gid")).equals(c.param("gid"))) {
                return Reply.error(1, "订单不存在");
            }
            if (!"VEHICLE_MESSAGE_CHANGE_DELIVERY".equals(order.get("orderStatus"))) {
                return Reply.ok(false);
            }
            order.put("orderStatus", "VEHICLE_MESSAGE_CHANGE_DELIVERYED");
            return Reply.ok(true);
        });
    }

    /** Keeps the order as sent, numbered and with the status that follows its submission, and answers it. */
    private static Reply submit(Store store, Call c, String status) {
        Map<String, Object> order = c.jsonMap();
        if (order.isEmpty()) {
            return Reply.error(1, "订单信息不全");
        }
        if (blank(order.get("orderNo"))) {
            order.put("orderNo", store.nextId("O"));
        }
        order.put("gid", store.sessionUser(c.token()));
        order.putIfAbsent("createTime", System.currentTimeMillis());
        if (order.get("createTime") instanceof Double) { // a time the app sent back: kept whole, the app reads it as a date
            order.put("createTime", ((Double) order.get("createTime")).longValue());
        }
        order.put("orderStatus", status);
        order.put("orderCategory", "UNFINISHED");
        store.put("orders", String.valueOf(order.get("orderNo")), order);
        return Reply.ok(order);
    }

    // ---- replacing a card ----

    private void registerChangeCard(StubServer server, Store store) {
        server.api("CHANGE_CARD_SUBMIT_URL", c -> submit(store, c, "CHANGE_ETCCARD_AUDIT"));
        // Paid replacements wait for payment (TO_PAY, which the order list pays); a free one
        // (spoilType 2, nothing to pay) goes to audit.
        server.api("SUBMIT_CHANGE_CARD_ORDER", c -> {
            Map<String, Object> order = c.jsonMap();
            boolean free = "2".equals(order.get("spoilType")) && parseLong(order.get("totalMoney")) == 0;
            return submit(store, c, free ? "CHANGE_ETCCARD_AUDIT" : "TO_PAY");
        });
        // The card fee is charged only for a card damaged by the holder (spoilType 1).
        server.api("SPECIAL_GET_PRICE", c -> {
            String spoilType = c.param("spoilType", "1");
            Map<String, Object> fee = map(
                    "issuingFee", "1".equals(spoilType) ? String.valueOf(store.setting("changeCardIssuingFee", "2000")) : "0",
                    "localExpFee", String.valueOf(store.setting("changeCardLocalExpFee", "1000")),
                    "exterExpFee", String.valueOf(store.setting("changeCardExterExpFee", "1500")));
            List<Object> ways = new ArrayList<>();
            ways.add(map("key", "BUSINESS_HALL", "value", "网点办理"));
            ways.add(map("key", "POST", "value", "邮寄"));
            return Reply.ok(map("fee", fee, "installWay", ways));
        });
        server.api("NEW_BATCH_APPLY_CARD_ORDER", c -> payOrder(store, c));
        // The order detail; its number arrives DES-encrypted (hex) with the app's secret key.
        server.onPrefix("/v3/CHANGE_CARD_ORDER_INFO/", c -> {
            String orderNo = app.util.DesCipher.decrypt(jnistub.LwscJni.getSecretKey(),
                    java.net.URLDecoder.decode(c.rest("/v3/CHANGE_CARD_ORDER_INFO/"), java.nio.charset.StandardCharsets.UTF_8));
            Map<String, Object> order = orderNo == null ? null : store.get("orders", orderNo);
            return order == null ? Reply.error(1, "订单不存在") : Reply.ok(order);
        });
        server.api("SUBMIT_OLD_CARD_EXPRESS", c -> {
            Map<String, Object> order = store.get("orders", c.param("orderNo", ""));
            if (order == null) {
                return Reply.error(1, "订单不存在");
            }
            order.put("oldExpressSendBackNo", c.param("expressNo"));
            order.put("oldExpressSendBackCompanyName", c.param("expressCompany"));
            return Reply.ok(order);
        });
    }

    /** The payment order of a submitted order: its total, in fen. */
    private static Reply payOrder(Store store, Call c) {
        Map<String, Object> order = store.get("orders", c.param("orderNo", ""));
        if (order == null) {
            return Reply.error(1, "订单不存在");
        }
        long amount = parseLong(order.get("totalMoney"));
        Map<String, Object> pay = map("orderNo", order.get("orderNo"), "preOrderNo", store.nextId("P"),
                "merchantId", "898130000000001", "orderAmt", String.valueOf(amount),
                "isNeedPay", amount > 0 ? "1" : "0", "resultCode", "0000", "resultMsg", "成功");
        store.put("payOrders", String.valueOf(order.get("orderNo")), pay);
        return Reply.ok(pay);
    }

    // ---- closing the account, with its SMS step ----

    private void registerCleanAccount(StubServer server, Store store) {
        server.api("SEND_VALID_CODE", c -> {
            String mobile = mobileOf(c);
            if (mobile == null) {
                return Reply.error(4001, "手机号为空");
            }
            store.issueSmsCode(mobile);
            return Reply.ok(map("mobileNo", mobile));
        });
        server.api("CHECK_VALID_CODE", c -> {
            String mobile = mobileOf(c);
            if (mobile == null) {
                return Reply.error(4001, "手机号为空");
            }
            if (blank(c.param("validNo"))) {
                return Reply.error(4002, "验证码为空");
            }
            if (store.smsCode(mobile) == null) {
                return Reply.error(4004, "验证码失效");
            }
            if (!store.checkSmsCode(mobile, c.param("validNo"))) {
                return Reply.error(4005, "验证码不正确");
            }
            String token = store.nextId("V");
            store.put("validTokens", token, map("mobileNo", mobile));
            return Reply.ok(map("messagetokenId", token));
        });
        // The chosen cards must be the user's; a bank refund needs the bank, holder and number.
        server.api("SUBMIT_CLEAN_ACCOUNT_ORDER", c -> {
            String phone = c.param("phoneNo");
            List<Map<String, Object>> cards = new ArrayList<>();
            for (String no : c.param("cardNo", "").split(",")) {
                Map<String, Object> card = CardObuEndpoints.findCard(store, no.trim());
                if (card == null || !String.valueOf(card.get("mobileNo")).equals(phone)) {
                    return Reply.error(2, "卡号" + no + "不属于该账户");
                }
                cards.add(card);
            }
            if ("1".equals(c.param("RefundPath"))
                    && (blank(c.param("RefundBankName")) || blank(c.param("RefundHolder")) || blank(c.param("RefundAccountNo")))) {
                return Reply.error(3, "退款银行信息不全");
            }
            String orderNo = blank(c.param("orderNo")) ? store.nextId("O") : c.param("orderNo");
            List<String> obuNos = new ArrayList<>();
            long balance = 0;
            for (Map<String, Object> card : cards) {
                card.put("closing", orderNo);
                obuNos.add(String.valueOf(card.get("obuNo")));
                balance += parseLong(card.get("balance"));
            }
            store.put("orders", orderNo, map("orderNo", orderNo, "orderType", "LOG_OUT", "orderStatus", "LOGOUT_TOAUDIT",
                    "createTime", String.valueOf(System.currentTimeMillis()), "obuNo", String.join(",", obuNos), "totalMoney", balance,
                    "gid", c.param("gid"), "cardNo", c.param("cardNo"), "holdCard", c.param("holdCard"),
                    "cardNum", c.intParam("cardNum", 0), "writeOffType", c.intParam("writeOffType", 0),
                    "refundPath", c.intParam("RefundPath", 0), "refundAccountNo", c.param("RefundAccountNo"),
                    "refundBankName", c.param("RefundBankName"), "refundHolder", c.param("RefundHolder"),
                    "invoicePhoto", c.param("invoicePhoto"), "cardPhoto", c.param("cardPhoto")));
            return Reply.ok(true);
        });
        server.api("CLEAN_ACCOUNT_EXPRESS", c -> {
            Map<String, Object> order = store.get("orders", c.param("orderNo", ""));
            if (order == null) {
                return Reply.error(1, "订单不存在");
            }
            order.put("expressCompany", c.param("expressCompany"));
            order.put("expressNo", c.param("expressNo"));
            order.put("orderStatus", "LOGOUT_ISSEND");
            return Reply.ok(true);
        });
    }

    // ---- The enterprise form of VerifySmsCodeActivity's SMS step, for its three kinds of ticket:
    // registTokenId (binding a card: the code goes to the card's phone, the checked code's token is
    // kept on the registTokens row), verificationCodeToken (reporting a card lost: the phone of the
    // card behind the lossTokens row, whose copy the checked code's token becomes), or only mobileNo
    // (verifying a company phone: the token kept in smsTokens). One handler for the three, as two
    // parts must not register one path.

    private void registerTokenSms(StubServer server, Store store) {
        StubServer.Handler send = c -> {
            String mobile = ticketMobile(store, c);
            if (mobile == null) {
                return Reply.error(c.param("mobileNo") == null ? 4004 : 4001, c.param("mobileNo") == null ? "验证码失效！" : "手机号格式错误");
            }
            store.issueSmsCode(mobile);
            return Reply.ok(map());
        };
        StubServer.Handler verify = c -> {
            String mobile = ticketMobile(store, c);
            if (mobile == null) {
                return Reply.error(4004, "验证码失效！");
            }
            if (!store.checkSmsCode(mobile, c.param("validNo", ""))) {
                return Reply.error(4005, "验证码错误！");
            }
            Map<String, Object> reg = store.get("registTokens", c.param("registTokenId", ""));
            Map<String, Object> loss = store.get("lossTokens", c.param("verificationCodeToken", ""));
            String token = store.nextId(reg != null ? "MSG" : loss != null ? "M" : "SMS");
            if (reg != null) {
                reg.put("messageTokenId", token);
            } else if (loss != null) {
                store.put("lossTokens", token, new java.util.HashMap<>(loss));
            } else {
                store.put("smsTokens", token, map("mobile", mobile));
            }
            return Reply.ok(map("messagetokenId", token));
        };
        server.api("sendEnterpriseUrl", send);
        server.api("verifyEnterpriseUrl", verify);
        // the same two steps as CleanAccountVerifySmsCodeActivity sends them
        server.api("SEND_VALID_NO", send);
        server.api("CHECK_VALID_NO", verify);
        // Closing the account and the log-in's SMS check by a signed body (mobileNo 3DES with the client secret): the code,
        // then a token for the checked code; one envelope read both as {ret,msg,data} and {error,data}.
        // The label deregistration's step sends the phone as loginName and goes on with a token for it.
        server.api("SEND_VERIFY_CODE", c -> {
            com.google.gson.JsonObject data = Protocol.clientData(c);
            String sent = data == null ? null : Protocol.str(data, Protocol.str(data, "mobileNo") == null ? "loginName" : "mobileNo");
            String mobile = sent == null ? null : Protocol.des3Decrypt(sent, Protocol.CLIENT_SECRET);
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return signed(data == null ? 1001 : 4001, data == null ? "签名错误" : "手机号格式错误", null);
            }
            store.issueSmsCode(mobile);
            String token = store.nextId("VT");
            store.put("verifyTokens", token, map("mobileNo", mobile));
            return signed(0, "成功", map("mobileNo", mobile, "passwordToken", token));
        });
        server.api("CHECK_VERIFY_CODE", c -> {
            com.google.gson.JsonObject data = Protocol.clientData(c);
            if (data == null) {
                return signed(1001, "签名错误", null);
            }
            String mobile = Protocol.des3Decrypt(Protocol.str(data, "mobileNo"), Protocol.CLIENT_SECRET);
            if (mobile == null || store.smsCode(mobile) == null) {
                return signed(4004, "验证码失效！", null);
            }
            if (!store.checkSmsCode(mobile, Protocol.str(data, "verifyCode"))) {
                return signed(4005, "验证码错误！", null);
            }
            String token = store.nextId("SMS");
            store.put("smsTokens", token, map("mobile", mobile));
            return signed(0, "成功", map("token", token));
        });
    }

    /** An answer both ResultResponseHandler ({ret,msg,data}) and the ErrorInfo callbacks ({error,data}) read. */
    private static Reply signed(int code, String message, Map<String, Object> data) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("ret", code);
        m.put("msg", message);
        m.put("error", map("errorCode", code, "errorInfo", message));
        if (data != null) {
            m.put("data", data);
        }
        return Reply.json(m);
    }

    /** The phone the code goes to: that of the ticket's card, else the mobileNo sent. */
    private static String ticketMobile(Store store, Call c) {
        Map<String, Object> reg = store.get("registTokens", c.param("registTokenId", ""));
        if (reg != null) {
            return String.valueOf(reg.get("mobileNo"));
        }
        Map<String, Object> loss = store.get("lossTokens", c.param("verificationCodeToken", ""));
        if (loss != null) {
            Map<String, Object> card = CardObuEndpoints.findCard(store, String.valueOf(loss.get("cardNo")));
            return card == null ? null : String.valueOf(card.get("mobileNo"));
        }
        String mobile = mobileOf(c);
        return mobile != null && mobile.matches("1\\d{10}") ? mobile : null;
    }

    /** The mobile number the SMS calls send DES-encrypted (url-safe Base64). */
    private static String mobileOf(Call c) {
        String text = c.param("mobileNo");
        return blank(text) ? null : Protocol.desDecryptUrlSafe(text);
    }

    private static boolean blank(Object o) {
        return o == null || String.valueOf(o).trim().isEmpty();
    }

    private static long parseLong(Object o) {
        try {
            return o == null ? 0 : (long) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
