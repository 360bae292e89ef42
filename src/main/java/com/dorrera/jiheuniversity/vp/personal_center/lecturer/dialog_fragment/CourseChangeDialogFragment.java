/*
 * Full-screen dialog anchored to the bottom edge that lists the change log of one course.
 * newInstance stores the course id and name as arguments. onCreateDialog inflates the layout,
 * sizes the window and reads those arguments back. onCreateView finds the widgets inside the
 * dialog and installs the adapter. onActivityCreated then shows the name and requests the log,
 * whose entries LogAdapter renders with a heading and label chosen by log type. Fields set in the
 * earlier callbacks are read in the later ones, so this order must hold.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.dialog_fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.lecturer.HttpCollageLog;
import com.dorrera.jiheuniversity.model.page.HttpListModel;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;

public class CourseChangeDialogFragment extends BaseDialogFragment {
    /**
     * Root view inflated in onCreateDialog and set as the dialog content; the widgets are later
     * looked up through the dialog rather than through this field.
     */
    protected View dialogLayout;
    private LogAdapter adapter;
    private String courseId;
    private String courseName;
    private TextView tvCollageName;

    /**
     * Arguments go into a Bundle under the keys courseId and courseName, which getParamsFromBundle
     * reads back under the same keys.
     */
    public static CourseChangeDialogFragment newInstance(String courseId, String courseName) {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("courseName", courseName);
        CourseChangeDialogFragment fragment = new CourseChangeDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // 配置Window属性
    protected void setWindowAttributes(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // DialogFragment calls this before onCreateView, so the content view set here is what
        // onCreateView searches with getDialog().findViewById.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        // 获取布局（子类可通过getDialogLayoutId提供自己的Layout资源ID）
        dialogLayout = LayoutInflater.from(getContext()).inflate(getDialogLayoutId(), null);

        // 移除标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);

        // 设置Dialog窗口属性
        setWindowAttributes(dialog);
        // Reading the arguments here fills courseId and courseName before onActivityCreated uses
        // them.
        getParamsFromBundle();

        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // tvCollageName and adapter were assigned in onCreateView, which runs before this
        // callback.
        tvCollageName.setText("课程名称：" + courseName);
        WxMap map = new WxMap();
        // The request asks for the log of this course, with type fixed to 0.
        map.put("type", "0");
        map.put("course_id", courseId);
        HttpPackage.newInstance(RetrofitClientCompat.getLecturerService().getCollageListLog(map)).subscribe(new BaseNetWorkObserver<HttpListModel<HttpCollageLog>>() {
            @Override
            public void onSuccess(HttpListModel<HttpCollageLog> data) {
                // The adapter keeps its current list when the response or its data is null.
                if (data != null && data.getData() != null) {
                    adapter.setNewData(data.getData());
                }
            }

            @Override
            protected BaseView getAttachedView() {
                // No BaseView is attached to this observer; the result is applied to the adapter
                // directly in onSuccess.
                return null;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        }).subscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are found through the dialog because its content was already set in
        // onCreateDialog. The inflater and container are left to the superclass, whose return
        // value is passed through.
        FrameLayout frameLayout = getDialog().findViewById(R.id.frame_layout);
        TextView tvClose = getDialog().findViewById(R.id.tv_close);
        tvCollageName = getDialog().findViewById(R.id.tv_collage_name);
        RecyclerView mRecyclerView = getDialog().findViewById(R.id.recycle_view);
        RecyclerViewUtils.initRecyclerView(mRecyclerView, getContext());
        adapter = new LogAdapter(R.layout.item_course_log);

        mRecyclerView.setAdapter(adapter);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // A tap on the frame layout closes the dialog the same way as the close text.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void getParamsFromBundle() {

        // With no arguments, both fields stay null.
        Bundle bundle = getArguments();

        if (bundle != null) {
            courseId = getArguments().getString("courseId");
            courseName = getArguments().getString("courseName");
        }
    }

    protected int getDialogLayoutId() {
        return R.layout.dialog_lecturer_course_change;
    }

    private class LogAdapter extends BaseQuickAdapter<HttpCollageLog, BaseViewHolder> {

        public LogAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, HttpCollageLog item) {

            TextView tvCollege = helper.getView(R.id.tv_college);
            TextView tvTime = helper.getView(R.id.tv_time);
            TextView tvLabel = helper.getView(R.id.tv_label);
            TextView tvHead = helper.getView(R.id.tv_head);

            tvHead.setText(getHead(item.getLog_type(), item.getPrice()));
            tvLabel.setText(getType(item.getLog_type()));
            // Only log types 1 and 2 show a college name. Other types set empty text so that a
            // recycled row does not keep the name from an earlier item.
            if (TextUtils.equals(item.getLog_type(), "1") || TextUtils.equals(item.getLog_type(), "2")) {
                tvCollege.setText(item.getCollege_name());
            } else {
                tvCollege.setText("");
            }

            tvTime.setText(item.getCreated_at());
        }

        /**
         * Maps the log type to the row heading. Any type whose Pub.GetInt value falls outside 1 to
         * 7 gives an empty string. For type 7 the heading appends the price converted by
         * Pub.getFenToYuan, followed by 元.
         */
        private String getHead(String type, String price) {
            int type1 = Pub.GetInt(type);
            String text = "";
            switch (type1) {
                case 1:
                case 2:
                    text = "关联学院:";
                    break;
                case 3:
                    text = "开启讲师收益分成";
                    break;
                case 4:
                    text = "关闭讲师收益分成";
                    break;
                case 5:
                    text = "开启单课购买";
                    break;
                case 6:
                    text = "取消单课购买";
                    break;
                case 7:
                    text = "课程价格编辑为：" + Pub.getFenToYuan(price) + "元";
                    break;
            }
            return text;
        }

        /**
         * Gives the label placed before the creation time, using the same 1 to 7 range and empty
         * fallback as getHead; types 3 and 5 share one label.
         */
        private String getType(String type) {
            int type1 = Pub.GetInt(type);
            String text = "";
            switch (type1) {
                case 1:
                    text = "上架时间:";
                    break;
                case 2:
                    text = "下架时间:";
                    break;
                case 3:
                    text = "开启时间:";
                    break;
                case 4:
                    text = "关闭时间:";
                    break;
                case 5:
                    text = "开启时间:";
                    break;
                case 6:
                    text = "取消时间:";
                    break;
                case 7:
                    text = "编辑时间:";
                    break;
            }
            return text;
        }
    }

}
