// Stand-in for the Tencent IM UI kit's chat message model: one group message as TUIKit's in-process hub delivers it.
package com.tencent.qcloud.uikit.business.chat.model;

public class MessageInfo {
    private final String groupId;
    private final String fromUser;
    private final String text;
    private final long msgTime;

    public MessageInfo(String groupId, String fromUser, String text) {
        this.groupId = groupId;
        this.fromUser = fromUser;
        this.text = text;
        this.msgTime = System.currentTimeMillis();
    }

    public String getGroupId() {
        return groupId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
