/*
 * Shows how many course images and slides a course has and opens the editor for each. The ids come
 * from the fragment parameters. onRefresh asks the presenter for the counts, which come back
 * through setCourseNum. Upload and delete events from elsewhere call onRefresh again, so the
 * counts follow changes made in the editors.
 */
package com.dorrera.jiheuniversity.vp.course.material;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.model.course.HttpCourseDatum;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.course.courseppt.CoursePptActivity;
import com.dorrera.jiheuniversity.vp.course.informationdetail.ShowDetailPresenter;
import com.raltevia.common.base.Pub;

public class CourseMaterialFragment extends WxFragment<HttpCourseDatum, CourseMaterialView, CourseMaterialPresenter> implements CourseMaterialView {
    @BindView(R.id.course_image_num)
    TextView imageNum;
    @BindView(R.id.ppt_num)
    TextView pptNum;

    private String roomId;
    private String courseId;

    /**
     * One handler serves both buttons and branches on the clicked id. Images open in a fragment;
     * slides open in a separate activity.
     */
    @OnClick({R.id.edit_course_image, R.id.edit_ppt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_course_image:
                addFragment(ShowDetailPresenter.newInstance(courseId, "image"));
                break;
            case R.id.edit_ppt:
                CoursePptActivity.show(getContext(), courseId, true);
                break;
        }
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // Both ids are read here, before onRefresh uses them to build the request.
        roomId = getParamsString("room_id");
        courseId = getParamsString("course_id");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Without a course id, no request is sent and the labels keep their current text. The room
        // id is sent even when it is empty.
        if (Pub.isStringNotEmpty(courseId)) {
            getPresenter().getDatumNum(roomId, courseId);
        }


    }

    @Override
    public CourseMaterialPresenter createPresenter() {
        return new CourseMaterialPresenter();
    }

    @Override
    public void setCourseNum(HttpCourseMaterial model) {
        // Each section is checked on its own, so a response with only slides still updates the
        // slide count. For nums "5", the label shows 5 followed by the unit suffix.
        if (model == null) return;
        if (model.getImage() != null)
            imageNum.setText(String.format("%s张", model.getImage().getNums()));
        if (model.getPpt() != null) pptNum.setText(String.format("%s张", model.getPpt().getNums()
        ));
    }

    @Override
    public void event(int event) {
        super.event(event);
        // The base class sees every event first. These five upload and delete actions all change
        // the counts, so each one fetches them again.
        switch (event) {
            case WxAction.UP_LOAD_DATUM_SUCCESS:
            case WxAction.DEL_IMAGE_SUCCESS:
            case WxAction.REFRASH_IN_FORMATION_DATA:
            case WxAction.UP_LOAD_PPT_SUCCESS:
            case WxAction.DELETE__PPT_SUCCESS:
                onRefresh();
                break;
        }
    }

    @Override
    public boolean eventEnable() {
        // Returning true opts this fragment into the app event delivery that calls event().
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_course_material;
    }

    @Override
    public String setAppTitle() {
        return "课程资料";
    }
}
