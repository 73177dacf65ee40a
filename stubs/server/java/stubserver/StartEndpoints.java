package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.map;

/**
 * Endpoints of the app's start: privacy page, start-page adverts and images, home banner,
 * function grid and menus, message hint and unread tags, traffic, system upgrade and maintenance,
 * login-address report, app update check and download, card list and feedback records.
 * Tables: adverts, startPages, messages (gid, read), traffic (cityId, highWayName), homeMenu,
 * iconSorting (gid -> list), appVersion, maintenance (action), cards (gid), feedback (cardNo),
 * loginAddress (gid). Settings: "systemUpgrade" (Boolean), "systemUpgradeWords".
 */
public class StartEndpoints implements StubServer.Part {

    private static final String[][] HOME_FUNCTIONS = {
            {"home_hbtxfbj", "通行费报价", "9"}, {"home_hbjymx", "通行明细", "1"}, {"home_hbczqc", "余额充值", "4"},
            {"home_hbyjfk", "意见反馈", "6"}, {"home_hbbqbx", "标签报修", "34"}, {"home_hbsbjh", "设备激活", "2"},
            {"home_hbbqcxjh", "标签重新激活", "7"}, {"home_hbtfjdcx", "退费进度查询", "8"}, {"home_hbyjd", "月结单", "5"},
            {"home_hbxb", "新办", "0"}, {"home_hbgd", "更多", "101"}};

    @Override
    public void register(StubServer server) {
        Store store = server.store();
        seed(store);

        // The privacy terms page of the consent dialog, and the pages it links.
        server.on("/page/privacy.html", c -> Reply.html(page("隐私政策",
                "<p>本应用在您同意后收集设备与账户信息，仅用于提供ETC服务。</p>"
                        + "<p><a href=\"" + base(c) + "/page/yhfwxy\">用户服务协议</a> <a href=\"" + base(c) + "/page/yszc\">隐私政策</a></p>")));
        server.onPrefix("/page/", c -> Reply.html(page(c.rest("/page/"), "<p>" + c.rest("/page/") + "</p>")));
        server.api("OLD_APP_UNINSTALL_GUIDE", c -> Reply.html(page("旧版卸载教程", "<p>设置 - 应用 - 旧版应用 - 卸载</p>")));

        // Start-page adverts still valid now; their images and any other image file under /v5/.
        server.api("START_PAGE_IMAGES", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Map<String, Object> row : store.rows("startPages")) {
                if (((Number) row.get("endDate")).longValue() > now) {
                    // AdvertisementPageWebViewActivity puts "https://" before a URL without
                    // "https", so a page here is given as host:port/path.
                    Map<String, Object> page = new java.util.LinkedHashMap<>(row);
                    page.put("jumpPageUrl", base(c).substring("http://".length()) + "/" + row.get("jumpPageUrl"));
                    list.add(page);
                }
            }
            return Reply.ok(list);
        });
        server.onPrefix("/v5/", c -> {
            String name = c.rest("/v5/");
            return name.matches(".*\\.(png|jpg|jpeg|gif)$") ? Reply.bytes("image/png", png(name)) : null;
        });

        // Home banner, menus, function grid, messages, unread tags, traffic, upgrade gates.
        server.api("URL_HOME_ADVERT", c -> {
            long updated = 0;
            List<Map<String, Object>> pics = store.rows("adverts");
            for (Map<String, Object> a : pics) {
                updated = Math.max(updated, ((Number) a.get("createOrUpdateTime")).longValue());
            }
            return Reply.ok(map("createOrUpdateTime", updated, "picList", pics));
        });
        server.on("/svipcard/basic/appMenu/getAppMenuList", c -> {
            JsonObject data = Protocol.svipData(c);
            if (data == null) {
                return Reply.okRespFail(401, "签名错误");
            }
            Map<String, Object> menu = store.get("homeMenu", Protocol.str(data, "menuName"));
            return menu == null ? Reply.okRespFail(404, "菜单不存在") : Reply.okResp(menu);
        });
        server.on("/SvipHbEtc/app-api/etchb/customizeMenu/getIconSorting", c -> {
            JsonObject data = Protocol.svipData(c);
            if (data == null) {
                return Reply.okRespFail(401, "签名错误");
            }
            Map<String, Object> saved = store.get("iconSorting", Protocol.str(data, "gid"));
            return Reply.okResp(homeFunctions(saved != null ? saved.get("list") : defaultFunctions()));
        });
        server.on("/SvipHbEtc/app-api/etchb/customizeMenu/saveIconSorting", c -> {
            JsonObject data = Protocol.svipData(c);
            if (data == null) {
                return Reply.okRespFail(401, "签名错误");
            }
            Map<String, Object> d = Protocol.toMap(data);
            Object list = d.containsKey("list") ? d.get("list") : d.containsKey("functionList") ? d.get("functionList") : d.get("functionModels");
            store.put("iconSorting", String.valueOf(d.get("gid")), map("list", list));
            return Reply.okResp(homeFunctions(list));
        });
        server.api("URL_MESSAGE_LIST", c -> {
            String gid = userGid(c);
            int size = c.intParam("size", 10);
            int page = c.intParam("page", 0);
            boolean onlyNew = "1".equals(c.param("isNew"));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> m : store.rows("messages")) {
                if ((gid == null || gid.equals(m.get("gid")) || "".equals(m.get("gid"))) && (!onlyNew || !Boolean.TRUE.equals(m.get("read")))) {
                    mine.add(m);
                }
            }
            mine.sort((a, b) -> String.valueOf(b.get("lastModifyTime")).compareTo(String.valueOf(a.get("lastModifyTime"))));
            int from = Math.min(page * size, mine.size());
            return Reply.ok(mine.subList(from, Math.min(from + size, mine.size())));
        });
        server.api("URL_UNREAD_TAG", c -> {
            String gid = c.param("gid");
            boolean unread = false;
            for (Map<String, Object> m : store.rows("messages")) {
                if (gid != null && gid.equals(m.get("gid")) && !Boolean.TRUE.equals(m.get("read"))) {
                    unread = true;
                }
            }
            boolean hasCard = false;
            for (Map<String, Object> card : store.rows("cards")) {
                hasCard |= gid != null && gid.equals(card.get("gid"));
            }
            return Reply.ok(map("gid", gid, "menuType", c.intParam("menuType", 0), "messageStatus", unread,
                    "mineStatus", unread, "cardStatus", !hasCard, "orderStatus", false, "couponStatus", false,
                    "versionStatus", false, "accountStatus", false));
        });
        StubServer.Handler traffic = c -> {
            String cityId = c.path().substring(c.path().lastIndexOf('/') + 1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : store.rows("traffic")) {
                if (cityId.equals(t.get("cityId"))) {
                    list.add(t);
                }
            }
            return Reply.ok(map("content", list, "pageNo", 0, "pageSize", list.size(), "totalPages", 1,
                    "totalElements", list.size(), "first", true, "last", true));
        };
        server.onPrefix("/v3/URL_TRAFFIC_STATUS/", traffic);
        server.onPrefix("/v3/TRAFFIC_STATUS/", traffic);
        // TravelServiceHelper: /v3/WEATHER_RESTRICT/<province>/<city>; table "weather" by cityId (cityName,
        // days: f1 maps fa..fh, indexes: i1/i4 maps, restrict: {day, restrict "1;6"}); no row: no forecast.
        server.onPrefix("/v3/WEATHER_RESTRICT/", c -> {
            String cityId = c.path().substring(c.path().lastIndexOf('/') + 1);
            Map<String, Object> w = store.get("weather", cityId);
            Object forecast = w == null ? null : map("f", map("c", map("c3", w.get("cityName")),
                    "f", map("f0", new java.text.SimpleDateFormat("yyyyMMddHHmm").format(new java.util.Date()), "f1", w.get("days"))),
                    "i", map("i", w.getOrDefault("indexes", new ArrayList<>())));
            Object restrict = w == null || w.get("restrict") == null ? null : map("restrictList", w.get("restrict"));
            return Reply.ok(map("t", String.valueOf(System.currentTimeMillis()), "o", forecast, "r", restrict));
        });
        server.api("URL_IS_SYSTEM_UPGRADE_NOW", c -> Reply.ok(map(
                "isUpgrade", store.setting("systemUpgrade", false),
                "markedWords", store.setting("systemUpgradeWords", "系统升级中，请稍后再试"))));
        server.api("MAINTENANCE_UPGRADE_URL", c -> {
            Map<String, Object> m = store.get("maintenance", c.param("action"));
            return Reply.ok(map("isUpgrade", m != null && Boolean.TRUE.equals(m.get("isUpgrade")),
                    "markedWords", m == null ? "" : m.get("markedWords")));
        });
        // MainPresenter's road query: restServiceUrl + "/v3/" + road name.
        server.onPrefix("/v3/", c -> {
            String road = c.rest("/v3/");
            for (Map<String, Object> t : store.rows("traffic")) {
                if (road.equalsIgnoreCase(String.valueOf(t.get("highWayName")))) {
                    return Reply.ok(t);
                }
            }
            return road.contains("/") || road.matches("[A-Za-z_]{3,}") ? null : Reply.error(1, "未查询到该路段路况");
        });

        // MainActivity: the login address report, once per user.
        server.api("LOGIN_ADDRESS_URL", c -> {
            String key = c.param("userName", "") + "/" + c.param("mobileNo", "");
            Map<String, Object> last = store.get("loginAddress", key);
            String address = c.param("loginAddress", "");
            boolean changed = last != null && !address.equals(last.get("loginAddress"));
            store.put("loginAddress", key, map("loginAddress", address));
            return Reply.ok(map("isCheck", changed, "data", changed, "name", c.param("userName"), "info", address));
        });

        // Update check (Retrofit, signed) and the APK download.
        server.on("/svipcard/basic/appVersion/isOrNotUpdateHB", c -> {
            JsonObject data = Protocol.svipData(c);
            if (data == null) {
                return Reply.okRespFail(401, "签名错误");
            }
            Map<String, Object> latest = store.get("appVersion", "ANDROID");
            int clientVersion;
            try {
                clientVersion = Integer.parseInt(Protocol.str(data, "version"));
            } catch (Exception e) {
                return Reply.okRespFail(400, "版本号错误");
            }
            int latestVersion = Integer.parseInt(String.valueOf(latest.get("version")));
            int forcedBelow = Integer.parseInt(String.valueOf(latest.get("forcedBelow")));
            String isUpdate = clientVersion >= latestVersion ? "0" : clientVersion < forcedBelow ? "2" : "1";
            Map<String, Object> info = new java.util.LinkedHashMap<>(latest);
            info.put("isUpdate", isUpdate);
            return Reply.okResp(info);
        });
        server.on("/v3/downloadLast", c -> {
            Map<String, Object> latest = store.get("appVersion", "ANDROID");
            byte[] apk = ("PK\u0003\u0004 etc2mobile " + latest.get("versionName") + " build " + latest.get("version")).getBytes(StandardCharsets.UTF_8);
            return Reply.bytes("application/vnd.android.package-archive", apk);
        });

        // The user's cards and the feedback records of a card, paged.
        server.api("CARD_LIST", c -> {
            String gid = c.param("gid");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> card : store.rows("cards")) {
                if (gid != null && gid.equals(card.get("gid"))) {
                    list.add(card);
                }
            }
            return Reply.ok(list);
        });
        server.api("FEEDBACK_LIST", c -> {
            String cardNo = c.param("cardNo");
            if (cardNo == null || cardNo.isEmpty()) {
                return Reply.error(1, "卡号不能为空");
            }
            int pageNo = c.intParam("pageNo", 1);
            int pageSize = c.intParam("pageSize", 10);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : store.rows("feedback")) {
                if (cardNo.equals(f.get("cardNo"))) {
                    list.add(f);
                }
            }
            int from = Math.min(Math.max(pageNo - 1, 0) * pageSize, list.size());
            return Reply.ok(map("status", true, "errorCode", "0", "errMsg", "", "obj", list.subList(from, Math.min(from + pageSize, list.size()))));
        });
    }

    /** The gid of the session token, or the gid param. */
    private static String userGid(Call c) {
        String user = c.store().sessionUser(c.token());
        return user != null ? user : c.param("gid");
    }

    private static List<Map<String, Object>> defaultFunctions() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] f : HOME_FUNCTIONS) {
            list.add(map("imageResString", f[0], "title", f[1], "lableCode", Integer.parseInt(f[2]), "isused", "1",
                    "closeReason", "", "itemFlag", true, "spread", "0"));
        }
        return list;
    }

    /**
     * The home's functions as the app lays them out: the user's chosen ones (at most 7, the more
     * screen's top list) in their order, then 更多 (the grid shows 8 tiles).
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> homeFunctions(Object chosen) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> more = null;
        for (Map<String, Object> f : chosen instanceof List ? (List<Map<String, Object>>) chosen : new ArrayList<Map<String, Object>>()) {
            if ("home_hbgd".equals(f.get("imageResString"))) {
                more = f;
            } else if (list.size() < 7) {
                list.add(f);
            }
        }
        list.add(more != null ? more : defaultFunctions().get(HOME_FUNCTIONS.length - 1));
        return list;
    }

    private static void seed(Store store) {
        long now = System.currentTimeMillis();
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now));
        store.put("adverts", "1", map("id", 1, "channelType", "All", "type", "InnerWebSite", "fileName", "v5/banner1.png",
                "uri", "page/banner1", "description", "ETC新办优惠", "createOrUpdateTime", now));
        store.put("adverts", "2", map("id", 2, "channelType", "All", "type", "InnerWebSite", "fileName", "v5/banner2.png",
                "uri", "page/banner2", "description", "通行费九五折", "createOrUpdateTime", now));
        store.put("startPages", "1", map("backgroundImg", "start1.png", "endDate", now + 7L * 24 * 3600 * 1000,
                "jumpPageOptions", "1", "jumpPageUrl", "page/start1", "remark", "开屏广告"));
        store.put("messages", "1", map("id", "1", "gid", "", "content", "欢迎使用河北ETC", "lastModifyTime", String.valueOf(now), "read", false));
        store.put("traffic", "1", map("id", "1", "cityId", "130100", "highWayName", "G4", "title", "G4京港澳高速石家庄段车流量大",
                "content", "G4京港澳高速石家庄段车流量大，请谨慎驾驶", "eventOfCategory", "HEAVYTRAFFIC", "orderOfSeverity", "ORDINARY",
                "statusOfRoadNew", "PUBLISH", "createOrUpdateTime", String.valueOf(now), "isTop", true, "directionName", "北京方向"));
        List<Map<String, Object>> children = new ArrayList<>();
        for (String[] f : HOME_FUNCTIONS) {
            children.add(map("menuCode", f[0], "menuName", f[1], "status", "0", "children", new ArrayList<>()));
        }
        store.put("homeMenu", "home_hb", map("menuCode", "home_hb", "menuName", "home_hb", "status", "0", "children", children));
        store.put("appVersion", "ANDROID", map("id", 1, "name", "etc2mobile", "createdate", today, "version", "2",
                "versionName", "2.0.0", "describe", "1. 修复已知问题<br>2. 优化首页", "forcedBelow", "1"));
    }

    private static String base(Call c) {
        String host = c.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    /** A 1x1 PNG whose colour comes from the file name, so different images differ. */
    private static byte[] png(String name) {
        int rgb = name.hashCode() & 0xffffff;
        try {
            java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream();
            raw.write(new byte[]{0, (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            java.io.ByteArrayOutputStream z = new java.io.ByteArrayOutputStream();
            java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z);
            d.write(raw.toByteArray());
            d.close();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        java.io.DataOutputStream o = new java.io.DataOutputStream(out);
        o.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.write(t);
        o.write(data);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }
}
