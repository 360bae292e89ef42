/*
 * Holds one course and maps it to and from a database row. parseCursorToBean reads a Cursor row
 * into a new model, and buildContentValues turns a model into column/value pairs. Both use the
 * column-name constants plus the literal columns "totalSize" and "date". Equality and hashing
 * depend only on course_id, so two models with the same id count as duplicates in collections.
 */
package com.lzy.okgo.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

public class CourseModel implements Serializable {

    public static final String COURSE_ID = "course_id";
    public static final String COURSE_TITLE = "course_title";
    public static final String COURSE_SUB_TITLE = "course_sub_title";
    public static final String IMAGE = "image";
    public static final String TOTAL_SECTION_NUM = "total_section_num";
    public static final String CACHE_SECTION_NUM = "cache_section_num";
    public static final String TEACHER_NAME = "teacher_name";

    public String course_id; //id
    public String course_title;//标题
    public String course_sub_title;
    public String image;//图片URL地址
    public String total_section_num; //课程总节数
    public String cache_section_num;  //缓存视频课数时，计数
    public String teacher_name;

    public long totalSize = -1; //文件的总长度 -1表示文件长度未知
    /**
     * Defaults to the creation time; parseCursorToBean replaces it with the stored value.
     */
    public long date = System.currentTimeMillis();//下载日期

    public boolean isEdit;//这个字段不缓存数据库，用于视图控制显示选择
    public boolean isSelect;//这个字段不缓存数据库，用于视图控制是否被选中

    /**
     * The cursor must already sit on a row and contain all nine columns. getColumnIndex returns -1
     * for a missing name, and the getter then fails. The view-only flags isEdit and isSelect stay
     * false.
     */
    public static CourseModel parseCursorToBean(Cursor cursor) {
        CourseModel course = new CourseModel();
        course.course_id = cursor.getString(cursor.getColumnIndex(COURSE_ID));
        course.teacher_name = cursor.getString(cursor.getColumnIndex(TEACHER_NAME));
        course.course_title = cursor.getString(cursor.getColumnIndex(COURSE_TITLE));
        course.course_sub_title = cursor.getString(cursor.getColumnIndex(COURSE_SUB_TITLE));
        course.image = cursor.getString(cursor.getColumnIndex(IMAGE));
        course.total_section_num = cursor.getString(cursor.getColumnIndex(TOTAL_SECTION_NUM));
        course.cache_section_num = cursor.getString(cursor.getColumnIndex(CACHE_SECTION_NUM));
        course.totalSize = cursor.getLong(cursor.getColumnIndex("totalSize"));
        course.date = cursor.getLong(cursor.getColumnIndex("date"));
        return course;
    }

    /**
     * Writes nine columns, including date and totalSize. isEdit and isSelect are left out, so they
     * are never stored. A null String field is put as a null value.
     */
    public static ContentValues buildContentValues(CourseModel course) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COURSE_ID, course.course_id);
        contentValues.put(TEACHER_NAME, course.teacher_name);
        contentValues.put(COURSE_SUB_TITLE, course.course_sub_title);
        contentValues.put(COURSE_TITLE, course.course_title);
        contentValues.put(IMAGE, course.image);
        contentValues.put("date", course.date);
        contentValues.put(TOTAL_SECTION_NUM, course.total_section_num);
        contentValues.put(CACHE_SECTION_NUM, course.cache_section_num);
        contentValues.put("totalSize", course.totalSize);
        return contentValues;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CourseModel that = (CourseModel) o;

        // Two models with course_id "a" are equal even if their titles differ. Two models whose
        // ids are both null are also equal.
        return course_id != null ? course_id.equals(that.course_id) : that.course_id == null;

    }

    @Override
    public int hashCode() {
        // Null ids hash to 0, matching equals, which treats them as equal.
        return course_id != null ? course_id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "CourseModel{" +
                "course_id='" + course_id + '\'' +
                ", course_title='" + course_title + '\'' +
                ", course_sub_title='" + course_sub_title+ '\'' +
                ", image='" + image + '\'' +
                ", total_section_num='" + total_section_num + '\'' +
                ", cache_section_num='" + cache_section_num + '\'' +
                ", teacher_name='" + teacher_name+ '\'' +
                ", totalSize=" + totalSize +
                ", date=" + date +
                ", isEdit=" + isEdit +
                ", isSelect=" + isSelect +
                '}';
    }

}
