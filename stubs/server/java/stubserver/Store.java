package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in's in-memory data: tables of rows (maps) by key, issued SMS codes, session tokens and
 * free settings. Everything is lost when the server stops. All methods are thread-safe.
 */
public class Store {
    private final Map<String, Map<String, Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Object> settings = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();

    /** The rows of a table, in insertion order (a live, synchronized view). */
    public Map<String, Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    public List<Map<String, Object>> rows(String table) {
        Map<String, Map<String, Object>> t = table(table);
        synchronized (t) {
            return new ArrayList<>(t.values());
        }
    }

    public Map<String, Object> get(String table, String key) {
        return key == null ? null : table(table).get(key);
    }

    public Map<String, Object> put(String table, String key, Map<String, Object> row) {
        table(table).put(key, row);
        return row;
    }

    public Map<String, Object> remove(String table, String key) {
        return table(table).remove(key);
    }

    /** A new unique id with a prefix, e.g. nextId("FB") = "FB1001". */
    public String nextId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    /** Issues a 6-digit SMS code for the number; it is logged, and GET /stub/sms?mobileNo= reads it. */
    public String issueSmsCode(String mobileNo) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobileNo, code);
        StubServer.log("SMS code for " + mobileNo + ": " + code);
        return code;
    }

    public String smsCode(String mobileNo) {
        return mobileNo == null ? null : smsCodes.get(mobileNo);
    }

    /** True when the code is the one last issued for the number; a matching code is used up. */
    public boolean checkSmsCode(String mobileNo, String code) {
        if (mobileNo == null || code == null || !code.equals(smsCodes.get(mobileNo))) {
            return false;
        }
        smsCodes.remove(mobileNo);
        return true;
    }

    /** Opens a session for a user key and returns its new token. */
    public String newSession(String userKey) {
        String token = "ST-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        sessions.put(token, userKey);
        return token;
    }

    /** The user key of a session token, or null. */
    public String sessionUser(String token) {
        return token == null ? null : sessions.get(token);
    }

    public void endSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    public Object setting(String name, Object fallback) {
        return settings.getOrDefault(name, fallback);
    }

    /** Sets a free setting (e.g. "systemUpgrade" true); tests use this to steer answers. */
    public void setSetting(String name, Object value) {
        settings.put(name, value);
    }
}
