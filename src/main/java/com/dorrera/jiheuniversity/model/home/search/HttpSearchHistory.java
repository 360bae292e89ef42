/*
 * Holds search-screen data: past and hot searches as lists of HttpSearchTitle, plus category tabs
 * of TypesModel that each carry their own HttpSearchTitle list. A Gson annotation on TypesModel
 * maps the cate_id key to id, and the other fields keep their own names. Each list is null until
 * it is set.
 */
package com.dorrera.jiheuniversity.model.home.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HttpSearchHistory {
    private List<HttpSearchTitle> history;
    private List<TypesModel> types;
    private List<HttpSearchTitle> hots;

    public List<HttpSearchTitle> getHistory() {
        return history;
    }

    public void setHistory(List<HttpSearchTitle> history) {
        this.history = history;
    }

    public List<TypesModel> getTypes() {
        return types;
    }

    public void setTypes(List<TypesModel> types) {
        this.types = types;
    }

    public List<HttpSearchTitle> getHots() {
        return hots;
    }

    public void setHots(List<HttpSearchTitle> hots) {
        this.hots = hots;
    }

    @Override
    public String toString() {
        return "HttpSearchHistory{" +
                "history=" + history +
                ", types=" + types +
                ", hots=" + hots +
                '}';
    }

    /**
     * One category with its id, title and entries, plus a selection flag that starts as false.
     */
    public static class TypesModel {
        @SerializedName("cate_id")
        private String id;
        private String title;
        private List<HttpSearchTitle> list;
        /**
         * Package-private and unannotated; isSelect() and setSelect() read and write it.
         */
        boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<HttpSearchTitle> getList() {
            return list;
        }

        public void setList(List<HttpSearchTitle> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "TypesModel{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", list=" + list +
                    ", isSelect=" + isSelect +
                    '}';
        }
    }
}
