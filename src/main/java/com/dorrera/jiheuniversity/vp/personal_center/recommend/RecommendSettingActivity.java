/*
 * Shows a single switch that turns the recommended learning-circle feed on or off and stores the
 * choice through Config.setRecommendType. The stored flag is the inverse of the switch: "Y" means
 * recommendations are off, so the switch starts checked when the flag is not true. Each committed
 * change posts an event_notify_onrefresh event carrying WxAction.RECOMMEND_TYPE so that listening
 * screens can reload.
 */
package com.dorrera.jiheuniversity.vp.personal_center.recommend;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.EventWrapper;

public class RecommendSettingActivity extends WxActivtiy {
    public static void show(Context context) {
        context.startActivity(new Intent(context, RecommendSettingActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recommend_setting;
    }

    @Override
    public String setAppTitle() {
        return "个性化推荐";
    }

    @Override
    protected void init() {
        super.init();

        Switch aSwitch = findViewById(R.id.switch_recommend);
        // The saved state is applied before the listener is attached, so restoring it does not
        // post a refresh event.
        aSwitch.setChecked(!BoolEnum.isTrue(Config.getRecommendType()));
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch off takes effect only after the user confirms. Cancelling or
                // dismissing the dialog sets the switch back on, which re-enters this listener
                // with b true; the else branch then writes "N" and posts the event again.
                if (!b) {
                    showDialog(new DialogModel("关闭学习圈-推荐之后，将不再展示平台推荐的优质学习圈。")
                            .setTitle("确定要关闭吗？")
                            .setSureText("确定")
                            .setCancelText("取消")
                            .setCancelable(true)
                            .setOnCancelListener((dialog) -> {
                                aSwitch.setChecked(true);
                            })
                            .setCancelClickListen((dialogInterface, i) -> {
                                aSwitch.setChecked(true);
                            })
                            .setSureClickListen((dialogInterface, i) -> {
                                // "Y" here turns recommendations off, which matches the negation
                                // used when the switch is initialised.
                                Config.setRecommendType("Y");
                                Event event = Event.create(R.id.event_notify_onrefresh);
                                event.putParam(Integer.class, WxAction.RECOMMEND_TYPE);
                                EventWrapper.post(event);
                            }));

                } else {
                    Config.setRecommendType("N");
                    Event event = Event.create(R.id.event_notify_onrefresh);
                    event.putParam(Integer.class, WxAction.RECOMMEND_TYPE);
                    EventWrapper.post(event);
                }
            }
        });
    }

}
