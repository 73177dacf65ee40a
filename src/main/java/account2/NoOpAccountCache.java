/*
 * Account writer whose add method ignores every argument and stores nothing.
 */
package account2;

import android.content.Context;

import account.AccountCacheWriter;
import app.database.AccountDao;

/**
 * 不做任何操作的账户缓存器
 */
public class NoOpAccountCache implements AccountCacheWriter {

    private AccountDao accountDao;

    /**
     * Leaves the cache unchanged and raises no error.
     */
    @Override
    public void addCacheAccount(Context context, String cardNumber, String userName, String mobile) {

    }
}
