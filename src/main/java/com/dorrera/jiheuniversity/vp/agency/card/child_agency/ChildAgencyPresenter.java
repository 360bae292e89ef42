/*
 * Loads the list of sub-agents, sorts it by the first letter of each nickname's pinyin, and
 * inserts letter header rows so the view can show a sectioned list with a side index bar. The base
 * list presenter builds each request through setMap, getObservable and getSubscriber. On success
 * the subscriber calls reChangeData, which fills each bean's pinyin, sorts the beans, pushes the
 * distinct letters to the view's slide bar and then calls getLabelList to insert headers, all
 * before the view receives the list. stopChildAgency switches one agent's status on the server and
 * then asks the view to reload.
 */
package com.dorrera.jiheuniversity.vp.agency.card.child_agency;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.global.tool.PinyinUtils;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.Pub;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChildAgencyPresenter extends WxListQuickPresenter<ChildAgencyView> {

    /**
     * Raw beans from the last successful response, or null when the response or its data is
     * missing; reChangeData later writes pinyin into these same objects.
     */
    private List<ChildBean> childBeans;
    /**
     * Distinct first letters in sorted order, rebuilt on every getSections call.
     */
    private List<String> listSections;

    @Override
    protected void setMap(com.dorrera.jiheuniversity.http.WxMap map) {
        // Adds the business token to every list request the base class builds.
        WxMap.putBusinessToken(map);
    }

    @Override
    protected Observable getObservable(com.dorrera.jiheuniversity.http.WxMap map) {
        return RetrofitClientCompat.getChildAgencyService().getChildAgencyList(map);
    }

    @Override
    protected Observer getSubscriber(boolean isfresh, boolean isloadMore) {
        // isfresh and isloadMore are not read, so every successful response replaces the whole
        // list instead of appending to it.
        return new AppPresenter<ChildAgencyView>.WxNetWorkSubscriber<HttpPageModel<ChildBean>>() {
            @Override
            public void onSuccess(HttpPageModel<ChildBean> httpModel) {
                if (getView() == null) {
                    return;
                }
                childBeans = (httpModel == null || httpModel.getData() == null) ? null : httpModel.getData().getData();
                List<ChildBean> list = reChangeData(childBeans);
                getView().setList(list);
            }
        };
    }

    /**
     * Finds the first row whose letter equals the given one; header rows inserted by getLabelList
     * carry that letter. Returns 0 for empty input or no match, so a miss cannot be told apart
     * from a match on the first row.
     */
    public int getCurrentLetterPosition(List<ChildBean> childBeanList, String letter) {
        if (!Pub.isListExists(childBeanList) || !Pub.isStringNotEmpty(letter))
            return 0;

        for (int i = 0; i < Pub.getListSize(childBeanList); i++) {
            ChildBean childBean = childBeanList.get(i);
            if (childBean == null || !Pub.isStringNotEmpty(childBean.getLetter()))
                continue;
            if (TextUtils.equals(letter, childBean.getLetter()))
                return i;
        }
        return 0;
    }

    public List<ChildBean> reChangeData(List<ChildBean> result) {
        List<ChildBean> list = new ArrayList<>();
        if (Pub.isListExists(result)) {
            for (ChildBean p : result) {
                p.setPinyin(PinyinUtils.getPingYin(p.getNickname()));
                list.add(p);
            }
            try {
                // Orders by the first pinyin character: empty pinyin comes first, entries starting
                // with '#' come last, and the rest use String.compareTo. Example: pinyins "li",
                // "#x", "", "an" sort to "", "an", "li", "#x". If the sort throws, the list keeps
                // the response order.
                Collections.sort(list, new Comparator<ChildBean>() {
                    public int compare(final ChildBean o1, final ChildBean o2) {
                        String str1 = TextUtils.isEmpty(o1.getPinyin()) ? "" : o1.getPinyin().substring(0, 1);
                        String str2 = TextUtils.isEmpty(o2.getPinyin()) ? "" : o2.getPinyin().substring(0, 1);
                        boolean str1Empty = TextUtils.isEmpty(str1);
                        boolean str2Empty = TextUtils.isEmpty(str2);
                        if (str1Empty && str2Empty)
                            return 0;
                        else if (str1Empty)
                            return -1;
                        else if (str2Empty)
                            return 1;

                        int value = str1.compareTo(str2);
                        if (str1.startsWith("#")) {
                            return str2.startsWith("#") ? 0 : 1;
                        } else if (str2.startsWith("#")) {
                            return -1;
                        }
                        return value;
                    }
                });
            } catch (Exception e) {
            }
            // The sections are taken from the sorted list, so the bar's letters follow the header
            // order.
            Object[] sections = getSections(list);
            if (getView() != null)
                getView().setSlidBarData(sections);
        }
        // Also runs for empty or null input, and then returns an empty list.
        list = getLabelList(list);
        return list;
    }

    private Object[] getSections(List<ChildBean> list) {
        if (listSections != null) {
            listSections.clear();
        }
        listSections = new ArrayList<>();
        if (Pub.isListExists(list)) {
            for (int i = 0; i < list.size(); i++) {
                String first = PinyinUtils.getFirstLetterNew(list.get(i).getPinyin());
                // A letter is added only when it differs from the previous entry's, so each run in
                // the sorted list adds it once; the first entry is compared with an empty string.
                if (!TextUtils.equals(first, i >= 1 ? PinyinUtils.getFirstLetterNew(list.get(i - 1).getPinyin()) : ""))
                    listSections.add(first);
            }
        }
        return Pub.isListExists(listSections) ? listSections.toArray() : new Object[]{};
    }

    public List<ChildBean> getLabelList(List<ChildBean> temp) {
        List<ChildBean> dataList = new ArrayList<>();
        if (Pub.isListExists(temp)) {
            for (int i = 0; i < temp.size(); i++) {
                String pi = PinyinUtils.getFirstLetterNew(temp.get(i).getPinyin());
                // Inserts a header row (item type 1, with its letter set) before each item whose
                // first letter differs from the previous item's. Example: first letters A, A, B
                // give header A, item, item, header B, item.
                if (!TextUtils.equals(pi, i >= 1 ? PinyinUtils.getFirstLetterNew(temp.get(i - 1).getPinyin()) : "")) {
                    ChildBean sel = new ChildBean();
                    sel.setItemType(1);
                    sel.setLetter(pi);
                    dataList.add(sel);

                    dataList.add(temp.get(i));
                } else {
                    dataList.add(temp.get(i));
                }
            }
        }
        return dataList;
    }

    public void stopChildAgency(ChildBean bean) {
        WxMap param = WxMap.getBusinessWxMap();
        // The request carries the opposite of the current status: an enabled agent (status "0")
        // gets "1", and any other agent gets "0".
        param.put("agent_id", bean.getAgent_id());
        if (bean.getIsEnable()) {
            param.put("status", "1");
        } else {
            param.put("status", "0");
        }
        doHttp(RetrofitClientCompat.getChildAgencyService().setChildAgencyStatus(param), new WxNetWorkSubscriber<HttpModel<Object>>() {
            @Override
            public void onSuccess(HttpModel<Object> model) {
                if (getView() == null) {
                    return;
                }
                // Reloads the list so the changed status comes back from the server.
                getView().onRefresh();
            }
        });
    }
}
