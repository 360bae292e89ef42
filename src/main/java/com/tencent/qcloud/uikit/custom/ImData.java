/*
 * Holds one chat message or command for a course session, as a bean of snake_case fields plus a
 * few derived getters. Three constructors build outgoing text, voice and image messages: each
 * fills a new ImExt and attaches the sender. Readers such as getName, getAvatar and getVoiceUrl
 * prefer the message's own value, fall back to from_user or ext, and return an empty string when
 * the fallback is missing. The playback fields are marked transient, so Java serialization skips
 * them.
 */
package com.tencent.qcloud.uikit.custom;

import com.raltevia.common.base.Pub;

public class ImData {
    public static final int IM_COMMENT_TYPE_TEACHER = 0;// 老师留言
    public static final int IM_COMMENT_TYPE_COMMENT = 1;//  普通评论
    public static final int IM_COMMENT_TYPE_QUESTION = 2; // 疑问评论

    /**
     * Values for type: 0 to 3 are content messages and the higher values are commands.
     */
    public static final int IM_TYPE_TEXT = 0;
    public static final int IM_TYPE_IMG = 1;
    public static final int IM_TYPE_VOICE = 2;
    public static final int IM_TYPE_VIDEO = 3;
    public static final int IM_TYPE_COMMAND_START = 11;       //生命周期事件：直播开始
    public static final int IM_TYPE_COMMAND_FINISH = 12;      //生命周期事件：直播结束
    /**
     * Command codes are not contiguous, because 69 sits apart from 11 to 16, so any check over a
     * range of command codes has to include it separately.
     */
    public static final int IM_TYPE_COMMAND_FORCED_INTERRUPT = 69;      //强制断课
    public static final int IM_TYPE_COMMAND_ONLINE = 13;      //在线状态通告
    public static final int IM_TYPE_COMMAND_WHO_IN_ROOM = 14;           //询问有哪些人在房间的消息命令
    public static final int IM_TYPE_COMMAND_UNLOCK_PPT = 15;           //解锁PPT操作权限
    public static final int IM_TYPE_COMMAND_CAN_REPLAY = 16;           //可以看回放了



    private String course_id;
    private String nickname;
    private String msg_content;
    private String is_read;
    private String online;
    private String content;

    /**
     * 评论类型 0老师评论 1普通评论 2疑问评论
     */
    private int comment_type;
    /**
     * 消息id
     */
    private String msg_id;
    /**
     * 群组id
     */
    private String group_id;
    /**
     * 是否是群组消息
     */
    private String group_type;

    /**
     * 发送者
     */
    ImUser from_user;
    /**
     * 发送时间
     */
    private String created_at;
    /**
     * 消息扩展
     */
    ImExt ext;
    /**
     * 消息类型
     */
    private int type;
    private String customer_id;
    private Long datum_id;

    /**
     * 录音的时长
     */
    private String duration;

    /**
     * 录音播放进度
     */
    private int maxListenProgress = 0;

    /**
     * 语音留言是否正在播放
     */
    private transient int is_playing = 0;
    /**
     * 语音留言是否已经初始化
     */
    private transient boolean is_prepare = false;
    /**
     * Avatar set on the message itself; getAvatar returns it when non-empty and otherwise falls
     * back to the sender's.
     */
    private String avatar;

    /**
     * Leaves every field at its default, so type is 0, which equals IM_TYPE_TEXT, and comment_type
     * is 0, which equals the teacher type.
     */
    public ImData() {
    }


    /**
     * The text goes into ext, not into content or msg_content. nickname and avatar stay null, so
     * getName and getAvatar read from imUser.
     */
    public ImData(ImUser imUser, String content, String cid) {
        this.course_id = cid;
        type = IM_TYPE_TEXT;
        ImExt imExt = new ImExt();
        imExt.setText(content);
        setExt(imExt);
        setFrom_user(imUser);
    }

    public ImData(ImUser imUser, String url, String cid, int duration) {
        this.course_id = cid;
        type = IM_TYPE_VOICE;
        ImExt imExt = new ImExt();
        // The duration is stored as a string in ext, not in this class's duration field.
        // getExtDuration and getDurationString see it, while getDuration returns null.
        imExt.setDuration(String.valueOf(duration));
        imExt.setSrc(url);
        setExt(imExt);
        setFrom_user(imUser);
    }

    /**
     * Width and height arrive as strings and are copied into ext unchanged.
     */
    public ImData(ImUser u, String path, String width, String height, String cid) {
        this.type = IM_TYPE_IMG;
        this.course_id = cid;
        ImExt imExt = new ImExt();
        imExt.setSrc(path);
        imExt.setHeight(height);
        imExt.setWidth(width);
        setExt(imExt);
        setFrom_user(u);
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public Long getDatum_id() {
        return datum_id;
    }

    public void setDatum_id(Long datum_id) {
        this.datum_id = datum_id;
    }

    /**
     * The order is the message's own avatar, then the sender's, then an empty string when
     * from_user is null.
     */
    public String getAvatar() {
        if (Pub.isStringNotEmpty(avatar)) {
            return this.avatar;
        }
        if (from_user == null) {
            return "";
        }
        return from_user.getAvatar();
    }


    public int getMaxListenProgress() {
        return maxListenProgress;
    }

    public void setMaxListenProgress(int maxListenProgress) {
        // Only ever raises the value: setting 40 after 70 keeps 70. It therefore tracks the
        // furthest point reached and cannot be lowered through this setter.
        if (this.maxListenProgress < maxListenProgress) {
            this.maxListenProgress = maxListenProgress;
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public ImUser getFrom_user() {
        return from_user;
    }

    public void setFrom_user(ImUser from_user) {
        this.from_user = from_user;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public ImExt getExt() {
        return ext;
    }

    public void setExt(ImExt ext) {
        this.ext = ext;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public int getComment_type() {
        return comment_type;
    }

    public void setComment_type(int comment_type) {
        this.comment_type = comment_type;
    }

    /**
     * Same fallback order as getAvatar: own nickname, then the sender's, then an empty string.
     */
    public String getName() {
        if (Pub.isStringNotEmpty(this.nickname)) {
            return this.nickname;
        }
        if (this.from_user == null) {
            return "";
        }
        return this.from_user.getNickname();
    }

    /**
     * Unlike getDurationString, this returns the ext value as it is, with no empty check and no
     * unit mark.
     */
    public String getExtDuration() {
        if (this.ext == null) {
            return "";
        }
        return this.ext.getDuration();
    }

    public String getDurationString() {
        if (this.ext == null) {
            return "";
        }
        if (Pub.isStringEmpty(this.ext.getDuration())) {
            return "";
        }
        // A stored "5" comes out as "5″"; an empty or null duration gives an empty string, not a
        // bare mark.
        return this.ext.getDuration() + "″";
    }

    /**
     * Returns the source only for voice messages, so an image message with a src still gives an
     * empty string.
     */
    public String getVoiceUrl() {
        if (this.ext == null) {
            return "";
        }
        if (this.type != IM_TYPE_VOICE) {
            return "";
        }
        if (Pub.isStringEmpty(ext.getSrc())) {
            return "";
        }
        return this.ext.getSrc();
    }

    /**
     * Creates ext when it is missing, so a role can be set on a message built by the no-argument
     * constructor.
     */
    public void setRoleString(String role) {
        if (this.ext == null) {
            this.ext = new ImExt();
        }
        this.ext.setRole(role);
    }

    public String getRoleString() {
        if (this.ext == null) {
            return "";
        }
        if (Pub.isStringEmpty(this.ext.getRole())) {
            return "";
        }
        return this.ext.getRole();
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public int getIs_playing() {
        return is_playing;
    }

    public void setIs_playing(int is_playing) {
        this.is_playing = is_playing;
    }

    public boolean isIs_prepare() {
        return is_prepare;
    }

    public void setIs_prepare(boolean is_prepare) {
        this.is_prepare = is_prepare;
    }



    /**
     * A message whose comment_type was never set reads as 0 and so counts as a teacher comment.
     */
    public boolean isTeacher() {
        return IM_COMMENT_TYPE_TEACHER == comment_type;
    }

    public boolean isQuestion() {
        return IM_COMMENT_TYPE_QUESTION == comment_type;
    }
}
