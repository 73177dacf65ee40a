package app.order;

import android.content.Context;

import com.ralvano.etc2mobile.data.entity.AccountInfo;

import java.io.Serializable;
import java.util.List;

public interface AccountCache extends Serializable{
	/**
	 * 删除缓存账户
	 * @param context
	 * @param accountCode
	 */
	public void deleteCacheAccount(Context context, String accountCode);
	/**
	 * 查询所有缓存账户
	 * @param context
	 * @return
	 */
	public List<AccountInfo> findAllCacheAccount(Context context);
}
