package com.lzy.okgo.db.custom;

import android.content.ContentValues;
import android.database.Cursor;

import com.lzy.okgo.db.BaseDao;
import com.lzy.okgo.db.DBHelper;
import com.lzy.okgo.model.CourseModel;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.SectionModel;

import java.util.List;

/**
 * Data access for the "section" table: one download record (Progress with its SectionModel) per
 * video URL, the tag being the primary key.
 */
public class SectionManager extends BaseDao<Progress> {

    private static final String FINISH = String.valueOf(Progress.FINISH);

    private SectionManager() {
        super(new DBHelper());
    }

    public static SectionManager getInstance() {
        return SectionManagerHolder.instance;
    }

    @Override
    public Progress parseCursorToBean(Cursor cursor) {
        return Progress.parseCursorToBean(cursor);
    }

    @Override
    public ContentValues getContentValues(Progress progress) {
        return Progress.buildContentValues(progress);
    }

    public void delete(String tag) {
        delete(Progress.TAG + "=?", new String[]{tag});
    }

    /** Every record, oldest first, so restored tasks keep the order they were queued in. */
    public List<Progress> getAll() {
        return query(null, null, null, null, null, Progress.DATE + " ASC", null);
    }

    /** Records not finished yet: waiting, loading, paused or failed. */
    public List<Progress> getDownloading() {
        return query(null, Progress.STATUS + "<>?", new String[]{FINISH}, null, null, Progress.DATE + " ASC", null);
    }

    /** The finished (cached) sections of one course. */
    public List<Progress> getSectionList(String course_id) {
        return query(null, CourseModel.COURSE_ID + "=? AND " + Progress.STATUS + "=?", new String[]{course_id, FINISH}, null, null, Progress.DATE + " ASC", null);
    }

    /** Every record of one course, whatever its status. */
    public List<Progress> getCourseAll(String course_id) {
        return query(null, CourseModel.COURSE_ID + "=?", new String[]{course_id}, null, null, null, null);
    }

    /** The records of one section, newest first (a section whose video changed can have two). */
    public List<Progress> getBySectionId(String section_id) {
        return query(null, SectionModel.SECTION_ID + "=?", new String[]{section_id}, null, null, Progress.DATE + " DESC", null);
    }

    @Override
    public String getTableName() {
        return "section";
    }

    private static class SectionManagerHolder {
        private static final SectionManager instance = new SectionManager();
    }

    @Override
    public void unInit() {

    }
}
