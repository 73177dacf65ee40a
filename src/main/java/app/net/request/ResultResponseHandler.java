/*
 * Parses a response whose top level carries ret, msg and data fields and hands them to the
 * subclass's onResult, logging the raw text first.
 */
package app.net.request;

import com.ralvano.etc2mobile.core.json.JsonObject;

import app.net.ResponseHandler;
import app.util.DebugLog;

public abstract class ResultResponseHandler extends ResponseHandler {
    public enum ResultKey {
        ret, data, msg
    }

    @Override
    public void onResponse(int code, String response) {
        DebugLog.error("responseText --->" + response);
        if (code != 200) {
            onResult(Integer.MAX_VALUE, resolveMessage(code, response), new JsonObject());
            return;
        }
        JsonObject json = super.parseJson(response);
        // A missing ret becomes -1 and missing data becomes null, whereas the non-200 path passes
        // an empty object.
        onResult(json.optInt(ResultKey.ret, -1), json.optString(ResultKey.msg, ""), json.optObject(ResultKey.data, null));
    }

    public abstract void onResult(int errorCode, String message, JsonObject data);
}
