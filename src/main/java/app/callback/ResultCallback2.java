/*
 * Single-method callback that receives one result of any type, possibly null.
 */
package app.callback;

import javax.annotation.Nullable;

public interface ResultCallback2 {
    void onResult(@Nullable Object result);
}
