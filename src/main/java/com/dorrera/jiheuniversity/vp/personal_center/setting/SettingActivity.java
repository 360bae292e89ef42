/*
 * Settings screen that connects each row of activity_setting to a destination or a stored
 * preference, and uses SettingPresenter for network calls. On refresh, and whenever an
 * ALTER_INTERESTED_SUCCESS event arrives, the presenter fetches the user's interest tags and
 * returns them through setInterestedList, where they are cached for the interest editor. Three
 * switches persist "Y"/"N" flags in Config. The mobile-network and push switches ask for
 * confirmation in one direction, while the cache switch saves directly. Clearing the cache stops
 * downloads, empties course records and deletes the course folder before notifying other screens.
 */
package com.dorrera.jiheuniversity.vp.personal_center.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.login.InterestedModule;
import com.dorrera.jiheuniversity.model.login.TagModel;
import com.dorrera.jiheuniversity.model.utils.DataCleanMeanager;
import com.dorrera.jiheuniversity.ui.label.LabelView;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.dialog.AppAppraiseDialogFragment;
import com.dorrera.jiheuniversity.vp.login.interested.InterestedModuleActivity;
import com.dorrera.jiheuniversity.vp.personal_center.about.AboutActivity;
import com.dorrera.jiheuniversity.vp.personal_center.info.PersonalInfoActivity;
import com.dorrera.jiheuniversity.vp.personal_center.recommend.RecommendSettingActivity;
import com.dorrera.jiheuniversity.vp.personal_center.suggest.SuggestActivity;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.db.custom.CourseManager;
import com.lzy.okserver.OkDownload;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.tools.AppStorage;
import com.raltevia.core.tools.AppTool;

import java.io.File;
import java.util.List;

/**
 * 功能: 设置
 */
public class SettingActivity extends WxActivtiy<Object, SettingView, SettingPresenter> implements SettingView {
    /**
     * Agent flag read from the "is_agent" extra and passed unchanged to the personal-info screen.
     */
    private String isAgent;
    /**
     * Last non-empty interest tag list from the server. It stays null until the first successful
     * fetch, and an empty response does not replace it.
     */
    private List<TagModel> list;

    public static void show(Context ctx, String agent) {
        Intent intent = new Intent();
        intent.putExtra("is_agent", agent);
        intent.setClass(ctx, SettingActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        isAgent = getParamsString("is_agent");
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh reloads only the interest tags; the switch states are read once in init.
        getPresenter().getUserInfo();
    }

    @Override
    public void event(int msgID) {
        super.event(msgID);
        // Editing interests elsewhere posts this action, so the cached list is reloaded and the
        // editor opens with the new tags next time.
        if (msgID == WxAction.ALTER_INTERESTED_SUCCESS) {
            onRefresh();
        }
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    public String setAppTitle() {
        return "设置";
    }

    @Override
    protected void init() {
        super.init();
        WxTextView wtvExit = findViewById(R.id.wtv_exit);
        LinearLayout llSwitch = findViewById(R.id.ll_switch);
        Switch aSwitch = findViewById(R.id.switch_network);
        Switch cacheSwitch = findViewById(R.id.cache_switch_network);
        Switch suiSongSwitch = findViewById(R.id.suisong_switch_);
        LabelView viewInfo = findViewById(R.id.view_info);
        LabelView viewAdjust = findViewById(R.id.view_adjust);
        LabelView viewAbout = findViewById(R.id.view_about);
        LabelView viewInterest = findViewById(R.id.view_interest);
        LabelView clearCache = findViewById(R.id.clear_cache);
        LabelView contactService = findViewById(R.id.contact_service);
        LabelView goodview = findViewById(R.id.view_good);
        LabelView viewInteresting = findViewById(R.id.view_interesting);
        viewInteresting.setOnClickListener((view) -> {
            RecommendSettingActivity.show(getContext());
        });
        goodview.setOnClickListener((view) -> {
            AppAppraiseDialogFragment.getInstance()
                    .show(getSupportFragmentManager(), AppAppraiseDialogFragment.class.getSimpleName());
        });

        clearCache.setOnClickListener((view) -> {
            showDialog(new DialogModel("缓存包含缓存的课程，清除之后不可恢复。")
                    .setTitle("确定要清空缓存吗？")
                    .setSureText("确定")
                    .setCancelText("取消")
                    .setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Config.clear runs outside the try block, so it takes effect even
                            // when a later step throws.
                            Config.clear(getContext());
                            // 清空所有缓存记录
                            try {
                                showLoading(true);
                                // Download tasks are removed only when the task map is non-null
                                // and non-empty.
                                if (OkDownload.getInstance().getTaskMap() != null && !OkDownload.getInstance().getTaskMap().isEmpty()) {
                                    OkDownload.getInstance().removeAll(true);
                                }
                                // Course records are cleared only when getAll returns a non-empty
                                // list.
                                if (Pub.isListExists(CourseManager.getInstance().getAll())) {
                                    CourseManager.getInstance().clear();
                                }
                                // 清除本地缓存
                                String coursePath = AppStorage.getCoursePath();
                                File file = new File(coursePath);
                                // The course folder is deleted only when its measured size is
                                // above zero.
                                if (AppStorage.getFolderSize(getContext(), file) > 0) {
                                    DataCleanMeanager.deleteFolderFile(coursePath, true);
                                }
                                showContent();
                                // Other screens receive COURSE_CACHE_DELETE_SUCCESS only after
                                // every step above has finished without throwing.
                                notifyOtherOnRefresh(WxAction.COURSE_CACHE_DELETE_SUCCESS);
                                ToastTool.showShort("已全部清空");
                            } catch (Exception e) {
                            }

                        }
                    }));
        });
        contactService.setOnClickListener((view) -> {
            SimpleFragmentActivity.gotoFragmentActivity(getContext(), ContactServiceFragment.class);
        });
        viewAbout.setOnClickListener((view) -> AboutActivity.show(getContext()));
        viewInfo.setOnClickListener((view) -> PersonalInfoActivity.show(getContext(), isAgent));
        viewAdjust.setOnClickListener((view) -> SuggestActivity.show(getContext()));
        // Passes the cached tags as JSON so the editor can preselect them. If no tags have loaded
        // yet, it passes an empty string.
        viewInterest.setOnClickListener(view -> {
            String json = "";
            if (Pub.isListExists(list)) {
                json = new Gson().toJson(list);
            }
            InterestedModuleActivity.showEdit(getContext(), json);
        });
        wtvExit.setOnClickListener((View v) -> {
            // The presenter handles logout and leaves the screen only after its server call
            // succeeds.
            getPresenter().exit();
        });
        // 非wifi网络状态下显示的开关
        aSwitch.setChecked(BoolEnum.isTrue(Config.getNetWorkType()));
        // Initial states are set before the listeners are attached, so restoring them opens no
        // dialog and writes nothing.
        cacheSwitch.setChecked(BoolEnum.isTrue(Config.getCacheNetWorkType()));
        cacheSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Config.setCacheNetWorkType("Y");
                    // Setting a state the switch already has does not fire the listener again, so
                    // these calls cause no loop.
                    cacheSwitch.setChecked(true);
                } else {
                    Config.setCacheNetWorkType("N");
                    cacheSwitch.setChecked(false);
                }
            }
        });
        String pushType = Config.getPushType();
        // A push type that was never saved (null) counts as on.
        suiSongSwitch.setChecked(pushType == null ? true : BoolEnum.isTrue(pushType));
        suiSongSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning push off requires confirmation. Cancelling or dismissing sets the switch
                // back on, which re-enters this listener with b true, saves "Y" and calls
                // turnOnPush again.
                if (!b) {
                    showDialog(new DialogModel("关闭后您将无法获得新课程推送、直播提醒等，相关服务。")
                            .setTitle("确定要关闭吗？")
                            .setSureText("确定")
                            .setCancelText("取消")
                            .setCancelable(true)
                            .setOnCancelListener((dialog) -> {
                                suiSongSwitch.setChecked(true);
                            })
                            .setCancelClickListen((dialogInterface, i) -> {
                                suiSongSwitch.setChecked(true);
                            })
                            .setSureClickListen((dialogInterface, i) -> {
                                Config.setPushType("N");
                                // The stored flag and the push SDK state change together, so the
                                // switch shows the right state on the next visit.
                                PushManager.getInstance().turnOffPush(SettingActivity.this);

                            }));

                } else {
                    Config.setPushType("Y");
                    PushManager.getInstance().turnOnPush(SettingActivity.this);
                }
            }
        });
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // This confirmation guards turning mobile-network playback on. Cancelling or
                // dismissing sets the switch back off, which re-enters the listener with b false
                // and saves "N".
                if (b) {
                    showDialog(new DialogModel("移动网络下播放会消耗流量，请参考你的话费套餐情况进行设置。")
                            .setTitle("确定要打开移动网络开关吗？")
                            .setSureText("确定")
                            .setCancelText("取消")
                            .setCancelable(true)
                            .setOnCancelListener((dialog) -> {
                                aSwitch.setChecked(false);
                            })
                            .setCancelClickListen((dialogInterface, i) -> {
                                aSwitch.setChecked(false);
                            })
                            .setSureClickListen((dialogInterface, i) -> {
                                Config.setNetWorkType("Y");
                            }));

                } else {
                    Config.setNetWorkType("N");
                }
            }
        });
        // Shows the installed version after a "v" prefix in the About row's option text.
        viewAbout.getTvOption().setText("v" + AppTool.getVersionName(getContext()));

        // The protocol, privacy-policy and account-cancellation rows each open a fixed page in the
        // in-app web view.
        findViewById(R.id.tv_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseX5WebViewActivity.show(getContext(), "https://portal.example/protocol");
            }
        });
        findViewById(R.id.tv_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseX5WebViewActivity.show(getContext(), "https://portal.example/privacy-policy");
            }
        });
        findViewById(R.id.tv_logoff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseX5WebViewActivity.show(getContext(), "https://portal.example/personal-center/cancel-log-of");
            }
        });

    }

    @Override
    public void setInterestedList(InterestedModule module) {
        // A null or empty tag list keeps the previously cached one. module itself must be
        // non-null, which SettingPresenter checks before calling.
        if (Pub.isListExists(module.getList())) {
            list = module.getList();
        }
    }

}
