/*
 * Wraps one shared, preconfigured Jackson ObjectMapper: toJson writes any object, and three
 * readers parse into a class, a TypeReference or a List of a class.
 */
package util;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.type.TypeReference;

import java.util.List;

/**
 * Jackson reading and writing of the cached and signed JSON (the same mapper settings as the
 * HTTP layer). Each method returns null when the text cannot be written or read.
 */
public class JsonUtils {
    /**
     * Configured once in the static block, before any method can use it.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    static {
        // Objects with no serialisable properties are written as {} instead of throwing.
        mapper.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
        // Lets reads accept keys without quotes, for example {gid:1}.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
        // JSON keys the target class lacks are skipped, so extra server fields do not fail a read.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static String toJson(Object object) {
        try {
            return mapper.writeValueAsString(object);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T readObject(String json, Class<T> cls) {
        // Null or empty text returns null before Jackson sees it.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return mapper.readValue(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T readObjectWithType(String json, TypeReference<T> type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return mapper.readValue(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> readList(String json, Class<T> cls) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // Builds the List-of-cls type at runtime, since List.class alone would read objects as
            // plain maps.
            return mapper.readValue(json, mapper.getTypeFactory().constructCollectionType(List.class, cls));
        } catch (Exception e) {
            return null;
        }
    }
}
