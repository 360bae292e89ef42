/*
 * Stores two parallel groups, each pairing a status string with a list of ListNotUseBean entries,
 * one group under the not_use names and one under the use names. Each entry holds a type string, a
 * duration string and a list of CardDetailModel. The class only keeps values and checks nothing,
 * so a missing status or list stays null, and the getters hand back the stored lists themselves.
 */
package com.dorrera.jiheuniversity.model.personal_center.agency;

import com.dorrera.jiheuniversity.model.personal_center.CardDetailModel;

import java.io.Serializable;
import java.util.List;

public class ExperienceGroupModel {

    private String status_not_use;
    private String status_use;
    private List<ListNotUseBean> list_not_use;
    /**
     * Typed with ListNotUseBean like list_not_use, so an entry can move between the two lists
     * without conversion.
     */
    private List<ListNotUseBean> list_use;

    public String getStatus_not_use() {
        return status_not_use;
    }

    public void setStatus_not_use(String status_not_use) {
        this.status_not_use = status_not_use;
    }

    public String getStatus_use() {
        return status_use;
    }

    public void setStatus_use(String status_use) {
        this.status_use = status_use;
    }

    public List<ListNotUseBean> getList_not_use() {
        return list_not_use;
    }

    public void setList_not_use(List<ListNotUseBean> list_not_use) {
        this.list_not_use = list_not_use;
    }

    public List<ListNotUseBean> getList_use() {
        return list_use;
    }

    public void setList_use(List<ListNotUseBean> list_use) {
        this.list_use = list_use;
    }

    /**
     * Marked deprecated; it has the same duration and list fields as ListNotUseBean but no type
     * field.
     */
    @Deprecated
    public static class ListUseBean {

        private String duration;
        private List<CardDetailModel> list;

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public List<CardDetailModel> getList() {
            return list;
        }

        public void setList(List<CardDetailModel> list) {
            this.list = list;
        }

    }

    /**
     * Implements Serializable on its own, while the enclosing class does not.
     */
    public static class ListNotUseBean implements Serializable{

        private String type;
        public String getType() {
            return this.type;
        }

        public void setType(String type) {
            this.type = type;
        }

        private String duration;
        private List<CardDetailModel> list;

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public List<CardDetailModel> getList() {
            return list;
        }

        public void setList(List<CardDetailModel> list) {
            this.list = list;
        }

    }
}
