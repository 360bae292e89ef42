/*
 * Loads, uploads and deletes course material for the detail fragments, and maps a material type
 * string to the fragment that shows it. The fragments create this presenter, and handleArguments
 * reads the course id from their arguments. getCourseDatum pushes the can-upload flag and then the
 * datum into the view. When an upload or delete succeeds, an event-bus refresh event is posted
 * with a WxAction code. Helpers build image URL lists and format byte sizes.
 */
package com.dorrera.jiheuniversity.vp.course.informationdetail;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.course.HttpCourseDatum;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.EventWrapper;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class ShowDetailPresenter extends WxListQuickPresenter<ShowDetailView> {
    /**
     * Type keys for the switch statements below; only WORD, PPT and IMAGE have a case.
     */
    public static final String WORD = "doc";
    public static final String PPT  = "ppt";
    public static final String PDF  = "pdf";
    public static final String EXCEL  = "xls";
    public static final String EXCEL2  = "xlsx";
    public static final String IMAGE  = "image";
    
    /**
     * Stays empty until handleArguments runs, so a request made before then sends an empty id.
     */
    protected String courseId = "";
    @Override
    protected void setMap(WxMap map) {
        
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return null;
    }

    @Override
    protected Observer getSubscriber(boolean isRefresh, boolean isLoad) {
        return null;
    }

    /**
     * The key "course_id" must match the key that newInstance and both goto methods write.
     */
    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        courseId = getParamsString("course_id");
    }
    
    /**
     * Returns null, with no arguments set, when type is empty or is anything other than doc, ppt
     * or image.
     */
    public static Fragment newInstance(String id , String type){
        Bundle bundle = new Bundle();
        bundle.putString("course_id", id);
        Fragment fragment = null;
        if (Pub.isStringNotEmpty(type)){
            switch (type){
                case WORD:
                    fragment = new ShowWorldDetailFragment();
                    break;
                case PPT:
                    fragment = new ShowPptDetailFragment();
                    break;
                case IMAGE:
                    fragment = new ShowImageDetailFragment();
                    break;
            }
        }
        
        if (fragment != null){
            fragment.setArguments(bundle);
        }
        
        return fragment;
    }
    
    /**
     * Uses the same type-to-fragment mapping as newInstance but opens the fragment inside
     * SimpleFragmentActivity. The source is stored under "pptSource".
     */
    public static void gotoFragmentFromLastPage(Context context ,  String id , String type , String source){
        Bundle bundle = new Bundle();
        bundle.putString("course_id", id);
        bundle.putString("pptSource", source);
        Class clazz = null;
        if (Pub.isStringNotEmpty(type)){
            switch (type){
                case WORD:
                    clazz = ShowWorldDetailFragment.class;
                    break;
                case PPT:
                    clazz = ShowPptDetailFragment.class;
                    break;
                case IMAGE:
                    clazz = ShowImageDetailFragment.class;
                    break;
            }
        }
        
        SimpleFragmentActivity.gotoFragmentActivity(context , clazz ,  bundle);
    }
    

    /**
     * Differs from gotoFragmentFromLastPage only in storing the source under "source".
     */
    public static void gotoFragment(Context context ,  String id , String type , String source){
        Bundle bundle = new Bundle();
        bundle.putString("course_id", id);
        bundle.putString("source", source);
        Class clazz = null;
        if (Pub.isStringNotEmpty(type)){
            switch (type){
                case WORD:
                    clazz = ShowWorldDetailFragment.class;
                    break;
                case PPT:
                    clazz = ShowPptDetailFragment.class;
                    break;
                case IMAGE:
                    clazz = ShowImageDetailFragment.class;
                    break;
            }
        }

        SimpleFragmentActivity.gotoFragmentActivity(context , clazz ,  bundle);
    }

    /**
     * The view is called only when data is non-null. setCanEdit runs before setDataList, so the
     * image fragment already has isCanEdit when setDataList reads it.
     */
    public void getCourseDatum(String course_id){
        WxMap wxMap = new WxMap();
        wxMap.put("course_id" , course_id);
        doHttp(RetrofitClient.createApi(CourseService.class)
                .getCourseDatum(wxMap) ,
                new AppPresenter<ShowDetailView>.WxNetWorkSubscriber<HttpModel<HttpCourseDatum>>(){
                    @Override
                    public void onSuccess(HttpModel<HttpCourseDatum> result) {
                        if (result.getData() != null){
                            getView().setCanEdit(BoolEnum.isTrue(result.getData().getCan_upload()));
                            getView().setDataList(result.getData());
                        }
                    }
                }
        );
    }
    
    /**
     * On success it only posts the refresh event carrying DEL_IMAGE_SUCCESS; the view itself is
     * not called.
     */
    public void delImage(WxMap wxMap){
        doHttp(RetrofitClient.createApi(CourseService.class)
                .delImage(wxMap) ,
                new AppPresenter<ShowDetailView>.WxNetWorkSubscriber<HttpModel>(){
                    @Override
                    public void onSuccess(HttpModel result) {
                        Event event = Event.create(R.id.event_notify_onrefresh);
                        event.putParam(Integer.class , WxAction.DEL_IMAGE_SUCCESS);
                        EventWrapper.post(event);
                    }
                } 
        );
    }
    
    /**
     * On success it posts REFRASH_IN_FORMATION_DATA to refresh listeners, then tells this view
     * UP_LOAD_DATUM_SUCCESS directly, and the image fragment answers that by reloading.
     */
    public void upLoadDatum(WxMap wxMap){
        doHttp(RetrofitClient.createApi(CourseService.class)
                .upLoadDatum(wxMap) ,
                new AppPresenter<ShowDetailView>.WxNetWorkSubscriber<HttpModel>(){
                    @Override
                    public void onSuccess(HttpModel result) {
                        Event event = Event.create(R.id.event_notify_onrefresh);
                        event.putParam(Integer.class , WxAction.REFRASH_IN_FORMATION_DATA);
                        EventWrapper.post(event);
                        getView().event(WxAction.UP_LOAD_DATUM_SUCCESS);
                    }
                }
        );
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
    
    /**
     * Keeps list order and drops any entry whose URL is empty.
     */
    public ArrayList<String> getImageList(List<HttpCourseDatum> list){
        ArrayList<String> list1 = new ArrayList<>();
        for (HttpCourseDatum datum : list){
            if (Pub.isStringNotEmpty(datum.getUrl())){
                list1.add(datum.getUrl());
            }
        }
        return list1;
    }
    
    /**
     * Builds a comma-joined string of selected URLs. For example, with a, b and c where a and c
     * are selected, the loop builds "a,c," and the trim yields "a,c". A null or empty list, or no
     * selection, returns "".
     */
    public String getSelectImageUrl(List<HttpCourseDatum> list){
        String result = "";
        if (Pub.isListExists(list)){
            for (HttpCourseDatum datum : list){
                if (datum.isSelect()){
                    result = result + datum.getUrl() + ",";
                }
            }
        }
        
        // Strips the trailing comma that the loop leaves after the last URL.
        if (Pub.isStringNotEmpty(result)){
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    //获取文件的大小
    public String getFileSize(String size) {
        // Both comparisons are strict. Exactly 1048576 bytes takes the KB branch, and exactly 1024
        // takes the byte branch, which prints the input string as given, so "1024" becomes
        // "1024B".
        int intSize = Pub.GetInt(size);
        if (intSize > 1024 * 1024) {// 当大于1M时，按照1M算
            Double t = Pub.div(intSize, 1024 * 1024.0, 2); // 精确到M
            return String.format("%sMB", t);
        } else if (intSize > 1024) { // 当大于1K时，计算KB
            Double t = Pub.div(intSize, 1024.0, 2);; // 精确到KB
            return String.format("%sKB", t);
        } else {
            return String.format("%sB", size);
        }
    }
}
