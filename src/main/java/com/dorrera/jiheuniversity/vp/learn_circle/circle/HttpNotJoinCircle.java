/*
 * A plain data holder for the summary of a learning circle that is shown to a user who has not
 * joined it: title and image, creator name, avatar and creation time, several counts, the latest
 * members and the latest entry of each of three kinds. It has no logic beyond getter and setter
 * pairs. NotInTheCircleFragment.setNotJoinCircleInfo reads every field to fill its header,
 * counters and preview sections.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.circle;

import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;

import java.util.List;

/**
 * All counts are kept as Strings and the fragment passes them straight to TextView.setText or into
 * a format string, so no numeric parsing happens and the text is shown exactly as received.
 */
public class HttpNotJoinCircle {
    // 	 标题,
    private		String		circle_title;
    //   图片
    private		String		circle_image;
    //   创建者
    private		String		created_user;
    //	创建者头像,
    private		String		created_avatar;
    //	创建时间
    private		String		created_at;
    //	参与人数,
    private		String		customer_num;
    //	最新参与人员
    private		List<User>	list_customer;
    //	闯关人数,
    private		String		game_customer_num;
    //	任务心得数量,
    private		String		task_idea_num;
    //	分享观点数量,
    private		String		share_idea_num;
    //	分享文档数量,
    private		String		share_doc_num;
    //	最新任务心得
    private		HttpCircleOfFriends	task_idea;
    //	最新分享观点
    private		HttpCircleOfFriends	share_idea;
    //	最新分享文档
    private		HttpCircleOfFriends	share_doc;

    public String getCreated_user() {
        return created_user;
    }

    public void setCreated_user(String created_user) {
        this.created_user = created_user;
    }

    public String getCreated_avatar() {
        return created_avatar;
    }

    public void setCreated_avatar(String created_avatar) {
        this.created_avatar = created_avatar;
    }

    /**
     * The fragment passes this string to TimeUtils.getDateTime before showing it, so its format
     * must be one that helper accepts.
     */
    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCircle_image() {
        return circle_image;
    }

    public void setCircle_image(String circle_image) {
        this.circle_image = circle_image;
    }

    public String getCircle_title() {
        return circle_title;
    }

    public void setCircle_title(String circle_title) {
        this.circle_title = circle_title;
    }

    public String getCustomer_num() {
        return customer_num;
    }

    public void setCustomer_num(String customer_num) {
        this.customer_num = customer_num;
    }

    /**
     * The fragment draws avatars for at most the first five users of this list and hides the
     * avatar row when the list is empty.
     */
    public List<User> getList_customer() {
        return list_customer;
    }

    /**
     * Stores the given list reference as is, so later changes to that list are seen through the
     * getter.
     */
    public void setList_customer(List<User> list_customer) {
        this.list_customer = list_customer;
    }

    public String getGame_customer_num() {
        return game_customer_num;
    }

    public void setGame_customer_num(String game_customer_num) {
        this.game_customer_num = game_customer_num;
    }

    public String getTask_idea_num() {
        return task_idea_num;
    }

    public void setTask_idea_num(String task_idea_num) {
        this.task_idea_num = task_idea_num;
    }

    public String getShare_idea_num() {
        return share_idea_num;
    }

    public void setShare_idea_num(String share_idea_num) {
        this.share_idea_num = share_idea_num;
    }

    public String getShare_doc_num() {
        return share_doc_num;
    }

    public void setShare_doc_num(String share_doc_num) {
        this.share_doc_num = share_doc_num;
    }

    /**
     * A null task_idea makes the fragment hide the task heading, divider and preview; the
     * share_idea and share_doc getters below drive their sections the same way.
     */
    public HttpCircleOfFriends getTask_idea() {
        return task_idea;
    }

    public void setTask_idea(HttpCircleOfFriends task_idea) {
        this.task_idea = task_idea;
    }

    public HttpCircleOfFriends getShare_idea() {
        return share_idea;
    }

    public void setShare_idea(HttpCircleOfFriends share_idea) {
        this.share_idea = share_idea;
    }

    public HttpCircleOfFriends getShare_doc() {
        return share_doc;
    }

    public void setShare_doc(HttpCircleOfFriends share_doc) {
        this.share_doc = share_doc;
    }
}
