/*
 * Declares a serializable store of cached accounts keyed by phone number: list every cached
 * account, check a phone number and password, add an entry, or delete one.
 */
package account;

import android.content.Context;

import com.ralvano.etc2mobile.data.entity.AccountInfo;

import java.io.Serializable;
import java.util.List;

public interface AccountCacheStore extends Serializable {
    List<AccountInfo> findAllCacheAccount(Context context);
    String verifyAccount(String phoneNo, String password);
    void addCacheAccount(Context context, String phoneNo, String password, String userId);
    void deleteCacheAccount(Context context, String phoneNo);
}
