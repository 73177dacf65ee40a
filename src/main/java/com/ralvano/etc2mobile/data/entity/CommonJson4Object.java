/*
 * Parses a JSON response carrying one data value of type T. For String it reads the error and data
 * keys by hand with org.json, and for any other class it passes the text to Gson with the type
 * built by CommonJson.type.
 */
package com.ralvano.etc2mobile.data.entity;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonJson4Object<T> extends CommonJson<T> {
	private static final long serialVersionUID = -3440061414071692254L;
	public T data;
	public static <T> CommonJson4Object<T> fromJson(String jsonStr, final Class<T> clazz) {
		// In the String branch a JSONException is printed and the object is still returned with
		// whatever was read before it, so data may be null.
		if(clazz.equals(String.class)) {
			CommonJson4Object<T> mResBean = new CommonJson4Object<>();
			ErrorInfo mErrorInfo = new ErrorInfo(500,"");
			String mData = null;
			try {
				JSONObject mJsonObject = new JSONObject(jsonStr);
				if(mJsonObject.has("error")){
					JSONObject mErrorJson = mJsonObject.getJSONObject("error");
					if (mErrorJson.has("errorCode")){
						mErrorInfo.errorCode = mErrorJson.getInt("errorCode");
					}
					if (mErrorJson.has("errorInfo")){
						mErrorInfo.errorInfo = mErrorJson.getString("errorInfo");
					}
				}
				if (mJsonObject.has("data")){
					// toString returns the value as text, so an object value such as {"a":1} comes
					// back as the string {"a":1}.
					mData = mJsonObject.get("data").toString();
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
			mResBean.error = mErrorInfo;
			mResBean.data = (T) mData;
			return mResBean;
		}else{
			Gson gson = new Gson();
			return gson.fromJson(jsonStr,
					CommonJson.type(CommonJson4Object.class, clazz));
		}
	}
}
