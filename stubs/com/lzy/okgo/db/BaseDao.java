// Stands in for OkGo's BaseDao<T>: table access over one SQLiteOpenHelper; subclasses map rows and name the table.
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T> {

    /** Every DAO opens its own helper on the same file, so all access is serialised here. */
    private static final Object LOCK = new Object();
    protected final SQLiteDatabase database;

    public BaseDao(SQLiteOpenHelper helper) {
        database = helper.getWritableDatabase();
    }

    public abstract T parseCursorToBean(Cursor cursor);

    public abstract ContentValues getContentValues(T t);

    public abstract String getTableName();

    public abstract void unInit();

    /**
     * A null bean goes straight to getContentValues here, with no transaction around the write.
     * OkGo's BaseDao.replace returns false for a null bean and writes inside a transaction.
     */
    public boolean replace(T t) {
        synchronized (LOCK) {
            return database.replace(getTableName(), null, getContentValues(t)) != -1;
        }
    }

    public boolean delete(String whereClause, String[] whereArgs) {
        synchronized (LOCK) {
            return database.delete(getTableName(), whereClause, whereArgs) > 0;
        }
    }

    public boolean deleteAll() {
        return delete(null, null);
    }

    public boolean update(T t, String whereClause, String[] whereArgs) {
        return update(getContentValues(t), whereClause, whereArgs);
    }

    public boolean update(ContentValues contentValues, String whereClause, String[] whereArgs) {
        synchronized (LOCK) {
            return database.update(getTableName(), contentValues, whereClause, whereArgs) > 0;
        }
    }

    public T queryOne(String selection, String[] selectionArgs) {
        List<T> list = query(null, selection, selectionArgs, null, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public List<T> query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        synchronized (LOCK) {
            try (Cursor cursor = database.query(getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy, limit)) {
                while (cursor.moveToNext()) list.add(parseCursorToBean(cursor));
            }
        }
        return list;
    }
}
