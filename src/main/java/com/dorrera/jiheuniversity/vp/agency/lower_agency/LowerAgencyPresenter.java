/*
 * Loads the child agency list with the business token and turns it into sorted, letter-grouped
 * rows for LowerAgencyView. The response level decides the path. Level "12" shows the status_11
 * group with its count. Level "13" caches status_12 as ycList and status_11 as zrList, reports
 * both counts and shows ycList first. setType later swaps between the cached lists. index records
 * the chosen group and is read by getCountString.
 */
package com.dorrera.jiheuniversity.vp.agency.lower_agency;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.tool.PinyinUtils;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.HttpLowerAgency;
import com.dorrera.jiheuniversity.model.personal_center.HttpLowerAgencyModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.common.base.Pub;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LowerAgencyPresenter extends WxListQuickPresenter<LowerAgencyView> {

    /**
     * Group selected by setType: 0 for ycList, 1 for zrList.
     */
    private int index = 0;
    private List<HttpLowerAgencyModel> agencyModelList;

    @Override
    protected void setMap(WxMap wxMap) {
        WxMap.putBusinessToken(wxMap);
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        return RetrofitClientCompat.getChildAgencyService().getAgencyChildList(wxMap);
    }

    @Override
    protected Observer getSubscriber(boolean isLoadMode, boolean isShow) {
        return new WxNetWorkSubscriber<HttpModel<HttpLowerAgencyModel>>() {
            @Override
            public void onSuccess(HttpModel<HttpLowerAgencyModel> httpLowerAgencyModelHttpModel) {
                if (getView() != null) {
                    if (httpLowerAgencyModelHttpModel != null && httpLowerAgencyModelHttpModel.getData() != null) {

                        HttpLowerAgencyModel.Status11Bean status11 = httpLowerAgencyModelHttpModel.getData().getStatus_11();
                        HttpLowerAgencyModel.Status12Bean status12 = httpLowerAgencyModelHttpModel.getData().getStatus_12();

                        // This branch dereferences status11 without a null check; an empty
                        // status11 list clears the list through setList(null).
                        if (TextUtils.equals(httpLowerAgencyModelHttpModel.getData().getLevel(), "12")) {
                            List<HttpLowerAgency> memberList = new ArrayList<>();
                            if (Pub.isListExists(status11.getData())) {
                                memberList.addAll(status11.getData());
                                memberList = reChangeData(memberList);
                                getView().setList(memberList);
                                getView().setZrCount(status11.getCount());
                            } else {
                                getView().setList(null);
                            }
                        } else if (TextUtils.equals(httpLowerAgencyModelHttpModel.getData().getLevel(), "13")) {
                            // Both lists are cached here, so setType can switch groups later
                            // without another request.
                            ycList = status12.getData();
                            zrList = status11.getData();
                            getView().setXzCount(status12.getCount(), status11.getCount());

                            if (Pub.isListExists(ycList)) {
                                List<HttpLowerAgency> memberList = reChangeData(ycList);
                                getView().setList(memberList);
                            } else {
                                getView().setList(null);
                            }
                        }
                    } else {
                        getView().setList(null);
                    }
                }
            }
        };
    }

    /**
     * Returns the position of the first row whose letter equals s. Rows with a null entry or an
     * empty letter are skipped. The result is 0 when nothing matches, or when the list or s is
     * empty. For example, with rows [label "A", member, label "B", member] and s "B", it returns
     * 2.
     */
    public int getCurrentLetterPosition(List<HttpLowerAgency> memberList, String s) {
        if (Pub.isListExists(memberList) && Pub.isStringNotEmpty(s)) {
            for (int i = 0; i < Pub.getListSize(memberList); i++) {
                HttpLowerAgency httpLowerAgency = memberList.get(i);
                if (httpLowerAgency == null || !Pub.isStringNotEmpty(httpLowerAgency.getLetter())) {
                    continue;
                }
                if (TextUtils.equals(s, httpLowerAgency.getLetter())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Builds the rows in five steps. It writes a pinyin built from each nickname back onto the
     * item, so the passed objects are changed. It sorts the items and sends the sidebar letters to
     * the view. Finally, it inserts label rows. A null or empty input skips the sidebar update and
     * returns an empty list.
     */
    public List<HttpLowerAgency> reChangeData(List<HttpLowerAgency> datas) {
        List<HttpLowerAgency> reMemberList = new ArrayList<>();
        if (Pub.isListExists(datas)) {
            for (HttpLowerAgency httpLowerAgency : datas) {
                String pinyin = httpLowerAgency.getNickname();
                httpLowerAgency.setPinyin(PinyinUtils.getPingYin(pinyin));
                reMemberList.add(httpLowerAgency);
            }
            try {
                Collections.sort(reMemberList, new Comparator<HttpLowerAgency>() {
                    @Override
                    public int compare(HttpLowerAgency o1, HttpLowerAgency o2) {
                        // The comparison uses only the first character of the pinyin. Items with
                        // the same first character keep their relative order, because
                        // Collections.sort is stable.
                        String py1 = TextUtils.isEmpty(o1.getPinyin()) ? "" : o1.getPinyin().substring(0, 1);
                        String py2 = TextUtils.isEmpty(o2.getPinyin()) ? "" : o2.getPinyin().substring(0, 1);
                        boolean py1Empty = TextUtils.isEmpty(py1);
                        boolean py2Empty = TextUtils.isEmpty(py2);
                        if (py1Empty && py2Empty) {
                            return 0;
                        } else if (py1Empty) {
                            return -1;
                        } else if (py2Empty) {
                            return 1;
                        }

                        int result = py1.compareTo(py2);
                        // "#" is forced after every other first character. For example, "#x"
                        // against "b" gives 1, so "#x" lands after "b" even though '#' is lower in
                        // plain character order.
                        if (py1.startsWith("#") && !py2.startsWith("#")) {
                            result = 1;
                        } else if (py2.startsWith("#") && !py1.startsWith("#")) {
                            result = -1;
                        }
                        return result;
                    }
                });
            } catch (Exception e) {

            }
            Object[] slidBarData = getSections(reMemberList);
            if (getView() != null) {
                getView().setSlidBarData(slidBarData);
            }
        }
        reMemberList = getLabelList(reMemberList);
        return reMemberList;
    }

    private List<String> listSections;

    /**
     * Collects each first letter where it differs from the previous item's letter. Because the
     * list is sorted, each letter appears once. If getFirstLetterNew gives "A", "A", "B", the
     * result is ["A", "B"].
     */
    private Object[] getSections(List<HttpLowerAgency> list) {
        if (listSections != null) {
            listSections.clear();
        }
        listSections = new ArrayList<>();
        if (Pub.isListExists(list)) {
            for (int i = 0; i < list.size(); i++) {
                // 得到拼音的第一个首字母
                String firstPinYin = PinyinUtils.getFirstLetterNew(list.get(i).getPinyin());
                String lastPinYin = i >= 1 ? PinyinUtils.getFirstLetterNew(list.get(i - 1).getPinyin()) : "";
                if (!TextUtils.equals(firstPinYin, lastPinYin)) {
                    listSections.add(firstPinYin);
                }
            }
        }
        if (Pub.isListExists(listSections)) {
            return listSections.toArray();
        }
        return new Object[]{};
    }

    /**
     * Inserts a type-1 label row before each item whose first letter differs from the previous
     * item's. If getFirstLetterNew gives "A", "A", "B" for members m1, m2 and m3, the result is
     * [label A, m1, m2, label B, m3]. That is five rows, which the fragment's doConvert and the
     * letter jump both rely on.
     */
    public List<HttpLowerAgency> getLabelList(List<HttpLowerAgency> memberList) {
        List<HttpLowerAgency> memberListFinish = new ArrayList<>();
        if (Pub.isListExists(memberList)) {
            for (int i = 0; i < memberList.size(); i++) {
                // 得到拼音的第一个首字母
                String firstPinYin = PinyinUtils.getFirstLetterNew(memberList.get(i).getPinyin());
                String lastPinYin = i >= 1 ? PinyinUtils.getFirstLetterNew(memberList.get(i - 1).getPinyin()) : "";
                if (!TextUtils.equals(firstPinYin, lastPinYin)) {
                    HttpLowerAgency label = new HttpLowerAgency();
                    label.setItemType(1);
                    label.setLetter(firstPinYin);
                    memberListFinish.add(label);
                    memberListFinish.add(memberList.get(i));
                } else {
                    memberListFinish.add(memberList.get(i));
                }
            }
        }
        return memberListFinish;
    }

    private List<HttpLowerAgency> ycList;

    private List<HttpLowerAgency> zrList;

    /**
     * Types other than 0 or 1 change only index. Before a level "13" response, both cached lists
     * are null and the view gets an empty list. getView() is not null-checked here.
     */
    public void setType(int type) {
        this.index = type;
        if (type == 0) {
            List<HttpLowerAgency> memberList = reChangeData(ycList);
            getView().setList(memberList);
        } else if (type == 1) {
            List<HttpLowerAgency> memberList = reChangeData(zrList);
            getView().setList(memberList);
        }
    }

    public String getCountString(HttpLowerAgency item) {
        // Users whose status is "12" always get the 30-per-unit string. Other users get it for
        // group 0, the 60-per-unit string for group 1, and an empty string for any other index.
        if (TextUtils.equals("12", Config.getUser().getStatus())) {
            return "+￥30/张";
        } else {
            if (index == 0) {
                return "+￥30/张";
            } else if (index == 1) {
                return "+￥60/张";
            }
            return "";
        }
    }
}
