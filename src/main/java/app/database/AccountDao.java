/*
 * Keeps the accounts that have logged in on this device in the AccountInfo table, storing username
 * and password as DesCipher ciphertext under NativeUtils.getKey() and gid as plain text. Reads
 * decrypt both fields, and username lookups encrypt the argument and compare ciphertext. Saving or
 * clearing a password deletes the account's rows and inserts a fresh one, so the account gets a
 * higher _id and moves to the front of findAll's newest-first list.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvano.etc2mobile.data.entity.AccountInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.ChineseTextUtils;
import app.util.DesCipher;

public class AccountDao {

	private DatabaseHelper dbHelper;

	public AccountDao(Context context) {
		this.dbHelper = new DatabaseHelper(context);
	}

	/**
	 * 根据用户名删除
	 * 
	 * @param userName 用户名
	 */
	public void deleteByUsername(String userName) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Matching works only because the stored name and the argument are encrypted with the same
		// key into the same text; every matching row is deleted.
		db.execSQL("delete from AccountInfo where username=?", new Object[] { DesCipher.encrypt(NativeUtils.getKey(), userName) });
		db.close();
	}

	/**
	 * 根据gid删除
	 * 
	 * @param gid 账户的gid
	 */
	public void deleteByGid(String gid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from AccountInfo where gid=?", new Object[] { gid });
		db.close();
	}

	/**
	 * 清除指定用户名账户的密码
	 * 
	 * @param username 用户名
	 */
	public void clearPasswordByUsername(String username) {
		List<AccountInfo> list = findAll();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				AccountInfo info = list.get(i);
				// The comparison is against the decrypted name, so username must not be null; only
				// the first (newest) match is handled before the loop breaks.
				if (username.equals(info.userName)) {
					// An account whose password is already blank is left as it is and keeps its
					// place in the list.
					if (ChineseTextUtils.isNotBlank(info.password)) {
						// Deleting and then reinserting gives the row a new AUTOINCREMENT _id, so
						// the account becomes the newest entry, keeping its gid and encrypted name
						// but with an empty password.
						deleteByGid(info.gid);
						SQLiteDatabase db = dbHelper.getWritableDatabase();
						db.execSQL("Replace Into AccountInfo(gid, username, password) values(?,?,?)", new Object[] {
								info.gid, DesCipher.encrypt(NativeUtils.getKey(), info.userName), "" });
						db.close();
					}
					break;
				}
			}
		}
	}

	/**
	 * 清除指定gid账户的密码
	 * 
	 * @param gid 账户的gid
	 */
	public void clearPasswordByGid(String gid) {
		List<AccountInfo> list = findAll();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				AccountInfo info = list.get(i);
				if (gid.equals(info.gid)) {
					if (ChineseTextUtils.isNotBlank(info.password)) {
						deleteByGid(info.gid);
						SQLiteDatabase db = dbHelper.getWritableDatabase();
						db.execSQL("Replace Into AccountInfo(gid, username, password) values(?,?,?)", new Object[] {
								info.gid, DesCipher.encrypt(NativeUtils.getKey(), info.userName), "" });
						db.close();
					}
					break;
				}
			}
		}
	}

	/**
	 * 根据用户名查找账户信息
	 * 
	 * @param userName 用户名
	 * @return 账户信息，不存在时为null
	 */
	public AccountInfo findByUsername(String userName) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Only username and password are selected, so the returned AccountInfo has no gid.
		Cursor cursor = db.rawQuery("select username, password from AccountInfo where username=?", new String[] { DesCipher.encrypt(NativeUtils.getKey(), userName) });
		AccountInfo model = null;
		if (cursor.moveToNext()) {
			String password = DesCipher.decrypt(NativeUtils.getKey(), cursor.getString(cursor.getColumnIndex("password")));
			String username = DesCipher.decrypt(NativeUtils.getKey(), cursor.getString(cursor.getColumnIndex("username")));
			model = new AccountInfo(username, password);
		}
		cursor.close();
		db.close();
		return model;
	}

	/**
	 * 查找所有的已登录账户，最新的在前
	 * 
	 * @return 账户列表
	 */
	public List<AccountInfo> findAll() {
		List<AccountInfo> list = new ArrayList<AccountInfo>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Sorting by _id DESC puts the latest insert first; when there are no rows the result is
		// an empty list, not null.
		Cursor cursor = db.rawQuery("select _id, gid, username, password from AccountInfo order by _id DESC", null);
		while (cursor.moveToNext()) {
			String gid = cursor.getString(cursor.getColumnIndex("gid"));
			String password = DesCipher.decrypt(NativeUtils.getKey(), cursor.getString(cursor.getColumnIndex("password")));
			String username = DesCipher.decrypt(NativeUtils.getKey(), cursor.getString(cursor.getColumnIndex("username")));
			AccountInfo model = new AccountInfo(gid, username, password);
			list.add(model);
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * 保存登录用户的信息
	 * 
	 * @param gid 账户的gid
	 * @param username 用户名
	 * @param password 密码
	 */
	public void saveAccount(String gid, String username, String password) {
		List<AccountInfo> list = findAll();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				// deleteByGid removes every row with this gid, so any later matches in this loop
				// only repeat the delete.
				if (gid.equals(list.get(i).gid)) {
					deleteByGid(gid);
				}
			}
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String passwordEncrypt = DesCipher.encrypt(NativeUtils.getKey(), password);
		// Only _id is unique and it is not supplied, so this acts as a plain insert, and the new
		// row comes first in findAll.
		db.execSQL("Insert Or Replace Into AccountInfo(gid, username, password) values(?,?,?)", new Object[] { gid,
				DesCipher.encrypt(NativeUtils.getKey(), username), passwordEncrypt });
		db.close();
	}
}
