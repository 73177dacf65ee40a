package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.map;

/**
 * Endpoints of the invoices: billable trips per card, the issuing platform,
 * invoice titles, submitting an invoice (which issues it at once), issued invoices with their
 * details, e-mail and file, red-letter correction, and the invoice SMS code.
 * The app posts Jackson bodies (camelCase keys) or Gson bodies (capitalised keys): keys are read
 * without regard to case. Answers use the capitalised keys the screens parse with Gson.
 * Tables: invoiceTrips (TransNo; CardNo, TransSourceType, EntryName, ExitName, TransTime,
 * TransAmount yuan, Invoiced), invoiceQrOrders (orderNo; TransNos list, Expired), invoiceTitles
 * (BuyerId; AppUserNo, BuyerName, BuyerTypeCode "1" company, DefaultFlag "1", PayerTaxCode ...),
 * invoices (InvoiceNo; AppUserNo, InvoiceCode, BuyerName, InvoiceAmount, InvoiceStatusCode "2"
 * issued / "3" reversed, InvoiceChangeFlag, DownloadUrl ...), invoiceChannels (IssueUserNo;
 * canSendFlag "0" Beijing / "1" national), invoiceCustomers (UserNo; UserType, IdentifyType,
 * OrgIdentifyType ...), invoiceEmails (id); paper invoices: invoiceRecharges (serialNo; gid, cardNo,
 * amount fen, operationTime epoch millis as text, rechargeWay, post_ID once asked for), invoicePosts
 * (post_ID; post_SERIAL, user_NO, post_STATUS 1301 registered, register_DATE millis ...),
 * paperInvoiceTitles (id; gid, title, type, is_default), addresses (orders_pay's table, read only).
 */
public class InvoicesEndpoints implements StubServer.Part {

    private static final String FILE_PATH = "/v3/invoiceFile/";

    @Override
    public void register(StubServer server) {
        Store store = server.store();

        // Trips of the given cards that are not invoiced yet, one group per card.
        server.api("CARD_INVOICE_TRANS_LIST", c -> tripGroups(store, body(c)));
        server.api("INVOICE_TRANS_LIST", c -> tripGroups(store, body(c)));

        // The issuing platform of a card issuer ("1" national unless changed).
        server.api("INVOICE_TRANS_CONFIG", c -> {
            String issuer = str(body(c), "issueUserNo");
            if (issuer == null) {
                return Reply.error(1, "缺少发行方");
            }
            Map<String, Object> row = store.get("invoiceChannels", issuer);
            return Reply.ok(map("canSendFlag", row == null ? "1" : row.get("canSendFlag")));
        });

        // Trips of a scanned order (QR code); 100005 unknown order, 100001 expired code.
        server.api("QR_CODE_INVOICE_LIST", c -> {
            Map<String, Object> order = store.get("invoiceQrOrders", String.valueOf(str(body(c), "orderNo")));
            if (order == null) {
                return Reply.error(100005, "没有数据");
            }
            if (Boolean.TRUE.equals(order.get("Expired"))) {
                return Reply.error(100001, "二维码已过期");
            }
            List<Map<String, Object>> trips = new ArrayList<>();
            Object nos = order.get("TransNos");
            if (nos instanceof List) {
                for (Object no : (List<?>) nos) {
                    Map<String, Object> trip = store.get("invoiceTrips", String.valueOf(no));
                    if (trip != null && !Boolean.TRUE.equals(trip.get("Invoiced"))) {
                        trips.add(trip);
                    }
                }
            }
            return Reply.ok(groupByCard(trips));
        });

        // The user's default title (else the first), or no data.
        server.api("DEFAULT_INVOICE_TITLE", c -> {
            List<Map<String, Object>> titles = titlesOf(store, str(body(c), "appUserNo"));
            for (Map<String, Object> t : titles) {
                if ("1".equals(t.get("DefaultFlag"))) {
                    return Reply.ok(t);
                }
            }
            return Reply.ok(titles.isEmpty() ? null : titles.get(0));
        });

        // Submitting issues the invoice: the trips are marked invoiced.
        server.api("SUBMIT_INVOICE", c -> submit(server, store, body(c)));
        server.api("SUBMIT_INVOICE_OUTSIDE", c -> submit(server, store, body(c)));
        server.api("SUBMIT_INVOICE_QR_CODE", c -> submit(server, store, body(c)));

        // Titles of a user, save (add or edit), delete.
        server.api("QUERY_INVOICE_TITLES", c -> Reply.ok(titlesOf(store, str(body(c), "appUserNo"))));
        server.api("saveInvoiceTitle", c -> {
            JsonObject b = body(c);
            String user = str(b, "appUserNo");
            String name = str(b, "buyerName");
            if (user == null || name == null || name.isEmpty()) {
                return Reply.error(1, "请输入发票抬头");
            }
            String type = str(b, "buyerTypeCode");
            if ("1".equals(type) && (str(b, "payerTaxCode") == null || str(b, "payerTaxCode").isEmpty())) {
                return Reply.error(2, "请输入纳税人识别号");
            }
            String id = str(b, "buyerId");
            if (id == null || id.isEmpty() || store.get("invoiceTitles", id) == null) {
                id = store.nextId("B");
            }
            String defaultFlag = "1".equals(str(b, "defaultFlag")) ? "1" : "0";
            if ("1".equals(defaultFlag)) {
                for (Map<String, Object> t : titlesOf(store, user)) {
                    t.put("DefaultFlag", "0");
                }
            }
            Map<String, Object> row = map("BuyerId", id, "AppUserNo", user, "BuyerName", name,
                    "BuyerTypeCode", "1".equals(type) ? "1" : "0", "DefaultFlag", defaultFlag,
                    "PayerTaxCode", str(b, "payerTaxCode"), "TelephoneNo", str(b, "telephoneNo"),
                    "Address", str(b, "address"), "BankName", str(b, "bankName"),
                    "BankAccountNo", str(b, "bankAccountNo"));
            store.put("invoiceTitles", id, row);
            return Reply.ok(row);
        });
        server.api("DELETE_INVOICE_TITLES", c -> {
            JsonObject b = body(c);
            String user = str(b, "appUserNo");
            int removed = 0;
            for (JsonObject item : objects(get(b, "buyerIdList"))) {
                String id = str(item, "buyerId");
                Map<String, Object> t = id == null ? null : store.get("invoiceTitles", id);
                if (t != null && user != null && user.equals(t.get("AppUserNo"))) {
                    store.remove("invoiceTitles", id);
                    removed++;
                }
            }
            return removed == 0 ? Reply.error(1, "发票抬头不存在") : Reply.ok(map("count", removed));
        });

        // The user's invoices of the asked status codes ("2" issued; "2,3" both).
        server.api("invoiceQueryListUrl", c -> Reply.ok(invoicesOf(store, body(c))));
        server.api("invoiceQueryUrl", c -> Reply.ok(invoicesOf(store, body(c))));
        server.api("INVOICE_DETAILS", c -> {
            JsonObject b = body(c);
            Map<String, Object> inv = invoice(store, str(b, "invoiceCode"), str(b, "invoiceNo"));
            if (inv == null) {
                return Reply.error(1, "发票不存在");
            }
            List<Object> list = new ArrayList<>();
            list.add(inv);
            return Reply.ok(list);
        });
        server.api("INVOICE_SEND_EMAIL", c -> {
            JsonObject b = body(c);
            String email = str(b, "emailAddr");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.error(1, "邮箱格式错误");
            }
            Map<String, Object> inv = invoice(store, str(b, "invoiceCode"), str(b, "invoiceNo"));
            if (inv == null) {
                return Reply.error(2, "发票不存在");
            }
            String id = store.nextId("M");
            store.put("invoiceEmails", id, map("id", id, "EmailAddr", email, "InvoiceNo", inv.get("InvoiceNo")));
            return Reply.ok(null);
        });
        // The invoice file the details screen opens and saves (DownloadUrl, Base64 without "http://").
        server.onPrefix(FILE_PATH, c -> {
            String no = c.rest(FILE_PATH).replace(".pdf", "");
            Map<String, Object> inv = store.get("invoices", no);
            if (inv == null) {
                return null;
            }
            String text = "%PDF-1.4\n% invoice " + inv.get("InvoiceCode") + " " + no + " " + inv.get("BuyerName")
                    + " " + inv.get("InvoiceAmount") + "\n%%EOF\n";
            return Reply.bytes("application/pdf", text.getBytes(StandardCharsets.UTF_8));
        });

        // Red-letter correction: the issued invoice is reversed and a new one issued to the new title.
        server.api("INVOICE_CHANGE_RED", c -> {
            JsonObject b = body(c);
            Map<String, Object> old = invoice(store, str(b, "invoiceCode"), str(b, "invoiceNo"));
            if (old == null || !"2".equals(old.get("InvoiceStatusCode")) || !"0".equals(old.get("InvoiceChangeFlag"))) {
                return Reply.error(1, "该发票不能修改");
            }
            String name = str(b, "buyerName");
            if (name == null || name.isEmpty()) {
                return Reply.error(2, "请输入发票抬头");
            }
            old.put("InvoiceStatusCode", "3");
            old.put("InvoiceChangeFlag", "1");
            Map<String, Object> inv = issue(server, store, String.valueOf(old.get("AppUserNo")), name, str(b, "payerTaxCode"),
                    str(b, "buyerAddress"), str(b, "buyerBankName"), str(b, "buyerBankAccountNo"), str(b, "telephoneNo"),
                    str(b, "emailAddr"), amount(old.get("InvoiceAmount")));
            inv.put("OriginalInvoiceCode", old.get("InvoiceCode"));
            inv.put("OriginalInvoiceNo", old.get("InvoiceNo"));
            return Reply.ok(null);
        });

        // The invoice customer of an issuer, the certificate check and the platform change.
        server.api("queryInvoiceCustomer", c -> {
            Map<String, Object> row = store.get("invoiceCustomers", String.valueOf(str(body(c), "userNo")));
            if (row == null) {
                return Reply.error(1, "未查询到客户信息");
            }
            List<Object> list = new ArrayList<>();
            list.add(row);
            return Reply.ok(list);
        });
        server.api("checkInvoiceChannel", c -> {
            JsonObject b = body(c);
            Map<String, Object> row = store.get("invoiceCustomers", String.valueOf(str(b, "userNo")));
            if (row == null) {
                return Reply.error(1, "未查询到客户信息");
            }
            String given = str(b, "identifyType") != null ? str(b, "identifyType") : str(b, "orgIdentifyType");
            String stored = String.valueOf("0".equals(row.get("UserType")) ? row.get("IdentifyType") : row.get("OrgIdentifyType"));
            // A mismatch still carries data false: the screen reads the Boolean before the error.
            return given != null && given.equals(stored) ? Reply.ok(true)
                    : Reply.json(map("error", map("errorCode", 2, "errorInfo", "证件类型与证件号码不符"), "data", false));
        });
        server.api("modifyInvoiceChannel", c -> {
            JsonObject b = body(c);
            String issuer = str(b, "issueuserNo") != null ? str(b, "issueuserNo") : str(b, "issueUserNo");
            String flag = str(b, "canSendFlag");
            if (issuer == null || !("0".equals(flag) || "1".equals(flag))) {
                return Reply.error(1, "参数错误");
            }
            store.put("invoiceChannels", issuer, map("IssueUserNo", issuer, "canSendFlag", flag));
            return Reply.ok(map("canSendFlag", flag));
        });

        // Legacy paper invoices of the session user: recharges not yet asked for (amounts in
        // fen, sum_money over all of them), posted requests, one request, the request itself and
        // the paper titles. 6002 = no session.
        StubServer.Handler askList = c -> {
            String gid = store.sessionUser(c.token());
            if (gid == null) {
                return Reply.error(6002, "登录已失效，请重新登录");
            }
            List<Map<String, Object>> open = openRecharges(store, gid);
            long sum = 0;
            for (Map<String, Object> r : open) {
                sum += (long) amount(r.get("amount"));
            }
            int size = Math.max(1, c.intParam("pageSize", 20));
            int from = Math.min(Math.max(0, c.intParam("pageIndex", 0)) * size, open.size());
            return Reply.ok(map("data", open.subList(from, Math.min(from + size, open.size())), "sum_money", String.valueOf(sum)));
        };
        server.api("INVOICE_ASK_RECHARGE", askList);
        server.api("INVOICE_ASK_LIST", askList);
        StubServer.Handler postList = c -> {
            String gid = store.sessionUser(c.token());
            if (gid == null) {
                return Reply.error(6002, "登录已失效，请重新登录");
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> post : store.rows("invoicePosts")) {
                if (gid.equals(post.get("user_NO"))) {
                    list.add(postView(store, post));
                }
            }
            return Reply.ok(list);
        };
        server.api("INVOICE_POST_QUERY", postList);
        server.api("INVOICE_POST_LIST", postList);
        server.api("URL_INVOICE_POST_QUERY", c -> {
            Map<String, Object> post = store.get("invoicePosts", desDecrypt(c.param("postID")));
            return post == null ? Reply.error(1, "邮寄记录不存在") : Reply.ok(postView(store, post));
        });
        server.api("INVOICE_SUBMIT", c -> {
            String gid = store.sessionUser(c.token());
            if (gid == null) {
                return Reply.error(6002, "登录已失效，请重新登录");
            }
            List<Map<String, Object>> open = openRecharges(store, gid);
            long sum = 0;
            for (Map<String, Object> r : open) {
                sum += (long) amount(r.get("amount"));
            }
            if (open.isEmpty() || sum < 100000L) {
                return Reply.error(1, "充值金额满1000元方可索要发票");
            }
            String id = store.nextId("P");
            for (Map<String, Object> r : open) {
                r.put("post_ID", id);
            }
            // The request's serial (申请流水号 of the record): the day it is made and its id.
            store.put("invoicePosts", id, map("post_ID", id, "post_SERIAL", new SimpleDateFormat("yyyyMMdd").format(new Date()) + id,
                    "user_NO", gid, "payer_NAME", c.param("paryerName"),
                    "address", c.param("postAddress"), "telephone_NO", c.param("phoneNo"), "linkman", c.param("linkMan"),
                    "payer_TAX_CODE", c.param("payerTaxCode"), "payer_ADDRESS", c.param("payerAddress"),
                    "payer_PHONE", c.param("payerPhone"), "payer_BANK_NAME", c.param("payerBankName"),
                    "payer_BANK_ACCOUNT", c.param("payerBankAccount"), "post_STATUS", 1301, "amount", String.valueOf(sum),
                    "register_DATE", String.valueOf(System.currentTimeMillis())));
            return Reply.ok(null);
        });
        server.api("SAVE_INVOICE_TITLE", c -> {
            String gid = store.sessionUser(c.token());
            String title = c.param("title");
            if (gid == null || title == null || title.isEmpty()) {
                return Reply.error(1, "请输入发票抬头");
            }
            String id = c.param("id") != null ? c.param("id") : store.nextId("PT");
            store.put("paperInvoiceTitles", id, map("id", id, "gid", gid, "title", title,
                    "type", c.intParam("type", 2), "is_default", Boolean.parseBoolean(c.param("is_default"))));
            return Reply.ok(null);
        });
        server.onPrefix("/v3/INVOICE_AND_ADDRESS", c -> {
            String gid = store.sessionUser(c.token());
            if (gid == null) {
                return Reply.error(6002, "登录已失效，请重新登录");
            }
            List<Map<String, Object>> titles = new ArrayList<>();
            for (Map<String, Object> t : store.rows("paperInvoiceTitles")) {
                if (gid.equals(t.get("gid"))) {
                    titles.add(t);
                }
            }
            Map<String, Object> address = null;
            for (Map<String, Object> a : store.rows("addresses")) {
                if (gid.equals(a.get("gid")) && (address == null || Boolean.TRUE.equals(a.get("is_default")))) {
                    address = a;
                }
            }
            return Reply.ok(map("invoiceList", map("records", titles), "address", address));
        });

        // SMS code of the invoice phone change (mobileNo arrives DES-encrypted, see desDecrypt).
        // 4001 no phone, 4002 no code, 4004 no code issued, 4005 wrong code.
        server.api("INVOICE_SEND_SMS_URL", c -> {
            String mobile = desDecrypt(c.param("mobileNo"));
            if (mobile == null || mobile.isEmpty()) {
                return Reply.error(4001, "手机号不能为空");
            }
            store.issueSmsCode(mobile);
            return Reply.ok(null);
        });
        server.api("INVOICE_CHECK_SMS_URL", c -> {
            String mobile = desDecrypt(c.param("mobileNo"));
            String code = c.param("validNo");
            if (mobile == null || mobile.isEmpty()) {
                return Reply.error(4001, "手机号不能为空");
            }
            if (code == null || code.isEmpty()) {
                return Reply.error(4002, "验证码不能为空");
            }
            if (store.smsCode(mobile) == null) {
                return Reply.error(4004, "验证码失效");
            }
            return store.checkSmsCode(mobile, code) ? Reply.ok(new LinkedHashMap<>()) : Reply.error(4005, "验证码错误");
        });
    }

    private static List<Map<String, Object>> openRecharges(Store store, String gid) {
        List<Map<String, Object>> open = new ArrayList<>();
        for (Map<String, Object> r : store.rows("invoiceRecharges")) {
            if (gid.equals(r.get("gid")) && r.get("post_ID") == null) {
                open.add(r);
            }
        }
        return open;
    }

    private static Map<String, Object> postView(Store store, Map<String, Object> post) {
        List<Map<String, Object>> recharges = new ArrayList<>();
        for (Map<String, Object> r : store.rows("invoiceRecharges")) {
            if (post.get("post_ID").equals(r.get("post_ID"))) {
                recharges.add(r);
            }
        }
        return map("postInfo", post, "rechargeInfos", recharges);
    }

    /**
     * Undoes DesCipher.encryptUrlSafe (DES/CBC, IV "12345678", Base64 with "@" for "/" and "*" for
     * "+") with the app's native key where it is at hand (tests); else the text itself is the id.
     */
    private static String desDecrypt(String text) {
        if (text == null) {
            return null;
        }
        String plain = Protocol.desDecryptUrlSafe(text);
        return plain == null ? text : plain;
    }

    private static Reply tripGroups(Store store, JsonObject b) {
        if (str(b, "appUserNo") == null) {
            return Reply.error(1, "用户未登录");
        }
        List<Map<String, Object>> trips = new ArrayList<>();
        for (JsonObject card : objects(get(b, "cardList"))) {
            String cardNo = str(card, "cardNo");
            for (Map<String, Object> trip : store.rows("invoiceTrips")) {
                if (cardNo != null && cardNo.equals(trip.get("CardNo")) && !Boolean.TRUE.equals(trip.get("Invoiced"))) {
                    trips.add(trip);
                }
            }
        }
        return Reply.ok(groupByCard(trips));
    }

    /** One group per card and source type, with its trips and their total. */
    private static List<Map<String, Object>> groupByCard(List<Map<String, Object>> trips) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> trip : trips) {
            String source = trip.get("TransSourceType") == null ? "2" : String.valueOf(trip.get("TransSourceType"));
            String key = trip.get("CardNo") + "/" + source;
            Map<String, Object> g = groups.get(key);
            if (g == null) {
                g = map("CardNo", trip.get("CardNo"), "TransSourceType", source, "TotalAmount", "0",
                        "TransList", new ArrayList<Map<String, Object>>());
                groups.put(key, g);
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) g.get("TransList");
            list.add(map("TransNo", trip.get("TransNo"), "CardNo", trip.get("CardNo"),
                    "EntryName", trip.get("EntryName"), "ExitName", trip.get("ExitName"),
                    "TransTime", trip.get("TransTime"), "TransAmount", String.valueOf(trip.get("TransAmount")),
                    "InvoicingAmount", String.valueOf(trip.get("TransAmount"))));
            g.put("TotalAmount", money(amount(g.get("TotalAmount")) + amount(trip.get("TransAmount"))));
        }
        return new ArrayList<>(groups.values());
    }

    private static Reply submit(StubServer server, Store store, JsonObject b) {
        String user = str(b, "appUserNo");
        JsonObject title = get(b, "invoiceBean") != null && get(b, "invoiceBean").isJsonObject()
                ? get(b, "invoiceBean").getAsJsonObject() : null;
        if (user == null || title == null || str(title, "buyerName") == null || str(title, "buyerName").isEmpty()) {
            return Reply.error(1001, "请选择发票抬头");
        }
        String email = str(title, "emailAddress");
        if (email == null || email.isEmpty()) {
            return Reply.error(1002, "请填写接收发票的邮箱");
        }
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (JsonObject group : objects(get(b, "applicationList"))) {
            for (JsonObject t : objects(get(group, "transList"))) {
                Map<String, Object> trip = store.get("invoiceTrips", String.valueOf(str(t, "transNo")));
                if (trip == null) {
                    return Reply.error(1003, "行程不存在");
                }
                if (Boolean.TRUE.equals(trip.get("Invoiced"))) {
                    return Reply.error(1001, "行程已开具发票");
                }
                chosen.add(trip);
            }
        }
        if (chosen.isEmpty()) {
            return Reply.error(1003, "请选择开票行程");
        }
        double total = 0;
        for (Map<String, Object> trip : chosen) {
            trip.put("Invoiced", true);
            total += amount(trip.get("TransAmount"));
        }
        issue(server, store, user, str(title, "buyerName"), str(title, "payerTaxCode"), str(title, "address"),
                str(title, "bankName"), str(title, "bankAccountNo"), str(title, "telephoneNo"), email, total);
        return Reply.ok(null);
    }

    /** An issued invoice to the buyer, with the buyer's address, bank, account and phone as the title gives them. */
    private static Map<String, Object> issue(StubServer server, Store store, String user, String buyer, String taxCode,
                                             String address, String bank, String account, String phone, String email, double amount) {
        String no = store.nextId("8");
        String file = server.url().substring("http://".length()) + FILE_PATH + no + ".pdf";
        Map<String, Object> inv = map("InvoiceNo", no, "InvoiceCode", "011002000111", "AppUserNo", user,
                "BuyerName", buyer, "BuyerTaxCode", taxCode,
                "BuyerAddress", address, "BuyerBankName", bank, "BuyerBankAccountNo", account, "BuyerTelephoneNo", phone, "SellerName", "收费公路通行费", "SellerTaxCode", "91110000000000000X",
                "InvoiceAmount", money(amount), "TotalAmount", money(amount), "TotalTax", "0.00",
                "InvoiceTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "InvoiceTypeCode", "0", "InvoiceStatusCode", "2", "InvoiceChangeFlag", "0", "Email", email,
                "InvoiceSerialNo", no, "InvoiceValidateCode", no,
                "DownloadUrl", Base64.getEncoder().encodeToString(file.getBytes(StandardCharsets.UTF_8)));
        store.put("invoices", no, inv);
        return inv;
    }

    private static List<Map<String, Object>> titlesOf(Store store, String user) {
        List<Map<String, Object>> titles = new ArrayList<>();
        for (Map<String, Object> t : store.rows("invoiceTitles")) {
            if (user != null && user.equals(t.get("AppUserNo"))) {
                titles.add(t);
            }
        }
        return titles;
    }

    private static List<Map<String, Object>> invoicesOf(Store store, JsonObject b) {
        String user = str(b, "appUserNo");
        String codes = str(b, "invoiceStatusCodeStr");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> inv : store.rows("invoices")) {
            boolean statusOk = codes == null || codes.isEmpty()
                    || ("," + codes + ",").contains("," + inv.get("InvoiceStatusCode") + ",");
            if (user != null && user.equals(inv.get("AppUserNo")) && statusOk) {
                list.add(inv);
            }
        }
        return list;
    }

    private static Map<String, Object> invoice(Store store, String code, String no) {
        Map<String, Object> inv = no == null ? null : store.get("invoices", no);
        return inv != null && (code == null || code.equals(inv.get("InvoiceCode"))) ? inv : null;
    }

    private static JsonObject body(Call c) {
        JsonElement json = c.json();
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** The member whose name equals key without regard to case (Jackson and Gson bodies). */
    private static JsonElement get(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key) && !e.getValue().isJsonNull()) {
                return e.getValue();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static List<JsonObject> objects(JsonElement e) {
        List<JsonObject> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : (JsonArray) e) {
                if (item.isJsonObject()) {
                    list.add(item.getAsJsonObject());
                }
            }
        }
        return list;
    }

    private static double amount(Object value) {
        try {
            return value == null ? 0 : Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }
}
