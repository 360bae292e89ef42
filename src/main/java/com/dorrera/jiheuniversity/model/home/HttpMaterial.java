/*
 * Holds one material item: ids, title and name, author, intro and content, creation time and view
 * count. It also has url, ppt, ext, size and path strings describing where the item lives. Every
 * field is read-only through its getter, and any field never assigned stays null.
 */
package com.dorrera.jiheuniversity.model.home;

public class HttpMaterial {
    private String id;
    private String course_id;
    private String title;
    private String name;
    private String image;
    private String author;
    private String intro;
    private String content;
    private String created_at;
    private String view_times;
    private String url;
    private String ppt;
    private String ext;
    /**
     * Kept as a string, so size and view_times must be parsed before any numeric comparison.
     */
    private String size;
    private String path;

    public String getId() {
        return id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getAuthor() {
        return author;
    }

    public String getIntro() {
        return intro;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getView_times() {
        return view_times;
    }

    public String getUrl() {
        return url;
    }

    public String getPpt() {
        return ppt;
    }

    public String getExt() {
        return ext;
    }

    public String getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }
}
