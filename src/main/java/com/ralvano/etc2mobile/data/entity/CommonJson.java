package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The common envelope of a JSON answer: {"error": {...}, "data": ...}; subclasses hold data.
 */
public class CommonJson<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    public ErrorInfo error;

    /** The parameterized type raw<args...>, for Gson to build the generic envelope. */
    public static ParameterizedType type(final Class<?> raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }
}
