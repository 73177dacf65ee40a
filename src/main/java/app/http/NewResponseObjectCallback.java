/*
 * Adapts replies shaped as NewResponseObjectData to a simpler handleResponse call. T is erased at
 * runtime, so the class keeps the data class and builds the parameterized type for Jackson by
 * hand. onSuccess moves the reply's ret and msg into its ErrorInfo before handing over the data.
 */
package app.http;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.NewResponseObjectData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

public abstract class NewResponseObjectCallback<T> implements ResponseCallback<NewResponseObjectData<T>>
{
    /**
     * Type argument that Jackson builds the data field as.
     */
    private Class<T> type;

    public NewResponseObjectCallback(Class<T> cls)
    {
        this.type = cls;
    }

    /**
     * A minimal ParameterizedType with no owner; raw NewResponseObjectData with args {type}
     * describes NewResponseObjectData<type>.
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
    public TypeReference<NewResponseObjectData<T>> getTypeReference()
    {
        return new TypeReference<NewResponseObjectData<T>>()
        {
            @Override
            public Type getType()
            {
                // Jackson reads this runtime type, not the erased T captured by the anonymous
                // subclass.
                return createParameterizedType(NewResponseObjectData.class, type);
            }
        };
    }

    public abstract void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, T t);

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String response, NewResponseObjectData<T> newResponseObjectData)
    {
        // The parsed object must be non-null. An ErrorInfo is created when the reply had none, so
        // handleResponse always gets one, and ret and msg then overwrite any parsed error fields.
        if (newResponseObjectData.error == null)
        {
            newResponseObjectData.error = new ErrorInfo();
        }
        newResponseObjectData.error.errorCode = newResponseObjectData.ret;
        newResponseObjectData.error.errorInfo = newResponseObjectData.msg;
        handleResponse(statusCode, headers, newResponseObjectData.error, newResponseObjectData.data);
    }
}
