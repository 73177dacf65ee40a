/*
 * Declares a serializable writer that caches an account's phone number, user id and token.
 */
package account;

import android.content.Context;

import java.io.Serializable;

public interface AccountCacheWriter extends Serializable {
    void addCacheAccount(Context context, String phoneNo, String userId, String token);
}
