/*
 * Adapts replies shaped as ResponseListData to handleResponse with the error info and a list of
 * items. The item class kept from the constructor becomes Jackson's type argument through a
 * hand-built ParameterizedType. Before delivery, onSuccess rewrites two fixed terms in a non-empty
 * errorInfo to other wording.
 */
package app.http;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ResponseListData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

public abstract class ResponseListCallback<T> implements ResponseCallback<ResponseListData<T>>
{
    private Class<T> type;

    public ResponseListCallback(Class<T> cls)
    {
        this.type = cls;
    }

    /**
     * For ResponseListData and type this describes ResponseListData<type>; the owner type is null.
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
    public TypeReference<ResponseListData<T>> getTypeReference()
    {
        return new TypeReference<ResponseListData<T>>()
        {
            @Override
            public Type getType()
            {
                // With this runtime type Jackson builds the list items as the given class rather
                // than as plain maps.
                return createParameterizedType(ResponseListData.class, type);
            }
        };
    }

    public abstract void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, List<T> list);

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String response, ResponseListData<T> newResponseList)
    {
        // Only a non-empty errorInfo is rewritten. The call below still reads error and data from
        // the reply whether or not this block ran.
        if (newResponseList != null && newResponseList.error != null && newResponseList.error.errorInfo != null && newResponseList.error.errorInfo.length() > 0)
        {
            String errorInfo = newResponseList.error.errorInfo;
            if (errorInfo.contains("速通卡"))
            {
                newResponseList.error.errorInfo = errorInfo.replace("速通卡", "低碳畅行卡");
            }
            // Tests the original text but replaces within the already updated field, so a message
            // holding both terms gets both replacements.
            if (errorInfo.contains("乐速通"))
            {
                newResponseList.error.errorInfo = newResponseList.error.errorInfo.replace("乐速通", "河北ETC");
            }
        }
        handleResponse(statusCode, headers, newResponseList.error, newResponseList.data);
    }
}
