/*
 * Keeps a JSON array as an ArrayList of plain values (String, Boolean, Integer, Long, Double,
 * JsonObject, JsonArray or JsonObject.NULL) that JsonTokener fills and toString writes back out.
 * JsonTokener.nextValue recurses into the tokener constructor for a nested array, so both share
 * one read position. The opt getters read by index and fall back to a default when the index is
 * out of range or the value does not fit. Quoting and number text come from JsonObject.
 */
package com.ralvano.etc2mobile.core.json;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * An ordered JSON array, the list counterpart of JsonObject.
 */
public class JsonArray extends ArrayList<Object> {
    private static final long serialVersionUID = 1L;

    public JsonArray() {
    }

    /**
     * A null collection gives an empty array, and the elements are added unconverted.
     */
    public JsonArray(Collection<?> values) {
        if (values != null) {
            addAll(values);
        }
    }

    /** Parses an array; a malformed source gives the values read so far. */
    public JsonArray(JsonTokener x) {
        try {
            // nextClean skips leading white space, so " [1]" also parses.
            if (x.nextClean() != '[') {
                throw x.syntaxError("A JSONArray must begin with '['");
            }
            char first = x.nextClean();
            if (first == ']') {
                return;
            }
            // The tokener returns 0 at the end of input, so a lone "[" fails here.
            if (first == 0) {
                throw x.syntaxError("A JSONArray text must end with ']'");
            }
            // Puts the first character back so nextValue reads it as the start of the first value.
            x.back();
            while (true) {
                add(x.nextValue());
                char c = x.nextClean();
                if (c == ']') {
                    return;
                }
                if (c != ',') {
                    throw x.syntaxError("Expected a ',' or ']'");
                }
                // A ']' right after a comma ends the array, so "[1,2,]" gives two elements rather
                // than an error.
                if (x.nextClean() == ']') {
                    return;
                }
                x.back();
            }
        } catch (ParseException ex) {
            // Only this array's error is caught: a nested array returns its partial values, and
            // the outer parse goes on from wherever the tokener stopped.
            System.err.println("[JsonArray#Parse faild]:    " + ex.getMessage());
        }
    }

    public JsonArray(String source) {
        this(new JsonTokener(source));
    }

    public String optString(int index, String defaultValue) {
        Object value = index >= 0 && index < size() ? get(index) : null;
        // A JSON null gives defaultValue, and any other value gives its toString, so the number 5
        // gives "5".
        return JsonObject.NULL.equals(value) ? defaultValue : value.toString();
    }

    /** The value as an int (numbers and numeric text), or defaultValue. */
    public int optInt(int index, int defaultValue) {
        Object value = index >= 0 && index < size() ? get(index) : null;
        // A Number is truncated, so 3.9 gives 3; text goes through parseDouble and a cast, so
        // "12.7" gives 12 and "abc" gives defaultValue.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : (int) Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public JsonObject optJsonObject(int index, JsonObject defaultValue) {
        Object value = index >= 0 && index < size() ? get(index) : null;
        // Only a JsonObject element is returned; a nested array or a string holding JSON gives
        // defaultValue.
        return value instanceof JsonObject ? (JsonObject) value : defaultValue;
    }

    /**
     * Maps and collections are wrapped first so they print as an object or an array; any unknown
     * type is written as its quoted toString.
     */
    private static String valueToString(Object value) {
        if (JsonObject.NULL.equals(value)) {
            return "null";
        } else if (value instanceof String) {
            return JsonObject.quote((String) value);
        } else if (value instanceof Number) {
            return JsonObject.numberToString((Number) value);
        } else if (value instanceof Boolean || value instanceof JsonObject || value instanceof JsonArray) {
            return value.toString();
        } else if (value instanceof Map) {
            return new JsonObject((Map) value).toString();
        } else if (value instanceof Collection) {
            return new JsonArray((Collection<?>) value).toString();
        }
        return JsonObject.quote(value.toString());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(valueToString(get(i)));
        }
        return sb.append(']').toString();
    }

    /** Indented text; nested objects indent by indentFactor more than indent. */
    public String toString(int indentFactor, int indent) {
        StringBuilder sb = new StringBuilder("[");
        // With indentFactor 2 and indent 0, each element goes on a new line after two spaces, and
        // ']' follows the last element directly. Only JsonObject elements indent further; a nested
        // array prints compact.
        int newindent = indent + indentFactor;
        for (int i = 0; i < size(); i++) {
            sb.append(i > 0 ? ",\n" : "\n");
            for (int k = 0; k < newindent; k++) {
                sb.append(' ');
            }
            Object value = get(i);
            sb.append(value instanceof JsonObject
                    ? ((JsonObject) value).toIndentedString(indentFactor, newindent) : valueToString(value));
        }
        return sb.append(']').toString();
    }
}
