/*
 * Stores CourseModel rows in the "course" table through inherited BaseDao operations. Single-row
 * reads, updates and deletes match on the course_id column. CourseModel's static helpers convert
 * rows to and from models, and a holder class creates one shared instance.
 */
package com.lzy.okgo.db.custom;

import android.content.ContentValues;
import android.database.Cursor;

import com.lzy.okgo.db.BaseDao;
import com.lzy.okgo.db.DBHelper;
import com.lzy.okgo.model.CourseModel;

import java.util.List;

public class CourseManager extends BaseDao<CourseModel> {

    private CourseManager() {
        super(new DBHelper());
    }

    /**
     * The holder's static field is set on the first call, and JVM class initialization runs it
     * once, even across threads.
     */
    public static CourseManager getInstance() {
        return CourseManagerHolder.instance;
    }

    @Override
    public CourseModel parseCursorToBean(Cursor cursor) {
        return CourseModel.parseCursorToBean(cursor);
    }

    @Override
    public ContentValues getContentValues(CourseModel courseModel) {
        return CourseModel.buildContentValues(courseModel);
    }

    public CourseModel get(String course_id) {
        return queryOne(CourseModel.COURSE_ID + "=?", new String[]{course_id});
    }

    public void delete(String course_id) {
        delete(CourseModel.COURSE_ID + "=?", new String[]{course_id});
    }

    /**
     * The row is matched by the model's own course_id, so that field must hold the id of the
     * stored row.
     */
    public boolean update(CourseModel courseModel) {
        return update(courseModel, CourseModel.COURSE_ID + "=?", new String[]{courseModel.course_id});
    }

    public boolean update(ContentValues contentValues, String course_id) {
        return update(contentValues, CourseModel.COURSE_ID + "=?", new String[]{course_id});
    }

    /**
     * Asks for every row with no filter, ordered by the date column descending, so the most
     * recently dated course comes first.
     */
    public List<CourseModel> getAll() {
        return query(null, null, null, null, null, "date DESC", null);
    }

    /**
     * 清空缓存
     */
    public boolean clear() {
        return deleteAll();
    }

    @Override
    public String getTableName() {
        return "course";
    }

    private static class CourseManagerHolder {
        private static final CourseManager instance = new CourseManager();
    }

    @Override
    public void unInit() {

    }
}
