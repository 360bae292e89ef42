/*
 * Base activity for home screens. Pressing back with an empty fragment back stack opens a confirm
 * dialog instead of leaving. Confirming calls quit on the application delegate, while cancel or an
 * outside tap closes only the dialog. Any network receiver held in mNetBroadcastReceiver is
 * unregistered on destroy.
 */
package com.dorrera.jiheuniversity.vp.base;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.base.receiver.NetBroadcastReceiver;
import com.raltevia.common.base.BasePresenter;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.tool.context.DialogModel;

public abstract class HomeBasicActivity<M, V extends BaseView<M>, P extends BasePresenter<V>> extends WxActivtiy {

    protected void finishNowActivity() {
        // The message is built from app_name, so the prompt names the app.
        showDialog(new DialogModel("是否要退出" + getString(R.string.app_name) + "？").setSureText("确定").setSureClickListen(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getApplicationDelegate().quit();
            }

        }).setCancelText("取消").setCancelable(true));
    }

    @Override
    protected void init() {
        super.init();

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    NetBroadcastReceiver mNetBroadcastReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when null, because unregisterReceiver throws IllegalArgumentException for a
        // receiver that was never registered.
        if (mNetBroadcastReceiver != null) {
            unregisterReceiver(mNetBroadcastReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Only the last screen asks for confirmation; with fragments on the back stack, back pops
        // one as usual.
        if (fm.getBackStackEntryCount() == 0) {
            finishNowActivity();
        } else {
            super.onBackPressed();
        }
    }
}
