package app.http;

import android.text.TextUtils;

/**
 * The params most screens fill for HttpRequestDao and HttpClient2: the same params, headers and
 * body as HttpRequestParams, with the body setters under the names the callers use.
 */
public class RequestParams extends HttpRequestParams
{
    /** Puts the value only when it is not empty. */
    public void putOptional(String key, String value)
    {
        if (!TextUtils.isEmpty(value))
        {
            put(key, value);
        }
    }

    public void putEntity(Object body, String contentType)
    {
        setJsonBody(body, contentType);
    }

    public void setBody(Object body, String contentType)
    {
        setJsonBody(body, contentType);
    }
}
