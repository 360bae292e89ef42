/*
 * Shows the same bottom comment dialog as a course comment editor, and adds a mute check before
 * any text is submitted. The arguments supply a course id and an optional nickname.
 * onActivityCreated starts a course-detail request; its is_black value is stored in isBlack and
 * applied to the label colour and input hint through setIsBlack. The option label's click handler
 * then acts on that flag. A cancel label dismisses. An unknown flag sends the request again. A
 * muted user gets a toast. Otherwise non-empty text shorter than 10 characters is refused, and any
 * other text goes to the listener.
 */
package com.dorrera.jiheuniversity.vp.dialog.edit_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.BaseActivity;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.core.http.retrofit.RetrofitClient;

/**
 * 评论弹出框
 */

public class EditWordCommentFragment extends BaseDialogFragment {

    private EditText etInput;
    private BaseActivity mActivity;
    private String courseId, nickName;
    private TextView tvOption;
    /**
     * Raw is_black value from the course detail. Null or empty means no answer has been stored
     * yet; BoolEnum.isTrue on it marks the user as muted.
     */
    private String isBlack;

    /**
     * 获取实例
     */
    public static EditWordCommentFragment getInstance(String courseId) {
        // The course id is later sent as course_id in the detail request. The nickname defaults to
        // empty, so no @-hint is used.
        EditWordCommentFragment editWordCommentFragment = new EditWordCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        bundle.putString("nickName", "");
        editWordCommentFragment.setArguments(bundle);
        return editWordCommentFragment;
    }

    /**
     * 获取实例
     */
    public static EditWordCommentFragment getInstance(String courseId, String nickName) {
        EditWordCommentFragment editWordCommentFragment = new EditWordCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        bundle.putString("nickName", nickName);
        editWordCommentFragment.setArguments(bundle);
        return editWordCommentFragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Throws ClassCastException if the host is not a BaseActivity. The window setup matches
        // the other comment dialog: no title before setContentView, bottom gravity, full width,
        // wrapped height and a visible keyboard.
        mActivity = (BaseActivity) getActivity();
        Dialog dialog = new Dialog(mActivity, R.style.DialogFragmentStyle);
        getParamsFromBundle();
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_comment_course, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        tvOption = dialog.findViewById(R.id.tv_option);
        etInput = dialog.findViewById(R.id.et_word);
        View llOption = dialog.findViewById(R.id.ll_option);
        // Tapping ll_option closes the dialog without any submit or mute check.
        llOption.setOnClickListener(view -> dismiss());

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces alone keep the label at cancel. At 300 or more trimmed characters a toast
                // appears on each edit, but the text is not shortened.
                String trimStr = s.toString().trim();
                if (TextUtils.isEmpty(trimStr)) {
                    tvOption.setText(getString(R.string.cancel));
                } else {
                    tvOption.setText(getString(R.string.release));
                    if (trimStr.length() >= 300) {
                        ToastTool.showShort("最大可输入300字");
                    }
                }

            }
        });

        tvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission waits for the mute flag. If isBlack is still empty, the tap only
                // sends the request again and the user must tap once more. With a known, not-muted
                // flag, non-empty trimmed text under 10 characters gets a toast and the dialog
                // stays open; for example, 9 characters are refused, while 10 dismiss the dialog
                // and reach listener.onFinish. A muted flag shows a toast and also keeps the
                // dialog open.
                if (tvOption.getText().toString().trim().endsWith(getString(R.string.cancel))) {
                    dismiss();
                } else {
                    if (!TextUtils.isEmpty(isBlack)) {
                        if (!BoolEnum.isTrue(isBlack)) {
                            String trimstr = etInput.getText().toString().trim();
                            if (!TextUtils.isEmpty(trimstr) && trimstr.length() < 10) {
                                ToastTool.showShort("最少输入10个汉字");
                            } else {
                                dismiss();
                                listener.onFinish(trimstr);
                            }
                        } else {
                            ToastTool.showShort("当前正在禁言中~，请通过微信客服/用户反馈进行沟通");
                        }
                    } else {
                        getIsBlack();
                    }
                }
            }
        });

        //打开输入法
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        // Focus plus showSoftInput raises the keyboard as soon as the dialog is built.
        etInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etInput, 0);

        return dialog;
    }

    protected void getParamsFromBundle() {
        Bundle args = getArguments();
        // Without arguments, courseId and nickName stay null.
        if (args != null) {
            courseId = args.getString("course_id");
            nickName = args.getString("nickName");
        }
    }


    /**
     * Must be set before a submit succeeds; onFinish is called after dismiss, with the trimmed
     * comment.
     */
    OnFinishListener listener;

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void onFinish(String commentStr);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!TextUtils.isEmpty(nickName)) {
            etInput.setHint("@" + nickName);
        }
        // Starts the mute check once the views exist, so that setIsBlack can update them when the
        // response arrives.
        getIsBlack();
    }

    private void getIsBlack() {
        // Requests the course detail by course_id. Only a non-null response with data stores
        // is_black and applies it; otherwise isBlack keeps its previous value.
        WxMap map = new WxMap();
        map.put("course_id", courseId);
        HttpPackage.newInstance(RetrofitClient.createApi(CourseService.class).getCourseDetail(map))
                .subscribe(new BaseNetWorkObserver<HttpModel<HttpCourseDetail>>() {
                    @Override
                    public void onSuccess(HttpModel<HttpCourseDetail> model) {
                        if (model != null && model.getData() != null) {
                            isBlack = model.getData().getIs_black();
                            setIsBlack(isBlack);
                        }
                    }

                    @Override
                    protected BaseView getAttachedView() {
                        return null;
                    }
                }).subscribe();
    }

    /**
     * 当前用户是否被禁评
     */
    public void setIsBlack(String isBlack) {
        // The flag is stored even when the views are missing, so the click handler can still use
        // it later.
        this.isBlack = isBlack;
        if (tvOption != null && etInput != null) {
            // A muted user gets a grey label and an appeal hint. A user who is not muted and has a
            // nickname only gets the @-hint. Without a nickname, the label turns black and the
            // hint asks for 10 or more characters.
            if (BoolEnum.isTrue(isBlack)) {
                tvOption.setTextColor(Pub.FONT_COLOR_GRAY1);
                tvOption.setEnabled(true);
                etInput.setHint("因违反平台评论规则，你已被禁言；如需申诉请至“客户反馈”页面提交你的申诉");
            } else {
                if (!TextUtils.isEmpty(nickName)) {
                    etInput.setHint("@" + nickName);
                } else {
                    tvOption.setTextColor(Pub.FONT_COLOR_BLACK);
                    tvOption.setEnabled(true);
                    etInput.setHint("你有什么感想？欢迎评论，需10字以上...");
                }
            }
        }
    }
}
