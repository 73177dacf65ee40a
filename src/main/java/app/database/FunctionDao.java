/*
 * Reads and rewrites the two function lists kept in LocalHBMain and LocalHBMore, mapping each
 * row's singleTag, title, isClosed and closeReason to a FunctionModel. Only the main list can be
 * rewritten here; the more list is read-only. A single shared instance is created when the class
 * is first used, and it opens and closes a connection on each call.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.FunctionModel;

import java.util.ArrayList;
import java.util.List;

public class FunctionDao {

    /**
     * 单例对象
     */
    private final static FunctionDao instance = new FunctionDao(LeSuTongApplication.getContext());

    private final DatabaseHelper dbHelper;

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static FunctionDao getInstance() {
        // The instance is built during class initialisation, so LeSuTongApplication.getContext()
        // must already return a context when this is first called; a null context would fail
        // inside the DatabaseHelper constructor.
        return instance;
    }

    private FunctionDao(Context context) {
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * 替换全部首页功能项
     *
     * @param functionModels 新的首页功能项
     */
    public void replaceMainRows(List<FunctionModel> functionModels) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // All old rows are removed first, so the table ends up holding exactly the given list. An
        // empty list clears the table, and a null list throws at the loop.
        db.execSQL("delete from LocalHBMain");

        for (FunctionModel functionModel : functionModels) {
            // getImageResString fills singleTag and getIsused fills isClosed, matching the columns
            // that findMainFunctions reads back.
            db.execSQL("insert into LocalHBMain(singleTag, title, isClosed, closeReason) values(?, ?, ?, ?)", new Object[] {
                    functionModel.getImageResString(), functionModel.getTitle(), functionModel.getIsused(), functionModel.getCloseReason() });
        }
        db.close();
    }

    /**
     * 获取更多选项的信息
     *
     * @return 更多选项列表
     */
    public List<FunctionModel> findMoreFunctions() {
        List<FunctionModel> functionModels = new ArrayList<FunctionModel>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // With no ORDER BY, rows come back in whatever order SQLite stores them.
        Cursor cursor = db.rawQuery("select * from LocalHBMore", null);
        while (cursor.moveToNext()) {
            String singleTag = cursor.getString(cursor.getColumnIndex("singleTag"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String isClosed = cursor.getString(cursor.getColumnIndex("isClosed"));
            String closeReason = cursor.getString(cursor.getColumnIndex("closeReason"));
            FunctionModel functionModel = new FunctionModel(singleTag, title, isClosed, closeReason);
            functionModels.add(functionModel);
        }
        cursor.close();
        db.close();
        return functionModels;
    }

    /**
     * 获取首页选项的信息
     *
     * @return 首页选项列表
     */
    public List<FunctionModel> findMainFunctions() {
        List<FunctionModel> functionModels = new ArrayList<FunctionModel>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from LocalHBMain", null);
        while (cursor.moveToNext()) {
            String singleTag = cursor.getString(cursor.getColumnIndex("singleTag"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String isClosed = cursor.getString(cursor.getColumnIndex("isClosed"));
            String closeReason = cursor.getString(cursor.getColumnIndex("closeReason"));
            FunctionModel functionModel = new FunctionModel(singleTag, title, isClosed, closeReason);
            functionModels.add(functionModel);
        }
        cursor.close();
        db.close();
        return functionModels;
    }

}
