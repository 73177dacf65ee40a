/*
 * Stores channel code strings in the ChannelCodeInfo table through a DatabaseHelper made at
 * construction. Each method gets the database, runs one statement and closes the database before
 * returning.
 */
package com.ralvano.etc2mobile.mvp.service.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseHelper;

public class ChannelCodeDao {

    private DatabaseHelper dbHelper;

    public ChannelCodeDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    public void insertChannelCode(String num) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "insert into ChannelCodeInfo(num) values(?)";
        db.execSQL(sql, new Object[] {num});
        db.close();
    }

    /**
     * Deletes every row whose num equals the argument.
     */
    public void deleteChannelCode(String num) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "delete from ChannelCodeInfo where num=?";
        db.execSQL(sql, new Object[] {num});
        db.close();
    }

    /**
     * Returns codes newest first by descending _id. An empty table gives an empty list, not null.
     */
    public List<ChannelCode> getChannelCodes() {
        List<ChannelCode> list = new ArrayList<ChannelCode>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select _id, num from ChannelCodeInfo order by _id DESC";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            String num = cursor.getString(cursor.getColumnIndex("num"));
            list.add(new ChannelCode(num));
        }

        cursor.close();
        db.close();
        return list;
    }
}
