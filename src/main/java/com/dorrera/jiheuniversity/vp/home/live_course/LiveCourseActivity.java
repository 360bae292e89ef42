/*
 * A pull-to-refresh list of live courses built on WxListQuickActivity, with LiveCoursePresenter
 * loading the data and doConvert binding each HttpCourseDetail row. The title bar's right button
 * opens a share dialog. A row's action button either opens the course detail, or, for an unbought
 * course whose charge is "0", asks the presenter to create an order. After a successful order it
 * signals HOME_LIVE_ADD_SUCCESS to others and reloads. The list also reloads when the
 * HOME_LIVE_ADD_SUCCESS_LIST event code arrives.
 */
package com.dorrera.jiheuniversity.vp.home.live_course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.course.live.LiveCourseDetailActivity;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.tools.NetWorkUtils;

public class LiveCourseActivity extends WxListQuickActivity<HttpCourseDetail, LiveCourseView, LiveCoursePresenter> implements LiveCourseView {
    public static void show(Context context) {
        Intent intent = new Intent(context, LiveCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public LiveCoursePresenter createPresenter() {
        return new LiveCoursePresenter();
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        BaseQuickControl.Builder builder = new BaseQuickControl.Builder()
                .setItemResourceId(R.layout.item_home_live_course)
                .setRefreshEnable(true)
                .setSetViewInVisible((NetWorkUtils.isNetworkConnected() ? 17 : 16))
                .setAppTitle("直播列表")
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle);
        return builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds a share icon to the title bar. The shared link carries the current user's customer
        // id, or an empty value when Config.getUser() returns null.
        mTitleLayout.setRightIcon(R.drawable.ic_back_share_ac_l_xh);
        mTitleLayout.setOnRightButtonClickListener(new TitleLayout.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View view) {
                ShareDialogFragment.getInstance(
                        "我送你一份示例学院直播课表价值千元，与我一起学习！",
                        "名师大咖 精彩直播丨示例学院直播课表",
                        "",
                        "https://app.example" + String.format("/live-list?expand_customer_id=%s", Config.getUser() != null ? Config.getUser().getCustomer_id() : "")
                ).show(getSupportFragmentManager(), ShareDialogFragment.class.getSimpleName());
            }
        });
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public void OnRightMenuClick() {
        super.OnRightMenuClick();
    }

    @Override
    public void event(int eventcode) {
        super.event(eventcode);
        // Only this code triggers a reload; other codes go to the base handler alone.
        if (eventcode == WxAction.HOME_LIVE_ADD_SUCCESS_LIST)
            onRefresh();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, final HttpCourseDetail model, int pos) {
        ImageView iv_status = ((ImageView) helper.getView(R.id.iv_status));
        TextView tv_status = ((TextView) helper.getView(R.id.tv_status));
        TextView tv_intro = ((TextView) helper.getView(R.id.tv_intro));
        TextView learn_times = ((TextView) helper.getView(R.id.learn_times));
        TextView tv_more = (TextView) helper.getView(R.id.tv_more);

        // Status icon priority: a live course always shows the animation, even if is_video is set.
        // For is_video "1" or "2" a fixed icon is used. Any other value clears the icon.
        if (BoolEnum.isTrue(model.getIs_living()))
            GlideHelps.showLocalImage(R.drawable.live_gif, iv_status);
        else if (TextUtils.equals("1", model.getIs_video()))
            iv_status.setImageResource(R.drawable.ic_zhibo_vid);
        else if (TextUtils.equals("2", model.getIs_video()))
            iv_status.setImageResource(R.drawable.ic_zhibo_rid);
        else
            iv_status.setImageDrawable(null);
        tv_status.setText(TextUtils.isEmpty(model.getType_time()) ? "" : model.getType_time());
        // tv_more is hidden on every row and nothing here shows it.
        tv_more.setVisibility(View.GONE);

        GlideHelps.showImage169Hold(model.getImage(), (ImageView) helper.getView(R.id.course_image));
        ((TextView) helper.getView(R.id.course_name)).setText(Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "");
        // Booking count: an all_num of "35" becomes "35人预约", and an empty count leaves the text
        // blank.
        learn_times.setText(Pub.isStringNotEmpty(model.getAll_num()) ? String.format("%s人预约", TextUtils.isEmpty(model.getAll_num())?"":model.getAll_num()) : "");

        tv_intro.setText(TextUtils.isEmpty(model.getSub_title()) ? "" : model.getSub_title());
        helper.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model != null)
                    LiveCourseDetailActivity.show(getContext(), model.getCourse_id(), null);
            }
        });

        WxTextView item_text = (WxTextView) helper.getView(R.id.item_text);
        // A bought course gets the enter-live label and its tap opens the detail page; otherwise
        // the button offers a start reminder.
        item_text.setText(BoolEnum.isTrue(model.getIs_buy()) ? "进入直播" : "开播提示");
        // The selected state is set on every bind, whatever the purchase status.
        item_text.setSelected(true);
        item_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BoolEnum.isTrue(model.getIs_buy()))
                    LiveCourseDetailActivity.show(getContext(), model.getCourse_id(), null);
                else {
                    // A course with charge "0" books the reminder in place through an order. Any
                    // other course goes to the detail page, with "" rather than null as the third
                    // argument.
                    if (TextUtils.equals("0", model.getCharge())) {
                        // Inside this branch the charge is "0", so price is always "0" here.
                        final String price = "0".equals(model.getCharge()) ? "0" : model.getPrice();
                        // An empty live_id means the presenter leaves learn_id out of the request.
                        getPresenter().makeOtherOrder(model.getCourse_id(), price, "", new CallBack<String>() {
                            @Override
                            public void call(String orderid) {
                                // The presenter calls back with null when the request fails. Only
                                // a real order id shows the toast, notifies other screens and
                                // reloads this list.
                                if (orderid != null) {
                                    Toast.makeText(LiveCourseActivity.this.getContext(), "开播提醒预约成功", Toast.LENGTH_SHORT).show();
                                    LiveCourseActivity.this.notifyOtherOnRefresh(WxAction.HOME_LIVE_ADD_SUCCESS);
                                    LiveCourseActivity.this.onRefresh();
                                }
                            }
                        });
                    } else {
                        LiveCourseDetailActivity.show(getContext(), model.getCourse_id(), "");
                    }
                }
            }
        });
    }
}
