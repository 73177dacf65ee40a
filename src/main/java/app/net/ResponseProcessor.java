package app.net;

import com.ralvano.etc2mobile.core.json.JsonObject;

/**
 * What HttpClient2 hands a finished request to: the HTTP status and the body text.
 */
public interface ResponseProcessor {

    JsonObject parseJson(String json);

    String resolveMessage(int errorCode, String serverMessage);

    default void onResponse(int code, String response) {
    }
}
