package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.map;

/**
 * Endpoints of the home and mine screens (stand-in, not the real service): the traffic list, the message centre (list,
 * read state, delete), my ETC cards (list, add, default, unbind, subsidiary balance, holder details and their edit),
 * the about page, the activity check of web pages and the agreement and help pages, service branches and the
 * sign-in ranking, the paid notice of a toll payment, complaints.
 * Messages are the rows of table "messages" that StartEndpoints also serves to the home hint
 * (gid, content, lastModifyTime, read: a list page showed it; optional title, businessType, category, uri, deleted); cards are table
 * "cards" (gid, cardNetNo, cardNo, accountNo, bindPlateNumber, balance, defaultCard, subsidiaryBalance in fen;
 * the holder's userNo, userName, mobileNo and the other HOLDER_FIELDS; no gid: not bound yet).
 * The user is the one of the session token ("authorization"); calls without a session get 6002.
 */
public class HomeMineEndpoints implements StubServer.Part {

    /** The holder's details of a card row that CARD_INFO shows and PROFILE_UPDATE changes. */
    private static final String[] HOLDER_FIELDS = {"userNo", "userName", "mobileNo", "billUnit", "userAddress", "postCode",
            "email", "lowMoney", "payerTaxCode", "payerAddress", "payerPhone", "payerBankName", "payerBankAccount"};

    @Override
    public void register(StubServer server) {
        Store store = server.store();

        // The agreement pages of UserAgreementWebViewActivity (agreeMentUrlType 1-4) and the help home page
        // of WebViewActivity (url "3"): HTML of the rows of table "pages" by the constant's name (title, content).
        store.put("pages", "typeOneAgreementUrl", map("title", "ETC用户服务协议", "content", "本协议适用于所申办的ETC卡及电子标签。"));
        store.put("pages", "typeTwoAgreementUrl", map("title", "ETC客车用户服务协议", "content", "本协议适用于客车申办的ETC卡及电子标签。"));
        store.put("pages", "typeThreeAgreementUrl", map("title", "ETC货车用户服务协议", "content", "本协议适用于货车申办的ETC卡及电子标签。"));
        store.put("pages", "typeFourAgreementUrl", map("title", "银联代扣协议", "content", "通行费由所绑定的银联卡代扣。"));
        store.put("pages", "homeUrl", map("title", "帮助", "content", "常见问题与客服电话。"));
        for (String name : new String[]{"typeOneAgreementUrl", "typeTwoAgreementUrl", "typeThreeAgreementUrl", "typeFourAgreementUrl", "homeUrl"}) {
            server.api(name, c -> Reply.page(store, name));
        }

        // SettingAboutActivity lists the rows of table "aboutUs" (contentStyle = title, content).
        server.api("ABOUT_US_URL", c -> Reply.ok(store.rows("aboutUs")));

        // NewMessageListActivity / MessageListActivity
        server.api("messageListUrl", c -> {
            String gid = store.sessionUser(c.token());
            if (gid == null) {
                return Reply.error(6002, "登录状态失效，请重新登录");
            }
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> m : store.rows("messages")) {
                if ((gid.equals(m.get("gid")) || "".equals(m.get("gid"))) && !Boolean.TRUE.equals(m.get("deleted"))) {
                    mine.add(m);
                }
            }
            mine.sort((a, b) -> String.valueOf(b.get("lastModifyTime")).compareTo(String.valueOf(a.get("lastModifyTime"))));
            int size = Math.max(1, c.intParam("size", 10));
            int page = Math.max(1, c.intParam("page", 1));
            int from = Math.min((page - 1) * size, mine.size());
            List<Map<String, Object>> content = new ArrayList<>();
            for (Map<String, Object> m : mine.subList(from, Math.min(from + size, mine.size()))) {
                content.add(map("id", m.get("id"), "businessType", m.getOrDefault("businessType", "1"),
                        "status", Boolean.TRUE.equals(m.get("read")) ? "1" : "0",
                        "lastModifytime", m.get("lastModifyTime"),
                        "message", map("content", m.get("content"), "category", m.getOrDefault("category", 0),
                                "title", map("uri", m.getOrDefault("uri", ""), "des", map("t", m.getOrDefault("title", "系统消息"), "s", m.get("content"))))));
                // the user has now been shown it
                if (gid.equals(m.get("gid"))) {
                    m.put("read", true);
                }
            }
            int totalPages = (mine.size() + size - 1) / size;
            return Reply.ok(map("content", content, "pageNo", page, "pageSize", size, "totalPages", totalPages,
                    "totalElements", mine.size(), "first", page == 1, "last", page >= totalPages));
        });
        server.api("unreadStatusUrl", c -> {
            String gid = store.sessionUser(c.token());
            if (gid == null) {
                return Reply.error(6002, "登录状态失效，请重新登录");
            }
            // the user's messages that no list page has shown yet
            boolean unread = false;
            for (Map<String, Object> m : store.rows("messages")) {
                unread |= gid.equals(m.get("gid")) && !Boolean.TRUE.equals(m.get("read")) && !Boolean.TRUE.equals(m.get("deleted"));
            }
            return Reply.ok(map("gid", gid, "menuType", c.intParam("menuType", 0), "messageStatus", unread,
                    "mineStatus", unread, "cardStatus", false, "orderStatus", false, "couponStatus", false,
                    "versionStatus", false, "accountStatus", false));
        });
        server.api("deleteMessageUrl", c -> {
            String gid = store.sessionUser(c.token());
            if (gid == null) {
                return Reply.error(6002, "登录状态失效，请重新登录");
            }
            String id = c.param("pushMessageId");
            for (Map<String, Object> m : store.rows("messages")) {
                if (String.valueOf(m.get("id")).equals(id) && gid.equals(m.get("gid"))) {
                    m.put("deleted", true);
                    return Reply.ok(map("pushMessageId", id));
                }
            }
            return Reply.error(1, "消息不存在");
        });

        // TrafficStatusListActivity: the events of table "traffic" (as the home hint: cityId, title,
        // content, highWayName, eventOfCategory, eventOfCategoryName, createOrUpdateTime) by city,
        // event category ("" = all) and time order; the categories are those of the rows, and "全部".
        server.api("TRAFFIC_INFO_LIST", c -> {
            String event = c.param("event", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : store.rows("traffic")) {
                if (String.valueOf(t.get("cityId")).equals(c.param("cityId")) && (event.isEmpty() || event.equals(t.get("eventOfCategory")))) {
                    list.add(t);
                }
            }
            list.sort((a, b) -> String.valueOf(a.get("createOrUpdateTime")).compareTo(String.valueOf(b.get("createOrUpdateTime")))
                    * ("ASC".equals(c.param("timeSort")) ? 1 : -1));
            return Reply.ok(list);
        });
        server.api("TRAFFIC_EVENT_CATEGORY", c -> {
            Map<String, Object> categories = map("", "全部");
            for (Map<String, Object> t : store.rows("traffic")) {
                if (t.get("eventOfCategory") != null) {
                    categories.put(String.valueOf(t.get("eventOfCategory")), t.getOrDefault("eventOfCategoryName", t.get("eventOfCategory")));
                }
            }
            return Reply.ok(categories);
        });

        // ServiceBranchActivity: table "branches" (name, address, tel, x = longitude, y = latitude),
        // nearest first from lon/lat, with the distance in metres; the notice (setting "branchNotice") goes
        // Base64 in errorInfo, where the screen reads it.
        server.api("SERVICE_BRANCH_LIST", c -> {
            double lon = parseOr(c.param("lon"), 0);
            double lat = parseOr(c.param("lat"), 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> b : store.rows("branches")) {
                Map<String, Object> row = new java.util.LinkedHashMap<>(b);
                row.put("distance", OrdersPayEndpoints.metres(lat, lon, b.get("y"), b.get("x")));
                list.add(row);
            }
            list.sort((a, b) -> Double.compare(Double.parseDouble((String) a.get("distance")), Double.parseDouble((String) b.get("distance"))));
            String notice = java.util.Base64.getEncoder().encodeToString(String.valueOf(store.setting("branchNotice", ""))
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return Reply.json(map("error", map("errorCode", 0, "errorInfo", notice), "data", list));
        });
        // UserSignInActivity: table "signIns" by gid (time in ms); the rank among today's sign-ins
        // and the gifts left (setting "signInGifts" less today's sign-ins).
        server.api("USER_SIGN_CAR_WASH_URL", c -> {
            Map<String, Object> mine = store.get("signIns", c.param("gid"));
            if (mine == null) {
                return Reply.error(1, "今日尚未签到");
            }
            long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            long time = ((Number) mine.get("time")).longValue();
            int rank = 0;
            int count = 0;
            for (Map<String, Object> s : store.rows("signIns")) {
                long t = ((Number) s.get("time")).longValue();
                count += t >= today ? 1 : 0;
                rank += t >= today && t <= time ? 1 : 0;
            }
            int gifts = ((Number) store.setting("signInGifts", 0)).intValue();
            return Reply.ok(map("signRankings", String.valueOf(rank), "couponNum", String.valueOf(Math.max(0, gifts - count))));
        });

        // WebViewActivity's "chongzhi" links: table "activities" by activityId; the user's state
        // in "activityUsers" by activityId/gid (successCode "1" submit an order, "2" claim the prize,
        // amount); none yet: "0", recharge first.
        server.api("checkUserActive", c -> {
            Map<String, Object> activity = store.get("activities", c.param("activityId"));
            if (activity == null) {
                return Reply.error(1, "活动不存在或已结束");
            }
            Map<String, Object> state = store.get("activityUsers", c.param("activityId") + "/" + c.param("gid"));
            return Reply.ok(state != null ? state : map("successCode", "0", "amount", activity.get("amount")));
        });

        // EditOpinionActivity posts a FeedbackRequest (JSON); it joins table "feedback", which
        // FEEDBACK_LIST serves by cardNo, as a complaint in process ("处理中"; "已处理" once answered),
        // with the names FeedbackDetailActivity shows for the codes the form sends: the type as its level.
        server.api("ACCOUNT_ACTION_URL", c -> {
            Map<String, Object> request = c.jsonMap();
            if (request == null || request.get("cardNo") == null || request.get("customerPhone") == null) {
                return Reply.error(1, "投诉信息不完整");
            }
            Map<String, Object> row = new java.util.LinkedHashMap<>(request);
            row.replaceAll((k, v) -> v == null ? "" : v); // a plate complaint sends no route or time
            row.put("processStatus", "处理中");
            row.put("complaintLevel", COMPLAINT_TYPES.get(String.valueOf(request.get("complaintType"))));
            row.put("vehPlateColor", plateColour(String.valueOf(request.get("vehPlateColor"))));
            row.put("vehClass", vehicleClass(String.valueOf(request.get("vehClass"))));
            row.put("receiveTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            store.put("feedback", store.nextId("FB"), row);
            return Reply.ok(true);
        });

        // After WeChat answers a toll payment paid (WeChatPayPresenter), the app posts its supplementary order
        // (CardObuEndpoints' "supplementaries"): the order and the overdue trades of its account are paid.
        server.on("/SvipHbEtc/app-api/etchb/v1/trans/paySuccessNotify", c -> {
            com.google.gson.JsonObject data = Protocol.svipData(c);
            Map<String, Object> order = data == null ? null : store.get("supplementaries", Protocol.str(data, "supplementaryOrderNo"));
            if (order == null || !"UNPAID".equals(order.get("state"))) {
                return Reply.okRespFail(1, "补缴单不存在或已关闭");
            }
            order.put("state", "PAID");
            for (Map<String, Object> trade : store.rows("overdueTrans")) {
                if (order.get("accountNo").equals(trade.get("accountNo"))) {
                    trade.put("paid", true);
                }
            }
            return Reply.okResp(null);
        });

        // EtcCardListActivity
        server.api("URL_ETC_CARD_LIST", c -> {
            String gid = store.sessionUser(c.token());
            if (gid == null) {
                return Reply.error(6002, "登录状态失效，请重新登录");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> card : store.rows("cards")) {
                if (gid.equals(card.get("gid"))) {
                    list.add(card);
                }
            }
            return Reply.ok(list);
        });
        server.api("URL_UNBIND_ETC_CARD", c -> {
            String gid = store.sessionUser(c.token());
            if (gid == null) {
                return Reply.error(6002, "登录状态失效，请重新登录");
            }
            String etcCardNo = c.param("etcCardNo", "");
            synchronized (store.table("cards")) {
                for (Map.Entry<String, Map<String, Object>> e : store.table("cards").entrySet()) {
                    Map<String, Object> card = e.getValue();
                    if (gid.equals(card.get("gid")) && etcCardNo.equals(card.get("cardNetNo") + "" + card.get("cardNo"))) {
                        store.table("cards").remove(e.getKey());
                        return Reply.ok(map("etcCardNo", etcCardNo));
                    }
                }
            }
            return Reply.error(1, "未找到该卡");
        });
        // Add a card (ETCCardAddActivity): the card's holder gets an SMS code on its mobileNo
        // (sendEnterpriseUrl / verifyEnterpriseUrl, in CardObuChangeEndpoints, keep the checked code's
        // token on the registTokens row); that token binds the card to the user. Cards without a gid are unbound.
        server.api("REGIST_CARD", c -> {
            String gid = store.sessionUser(c.token());
            if (gid == null) {
                return Reply.error(6002, "登录状态失效，请重新登录");
            }
            Map<String, Object> card = findCard(store, c.param("etcCardNo", ""));
            if (card == null) {
                return Reply.error(2, "未查询到该卡信息");
            }
            if (card.get("gid") != null && !"".equals(card.get("gid"))) {
                return Reply.error(3, gid.equals(card.get("gid")) ? "该卡已绑定" : "该卡已被其他账户绑定");
            }
            String token = store.nextId("REG");
            store.put("registTokens", token, map("gid", gid, "card", card, "mobileNo", card.get("mobileNo")));
            return Reply.ok(map("registTokenId", token, "etcUserInfo", map("mobileNo", card.get("mobileNo"), "userName", card.get("userName"))));
        });
        server.api("REGIST_VERIFY", c -> {
            String gid = store.sessionUser(c.token());
            Map<String, Object> reg = store.get("registTokens", String.valueOf(c.header("registTokenId")));
            if (gid == null || reg == null || !gid.equals(reg.get("gid"))) {
                return Reply.error(6002, "登录状态失效，请重新登录");
            }
            if (reg.get("messageTokenId") == null || !reg.get("messageTokenId").equals(c.header("messageTokenId"))) {
                return Reply.error(4004, "验证码失效！");
            }
            store.remove("registTokens", c.header("registTokenId"));
            @SuppressWarnings("unchecked") Map<String, Object> card = (Map<String, Object>) reg.get("card");
            boolean first = true;
            for (Map<String, Object> other : store.rows("cards")) {
                first &= !gid.equals(other.get("gid"));
            }
            card.put("gid", gid);
            card.put("defaultCard", first);
            return Reply.ok(map("etcCardNo", card.get("cardNetNo") + "" + card.get("cardNo")));
        });
        // ETCCardSetDefaultActivity
        server.api("SET_DEFAULT_CARD", c -> {
            String gid = store.sessionUser(c.token());
            if (gid == null) {
                return Reply.error(6002, "登录状态失效，请重新登录");
            }
            Map<String, Object> chosen = findCard(store, c.param("etcCardNo", ""));
            if (chosen == null || !gid.equals(chosen.get("gid"))) {
                return Reply.error(1, "未找到该卡");
            }
            for (Map<String, Object> card : store.rows("cards")) {
                if (gid.equals(card.get("gid"))) {
                    card.put("defaultCard", card == chosen);
                }
            }
            return Reply.ok(map("etcCardNo", c.param("etcCardNo")));
        });
        // ETCCardInfoActivity: the holder's details kept on the user's card row (userNo, accountNo,
        // userName, mobileNo, billUnit, userAddress, postCode, email, lowMoney in fen, payer* of a company).
        server.api("CARD_INFO", c -> {
            String gid = store.sessionUser(c.token());
            if (gid == null) {
                return Reply.error(6002, "登录状态失效，请重新登录");
            }
            Map<String, Object> card = findCard(store, Protocol.desDecryptUrlSafe(c.param("cardNetNo", ""))
                    + Protocol.desDecryptUrlSafe(c.param("cardNo", "")));
            if (card == null || !gid.equals(card.get("gid"))) {
                return Reply.error(1, "未找到该卡");
            }
            Map<String, Object> info = map();
            for (String field : HOLDER_FIELDS) {
                if (card.get(field) != null) {
                    info.put(field, String.valueOf(card.get(field)));
                }
            }
            info.put("accountNo", card.get("accountNo"));
            return Reply.ok(info);
        });
        // ETCCardEditActivity posts the edited details (JSON) with the card (header cardNumInfo) and the
        // token of the SMS check (header tokenId, from verifyEnterpriseUrl's smsTokens) of the mobileNo it
        // sends; the token is used up. lowMoney (yuan x 100) comes in the query.
        server.api("PROFILE_UPDATE", c -> {
            String gid = store.sessionUser(c.token());
            if (gid == null) {
                return Reply.error(6002, "登录状态失效，请重新登录");
            }
            Map<String, Object> card = findCard(store, String.valueOf(c.header("cardNumInfo")));
            Map<String, Object> edited = c.jsonMap();
            if (card == null || !gid.equals(card.get("gid")) || edited == null) {
                return Reply.error(1, "未找到该卡");
            }
            Map<String, Object> sms = store.get("smsTokens", String.valueOf(c.header("tokenId")));
            if (sms == null || !sms.get("mobile").equals(edited.get("mobileNo"))) {
                return Reply.error(4004, "验证码失效！");
            }
            store.remove("smsTokens", String.valueOf(c.header("tokenId")));
            for (String field : HOLDER_FIELDS) {
                if (!field.equals("userNo") && !field.equals("userName") && !field.equals("lowMoney") && edited.get(field) != null) {
                    card.put(field, edited.get(field));
                }
            }
            if (c.param("lowMoney") != null) {
                card.put("lowMoney", c.param("lowMoney"));
            }
            return Reply.ok(map("userNo", card.get("userNo")));
        });
        server.api("URL_SUBSIDIARY_BALANCE", c -> {
            String cardNo = Protocol.desDecryptUrlSafe(c.param("cardNo", ""));
            for (Map<String, Object> card : store.rows("cards")) {
                if (cardNo != null && cardNo.equals(card.get("cardNetNo") + "" + card.get("cardNo"))) {
                    long balance = ((Number) card.getOrDefault("subsidiaryBalance", 0)).longValue();
                    return Reply.ok(map("cardNo", cardNo, "subsidiary_balance", String.format("%.2f", balance / 100.0)));
                }
            }
            return Reply.error(1, "未找到该卡");
        });
    }

    static double parseOr(String text, double fallback) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The complaint types of the complaint form by their codes. */
    private static final Map<String, String> COMPLAINT_TYPES = Map.of("1784", "通行费争议", "1785", "通行异常", "633", "服务态度",
            "1564", "车牌占用");

    /** A plate colour code (0-7, 11, 12) by its name; an unknown code as it came. */
    static String plateColour(String code) {
        String[] names = {"蓝色", "黄色", "黑色", "白色", "渐变绿色", "黄绿双拼色", "蓝白渐变色", "临时牌照", "", "", "", "绿色", "红色"};
        int n = (int) parseOr(code, -1);
        return n >= 0 && n < names.length && !names[n].isEmpty() ? names[n] : code;
    }

    /** A vehicle class code (1-4 buses, 11-16 trucks, 21-26 special work vehicles) by its name; an unknown code as it came. */
    static String vehicleClass(String code) {
        int n = (int) parseOr(code, -1);
        return n > 0 && n % 10 > 0 && n % 10 <= 6 && n < 27 ? "一二三四五六".charAt(n % 10 - 1) + "型" + new String[]{"客车", "货车", "专项作业车"}[n / 10] : code;
    }

    /** The card of a full number (network number + card number). */
    static Map<String, Object> findCard(Store store, String etcCardNo) {
        for (Map<String, Object> card : store.rows("cards")) {
            if (etcCardNo.equals(card.get("cardNetNo") + "" + card.get("cardNo"))) {
                return card;
            }
        }
        return null;
    }
}
