/*
 * Drives the course slides screen: it loads the course's slide list, deletes slides, uploads new
 * slide images and saves them, and rewrites the slide order. setMap and getObservable supply the
 * course_id request for the inherited list loading, and getSubscriber passes its result to the
 * view. Saving new slides starts in savePptPicture, which calls getCourseIntroList. That method
 * uploads each picture and then records it with upLoadDatum, whose callbacks raise counters that a
 * one-second poll reads to decide when the batch is done. Each successful change sets hasChanged,
 * which callers read through isHasChanged.
 */
package com.dorrera.jiheuniversity.vp.course.courseppt;

import android.os.Bundle;

import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.upload.HttpUpyun;
import com.dorrera.jiheuniversity.global.upload.WxUpload;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.course.HttpCourseDatum;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CoursePptPresenter extends WxListQuickPresenter<CoursePptView> {

    String courseId = "";
    /**
     * Counts save requests that have come back, whether they succeeded or failed. The completion
     * poll compares it with the number of slides queued for saving.
     */
    private int saveOneRequestCount = 0;
    /**
     * Counts save requests that succeeded. It is reset at the start of every getCourseIntroList.
     */
    private int saveSuccessCount = 0;
    boolean hasChanged = false;

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        courseId = getParamsString("course_id");
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMore, boolean isRefresh) {
        return new WxNetWorkSubscriber<HttpModel<HttpCourseDatum>>() {
            @Override
            public void onSuccess(HttpModel<HttpCourseDatum> httpModel) {
                if (null == getView()) {
                    return;
                }
                // Nothing reaches the view when the response has no data. The second setCourseType
                // argument tells whether the slide list is non-empty.
                if (null != httpModel.getData()) {
                    getView().setCourseType(httpModel.getData().getType(), Pub.isListExists(httpModel.getData().getPpt()));
                    getView().setList(httpModel.getData().getPpt(), isLoadMore, isRefresh);
                }
            }
        };
    }

    public boolean isHasChanged() {
        return hasChanged;
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClient.createApi(CourseService.class).getCourseDatum(map);
    }

    @Override
    protected void setMap(WxMap map) {
        map.put("course_id", courseId);
    }

    public void delImage(String image) {
        WxMap map = new WxMap();
        map.put("url", image);
        map.put("course_id", courseId);
        map.put("type", "1");
        doHttp(RetrofitClient.createApi(CourseService.class).delImage(map), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel o) {
                hasChanged = true;
                notifyOtherOnRefresh(WxAction.DELETE__PPT_SUCCESS);
            }
        });
    }


    public void upLoadDatum(WxMap map){
        doHttp(RetrofitClient.createApi(CourseService.class).upLoadDatum(map), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel httpModel) {
                hasChanged = true;
                notifyOtherOnRefresh(WxAction.UP_LOAD_PPT_SUCCESS);
                // Both counters rise on success but only the request count rises on error. This
                // lets the poll finish even when a save fails, while savePptPicture can still tell
                // from saveSuccessCount whether any save worked.
                saveSuccessCount++;
                saveOneRequestCount++;
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                saveOneRequestCount++;

            }

        });
    }


    public void savePptPicture(List<HttpCourseDatum> modelList) {
        getCourseIntroList(modelList).subscribe(new Consumer<List<HttpCourseDatum>>() {
            @Override
            public void accept(List<HttpCourseDatum> coursePptModels) throws Exception {
                if (null != getView()) {
                    // Reports true only when at least one slide reached the save step and at least
                    // one save request succeeded. For example, two slides saved with one failing
                    // request still reports true.
                    getView().upLoadStatus(Pub.getListSize(coursePptModels) != 0 && saveSuccessCount != 0);
                }
            }
        });
    }


    public Observable<List<HttpCourseDatum>> getCourseIntroList(List<HttpCourseDatum> list) {
        PublishSubject<List<HttpCourseDatum>> publishSubject = PublishSubject.create();
        HashMap<Integer, HttpCourseDatum> infoHashMap = new HashMap<>();
        saveOneRequestCount = 0;
        saveSuccessCount = 0;
        List<HttpCourseDatum> successList = new ArrayList<>();
        // For an empty list the subject is returned without ever emitting, so savePptPicture's
        // consumer is not called and the view gets no upLoadStatus.
        if (!Pub.isListExists(list)) {
            return publishSubject;
        }
        for (int i = 0; i < list.size(); i++) {
            int index = i;
            HttpCourseDatum coursePptModel = list.get(index);
            // A null slide, or a slide without a picture, stops the loop and returns before the
            // poll is started. Uploads already begun for earlier slides still run.
            if (null == coursePptModel || null == coursePptModel.getPicture()) {
                return publishSubject;
            }
            // A slide that already has a URL skips the file upload and is saved straight away. It
            // counts as finished in infoHashMap and as queued in successList.
            if (Pub.isStringNotEmpty(coursePptModel.getUrl())){
                WxMap map = new WxMap();
                map.put("course_id", courseId);
                map.put("url", coursePptModel.getUrl());
                map.put("size", coursePptModel.getSize());
                map.put("name", coursePptModel.getUrl());
                map.put("type", "1");
                map.put("sort", String.valueOf(coursePptModel.getSort()));
                upLoadDatum(map);
                infoHashMap.put(index, coursePptModel);
                successList.add(coursePptModel);
                continue;
            }
            Picture picture = coursePptModel.getPicture();
            WxUpload.upLoad(picture, new WxUpload.UploadListener() {
                @Override
                public void onProgress(int progress) {
                    // Status values used here are 1 while uploading, 3 after upload success and 2
                    // after failure. Progress updates only the slide, while 3 and 2 are also set
                    // on its picture.
                    coursePptModel.setUploadStatus(1);
                    coursePptModel.setProgress(progress);
                    if (null != getView()) {
                        getView().refreshProgressView(coursePptModel);
                    }
                }

                @Override
                public void onSuccess(HttpUpyun httpUpyun) {
                    coursePptModel.setUploadStatus(3);
                    coursePptModel.setName(httpUpyun.getUrl());
                    coursePptModel.setUrl(httpUpyun.getUrl());
                    coursePptModel.setSize(httpUpyun.getFile_size());
                    coursePptModel.setCourseId(courseId);
                    picture.setUploadStatus(3);
                    // The slide joins successList before its save request returns, so successList
                    // holds slides queued for saving. The poll waits until saveOneRequestCount
                    // catches up with it.
                    successList.add(coursePptModel);
                    infoHashMap.put(index, coursePptModel);
                    WxMap map = new WxMap();
                    map.put("course_id", courseId);
                    map.put("url", httpUpyun.getUrl());
                    map.put("size", httpUpyun.getFile_size());
                    map.put("name", httpUpyun.getUrl());
                    map.put("type", "1");
                    map.put("sort", String.valueOf(coursePptModel.getSort()));
                    upLoadDatum(map);
                }

                @Override
                public void onFail() {
                    coursePptModel.setUploadStatus(2);
                    picture.setUploadStatus(2);
                    // A failed upload still counts as finished in infoHashMap but is not added to
                    // successList, so it is never saved.
                    infoHashMap.put(index, coursePptModel);
                }
            });
        }

        // Polls every second on the main thread until every slide has finished uploading and every
        // queued save has answered. Example: with three slides, one already having a URL, one
        // uploaded and one failed, infoHashMap reaches 3 and successList reaches 2, so the batch
        // ends once saveOneRequestCount is 2. The same test in filter and takeUntil lets only the
        // first matching tick through and then stops the interval.
        Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return null != infoHashMap && infoHashMap.size() == list.size() && successList.size() == saveOneRequestCount;
                    }
                })
                .takeUntil(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return null != infoHashMap && infoHashMap.size() == list.size() && successList.size() == saveOneRequestCount;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (null != getView()) {
                            // If the view is gone by then, nothing is emitted, though the interval
                            // still stops.
                            publishSubject.onNext(successList);
                            publishSubject.onComplete();
                        }
                    }
                });
        return publishSubject;
    }

    public List<HttpCourseDatum> getDataFromPicture(List<Picture> list, int size) {
        List<HttpCourseDatum> modelList = new ArrayList<>();
        if (Pub.isListExists(list)) {
            for (int i = 0; i < Pub.getListSize(list); i++) {
                Picture picture = list.get(i);
                HttpCourseDatum coursePptModel = new HttpCourseDatum();
                coursePptModel.setPicture(picture);
                // Sorts continue after the existing slides: with size 5 and three pictures, the
                // new slides get 5, 6 and 7. Only picture and sort are set, so getCourseIntroList
                // uploads each of them.
                coursePptModel.setSort(size + i);
                modelList.add(coursePptModel);
            }
        }
        return modelList;
    }

    /** Saves the order on screen: every page again with its place as its sort; the view hears when all are saved. */
    public void savePptSort(List<HttpCourseDatum> list) {
        List<Observable<HttpModel>> saves = new ArrayList<>();
        for (SavePptParams params : getSortPptData(list)) {
            params.put("course_id", courseId);
            params.put("type", "1");
            saves.add(RetrofitClient.createApi(CourseService.class).upLoadDatum(params));
        }
        if (saves.isEmpty()) {
            // With nothing to save, the view is told at once and hasChanged stays as it was.
            if (null != getView()) {
                getView().saveSuccess();
            }
            return;
        }
        // concat runs the saves one after another and lastElement waits for the last one, so
        // saveSuccess follows all of them. An error in any save ends the chain before later saves
        // run, and saveSuccess is then not called.
        doHttp(Observable.concat(saves).lastElement().toObservable(), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel httpModel) {
                hasChanged = true;
                if (null != getView()) {
                    getView().saveSuccess();
                }
            }
        });
    }

    public List<SavePptParams> getSortPptData(List<HttpCourseDatum> list) {
        List<SavePptParams> pptParamsList = new ArrayList<>();
        if (Pub.isListExists(list)) {
            for (int i = 0; i < Pub.getListSize(list); i++) {
                HttpCourseDatum coursePptModel = list.get(i);
                SavePptParams savePptParams = new SavePptParams();
                // The sort is the list position counted from 0, unlike getDataFromPicture, which
                // starts at the current slide count.
                savePptParams.setSort(i);
                savePptParams.setUrl(coursePptModel.getUrl());
                savePptParams.setName(coursePptModel.getName());
                savePptParams.setSize(coursePptModel.getSize());
                pptParamsList.add(savePptParams);
            }
        }
        return pptParamsList;
    }


    public ArrayList<String> getImageUrlList(List<HttpCourseDatum> list) {
        ArrayList<String> urlList = new ArrayList<>();
        if (Pub.isListExists(list)) {
            for (HttpCourseDatum model : list) {
                // Adds each slide's URL in list order, including null URLs, so the indexes match
                // the slide list.
                urlList.add(model.getUrl());
            }
        }
        return urlList;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
