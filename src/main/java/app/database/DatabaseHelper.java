/*
 * Manages two SQLite files. The first, etcMoblie.db, is created and upgraded through
 * SQLiteOpenHelper. The second, china_city_name.db, is a prebuilt city database copied from a raw
 * resource into the app data directory and opened directly. On first creation, onCreate builds the
 * account, static page, order, channel code, invoice and function-list tables and seeds both
 * function lists. onUpgrade only appends function rows for older schema versions, and each DAO
 * constructs its own helper and opens and closes connections per call.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvedor.mobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 访问本地SQLITE数据库的接口
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "etcMoblie.db";//数据库名称
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open of etcMoblie.db,
     * passing the stored version as oldVersion.
     */
    private static final int DATABASE_VERSION = 4;
    private final Context context;
    private final String dbPath;

    public DatabaseHelper(Context context) {
        // Both the helper and the stored field use the application context, so a passed-in
        // Activity is not kept.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context.getApplicationContext();
        // The copied city database sits directly in the app data directory, not in the databases
        // folder that SQLiteOpenHelper uses.
        dbPath = this.context.getApplicationInfo().dataDir + "/china_city_name.db";
    }

    /**
     * This runs only when etcMoblie.db does not exist yet. The CREATE statements use IF NOT
     * EXISTS, but the seed inserts add rows every time they run.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建账户相关表
        createAccountTables(db);
        //申请卡订单数据表
        createApplyCardTable(db);
        //渠道编码数据表
        createChannelCodeTable(db);
        //创建首页功能相关数据表
        createHomeTables(db);
        //修改车牌号订单数据表
        createModifyVehicleTable(db);
        //开发票卡号数据表
        createOutsideInvoiceTable(db);
    }

    /**
     * Each check is independent, so every step above the old version runs in order. For example,
     * oldVersion 2 runs only insertRechargeRows, and oldVersion 3 changes nothing. New databases
     * get these rows from the default seeds instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 1版本新增月结单
        if (oldVersion < 1) {
            insertMonthStatementRows(db);
        }
        // 3版本新增充值圈存
        if (oldVersion < 3) {
            insertRechargeRows(db);
        }
    }

    /**
     * 创建账户相关表
     *
     * @param db 数据库
     */
    private void createAccountTables(SQLiteDatabase db) {
        // AccountInfo has only _id as a unique key, so several rows may share a gid or username;
        // AccountDao deletes old rows itself before inserting.
        db.execSQL("CREATE TABLE IF NOT EXISTS AccountInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT, gid TEXT,username TEXT, password TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS StaticPageInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, lastUpdateTime TEXT, content TEXT,  alternate1 TEXT, alternate2 TEXT, alternate3 TEXT)");
    }

    /**
     * 申请卡订单数据表
     *
     * @param db 数据库
     */
    private void createApplyCardTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ApplyCardOrderInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT, gid TEXT, orderNo TEXT, jsonText TEXT, lastUpdatetime TEXT)");
    }

    /**
     * 渠道编码数据表
     *
     * @param db 数据库
     */
    private void createChannelCodeTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ChannelCodeInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT, num TEXT)");
    }

    /**
     * 创建首页功能相关数据表
     *
     * @param db 数据库
     */
    private void createHomeTables(SQLiteDatabase db) {
        createLocalHbTables(db);
    }

    /**
     * 创建首页和更多功能数据表并插入默认数据
     *
     * @param db 数据库
     */
    private void createLocalHbTables(SQLiteDatabase db) {
        // Neither function table has a key, so rows with the same singleTag can coexist, and the
        // readers' selects have no ORDER BY.
        db.execSQL("CREATE TABLE IF NOT EXISTS LocalHBMain(singleTag TEXT, title TEXT, isClosed TEXT, closeReason TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS LocalHBMore(singleTag TEXT, title TEXT, isClosed TEXT, closeReason TEXT)");
        insertMainDefaultRows(db);
        insertMoreDefaultRows(db);
    }

    /**
     * 修改车牌号订单数据表
     *
     * @param db 数据库
     */
    private void createModifyVehicleTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ModifyVehicleNoOrderInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT, gid TEXT,orderNo TEXT, jsonText TEXT, lastUpdateTime TEXT)");
    }

    /**
     * gid is the primary key here, so each gid holds at most one card number.
     */
    private void createOutsideInvoiceTable(SQLiteDatabase db) {
        // 开发票卡号
        db.execSQL("CREATE TABLE IF NOT EXISTS OutsideInvoiceCardNumInfo(gid TEXT PRIMARY KEY, cardNum TEXT)");
    }

    /**
     * 打开城市数据库，不存在时先从资源文件复制
     *
     * @return 城市数据库
     */
    public SQLiteDatabase openDatabase() {
        File file = new File(dbPath);
        // The copy happens only when the file is missing; an existing file is never replaced, even
        // if the raw resource changes.
        if (!file.exists()) {
            InputStream is = context.getResources().openRawResource(R.raw.china_city_name);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(dbPath);
                byte[] buffer = new byte[400000];
                int count;
                // The resource is copied in chunks of up to 400000 bytes until read returns -1 at
                // the end of the stream.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();

            } catch (Exception e) {
                e.printStackTrace();
                // Deleting the partial file makes the next call retry the copy instead of opening
                // a truncated database.
                file.delete();
                // The fallback is an empty in-memory database that contains no T_City table.
                return SQLiteDatabase.create(null);
            } finally {
                // The streams are closed on every path. On success they were already closed, and
                // errors from the second close are ignored.
                try {
                    is.close();
                } catch (Exception ignored) {
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // Each call opens a new connection, which the caller must close.
        return SQLiteDatabase.openOrCreateDatabase(dbPath, null);
    }

    /**
     * 新增月结单
     *
     * @param db 数据库
     */
    private void insertMonthStatementRows(SQLiteDatabase db) {
        // 首页新增月结单
        db.execSQL("insert into LocalHBMain (singleTag, title, isClosed, closeReason) values(?, ?, ?, ?)", new Object[] {
                "home_hbyjd", "月结单", "0", "" });
        // 更多新增月结单
        db.execSQL("insert into LocalHBMore (singleTag, title, isClosed, closeReason) values(?, ?, ?, ?)", new Object[] {
                "home_hbyjd", "月结单", "0", "" });
    }

    /**
     * 新增充值圈存
     *
     * @param db 数据库
     */
    private void insertRechargeRows(SQLiteDatabase db) {
        // 首页新增充值圈存
        db.execSQL("insert into LocalHBMain (singleTag, title, isClosed, closeReason) values(?, ?, ?, ?)", new Object[] {
                "home_hbczqc", "充值圈存", "0", "" });

        // 更多充值圈存
        db.execSQL("insert into LocalHBMore (singleTag, title, isClosed, closeReason) values(?, ?, ?, ?)", new Object[] {
                "home_hbczqc", "充值圈存", "0", "" });
    }

    /**
     * 首页默认数据
     */
    private void insertMainDefaultRows(SQLiteDatabase db) {
        // Five default home entries are added, each with isClosed "0" and an empty closeReason;
        // the more list adds home_hbxb as a sixth entry, ahead of these.
        db.execSQL("insert into LocalHBMain (singleTag, title, isClosed, closeReason) values(?, ?, ?, ?)", new Object[] {
                "home_hbczqc", "充值圈存", "0", "" });
        db.execSQL("insert into LocalHBMain (singleTag, title, isClosed, closeReason) values(?, ?, ?, ?)", new Object[] {
                "home_hbjymx", "交易明细", "0", "" });
        db.execSQL("insert into LocalHBMain (singleTag, title, isClosed, closeReason) values(?, ?, ?, ?)", new Object[] {
                "home_hbyjd", "月结单", "0", "" });
        db.execSQL("insert into LocalHBMain (singleTag, title, isClosed, closeReason) values(?, ?, ?, ?)", new Object[] {
                "home_hbsbjh", "设备激活", "0", "" });
        db.execSQL("insert into LocalHBMain (singleTag, title, isClosed, closeReason) values(?, ?, ?, ?)", new Object[] {
                "home_hbbqbx", "标签补写", "0", "" });
    }

    private void insertMoreDefaultRows(SQLiteDatabase db) {
        db.execSQL("insert into LocalHBMore (singleTag, title, isClosed, closeReason) values(? ,?, ?, ?)", new Object[] {
                "home_hbxb", "新办", "0", "" });
        db.execSQL("insert into LocalHBMore (singleTag, title, isClosed, closeReason) values(?, ?, ?, ?)", new Object[] {
                "home_hbczqc", "充值圈存", "0", "" });
        db.execSQL("insert into LocalHBMore (singleTag, title, isClosed, closeReason) values(?, ?, ?, ?)", new Object[] {
                "home_hbjymx", "交易明细", "0", "" });
        db.execSQL("insert into LocalHBMore (singleTag, title, isClosed, closeReason) values(?, ?, ?, ?)", new Object[] {
                "home_hbyjd", "月结单", "0", "" });
        db.execSQL("insert into LocalHBMore (singleTag, title, isClosed, closeReason) values(?, ?, ?, ?)", new Object[] {
                "home_hbsbjh", "设备激活", "0", "" });
        db.execSQL("insert into LocalHBMore (singleTag, title, isClosed, closeReason) values(?, ?, ?, ?)", new Object[] {
                "home_hbbqbx", "标签补写", "0", "" });
    }
}
