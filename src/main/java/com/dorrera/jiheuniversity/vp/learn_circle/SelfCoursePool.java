/*
 * Process-wide cache, reached through getInstance, that records which course ids belong to each
 * learn id. Entries arrive in bulk from putCourseSetWithLearnId or one at a time from the add and
 * delete methods. Every method that reads or writes the map is synchronized on the instance.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelfCoursePool {

    /**
     * Raised by every add and every delete, including a delete that finds nothing to remove, but
     * not by bulk puts. Callers can compare it with an earlier value to see whether the pool
     * changed.
     */
    private int version = 0;

    public int getVersion() {
        return version;
    }

    private static SelfCoursePool instance = null;
    private HashMap<String, Set<String>> coursePool = new HashMap<>();

    public static SelfCoursePool getInstance() {
        if (instance == null) {
            synchronized (SelfCoursePool.class) {
                if (instance == null) {
                    instance = new SelfCoursePool();
                }
            }
        }
        return instance;
    }

    public synchronized void putCourseSetWithLearnId(String learn_id, List<String> courseSet) {
        if (courseSet == null) {
            return;
        }
        // The list is copied into a new set, so duplicates collapse and later changes to the list
        // do not reach the pool. A null list returns early and leaves any old entry in place.
        coursePool.put(learn_id, new HashSet<>(courseSet));
    }

    public synchronized boolean checkExistCourse(String learn_id, String courseid) {
        Set<String> set = coursePool.get(learn_id);
        // An unknown learn id gives false rather than an error.
        return set != null ? set.contains(courseid) : false;
    }

    public synchronized void addCourseWithLearnId(String learn_id, String courseid) {
        Set<String> set = coursePool.get(learn_id);
        if (set == null) {
            set = new HashSet<>();
            coursePool.put(learn_id, set);
        }
        set.add(courseid);
        version++;
    }

    public synchronized void deleteCourseWithLearnId(String learn_id, String courseid) {
        Set<String> set = coursePool.get(learn_id);
        if (set != null) {
            set.remove(courseid);
        }
        version++;
    }


}
