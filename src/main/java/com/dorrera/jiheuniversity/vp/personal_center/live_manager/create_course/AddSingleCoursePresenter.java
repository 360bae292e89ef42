/*
 * Calls the course service for the single-course form and converts the rich-text course
 * introduction between the editor's JSON form and the server's list of typed entries. Network
 * calls go through doHttp with subscribers that push results to the attached AddSingleCourseView.
 * Create and update also report success or failure through a CallBack. getCourseIntroList parses
 * the view's editor JSON and uploads local images asynchronously into a map keyed by position. It
 * polls once a second until that map is full, then emits the view's model with its intro list set.
 * getCourseDesc goes the other way, turning server entries into editor JSON whose images are
 * marked as network images.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrera.jiheuniversity.global.upload.HttpUpyun;
import com.dorrera.jiheuniversity.global.upload.WxUpload;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.home.HttpDescription;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.dorrera.jiheuniversity.ui.editor.RichTextEditor.EditData;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class AddSingleCoursePresenter extends AppPresenter<AddSingleCourseView> {
  /**
   * Subscription of the polling stream started by getCourseIntroList. Each call overwrites it, and
   * getSubscription exposes it so a holder can cancel the polling.
   */
  Subscription mSubscription;

  /**
   * 获取直播产品剩余流量
   */
  public void getTrafficLeft() {
    // The request carries no parameters. The response's traffic_left value goes to the view as a
    // string.
    WxMap param = new WxMap();
    doHttp(RetrofitClient.createApi(CourseService.class).getTrafficLeft(param), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
      @Override
      public void onSuccess(HttpModel<WxMap> m) {
        WxMap httpData = m.getData();
        // Returns without updating the view when the response has no data or the view has been
        // detached.
        if (httpData == null || getView() == null) {
          return;
        }

        getView().setTrafficLeft(httpData.get("traffic_left"));
      }
    });
  }

  /**
   * 创建单节课程
   */
  public void createSingleCourse(CreateCourseModel param, CallBack<String> callBack) {
    doHttp(RetrofitClient.createApi(CourseService.class).createSingleCourse(param), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
      @Override
      public void onSuccess(HttpModel<WxMap> boolHttpModel) {
        WxMap wxMap = boolHttpModel.getData();
        // The new course id reaches the view only when both the view and the data exist. The
        // callback below still gets "Y" on any successful response.
        if (getView() != null && wxMap != null) {
          getView().createCourseSuccess(wxMap.get("course_id"));
        }
        if (callBack != null) {
          // The callback receives "Y" on success and null on error, so callers tell the outcomes
          // apart by null.
          callBack.call("Y");
        }
      }

      @Override
      public void onError(Throwable e) {
        // super.onError runs first, so the base subscriber's error handling happens before the
        // callback is told.
        super.onError(e);
        if (callBack != null) {
          callBack.call(null);
        }
      }
    });
  }

  /**
   * 更新单节课程
   */
  public void upDateSingleCourse(CreateCourseModel param, CallBack<String> callBack) {
    doHttp(RetrofitClient.createApi(CourseService.class).upDateSingleCourse(param), new WxNetWorkSubscriber<HttpModel>() {
      @Override
      public void onSuccess(HttpModel boolHttpModel) {
        if (getView() != null) {
          // The update response body is not read. An empty id is passed to the view instead of a
          // course id.
          getView().createCourseSuccess("");
        }
        if (callBack != null) {
          callBack.call("Y");
        }
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        if (callBack != null) {
          callBack.call(null);
        }
      }
    });
  }

  /**
   * 获取课程详情
   */
  public void getCourseDetail(String course_id) {
    WxMap param = new WxMap();
    param.put("course_id", course_id);
    doHttp(RetrofitClient.createApi(CourseService.class).getOnlineCourseDetail(param), new WxNetWorkSubscriber<HttpModel<CreateCourseModel>>() {
      @Override
      public void onSuccess(HttpModel<CreateCourseModel> m) {
        if (getView() != null) {
          // m.getData() is passed as is, so the view may receive null when the response has no
          // data.
          getView().setCourseDetail(m.getData());
        }
      }
    });
  }

  /**
   * Rebuilt on each getCourseIntroList call. It collects the server-format intro entries in editor
   * order.
   */
  protected List<HttpDescription> courseIntroList = null;
  /**
   * Maps each editor position to its finished entry, or to null for a dropped image. Polling
   * completes once it has one key per editor entry.
   */
  protected HashMap<Integer, EditData> infoHashMap = null;

  /**
   * 处理课程简介内容
   */
  public Observable<CreateCourseModel> getCourseIntroList() {
    // A PublishSubject does not replay. The result reaches only subscribers attached before it
    // emits, and the emission is posted later to the main thread, so subscribing right after this
    // call catches it.
    PublishSubject<CreateCourseModel> publishSubject = PublishSubject.create();
    // With no view or an empty editor JSON there is nothing to convert or upload. The view's
    // current model is returned unchanged through a cold Observable.
    if (getView() == null || TextUtils.isEmpty(getView().getInfo().getIntroList())) {
      return Observable.create(new ObservableOnSubscribe<CreateCourseModel>() {
        @Override
        public void subscribe(ObservableEmitter<CreateCourseModel> emitter) throws Exception {
          // If the view is gone at subscription time, this emits nothing and never completes.
          if (getView() != null) {
            emitter.onNext(getView().getInfo());
            emitter.onComplete();
          }
        }
      });
    }
    courseIntroList = new ArrayList<>();
    infoHashMap = new HashMap<>();
    // Shared between the upload callbacks and the polling subscriber. Any one failed upload turns
    // the whole result into an error.
    final AtomicBoolean uploadFailed = new AtomicBoolean(false);
    // The editor content is a JSON array of EditData. The TypeToken keeps the list's element type
    // through erasure.
    final List<EditData> editDataList = new Gson().fromJson(getView().getInfo().getIntroList(), new TypeToken<List<EditData>>() {
    }.getType());
    // Each entry's position i is its key in infoHashMap. This preserves editor order even though
    // uploads finish out of order.
    for (int i = 0; i < editDataList.size(); i++) {
      if (editDataList.get(i).isText) {
        EditData editData = new EditData();
        editData.inputStr = editDataList.get(i).inputStr;
        editData.isText = true;
        infoHashMap.put(i, editData);
      } else {
        if (!TextUtils.isEmpty(editDataList.get(i).imagePath)) {
          // Images that are already network URLs are copied without uploading.
          if (editDataList.get(i).isNetImage) {
            EditData editData = new EditData();
            editData.imagePath = editDataList.get(i).imagePath;
            editData.isText = false;
            infoHashMap.put(i, editData);
          } else {
            File file = new File(editDataList.get(i).imagePath);
            if (file.exists()) {
              Picture picture = new Picture();
              picture.setFile(file);
              // Copied to a final local so the asynchronous callback records its result at this
              // entry's position.
              final int index = i;
              WxUpload.upLoad(picture, new WxUpload.UploadListener() {
                @Override
                public void onSuccess(HttpUpyun upyun) {
                  String url = upyun.getFullUrl();
                  EditData editData = new EditData();
                  editData.imagePath = url;
                  editData.isText = false;
                  // The uploaded file's full URL replaces the local path in the entry.
                  infoHashMap.put(index, editData);
                }

                @Override
                public void onFail() {
                  uploadFailed.set(true);
                  // A null value still fills the slot, so the map can reach full size and polling
                  // can report the failure.
                  infoHashMap.put(index, null);
                }

                @Override
                public void onProgress(int percent) {

                }
              });
            } else {
              // A missing file is kept as an empty slot so polling can finish.
              infoHashMap.put(i, null);
            }
          }
        }
      }
    }

    // Poll every second until every entry, including uploaded local images, is ready
    Flowable.interval(0, 1, TimeUnit.SECONDS)
      .filter(new Predicate<Long>() {
        @Override
        public boolean test(Long aLong) throws Exception {
          // A tick passes only once every editor position has a value. Earlier ticks are
          // discarded.
          return infoHashMap != null && infoHashMap.size() == editDataList.size();
        }
      })
      .onBackpressureLatest()
      .takeUntil(new Predicate<Long>() {
        @Override
        public boolean test(Long aLong) throws Exception {
          // takeUntil forwards the first tick that passes this test and then completes. Together
          // with the filter above, this means onNext runs once.
          return infoHashMap != null && infoHashMap.size() == editDataList.size();
        }
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<Long>() {
        @Override
        public void onSubscribe(Subscription subscription) {
          mSubscription = subscription;
          // Requests unbounded ticks. onBackpressureLatest above keeps only the newest tick if the
          // main thread falls behind.
          subscription.request(Long.MAX_VALUE);
        }

        @Override
        public void onNext(Long aLong) {
          // One failed upload reports an error instead of building a partial intro.
          if (uploadFailed.get()) {
            publishSubject.onError(new Exception("image upload failed"));
            return;
          }
          List<Map.Entry<Integer, EditData>> entryList = new ArrayList<Map.Entry<Integer, EditData>>(infoHashMap.entrySet());
          // HashMap iteration order is unspecified, so entries are sorted by editor position
          // before the list is built.
          Collections.sort(entryList, new Comparator<Map.Entry<Integer, EditData>>() {
            @Override
            public int compare(Map.Entry<Integer, EditData> indexOne, Map.Entry<Integer, EditData> indexTwo) {
              return indexOne.getKey().compareTo(indexTwo.getKey());
            }
          });
          // Example: editor entries [text "Intro", local image uploaded to URL U, missing local
          // file] give the map {0: text, 1: image U, 2: null}. The list becomes [p "Intro", img
          // U], and the null slot is skipped.
          for (Map.Entry<Integer, EditData> m : entryList) {
            EditData info = m.getValue();
            if (info == null) {
              continue;
            }
            HttpDescription courseIntro = new HttpDescription();
            courseIntro.setType(m.getValue().isText ? "p" : "img");
            courseIntro.setValue(info.isText ? info.inputStr : info.imagePath);
            courseIntroList.add(courseIntro);
          }
          // The intro is set on the model returned by getInfo, and that model is emitted. If the
          // view is gone, the subject neither emits nor completes.
          if (getView() != null) {
            CreateCourseModel model = getView().getInfo();
            model.setIntro(courseIntroList);
            publishSubject.onNext(model);
            publishSubject.onComplete();
          }
        }

        // Errors from the interval stream are not forwarded to publishSubject.
        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onComplete() {
        }
      });

    return publishSubject;
  }

  /**
   * Returns a new list holding ejectionList followed by responseList. Each responseList item is
   * marked with setIsShowStatus(true) in place. A list that Pub.isListExists rejects is skipped,
   * so the result may be empty.
   */
  public List<HttpCircleInfo> getCircleList(List<HttpCircleInfo> ejectionList, List<HttpCircleInfo> responseList) {
    List<HttpCircleInfo> fullList = new ArrayList<>();
    if (Pub.isListExists(ejectionList)) {
      fullList.addAll(ejectionList);
    }
    if (Pub.isListExists(responseList)) {
      for (HttpCircleInfo item : responseList) {
        item.setIsShowStatus(true);
      }
      fullList.addAll(responseList);
    }
    return fullList;
  }

  /**
   * Converts server intro entries into the editor's JSON form, the reverse of getCourseIntroList.
   * Type "p" becomes a text entry, and any other type becomes an image marked isNetImage so
   * getCourseIntroList will not upload it again. Entries with an empty value are dropped. An empty
   * result yields "", which sends getCourseIntroList down its pass-through branch. Example: [p
   * "Hi", img "U", p ""] gives two EditData entries.
   */
  public String getCourseDesc(List<HttpDescription> httpCourseIntro) {
    List<EditData> infoList = new ArrayList<>();
    if (Pub.isListExists(httpCourseIntro)) {
      for (int i = 0; i < httpCourseIntro.size(); i++) {
        EditData info = new EditData();
        info.isText = httpCourseIntro.get(i).getType().equals("p");
        if (info.isText) {
          info.inputStr = httpCourseIntro.get(i).getValue();
          if (!TextUtils.isEmpty(info.inputStr)) {
            infoList.add(info);
          }
        } else {
          info.imagePath = httpCourseIntro.get(i).getValue();
          info.isNetImage = true;
          if (!TextUtils.isEmpty(info.imagePath)) {
            infoList.add(info);
          }
        }
      }
    }
    return Pub.isListExists(infoList) ? new Gson().toJson(infoList) : "";
  }

  /**
   * Returns the latest polling subscription, or null if getCourseIntroList has not started
   * polling.
   */
  public Subscription getSubscription() {
    return mSubscription;
  }
}
