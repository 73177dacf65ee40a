/*
 * Contract between HttpRequestDao and callers: getTypeReference tells Jackson what to build,
 * onSuccess receives the parsed reply and onFailure the HTTP error.
 */
package app.http;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

public interface ResponseCallback<T>
{
    void onSuccess(int statusCode, Header[] headers, String response, T t);

    void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e);

    TypeReference<T> getTypeReference();
}
