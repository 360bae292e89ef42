/*
 * Shows the screen that follows the creation of a learn circle and offers actions that all target
 * the new circle's learn_id. getParamsFromBundle fills the four string fields from the fragment
 * arguments. init gives four buttons gradient backgrounds. onClick sends each tapped view id to
 * one of three places: a share dialog, a half-height web page or the circle detail screen. Every
 * path reads learn_id, so the arguments must already have been read before any click is handled.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;

public class SuccessCreateLCFragment extends WxFragment {
    @BindView(R.id.tv_invite)
    TextView tv_invite;

    @BindView(R.id.tv_add_pass)
    TextView tv_add_pass;

    @BindView(R.id.tv_create_work)
    TextView tv_create_work;

    @BindView(R.id.tv_add_compulsory)
    TextView tv_add_compulsory;

    /**
     * Goes into every URL and into the detail screen call; if it is null, String.format writes the
     * text "null" into the query.
     */
    String learn_id;
    /**
     * title, imageUrl and info are used only as share dialog content.
     */
    String title;
    String imageUrl;
    String info;

    @OnClick({R.id.tv_invite, R.id.tv_add_pass, R.id.tv_create_work, R.id.tv_add_compulsory, R.id.tv_go_learn_circle})
    public void onClick(View view){
        // The five ids compared below match the @OnClick list, so any other view does nothing.
        int viewId = view.getId();
        if(viewId == R.id.tv_invite){
            // The shared link is the join page for this circle, e.g. learn_id "42" gives
            // "/study-circle/join-circle?learn_id=42".
            ShareDialogFragment.getInstance(title, info, imageUrl, String.format("/study-circle/join-circle?learn_id=%s",  learn_id) ).show(getFragmentManager(), "SuccessCreateLCShare");

        }else if(viewId == R.id.tv_add_pass){
            // All three setup pages use the same query: learn_id, a step name and
            // after_create_circle=1, e.g.
            // "/study-circle/operate/barrier/create?learn_id=42&step=barrier&after_create_circle=1".
            BaseX5WebViewActivity.showHalfUrl(getContext(), String.format("/study-circle/operate/barrier/create?learn_id=%s&step=barrier&after_create_circle=1", learn_id )) ;
        }else if(viewId == R.id.tv_create_work){
            BaseX5WebViewActivity.showHalfUrl(getContext(), String.format("/study-circle/operate/task/create?learn_id=%s&step=task&after_create_circle=1", learn_id )) ;
        }else if(viewId == R.id.tv_add_compulsory){
            BaseX5WebViewActivity.showHalfUrl(getContext(), String.format("/study-circle/operate/force/add?learn_id=%s&step=force&after_create_circle=1",  learn_id)) ;
        }else if(viewId == R.id.tv_go_learn_circle){
            LCDetailActivity.show(getContext(), learn_id);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_success_create_lc;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        learn_id = getParamsString("learn_id");
        title = getParamsString("title");
        imageUrl = getParamsString("imageUrl");
        info = getParamsString("info");
    }

    @Override
    protected void init(View v) {
        super.init(v);

        // The four buttons get identical createGradient arguments apart from the colour pair, each
        // running left to right; the tv_ fields must already be bound here, or setBackground
        // throws NullPointerException.
        GradientDrawable gradientDrawable_invite = DrawableUtil.createGradient(getContext(), 18f, Color.TRANSPARENT, GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFF9BC03, 0xFFF4A104});
        tv_invite.setBackground(gradientDrawable_invite);

        GradientDrawable gradientDrawable_add_pass= DrawableUtil.createGradient(getContext(), 18f, Color.TRANSPARENT, GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFF6AA5FF, 0xFF2C7FFD});
        tv_add_pass.setBackground(gradientDrawable_add_pass);

        GradientDrawable gradientDrawable_create_work= DrawableUtil.createGradient(getContext(), 18f, Color.TRANSPARENT, GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFF73CA78, 0xFFC5E492});
        tv_create_work.setBackground(gradientDrawable_create_work);

        GradientDrawable gradientDrawable_add_compulsory= DrawableUtil.createGradient(getContext(), 18f, Color.TRANSPARENT, GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFFF43530, 0xFFEF4530});
        tv_add_compulsory.setBackground(gradientDrawable_add_compulsory);
    }

    @Override
    public String setAppTitle() {
        return "创建圈子";
    }
}
