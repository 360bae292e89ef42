/*
 * Loads a course's section list for the catalog screen and prepares it before handing it to the
 * view. Each section is marked as cached when its video download has finished, and the last one is
 * flagged. The first section's head time and the last section's tail time are zeroed, and section
 * durations are summed for the view. The shared sectionId decides which section counts as playing,
 * which drives both the icon choice and the default-section choice. A successful updatePv sets a
 * flag that, until the next setMap clears it, stops list results from resetting the default
 * course.
 */
package com.dorrera.jiheuniversity.vp.course.detail.catalog;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.SectionModel;
import com.lzy.okserver.OkDownload;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.raltevia.core.tools.NetWorkUtils;
import com.raltevia.core.tools.WLog;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class CourseCatalogPresenter extends WxListQuickPresenter<CourseCatalogView>{
    /**
     * Course id sent with the list, detail and status requests; empty until handleArguments or
     * setCourseId fills it.
     */
    private String courseId = "";
    /**
     * Section id treated as the one playing now; compared numerically by isPlaying and replaced by
     * the first section's id when getDefaultCourse finds no match.
     */
    private String sectionId = "";
    /**
     * Last result of getCourseDetail2; null until that request succeeds.
     */
    private HttpCourseDetail courseDetail;
    /**
     * Set by a successful updatePv and cleared by setMap; while true, list results leave the
     * default course untouched.
     */
    private boolean isUpdateLearnTimes = false;

    /**
     * Stores both ids under the same keys that handleArguments reads back, so the keys must match
     * in both places.
     */
    public static CourseCatalogFragment newInstance(String courseId, String sectionId){
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        bundle.putString("section_id", sectionId);
        CourseCatalogFragment fragment = new CourseCatalogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        courseId = getParamsString("course_id");
        sectionId = getParamsString("section_id");
    }

    @Override
    protected void setMap(WxMap map) {
        // Clearing the flag at the start of every list load means the response picks a default
        // course again, unless updatePv succeeds before it arrives.
        isUpdateLearnTimes = false;
        map.put("course_id", courseId);
        // The section id is added only while a network connection exists; offline the request
        // carries the course id alone.
        if (NetWorkUtils.isNetworkConnected()){
            map.put("section_id", sectionId);
        }
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClient.createApi(CourseService.class).getSectionList(map);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean isSetList) {
        return new WxNetWorkSubscriber<HttpModel<List<HttpCourseDetail>>>(){
            @Override
            public void onSuccess(HttpModel<List<HttpCourseDetail>> httpModel) {
                if (getView() == null){
                    return;
                }
                // Done before the flag and cache loops; for a one-item list the same item gets
                // both its head and tail time zeroed.
                setFirstJumpHeadTailTime(httpModel.getData());
                if (Pub.isListExists(httpModel.getData())){
                    for (int i = 0; i < httpModel.getData().size(); i++) {
                        // Only the final index is flagged, so in a one-item list that item is
                        // flagged.
                        if (i == httpModel.getData().size() - 1){
                            httpModel.getData().get(i).setLastSectionDetail(true);
                        }
                    }
                }
                // Sum of all section durations; for example sections of 60, 120 and 30 give 210,
                // passed with a count of 3.
                int totalDuration = 0;
                if (Pub.isListExists(httpModel.getData())){
                    boolean isCache;
                    for (int i = 0; i < httpModel.getData().size(); i++) {
                        HttpCourseDetail detail = httpModel.getData().get(i);
                        totalDuration += detail.getDuration();
                        // Cached only when OkDownload holds a task for this video whose progress
                        // status is FINISH; a missing task or missing progress gives false.
                        isCache = OkDownload.getInstance().getTask(detail.getVideo()) != null
                                && OkDownload.getInstance().getTask(detail.getVideo()).progress != null
                                && OkDownload.getInstance().getTask(detail.getVideo()).progress.status == Progress.FINISH;
                        detail.setIsCached(isCache);
                    }
                }
                getView().setDuration(Pub.getListSize(httpModel.getData()), totalDuration);

                getView().setList(httpModel.getData());

                // getDefaultCourse may overwrite sectionId with the first section's id when
                // nothing matches.
                if (!isUpdateLearnTimes){
                    WLog.error("ConstantsisUpdateLearnTimes", isUpdateLearnTimes + "");
                    getView().setDefaultCourse(getDefaultCourse(httpModel.getData()), false);
                }

                getView().setSectionTotal(httpModel.getData());
            }
        };
    }

    /**
     * Uses the same parameter rules as setMap, stores the result in courseDetail for
     * getCourseDetail, then passes it to the footer.
     */
    public void getCourseDetail2(){
        WxMap map = new WxMap();
        map.put("course_id", courseId);
        if (NetWorkUtils.isNetworkConnected()){
            map.put("section_id", sectionId);
        }
        doHttp(RetrofitClient.createApi(CourseService.class).getCourseDetail(map), new WxNetWorkSubscriber<HttpModel<HttpCourseDetail>>() {
            @Override
            public void onSuccess(HttpModel<HttpCourseDetail> httpModel) {
                if (getView() == null){
                    return;
                }
                courseDetail = httpModel.getData();
                getView().setFootViews(courseDetail);
            }
        });
    }

    private void setFirstJumpHeadTailTime(List<HttpCourseDetail> detailList){
        // Nothing to zero for a missing or empty list.
        if (!Pub.isListExists(detailList)){
            return;
        }
        HttpCourseDetail firstDetail = detailList.get(0);
        firstDetail.setHead_time(0);
        HttpCourseDetail lastDetail = detailList.get(detailList.size() - 1);
        lastDetail.setTail_time(0);
    }

    public HttpCourseDetail getCourseDetail(){
        return courseDetail;
    }
    /**
     * Unlike setMap, the section id is sent here whether or not the network is connected; the
     * response is not read.
     */
    public void setStudyStatus(){
        WxMap map = new WxMap();
        map.put("course_id", courseId);
        map.put("section_id", sectionId);
        doHttp(RetrofitClient.createApi(CourseService.class).setStudyStatus(map), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel httpModel) {

            }
        });
    }

    /**
     * Sends the given section id rather than the field, and uses the request variant that
     * suppresses login error messages.
     */
    public void updatePv(String sectionId){
        WxMap map = new WxMap();
        map.put("section_id", sectionId);
        doHttpNoLoginErrorMsg(RetrofitClient.createApi(CourseService.class).updatePv(map), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel httpModel) {
                isUpdateLearnTimes = true;
            }
        });
    }

    /**
     * Section types 1 and 2 each pick one of three icons: a greyed one when neither mediaCanPlay
     * nor canPlay holds, otherwise a playing or idle one. Any other type, or a null item, yields
     * 0.
     */
    public int getSectionTypeImage(HttpCourseDetail item, boolean canPlay){
        if (item == null){
            return 0;
        }
        boolean isPlaying = isPlaying(item.getSection_id());
        int imageResId = 0;
        switch (Pub.GetInt(item.getSection_type())){
            case 1:
                imageResId = !mediaCanPlay(item) && !canPlay ? R.drawable.ic_a_b_erji_hs_xh : isPlaying ? R.drawable.ic_a_b_erji_huangs_xh : R.drawable.ic_a_b_erji_xh;
                break;
            case 2:
                imageResId = !mediaCanPlay(item) && !canPlay ? R.drawable.ic_a_b_spbf_hs_xh : isPlaying ? R.drawable.ic_a_b_spbf_xh : R.drawable.ic_a_b_spbf_heis_xh;
                break;
        }
        return imageResId;
    }

    /**
     * True only when no download task exists for the video and the section is either recommended
     * or has a positive preview_time. For example, a preview_time of 30 with no task gives true,
     * but once a task exists the result is false.
     */
    public boolean mediaCanPlay(HttpCourseDetail item){
        return OkDownload.getInstance().getTask(item.getVideo()) == null && (item != null && BoolEnum.isTrue(item.getRecommend()) || item != null && Pub.GetInt(item.getPreview_time()) > 0);
    }

    /**
     * Both ids go through Pub.GetInt; an id that converts to 0 or less never counts as playing,
     * even if it equals the field.
     */
    public boolean isPlaying(String sectionId){
        return Pub.GetInt(sectionId) > 0 && Pub.GetInt(sectionId) == Pub.GetInt(this.sectionId);
    }

    /**
     * Returns the section whose id matches sectionId. Otherwise it falls back to the first section
     * and stores its id, so later isPlaying calls mark that section. Returns null for an empty
     * list.
     */
    public HttpCourseDetail getDefaultCourse(List<HttpCourseDetail> list){
        if (!Pub.isListExists(list)){
            return null;
        }
        for (HttpCourseDetail detail : list) {
            if (isPlaying(detail.getSection_id())){
                return detail;
            }
        }
        sectionId = list.get(0).getSection_id();
        return list.get(0);
    }

    public String getSectionId(){
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * Index of the first section with the same numeric id as course. It returns 0 when nothing
     * matches, the list is empty or course is null, so 0 cannot be told apart from a match on the
     * first item.
     */
    public int getCurrentPosition(List<HttpCourseDetail> sectionList, HttpCourseDetail course){
        if (Pub.isListExists(sectionList) && course != null){
            for (HttpCourseDetail item : sectionList){
                if (Pub.GetInt(item.getSection_id()) == Pub.GetInt(course.getSection_id())){
                    return sectionList.indexOf(item);
                }
            }
        }
        return 0;
    }

    /**
     * Same lookup as getCurrentPosition but keyed by an id string; an empty id also gives 0.
     */
    public int getCurrentPositionNew(List<HttpCourseDetail> sectionList, String sectionId){
        if (Pub.isListExists(sectionList) && !TextUtils.isEmpty(sectionId)){
            for (HttpCourseDetail item : sectionList){
                if (Pub.GetInt(item.getSection_id()) == Pub.GetInt(sectionId)){
                    return sectionList.indexOf(item);
                }
            }
        }
        return 0;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Refetches the course's section list and compares the video at position with
     * sectionModel.video. The view gets true on a mismatch, and false when the videos are equal,
     * the position is out of range or the list is empty.
     */
    public void isUpdate(int position, HttpCourseDetail detail, SectionModel sectionModel) {
        WxMap map = new WxMap();
        map.put("course_id", detail.getCourse_id());

        doHttp(RetrofitClient.createApi(CourseService.class).getSectionList(map), new WxNetWorkSubscriber<HttpModel<List<HttpCourseDetail>>>() {
            // Per-request result, read again by onError.
            boolean isUpdate = false;

            @Override
            public void onSuccess(HttpModel<List<HttpCourseDetail>> model) {
                if (getView() == null) {
                    return;
                }
                if (Pub.isListExists(model.getData())){
                    for (int i = 0; i < model.getData().size(); i++) {
                        // TextUtils.equals treats two nulls as equal, so a missing video on both
                        // sides is not a change.
                        if (position == i && !TextUtils.equals(model.getData().get(i).getVideo(), sectionModel.video)){
                            isUpdate = true;
                            if (getView() != null) {
                                getView().setIsUpdate(detail, isUpdate, position);
                            }
                            break;
                        }
                    }
                }
                if (!isUpdate && getView() != null) {
                    getView().setIsUpdate(detail, isUpdate, position);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failure still reaches setIsUpdate, carrying false unless a mismatch was already
                // found.
                if (getView() != null) {
                    getView().setIsUpdate(detail, isUpdate, position);
                }
            }
        });
    }
}
