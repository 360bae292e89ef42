/*
 * Lists study circles in a list with refresh and load-more turned off. Each row shows an image, a
 * title, a description and a check box. The rows and the type string come from the presenter.
 * Tapping a row flips its checked flag, redraws its check box and reports the row to the attached
 * SelectView through addTag or removeTag. notifyDataChanged lets the host redraw every row after
 * it changes checked flags from outside, so the check boxes match the row objects again.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.learn_circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.dorrera.jiheuniversity.ui.checkbox.WxCheckBox;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.common.base.Pub;

public class ICreateStudyCircleFragment extends WxListQuickFragment<HttpCircleInfo,ICreateStudyCircleView, ICreateStudyCirclePresenter> implements ICreateStudyCircleView {

    @BindView(R.id.hint_view)
    TextView hintView;
    private SelectView mSelectView;

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {

        // With refresh and load-more both disabled, the list is filled only from the presenter's
        // request and is never paged.
        return new BaseQuickControl.Builder()
                .setRefreshEnable(false)
                .setLoadEnable(false)
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_notitle)
                .setItemResourceId(R.layout.fragment_i_create_study_circle_item);
    }

    @Override
    protected void init(View view) {
        super.init(view);
        hintView.setVisibility(View.VISIBLE);
    }

    @Override
    public ICreateStudyCirclePresenter createPresenter() {
        return new ICreateStudyCirclePresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder holder, final HttpCircleInfo model, int position) {
        // Presenter type "1" gives row type "1". Any other value, such as "0" from the second tab,
        // gives "2".
        model.setType(Pub.GetInt(getPresenter().getType()) == 1 ? "1" : "2");
        GlideHelps.showImage(model.getImage(), (ImageView) holder.getView(R.id.circle_image));
        ((TextView) holder.getView(R.id.circle_name)).setText(Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "");
        ((TextView) holder.getView(R.id.circle_description)).setText(Pub.isStringNotEmpty(model.getInfo()) ? model.getInfo() : "");
        ((WxCheckBox) holder.getView(R.id.check_box)).setCheck(model.isChecked());
        ((LinearLayout) holder.getView(R.id.item_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the SelectView call, so addTag or removeTag is chosen
                // from the new state.
                model.setChecked(!model.isChecked());
                ((WxCheckBox) holder.getView(R.id.check_box)).setCheck(model.isChecked());
                // With no SelectView attached, a tap only toggles the check box in this list.
                if (mSelectView != null) {
                    if (model.isChecked()) {
                        mSelectView.addTag(model);
                    }else {
                        mSelectView.removeTag(model);
                    }
                }
            }
        });
    }

    /**
     * Rebinds every row. The host calls this after unchecking a row object from outside, such as
     * through the removal strip.
     */
    public void notifyDataChanged() {
        commonAdapter.notifyDataSetChanged();
    }

    public void setSelectView(SelectView selectView) {
        mSelectView = selectView;
    }
}
