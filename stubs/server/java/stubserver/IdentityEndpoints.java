package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.Reply.map;

/**
 * Stand-in (not the real service) for the identity checks of a card application (the holder's
 * data) and of a vehicle-info change (its holder step): ID-card recognition, the name and
 * ID-number check, the face check of the Volvo channel, the vehicle-info change's check switches
 * and the UnionPay registration (a payment/bank service: a plain answer, nothing is verified).
 * Tables: persons (identityCardNo; name, gid = the user whose ID card it is, address: the people the
 * ID register knows), files (see CardObuEndpoints: the uploaded images), idRecognitions
 * (transactionId; identityCardNo, name, image, gid: the recognitions made), unionPayCustomers
 * (phoneNo; gid).
 * Settings: identityCardRecognition, identityCardCheck, faceMobileCheck (off unless set, as in
 * CardApplyEndpoints), vehicleLicenseRecognition (false), vehicleLicenseCheck (true) for the
 * vehicle-info change.
 */
public class IdentityEndpoints implements StubServer.Part {

    /** The key the liveness stand-in (DataEncryptor) packs its result with. */
    private static final byte[] LIVENESS_KEY = "liveness-package".getBytes(StandardCharsets.US_ASCII);

    @Override
    public void register(StubServer server) {
        Store store = server.store();

        // An uploaded front side shows the ID card of the signed-in user as the register has it
        // (the capture stand-ins take a plain still that carries nothing to read).
        server.api("RECOGNIZE_ID_CARD", c -> {
            String image = c.param("identityCardSideA", "");
            String user = store.sessionUser(c.token());
            Map<String, Object> person = null;
            for (Map<String, Object> row : store.rows("persons")) {
                if (user != null && user.equals(row.get("gid"))) {
                    person = row;
                }
            }
            if (store.get("files", image) == null || person == null) {
                return Reply.error(1, "身份证识别失败");
            }
            String transactionId = store.nextId("IDT");
            store.put("idRecognitions", transactionId, map("transactionId", transactionId,
                    "identityCardNo", person.get("identityCardNo"), "name", person.get("name"), "image", image, "gid", user));
            return Reply.ok(map("transactionId", transactionId, "identityCardInfo", map("name", person.get("name"),
                    "identityCardNo", person.get("identityCardNo"), "address", person.get("address"))));
        });

        // The name and ID number against the register, after a recognition of this server.
        StubServer.Handler check = c -> {
            if (store.get("idRecognitions", c.param("transactionId", "")) == null) {
                return Reply.error(1, "身份证未识别成功，请重新识别！");
            }
            Map<String, Object> person = store.get("persons", c.param("identityCardNo", ""));
            if (person == null || !String.valueOf(person.get("name")).equals(c.param("name"))) {
                return Reply.error(2, "姓名与身份证号码不一致，请核实后重新填写！");
            }
            return Reply.ok(map("result", "1"));
        };
        server.api("ID_CARD_CHECK", check);
        server.api("CHECK_ID_CARD", check);

        // The face check of the Volvo channel: the liveness result packed by the liveness
        // stand-in must hold the frames of a live face, and the name must fit the ID number.
        server.api("CHECK_FACE", c -> {
            if (!live(c.param("dataPackage", ""))) {
                return Reply.error(2, "人脸核验未通过");
            }
            Map<String, Object> person = store.get("persons", c.param("identityCardNo", ""));
            if (person == null || !String.valueOf(person.get("name")).equals(c.param("name"))) {
                return Reply.error(2, "人脸核验未通过");
            }
            return Reply.ok(map("result", "1"));
        });

        // UnionPay registration of a mobile number: its customer id, the same for the same number.
        // The data stays an object without gid on a refusal (the screens read the gid from it).
        StubServer.Handler unionPay = c -> {
            String phone = c.param("phoneNo", "");
            if (!phone.matches("1\\d{10}")) {
                return Reply.json(map("error", map("errorCode", 1, "errorInfo", "手机号码有误"), "data", map()));
            }
            Map<String, Object> customer = store.get("unionPayCustomers", phone);
            if (customer == null) {
                customer = store.put("unionPayCustomers", phone, map("phoneNo", phone, "gid", store.nextId("UP")));
            }
            return Reply.ok(map("gid", customer.get("gid")));
        };
        server.api("UNION_PAY_REGISTER", unionPay);
        server.api("UNION_PAY_APPROVE_REGISTER_URL", unionPay);
    }

    /** True when the package decrypts to a liveness result with frames (or a video). */
    private static boolean live(String dataPackage) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(LIVENESS_KEY, "AES"));
            byte[] raw = cipher.doFinal(java.util.Base64.getDecoder().decode(dataPackage));
            JsonObject pack = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject data = pack.getAsJsonObject("data_package");
            JsonElement pictures = data.get("pic_list");
            return pictures != null && pictures.isJsonArray() && pictures.getAsJsonArray().size() > 0
                    || data.has("video") && !data.get("video").getAsString().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
