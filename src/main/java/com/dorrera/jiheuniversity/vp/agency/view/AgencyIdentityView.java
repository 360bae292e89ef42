/*
 * A compound RelativeLayout that renders an agency member's identity card: avatar, nickname,
 * creation date, and a role badge and background chosen from a status code. Each constructor calls
 * initView, which inflates view_agency_identity into this layout and caches its child views.
 * setData then fills them from an AgencyUserModel and hands the status to setUserCardInfo, which
 * can also be called on its own to switch the role display.
 */
package com.dorrera.jiheuniversity.vp.agency.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.personal_center.AgencyUserModel;
import com.raltevia.core.tools.DateUtil;

public class AgencyIdentityView extends RelativeLayout {

    private ImageView ivUser;
    private TextView tvName;
    private ImageView ivPosition;
    private ImageView personal_iv;
    private TextView tvCreateTime;
    private LinearLayout llChildAgency;
    private TextView tvChildName;
    private ConstraintLayout llIdentityBg;


    /**
     * The code-only, XML and styled constructors all run initView, so the cached child views are
     * set however the view is created.
     */
    public AgencyIdentityView(Context context) {
        super(context);
        initView(context, null);
    }

    public AgencyIdentityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public AgencyIdentityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * The layout is inflated with this view as its parent, so the findViewById calls that follow
     * find its children; attrs is not read.
     */
    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_agency_identity, this);
        ivUser = findViewById(R.id.iv_user);
        tvName = findViewById(R.id.tv_name);
        tvCreateTime = findViewById(R.id.tv_create_name);
        llChildAgency = findViewById(R.id.ll_child_agency);
        tvChildName = findViewById(R.id.tv_child_name);
        ivPosition = findViewById(R.id.iv_position);
        personal_iv = findViewById(R.id.personal_iv);
        llIdentityBg = findViewById(R.id.ll_identity_bg);

        initListener();
        // Requests the header image with an empty source before any user data exists, so the
        // avatar slot is set up before setData runs.
        GlideHelps.showUserHeaderImage("", ivUser);
    }

    public void setData(AgencyUserModel userModel) {
        // A null model returns early and leaves the current contents on screen.
        if (null == userModel) {
            return;
        }
        tvName.setText(userModel.getNickname());
        GlideHelps.showUserHeaderImage(userModel.getAvatar(), ivUser);
        setUserCardInfo(userModel.getStatus());
        // An empty status_at is passed as "" and formatted with the yyyy-MM-dd pattern, and the
        // result is shown after the "创建时间:" prefix.
        tvCreateTime.setText(String.format("创建时间:%s", DateUtil.getFormatTimeString(TextUtils.isEmpty(userModel.getStatus_at()) ? "" : userModel.getStatus_at(), "yyyy-MM-dd")));

    }


    /**
     * Codes "11", "3", "12" and "13" hide the child-agency row, show a role badge and set
     * personal_iv's top background. Code "10" instead shows the child-agency row, with the name
     * taken from Config.getUser(), and sets llIdentityBg's background. Each branch leaves the
     * views it does not touch as they were. Null, empty or unlisted codes change nothing.
     */
    public void setUserCardInfo(String status) {
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "11":
                    llChildAgency.setVisibility(GONE);
                    ivPosition.setVisibility(VISIBLE);
                    ivPosition.setImageResource(R.drawable.ic_d_zhuren_xh);
                    personal_iv.setBackgroundResource(R.mipmap.zhuren_agency_top);
                    break;
                case "3":
                    llChildAgency.setVisibility(GONE);
                    ivPosition.setVisibility(VISIBLE);
                    ivPosition.setImageResource(R.drawable.ic_d_xuewei_xh);
                    personal_iv.setBackgroundResource(R.mipmap.xuewei_agency_top);
                    break;
                case "10":
                    llChildAgency.setVisibility(VISIBLE);
                    ivPosition.setVisibility(GONE);
                    llIdentityBg.setBackgroundResource(R.drawable.bg_personal_child_agency_view);
                    tvChildName.setText(Config.getUser().getChildAgencyName());
                    break;
                case "12":
                    llChildAgency.setVisibility(GONE);
                    ivPosition.setVisibility(VISIBLE);
                    ivPosition.setImageResource(R.drawable.ic_d_yuanzhang_xh);
                    personal_iv.setBackgroundResource(R.mipmap.yuanzhang_agency_top);
                    break;
                case "13":
                    llChildAgency.setVisibility(GONE);
                    ivPosition.setVisibility(VISIBLE);
                    ivPosition.setImageResource(R.drawable.ic_d_xiaozhang_xh);
                    personal_iv.setBackgroundResource(R.mipmap.xiaozhang_agency_top);
                    break;
            }
        }
    }

    private void initListener() {

    }

}
