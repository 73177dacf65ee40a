/*
 * Robolectric tests of DbAccountCache on the test application, with native calls replaced by
 * ShadowNativeUtils. The tests add accounts, read them back with findAllCacheAccount and delete
 * them by user name. One test empties a password through AccountDao directly, and one checks the
 * messages verifyAccount gives for empty fields.
 */
package account2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextUtils;

import com.ralvano.etc2mobile.data.entity.AccountInfo;

import java.util.List;

import app.database.AccountDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jnistub.ShadowNativeUtils;

/** The log-in screen's remembered accounts (newest first, one row per account) and its field check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNativeUtils.class)
public class DbAccountCacheTest {

    /**
     * Adding alice01 twice keeps one row with the later password, secret2, and moves it ahead of
     * bob0001, which was added in between. So three adds give two rows, newest first.
     */
    @Test
    public void remembersAccountsNewestFirstAndForgetsThem() {
        Context context = RuntimeEnvironment.getApplication();
        DbAccountCache cache = new DbAccountCache();
        cache.addCacheAccount(context, "G1", "alice01", "secret1");
        // A null password is accepted when adding.
        cache.addCacheAccount(context, "G2", "bob0001", null);
        cache.addCacheAccount(context, "G1", "alice01", "secret2");

        List<AccountInfo> accounts = cache.findAllCacheAccount(context);
        assertEquals(2, accounts.size());
        assertEquals("alice01", accounts.get(0).userName);
        assertEquals("secret2", accounts.get(0).password);
        assertEquals("bob0001", accounts.get(1).userName);

        // Deleting by user name removes only that account.
        cache.deleteCacheAccount(context, "alice01");
        accounts = cache.findAllCacheAccount(context);
        assertEquals(1, accounts.size());
        assertEquals("bob0001", accounts.get(0).userName);
    }

    @Test
    public void passwordResetKeepsTheAccountWithoutItsPassword() {
        Context context = RuntimeEnvironment.getApplication();
        DbAccountCache cache = new DbAccountCache();
        cache.addCacheAccount(context, "G1", "alice01", "secret1");
        // The DAO call keeps the row but empties its password, which the check accepts as either
        // null or empty.
        new AccountDao(context).clearPasswordByUsername("alice01");

        List<AccountInfo> accounts = cache.findAllCacheAccount(context);
        assertEquals(1, accounts.size());
        assertEquals("alice01", accounts.get(0).userName);
        assertTrue(TextUtils.isEmpty(accounts.get(0).password));

        cache.deleteCacheAccount(context, "alice01");
        assertTrue(cache.findAllCacheAccount(context).isEmpty());
    }

    /**
     * The empty user name is reported before the empty password, valid fields give null, and the
     * check stores nothing in the cache.
     */
    @Test
    public void verifyAccountNamesTheFirstEmptyField() {
        DbAccountCache cache = new DbAccountCache();
        assertEquals("用户名不能为空", cache.verifyAccount("", ""));
        assertEquals("密码不能为空", cache.verifyAccount("alice01", ""));
        assertNull(cache.verifyAccount("alice01", "secret1"));
        assertTrue(cache.findAllCacheAccount(RuntimeEnvironment.getApplication()).isEmpty());
    }
}
