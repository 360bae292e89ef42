/*
 * Presenter for the course detail screen. handleArguments stores the course id, section id and
 * share and download flags, and the request methods send those ids to CourseService or
 * OrderService, passing results to CourseDetailView while a view is attached. getCourseDetail
 * chains into checkMaterial, which turns the material flags into the toolbar entries. The tab
 * pages are built once by getFragments, and both getCourseDetail and getCommentFragment read index
 * 2 of that list, so getFragments must run before they need the comment tab. Login-gated calls
 * report watch progress, and isUpdate compares a cached section's video with the server list.
 */
package com.dorrera.jiheuniversity.vp.course.detail;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.http.service.OrderService;
import com.dorrera.jiheuniversity.model.course.HttpEmbaGraduatePop;
import com.dorrera.jiheuniversity.model.home.HttpBrand;
import com.dorrera.jiheuniversity.model.home.HttpCheckMaterial;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.dorrera.jiheuniversity.vp.course.detail.catalog.CourseCatalogPresenter;
import com.dorrera.jiheuniversity.vp.course.detail.comment.CourseCommentFragment;
import com.dorrera.jiheuniversity.vp.course.detail.comment.CourseCommentPresenter;
import com.dorrera.jiheuniversity.vp.course.detail.description.CourseWebDescriptionFragment;
import com.dorrera.jiheuniversity.vp.dialog.certificate.CertificateModel;
import com.lzy.okgo.model.SectionModel;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.core.common.BaseEntity;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.raltevia.core.tools.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseDetailPresenter extends AppPresenter<CourseDetailView> {
    /**
     * Both ids start empty; sectionId stays empty when the screen opens offline, unless
     * setSectionId is called later.
     */
    private String courseId = "";
    private String sectionId = "";
    private boolean showShare = false;
    private boolean downLoad = false;
    /**
     * Tab pages in the order getFragments adds them: description at 0, catalog at 1, comments at
     * 2.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Latest detail response, stored only when a view was attached at the time the response
     * arrived.
     */
    HttpCourseDetail courseDetail;

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        courseId = getParamsString("course_id");
        showShare = getParamsBool("show_share", false);
        downLoad = getParamsBool("course_down", false);
        // The section id is read only while connected, so an offline launch requests the course
        // without a section.
        if (NetWorkUtils.isNetworkConnected()) {
            sectionId = getParamsString("section_id");
        }
    }

    /**
     * Posts a type "2" join request for the given course and section. When the response holds a
     * non-empty cert_id and showCert is false, it chains into getCertificateInfo; with showCert
     * true, nothing more happens.
     */
    public void joinCert(String course_id, String section_id, boolean showCert) {
        WxMap map = new WxMap();
        map.put("type", "2");
        map.put("object_id", course_id);
        map.put("section_id", section_id);

        doHttp(RetrofitClient.createApi(CourseService.class).joinCert(map), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            // The empty body means an error code from this request triggers no action in this
            // class.
            @Override
            protected void onErrorCode(BaseEntity model, String errCode) {

            }

            @Override
            public void onSuccess(HttpModel<WxMap> response) {
                WxMap map = response.getData();
                if (map != null) {
                    String cert_id = map.get("cert_id");

                    if (Pub.isStringNotEmpty(cert_id) && !showCert) {
                        getCertificateInfo(cert_id);
                    }
                }
            }
        });
    }

    public void getCertificateInfo(String cert_id) {
        WxMap map = new WxMap();
        map.put("cert_id", cert_id);

        doHttp(RetrofitClient.createApi(CourseService.class).getCertificateInfo(map), new WxNetWorkSubscriber<HttpModel<CertificateModel>>() {
            @Override
            public void onSuccess(HttpModel<CertificateModel> response) {
                if (getView() != null) {
                    getView().setCertificateInfo(response.getData());
                }
            }
        });
    }

    /**
     * Loads the course detail for the stored ids. Type 3 only stores the detail and hands it to
     * the view. Any other type also passes is_black to the comment tab and then runs
     * checkMaterial; for example, addStudy calls it with 2, which refreshes the toolbar too.
     */
    public void getCourseDetail(int type) {
        WxMap map = new WxMap();
        map.put("course_id", courseId);
        // This mirrors handleArguments, so section_id is sent only while connected.
        if (NetWorkUtils.isNetworkConnected())
            map.put("section_id", sectionId);
        doHttp(RetrofitClient.createApi(CourseService.class).getCourseDetail(map), new WxNetWorkSubscriber<HttpModel<HttpCourseDetail>>() {
            @Override
            public void onSuccess(HttpModel<HttpCourseDetail> response) {
                if (getView() != null) {
                    if (type == 3) {
                        courseDetail = response.getData();
                        getView().setCourseDetail(response.getData(), type);
                    } else {
                        courseDetail = response.getData();
                        getView().setCourseDetail(response.getData(), type);
                        // The fragments check guards the index-2 cast when getFragments has not
                        // yet run.
                        if (response.getData() != null && Pub.isListExists(fragments)) {
                            ((CourseCommentFragment) fragments.get(2)).setIsBlack(response.getData().getIs_black());
                        }
                    }
                }
                // This runs outside the view check and even when the data is null; checkMaterial
                // copes with a null detail.
                if (type != 3) {
                    checkMaterial(response.getData());
                }
            }
        });
    }

    /**
     * Fetches the course's material flags and copies the note and mapping values from the given
     * detail into them, because the tool list reads those two from the merged object. A null
     * response reaches the view as a null list.
     */
    public void checkMaterial(HttpCourseDetail d) {
        WxMap map = new WxMap();
        map.put("course_id", courseId);
        doHttp(RetrofitClient.createApi(CourseService.class).checkMaterial(map), new WxNetWorkSubscriber<HttpModel<HttpCheckMaterial>>() {
            @Override
            public void onSuccess(HttpModel<HttpCheckMaterial> response) {
                HttpCheckMaterial data = response.getData();
                if (d != null && data != null) {
                    data.setNote(d.getNote());
                    data.setMapping(d.getMapping());
                }

                if (getView() != null) {
                    getView().setCourseTooLData(getCourseToolData(data));
                }
            }
        });
    }

    /**
     * Builds six entries in fixed order: notes, mind_mapping, ppt, doc, book, material. Each is
     * enabled by its flag and uses the "_ing" icon when enabled, else the "_ed" one. Example: note
     * true and mapping "" give notes enabled with ic_xq_kcbj_ing and mind_mapping disabled with
     * ic_xq_swdt_ed.
     */
    public List<HttpBrand> getCourseToolData(HttpCheckMaterial data) {
        if (data == null) return null;
        List<HttpBrand> list = new ArrayList<>();

        HttpBrand httpBrandKcbj = new HttpBrand();
        httpBrandKcbj.setName("课程笔记");
        httpBrandKcbj.setType("notes");
        httpBrandKcbj.setEnable(BoolEnum.isTrue(data.getNote()));
        if (BoolEnum.isTrue(data.getNote())) {
            httpBrandKcbj.setRes(R.drawable.ic_xq_kcbj_ing);
        } else {
            httpBrandKcbj.setRes(R.drawable.ic_xq_kcbj_ed);
        }
        list.add(httpBrandKcbj);

        HttpBrand httpBrandSwdt = new HttpBrand();
        httpBrandSwdt.setName("思维导图");
        httpBrandSwdt.setType("mind_mapping");
        // The mind map entry is the only one enabled by a non-empty text rather than a BoolEnum
        // flag, and it carries that text as its content.
        httpBrandSwdt.setEnable(!TextUtils.isEmpty(data.getMapping()));
        httpBrandSwdt.setContent(data.getMapping());
        if (!TextUtils.isEmpty(data.getMapping())) {
            httpBrandSwdt.setRes(R.drawable.ic_xq_swdt_ing);
        } else {
            httpBrandSwdt.setRes(R.drawable.ic_xq_swdt_ed);
        }
        list.add(httpBrandSwdt);

        HttpBrand httpBrandPPT = new HttpBrand();
        httpBrandPPT.setName("课程PPT");
        httpBrandPPT.setType("ppt");
        httpBrandPPT.setEnable(BoolEnum.isTrue(data.getPpt()));
        if (BoolEnum.isTrue(data.getPpt())) {
            httpBrandPPT.setRes(R.drawable.ic_xq_ppt_ing);
        } else {
            httpBrandPPT.setRes(R.drawable.ic_xq_ppt_ed);
        }
        list.add(httpBrandPPT);

        HttpBrand httpBrandWddj = new HttpBrand();
        httpBrandWddj.setName("文档工具");
        httpBrandWddj.setType("doc");
        httpBrandWddj.setEnable(BoolEnum.isTrue(data.getDoc()));
        if (BoolEnum.isTrue(data.getDoc())) {
            httpBrandWddj.setRes(R.drawable.ic_xq_wdgj_ing);
        } else {
            httpBrandWddj.setRes(R.drawable.ic_xq_wdgj_ed);
        }
        list.add(httpBrandWddj);

        HttpBrand httpBrandXgsj = new HttpBrand();
        httpBrandXgsj.setName("相关书籍推荐");
        httpBrandXgsj.setType("book");
        httpBrandXgsj.setEnable(BoolEnum.isTrue(data.getBook()));
        if (BoolEnum.isTrue(data.getBook())) {
            httpBrandXgsj.setRes(R.drawable.ic_xq_xgsj_ing);
        } else {
            httpBrandXgsj.setRes(R.drawable.ic_xq_xgsj_ed);
        }
        list.add(httpBrandXgsj);

        HttpBrand httpBrandGzcl = new HttpBrand();
        httpBrandGzcl.setName("关联学习资料");
        httpBrandGzcl.setType("material");
        httpBrandGzcl.setEnable(BoolEnum.isTrue(data.getMaterial()));
        if (BoolEnum.isTrue(data.getMaterial())) {
            httpBrandGzcl.setRes(R.drawable.ic_xq_glzl_ing);
        } else {
            httpBrandGzcl.setRes(R.drawable.ic_xq_glzl_ed);
        }
        list.add(httpBrandGzcl);

        return list;
    }

    /**
     * Builds the tabs only on the first call. Later calls return the same list, so the course and
     * section ids used are the ones held at that first call.
     */
    public List<Fragment> getFragments() {
        if (fragments.size() > 0) return fragments;
        fragments.add(CourseWebDescriptionFragment.newInstance(courseId));
        fragments.add(CourseCatalogPresenter.newInstance(courseId, sectionId));
        fragments.add(CourseCommentPresenter.newInstance(courseId, sectionId));
        return fragments;
    }

    /**
     * Returns null, not an empty list, until getFragments has filled the list.
     */
    public List<Fragment> getFragmentList() {
        if (fragments.size() > 0) return fragments;
        return null;
    }

    /**
     * 添加进我的课程
     */
    public void addStudy() {
        // On success it shows a toast only when a view is attached, but it reloads the detail
        // either way.
        WxMap map = new WxMap();
        map.put("course_id", courseId);

        doHttp(RetrofitClient.createApi(CourseService.class).addStudy(map), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel response) {
                if (getView() != null) {
                    ToastTool.showShort("课程已加入我的课程-待学习课程");
                }
                // Type 2 takes the full path of getCourseDetail, including the material refresh.
                getCourseDetail(2);
            }
        });
    }

    /**
     * 课程播放状态
     */
    public void setStudyDuration() {
        if (!Config.isLogin()) {//没有登录不调用接口
            return;
        }
        // This uses the no-loading variant, and the response data is passed to embaGraduatePop as
        // is, null included.
        WxMap map = new WxMap();
        map.put("course_id", courseId);
        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).setStudyDuration2(map), new WxNetWorkSubscriber<HttpModel<HttpEmbaGraduatePop>>() {
            @Override
            public void onSuccess(HttpModel<HttpEmbaGraduatePop> response) {
                if (getView() != null) {
                    getView().embaGraduatePop(response.getData());
                }
            }
        });
    }

    /**
     * 设置观看课程时长
     *
     * @param sectionId
     * @param second
     * @param time
     */
    public void setPlan(String sectionId, String second, String time, boolean showCert) {
        if (!Config.isLogin()) {//没有登录不调用接口
            return;
        }
        // Uses the section passed in, not the stored sectionId. "second" and "duration" are sent
        // exactly as the caller formatted them.
        WxMap map = new WxMap();
        map.put("section_id", sectionId);
        map.put("second", second);
        map.put("duration", time);//观看时长
        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).setPlan(map), new WxNetWorkSubscriber<HttpModel>() {
            @Override
            public void onSuccess(HttpModel response) {
                if (getView() != null) {
                    // showCert is handed back unchanged so the view decides whether to continue to
                    // joinCert.
                    getView().setJoinCert(showCert);
                }
            }
        });
    }

    /**
     * 查询用户观看时长进度
     *
     * @param sectionId
     */
    public void getPlan(String sectionId) {
        // Reports the stored watch position for a section. A null or empty result becomes "0", so
        // "" gives "0" and "125" gives "125".
        WxMap map = new WxMap();
        map.put("section_id", sectionId);
        doHttpNoLoginErrorMsg(RetrofitClient.createApi(CourseService.class).getPlan(map), new WxNetWorkSubscriber<HttpModel<String>>() {
            @Override
            public void onSuccess(HttpModel<String> response) {
                if (getView() != null) {
                    getView().setSectionStudySecond(Pub.isStringNotEmpty(response.getData()) ? response.getData() : "0");
                }
            }
        });
    }

    public String getCourseId() {
        return courseId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public boolean isDownLoad() {
        return downLoad;
    }

    /**
     * Changing the section after getFragments has run does not reach the tabs already created.
     */
    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * This reads index 2 directly, so getFragments must have run first.
     */
    public CourseCommentPresenter getCommentFragment() {
        return ((CourseCommentFragment) fragments.get(2)).getPresenter();
    }

    /**
     * Stores the view's VIP state in Config as "Y" or "N"; it needs an attached view.
     */
    public void setConfigVip() {
        Config.setIsVip(getView().isVip() ? "Y" : "N");
    }

    /**
     * Broadcasts the time and the player's current section as one comma-joined string. For
     * example, 12.5 and section "88" give "12.5,88". Nothing is sent when the activity or its
     * player is missing.
     */
    public void notifyWatchTime(float time) {
        if (getHoldingActivity() != null && ((CourseDetailActivity) getHoldingActivity()).getVideoPlayer() != null) {
            notifyOtherHasJson(WxAction.UPDATE_WATCH_VIDEO_TIME, time + "," + ((CourseDetailActivity) getHoldingActivity()).getVideoPlayer().getSectionId());
        }
    }


    /**
     * Creates a type "6" order with the customer id as object_id, and priceValue is returned to
     * the view with the order data.
     */
    public void makeSingleOrder(String priceValue, String customerId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("price", priceValue);
        map.put("type", "6");
        map.put("object_id", customerId);
        doHttp(RetrofitClient.createApi(OrderService.class).makeOtherOrder(map), new WxNetWorkSubscriber<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> response) {
                if (getView() != null) {
                    getView().afterMakeSingleCourseOrder(response.getData(), priceValue);
                }
            }
        });
    }

    /**
     * Fetches the course's section list and looks for the entry whose section_id matches the
     * cached section. If that entry's video differs, it reports true once and stops. Otherwise it
     * reports false once after the loop, and on a request error it reports the current flag.
     * Example: cached video "a" and server video "b" give true; with no match, false.
     */
    public void isUpdate(HttpCourseDetail model, SectionModel sectionModel) {
        WxMap map = new WxMap();
        map.put("course_id", model.getCourse_id());

        doHttp(RetrofitClient.createApi(CourseService.class).getSectionList(map), new WxNetWorkSubscriber<HttpModel<List<HttpCourseDetail>>>() {
            // Kept in the subscriber rather than as a local variable, so onError can report it.
            boolean isUpdate = false;

            @Override
            public void onSuccess(HttpModel<List<HttpCourseDetail>> response) {
                if (getView() != null) {
                    if (Pub.isListExists(response.getData())) {
                        for (int i = 0; i < response.getData().size(); i++) {
                            if (TextUtils.equals(response.getData().get(i).getSection_id(), sectionModel.section_id)) {
                                if (!TextUtils.equals(response.getData().get(i).getVideo(), sectionModel.video)) {
                                    isUpdate = true;
                                    if (getView() != null)
                                        getView().setIsUpdate(model, isUpdate);
                                    break;
                                }
                            }
                        }
                    }

                    // This skips the callback when the loop already sent true, so the view hears
                    // once per successful response.
                    if (!isUpdate && getView() != null) {
                        getView().setIsUpdate(model, isUpdate);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null)
                    getView().setIsUpdate(model, isUpdate);
            }
        });
    }

    /**
     * Posts a reply with every field passed through unchanged; on success the view is told so it
     * can refresh.
     */
    public void addComment(String course_id, String root, String parent, String dialog, String message, String at_customer_id) {
        WxMap map = new WxMap();
        map.put("course_id", course_id);
        map.put("root", root);
        map.put("parent", parent);
        map.put("dialog", dialog);
        map.put("message", message);
        map.put("at_customer_id", at_customer_id);

        doHttpNoLoading(RetrofitClient.createApi(CourseService.class).addReply(map), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> response) {
                if(getView() != null) {
                    getView().addCommentSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

}
