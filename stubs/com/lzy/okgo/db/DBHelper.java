// Stands in for OkGo's DBHelper: the download database, with the app's "course" and "section" tables.
package com.lzy.okgo.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrera.jiheuniversity.MainApplication;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper() {
        super(MainApplication.getContext(), "okgo_download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE course (course_id TEXT PRIMARY KEY, course_title TEXT, course_sub_title TEXT, image TEXT,"
                + " total_section_num TEXT, cache_section_num TEXT, teacher_name TEXT, totalSize INTEGER, date INTEGER)");
        db.execSQL("CREATE TABLE section (tag TEXT PRIMARY KEY, filePath TEXT, status INTEGER, currentSize INTEGER,"
                + " totalSize INTEGER, date INTEGER, section_id TEXT, course_id TEXT, section_title TEXT, video TEXT,"
                + " image TEXT, section_type TEXT, duration TEXT)");
    }

    /**
     * onUpgrade is empty here, so raising the version keeps the old tables. OkGo's DBHelper drops
     * and recreates any table whose columns changed.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
