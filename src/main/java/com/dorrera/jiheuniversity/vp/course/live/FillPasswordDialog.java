package com.dorrera.jiheuniversity.vp.course.live;

import android.view.View;
import android.widget.EditText;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.vp.base.WxFragment;

/**
 * Password entry for an encrypted live course, laid over the course detail. The entered text goes to the
 * detail screen as event 2078, which checks it and signs up.
 */
public class FillPasswordDialog extends WxFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_fill_password;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        EditText etPassword = view.findViewById(R.id.et_password);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> close());
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            notifyStringOnRefresh(WxAction.COURSE_GET_PASSWORD, etPassword.getText().toString().trim());
            close();
        });
    }

    private void close() {
        getParentFragmentManager().popBackStack();
    }
}
