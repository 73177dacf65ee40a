/*
 * JsonObject built from parallel key and value arrays, pairing them by index; null or empty arrays
 * leave it empty.
 */
package com.ralvano.etc2mobile.core.bean;

import com.ralvano.etc2mobile.core.json.JsonObject;

public class OptionMap extends JsonObject {

    public OptionMap(String[] keys, Object[] values) {
        if (keys == null || values == null || keys.length < 1 || values.length < 1) {
            return;
        }

        for (int i = 0; i < keys.length; i++) {
            // Stops at the shorter array: keys a, b, c with values 1, 2 give a=1 and b=2.
            if (i >= values.length) {
                return;
            }

            // Concatenation turns a null key into the text "null" rather than skipping it.
            super.put("" + keys[i], values[i]);
        }
    }

    public OptionMap(Enum[] keys, Object[] values) {
        if (keys == null || values == null || keys.length < 1 || values.length < 1) {
            return;
        }

        for (int i = 0; i < keys.length; i++) {
            if (i >= values.length) {
                return;
            }

            // putEnum skips null enum keys.
            super.putEnum(keys[i], values[i]);
        }
    }

    public OptionMap() {

    }
}
