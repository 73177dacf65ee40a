/*
 * Caches page content by key in the StaticPageInfo table. save replaces any rows for a key with
 * one new row, and findByKey reads back the content, three spare text fields and the update time.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvano.etc2mobile.data.entity.StaticPageInfo;

public class StaticPageDao {

	private DatabaseHelper dbHelper;

	public StaticPageDao(Context context) {
		this.dbHelper = new DatabaseHelper(context);
	}

	/**
	 * 根据key查询
	 * 
	 * @param key 页面的key
	 * @return 页面数据，不存在时为null
	 */
	public StaticPageInfo findByKey(String key) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from StaticPageInfo where key = ?;", new String[] { key });

		StaticPageInfo staticPageModel = null;
		// Only the first row is read; after save there is just one row per key.
		if (cursor.moveToNext()) {
			String content = cursor.getString(cursor.getColumnIndex("content"));
			String alternate1 = cursor.getString(cursor.getColumnIndex("alternate1"));
			String alternate2 = cursor.getString(cursor.getColumnIndex("alternate2"));
			String alternate3 = cursor.getString(cursor.getColumnIndex("alternate3"));
			// The column is declared TEXT, but the number that save writes is converted back by
			// getLong.
			long lastUpdateTime = cursor.getLong(cursor.getColumnIndex("lastUpdateTime"));
			staticPageModel = new StaticPageInfo(content, alternate1, alternate2, alternate3, lastUpdateTime);
		}
		db.close();
		cursor.close();

		return staticPageModel;
	}

	/**
	 * 保存页面数据，替换同key的旧数据
	 * 
	 * @param key 页面的key
	 * @param staticPage 页面数据
	 */
	public void save(String key, StaticPageInfo staticPage) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Deleting first keeps a single row per key, and the inserted row gets a fresh _id.
		db.execSQL("delete from StaticPageInfo where key = ?;", new Object[] { key });
		db.execSQL("insert  into StaticPageInfo (key, content, alternate1, alternate2, alternate3, lastUpdateTime) values(?, ?, ?, ? , ?, ?);",
				new Object[] { key, staticPage.content, staticPage.alternate1, staticPage.alternate2, staticPage.alternate3,
						Long.valueOf(staticPage.lastUpdateTime) });
		db.close();
	}
}
