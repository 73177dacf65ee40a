/*
 * Holds the arguments of one sent request so it can be sent again after a token refresh.
 */
package app.http;

import android.content.Context;

public class RetryRequest
{
    private String url;
    private HttpRequestDao.HttpMethod method;
    private HttpRequestParams params;
    private int timeout;
    private Context context;
    private ResponseCallback callback;

    /**
     * Returned for calls never sent because the network was down; every field stays null.
     */
    public RetryRequest()
    {
    }

    public void retry()
    {
        if (params != null)
        {
            // Removing the old token lets execute attach the current session token, and needRetry
            // false limits the repeat to one send.
            params.removeHeader("authorization");
        }
        HttpRequestDao.execute(context, method, url, params, timeout, callback, false);
    }

    public RetryRequest(Context context, HttpRequestDao.HttpMethod method, String url, HttpRequestParams params, int timeout, ResponseCallback callback)
    {
        this.url = url;
        this.params = params;
        this.method = method;
        this.timeout = timeout;
        this.context = context;
        this.callback = callback;
    }
}
