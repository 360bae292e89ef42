// Stands in for OkServer's OkDownload as the app modified it: the download manager (task map, thread pool, folder) plus the app's course/section cache helpers.
package com.lzy.okserver;

import android.content.ContentValues;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.custom.CourseManager;
import com.lzy.okgo.db.custom.SectionManager;
import com.lzy.okgo.model.CourseModel;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.SectionModel;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;
import com.raltevia.core.tools.AppStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OkDownload {

    /** Asked before a task starts; false keeps it from starting. */
    public interface CanDownLoadListener {
        boolean canDownload();
    }

    private static OkDownload instance;
    private String folder;
    private final Map<String, DownloadTask> taskMap = new ConcurrentHashMap<>();
    private final XExecutor executor = new XExecutor(3);

    private OkDownload(String folder) {
        setFolder(folder);
    }

    public static synchronized OkDownload getInstance() {
        if (instance == null) instance = new OkDownload(AppStorage.getCoursePath());
        return instance;
    }

    public static OkDownload getInstance(String folder) {
        OkDownload okDownload = getInstance();
        okDownload.setFolder(folder);
        return okDownload;
    }

    private void setFolder(String folder) {
        this.folder = folder;
        new File(folder).mkdirs();
    }

    public String getFolder() {
        return folder;
    }

    public XExecutor getExecutor() {
        return executor;
    }

    public DownloadTask getTask(String tag) {
        return taskMap.get(tag);
    }

    public Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }

    public void startAll() {
        for (DownloadTask task : taskMap.values()) task.start();
    }

    public void pauseAll() {
        for (DownloadTask task : taskMap.values()) task.pause();
    }

    /** Removes every stored download, restored or not. */
    public void removeAll(boolean deleteFile) {
        for (DownloadTask task : restore(SectionManager.getInstance().getAll(), null)) task.remove(deleteFile);
    }

    public void addOnAllTaskStartListener(XExecutor.OnTaskStartListener listener) {
        executor.startListeners.add(listener);
    }

    public void removeOnAllTaskStartListener(XExecutor.OnTaskStartListener listener) {
        executor.startListeners.remove(listener);
    }

    public void addOnTaskEndListener(XExecutor.OnTaskEndListener listener) {
        executor.endListeners.add(listener);
    }

    public void removeOnTaskEndListener(XExecutor.OnTaskEndListener listener) {
        executor.endListeners.remove(listener);
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        executor.allEndListeners.add(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        executor.allEndListeners.remove(listener);
    }

    /**
     * Gives the task of each stored record, making the missing ones (not started). A record left
     * waiting or loading by an earlier run comes back paused, as nothing runs it now.
     */
    public static List<DownloadTask> restore(List<Progress> list, CanDownLoadListener canDownLoadListener) {
        OkDownload okDownload = getInstance();
        List<DownloadTask> tasks = new ArrayList<>();
        if (list == null) return tasks;
        synchronized (okDownload) {
            for (Progress progress : list) {
                DownloadTask task = okDownload.taskMap.get(progress.tag);
                if (task == null) {
                    if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) progress.status = Progress.PAUSE;
                    task = new DownloadTask(progress, OkGo.get(progress.tag), null, false, canDownLoadListener);
                    okDownload.taskMap.put(progress.tag, task);
                }
                tasks.add(task);
            }
        }
        return tasks;
    }

    /** The task for url, made if there is none yet; the url is its tag. */
    public static DownloadTask request(boolean canCache, String url, GetRequest<File> request, SectionModel sectionModel, CourseModel courseModel, CanDownLoadListener canDownLoadListener) {
        OkDownload okDownload = getInstance();
        synchronized (okDownload) {
            DownloadTask task = okDownload.taskMap.get(url);
            if (task == null) {
                Progress progress = new Progress();
                progress.tag = url;
                progress.sectionModel = sectionModel;
                task = new DownloadTask(progress, request, courseModel, canCache, canDownLoadListener);
                okDownload.taskMap.put(url, task);
            }
            return task;
        }
    }

    /** Stores the course's count of finished sections. */
    public void refreshCourse(String course_id) {
        ContentValues values = new ContentValues();
        values.put(CourseModel.CACHE_SECTION_NUM, String.valueOf(SectionManager.getInstance().getSectionList(course_id).size()));
        CourseManager.getInstance().update(values, course_id);
    }

    public void removeCourses(String course_id, boolean deleteFile) {
        for (DownloadTask task : restore(SectionManager.getInstance().getCourseAll(course_id), null)) task.remove(deleteFile);
        CourseManager.getInstance().delete(course_id);
    }

    public void removeSection(Progress progress, boolean deleteFile) {
        restore(Collections.singletonList(progress), null).get(0).remove(deleteFile);
        refreshCourse(progress.sectionModel.course_id);
    }

    /** The newest record of the section, or an empty one (status NONE) when it has none. */
    public static Progress getCachedSection(String section_id) {
        List<Progress> list = SectionManager.getInstance().getBySectionId(section_id);
        return list.isEmpty() ? new Progress() : list.get(0);
    }

    /** [0] whether the section has a download record, [1] its SectionModel (or null). */
    public static List<Object> isCachedSection(String section_id) {
        List<Progress> list = SectionManager.getInstance().getBySectionId(section_id);
        return Arrays.asList(!list.isEmpty(), list.isEmpty() ? null : list.get(0).sectionModel);
    }

    /** Removes the section's records, files included; they are found by section, so a record of an older video goes too. */
    public static void removeSectionById(String course_id, String section_id, String video) {
        for (DownloadTask task : restore(SectionManager.getInstance().getBySectionId(section_id), null)) task.remove(true);
        getInstance().refreshCourse(course_id);
    }
}
