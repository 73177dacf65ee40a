package com.ralvano.etc2mobile.core.json;

/**
 * Parses a response body; a body that is no JSON object gives an empty object.
 */
public class JsonParser2 {

    public static JsonObject parse(String json) {
        try {
            return new JsonObject(json);
        } catch (Exception e) {
            return new JsonObject();
        }
    }
}
