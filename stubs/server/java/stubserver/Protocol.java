package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * What the app's request encoding needs on the server side: the HMAC-SHA256 signature of the
 * signed JSON calls (app.util.SignUtil over the body without its trailing "signature"), the 3DES
 * fields (app.util.TripleDesUtils: DESede, key padded to 24 bytes, Base64 then URL-encoded) and MD5
 * passwords (app.util.Md5Util). The keys equal app.config.AppConfig's.
 */
public class Protocol {
    /** = AppConfig.clientSecret: key of the HttpClient2 signatures and 3DES fields. */
    public static final String CLIENT_SECRET = "etc2mobileClientSecret24";
    /** = AppConfig.tokenKey: key of the SvipParams (Retrofit) signatures and 3DES card numbers. */
    public static final String TOKEN_KEY = "etc2mobileSvipTokenKey24";
    /** = AppConfig.appId / AppConfig.serviceCode. */
    public static final String APP_ID = "etc2mobile";
    public static final String SERVICE_CODE = "etc2mobile-svip";

    private static final Pattern SIGNATURE = Pattern.compile(",\"signature\":\"([0-9a-f]*)\"}\\s*$");
    private static final Gson GSON = new Gson();

    /**
     * Checks the signature of a signed body ({appId,timestamp,[accessToken,]data,signature}, the
     * signature over the text before it) with the key, and returns the "data" object; null when the
     * body is not signed or the signature is wrong.
     */
    public static JsonObject signedData(Call call, String key) {
        String body = call.body();
        Matcher m = SIGNATURE.matcher(body);
        if (!m.find()) {
            return null;
        }
        String signed = body.substring(0, m.start()) + "}";
        if (!hmacSha256(signed, key).equals(m.group(1))) {
            StubServer.log("bad signature on " + call.path());
            return null;
        }
        JsonElement json = call.json();
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonElement data = json.getAsJsonObject().get("data");
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
    }

    /** signedData with AppConfig.clientSecret (HttpClient2 calls). */
    public static JsonObject clientData(Call call) {
        return signedData(call, CLIENT_SECRET);
    }

    /** signedData with AppConfig.tokenKey (Retrofit SvipParams calls). */
    public static JsonObject svipData(Call call) {
        return signedData(call, TOKEN_KEY);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> toMap(JsonObject o) {
        return GSON.fromJson(o, Map.class);
    }

    public static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static String hmacSha256(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverses TripleDesUtils.encrypt; null when the text does not decrypt. */
    public static String des3Decrypt(String text, String key) {
        if (text == null) {
            return null;
        }
        try {
            byte[] data = Base64.getMimeDecoder().decode(URLDecoder.decode(text, StandardCharsets.UTF_8));
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key24(key), "DESede"));
            return new String(c.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reverses DesCipher.encryptUrlSafe (DES/CBC, IV "12345678", Base64 with '@' for '/' and '*'
     * for '+') with the app's native key (its stand-in's); null when the text does not decrypt.
     */
    public static String desDecryptUrlSafe(String text) {
        try {
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, javax.crypto.SecretKeyFactory.getInstance("DES").generateSecret(
                    new javax.crypto.spec.DESKeySpec(jnistub.LwscJni.getSecretKey().getBytes())),
                    new javax.crypto.spec.IvParameterSpec("12345678".getBytes()));
            byte[] data = Base64.getMimeDecoder().decode(text.replace('@', '/').replace('*', '+'));
            return new String(c.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Same output as TripleDesUtils.encrypt (for answers the app decrypts). */
    public static String des3Encrypt(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key24(key), "DESede"));
            String b64 = Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            return URLEncoder.encode(b64, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] key24(String key) {
        byte[] k = new byte[24];
        byte[] src = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(src, 0, k, 0, Math.min(src.length, 24));
        return k;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
