/*
 * Uploads the local attachments of a RecordInputModel and hands the model back once every
 * attachment has a remote address. Images and voices that exist only as local files are uploaded,
 * and each result is stored in a hash map under its list position; items already online go
 * straight into the map. The single video and its cover go through uploadVideo. A one-second poll
 * compares map sizes with list sizes, then on the main thread rebuilds the lists in position order
 * and emits the model once through a PublishSubject. The poll's Disposable is one static field
 * shared by all calls, so a new call, a video or cover failure, or onDestory cancels it.
 */
package com.dorrera.jiheuniversity.global.tool;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.global.upload.HttpUpyun;
import com.dorrera.jiheuniversity.global.upload.ImageUploadBeanListener;
import com.dorrera.jiheuniversity.global.upload.VideoUploadListener;
import com.dorrera.jiheuniversity.global.upload.VoiceUploadListener;
import com.dorrera.jiheuniversity.global.upload.WxUpload;
import com.dorrera.jiheuniversity.global.upload.WxVoiceUpload;
import com.dorrera.jiheuniversity.model.ImageUploadBean;
import com.dorrera.jiheuniversity.model.MediaDetail;
import com.dorrera.jiheuniversity.model.RecordInputModel;
import com.dorrera.jiheuniversity.model.VoiceModel;
import com.dorrera.jiheuniversity.model.common.CallBack2;
import com.dorrera.jiheuniversity.ui.RecycleViewCoverImage;
import com.dorrera.jiheuniversity.vp.common.ImageAdapter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.FileTool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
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

public class VoiceTool {

    /**
     * The poll of the latest call; each call disposes the previous one before replacing it, and a
     * failed video or cover upload disposes it and sets it to null, after which the pending
     * subject never emits.
     */
    private static Disposable disposable;

    /**
     * 获取RecordInputModel 包含本地进行的附件
     */
    public static Observable<RecordInputModel> getRemoteRecordInputModel(RecordInputModel recordInputModel,
                                                                         ImageAdapter imageAdapter,
                                                                         RecycleViewCoverImage image,
                                                                         CallBack2<Integer, String> videoCallBack) {
        // Returned to the caller and fed only by the poll's subscriber; a PublishSubject does not
        // replay, so only subscribers attached before the emission receive the model.
        PublishSubject<RecordInputModel> publishSubject = PublishSubject.create();
        // Filled from upload callbacks and read by the poll; the key is the item's position in its
        // list, which is what lets the rebuilt lists come back in their original order.
        final HashMap<Integer, ImageUploadBean> imageHashMap = new HashMap<>();
        final HashMap<Integer, MediaDetail> videoHashMap = new HashMap<>();
        final HashMap<Integer, VoiceModel> voiceHashMap = new HashMap<>();
        final List<ImageUploadBean> imageList = recordInputModel.getImageList();
        final List<VoiceModel> voiceList = recordInputModel.getVoiceList();
        final List<MediaDetail> videoList = recordInputModel.getVideoList();
        final MediaDetail oneVideo = recordInputModel.getOneVideo();
        // The view gets the live image map, so it sees entries as uploads finish.
        if (image != null) {
            image.setUploadHashMap(imageHashMap);
        }
        // Counts images expected never to reach the map; the poll adds it to the map size when
        // checking completion.
        int noUseResourse = recordInputModel.getNoUseResourse();

        //开始上传图片或者视频
        if (Pub.isListExists(recordInputModel.getImageList())) {
            for (int i = 0; i < recordInputModel.getImageList().size(); i++) {
                String url = recordInputModel.getImageList().get(i).getUrl();
                String path = recordInputModel.getImageList().get(i).getPath();
                final ImageUploadBean imageUploadBean = recordInputModel.getImageList().get(i);
                int index = i;
                // Three cases: a local file with no URL is uploaded; a local file that already has
                // a URL is kept as is; with no local file, an item is kept only if it has a URL,
                // otherwise it never enters the map and must be covered by noUseResourse.
                if (!TextUtils.isEmpty(path) && FileTool.isFileExists(path)) {
                    //本地有图片 需要先上传
                    if (TextUtils.isEmpty(url)) {
                        //开始上传
                        WxVoiceUpload.upLoad(imageUploadBean, new ImageUploadBeanListener() {
                            @Override
                            public void onSuccess(HttpUpyun upyun, ImageUploadBean imageUploadBean, int index) {
                                // Only success adds to the map, so after a failure the poll keeps
                                // waiting for that position.
                                imageUploadBean.setUrl(upyun.getFullUrl());
                                imageHashMap.put(index, imageUploadBean);
                            }

                            @Override
                            public void onFail(ImageUploadBean imageUploadBean, int index) {
                                ToastTool.showShortToast("图片上传失败");
                                // The bounds check keeps a callback index past the adapter's
                                // current data from throwing.
                                if (index < imageAdapter.getData().size()) {
                                    imageAdapter.getData().get(index).setUploadFailed(true);
                                    imageAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onProgress(ImageUploadBean imageUploadBean, int progress, int index) {
                                if (index < imageAdapter.getData().size()) {
                                    // Progress clears the failed mark, so an upload that is
                                    // running again shows as running.
                                    imageAdapter.getData().get(index).setUploadFailed(false);
                                    imageAdapter.getData().get(index).setUploadProgress(progress);
                                    imageAdapter.notifyDataSetChanged();
                                }
                            }
                        }, index);
                    } else {
                        imageHashMap.put(index, recordInputModel.getImageList().get(i));
                    }
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        imageHashMap.put(index, recordInputModel.getImageList().get(i));
                    }
                }
            }
        }

        //开始上传音频: a local file without a URL is uploaded, any other item is kept as is
        if (Pub.isListExists(voiceList)) {
            for (int i = 0; i < voiceList.size(); i++) {
                VoiceModel voiceModel = voiceList.get(i);
                String path = voiceModel.getPath();
                // Unlike images, a voice without a local file is kept even if it has no URL, so it
                // counts toward completion at once.
                if (TextUtils.isEmpty(voiceModel.getShortUrl()) && !TextUtils.isEmpty(path) && FileTool.isFileExists(path)) {
                    WxVoiceUpload.upLoad(voiceModel, new VoiceUploadListener() {
                        @Override
                        public void onSuccess(HttpUpyun upyun, VoiceModel voiceModel, int index) {
                            voiceModel.setUrl(upyun.getFullUrl());
                            voiceHashMap.put(index, voiceModel);
                        }

                        @Override
                        public void onFail(VoiceModel voiceModel, int index) {
                            // Only a toast is shown: the item stays out of the map, so the poll
                            // keeps waiting for it.
                            ToastTool.showShortToast("音频上传失败");
                        }

                        @Override
                        public void onProgress(VoiceModel voiceModel, int progress, int index) {
                        }
                    }, i);
                } else {
                    voiceHashMap.put(i, voiceModel);
                }
            }
        }

        int finalNoUseVideoResource = recordInputModel.getNoUseVideoResourse();
        // Starts the video and cover uploads if either address is missing; uploadVideo itself
        // skips whichever one is already set.
        if (oneVideo != null && (Pub.isStringEmpty(oneVideo.getVideoURL()) || Pub.isStringEmpty(oneVideo.getCover()))) {
            uploadVideo(oneVideo, videoCallBack);
        }

        int finalNoUseResourse = noUseResourse;
        // Cancels an earlier call's poll so only the latest model is completed; the earlier call's
        // subject then never emits.
        if (disposable != null) {
            disposable.dispose();
        }
        // Polls every second starting immediately, so a model with nothing to upload is emitted on
        // the first tick.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        boolean videoIsUpLocation = finalNoUseVideoResource + videoHashMap.size() == Pub.getListSize(videoList);
                        // Worked example: with three images, one of them having neither path nor
                        // URL and noUseResourse 1, this passes once two entries are in the image
                        // map, since 1 + 2 = 3.
                        boolean imageIsUpLocation = finalNoUseResourse + imageHashMap.size() == Pub.getListSize(imageList);
                        boolean voiceIsUpLocation = voiceHashMap.size() == Pub.getListSize(voiceList);
                        // Needs both the video URL and the cover URL when a single video is
                        // present.
                        boolean videoUpLoaded = oneVideo == null || (
                                Pub.isStringNotEmpty(oneVideo.getVideoURL()) && Pub.isStringNotEmpty(oneVideo.getCover()));
                        return videoIsUpLocation &&
                                imageIsUpLocation && voiceIsUpLocation && videoUpLoaded;
                    }
                })
                .takeUntil(new Predicate<Long>() {
                    // Only ticks that passed the filter reach this check, and it asks no more than
                    // the filter did, so it holds on the first one: that tick goes to the
                    // subscriber and the interval ends, giving at most one emission.
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        boolean videoIsUpLocation = finalNoUseVideoResource + videoHashMap.size() == Pub.getListSize(videoList);
                        boolean imageIsUpLocation = finalNoUseResourse + imageHashMap.size() == Pub.getListSize(imageList);
                        boolean voiceIsUpLocation = voiceHashMap.size() == Pub.getListSize(voiceList);
                        boolean videoUpLoaded = oneVideo == null || Pub.isStringNotEmpty(oneVideo.getVideoURL());
                        return videoIsUpLocation &&
                                imageIsUpLocation && voiceIsUpLocation && videoUpLoaded;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //将上传的图片和音频 排好序 和以前进行替换
                        if (imageHashMap.size() > 0) {
                            // Entries are copied out and sorted by key because HashMap iteration
                            // order is unspecified; for example keys {2: c, 0: a} give [a, c].
                            // Images that never entered the map are dropped from the model's list.
                            List<Map.Entry<Integer, ImageUploadBean>> list_Data = new ArrayList<Map.Entry<Integer, ImageUploadBean>>(imageHashMap.entrySet());
                            Collections.sort(list_Data, new Comparator<Map.Entry<Integer, ImageUploadBean>>() {
                                public int compare(Map.Entry<Integer, ImageUploadBean> o1, Map.Entry<Integer, ImageUploadBean> o2) {
                                    return o1.getKey().compareTo(o2.getKey());
                                }
                            });
                            List<ImageUploadBean> cloudoerList = new ArrayList<>();
                            for (Map.Entry<Integer, ImageUploadBean> entry : list_Data) {
                                cloudoerList.add(entry.getValue());
                            }
                            recordInputModel.setImageList(cloudoerList);
                        }
                        // Voices are rebuilt the same way; since every voice must be in the map
                        // before the poll passes, the voice list keeps its length.
                        if (voiceHashMap.size() > 0) {
                            List<Map.Entry<Integer, VoiceModel>> list_Data = new ArrayList<Map.Entry<Integer, VoiceModel>>(voiceHashMap.entrySet());
                            Collections.sort(list_Data, new Comparator<Map.Entry<Integer, VoiceModel>>() {
                                public int compare(Map.Entry<Integer, VoiceModel> o1, Map.Entry<Integer, VoiceModel> o2) {
                                    return o1.getKey().compareTo(o2.getKey());
                                }
                            });
                            List<VoiceModel> cloudoerList = new ArrayList<>();
                            for (Map.Entry<Integer, VoiceModel> entry : list_Data) {
                                cloudoerList.add(entry.getValue());
                            }
                            recordInputModel.setVoiceList(cloudoerList);
                        }
                        // Replaces the video list only when the map holds entries.
                        if (videoHashMap.size() > 0) {
                            List<Map.Entry<Integer, MediaDetail>> list_Data = new ArrayList<Map.Entry<Integer, MediaDetail>>(videoHashMap.entrySet());
                            Collections.sort(list_Data, new Comparator<Map.Entry<Integer, MediaDetail>>() {
                                public int compare(Map.Entry<Integer, MediaDetail> o1, Map.Entry<Integer, MediaDetail> o2) {
                                    return o1.getKey().compareTo(o2.getKey());
                                }
                            });
                            List<MediaDetail> cloudoerList = new ArrayList<>();
                            for (Map.Entry<Integer, MediaDetail> entry : list_Data) {
                                cloudoerList.add(entry.getValue());
                            }
                            recordInputModel.setVideoList(cloudoerList);
                        }
                        // Emits the updated model and completes at once, so subscribers receive
                        // exactly one value.
                        publishSubject.onNext(recordInputModel);
                        publishSubject.onComplete();
                    }
                });
        // The model is changed in place, so the caller's object already carries the new lists when
        // the value arrives.
        return publishSubject;
    }

    /**
     * Uploads the video when it has no URL, and the cover image from its local path when it has no
     * cover; both uploads may run at once. Success only stores the address on oneVideo, where the
     * poll picks it up. Video progress reports code 1 with the percent, and either failure cancels
     * the shared poll and reports code 3.
     */
    public static void uploadVideo(MediaDetail oneVideo, CallBack2<Integer, String> videoCallBack) {
        if (TextUtils.isEmpty(oneVideo.getVideoURL())) {
            WxVoiceUpload.upLoadVideo(oneVideo, new VideoUploadListener() {
                @Override
                public void onSuccess(HttpUpyun upyun, MediaDetail mediaDetail, int index) {
                    String s = upyun.getFullUrl();
                    oneVideo.setVideoURL(s);
                }

                @Override
                public void onFail(MediaDetail mediaDetail, int index) {
                    // Status 2 is set only on this failure path; progress sets 1.
                    oneVideo.setUploadStatus(2);
                    // Disposing and nulling the poll means the pending model is never emitted, so
                    // the caller learns of the failure only through the callback.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                        disposable = null;
                    }
                    if (videoCallBack != null) {
                        videoCallBack.call(3, "");
                    }
                }

                @Override
                public void onProgress(MediaDetail mediaDetail, int percent, int index) {
                    oneVideo.setUploadStatus(1);
                    oneVideo.setUploadProgress(String.valueOf(percent));
                    if (videoCallBack != null) {
                        videoCallBack.call(1, String.valueOf(percent));
                    }
                }
            }, 0);
        }
        if (TextUtils.isEmpty(oneVideo.getCover())) {
            // The cover upload reports no progress and sets no upload status, unlike the video
            // upload.
            WxVoiceUpload.upLoadImage(new File(oneVideo.getCoverLocal()), new WxUpload.UploadListener() {
                @Override
                public void onSuccess(HttpUpyun upyun) {
                    String s = upyun.getFullUrl();
                    oneVideo.setCover(s);
                }

                @Override
                public void onFail() {
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                        disposable = null;
                    }
                    if (videoCallBack != null) {
                        videoCallBack.call(3, "");
                    }
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }

    /**
     * Disposes the current poll without clearing the field; a later call disposes it again, which
     * RxJava treats as a no-op.
     */
    public static void onDestory() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
