/*
 * Loads each section of the home tab and pushes each result to HomePageView, using the base
 * presenter's doHttp variants with a subscriber per call. The paged hot-course list comes from
 * getObservable and getSubscriber, which the list base class calls. The other sections are one-off
 * calls. todayPage and tagPage are the only state: each call bumps its counter before the request
 * and resets it to 0 once the server's last page is reached. getUserTag resets tagPage and then
 * chains getCourseByTag, so the tag row and its courses come together. The two isShow checks keep
 * their last-shown marks in Config.
 */
package com.dorrera.jiheuniversity.vp.home;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.http.service.OrderService;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.home.HttpBrand;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.home.HttpHomePage;
import com.dorrera.jiheuniversity.model.home.HttpPopup;
import com.dorrera.jiheuniversity.model.home.HttpUserTag;
import com.dorrera.jiheuniversity.model.login.TagModel;
import com.dorrera.jiheuniversity.model.page.Data;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.personal_center.UserCardInfo;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.home.course_list.detail.KnowledgeModel;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.raltevia.core.tools.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Home tab presenter. The paged list is the hot courses; today's knowledge points and the courses
 * by interest tag come a batch at a time, each call taking the next batch (back to the first after
 * the last).
 */
public class HomePagePresenter extends WxListQuickPresenter<HomePageView> {
    /**
     * Number of knowledge points asked per batch, sent as per_page. TAG_BATCH plays the same role
     * for tag courses.
     */
    private static final int TODAY_BATCH = 4;
    private static final int TAG_BATCH = 5;
    /**
     * Both counters start at 0, so the first request of each asks for page 1.
     */
    private int todayPage, tagPage;

    @Override
    protected void setMap(WxMap map) {
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClient.createApi(UserService.class).getHotCourse(map);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isRefresh) {
        return new WxNetWorkSubscriber<HttpPageModel<HttpCourseDetail>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpCourseDetail> model) {
                // A null page body passes null to setList, along with the load-more flag.
                if (getView() != null)
                    getView().setList(model.getData() != null ? model.getData().getData() : null, isLoadMore);
            }
        };
    }

    public void getSearchKey() {
        doHttpNoLoading(RetrofitClientCompat.getSearchService().getSearchKey(new WxMap()), new WxNetWorkSubscriber<HttpModel<HashMap>>() {
            @Override
            public void onSuccess(HttpModel<HashMap> model) {
                // Without a data object, the view gets an empty keyword.
                if (getView() != null)
                    getView().setSearchKey(model.getData() != null ? String.valueOf(model.getData().get("default_keys")) : "");
            }
        });
    }

    public void getIndex() {
        doHttpNoLoading(RetrofitClient.createApi(UserService.class).getIndex(new WxMap()), new WxNetWorkSubscriber<HttpModel<HttpHomePage>>() {
            @Override
            public void onSuccess(HttpModel<HttpHomePage> model) {
                HttpHomePage page = model.getData();
                // Nothing is shown unless both the view and the data exist. The three setters then
                // get the whole page and two of its parts.
                if (getView() == null || page == null) return;
                getView().setHomePageData(page);
                getView().setCollegesData(page.getColleges());
                getView().setBossCollege(page.getNine());
            }
        });
    }

    public void getTodayCourse() {
        WxMap map = new WxMap();
        // Pre-increment: the counter already holds the page being requested, so 0 becomes 1 on the
        // first call.
        map.put("page", String.valueOf(++todayPage));
        map.put("per_page", String.valueOf(TODAY_BATCH));
        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).getVideoList(map), new WxNetWorkSubscriber<HttpPageModel<KnowledgeModel>>() {
            @Override
            public void onSuccess(HttpPageModel<KnowledgeModel> model) {
                Data<KnowledgeModel> data = model.getData();
                if (getView() == null || data == null) return;
                // Wraps around. With last_page 3, calls ask for pages 1, 2 and 3; the answer to
                // page 3 resets the counter, so the next call asks for page 1 again. A failed
                // request still moves the counter, because it is bumped before sending.
                if (todayPage >= data.getLast_page()) todayPage = 0;
                // Passes the batch, the server's total and the size of this batch.
                getView().setToadyKnowledge(data.getData_video_list(), data.getTotal(), Pub.getListSize(data.getData_video_list()));
            }
        });
    }

    public void getCourseByTag() {
        WxMap map = new WxMap();
        map.put("page", String.valueOf(++tagPage));
        map.put("per_page", String.valueOf(TAG_BATCH));
        doHttpNoLoading(RetrofitClient.createApi(UserService.class).getCourseByTag(map), new WxNetWorkSubscriber<HttpPageModel<HttpCourseDetail>>() {
            @Override
            public void onSuccess(HttpPageModel<HttpCourseDetail> model) {
                Data<HttpCourseDetail> data = model.getData();
                if (getView() == null || data == null) return;
                // Same wrap-around as today's batch, five courses per page.
                if (tagPage >= data.getLast_page()) tagPage = 0;
                getView().setRelatedCourseData(data.getData(), data.getTotal());
            }
        });
    }

    /** The user's interest tags as the brand row (with the "+" entry that edits them), then the courses for them. */
    public void getUserTag() {
        doHttpNoLoading(RetrofitClient.createApi(UserService.class).getUserTag(new WxMap()), new WxNetWorkSubscriber<HttpModel<HttpUserTag>>() {
            @Override
            public void onSuccess(HttpModel<HttpUserTag> model) {
                if (getView() == null) return;
                List<HttpBrand> brands = new ArrayList<>();
                List<TagModel> tags = new ArrayList<>();
                if (model.getData() != null && model.getData().getList() != null) {
                    for (HttpBrand brand : model.getData().getList()) {
                        brands.add(brand);
                        // Each tag is also kept as a TagModel of its content and name, in the same
                        // order as the brands.
                        tags.add(new TagModel(brand.getContent(), brand.getName()));
                    }
                }
                // The "+" entry is always added last, even when the user has no tags, so the row
                // always has at least this entry.
                HttpBrand add = new HttpBrand();
                add.setName("+");
                add.setAddBrand(true);
                brands.add(add);
                getView().setBrandList(brands, tags);
                // Reset so the courses start from the fresh tags' first page; getCourseByTag then
                // increments the counter to 1.
                tagPage = 0;
                getCourseByTag();
            }
        });
    }

    public void unReadCheck() {
        doHttpNoLoginErrorMsg(RetrofitClient.createApi(UserService.class).unReadCheck(new WxMap()), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> model) {
                // The view gets the raw "exists" value, or null when there is no data.
                if (getView() != null)
                    getView().setUnreadMessage(model.getData() != null ? model.getData().get("exists") : null);
            }
        });
    }

    public void getUserInfo() {
        doHttpNoLoading(RetrofitClient.createApi(UserService.class).getUserInfo(new WxMap()), new WxNetWorkSubscriber<HttpModel<User>>() {
            @Override
            public void onSuccess(HttpModel<User> model) {
                if (getView() != null && model.getData() != null)
                    getView().setUserInfo(model.getData());
            }
        });
    }

    /** The new-user card shows while the activity is open for the user; the free courses while the user has no card. */
    public void getCardInfo() {
        doHttpNoLoginErrorMsg(RetrofitClient.createApi(UserService.class).getUserCardInfo(new WxMap()), new WxNetWorkSubscriber<HttpModel<UserCardInfo>>() {
            @Override
            public void onSuccess(HttpModel<UserCardInfo> model) {
                UserCardInfo info = model.getData();
                // The first flag follows is_activity and the second is the inverse of is_buy, both
                // read through BoolEnum.
                if (getView() != null && info != null)
                    getView().setIsShowNewStudent(BoolEnum.isTrue(info.getIs_activity()), !BoolEnum.isTrue(info.getIs_buy()));
            }
        });
    }

    public void getExperienceCard() {
        // Only success reaches the view; failures are left to the base subscriber.
        doHttp(RetrofitClient.createApi(OrderService.class).getExperienceCard(new WxMap()), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> model) {
                if (getView() != null)
                    getView().setGetExperienceCardSuccess();
            }
        });
    }

    /** A zero-price order of type 2 books the reminder of a free live course; the callback gets its order_id, or null on failure. */
    public void makeOtherOrder(String courseId, String price, String liveId, final CallBack<String> callBack) {
        WxMap map = new WxMap();
        map.put("type", "2");
        map.put("object_id", courseId);
        map.put("price", price);
        // learn_id is sent only when liveId is non-empty.
        if (!TextUtils.isEmpty(liveId))
            map.put("learn_id", liveId);
        doHttp(RetrofitClient.createApi(OrderService.class).makeOtherOrder(map), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> model) {
                // Null data also yields null, the same value the caller gets on failure.
                callBack.call(model.getData() != null ? model.getData().get("order_id") : null);
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs first, then the caller is called with null, so it
                // hears back on error too.
                super.onError(e);
                callBack.call(null);
            }
        });
    }

    /** The notification reminder shows at most once a day. */
    public boolean isShowNotice() {
        Date now = new Date();
        // The window is 24*60*60*1000 = 86,400,000 ms counted from the stored time, not a calendar
        // day.
        if (now.getTime() - DateUtil.parseLong(Config.getShowNotice()) < 24 * 60 * 60 * 1000L) return false;
        // The time is stored only when the check returns true, so the check itself records the
        // showing.
        Config.setShowNotice(DateUtil.formatDate(now));
        return true;
    }

    /** A popup shows at most once a day. */
    public boolean isShowPopup(HttpPopup popup) {
        // The key is today's date plus the popup image, so a new day or a different image shows
        // again. Only the last key is stored, so a popup is compared only against the one shown
        // last.
        String key = DateUtil.formatDate(new Date(), "yyyy-MM-dd") + popup.getImage();
        if (TextUtils.equals(key, Config.getLoginPopup())) return false;
        Config.setLoginPopup(key);
        return true;
    }
}
