package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.map;

/**
 * Endpoints of the home_mine jobs (stand-in, not the real service): the message centre (H3: list,
 * read state, delete), my ETC cards (H4: list, unbind, subsidiary balance) and the about page (H1).
 * Messages are the rows of table "messages" that StartEndpoints also serves to the home hint
 * (gid, content, lastModifyTime, read; optional title, businessType, deleted); cards are table
 * "cards" (gid, cardNetNo, cardNo, bindPlateNumber, balance, defaultCard, subsidiaryBalance in fen).
 * The user is the one of the session token ("authorization"); calls without a session get 6002.
 */
public class HomeMineEndpoints implements StubServer.Part {

    @Override
    public void register(StubServer server) {
        Store store = server.store();

        server.api("ABOUT_US_URL", c -> Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head>"
                + "<body><h3>关于我们</h3><p>ETC手机APP：办卡、充值、查询与客服。</p></body></html>"));

        // H3: NewMessageListActivity / MessageListActivity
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
                        "message", map("content", m.get("content"), "category", 0,
                                "title", map("uri", "", "des", map("t", m.getOrDefault("title", "系统消息"), "s", m.get("content"))))));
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
            // opening a menu marks its messages read
            boolean unread = false;
            for (Map<String, Object> m : store.rows("messages")) {
                if (gid.equals(m.get("gid"))) {
                    m.put("read", true);
                }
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

        // H4: EtcCardListActivity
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
        server.api("URL_SUBSIDIARY_BALANCE", c -> {
            String cardNo = desDecryptUrlSafe(c.param("cardNo", ""), jnistub.LwscJni.getSecretKey());
            for (Map<String, Object> card : store.rows("cards")) {
                if (cardNo != null && cardNo.equals(card.get("cardNetNo") + "" + card.get("cardNo"))) {
                    long balance = ((Number) card.getOrDefault("subsidiaryBalance", 0)).longValue();
                    return Reply.ok(map("cardNo", cardNo, "subsidiary_balance", String.format("%.2f", balance / 100.0)));
                }
            }
            return Reply.error(1, "未找到该卡");
        });
    }

    /** Reverses DesCipher.encryptUrlSafe(key, text): DES/CBC, iv "12345678", Base64 with '/'->'@', '+'->'*'. */
    static String desDecryptUrlSafe(String text, String key) {
        try {
            javax.crypto.SecretKey k = javax.crypto.SecretKeyFactory.getInstance("DES")
                    .generateSecret(new javax.crypto.spec.DESKeySpec(key.getBytes()));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, k, new javax.crypto.spec.IvParameterSpec("12345678".getBytes()));
            byte[] data = java.util.Base64.getMimeDecoder().decode(text.replace("@", "/").replace("*", "+"));
            return new String(cipher.doFinal(data), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
