/*
 * Parses JSON through JsonParser2 and picks a user message: the server's text for negative codes,
 * otherwise a fixed generic one.
 */
package app.net;

import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.core.json.JsonParser2;

public class ResponseHandler implements ResponseProcessor {

	@Override
	public JsonObject parseJson(String json) {
		return JsonParser2.parse(json);
	}

	@Override
	public String resolveMessage(int errorCode, String serverMessage) {
		if (errorCode < 0) {
			return serverMessage;
		} else {
			return "服务器异常,请稍候再试！";
		}
	}

}
