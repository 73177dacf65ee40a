/*
 * Turns a raw HTTP response into a single onResult call carrying an error code, a message and the
 * parsed body, reading the code and message from a nested error object rather than the top level.
 */
package app.net.request;

import com.ralvano.etc2mobile.core.json.JsonObject;

import app.net.ResponseHandler;

/**
 * 这个用于有错误码返回的接口响应
 */

public abstract class ErrorCodeResponseHandler extends ResponseHandler{
    public enum ResponseKey {
        error, data, errorCode, errorInfo
    }

    @Override
    public void onResponse(int code, String response) {
        // Any non-200 status skips parsing and reports Integer.MAX_VALUE as the code, with an
        // empty object as the body.
        if (code != 200) {
            onResult(Integer.MAX_VALUE, resolveMessage(code, response), new JsonObject());
            return;
        }
        JsonObject json = super.parseJson(response);
        JsonObject errorInfo = json.optObject(ResponseKey.error, new JsonObject());
        // Absent error object or fields fall back to -1 and an empty message; the whole parsed
        // JSON, not only its data field, is passed on.
        int errorCode = errorInfo.optInt(ResponseKey.errorCode, -1);//请求失败的错误码
        String errorMsg = errorInfo.optString(ResponseKey.errorInfo, "");//请求失败的错误信息
        onResult(errorCode, errorMsg, json);
    }

    public abstract void onResult(int errorCode, String message, JsonObject data);
}
