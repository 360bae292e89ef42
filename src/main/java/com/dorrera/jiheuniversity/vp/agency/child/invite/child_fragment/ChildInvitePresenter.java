/*
 * Loads the paged invite list for one tab. handleArguments stores the tab type, setMap adds a
 * business token and a date bound, getObservable issues the request, and the subscriber hands the
 * rows to the view. Type "1" sends start_at, type "2" sends end_at, and any other type sends no
 * date bound.
 */
package com.dorrera.jiheuniversity.vp.agency.child.invite.child_fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.InviteChileBean;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.core.tools.DateUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.Calendar;

public class ChildInvitePresenter extends WxListQuickPresenter<ChildInviteView> {
    /**
     * Holds "1" or "2" as set by ChildInviteListFragment.getInstance. It is null until
     * handleArguments runs.
     */
    private String type;

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        type = getParamsString("type");
    }

    @Override
    protected void setMap(WxMap map) {
        WxMap.putBusinessToken(map);
        Calendar calendar = Calendar.getInstance();
        // 7 * 24 * 3600 = 604800 seconds, which is exactly seven days back.
        calendar.add(Calendar.SECOND, -7 * 24 * 3600);
        String formatDate = DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd");
        // Keeps only the date and appends midnight, so the bound is the start of the day seven
        // days ago, whatever the current time of day.
        String todayString = formatDate + " 00:00:00";
        if (TextUtils.equals(type, "1")) {
            map.put("start_at", todayString);
        } else if (TextUtils.equals(type, "2")) {
            map.put("end_at", todayString);
        }
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return RetrofitClientCompat.getChildAgencyService().getChildAgencyInviteList(map);
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean showLoading) {
        return new WxNetWorkSubscriber<HttpPageModel<InviteChileBean>>() {
            @Override
            public void onSuccess(HttpPageModel<InviteChileBean> data) {
                // Skips delivery once the view has detached.
                if (getView() != null) {
                    // Unwraps the page wrapper to its row list. If either level is null, it passes
                    // null along with the isLoadMore flag.
                    getView().setList((data != null && data.getData() != null) ? data.getData().getData() : null, isLoadMore);
                }
            }
        };
    }


}
