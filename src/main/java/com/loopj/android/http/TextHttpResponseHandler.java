/*
 * Turns the raw byte body of an HTTP response into text and hands it to subclass callbacks: the
 * byte-based success and failure overrides decode with the charset given to the constructor, and
 * pass the resulting string, or null, to the abstract string overloads.
 */
package com.loopj.android.http;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {

    public TextHttpResponseHandler(String encoding) {
        super();
        setCharset(encoding);
    }

    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    /**
     * A null body yields null, and an encoding name the platform does not support is logged and
     * also yields null, so subclasses must accept a null string.
     */
    public static String decodeText(byte[] responseBody, String encoding) {
        try {
            String decoded = responseBody == null ? null : new String(responseBody, encoding);
            // Remove BOM character on UTF-8 encoding
            if (decoded != null && decoded.startsWith("\uFEFF")) {
                return decoded.substring(1);
            }
            return decoded;
        } catch (UnsupportedEncodingException e) {
            Log.e("TextHttpResponseHandler", "Encoding response into string failed", e);
            return null;
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, headers, decodeText(responseBody, getCharset()));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        onFailure(statusCode, headers, decodeText(responseBody, getCharset()), throwable);
    }

}
