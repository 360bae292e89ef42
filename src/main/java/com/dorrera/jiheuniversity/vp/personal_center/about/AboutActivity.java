/*
 * Shows the about page with the app version, a phone number to call and a link that opens a web
 * page. The version and phone views are looked up in init, and the link view comes from the
 * binding class.
 */
package com.dorrera.jiheuniversity.vp.personal_center.about;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.StwActivityChangeUtil;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.raltevia.core.tools.AppTool;

public class AboutActivity extends WxActivtiy {

    /**
     * Starts the page from whatever context is passed, without adding intent flags.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void init() {
        super.init();

        TextView tv_version = findViewById(R.id.tv_version);
        // Fills in the version name. For example, "1.2.0" becomes "当前版本：v1.2.0".
        tv_version.setText(String.format("当前版本：v%s", AppTool.getVersionName(getContext())));

        TextView tv_call_phone = findViewById(R.id.tv_call_phone);
        tv_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap passes the fixed number to StwActivityChangeUtil.toCall.
                StwActivityChangeUtil.toCall(getContext(), "400-0000-000");
            }
        });

        link_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseX5WebViewActivity.toBeiAn(getContext());
            }
        });
    }

    /**
     * Filled by AboutActivity_ViewBinding, unlike the views looked up with findViewById above.
     */
    @BindView(R.id.link_tv)
    TextView link_tv;

    @Override
    protected int getLayoutResId() {
        // This layout must contain tv_version, tv_call_phone and link_tv, or init fails.
        return R.layout.activity_about;
    }

    @Override
    public String setAppTitle() {
        return "关于示例学堂";
    }

}
