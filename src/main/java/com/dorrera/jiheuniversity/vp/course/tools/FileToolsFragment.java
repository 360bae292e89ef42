/*
 * Shows a course's downloadable documents as a titled list, one row per HttpMaterial from
 * FileToolsPresenter. Each row takes its icon and formatted size from the presenter. The
 * presenter's see flag drives the row styling and what a tap does: with see set, the file opens;
 * without it, an upgrade dialog appears. The presenter must have handled its arguments before rows
 * are bound, because the see flag is read on every bind.
 */
package com.dorrera.jiheuniversity.vp.course.tools;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.MimeTypeUtil;
import com.dorrera.jiheuniversity.model.home.HttpMaterial;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.context.DialogModel;

public class FileToolsFragment extends WxListQuickFragment<HttpMaterial, FileToolsView, FileToolsPresenter> implements FileToolsView {
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Uses a single-column refresh layout with a title bar; each row inflates
        // fragment_file_tools_item.
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle)
                .setAppTitle("文档工具")
                .setItemResourceId(R.layout.fragment_file_tools_item);
    }

    @Override
    public FileToolsPresenter createPresenter() {
        return new FileToolsPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, final HttpMaterial model, int position) {
        //01、图片显示
        FrameLayout fl_hide = helper.getView(R.id.fl_hide);
        // The fl_hide overlay shows only when see is false, covering rows the user may not open.
        fl_hide.setVisibility(getPresenter().isSee() ? View.GONE : View.VISIBLE);
        ImageView file_image = helper.getView(R.id.file_image);
        file_image.setImageResource(getPresenter().getIcon(model.getExt()));
        TextView file_name = helper.getView(R.id.file_name);
        // A null or empty name is shown as an empty string instead of passing null to the
        // TextView.
        file_name.setText(Pub.isStringNotEmpty(model.getName()) ? model.getName() : "");
        file_name.setTextColor(getPresenter().isSee() ? Pub.FONT_COLOR_BLACK : Pub.FONT_COLOR_GRAY3);

        TextView file_size = helper.getView(R.id.file_size);
        file_size.setTextColor(getPresenter().isSee() ? Pub.FONT_COLOR_GRAY1 : Pub.FONT_COLOR_GRAY3);
        // The raw size string is turned into a B, KB or MB label by the presenter, for example
        // "2048" falls in the KB branch.
        file_size.setText(getPresenter().getFileSize(model.getSize()));
        RelativeLayout rl = helper.getView(R.id.item_layout);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time, not at bind time, so a later change to see
                // affects rows that are already bound.
                if (getPresenter().isSee()) {
                    MimeTypeUtil.openFile(getHoldingActivity(), model.getPath(), model.getName(), model.getSize());
                } else {
                    showDialog(new DialogModel("只有年度正式学员才可以查看及下载文档")
                            .setSureText("立即开通")
                            .setSureClickListen(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The confirm button opens the purchase page in the X5 web
                                    // view; the cancel button and the back key only close the
                                    // dialog.
                                    BaseX5WebViewActivity.show(getContext(), H5WebUrl.AGENCY_NOW_BUY);

                                }
                            })
                            .setCancelText("暂不开通")
                            .setCancelable(true));
                }
            }
        });


    }
}
