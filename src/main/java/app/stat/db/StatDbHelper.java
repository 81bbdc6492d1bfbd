/*
 * Opens the Stat.db database and defines the single table that StatDao reads and writes, sharing
 * its column names as constants. SQLiteOpenHelper calls onCreate the first time the database file
 * is made, and onUpgrade when the stored version is lower than DATABASE_VERSION.
 */
package app.stat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class StatDbHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "stat_table";
    public static final String COLUMN_MD5 = "apk_md5";
    public static final String COLUMN_PACKAGE = "apk_package";
    public static final String COLUMN_PATH = "apk_path";
    public static final String COLUMN_DOWN = "apk_rx";
    public static final String COLUMN_UP = "apk_tx";
    public static final String COLUMN_EXTRA = "";
    public static final String COLUMN_UPDATE = "apk_update";


    private final static String DATABASE_NAME = "Stat.db";

    /**
     * Raising this makes onUpgrade run on the next open, which drops the table along with all its
     * rows.
     */
    private final static int DATABASE_VERSION = 4;


    final StatDao dao;

    public StatDbHelper(StatDao dao, Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.dao = dao;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        StringBuffer sb = new StringBuffer();


        // The table has no primary key or unique constraint, so one row per package is kept only
        // by saveOrUpdate's lookup before each write.
        sb.append("CREATE TABLE ").append(TABLE_NAME)
                .append(" (").append(COLUMN_PACKAGE).append(" text, ")
                .append(COLUMN_PATH).append(" text, ")
                .append(COLUMN_DOWN).append(" INTEGER,")
                .append(COLUMN_UP).append(" INTEGER,")
                .append(COLUMN_EXTRA).append(" INTEGER,").append(COLUMN_UPDATE).append(" INTEGER,")
                .append(COLUMN_MD5).append(" text);").append(" ");


        String sql = sb.toString();

        sqLiteDatabase.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        // Every upgrade, from any older version, discards all stored rows and then recreates the
        // table empty.
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        sqLiteDatabase.execSQL(sql);
        onCreate(sqLiteDatabase);


    }
}
