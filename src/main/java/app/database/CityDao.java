/*
 * Reads cities from the T_City table in the separate city database that
 * DatabaseHelper.openDatabase copies from a raw resource. Each row becomes a CityModel built from
 * the name, sort key, city and area ids, and coordinates. Each call opens and closes its own
 * connection.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvano.etc2mobile.data.entity.CityModel;

import java.util.ArrayList;

/**
 * 城市的数据库接口
 */
public class CityDao {

	private DatabaseHelper dbHelper;

	public CityDao(Context context) {
		this.dbHelper = new DatabaseHelper(context);
	}

	/**
	 * 根据城市名模糊查找第一个匹配的城市
	 * 
	 * @param cityName 城市名
	 * @return 城市信息，不存在时为null
	 */
	public CityModel findCityByName(String cityName) {
		SQLiteDatabase db = dbHelper.openDatabase();
		// The name is wrapped in % on both sides, so any CityName containing it as a substring
		// matches; a % or _ inside the input also acts as a LIKE wildcard.
		Cursor cur = db.rawQuery("SELECT * FROM T_City where CityName like ?", new String[] { "%" + cityName
				+ "%" });
		CityModel cityModel = null;
		// Only the first row is used. With no ORDER BY, which of several matches comes first is up
		// to SQLite.
		while (cur.moveToNext()) {
			cityModel = new CityModel(cur.getString(cur.getColumnIndex("CityName")),
					cur.getString(cur.getColumnIndex("NameSort")), cur.getString(cur.getColumnIndex("cityId")),
					cur.getString(cur.getColumnIndex("areaId")), cur.getString(cur.getColumnIndex("latitude")),
					cur.getString(cur.getColumnIndex("longitude")));
			break;
		}
		cur.close();
		db.close();
		return cityModel;
	};

	/**
	 * 获取所有城市的信息
	 * 
	 * @return 按NameSort排序的城市列表
	 */
	public ArrayList<CityModel> findAllCities() {
		SQLiteDatabase db = dbHelper.openDatabase();
		ArrayList<CityModel> cityList = new ArrayList<CityModel>();
		Cursor cursor = db.rawQuery("SELECT * FROM T_City ORDER BY NameSort", null);
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			CityModel cityModel = new CityModel(cursor.getString(cursor.getColumnIndex("CityName")),
					cursor.getString(cursor.getColumnIndex("NameSort")), cursor.getString(cursor
							.getColumnIndex("cityId")), cursor.getString(cursor.getColumnIndex("areaId")),
					cursor.getString(cursor.getColumnIndex("latitude")), cursor.getString(cursor
							.getColumnIndex("longitude")));
			cityList.add(cityModel);
		}
		cursor.close();
		db.close();
		return cityList;
	}
}
