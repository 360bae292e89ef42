/*
 * Parsed form of a message that a web page posts to the app. The type names the action, and the
 * other fields carry whatever identifiers, text or links that action needs. Any field a message
 * lacks stays null. The class has only getters, so its values come from whatever fills it from the
 * JSON.
 */
package com.dorrera.jiheuniversity.vp.base.h5;

import com.dorrera.jiheuniversity.model.MessageDate;

/**
 * What a web page posts through the native bridge (callAction json): the action type and its
 * parameters; share_data carries a share's title, desc, imgUrl and link.
 */
public class H5Bean {
    private String type;
    private String url;
    private String title;
    private String size;
    private String code;
    private String download;
    private String order_id;
    private String course_id;
    private String course_type;
    private String learn_id;
    private String room_id;
    private String customer_id;
    private String activity_id;
    private String task_idea_id;
    private String learn_circle_task_id;
    private String code_share_log_id;
    private String tab;
    /**
     * msgType and messType are separate fields, and each getter reads only its own field.
     */
    private String msgType;
    private String messType;
    private MessageDate msgData;
    /**
     * A nested object of the same class; it stays null when the message has no such object.
     */
    private H5Bean share_data;
    /**
     * desc, imgUrl and link are fields of every H5Bean, so they are read the same way on the
     * nested share object.
     */
    private String desc;
    private String imgUrl;
    private String link;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSize() {
        return size;
    }

    public String getCode() {
        return code;
    }

    public String getDownload() {
        return download;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_type() {
        return course_type;
    }

    public String getLearn_id() {
        return learn_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getTask_idea_id() {
        return task_idea_id;
    }

    public String getLearn_circle_task_id() {
        return learn_circle_task_id;
    }

    public String getCode_share_log_id() {
        return code_share_log_id;
    }

    public String getTab() {
        return tab;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMessType() {
        return messType;
    }

    public MessageDate getMsgData() {
        return msgData;
    }

    public H5Bean getShare_data() {
        return share_data;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }
}
