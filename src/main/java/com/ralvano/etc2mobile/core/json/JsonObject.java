/*
 * JSON object model stored in ParcelMap's insertion-ordered map. Text is parsed by the JsonTokener
 * constructor, written back out by toString or toIndentedString through quote and numberToString,
 * and read with opt methods that fall back to a default on missing, null or unconvertible values.
 * NULL stands for JSON null and compares equal to Java null, so most opt methods treat absent keys
 * and explicit nulls alike. Parceling writes the JSON text plus the creation timestamp, and
 * CREATOR reparses them in that order.
 */
package com.ralvano.etc2mobile.core.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class JsonObject extends ParcelMap<String, Object> {

    /**
     * Singleton marker for JSON null; the private constructor and a clone that returns itself keep
     * NULL the only instance.
     */
    public static final class NullSentinel {

        private NullSentinel() {
        }

        @Override
        protected final Object clone() {
            return this;
        }

        /**
         * 与null或自身相等
         * 
         * @param object
         * @return
         */
        @Override
        public boolean equals(Object object) {
            // Being equal to null lets NULL.equals(get(key)) catch both a missing key and a stored
            // NULL in one test.
            return object == null || object == this;
        }

        @Override
        public String toString() {
            return "null";
        }
    }

    static public final Object NULL = new NullSentinel();

    /**
     * 是否将特殊字符到unicode编码转化<br>
     */
    public static boolean escapeUnicode = false;

    /**
     * JsonObject创建时的时间戳
     */
    public long timestamp;

    public JsonObject() {
        super();
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Numeral 转化为字符串
     * 
     * @param number
     * @return
     * @throws ArithmeticException
     */
    public static String numberToString(Number number) throws ArithmeticException {
        // verify that the number is finite
        if ((number instanceof Float && (((Float) number).isInfinite() || ((Float) number).isNaN())) || (number instanceof Double && (((Double) number).isInfinite() || ((Double) number).isNaN()))) {
            // NaN and infinity have no JSON form, so toString fails with this exception for any
            // such stored value.
            throw new ArithmeticException("JSON can only serialize finite numbers.");
        }

        // Shave off trailing zeros and decimal point, if possible.
        String string = number.toString().toLowerCase();
        // Trimming applies only to plain decimals: Double 2.0 prints "2.0", then becomes "2." and
        // "2"; a value printed as 1.0E10 keeps its exponent form, and an integer such as 100 has
        // no point and keeps its zeros.
        if (string.indexOf('e') < 0 && string.indexOf('.') > 0) {
            while (string.endsWith("0")) {
                string = string.substring(0, string.length() - 1);
            }
            if (string.endsWith(".")) {
                string = string.substring(0, string.length() - 1);
            }
        }
        return string;
    }

    /**
     * 转化为String存储格式
     *
     * @param string
     * @return
     */
    public static String quote(String string) {

        // Null and empty both become a pair of quotes, so the two cannot be told apart after
        // serialization.
        if (string == null || string.length() == 0) {
            return "\"\"";
        }

        char c;
        int i;
        int len = string.length();
        StringBuffer sb = new StringBuffer(len + 4);
        String t;

        sb.append('"');
        for (i = 0; i < len; i += 1) {
            c = string.charAt(i);
            switch (c) {
            case '\\':
            case '"':
                sb.append('\\');
                sb.append(c);
                break;
            case '/':
                // The slash is escaped only in escapeUnicode mode.
                if (escapeUnicode) {
                    sb.append('\\');
                }
                sb.append(c);
                break;
            case '\b':
                sb.append("\\b");
                break;
            case '\t':
                sb.append("\\t");
                break;
            case '\n':
                sb.append("\\n");
                break;
            case '\f':
                sb.append("\\f");
                break;
            case '\r':
                sb.append("\\r");
                break;
            default:
                if (!escapeUnicode) {
                    sb.append(c);
                } else if (c < ' ' || c >= 128) {
                    t = "000" + Integer.toHexString(c);
                    sb.append("\\u" + t.substring(t.length() - 4));
                } else {
                    sb.append(c);
                }
            }
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * 根据key取得Object ;null 为默认值<br>
     * 
     * @param key
     * @param defaultValue
     * @return
     */
    public <T> T optObject(String key, T defaultValue) {
        // A stored NULL is not Java null, so it is returned as is instead of the default; the
        // unchecked cast means a wrong T fails only where the caller uses the result.
        Object ob = get(key);
        if (ob != null) {
            return (T) ob;
        }

        return defaultValue;
    }


    public BigDecimal optBigDecimal(String key, BigDecimal defaultValue) {
        BigDecimal bigDecimal = defaultValue;
        try {
            Object obj = get(key);

            // A missing key and a stored NULL both yield the default.
            if (NULL.equals(obj)) {
                return bigDecimal;
            } else {
                if (obj instanceof BigDecimal) {
                    bigDecimal = (BigDecimal) obj;
                } else {
                    // Other types are parsed from their text; a non-numeric text such as "abc"
                    // throws NumberFormatException, which the catch turns into the default.
                    bigDecimal = new BigDecimal(obj.toString());
                }
            }
        } catch (Exception ex) {
            System.out.println(JsonObject.class + "Info：optBigDecimal(" + key + ")失败，返回默认值！");
        }
        return bigDecimal;
    }

    public boolean optBooleanEnum(Enum key, boolean defaultValue) {
        return optBoolean(key.name(), defaultValue);
    }

    public boolean optBoolean(String key, boolean defaultValue) {
        boolean b = defaultValue;
        try {
            Object obj = get(key);

            if (NULL.equals(obj)) {
                return b;
            } else {
                if (obj instanceof Boolean) {
                    b = (boolean) obj;
                } else {
                    // parseBoolean is true only for "true" in any letter case, so text like "yes"
                    // or "1" gives false, not the default.
                    b = Boolean.parseBoolean(obj.toString());
                }
            }
        } catch (Exception ex) {
            System.out.println(JsonObject.class + "Info：optBoolean(" + key + ")失败，返回默认值！");
        }
        return b;
    }

    public int optIntEnum(Enum key, int defaultValue) {
        return optInt(key.name(), defaultValue);
    }

    /**
     * 获取Integer 值
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public int optInt(String key, int defaultValue) {
        // A null default separates a failed lookup from a real value; intValue drops the fraction,
        // so "3.9" gives 3, and values outside int range keep only their low 32 bits.
        BigDecimal bd = optBigDecimal(key, null);
        if (bd != null) {
            return bd.intValue();
        }
        return defaultValue;
    }

    // The forms the request handlers call with their key enums.
    public int optInt(Enum key, int defaultValue) {
        return optInt(key.name(), defaultValue);
    }

    public String optString(Enum key, String defaultValue) {
        return optString(key.name(), defaultValue);
    }

    public <T> T optObject(Enum key, T defaultValue) {
        return optObject(key.name(), defaultValue);
    }

    public JsonArray optJsonArrayEnum(Enum key, JsonArray defaultValue) {
        return optJsonArray(key.name(), defaultValue);
    }

    /**
     * 尝试获取json Array
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public JsonArray optJsonArray(String key, JsonArray defaultValue) {
        Object obj = get(key);
        if (NULL.equals(obj)) {
            return defaultValue;
        }
        // An existing array is returned itself, so changes to it change this object.
        if (obj instanceof JsonArray) {
            return (JsonArray) obj;
        }
        // Any other single value is wrapped in a new one-element array, so "a" becomes ["a"].
        JsonArray array = new JsonArray();
        array.add(obj);
        return array;
    }

    public JsonObject optJsonObjectEnum(Enum key, JsonObject defaultValue) {
        return optJsonObject(key.name(), defaultValue);
    }

    /**
     * 获取JsonObject
     *
     * @param key
     * @return
     */
    public JsonObject optJsonObject(String key, JsonObject defaultValue) {
        Object obj = get(key);
        if (NULL.equals(obj)) {
            return defaultValue;
        }
        if (obj instanceof JsonObject) {
            return (JsonObject) obj;
        }
        // A present value that is not a JsonObject also yields the default.
        return defaultValue;
    }

    public String getString(String key, String defaultValue) {
        return optString(key, defaultValue);
    }

    public String optStringEnum(Enum key, String defaultValue) {
        return optString(key.name(), defaultValue);
    }

    /**
     * Get a property as a string or default value.
     * 
     * @param key
     *            A key string.
     * @param defaultValue
     *            The default.
     * @return The value as a string.
     */
    public String optString(String key, String defaultValue) {
        Object object = get(key);
        if (NULL.equals(object)) {
            return defaultValue;
        } else {
            // Every non-null type is converted with toString, so numbers become their digits and
            // nested objects their JSON text.
            return object.toString();
        }
    }

    /**
     * Map某个Enum
     * 
     * @param key
     *            键值
     * @param value
     *            目标值
     * @return
     */
    public Object putEnum(Enum key, Object value) {
        if (key == null) {
            return null;
        }

        // Returns the value previously stored under the name, or null if there was none.
        return put(key.name(), value);
    }

    /**
     * 存入键值对
     * 
     * @param name
     *            key
     * @param value
     * @return
     */
    public Object put(String name, Object value) {
        // Null names are dropped and return null instead of reaching the map.
        if (name == null) {
            return null;
        }

        return super.putValue(name, value);
    }

    @Override
    public String toString() {
        Iterator i = super.keySet().iterator();
        StringBuffer sb = new StringBuffer();
        String field;
        Object value = null;

        sb.append('{');
        while (i.hasNext()) {
            // A length over 1 means an entry already follows the opening brace, so a comma goes
            // before each entry but the first.
            if (sb.length() > 1) {
                sb.append(',');
            }

            field = i.next().toString();

            if (field == null) {
                continue;
            }

            value = this.get(field);

            sb.append(quote(field));
            sb.append(':');

            // Null values and NULL are both written as the bare word null.
            if (JsonObject.NULL.equals(value)) {
                sb.append(JsonObject.NULL);
            } else if (value instanceof JsonObject) {
                sb.append(value.toString());
            } else if (value instanceof JsonArray) {
                sb.append(value.toString());
            } else if (value instanceof Boolean) {
                sb.append(value);
            } else if (value instanceof String) {
                sb.append(quote((String) value));
            } else if (value instanceof Number) {
                sb.append(numberToString((Number) value));
            } else if (Map.class.isAssignableFrom(value.getClass())) {
                // Plain Maps and Collections are wrapped in a JsonObject or JsonArray to reuse
                // their serialization.
                sb.append(new JsonObject((Map) value).toString());
            } else if (Collection.class.isAssignableFrom(value.getClass())) {
                sb.append(new JsonArray((Collection) value).toString());
            } else {
                // Any other object is written as a quoted string of its toString.
                sb.append(quote(value.toString()));
            }
        }
        sb.append('}');
        return sb.toString();
    }

    String toIndentedString(int indentFactor, int indent) {
        Iterator i = super.keySet().iterator();
        String field;
        Object value = null;
        StringBuffer sb = new StringBuffer();
        // Entries are indented by indent plus indentFactor spaces, and nested objects and arrays
        // receive that deeper indent.
        int newindent = indent + indentFactor;
        String space = "";
        for (int k = 0; k < newindent; k++) {
            space += " ";
        }

        sb.append("{\n");

        while (i.hasNext()) {
            field = i.next().toString();
            value = this.get(field);

            // Null values are left out entirely, unlike toString, which writes them as null.
            if (value != null) {
                // A length over the two-character opening means an entry is already written and
                // needs a separator.
                if (sb.length() > 2)
                    sb.append(",\n");
                sb.append(space);
                sb.append(quote(field));
                sb.append(": ");

                if (value instanceof Boolean) {
                    sb.append(value);
                } else if (value instanceof String) {
                    sb.append(quote((String) value));
                } else if (value instanceof Number) {
                    sb.append(numberToString((Number) value));
                } else if (value instanceof JsonObject) {
                    sb.append(((JsonObject) value).toIndentedString(indentFactor, newindent));
                } else if (value instanceof JsonArray) {
                    sb.append(((JsonArray) value).toString(indentFactor, newindent));
                } else {
                    sb.append(quote(value.toString()));
                }
            }
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order, string then long, must match CREATOR; toString may throw ArithmeticException
        // here for a non-finite number.
        dest.writeString(toString());
        dest.writeLong(timestamp);
    }

    public JsonObject(Map map) {
        this();
        putAll(map);
    }

    /**
     * 从JsonTokener解析
     * 
     * @param x
     *            A JsonTokener instance.
     */
    public JsonObject(JsonTokener x) {
        // Parse errors are caught below, so malformed text yields an object holding the pairs read
        // before the error rather than an exception.
        this();
        try {
            if (x.peek() == '%') {
                x.skipPrefix();
            }
            x.back();
            if (x.nextClean() != '{') {
                throw x.syntaxError("A JSONObject must begin with '{'");
            }
            while (true) {
                char c = x.nextClean();
                switch (c) {
                // Character 0 marks the end of input before the closing brace.
                case 0:
                    throw x.syntaxError("A JSONObject must end with '}'");
                case '}':
                    return;
                default:
                    x.back();
                    // Keys are read as general values and turned into text with toString.
                    String key = x.nextValue().toString();

                    // The key is followed by ':'.

                    c = x.nextClean();
                    if (c != ':') {
                        throw x.syntaxError("Expected a ':' after a key");
                    }
                    put(key, x.nextValue());

                    // Pairs are separated by ','.

                    c = x.nextClean();
                    if (c != ',') {
                        if (c != '}') {
                            throw x.syntaxError("Expected a ',' or '}'");
                        }

                        return;
                    }
                    // A closing brace right after a comma ends the object, so a trailing comma as
                    // in {"a":1,} is accepted.
                    if (x.nextClean() == '}') {
                        return;
                    }
                    x.back();
                    break;
                }
            }
        } catch (ParseException ex) {
            // 解析异常
            System.err.println("[JsonObject#Parse faild]:    " + ex.getMessage());
        }
    }

    /**
     * 从字符串转化
     * 
     * @param source
     *            {@code json}文本
     */
    public JsonObject(String source) {
        this(new JsonTokener(source));
    }

    public static final Parcelable.Creator<JsonObject> CREATOR = new Parcelable.Creator<JsonObject>() {

        @Override
        public JsonObject createFromParcel(Parcel source) {
            // Reparses the text written by writeToParcel, then restores the original timestamp
            // that the constructor overwrote with the current time.
            JsonObject object = new JsonObject(source.readString());
            object.timestamp = source.readLong();
            return object;
        }

        @Override
        public JsonObject[] newArray(int size) {
            return new JsonObject[size];
        }
    };

}
