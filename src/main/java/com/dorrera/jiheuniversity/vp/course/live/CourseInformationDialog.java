/*
 * Shows how many images, PPT pages and documents a live course has, and sends a tap on each row to
 * the screen that lists them. getParamsFromBundle stores the course id and the lecturer flag
 * before init wires the rows, and the click lambdas read those stored fields when tapped. Each
 * refresh asks CourseMaterialPresenter for the counts of this course. The presenter answers
 * through setCourseNum, which writes only the counts that came back.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import android.view.View;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.course.HttpCourseDatum;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.course.courseppt.CoursePptActivity;
import com.dorrera.jiheuniversity.vp.course.informationdetail.ShowDetailPresenter;
import com.dorrera.jiheuniversity.vp.course.material.CourseMaterialPresenter;
import com.dorrera.jiheuniversity.vp.course.material.CourseMaterialView;
import com.dorrera.jiheuniversity.vp.course.material.HttpCourseMaterial;

/**
 * The materials of a live course (images, PPT, documents) with their counts; a row opens its list. The lecturer
 * (isManager) edits the PPT pages, a listener only views them.
 */
public class CourseInformationDialog extends WxFragment<HttpCourseDatum, CourseMaterialView, CourseMaterialPresenter> implements CourseMaterialView {
    /**
     * Used both for the count request and for every detail screen opened from the rows.
     */
    private String courseId;
    private boolean isManager;
    private TextView imageNum, pptNum, docNum;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_course_information;
    }

    @Override
    public String setAppTitle() {
        return "课程资料";
    }

    @Override
    public CourseMaterialPresenter createPresenter() {
        return new CourseMaterialPresenter();
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        courseId = getParamsString("course_id");
        // Decides only where the PPT row leads: the editing activity for the lecturer, or the
        // read-only PPT list for a listener.
        isManager = getParamsBoolean("isManager");
    }

    @Override
    protected void init(View view) {
        super.init(view);
        imageNum = view.findViewById(R.id.course_image_num);
        pptNum = view.findViewById(R.id.ppt_num);
        docNum = view.findViewById(R.id.doc_num);
        view.findViewById(R.id.layout_image).setOnClickListener(v -> ShowDetailPresenter.gotoFragment(getContext(), courseId, ShowDetailPresenter.IMAGE, ""));
        view.findViewById(R.id.layout_doc).setOnClickListener(v -> ShowDetailPresenter.gotoFragment(getContext(), courseId, ShowDetailPresenter.WORD, ""));
        view.findViewById(R.id.layout_ppt).setOnClickListener(v -> {
            if (isManager) {
                CoursePptActivity.show(getContext(), courseId);
            } else {
                ShowDetailPresenter.gotoFragment(getContext(), courseId, ShowDetailPresenter.PPT, "");
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The first argument is null here. The counts for courseId arrive later through
        // setCourseNum.
        getPresenter().getDatumNum(null, courseId);
    }

    @Override
    public void setCourseNum(HttpCourseMaterial model) {
        // A null model leaves all three labels as they were. A missing section leaves only its own
        // label unchanged: a model with images and PPT but no doc updates two labels and keeps the
        // old document count.
        if (model == null) return;
        if (model.getImage() != null) imageNum.setText(String.format("%s张", model.getImage().getNums()));
        if (model.getPpt() != null) pptNum.setText(String.format("%s张", model.getPpt().getNums()));
        if (model.getDoc() != null) docNum.setText(String.format("%s个", model.getDoc().getNums()));
    }
}
