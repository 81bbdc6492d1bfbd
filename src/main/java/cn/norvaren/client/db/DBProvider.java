/*
 * Exposes the blogs table of the shared SQLite database as a content provider that accepts insert,
 * update and delete. Each public method maps the URI through the static matcher to a table name
 * and runs the write through a helper that locks on the singleton DatabaseHelper. After a matched
 * write it notifies observers of the affected URI. query and getType return null.
 */
package cn.norvaren.client.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Only the "blogs" path of authority cn.norvaren.client.provider is registered, with match code 2.
 * Case 1 branches are never reached, and unmatched URIs change nothing and return 0.
 */
public class DBProvider extends ContentProvider {
    /**
     * Set in onCreate, which the platform runs before the data methods; the write helpers lock on
     * it, so it has to be non-null by then.
     */
    private DatabaseHelper dbHelper = null;
    private static final UriMatcher uriMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("cn.norvaren.client.provider", "blogs", 2);
    }

    public DBProvider() {
    }

    /**
     * Writes share the singleton helper and are serialised on it. An exception during the update
     * reaches the caller. A null or closed database yields 0.
     */
    private int updateRows(String tableName, ContentValues values,
                           String whereClause, String[] whereArgs) {
        synchronized (this.dbHelper) {
            int rt = 0;
            // rt stays 0 unless an update actually runs, so a zero result can also mean that no
            // rows matched.
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            if ((db != null) && (db.isOpen()))
                try {
                    rt = db.update(tableName, values, whereClause, whereArgs);
                } catch (Exception e) {
                    throw e;
                }
            return rt;
        }
    }

    private int deleteRows(String tableName, String whereClause,
                           String[] whereArgs) {
        // Uses the same locking and null or closed checks as updateRows. The count is the number
        // of rows removed, and a null where clause removes every row.
        synchronized (this.dbHelper) {
            int rt = 0;
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            if ((db != null) && (db.isOpen()))
                try {
                    rt = db.delete(tableName, whereClause, whereArgs);
                } catch (Exception e) {
                    throw e;
                }
            return rt;
        }
    }

    /**
     * Exceptions reach the caller. Returns 0 when the database is null or closed.
     */
    private long insertRow(String tableName, String nullColumnHack,
                           ContentValues initialValues) {
        synchronized (this.dbHelper) {
            long rt = 0L;
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            // SQLiteDatabase.insert returns -1 on failure, and that value is passed through here
            // unchanged; insert treats any id of 0 or less as no row.
            if ((db != null) && (db.isOpen()))
                rt = db.insert(tableName, nullColumnHack, initialValues);
            return rt;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        // Observers are notified of the request URI even when no rows were removed. The blogs case
        // falls through into default, which only breaks, so the result is the same as with a
        // break.
        switch (uriMatcher.match(uri)) {
            case 1:
                count = deleteRows("news", selection, selectionArgs);
                notifyObservers(uri);
                break;
            case 2:
                count = deleteRows("blogs", selection, selectionArgs);
                notifyObservers(uri);
            default:
                break;
        }
        return count;
    }

    /**
     * 触发内容观察者
     *
     * @param uri
     */
    private void notifyObservers(Uri uri) {
        // A null observer means no registered observer is skipped as the source of the change.
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // On success the row id is appended to the request URI, so id 5 turns the blogs URI into
        // blogs/5, and observers are told about that row URI. An id of 0 or less falls into
        // default, and null is returned.
        switch (uriMatcher.match(uri)) {
            case 2:
                long id = insertRow("blogs", null, values);
                if (id > 0) {
                    Uri row = ContentUris.withAppendedId(uri, id);
                    notifyObservers(row);
                    return row;
                }
            default:
                break;
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        // The helper is the process-wide singleton, so the provider shares one database with every
        // other user of DatabaseHelper. Startup reports success only if a database can be opened.
        dbHelper = DatabaseHelper.getInstance(getContext());
        return (dbHelper.getReadableDatabase() != null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int count = 0;
        // As in delete, observers are notified after any matched update, whatever the count.
        switch (uriMatcher.match(uri)) {
            case 1:
                count = updateRows("news", values, selection, selectionArgs);
                notifyObservers(uri);
                break;
            case 2:
                count = updateRows("blogs", values, selection, selectionArgs);
                notifyObservers(uri);
            default:
                break;
        }
        return count;
    }
}
