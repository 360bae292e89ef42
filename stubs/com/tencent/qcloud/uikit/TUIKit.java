// Stand-in for Tencent's IM UI kit entry point (TUIKit). The IM server cannot be reached here, so this is a small
// in-process message hub: login(id, sig) makes the id the current user, and a text sent to a group id reaches every
// listener registered for that group by another user of the same run (not the sender), on the main thread.
package com.tencent.qcloud.uikit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.tencent.qcloud.uikit.custom.ImUser;

import java.util.ArrayList;
import java.util.List;

public class TUIKit {
    public static final String MODULE = "TUIKit";
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    /** Base for relative image paths; the same image host the app's own GlideHelps uses. */
    private static final String IMAGE_ADDRESS = "http://img.example";

    public interface GroupMessageListener {
        void onNewMessage(MessageInfo message);
    }

    private static final class Registration {
        final String groupId;
        final String userId;
        final GroupMessageListener listener;

        Registration(String groupId, String userId, GroupMessageListener listener) {
            this.groupId = groupId;
            this.userId = userId;
            this.listener = listener;
        }
    }

    private static Context appContext;
    private static ImUser customInfo = new ImUser();
    private static final List<Registration> registrations = new ArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getImageAddress() {
        return IMAGE_ADDRESS;
    }

    /** The logged-in IM user (user_id is the IM id); an empty user before login. */
    public static ImUser getCustomInfo() {
        return customInfo;
    }

    public static void login(String userId, String userSig, IUIKitCallBack callBack) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            post(() -> callBack.onError(MODULE, ERR_INVALID_PARAMETERS, "user id or sign is empty"));
            return;
        }
        ImUser user = new ImUser();
        user.setUser_id(userId);
        customInfo = user;
        post(() -> callBack.onSuccess(null));
    }

    public static void logout() {
        customInfo = new ImUser();
    }

    public static void joinGroup(String groupId, IUIKitCallBack callBack) {
        if (checkLogin(groupId, callBack) && callBack != null) post(() -> callBack.onSuccess(groupId));
    }

    /** Registers a listener for one group on behalf of the current user. */
    public static void addGroupMessageListener(String groupId, GroupMessageListener listener) {
        synchronized (registrations) {
            registrations.add(new Registration(groupId, customInfo.user_id, listener));
        }
    }

    public static void removeGroupMessageListener(GroupMessageListener listener) {
        synchronized (registrations) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                if (registrations.get(i).listener == listener) registrations.remove(i);
            }
        }
    }

    /** Sends a text (the app sends ImData as JSON) to a group; onSuccess gets the delivered MessageInfo. */
    public static void sendGroupMessage(String groupId, String text, IUIKitCallBack callBack) {
        if (!checkLogin(groupId, callBack)) return;
        MessageInfo message = new MessageInfo(groupId, customInfo.user_id, text);
        List<GroupMessageListener> targets = new ArrayList<>();
        synchronized (registrations) {
            for (Registration r : registrations) {
                if (groupId.equals(r.groupId) && !TextUtils.equals(r.userId, message.getFromUser())) {
                    targets.add(r.listener);
                }
            }
        }
        post(() -> {
            for (GroupMessageListener listener : targets) listener.onNewMessage(message);
            if (callBack != null) callBack.onSuccess(message);
        });
    }

    private static boolean checkLogin(String groupId, IUIKitCallBack callBack) {
        boolean loggedIn = !TextUtils.isEmpty(customInfo.user_id);
        if (loggedIn && !TextUtils.isEmpty(groupId)) return true;
        if (callBack != null) {
            post(() -> callBack.onError(MODULE, loggedIn ? ERR_INVALID_PARAMETERS : ERR_NOT_LOGGED_IN,
                    loggedIn ? "group id is empty" : "not logged in"));
        }
        return false;
    }

    private static void post(Runnable r) {
        mainHandler.post(r);
    }
}
