/*
 * Reuses the PPT list's loading and replaces only the row layout, the row binding and the title,
 * listing each attachment of the course.
 */
package com.dorrera.jiheuniversity.vp.course.informationdetail;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.course.HttpCourseDatum;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.raltevia.common.base.Pub;

/**
 * Read-only list of a course's documents (attachments): name, type and size. Loads like the PPT list.
 */
public class ShowWorldDetailFragment extends ShowPptDetailFragment {

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return super.initWxQuickParams().setItemResourceId(R.layout.fragment_show_word_detail_item);
    }

    @Override
    protected void doConvert(BaseViewHolder helper, HttpCourseDatum model, int position) {
        helper.setText(R.id.tv_title, model.getName());
        // The row subtitle is the file extension followed by the formatted size, two spaces apart.
        helper.setText(R.id.tv_info, String.format("%s  %s", model.getExtension(), getPresenter().getFileSize(model.getSize())));
    }

    @Override
    public void setDataList(HttpCourseDatum datum) {
        // setNewData replaces every row with the new attachments.
        getAdapter().setNewData(datum.getAttachment());
        // The count is added only when attachments exist: three give "文档(3)", while an empty list
        // keeps the plain title from setAppTitle.
        if (Pub.isListExists(datum.getAttachment())) {
            mTitleLayout.setAppTitle(String.format("文档(%s)", Pub.getListSize(datum.getAttachment())));
        }
    }

    @Override
    public String setAppTitle() {
        return "文档";
    }
}
