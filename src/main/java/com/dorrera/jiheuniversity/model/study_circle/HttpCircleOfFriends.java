/*
 * Holds one feed post as a flat set of mostly String fields for ids, author, text, timestamps and
 * permission flags, plus nested video, document, like and comment data. Apart from plain
 * accessors, the only logic is getImageList. It turns the images field, stored as a raw Object,
 * from either a comma-joined string or an ArrayList into a list of strings. position and openState
 * start at 0 and change only through their setters. No field is validated, so any reference may be
 * null after construction or assignment.
 */
package com.dorrera.jiheuniversity.model.study_circle;

import com.dorrera.jiheuniversity.model.study_circle.share.HttpDocument;
import com.dorrera.jiheuniversity.ui.comment.HttpAllLike;
import com.dorrera.jiheuniversity.vp.learn_circle.VideoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HttpCircleOfFriends implements Serializable {
    private String is_record;

    private String live_time;

    private String id;

    private String customer_num;
    private String course_from;

    public String getCourse_from() {
        return course_from;
    }

    public void setCourse_from(String course_from) {
        this.course_from = course_from;
    }

    /**
     * The video list is kept as stored; it is null until set, and the getter returns the same list
     * object.
     */
    private List<VideoModel> video;

    private String circle_image;

    public String getCircle_image() {

        return circle_image;
    }

    public void setCircle_image(String circle_image) {
        this.circle_image = circle_image;
    }

    private String course_id;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    private String circle_title;

    public String getCircle_title() {

        return circle_title;
    }

    public void setCircle_title(String circle_title) {
        this.circle_title = circle_title;
    }

    public String getIs_record() {
        return is_record;
    }

    public void setIs_record(String is_record) {
        this.is_record = is_record;
    }

    public String getLive_time() {
        return live_time;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomer_num() {
        return customer_num;
    }

    public void setCustomer_num(String customer_num) {
        this.customer_num = customer_num;
    }

    public List<VideoModel> getVideo() {
        return video;
    }

    public void setVideo(List<VideoModel> video) {
        this.video = video;
    }

    /**
     * A single comment kept apart from comment_list; nothing here keeps the two in step.
     */
    private HttpComment comment;

    public HttpComment getComment() {
        return comment;
    }

    public void setComment(HttpComment comment) {
        this.comment = comment;
    }

    private String relation_id;

    private String expand_id;

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getExpand_id() {
        return this.expand_id;
    }

    public void setExpand_id(String expand_id) {
        this.expand_id = expand_id;
    }

    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    private String dynamics_id;

    public String getDynamics_id() {
        return this.dynamics_id;
    }

    public void setDynamics_id(String dynamics_id) {
        this.dynamics_id = dynamics_id;
    }

    private String idea_id;

    public String getIdea_id() {
        return this.idea_id;
    }

    public void setIdea_id(String idea_id) {
        this.idea_id = idea_id;
    }

    private String time;

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * top_at and is_top are stored independently; setting one does not change the other.
     */
    private String top_at;

    public String getTop_at() {
        return top_at;
    }

    public void setTop_at(String top_at) {
        this.top_at = top_at;
    }

    private String share_id;

    public String getShare_id() {
        return this.share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    /**
     * One of the few int fields, so it reads as 0 when never set.
     */
    private int operate;

    public int getOperate() {
        return this.operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    /**
     * Flags such as is_self, is_top, is_like and the can_ fields are kept as strings; no method
     * here interprets them, so callers compare the text.
     */
    private String is_self;

    public String getIs_self() {
        return this.is_self;
    }

    public void setIs_self(String is_self) {
        this.is_self = is_self;
    }

    private HttpDocument word_message;

    public HttpDocument getWord_message() {
        return this.word_message;
    }

    public void setWord_message(HttpDocument word_message) {
        this.word_message = word_message;
    }

    private String type_content;

    public String getType_content() {
        return this.type_content;
    }

    public void setType_content(String type_content) {
        this.type_content = type_content;
    }

    /**
     * times is a separate field from time; each has its own accessors, and neither is derived from
     * the other.
     */
    private String times;

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    /**
     * Kept as raw text; nothing here parses or formats it.
     */
    private String created_at;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    private String learn_id;

    public String getLearn_id() {
        return learn_id;
    }

    public void setLearn_id(String learn_id) {
        this.learn_id = learn_id;
    }

    private String learn_circle_task_id;

    public String getLearn_circle_task_id() {
        return learn_circle_task_id;
    }

    public void setLearn_circle_task_id(String learn_circle_task_id) {
        this.learn_circle_task_id = learn_circle_task_id;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    private String learn_customer_count;

    public String getLearn_customer_count() {
        return learn_customer_count;
    }

    public void setLearn_customer_count(String learn_customer_count) {
        this.learn_customer_count = learn_customer_count;
    }

    private String task_idea_id;

    public String getTask_idea_id() {
        return task_idea_id;
    }

    public void setTask_idea_id(String task_idea_id) {
        this.task_idea_id = task_idea_id;
    }

    private String customer_id;

    /**
     * Sets nothing itself: references start as null, operate as 0, and position and openState take
     * 0 from their initializers.
     */
    public HttpCircleOfFriends()
    {
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    private String fullname;

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Typed as Object because the setters accept either a comma-joined string or a list; read it
     * through getImageList rather than casting directly.
     */
    private Object images;

    public Object getImages() {
        return images;
    }

    /**
     * 获取图片集合列表
     */
    public List<String> getImageList() {
        // A string becomes a list by splitting on commas, so a,b gives [a, b]; a string with no
        // comma gives a one-element list.
        if (images != null && images instanceof String) {
            List<String> imgList = new ArrayList<>();
            String strImg = (String) images;
            if (strImg.contains(",")) {
                // Arrays.asList returns a fixed-size list backed by the split array, so callers
                // can replace items but add or remove throws UnsupportedOperationException.
                // String.split also drops trailing empty pieces, so a,b, gives [a, b].
                imgList = Arrays.asList(strImg.split(","));
            } else {
                // This branch returns a growable ArrayList, unlike the split branch.
                imgList.add(strImg);
            }
            return imgList;
        } else if (images != null && images instanceof ArrayList) {
            // Only an ArrayList passes the check above, and it is returned itself with an
            // unchecked cast. Edits to the result therefore change the stored images, and a
            // non-String element fails only when the caller reads it.
            return (List<String>) images;
        }
        // Null images and any other type, including a List that is not an ArrayList, give null, so
        // callers must null-check the result.
        return null;
    }

    /**
     * Stores any value as it is; getImageList later understands only a String or an ArrayList.
     */
    public void setImages(Object images) {
        this.images = images;
    }

    /**
     * Chosen at compile time for a List argument; it writes the same field as the Object overload.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    private String task_title;

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    private String is_top;

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    private String can_delete;

    public String getCan_delete() {
        return can_delete;
    }

    public void setCan_delete(String can_delete) {
        this.can_delete = can_delete;
    }

    private String can_edit;

    public String getCan_edit() {
        return can_edit;
    }

    public void setCan_edit(String can_edit) {
        this.can_edit = can_edit;
    }

    private String can_top;

    public String getCan_top() {
        return can_top;
    }

    public void setCan_top(String can_top) {
        this.can_top = can_top;
    }

    private String is_like;

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    /**
     * The like list and comment list are kept as given and are null until set.
     */
    private List<HttpAllLike> like_list;

    public List<HttpAllLike> getLike_list() {
        return like_list;
    }

    public void setLike_list(List<HttpAllLike> like_list) {
        this.like_list = like_list;
    }

    private List<HttpComment> comment_list;

    public List<HttpComment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<HttpComment> comment_list) {
        this.comment_list = comment_list;
    }

    /**
     * Starts at 0 and changes only through setPosition.
     */
    private int position = 0;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }



    /**
     * Starts at 0 and changes only through setOpenState; callers decide what any other value
     * means.
     */
    private int openState = 0;

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

}
