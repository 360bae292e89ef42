/*
 * Decides whether a once-a-week notice should be shown, keeping the dates it was shown as a JSON
 * list of yyyy-MM-dd strings in Config's study-good setting. isShowNotice parses that list into
 * mNoticeList and compares today with the newest stored date. When the notice is due it appends
 * today, then trims older dates and writes the list back, so each call both answers and records.
 */
package com.dorrera.jiheuniversity.global.tool;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrera.jiheuniversity.constant.Config;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeShowUtils {

    /**
     * Holds the list last parsed from Config; it keeps its previous value when the stored string
     * is empty.
     */
    List<String> mNoticeList;

    /**
     * Appends the date to the held list, or to a new list when none exists; the caller persists
     * the result.
     */
    private List<String> addNoticeToList(int index, String currentTime) {
        List<String> list = getmNoticeList(index);
        if (!Pub.isListExists(list)) {
            list = new ArrayList<>();
        }
        list.add(currentTime);
        return list;
    }

    public List<String> getmNoticeList(int index) {
        return mNoticeList;
    }

    public boolean isShowNotice(int index) {
        boolean isShowNotice = true;
        String listData = Config.getStudyGood();
        List<String> noticeList = null;
        if (!TextUtils.isEmpty(listData)) {
            Gson gson = new Gson();
            noticeList = gson.fromJson(listData, new TypeToken<List<String>>() {
            }.getType());
            mNoticeList = noticeList;
        }
        noticeList = getmNoticeList(index);
        String currentTime = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        boolean isHad = false;
        if (Pub.isListExists(noticeList)) {
            long todayLong = DateUtil.parseLong(currentTime, "yyyy-MM-dd");
            isHad = noticeList.indexOf(currentTime) != -1;
            int index1 = 0;
            long maxLong = 0;
            // Finds the position of the latest stored date; because the comparison is strict,
            // equal dates keep the first one found.
            for (int i = 0; i < noticeList.size(); i++) {
                if (DateUtil.parseLong(noticeList.get(i), "yyyy-MM-dd")
                        > maxLong) {
                    maxLong = DateUtil.parseLong(noticeList.get(i), "yyyy-MM-dd");
                    index1 = i;
                }
            }
            // 今天已记录过，或距最近一次记录不足一周，则不提示
            isHad = isHad || (todayLong - DateUtil.parseLong(noticeList.get(index1), "yyyy-MM-dd")) < 604800000L;
            // Example: if the newest stored date is three days before today, the gap is 259200000
            // ms, under the 604800000 ms week, so the notice stays hidden; at exactly seven days
            // the gap equals the week and the notice shows.
            isShowNotice = false;
            if (!isHad) {
                noticeList = addNoticeToList(index, currentTime);
                isShowNotice = true;
            }
            // Goes backwards so remove(i) does not shift entries not yet visited; dates before
            // the newest shown date (today if shown now) are dropped.
            long keepFromLong = isShowNotice ? todayLong : maxLong;
            for (int i = noticeList.size() - 1; i >= 0; i--) {
                long timeTempLong = DateUtil.parseLong(noticeList.get(i), "yyyy-MM-dd");
                if (timeTempLong < keepFromLong) {
                    noticeList.remove(i);
                }
            }
        } else {
            // With nothing stored, the first call always shows the notice and stores today.
            noticeList = addNoticeToList(index, currentTime);
            isShowNotice = true;
        }
        Gson gson = new Gson();
        // Writes back even when nothing was added, so the trimmed list is persisted.
        Config.setStudyGood(gson.toJson(noticeList));
        return isShowNotice;
    }
}
