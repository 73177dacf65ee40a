/*
 * Stores, deletes and lists cached accounts through a database access object, and checks that both
 * login fields are filled in. Each of the three storage methods creates that object on first use
 * from the Context it is given.
 */
package account2;

import android.content.Context;
import android.text.TextUtils;

import account.AccountCacheStore;
import app.order.AccountCache;
import app.database.AccountDao;

import com.ralvano.etc2mobile.data.entity.AccountInfo;

import java.util.List;

/**
 * 使用数据库缓存方案实现的账户缓存器
 */
public class DbAccountCache implements AccountCacheStore, AccountCache {

    /**
     * Created by whichever storage method runs first and reused afterwards, so later Context
     * arguments are not used to build it again.
     */
    private AccountDao accountDao;

    @Override
    public void addCacheAccount(Context context, String cardNumber, String userName, String bindMobile) {
        if (accountDao == null) {
            accountDao = new AccountDao(context);
        }
        accountDao.saveAccount(cardNumber, userName, bindMobile);
    }

    @Override
    public void deleteCacheAccount(Context context, String mobile) {
        if (accountDao == null) {
            accountDao = new AccountDao(context);
        }
        accountDao.deleteByUsername(mobile);
    }

    @Override
    public List<AccountInfo> findAllCacheAccount(Context context) {
        if (accountDao == null) {
            accountDao = new AccountDao(context);
        }
        return accountDao.findAll();
    }

    @Override
    public String verifyAccount(String mobile, String bindMobile) {
        // Returns a message at the first failed check and null when both values are present; an
        // empty mobile is reported before an empty bindMobile is checked.
        if (TextUtils.isEmpty(mobile)) {
            return "用户名不能为空";
        }
        if (TextUtils.isEmpty(bindMobile)) {
            return "密码不能为空";
        }
        return null;
    }
}
