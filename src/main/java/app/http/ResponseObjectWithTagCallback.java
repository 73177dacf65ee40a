/*
 * Works like ResponseObjectCallback: it parses ResponseObjectData of the given class and rewrites
 * two fixed terms in a non-empty errorInfo. handleResponse also receives the raw response string,
 * so a subclass can read fields the parsed object leaves out. The raw string is null for the
 * offline error reply that HttpRequestDao makes up.
 */
package app.http;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ResponseObjectData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

public abstract class ResponseObjectWithTagCallback<T> implements ResponseCallback<ResponseObjectData<T>>
{
    private Class<T> type;

    public ResponseObjectWithTagCallback(Class<T> cls)
    {
        this.type = cls;
    }

    /**
     * Builds ResponseObjectData<type> as a ParameterizedType with no owner type.
     */
    private static ParameterizedType createParameterizedType(final Class<?> raw, final Type... args)
    {
        return new ParameterizedType()
        {
            @Override
            public Type getRawType()
            {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments()
            {
                return args;
            }

            @Override
            public Type getOwnerType()
            {
                return null;
            }
        };
    }

    @Override
    public TypeReference<ResponseObjectData<T>> getTypeReference()
    {
        return new TypeReference<ResponseObjectData<T>>()
        {
            @Override
            public Type getType()
            {
                // Jackson uses this type in place of the erased T, so data is built as the given
                // class.
                return createParameterizedType(ResponseObjectData.class, type);
            }
        };
    }

    public abstract void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, T t, String response);

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String response, ResponseObjectData<T> newResponseObject)
    {
        // Only a non-empty errorInfo is rewritten; the call below runs in every case and passes
        // the response text unchanged.
        if (newResponseObject != null && newResponseObject.error != null && newResponseObject.error.errorInfo != null && newResponseObject.error.errorInfo.length() > 0)
        {
            String errorInfo = newResponseObject.error.errorInfo;
            if (errorInfo.contains("速通卡"))
            {
                newResponseObject.error.errorInfo = errorInfo.replace("速通卡", "低碳畅行卡");
            }
            // The test uses the original text while the replacement works on the updated field, so
            // a message holding both terms gets both.
            if (errorInfo.contains("乐速通"))
            {
                newResponseObject.error.errorInfo = newResponseObject.error.errorInfo.replace("乐速通", "河北ETC");
            }
        }
        handleResponse(statusCode, headers, newResponseObject.error, newResponseObject.data, response);
    }
}
