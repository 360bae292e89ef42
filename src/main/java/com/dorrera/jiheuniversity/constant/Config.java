/*
 * Keeps the signed-in user's state for the whole app through static members: a token, the user
 * object and many string flags, each stored through SpUtils under the key constants below. Reads
 * of the token, user and circle status check an in-memory copy first and fall back to storage, so
 * they survive a process restart; their setters update both. Many flags are scoped to the current
 * user by appending the customer id to the key. logout drops the cached token and user and removes
 * their stored entries, while clear removes only the notice and 'good' flags.
 */
package com.dorrera.jiheuniversity.constant;

import android.content.Context;
import android.util.Log;

import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.SpUtils;
import com.tencent.qcloud.uikit.custom.ImUser;

/**
 * @des 配置
 */
public final class Config {
    /**
     * Names under which values are stored through SpUtils. Several serve as prefixes for per-user
     * keys; see getQrCode for how the full key is built.
     */
    public static final String KEY_TOKEN = "key_token";
    public static final String KEY_FIRST_POLICY = "key_first_policy";
    public static final String KEY_CREATE_CIRCLE = "key_create_circle";
    public static final String KEY_QR_CODE = "key_qr_code";
    public static final String KEY_LEARN_CIRCLE_QR_CODE = "key_learn_circle_qr_code";
    public static final String KEY_CHILD_AGENCY = "key_child_agency";
    public static final String KEY_SHOW_QR_CODE_ALERT = "key_show_qr_code_alert";
    public static final String KEY_ALIPAY_ACCOUNT = "key_alipay_account";
    public static final String KEY_LOGIN_BODY = "login_body";
    public static final String KEY_APP_NETWORK_TYPE = "key_app_network_type";
    public static final String KEY_APP_RECOMMEND_TYPE = "key_app_recommend_type";
    public static final String KEY_CACHE_APP_NETWORK_TYPE = "key_cache_app_network_type";
    public static final String KEY_APP_PUSH_TYPE = "key_app_push_type";
    public static final String KEY_CUSTOMER = "key_customer";
    public static final String KEY_UPGRADE_STUDY_MASTER_SUCCESS = "key_upgrade_study_master_success";
    public static final String KEY_VIP = "key_vip";
    public static final String KEY_LOGIN_POPUP = "key_login_popup";
    public static final String KEY_SHOW_NOTICE = "key_show_notice";
    public static final String KEY_SHOW_NOTICE2 = "key_show_notice2";
    public static final String KEY_COURSE_GOOD = "key_course_good";
    public static final String KEY_STUDY_GOOD = "key_study_good";
    public static final String KEY_LIVE_GOOD = "key_live_good";
    /**
     * Created by GetIns. Every other member is static, so the instance holds no state of its own.
     */
    private static Config instance;
    /**
     * In-memory copy of the logged-in user, filled lazily by getCurrCustomer. It is public, so a
     * direct write skips storage.
     */
    public static User user;
    /**
     * Token cache. While it is null, getToken reads storage on every call, because the stored
     * value is not copied back here.
     */
    private static String token;
    private static String userCircleStatus;
    /**
     * Held only in memory and never stored, so it is 0 after each process start until setTimestamp
     * runs.
     */
    private static long timestamp;
    public static final String CURRENT_CIRCLE_INFO = "current_circle_info";
    public static final String DAILY_SIGN_TIME = "daily_sign_time";
    public static final String USER_CIRCLE_STATUS = "user_circle_status";
    public static final String KEY_FOVAR_UPDATE = "key_favor_show_time";
    public static final String KEY_UPDATE = "key_show_update_time";
    /**
     * The value 'key_key_vip' differs from KEY_VIP's 'key_vip', so the two flags never share a
     * stored entry.
     */
    public static final String KEY_EQUITY = "key_key_vip";
    public static final String GUIDE_TAG_ = "guide_tag_";

    /**
     * Counter raised by statueChange and read through getStatue. Like timestamp, it lives only in
     * memory.
     */
    public static int statue;


    /**
     * getCurrCustomer loads the saved user into the cache. getToken's result is discarded, so the
     * token field stays as it was.
     */
    private Config() {
        getToken();
        getCurrCustomer();
    }

    public static Config GetIns() {
        // Creates the instance on the first call; each later call returns that same object.
        if (null == instance) {
            instance = new Config();
        }
        return instance;
    }

    public static int getStatue() {
        // Logs the value at error level on every read.
        Log.e("statue", statue + "");
        return statue;
    }

    public static void setStatue(int statue) {
        Config.statue = statue;
    }


    public static void statueChange() {
        statue = statue + 1;
    }

    public static String getFullName() {
        User user = Config.getUser();
        // Returns an empty string, never null, when there is no user or the nickname is missing.
        if (user != null && user.getNickname() != null) {
            return user.getNickname();
        }
        return "";
    }

    public static User getUser() {
        return Config.getCurrCustomer();
    }

    public static String getCustomerId() {
        // Returns an empty string rather than null when no user is cached or stored.
        if (Config.getCurrCustomer() != null) {
            return Config.getCurrCustomer().getCustomer_id();
        }
        return "";
    }


    /**
     * @param user 用户
     */
    public static void setUser(User user) {
        // Copies the account status into the role name before saving, so the stored user carries
        // both. A null user skips this step and is passed straight to setCurrCustomer.
        if (user != null) {
            user.setRole_name(user.getAccountStatus());
        }
        Config.setCurrCustomer(user);
    }

    public static String getToken() {
        // Falls back to storage each time the cache is empty; setToken fills both the cache and
        // storage.
        if (token == null) {
            return getString(KEY_TOKEN);
        } else {
            return token;
        }
    }

    public static void setToken(String token) {
        Config.token = token;
        saveString(KEY_TOKEN, token);
    }

    public static void saveUserCircleStatus(String status) {
        // Same pattern as setToken: the cache and the stored value are updated together, and
        // getUserCircleStatus prefers the cache.
        userCircleStatus = status;
        saveString(USER_CIRCLE_STATUS, status);
    }

    public static void saveCircleInfo(HttpCircleInfo info) {
        // Stored as a whole object. getCircleInfo reads it back through getUserInfo, which returns
        // null on any read failure.
        saveUserInfo(CURRENT_CIRCLE_INFO, info);
    }

    public static HttpCircleInfo getCircleInfo() {
        return getUserInfo(CURRENT_CIRCLE_INFO);
    }

    public static String getUserCircleStatus() {
        if (userCircleStatus == null) {
            return getString(USER_CIRCLE_STATUS);
        } else {
            return userCircleStatus;
        }
    }

    /**
     * @param user 保存登录用户
     */
    public static void setCurrCustomer(User user) {
        // Updates the cache before saving, so getCurrCustomer returns the new user immediately,
        // even before storage is read again.
        Config.user = user;
        saveUserInfo(KEY_LOGIN_BODY, user);
    }

    public static User getCurrCustomer() {
        // Reads storage only while the cache is null. If nothing is saved, every call tries the
        // read again.
        if (user == null) {
            user = getUserInfo(KEY_LOGIN_BODY);
        }
        return user;
    }

    public static void saveUserInfo(String key, Object value) {
        SpUtils.saveObject(MainApplication.getContext(), key, value);
    }

    /**
     * The cast to T is unchecked. A stored object of another type is not caught here; it fails
     * with a ClassCastException where the caller assigns the result. Any exception thrown by the
     * read itself is printed and turned into null.
     */
    public static <T> T getUserInfo(String key) {
        try {
            return (T) SpUtils.readObject(MainApplication.getContext(), key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns whatever SpUtils.putString reports for the write.
     */
    private static boolean saveString(String key, String value) {
        return SpUtils.putString(MainApplication.getContext(), key, value);
    }

    private static String getString(String key) {
        // The default is null, so a missing key reads as null. isLogin depends on this when no
        // token is stored.
        return SpUtils.getString(MainApplication.getContext(), key, null);
    }

    public static long getTimestamp() {
        return Config.timestamp;
    }

    public static void setTimestamp(long timestamp) {
        Config.timestamp = timestamp;
    }

    public static void clear(Context context) {
        // The context argument is not used; the application context is used instead. Only these
        // five flags are removed, and the token and user stay in place.
        SpUtils.remove(MainApplication.getContext(), KEY_SHOW_NOTICE);
        SpUtils.remove(MainApplication.getContext(), KEY_SHOW_NOTICE2);
        SpUtils.remove(MainApplication.getContext(), KEY_COURSE_GOOD);
        SpUtils.remove(MainApplication.getContext(), KEY_STUDY_GOOD);
        SpUtils.remove(MainApplication.getContext(), KEY_LIVE_GOOD);
    }

    public static void logout() {
        // The caches are cleared first so that getToken and getCurrCustomer fall through to
        // storage, which the next lines empty. The circle status cache and the saved circle info
        // are not touched.
        token = null;
        user = null;
        SpUtils.remove(MainApplication.getContext(), KEY_TOKEN);
        SpUtils.remove(MainApplication.getContext(), KEY_LOGIN_BODY);
        SpUtils.remove(MainApplication.getContext(), KEY_ALIPAY_ACCOUNT);
        SpUtils.remove(MainApplication.getContext(), KEY_CUSTOMER);
    }

    public static String getMobile() {
        User user = Config.getUser();
        if (user != null) {
            return user.getMobile();
        }
        return "";
    }

    public static void setMobile(String mobile) {
        // Changes only the cached user object and saves nothing. The new mobile is lost on restart
        // unless setCurrCustomer or setUser runs afterwards.
        User user = Config.getUser();
        if (user != null) {
            user.setMobile(mobile);
        }
    }

    public static String getUserAvator() {
        User user = Config.getUser();
        if (user != null) {
            return user.getAvatar();
        }
        return "";
    }

    public static void setUserAvator(String avator) {
        User user = Config.getUser();
        // As with setMobile, only the in-memory user changes and the stored copy keeps the old
        // avatar.
        if (user != null) {
            user.setAvatar(avator);
        }
    }

    public static boolean isLogin() {
        // True whenever a token is cached or stored, even an empty string. Nothing here checks the
        // token with the server.
        return Config.getToken() != null;
    }

    /**
     * @return 是否是代理
     */
    public static boolean isAgent() {
        // Calls getUser twice, but after the first load both calls return the same cached object.
        return Config.getUser() != null && Config.getUser().isSpokeMan();
    }

    /**
     * @return 是否是子代理
     */
    public static boolean isChildAgency() {
        // Compares the status, converted by Pub.GetInt, with 10. isSchoolCommittee does the same
        // with 3.
        return Config.getUser() != null && Pub.GetInt(Config.getUser().getStatus()) == 10;
    }

    /**
     * @return 是否是校委
     */
    public static boolean isSchoolCommittee() {
        return Config.getUser() != null && Pub.GetInt(Config.getUser().getStatus()) == 3;
    }

    public static String getQrCode() {
        // Per-user key: for customer id 123 the key is 'key_qr_code123'. With no user the suffix
        // is empty, so every logged-out read shares 'key_qr_code'. A user whose id is null gives
        // 'key_qr_codenull', because Java string concatenation writes null as that text.
        return getString(KEY_QR_CODE + (Config.getUser() != null ? Config.getUser().getCustomer_id() : ""));
    }

    /**
     * @param shareId 要设置的对象
     */
    public static boolean setQrCode(String shareId) {
        // The key must be built exactly as getQrCode builds it, or a value written here is never
        // found there. The same pairing holds for each get/set pair that appends the customer id.
        return saveString(KEY_QR_CODE + (Config.getUser() != null ? Config.getUser().getCustomer_id() : ""), shareId);
    }

    /**
     * @param shareId 要设置的对象
     */
    public static boolean setLearnCircleQrCode(String shareId) {
        return saveString(KEY_LEARN_CIRCLE_QR_CODE + (Config.getUser() != null ? Config.getUser().getCustomer_id() : ""), shareId);
    }

    /**
     * @return 进入学习圈二维码
     */
    public static String getLearnCircleQrCode() {
        return getString(KEY_LEARN_CIRCLE_QR_CODE + (Config.getUser() != null ? Config.getUser().getCustomer_id() : ""));
    }

    /**
     * @return 是否是第一次升级为学习达人
     */
    public static String getIsFristUpgradeStudyMaster() {
        return getString(KEY_UPGRADE_STUDY_MASTER_SUCCESS + (Config.getUser() != null ? Config.getUser().getCustomer_id() : ""));
    }

    /**
     * @param show 设置是否是第一次升级
     */
    public static boolean setFirstUpgradeStudyMaster(String show) {
        return saveString(KEY_UPGRADE_STUDY_MASTER_SUCCESS + (Config.getUser() != null ? Config.getUser().getCustomer_id() : ""), show);
    }

    /**
     * @return 是否是子代理
     */
    public static String getIsChildAgency() {
        return getString(KEY_CHILD_AGENCY + (Config.getUser() != null ? Config.getUser().getCustomer_id() : ""));
    }

    /**
     * @param show 设置是否是子代理
     */
    public static boolean setIsChildAgency(String show) {
        // Switching accounts changes the suffix, so each account sees only its own value and the
        // previous account's entry stays in storage.
        return saveString(KEY_CHILD_AGENCY + (Config.getUser() != null ? Config.getUser().getCustomer_id() : ""), show);
    }

    /**
     * @return 网络类型
     */
    public static String getNetWorkType() {
        return getString(KEY_APP_NETWORK_TYPE + (Config.getUser() != null ? Config.getUser().getCustomer_id() : ""));
    }

    /**
     * @param show 设置网络类型
     */
    public static boolean setNetWorkType(String show) {
        return saveString(KEY_APP_NETWORK_TYPE + (Config.getUser() != null ? Config.getUser().getCustomer_id() : ""), show);
    }

    /**
     * @return 推荐类型
     */
    public static String getRecommendType() {
        return getString(KEY_APP_RECOMMEND_TYPE + (Config.getUser() != null ? Config.getUser().getCustomer_id() : ""));
    }

    /**
     * @param show 设置推荐类型
     */
    public static boolean setRecommendType(String show) {
        return saveString(KEY_APP_RECOMMEND_TYPE + (Config.getUser() != null ? Config.getUser().getCustomer_id() : ""), show);
    }

    /**
     * @return 缓存网络类型
     */
    public static String getCacheNetWorkType() {
        return getString(KEY_CACHE_APP_NETWORK_TYPE + (Config.getUser() != null ? Config.getUser().getCustomer_id() : ""));
    }

    /**
     * @param show 设置缓存网络类型
     */
    public static boolean setCacheNetWorkType(String show) {
        return saveString(KEY_CACHE_APP_NETWORK_TYPE + (Config.getUser() != null ? Config.getUser().getCustomer_id() : ""), show);
    }

    /**
     * @return 是否推送
     */
    public static String getPushType() {
        return getString(KEY_APP_PUSH_TYPE + (Config.getUser() != null ? Config.getUser().getCustomer_id() : ""));
    }

    /**
     * @param show 设置是否推送
     */
    public static boolean setPushType(String show) {
        return saveString(KEY_APP_PUSH_TYPE + (Config.getUser() != null ? Config.getUser().getCustomer_id() : ""), show);
    }

    /**
     * @return 是否显示二维码弹框
     */
    public static String getQrCodeAlert() {
        // This key has no customer id suffix, so the flag is shared by every account on the
        // device. The same holds for the policy, circle, vip, login popup, notice and 'good' flags
        // below.
        return getString(KEY_SHOW_QR_CODE_ALERT);
    }

    /**
     * @param show 设置是否显示二维码弹框
     */
    public static void setQrCodeAlert(String show) {
        saveString(KEY_SHOW_QR_CODE_ALERT, show);
    }

    public static ImUser getDefaultUser() {
        // Returns an ImUser with no fields set, rather than null, when no user is saved.
        ImUser user = new ImUser();

        if (Config.getCurrCustomer() != null) {
            user.setNickname(Config.getCurrCustomer().getNickname());
            user.setAvatar(Config.getCurrCustomer().getAvatar());
            user.setUser_id(Config.getCurrCustomer().getCustomer_id());
        }
        return user;
    }

    /**
     * @return 首次隐私政策标记
     */
    public static String getHasFirstPolicy() {
        return getString(KEY_FIRST_POLICY);
    }

    /**
     * @param show 首次隐私政策标记
     */
    public static boolean setHasFirstPolicy(String show) {
        return saveString(KEY_FIRST_POLICY, show);
    }

    /**
     * @return 是否创建过社群
     */
    public static String getCreateCircle() {
        return getString(KEY_CREATE_CIRCLE);
    }

    /**
     * @param show 是否创建过社群
     */
    public static boolean setCreateCircle(String show) {
        return saveString(KEY_CREATE_CIRCLE, show);
    }

    /**
     * @return 是否是会员
     */
    public static String getIsVip() {
        return getString(KEY_VIP);
    }

    /**
     * @param show 是否是会员
     */
    public static boolean setIsVip(String show) {
        return saveString(KEY_VIP, show);
    }

    /**
     * @return 是否显示
     */
    public static String getLoginPopup() {
        return getString(KEY_LOGIN_POPUP);
    }

    /**
     * @param show 是否显示
     */
    public static void setLoginPopup(String show) {
        saveString(KEY_LOGIN_POPUP, show);
    }

    /**
     * @return 是否显示
     */
    public static String getShowNotice() {
        return getString(KEY_SHOW_NOTICE);
    }

    /**
     * @param show 是否显示
     */
    public static void setShowNotice(String show) {
        saveString(KEY_SHOW_NOTICE, show);
    }

    /**
     * @return 是否显示
     */
    public static String getShowNotice2() {
        return getString(KEY_SHOW_NOTICE2);
    }

    /**
     * @param show 是否显示
     */
    public static void setShowNotice2(String show) {
        saveString(KEY_SHOW_NOTICE2, show);
    }

    /**
     * @return 是否显示
     */
    public static String getCourseGood() {
        return getString(KEY_COURSE_GOOD);
    }

    /**
     * @param show 是否显示
     */
    public static void setCourseGood(String show) {
        saveString(KEY_COURSE_GOOD, show);
    }

    /**
     * @return 是否显示
     */
    public static String getStudyGood() {
        return getString(KEY_STUDY_GOOD);
    }

    /**
     * @param show 是否显示
     */
    public static void setStudyGood(String show) {
        saveString(KEY_STUDY_GOOD, show);
    }

    /**
     * @return 是否显示
     */
    public static String getLiveGood() {
        return getString(KEY_LIVE_GOOD);
    }

    /**
     * @param show 是否显示
     */
    public static void setLiveGood(String show) {
        saveString(KEY_LIVE_GOOD, show);
    }

    public static String getKeyFovarUpdate() {
        // Returns the key name 'key_favor_show_time' itself, not any value stored under it.
        return KEY_FOVAR_UPDATE;
    }

    public static String getKeyUpdate() {
        // Likewise returns only the key name 'key_show_update_time'.
        return KEY_UPDATE;
    }
}
