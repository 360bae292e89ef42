/*
 * Builds a centered, full-width dialog that explains one of three certificate kinds: an admission
 * notice (type 0), a lifelong-learning ambassador (1) and an apply-what-you-learn ambassador (2).
 * onCreateDialog inflates the layout, binds the views and sets the window attributes. It then
 * fills the title, description, rules text and top icon by passing the type field to four parallel
 * switch lookups. Those lookups must stay in step, so adding a kind means adding the same case to
 * each of them.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;

public class CertificateMeaningDialog extends BaseDialogFragment {
    private TextView join_in;
    private TextView content_area;
    private TextView role;
    private TextView title;
    private ImageView topIcon;
    /**
     * Selects the certificate kind read by all four lookups; 0, 1 and 2 are the kinds they know.
     */
    private int type;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dlg = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        // Inflated with a null parent because the Dialog, not a container, hosts the view; the
        // window layout comes from setWindowAttributes instead.
        View mAlertView = LayoutInflater.from(getContext()).inflate(getDialogLayoutId(), null);
        // Binding comes first because the setText calls below use the fields it assigns.
        initDialogView(mAlertView);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(mAlertView);
        setWindowAttributes(dlg);
        // Called before the lookups so that any argument handling is done before type is read.
        getParamsFromBundle();
        title.setText(getTitle(type));
        content_area.setText(getAreaStr(type));
        role.setText(getHintStr(type));
        topIcon.setImageResource(getTopImage(type));
        return dlg;
    }

    private void initDialogView(View view) {
        title = view.findViewById(R.id.title);
        content_area = view.findViewById(R.id.content_area);
        role = view.findViewById(R.id.role);
        join_in = view.findViewById(R.id.join_in);
        topIcon = view.findViewById(R.id.top_icon);
        join_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Adds nothing to the base view creation; the dialog content is set up entirely in
        // onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Centers the window at full screen width, with height fitting the content, and lets a tap
     * outside the window close it.
     */
    protected void setWindowAttributes(Dialog dlg) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        dlg.setCanceledOnTouchOutside(true);
    }


    protected void getParamsFromBundle() {
        getArguments();
    }

    /**
     * Returns the description paragraph for a kind; any type outside 0 to 2 yields an empty
     * string.
     */
    private String getAreaStr(int type) {
        String hintStr = "";
        switch (type) {
            case 0:
                hintStr = "录取通知书是指开通光华商学学籍。学籍开通后则生成录取通知书；";
                break;
            case 1:
                hintStr = "终身学习是指社会学员为适应社会发展和实现个体发展的需要，" +
                        "贯穿于人的一生的，持续的学习过程。";
                break;
            case 2:
                hintStr = "学以致用是要把理论的知识和实际的应用联合起来，" +
                        "由浅入深地达到熟能生巧的目的，" +
                        "按照理论的要求在实践过程中应用到实际生活/工作中。";
                break;
        }
        return hintStr;
    }

    /**
     * Returns the numbered rules text, one rule per line; unknown types give an empty string.
     */
    private String getHintStr(int type) {
        String hintStr = "";
        switch (type) {
            case 0:
                hintStr = "1、此证书仅颁发一次；即每个学员的录取通知仅1张，且具有唯一性；\n" +
                        "2、录取通知书长期有效。\n" +
                        "3、仅购买光华商学R级社员/具有R级社员权益的活动卡用户可以领取。";
                break;
            case 1:
                hintStr = "1、此证书仅适用于具有终身学习精神的学习的用户。\n" +
                        "2、终身学习证书长期有效。\n" +
                        "3、仅购买光华商学R级社员/具有R级社员权益的活动卡用户可以领取。";
                break;
            case 2:
                hintStr = "1、此证书仅适用于具有学以致用精神的用户。\n" +
                        "2、学以致用证书长期有效。\n" +
                        "3、仅购买光华商学R级社员/具有R级社员权益的活动卡用户可以领取。";
                break;
        }
        return hintStr;
    }


    private String getTitle(int type) {
        String title = "";
        switch (type) {
            case 0:
                title = "录取通知书";
                break;
            case 1:
                title = "终身学习宣传大使";
                break;
            case 2:
                title = "学以致用宣传大使";
                break;
        }
        return title;
    }

    /**
     * Returns a drawable id; for an unknown type it returns 0 as the resource id.
     */
    private int getTopImage(int type) {
        int image = 0;
        switch (type) {
            case 0:
                image = R.drawable.ic_zhengshu_luqu;
                break;
            case 1:
                image = R.drawable.ic_zhengshu_xuanchuan;
                break;
            case 2:
                image = R.drawable.ic_zhengshu_xueyi;
                break;
        }
        return image;
    }


    /**
     * Layout inflated by onCreateDialog; an override must keep the same view ids, because
     * initDialogView looks them up.
     */
    protected int getDialogLayoutId() {
        return R.layout.dialog_certificate_meaning;
    }

}
