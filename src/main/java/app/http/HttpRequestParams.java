/*
 * Collects what execute needs to send one request: form fields, headers, and optionally a ready
 * body with its content type. Each body setter stores the body, records the content type and also
 * puts it as a Content-Type header. execute then sends that body instead of the form fields for
 * POST and GET. RetryRequest keeps the same object and reuses it when the call is sent again.
 */
package app.http;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

import util.JsonUtils;
import app.util.LxLog;

public class HttpRequestParams
{
    /**
     * Field name to value; execute sends File values as file parts and any other value as a plain
     * form value.
     */
    private final Map<String, Object> params = new HashMap<>();
    /**
     * Keys match exactly, so hasHeader and removeHeader must use the same spelling as putHeader;
     * putting an existing key replaces its value.
     */
    private final HashMap<String, String> headers = new HashMap<>();
    private HttpEntity entity;
    private String contentType;

    public void putHeader(String header, String value)
    {
        headers.put(header, value);
    }

    public void put(String key, Object value)
    {
        params.put(key, value);
    }

    public boolean hasHeader(String header)
    {
        return headers.containsKey(header);
    }

    public String getContentType()
    {
        return contentType;
    }

    public org.apache.http.Header[] getHeaders()
    {
        if (headers.isEmpty())
        {
            return null;
        }
        // The array follows HashMap iteration order, not insertion order.
        org.apache.http.Header[] headerArray = new org.apache.http.Header[headers.size()];
        int i = 0;
        Iterator<String> it = headers.keySet().iterator();
        while (it.hasNext())
        {
            String key = it.next();
            headerArray[i] = new BasicHeader(key, headers.get(key));
            i++;
        }
        return headerArray;
    }

    public HttpEntity getEntity()
    {
        return entity;
    }

    public Map<String, Object> getParams()
    {
        return params;
    }

    public void removeHeader(String header)
    {
        headers.remove(header);
    }

    public void setJsonBody(Object bodyObject, String contentType)
    {
        try
        {
            String jsonStr = JsonUtils.toJson(bodyObject);
            LxLog.error("jsonStr: " + jsonStr);
            this.entity = new StringEntity(jsonStr, "UTF-8");
        }
        catch (Exception e)
        {
            LxLog.errorWithThrowable("HttpRequestParams", "parse httpEntity error.", e);
        }
        // This runs even when serialization failed, so the content type and header get set
        // alongside the previous body, or none.
        this.contentType = contentType;
        putHeader("Content-Type", contentType);
    }

    public void setMapBody(Map<String, Object> params, String contentType)
    {
        try
        {
            // Same as setJsonBody but takes a map and logs nothing on success.
            this.entity = new StringEntity(JsonUtils.toJson(params), "UTF-8");
        }
        catch (Exception e)
        {
            LxLog.errorWithThrowable("HttpRequestParams", "parse httpEntity error.", e);
        }
        this.contentType = contentType;
        putHeader("Content-Type", contentType);
    }

    public void setEntity(HttpEntity entity, String contentType)
    {
        this.entity = entity;
        this.contentType = contentType;
        putHeader("Content-Type", contentType);
    }

    public void setGsonBody(Object bodyObject, String contentType)
    {
        try
        {
            // Serializes with Gson instead of JsonUtils; apart from that it behaves like
            // setJsonBody.
            Gson gson = new Gson();
            String jsonStr = gson.toJson(bodyObject);
            LxLog.error("jsonStr: " + jsonStr);
            this.entity = new StringEntity(jsonStr, "UTF-8");
        }
        catch (Exception e)
        {
            LxLog.errorWithThrowable("HttpRequestParams", "parse httpEntity error.", e);
        }
        this.contentType = contentType;
        putHeader("Content-Type", contentType);
    }
}
