/*
 * Serializes any object to JSON with a new default Gson on each call.
 */
package app.util;

import com.google.gson.Gson;

public class JsonUtil {

    public static String toJson(Object object) {
        Gson gson;
        gson = new Gson();
        return gson.toJson(object);
    }
}
