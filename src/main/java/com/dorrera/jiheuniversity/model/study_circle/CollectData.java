/*
 * Groups five nested summaries: a game block with an int status, and task and course blocks that
 * each hold total, my_rank, my_finished_num and my_unfinished_num strings. A course0 block holds
 * only a total, and a share block holds course, doc and idea counts. Every block is a plain holder
 * with no logic. Any block that is never set stays null, so callers must null-check each one
 * before reading its fields.
 */
package com.dorrera.jiheuniversity.model.study_circle;

public class CollectData {

    private GameBean game;
    private TaskBean task;
    private CourseBean course;
    private Course0Bean course0;
    private ShareBean share;

    public GameBean getGame() {
        return game;
    }

    public void setGame(GameBean game) {
        this.game = game;
    }

    public TaskBean getTask() {
        return task;
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    public CourseBean getCourse() {
        return course;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    public Course0Bean getCourse0() {
        return course0;
    }

    public void setCourse0(Course0Bean course0) {
        this.course0 = course0;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * Declared static like the other blocks, so each can be created without a CollectData
     * instance.
     */
    public static class GameBean {

        /**
         * An int, so a missing game block reads as null, but a present block without a status
         * reads as 0.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Has the same four fields as CourseBean but is a separate type, so a task block cannot be
     * passed where a course block is expected.
     */
    public static class TaskBean {

        private String total;
        private String my_rank;
        private String my_finished_num;
        /**
         * All four counts are strings; nothing here parses them or keeps finished plus unfinished
         * equal to total.
         */
        private String my_unfinished_num;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getMy_rank() {
            return my_rank;
        }

        public void setMy_rank(String my_rank) {
            this.my_rank = my_rank;
        }

        public String getMy_finished_num() {
            return my_finished_num;
        }

        public void setMy_finished_num(String my_finished_num) {
            this.my_finished_num = my_finished_num;
        }

        public String getMy_unfinished_num() {
            return my_unfinished_num;
        }

        public void setMy_unfinished_num(String my_unfinished_num) {
            this.my_unfinished_num = my_unfinished_num;
        }
    }

    public static class CourseBean {

        private String total;
        private String my_rank;
        private String my_finished_num;
        private String my_unfinished_num;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getMy_rank() {
            return my_rank;
        }

        public void setMy_rank(String my_rank) {
            this.my_rank = my_rank;
        }

        public String getMy_finished_num() {
            return my_finished_num;
        }

        public void setMy_finished_num(String my_finished_num) {
            this.my_finished_num = my_finished_num;
        }

        public String getMy_unfinished_num() {
            return my_unfinished_num;
        }

        public void setMy_unfinished_num(String my_unfinished_num) {
            this.my_unfinished_num = my_unfinished_num;
        }
    }

    /**
     * Holds only a total, with none of the rank or finished counts of CourseBean.
     */
    public static class Course0Bean {

        private String total;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * Three counts kept as strings, each read and written on its own, with no link between them.
     */
    public static class ShareBean {

        private String course_num;
        private String doc_num;
        private String idea_num;

        public String getCourse_num() {
            return course_num;
        }

        public void setCourse_num(String course_num) {
            this.course_num = course_num;
        }

        public String getDoc_num() {
            return doc_num;
        }

        public void setDoc_num(String doc_num) {
            this.doc_num = doc_num;
        }

        public String getIdea_num() {
            return idea_num;
        }

        public void setIdea_num(String idea_num) {
            this.idea_num = idea_num;
        }
    }
}
