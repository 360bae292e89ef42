/*
 * Shows a bottom-anchored dialog that lists colleges and lets the user pick exactly one, plus a
 * static helper that fetches the college list over the network. The constructor stores the
 * caller's list and styles the window. onCreate builds a RecyclerView adapter over that list and
 * binds it. A row click sets the selected flags on the CollegeData items, redraws the rows and
 * passes the chosen college to the listener given through setListener. getCollegeList needs no
 * dialog instance, so a caller can fetch the list first and then construct the dialog with the
 * result.
 */
package com.dorrera.jiheuniversity.vp.agency.card;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CollegeService;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.home.CollegeData;
import com.dorrera.jiheuniversity.model.page.HttpListModel;
import com.dorrera.jiheuniversity.ui.checkbox.WxCheckBox;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.core.http.retrofit.RetrofitClient;

import java.util.List;

public class SelectCollegeView extends AppCompatDialog {

    /**
     * Not shown until onCreate hands it to the adapter; each CollegeData item carries the selected
     * flag that its row's checkbox displays.
     */
    List<CollegeData> collegeDataList;


    public SelectCollegeView(Context context, List<CollegeData> collegeDataList) {
        super(context);
        this.collegeDataList = collegeDataList;

        setContentView(R.layout.dialog_choose_college);

        final Window window = getWindow();
        if (window != null) {
            // A colour of 0 is fully transparent, so only the layout's own background is drawn
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
            final WindowManager.LayoutParams wlp = window.getAttributes();
            // Full width and content height, pinned to the bottom with a 40% dim behind it; the
            // dialog_bottom style supplies the show and hide animations.
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.dimAmount = 0.4f;
            wlp.gravity = Gravity.BOTTOM;
            wlp.windowAnimations = R.style.dialog_bottom;
            window.setAttributes(wlp);
        }
    }


    /**
     * Assigned in onCreate, so it is null until the dialog has been created.
     */
    BaseQuickAdapter adapter;
    public interface ClickListener{
        void onClick(CollegeData collegeData);
    }
    private ClickListener mListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RecyclerView recycleCollege = findViewById(R.id.recycle_college);
        ImageView iv_close = findViewById(R.id.iv_close);
        RecyclerViewUtils.initRecyclerView(recycleCollege, getContext());
        recycleCollege.setAdapter(adapter=new BaseQuickAdapter<CollegeData, BaseViewHolder>(R.layout.item_select_college_view) {

            @Override
            protected void convert(BaseViewHolder helper, final CollegeData collegeData) {
                TextView tv_course_num=helper.getView(R.id.tv_course_num);
                ImageView iv_college_logo=helper.getView(R.id.iv_logo);
                TextView tv_college_name=helper.getView(R.id.tv_college_name);
                WxCheckBox checkBox=helper.getView(R.id.checkbox_select);

                GlideHelps.showImage(collegeData.getImage(), iv_college_logo);
                tv_college_name.setText(collegeData.getName());
                checkBox.setDataCheck(collegeData.selected);
                tv_course_num.setText(String.format("%s门课程", collegeData.getCourse_num()));
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single selection: only the clicked college stays selected
                        for (CollegeData item : getData()) {
                            // Comparison is by reference, so two items with equal contents stay
                            // distinct, and only the clicked object keeps selected set to true.
                            if (item == collegeData) {
                                item.selected=true;
                            }
                            else{
                                item.selected=false;
                            }
                        }
                        notifyDataSetChanged();
                        // mListener has no default value, so setListener must be called before the
                        // user can click a row.
                        mListener.onClick(collegeData);

                    }
                });
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Data is bound only after the adapter and the close button are set up.
        adapter.setNewData(collegeDataList);

    }

    public void setListener(ClickListener listener) {
        this.mListener = listener;
    }

    public static void getCollegeList(final CallBack<List<CollegeData>> callBack) {
        // The request is sent with an empty parameter map.
        WxMap map = new WxMap();
        HttpPackage.newInstance(RetrofitClient.createApi(CollegeService.class).getCommonCards(map))
                .subscribe(new BaseNetWorkObserver<HttpListModel<CollegeData>>() {
                    @Override
                    protected BaseView getAttachedView() {
                        return null;
                    }

                    @Override
                    public void onSuccess(HttpListModel<CollegeData> discoveryModelHttpModel) {
                        // Only the data list from the response reaches the caller.
                        callBack.call(discoveryModelHttpModel.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the base observer's error handling runs, and the
                        // callback is never invoked.
                        super.onError(e);
                    }
                })
                .subscribe();
    }

}
