/*
 * Request body for a circle task entry. It carries a type, the ids of the idea, circle, task and
 * task idea, text, and an image, images or video. Every field has a setter, and only images also
 * has a getter.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import com.dorrera.jiheuniversity.http.BaseReqModel;

import java.util.List;

public class HttpTaskDkModel extends BaseReqModel {
    private String type;
    private String idea_id;
    private String learn_id;
    private String learn_circle_task_id;
    private String task_idea_id;
    private String content;
    private String image;
    private List<String> images;
    /**
     * Set as a whole list of VideoModel entries.
     */
    private List<VideoModel> video;

    public void setType(String type) {
        this.type = type;
    }

    public void setIdea_id(String idea_id) {
        this.idea_id = idea_id;
    }

    public void setLearn_id(String learn_id) {
        this.learn_id = learn_id;
    }

    public void setLearn_circle_task_id(String learn_circle_task_id) {
        this.learn_circle_task_id = learn_circle_task_id;
    }

    public void setTask_idea_id(String task_idea_id) {
        this.task_idea_id = task_idea_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setVideo(List<VideoModel> video) {
        this.video = video;
    }
}
