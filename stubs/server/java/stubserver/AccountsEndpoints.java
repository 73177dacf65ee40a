package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.Reply.map;

/**
 * Endpoints of the accounts (server stand-in): log in by name and password or by SMS,
 * register by phone, recover or change a password, change the user name and the bound phone, log out,
 * the suggestion form. Tables: users (gid -> gid, userName, mobile, password as the app's MD5,
 * userType 0 personal / 1 company), smsTokens (token -> mobile, issued by a checked SMS code),
 * passwordTokens (token -> gid), suggestions, avatars (gid -> path, image bytes), registTokens
 * (registTokenId -> mobileNo and cardNo of a card-number account), statistics (id -> the usage
 * report as sent, gid of its session). A company account's userName is
 * its card's 20-digit number (cards table: cardNetNo + cardNo, mobileNo). Seed user:
 * zhangsan01 / 13800000001, password abc123.
 */
public class AccountsEndpoints implements StubServer.Part {

    @Override
    public void register(StubServer server) {
        Store store = server.store();
        store.put("users", "U1001", map("gid", "U1001", "userName", "zhangsan01", "mobile", "13800000001",
                "password", Protocol.md5("abc123"), "userType", 0));

        // Log in; loginType 1 = name (user name or phone) + MD5 password, 2 = phone + smsToken.
        server.api("LOGIN", c -> {
            // The auto-login after an ended session (HttpRequestDao.autoLogin), a form of the user
            // name and the remembered password, answered with a new session as stPrincipals.
            if (c.param("username") != null) {
                Map<String, Object> user = findUser(store, c.param("username"));
                if (user == null || !String.valueOf(user.get("password")).equals(Protocol.md5(c.param("password", "")))) {
                    return Reply.error(20101, "用户名或密码错误");
                }
                Map<String, Object> attributes = map("gid", user.get("gid"), "userName", user.get("userName"),
                        "mobile", user.get("mobile"), "userType", user.get("userType"));
                return Reply.ok(map("stPrincipals", java.util.List.of(map("st", store.newSession(String.valueOf(user.get("gid"))),
                        "principal", map("attributes", attributes)))));
            }
            JsonObject data = Protocol.clientData(c);
            if (data == null) {
                return Reply.retFail(1001, "签名错误");
            }
            String loginName = Protocol.des3Decrypt(Protocol.str(data, "loginName"), Protocol.CLIENT_SECRET);
            String type = Protocol.str(data, "loginType");
            if ("1".equals(type)) {
                Map<String, Object> user = findUser(store, loginName);
                if (user == null || !String.valueOf(user.get("password")).equals(Protocol.str(data, "password"))) {
                    return Reply.retFail(20101, "用户名或密码错误");
                }
                return Reply.ret(account(store, user));
            }
            if ("2".equals(type)) {
                if (!loginName.equals(smsMobile(store, Protocol.str(data, "smsToken")))) {
                    return Reply.retFail(4004, "验证码失效，请重新获取！");
                }
                Map<String, Object> user = findUser(store, loginName);
                return user == null ? Reply.retFail(20201, "该手机号未注册") : Reply.ret(account(store, user));
            }
            return Reply.retFail(20102, "不支持的登录方式");
        });
        server.on("/SvipHbEtc/app-api/etchb/api/singleDeviceLogin", c -> {
            JsonObject data = Protocol.svipData(c);
            if (data == null) {
                return Reply.okRespFail(401, "签名错误");
            }
            return store.sessionUser(Protocol.str(data, "tokenID")) == null
                    ? Reply.okRespFail(6002, "登录状态失效，请重新登录") : Reply.okResp(map("status", Protocol.str(data, "status")));
        });
        server.api("ADMIN_ACCOUNT_INFO", c -> store.sessionUser(c.token()) == null
                ? Reply.error(20002, "登录状态失效，请重新登录")
                : Reply.ok(map("sessionKey", store.nextId("SK"), "authSessionKeyTime", String.valueOf(System.currentTimeMillis()),
                        "terminalNo", "T0001", "operatorNo", "APP")));
        server.api("UPLOAD_DEVICE_INFO", c -> Reply.ok(map()));
        server.api("checkAgainUrl", c -> Reply.ok(map("isAgain", true)));
        server.api("LOGIN_ADDRESS", c -> Reply.ok(map()));

        // SMS codes: sent to a phone, checked into a one-use smsToken.
        StubServer.Handler send = c -> {
            JsonObject data = Protocol.clientData(c);
            if (data == null) {
                return Reply.retFail(1001, "签名错误");
            }
            String mobile = Protocol.des3Decrypt(Protocol.str(data, "mobileNo"), Protocol.CLIENT_SECRET);
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return Reply.retFail(4001, "手机号格式错误");
            }
            store.issueSmsCode(mobile);
            return Reply.ret(map());
        };
        StubServer.Handler verify = c -> {
            JsonObject data = Protocol.clientData(c);
            if (data == null) {
                return Reply.retFail(1001, "签名错误");
            }
            String mobile = Protocol.des3Decrypt(Protocol.str(data, "mobileNo"), Protocol.CLIENT_SECRET);
            if (mobile == null || !store.checkSmsCode(mobile, Protocol.str(data, "verifyCode"))) {
                return Reply.retFail(4005, "验证码错误！");
            }
            String token = store.nextId("SMS");
            store.put("smsTokens", token, map("mobile", mobile));
            return Reply.ret(map("token", token));
        };
        for (String name : new String[]{"SEND_SMS_CODE", "SMS_CODE_URL", "sendPersonalUrl", "sendPersonalTokenUrl", "sendVerifyCodeUrl"}) {
            server.api(name, send);
        }
        for (String name : new String[]{"VERIFY_SMS_CODE", "SMS_LOGIN_URL", "verifyPersonalUrl", "verifyPersonalTokenUrl", "checkVerifyCodeUrl"}) {
            server.api(name, verify);
        }

        // Register by phone: the phone must be free; the checked SMS token then sets the password.
        server.api("MOBILE_CHECK_URL", c -> {
            JsonObject data = Protocol.clientData(c);
            if (data == null) {
                return Reply.retFail(1001, "签名错误");
            }
            String mobile = Protocol.des3Decrypt(Protocol.str(data, "mobileNo"), Protocol.CLIENT_SECRET);
            return findUser(store, mobile) != null ? Reply.retFail(20303, "该手机号已注册，请直接登录") : Reply.ret(map());
        });
        server.api("smsPasswordUrl", c -> {
            JsonObject data = Protocol.clientData(c);
            if (data == null) {
                return Reply.retFail(1001, "签名错误");
            }
            String mobile = smsMobile(store, Protocol.str(data, "smsToken"));
            if (mobile == null) {
                return Reply.retFail(4004, "验证码失效，请重新获取！");
            }
            if (findUser(store, mobile) != null) {
                return Reply.retFail(20303, "该手机号已注册，请直接登录");
            }
            String gid = store.nextId("U");
            store.put("users", gid, map("gid", gid, "userName", mobile, "mobile", mobile,
                    "password", Protocol.str(data, "password"), "userType", 0));
            return Reply.ret(map("gid", gid));
        });

        // Recover a password: the account's phone gets an SMS code, then the new password is set.
        StubServer.Handler checkLoginName = c -> {
            JsonObject data = Protocol.clientData(c);
            if (data == null) {
                return Reply.retFail(1001, "签名错误");
            }
            String loginName = Protocol.des3Decrypt(Protocol.str(data, "loginName"), Protocol.CLIENT_SECRET);
            if (cardNumber(store, loginName) != null) {
                return Reply.retFail(20301, "请通过卡号验证");
            }
            Map<String, Object> user = findUser(store, loginName);
            if (user == null) {
                return Reply.retFail(20300, "账户不存在");
            }
            String token = store.nextId("PWD");
            store.put("passwordTokens", token, map("gid", user.get("gid")));
            return Reply.ret(map("passwordToken", token,
                    "mobileNo", Protocol.des3Encrypt(String.valueOf(user.get("mobile")), Protocol.CLIENT_SECRET)));
        };
        server.api("CHECK_LOGIN_NAME", checkLoginName);
        server.api("requestVerifyCodeUrl", checkLoginName);
        StubServer.Handler newPassword = c -> {
            JsonObject data = Protocol.clientData(c);
            if (data == null) {
                return Reply.retFail(1001, "签名错误");
            }
            Map<String, Object> pending = store.remove("passwordTokens", String.valueOf(Protocol.str(data, "passwordToken")));
            Map<String, Object> user = pending == null ? null : store.get("users", String.valueOf(pending.get("gid")));
            if (user == null || !String.valueOf(user.get("mobile")).equals(smsMobile(store, Protocol.str(data, "smsToken")))) {
                return Reply.retFail(4004, "验证码失效，请重新获取！");
            }
            user.put("password", Protocol.str(data, "newPassword"));
            return Reply.ret(map());
        };
        server.api("newPasswordUrl", newPassword);

        // Password recovery and change by card number (an alias: CHECK_LOGIN_NAME / requestVerifyCodeUrl answer 20301): the card's
        // phone gets the code through the registTokenId (sendEnterpriseUrl / verifyEnterpriseUrl keep the
        // checked code's token on the row as messageTokenId); 4102 when no account bears the card number.
        StubServer.Handler queryAlias = c -> {
            String cardNo = cardNumber(store, c.param("aliasAccount"));
            if (cardNo == null) {
                return Reply.error(5101, "未查询到该卡信息");
            }
            Map<String, Object> card = CardObuEndpoints.findCard(store, cardNo);
            if (Boolean.TRUE.equals(card.get("lost"))) {
                return Reply.error(5102, "卡帐信息已变更");
            }
            String token = store.nextId("REG");
            store.put("registTokens", token, map("registTokenId", token, "mobileNo", card.get("mobileNo"), "cardNo", cardNo));
            Map<String, Object> info = map("registTokenId", token, "etcUserInfo", map("mobileNo", card.get("mobileNo")));
            return findUser(store, cardNo) != null ? Reply.ok(info)
                    : Reply.json(map("error", map("errorCode", 4102, "errorInfo", "该卡号未注册"), "data", info));
        };
        server.api("QUERY_ALIAS_ACCOUNT", queryAlias);
        server.api("queryAccountUrl", queryAlias);
        // The new password (plain) of the card's account, with the checked code of that registTokenId.
        StubServer.Handler cardReset = c -> {
            Map<String, Object> reg = store.get("registTokens", String.valueOf(c.header("registTokenId")));
            if (reg == null || reg.get("cardNo") == null || reg.get("messageTokenId") == null
                    || !reg.get("messageTokenId").equals(c.header("messageTokenId"))) {
                return Reply.error(4004, "验证码失效，请重新获取！");
            }
            Map<String, Object> user = findUser(store, String.valueOf(reg.get("cardNo")));
            if (user == null) {
                return Reply.error(4102, "该卡号未注册");
            }
            store.remove("registTokens", String.valueOf(c.header("registTokenId")));
            user.put("password", Protocol.md5(c.param("password", "")));
            return Reply.ok(map());
        };
        server.api("resetPasswordUrl", cardReset);
        server.api("changePasswordSmsUrl", cardReset);

        // The register screen's company tab: a 20-digit card without an account; its phone gets the code (again on GET_VERIFY_CODE),
        // CHECK_VERIFY_CODE turns it into a token, cardPasswordUrl then opens the account named by the card number.
        StubServer.Handler cardMobile = c -> {
            JsonObject data = Protocol.clientData(c);
            if (data == null) {
                return Reply.retFail(1001, "签名错误");
            }
            String cardNo = cardNumber(store, Protocol.des3Decrypt(Protocol.str(data, "cardNo"), Protocol.CLIENT_SECRET));
            if (cardNo == null) {
                return Reply.retFail(5101, "未查询到该卡信息");
            }
            if (findUser(store, cardNo) != null) {
                return Reply.retFail(20303, "该卡号已注册，请直接登录");
            }
            String mobile = String.valueOf(CardObuEndpoints.findCard(store, cardNo).get("mobileNo"));
            store.issueSmsCode(mobile);
            return Reply.ret(map("mobileNo", Protocol.des3Encrypt(mobile, Protocol.CLIENT_SECRET)));
        };
        server.api("CARD_MOBILE_URL", cardMobile);
        server.api("GET_VERIFY_CODE", cardMobile);
        server.api("cardPasswordUrl", c -> {
            JsonObject data = Protocol.clientData(c);
            if (data == null) {
                return Reply.retFail(1001, "签名错误");
            }
            String cardNo = cardNumber(store, Protocol.des3Decrypt(Protocol.str(data, "cardNo"), Protocol.CLIENT_SECRET));
            String mobile = smsMobile(store, Protocol.str(data, "messageToken"));
            if (cardNo == null || mobile == null || !mobile.equals(String.valueOf(CardObuEndpoints.findCard(store, cardNo).get("mobileNo")))) {
                return Reply.retFail(4004, "验证码失效，请重新获取！");
            }
            if (findUser(store, cardNo) != null) {
                return Reply.retFail(20303, "该卡号已注册，请直接登录");
            }
            String gid = store.nextId("U");
            store.put("users", gid, map("gid", gid, "userName", cardNo, "mobile", mobile,
                    "password", Protocol.str(data, "password"), "userType", 1));
            return Reply.ret(map("gid", gid));
        });

        // Change the password with the old one (passwordToken from requestVerifyCodeUrl).
        server.api("modifyPasswordUrl", c -> {
            JsonObject data = Protocol.clientData(c);
            if (data == null) {
                return Reply.retFail(1001, "签名错误");
            }
            Map<String, Object> pending = store.remove("passwordTokens", String.valueOf(Protocol.str(data, "passwordToken")));
            Map<String, Object> user = findUser(store, Protocol.des3Decrypt(Protocol.str(data, "loginName"), Protocol.CLIENT_SECRET));
            if (pending == null || user == null || !user.get("gid").equals(pending.get("gid"))) {
                return Reply.retFail(4004, "验证信息失效，请重新提交");
            }
            if (!String.valueOf(user.get("password")).equals(Protocol.str(data, "oldPassword"))) {
                return Reply.retFail(20105, "原密码错误");
            }
            user.put("password", Protocol.str(data, "newPassword"));
            return Reply.ret(map());
        });

        // Password change by SMS: the account's checked code (smsToken) and its passwordToken set the new password.
        server.api("changePasswordJsonUrl", newPassword);
        // Password change of a company account: PUT .../updatePasswordUrl/<loginName>, newPassword plain; the signed-in
        // user of that name, or a passwordToken issued for it.
        server.onPrefix("/v3/updatePasswordUrl/", c -> {
            Map<String, Object> user = findUser(store, c.rest("/v3/updatePasswordUrl/"));
            Map<String, Object> pending = store.remove("passwordTokens", c.param("passwordToken", ""));
            String gid = pending != null ? String.valueOf(pending.get("gid")) : store.sessionUser(c.token());
            if (user == null || !user.get("gid").equals(gid)) {
                return Reply.error(20307, "验证信息失效");
            }
            user.put("password", Protocol.md5(c.param("newPassword")));
            return Reply.ok(map("successInfo", true));
        });

        // Signed-in changes (accessToken = the session token).
        server.api("CHANGE_LOGIN_NAME", c -> {
            Map<String, Object> user = signedInUser(c);
            JsonObject data = Protocol.clientData(c);
            if (user == null || data == null) {
                return Reply.retFail(6002, "登录状态失效，请重新登录");
            }
            String name = Protocol.des3Decrypt(Protocol.str(data, "loginName"), Protocol.CLIENT_SECRET);
            Map<String, Object> other = findUser(store, name);
            if (other != null && other != user) {
                return Reply.retFail(20304, "用户名已经存在！");
            }
            user.put("userName", name);
            return Reply.ret(map());
        });
        server.api("UPDATE_MOBILE_NO", c -> {
            Map<String, Object> user = signedInUser(c);
            JsonObject data = Protocol.clientData(c);
            if (user == null || data == null) {
                return Reply.retFail(6002, "登录状态失效，请重新登录");
            }
            String mobile = Protocol.des3Decrypt(Protocol.str(data, "mobileNo"), Protocol.CLIENT_SECRET);
            if (!String.valueOf(user.get("mobile")).equals(smsMobile(store, Protocol.str(data, "oldSmsToken")))
                    || mobile == null || !mobile.equals(smsMobile(store, Protocol.str(data, "smsToken")))) {
                return Reply.retFail(4004, "验证码失效，请重新获取！");
            }
            if (findUser(store, mobile) != null) {
                return Reply.retFail(20303, "该手机号已绑定其他账户");
            }
            user.put("mobile", mobile);
            return Reply.ret(map());
        });
        // Closing the account: the SMS token of the user's phone marks it, the log-out then removes it.
        server.api("bindAccountUrl", c -> {
            Map<String, Object> user = signedInUser(c);
            JsonObject data = Protocol.clientData(c);
            if (user == null || data == null) {
                return Reply.retFail(6002, "登录状态失效，请重新登录");
            }
            if (!String.valueOf(user.get("mobile")).equals(smsMobile(store, Protocol.str(data, "smsToken")))) {
                return Reply.retFail(4004, "验证码失效，请重新获取！");
            }
            user.put("closing", true);
            return Reply.ret(map());
        });
        StubServer.Handler logout = c -> {
            String token = c.param("accessToken", c.token());
            Map<String, Object> user = signedInUser(c);
            if (user != null && Boolean.TRUE.equals(user.get("closing"))) {
                store.remove("users", String.valueOf(user.get("gid")));
            }
            if (token != null) {
                store.endSession(token);
            }
            return Reply.ret(map());
        };
        // The closing terms the agreement screen shows before the account is closed.
        store.put("pages", "USER_LOGOUT_AGREEMENT_URL", map("title", "账户注销协议",
                "content", "注销前请确认账户下的卡已解绑、订单已完成；注销后账户及其资料不可恢复。"));
        server.api("USER_LOGOUT_AGREEMENT_URL", c -> Reply.page(store, "USER_LOGOUT_AGREEMENT_URL"));
        server.api("LOGOUT", logout);
        server.api("logoutUrl", logout);

        // The avatar: a multipart upload (file, gid, fileType, md5) keeps the image per user;
        // AVATAR_SAVE (signed, data.gid) answers its path under AppConfig.roadDerivationUrl (/v5).
        server.on("/RDSystem/road-derivation/platform/service/file-center/api/headPortrait/upload", c -> {
            Map<String, byte[]> parts = multipart(c);
            byte[] file = parts.get("file");
            String gid = parts.containsKey("gid") ? new String(parts.get("gid"), java.nio.charset.StandardCharsets.UTF_8) : null;
            if (file == null || file.length == 0 || gid == null) {
                return Reply.retFail(4000, "上传文件不能为空");
            }
            String md5 = parts.containsKey("md5") ? new String(parts.get("md5"), java.nio.charset.StandardCharsets.UTF_8) : "";
            try {
                if (!md5.equalsIgnoreCase(java.util.HexFormat.of().formatHex(java.security.MessageDigest.getInstance("MD5").digest(file)))) {
                    return Reply.retFail(4001, "文件校验失败");
                }
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            store.put("avatars", gid, map("gid", gid, "path", "avatar/" + gid + ".jpg", "image", file));
            return Reply.ret(map());
        });
        server.api("AVATAR_SAVE", c -> {
            JsonObject data = Protocol.clientData(c);
            if (signedInUser(c) == null || data == null) {
                return Reply.retFail(6002, "登录状态失效，请重新登录");
            }
            Map<String, Object> avatar = store.get("avatars", String.valueOf(Protocol.str(data, "gid")));
            return avatar == null ? Reply.retFail(4004, "未上传头像") : Reply.ret(avatar.get("path"));
        });
        server.onPrefix("/v5/avatar/", c -> {
            Map<String, Object> avatar = store.get("avatars", c.rest("/v5/avatar/").replace(".jpg", ""));
            return avatar == null ? null : Reply.bytes("image/jpeg", (byte[]) avatar.get("image"));
        });

        // Push switches per user (gId) and the trade-notification switch (gid).
        server.api("pushSettingsUrl", c -> Reply.ok(pushSettings(store, c.param("gId"))));
        server.api("updatePushSettingUrl", c -> {
            String gid = c.param("gId");
            Map<String, Object> row = gid == null || pushSettings(store, gid).isEmpty() ? null
                    : store.get("pushSettings", gid + "/" + c.param("switchCode"));
            if (row == null) {
                return Reply.error(4000, "推送类型不存在");
            }
            row.put("onOff", Boolean.parseBoolean(c.param("isOpen")));
            return Reply.ok(pushSettings(store, gid));
        });
        server.api("tradeSwitchQueryUrl", c -> Reply.ok(Boolean.TRUE.equals(store.setting("tradeSwitch/" + c.param("gid"), false))));
        server.api("setTradeSwitchUrl", c -> {
            store.setSetting("tradeSwitch/" + c.param("gid"), Boolean.parseBoolean(c.param("switchStatus")));
            return Reply.ok(map());
        });

        // The usage reports of a signed-in user (StatisticsReporter: apply orders, bill and trip queries), kept as sent.
        server.api("STATISTICS_URL", c -> {
            String gid = store.sessionUser(c.token());
            Map<String, Object> report = c.jsonMap();
            if (gid == null) {
                return Reply.error(6002, "登录状态失效，请重新登录");
            }
            if (report == null || isBlank(report.get("statisticsType"))) {
                return Reply.error(4000, "统计类型不能为空");
            }
            String id = store.nextId("ST");
            report.put("gid", gid);
            store.put("statistics", id, report);
            return Reply.ok(map("id", id));
        });

        // The suggestion form.
        server.api("SUGGESTION_SUBMIT_URL", c -> {
            Map<String, Object> form = c.jsonMap();
            if (form == null || isBlank(form.get("custName")) || isBlank(form.get("detail")) || isBlank(form.get("category"))) {
                return Reply.error(4000, "请完整填写意见信息");
            }
            String id = store.nextId("SG");
            form.put("id", id);
            store.put("suggestions", id, form);
            return Reply.ok(map("id", id));
        });
    }

    /** The push switches of a user, made (all on) on first use. */
    private static java.util.List<Map<String, Object>> pushSettings(Store store, String gid) {
        String[][] kinds = {{"TRADE", "交易提醒"}, {"RECHARGE", "充值提醒"}, {"ACTIVITY", "活动通知"}};
        java.util.List<Map<String, Object>> out = new java.util.ArrayList<>();
        for (String[] kind : kinds) {
            String key = gid + "/" + kind[0];
            if (store.get("pushSettings", key) == null) {
                store.put("pushSettings", key, map("type", map("switchCode", kind[0], "switchName", kind[1]), "onOff", true));
            }
            out.add(store.get("pushSettings", key));
        }
        return out;
    }

    /** The 20-digit number (network + card) of a card in the register, or null. */
    private static String cardNumber(Store store, String number) {
        Map<String, Object> card = number == null || !number.matches("\\d{20}") ? null : CardObuEndpoints.findCard(store, number);
        return card == null ? null : card.get("cardNetNo") + String.valueOf(card.get("cardNo"));
    }

    /** The session's user of a signed body's accessToken, or null. */
    private static Map<String, Object> signedInUser(Call c) {
        String gid = c.store().sessionUser(c.param("accessToken"));
        return gid == null ? null : c.store().get("users", gid);
    }

    /** A user by user name or phone, or null. */
    private static Map<String, Object> findUser(Store store, String loginName) {
        if (loginName == null) {
            return null;
        }
        for (Map<String, Object> user : store.rows("users")) {
            if (loginName.equals(user.get("userName")) || loginName.equals(user.get("mobile"))) {
                return user;
            }
        }
        return null;
    }

    /** The phone an SMS token was issued for (the token is used up), or null. */
    private static String smsMobile(Store store, String token) {
        Map<String, Object> row = token == null ? null : store.remove("smsTokens", token);
        return row == null ? null : String.valueOf(row.get("mobile"));
    }

    /** The log-in answer (AccountInfoV1): a new session token and the user. */
    private static Map<String, Object> account(Store store, Map<String, Object> user) {
        String gid = String.valueOf(user.get("gid"));
        return map("authToken", store.newSession(gid), "refreshToken", store.nextId("RT"), "appUserNo", gid,
                "user", map("userName", user.get("userName"), "userType", user.get("userType"),
                        "mobile", Protocol.des3Encrypt(String.valueOf(user.get("mobile")), Protocol.CLIENT_SECRET)));
    }

    /** The named parts of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(Call c) {
        Map<String, byte[]> parts = new java.util.LinkedHashMap<>();
        String type = c.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String body = new String(c.bytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + type.substring(at + 9).replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static boolean isBlank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }
}
