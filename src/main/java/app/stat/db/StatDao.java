/*
 * Keeps one ApkStat row per package name in a SQLite table opened through StatDbHelper.
 * saveOrUpdate looks the package up first and then updates that row or inserts a new one, so a
 * package seen before is changed in place. Each method opens its own database handle and closes it
 * in finally. Failures are printed and turned into a default return value rather than thrown.
 */
package app.stat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import app.stat.model.ApkStat;

public class StatDao {

    private static final String TAG = StatDao.class.getSimpleName();


    /**
     * Made once per DAO; each method below asks it for a fresh database handle.
     */
    private StatDbHelper dbHelper;

    public StatDao(Context context) {

        this.dbHelper = new StatDbHelper(this, context);
    }


    /**
     * Returns the number of rows changed when the package already exists, or the new row id from
     * insert (-1 on failure); a null argument returns 0.
     */
    public long saveOrUpdate(ApkStat apkStat) {


        long id = 0L;
        if (apkStat != null) {

            // A failed lookup also returns null, which sends the record to insert.
            ApkStat old = findByPackage(apkStat.getPackageName());
            if (old != null) {
                id = update(apkStat);
            } else {
                id = insert(apkStat);
            }
        }

        return id;
    }

    public ApkStat findByPackage(String apkPackage) {

        SQLiteDatabase db = null;

        ApkStat apkStat = null;

        try {

            db = dbHelper.getReadableDatabase();
            // Reads all seven columns of rows matching the package, which is passed as a bound
            // argument rather than written into the SQL text.
            Cursor cursor = db.query(StatDbHelper.TABLE_NAME, new String[]{
                            StatDbHelper.COLUMN_PACKAGE,
                            StatDbHelper.COLUMN_PATH, StatDbHelper.COLUMN_MD5,
                            StatDbHelper.COLUMN_DOWN, StatDbHelper.COLUMN_UP,
                            StatDbHelper.COLUMN_EXTRA, StatDbHelper.COLUMN_UPDATE},
                    StatDbHelper.COLUMN_PACKAGE + " = ? ", new String[]{apkPackage}, null,
                    null, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // If several rows share the package, each is read in turn and the last one wins,
                // since apkStat is replaced on every pass.
                do {

                    apkStat = new ApkStat();
                    apkStat.setMd5(cursor.getString(cursor
                            .getColumnIndex(StatDbHelper.COLUMN_MD5)));
                    apkStat.setPath(cursor.getString(cursor
                            .getColumnIndex(StatDbHelper.COLUMN_PATH)));
                    apkStat.setPackageName(cursor.getString(cursor
                            .getColumnIndex(StatDbHelper.COLUMN_PACKAGE)));
                    // The down and up columns map to rx and tx.
                    apkStat.setRx(cursor.getLong(cursor
                            .getColumnIndex(StatDbHelper.COLUMN_DOWN)));
                    apkStat.setTx(cursor.getLong(cursor
                            .getColumnIndex(StatDbHelper.COLUMN_UP)));
                    apkStat.setExtra(cursor.getInt(cursor
                            .getColumnIndex(StatDbHelper.COLUMN_EXTRA)));
                    apkStat.setUpdate(cursor.getInt(cursor
                            .getColumnIndex(StatDbHelper.COLUMN_UPDATE)));


                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ex) {

            // After a failure apkStat is null, or holds whatever was set before the exception.
            ex.printStackTrace();

        } finally {

            // db stays null if opening failed, so only an opened handle is closed; errors while
            // closing are ignored.
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {

                }
            }
        }

        return apkStat;


    }


    /**
     * Returns the row id from SQLiteDatabase.insert, or -1 when the insert fails or the database
     * cannot be opened.
     */
    public long insert(ApkStat stat) {

        long ret = -1L;
        // Values are built before the database is opened and cover every column, including the
        // package key.
        ContentValues values = new ContentValues();
        values.put(StatDbHelper.COLUMN_PACKAGE, stat.getPackageName());
        values.put(StatDbHelper.COLUMN_PATH, stat.getPath());
        values.put(StatDbHelper.COLUMN_MD5, stat.getMd5());
        values.put(StatDbHelper.COLUMN_DOWN, stat.getRx());
        values.put(StatDbHelper.COLUMN_UP, stat.getTx());
        values.put(StatDbHelper.COLUMN_EXTRA, stat.getExtra());
        values.put(StatDbHelper.COLUMN_UPDATE, stat.getUpdate());

        SQLiteDatabase db = null;
        try {

            db = dbHelper.getWritableDatabase();
            ret = db.insert(StatDbHelper.TABLE_NAME, null, values);
            Log.d(TAG, "insert:" + ret);


        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {

                }
            }
        }
        return ret;

    }


    /**
     * Writes every column except the package, which serves as the match key; returns the number of
     * rows changed, or 0 when none matched or the call failed.
     */
    public long update(ApkStat stat) {

        long ret = 0L;

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(StatDbHelper.COLUMN_PATH, stat.getPath());
            values.put(StatDbHelper.COLUMN_MD5, stat.getMd5());
            values.put(StatDbHelper.COLUMN_DOWN, stat.getRx());
            values.put(StatDbHelper.COLUMN_UP, stat.getTx());
            values.put(StatDbHelper.COLUMN_EXTRA, stat.getExtra());
            values.put(StatDbHelper.COLUMN_UPDATE, stat.getUpdate());

            ret = db.update(StatDbHelper.TABLE_NAME, values,
                    StatDbHelper.COLUMN_PACKAGE + "=?", new String[]{stat.getPackageName()});


            Log.d(TAG, "update:" + ret);


        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {

                }
            }
        }

        return ret;
    }
}
