/*
 * Lists nearby screen-casting receivers found through the ConnectManager singleton and lets the
 * user pick one. init binds the SDK, starts browsing and arms a timer on the search hint. Device
 * lists reach setFromOtherList, which refreshes the adapter and the empty-result text. Each row
 * highlights the device that matches ConnectManager's mSelectInfo. A tap stores that device there,
 * broadcasts AFTER_SELECT_DEVICE and calls OnLeftMenuClick. When the timer fires with no devices,
 * a dialog either sends a feedback report or restarts the hint and the timer, and onDestroyView
 * cancels any pending timer.
 */
package com.dorrera.jiheuniversity.vp.common;

import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.ui.TitleLayout;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.core.tools.AppTool;
import com.tencent.liteav.demo.play.utils.ConnectManager;

import java.util.List;

public class ProjectionScreenFragment extends WxFragment {
    /**
     * Holds LelinkServiceInfo rows, which are replaced wholesale by setNewData each time a
     * search-result list arrives.
     */
    BaseQuickAdapter adapter;
    @BindView(R.id.recycle_devices)
    RecyclerView recycle_devices;
    @BindView(R.id.layout_search_hint)
    LinearLayout layout_search_hint;
    @BindView(R.id.tv_result_hint)
    TextView tv_result_hint;
    /**
     * The same instance is shared by init, the dialog's retry button and onDestroyView, so it can
     * be reposted and also removed by reference.
     */
    Runnable searchCheck;
    /**
     * Delay in milliseconds before the search check runs, used for the first wait and for each
     * retry; 30 * 1000 gives 30 seconds.
     */
    public int WaitTime = 30 * 1000;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_projection_screen;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // The right-hand title text opens the casting help page through
        // BaseX5WebViewActivity.showHalfUrl.
        mTitleLayout.setRightText2("投屏帮助", 0);
        mTitleLayout.setOnRightText2ClickListener(new TitleLayout.OnRightText2ClickListener() {
            @Override
            public void onRightClick(View view) {
                BaseX5WebViewActivity.showHalfUrl(getContext(), "/course/throwing-screen");
            }
        });
        RecyclerViewUtils.initRecyclerView(recycle_devices, getContext());
        adapter = new BaseQuickAdapter<LelinkServiceInfo, BaseViewHolder>(R.layout.item_projection_screen) {
            @Override
            protected void convert(BaseViewHolder helper, LelinkServiceInfo item) {
                TextView view = helper.getView(R.id.tv_device_name);
                view.setText(item.getName());
                // The colour marks the currently selected device. Matching goes through isContains
                // rather than reference equality, so a freshly found entry for the same device is
                // still highlighted.
                if (isContains(ConnectManager.getInstance().mSelectInfo, item)) {
                    view.setTextColor(getResources().getColor(R.color.yellow1));
                } else {
                    view.setTextColor(getResources().getColor(R.color.black));
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is kept on the shared ConnectManager singleton rather than
                        // in this fragment, and the notification tells other listeners that it
                        // changed.
                        ConnectManager.getInstance().mSelectInfo = item;
                        notifyOtherOnRefresh(WxAction.AFTER_SELECT_DEVICE);
                        OnLeftMenuClick();
                    }
                });
            }
        };
        recycle_devices.setAdapter(adapter);
        // The SDK is bound before browsing starts, and it is given the application context rather
        // than the fragment's.
        ConnectManager.getInstance().bindSdk(getContext().getApplicationContext());
        ConnectManager.getInstance().startBrowse();
        searchCheck = new Runnable() {
            @Override
            public void run() {
                // After the wait time, hide the searching hint and report when nothing was found
                if (layout_search_hint == null) return;
                layout_search_hint.setVisibility(View.GONE);
                showResultView();
                showDialogReport();
            }
        };
        // The timer is posted on the hint view, which is why onDestroyView removes it from that
        // same view.
        layout_search_hint.postDelayed(searchCheck, WaitTime);
    }

    @Override
    public void onDestroyView() {
        // The pending check is removed before the base teardown so it cannot fire against a
        // destroyed view; run also returns early if the hint field has been cleared.
        layout_search_hint.removeCallbacks(searchCheck);
        super.onDestroyView();
    }

    private void showDialogReport() {
        if (adapter == null) {
            return;
        }
        // The dialog appears only when the adapter has no devices; if any were found, the timer
        // just hides the hint.
        if (!Pub.isListExists(adapter.getData())) {
            showDialog(new DialogModel("请确认你的只能电视或互联网盒子和手机是否在同一WiFi下")
                    .setTitle("搜不到要投屏的设备")
                    .setSureText("仍然收不到")
                    .setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The "still can't find it" button sends a feedback report instead of
                            // searching again.
                            userFeedbackSave2();
                        }
                    })
                    .setCancelClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry restores the searching state: the hint comes back, the
                            // empty-result text is hidden, and the same runnable is reposted for
                            // another WaitTime.
                            layout_search_hint.setVisibility(View.VISIBLE);
                            tv_result_hint.setVisibility(View.GONE);
                            layout_search_hint.postDelayed(searchCheck, WaitTime);
                        }
                    })
                    .setCancelText("我再看看")
                    .setCancelable(true)
            );
        }
    }

    private void userFeedbackSave2() {
        // The report carries a fixed question code and message, plus the device model, the Android
        // release and the app version.
        WxMap map = new WxMap();
        map.put("question", "4");
        map.put("content", "搜不到要投屏的设备");
        map.put("model", Build.MODEL);
        map.put("os_ver", Build.VERSION.RELEASE);
        map.put("app_ver", AppTool.getVersionName(getContext()));
        HttpPackage.newInstance(RetrofitClientCompat.getUserService().userFeedbackSave2(map)).subscribe(new BaseNetWorkObserver<HttpModel<Object>>() {
            @Override
            protected BaseView getAttachedView() {
                return null;
            }

            @Override
            public void onSuccess(HttpModel<Object> model) {
                // The response may arrive after the view is gone, so the toast is skipped when
                // getView() is null.
                if (ProjectionScreenFragment.this.getView() != null) {
                    Toast.makeText(ProjectionScreenFragment.this.getAttachedContext(), "问题已收到，我们马上跟进", Toast.LENGTH_SHORT).show();
                }
            }
        }).subscribe();
    }

    private void showResultView() {
        if (adapter == null) {
            return;
        }
        // The empty-result text shows only while the adapter has no data and is hidden as soon as
        // any device is listed.
        if (Pub.isListExists(adapter.getData())) {
            tv_result_hint.setVisibility(View.GONE);
        } else {
            tv_result_hint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Two infos match when both are non-null and either their uids are non-null and equal, or
     * their IPs and names are both equal. TextUtils.equals treats two nulls as equal, so entries
     * that lack both IP and name also match. Any exception from the getters yields false.
     */
    public static boolean isContains(
            LelinkServiceInfo mSelectInfo, LelinkServiceInfo serviceInfo) {
        if (mSelectInfo != null && serviceInfo != null) {
            try {
                if (serviceInfo.getUid() != null && mSelectInfo.getUid() != null
                        && TextUtils.equals(serviceInfo.getUid(), mSelectInfo.getUid())) {
                    return true;
                }
                if (TextUtils.equals(serviceInfo.getIp(), mSelectInfo.getIp()) && TextUtils.equals(serviceInfo.getName(), mSelectInfo.getName())) {
                    return true;
                }
            } catch (Exception e) {
            }

        }
        return false;
    }

    @Override
    protected void setFromOtherList(int type, List list) {
        super.setFromOtherList(type, list);
        // Only search-result lists are handled here; other types go only to the base class.
        if (type == ConnectManager.RESULT_SEARCH_DEVICE) {
            if (adapter == null) return;
            adapter.setNewData(list);
            showResultView();
        }
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }

    @Override
    public String setAppTitle() {
        return "投屏";
    }

    @Override
    public boolean eventEnable() {
        return true;
    }
}
