// Stands in for OkGo's Progress, as the app extends it: one download's state, plus the section it belongs to.
package com.lzy.okgo.model;

import android.content.ContentValues;
import android.database.Cursor;

public class Progress {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public static final String TAG = "tag";
    public static final String STATUS = "status";
    public static final String DATE = "date";

    public String tag;              // the download URL, also the task key
    public String filePath;
    public volatile int status = NONE; // read by the download thread while another thread pauses it
    public long currentSize;
    public long totalSize = -1;     // -1: length unknown
    public long speed;              // bytes per second
    public float fraction;
    public Throwable exception;
    public long date = System.currentTimeMillis();
    public SectionModel sectionModel = new SectionModel();

    public static Progress parseCursorToBean(Cursor cursor) {
        Progress progress = new Progress();
        progress.tag = cursor.getString(cursor.getColumnIndex(TAG));
        progress.filePath = cursor.getString(cursor.getColumnIndex("filePath"));
        progress.status = cursor.getInt(cursor.getColumnIndex(STATUS));
        progress.currentSize = cursor.getLong(cursor.getColumnIndex("currentSize"));
        progress.totalSize = cursor.getLong(cursor.getColumnIndex("totalSize"));
        progress.date = cursor.getLong(cursor.getColumnIndex(DATE));
        // fraction is worked out from the stored sizes on every read: 250 of 1000 bytes gives
        // 0.25, and an unknown (-1) or zero total gives 0. OkGo's Progress reads fraction from a
        // column of its own.
        progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
        SectionModel section = progress.sectionModel;
        section.section_id = cursor.getString(cursor.getColumnIndex(SectionModel.SECTION_ID));
        section.course_id = cursor.getString(cursor.getColumnIndex(CourseModel.COURSE_ID));
        section.section_title = cursor.getString(cursor.getColumnIndex(SectionModel.SECTION_TITLE));
        section.video = cursor.getString(cursor.getColumnIndex(SectionModel.VIDEO));
        section.image = cursor.getString(cursor.getColumnIndex(SectionModel.IMAGE));
        section.section_type = cursor.getString(cursor.getColumnIndex(SectionModel.SECTION_TYPE));
        section.duration = cursor.getString(cursor.getColumnIndex(SectionModel.DURATION));
        return progress;
    }

    public static ContentValues buildContentValues(Progress progress) {
        ContentValues values = new ContentValues();
        // No fraction column is written here. OkGo's buildContentValues stores fraction alongside
        // the sizes.
        values.put(TAG, progress.tag);
        values.put("filePath", progress.filePath);
        values.put(STATUS, progress.status);
        values.put("currentSize", progress.currentSize);
        values.put("totalSize", progress.totalSize);
        values.put(DATE, progress.date);
        SectionModel section = progress.sectionModel;
        values.put(SectionModel.SECTION_ID, section.section_id);
        values.put(CourseModel.COURSE_ID, section.course_id);
        values.put(SectionModel.SECTION_TITLE, section.section_title);
        values.put(SectionModel.VIDEO, section.video);
        values.put(SectionModel.IMAGE, section.image);
        values.put(SectionModel.SECTION_TYPE, section.section_type);
        values.put(SectionModel.DURATION, section.duration);
        return values;
    }

    @Override
    public String toString() {
        return "Progress{tag='" + tag + "', status=" + status + ", currentSize=" + currentSize + ", totalSize=" + totalSize
                + ", speed=" + speed + ", filePath='" + filePath + "', " + sectionModel + '}';
    }
}
