/*
 * Turns raw device contacts into the grouped list for the contact picker, and answers letter-bar
 * lookups. reChangeData filters and sorts the contacts, sends the section letters to the view, and
 * then calls getLabelList to insert header rows. getCurrentLetterPosition searches that labelled
 * list, where only header rows carry a letter. Data comes only from reChangeData, so the network
 * list hooks return null and set nothing.
 */
package com.dorrera.jiheuniversity.vp.agency.child.contact;

import android.text.TextUtils;

import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.tool.PinyinUtils;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.common.base.Pub;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactsListPresenter extends WxListQuickPresenter<ContactsListView> {

    /**
     * Section letters from the most recent reChangeData call, in list order.
     */
    private List<String> listSections;

    /**
     * 通过字母定位 获取数据
     *
     * @param list
     * @param letter
     * @return
     */
    public int getCurrentLetterPosition(List<MyContacts> list, String letter) {
        // Returns the index of the first row whose letter equals the given one, or 0 if the list
        // or letter is empty or nothing matches.
        int position = 0;
        if (!Pub.isListExists(list) || !Pub.isStringNotEmpty(letter)) {
            return position;
        }
        for (int i = 0; i < Pub.getListSize(list); i++) {
            MyContacts myContacts = list.get(i);
            if (myContacts == null) {
                continue;
            }
            if (!Pub.isStringNotEmpty(myContacts.getLetter())) {
                continue;
            }
            if (TextUtils.equals(letter, myContacts.getLetter())) {
                return i;
            }
        }
        return position;
    }

    // 通讯录数据
    public List<MyContacts> reChangeData(List<MyContacts> list) {
        List<MyContacts> labelList = new ArrayList<>();
        if (Pub.isListExists(list)) {
            for (MyContacts bean : list) {
                // Entries whose phone fails Pub.isCellphone are dropped, and so is the number
                // equal to Config.getMobile().
                if (!Pub.isCellphone(bean.getPhone())) {
                    continue;
                }
                if (TextUtils.equals(Config.getMobile(), bean.getPhone())) {
                    continue;
                }
                // The pinyin is stored on the passed-in bean itself. Sorting and grouping then
                // read it.
                bean.setPinyin(PinyinUtils.getPingYin(bean.getName()));
                labelList.add(bean);
            }
            // 转换内容的时候内容为空可能会报 空指针异常  上面已经过滤空异常，此处try catch对整体进行处理
            try {
                Collections.sort(labelList, new Comparator<MyContacts>() {
                    @Override
                    public int compare(MyContacts lhs, MyContacts rhs) {
                        try {
                            // Only the first character of the pinyin is compared, so contacts
                            // sharing a first letter keep no defined order among themselves.
                            String a = TextUtils.isEmpty(lhs.getPinyin()) ? "" : lhs.getPinyin().substring(0, 1);
                            String b = TextUtils.isEmpty(rhs.getPinyin()) ? "" : rhs.getPinyin().substring(0, 1);
                            boolean isAEmpty = TextUtils.isEmpty(a);
                            boolean isBEmpty = TextUtils.isEmpty(b);
                            // Order rules: an empty first letter sorts before all others, "#"
                            // sorts after every other letter, and the remaining letters follow
                            // String.compareTo. Example: "li" against "wang" compares "l" with "w"
                            // and comes first; "zhang" against "#x" returns -1, so "z" comes
                            // before "#".
                            if (isAEmpty && isBEmpty) {
                                return 0;
                            } else if (isAEmpty) {
                                return -1;
                            } else if (isBEmpty) {
                                return 1;
                            }
                            int indexA = a.compareTo(b);
                            if (a.startsWith("#")) {
                                return b.startsWith("#") ? 0 : 1;
                            }
                            if (b.startsWith("#")) {
                                return -1;
                            }
                            return indexA;
                        } catch (Exception e) {
                            // Any unexpected failure compares as equal.
                            return 0;
                        }
                    }
                });
            } catch (Exception e) {
            }
            /**
             * 根据labelList(列表)轮训出首字母集合
             */
            Object[] objects = getSections(labelList);
            // Section letters are sent only when the input list is non-empty. Otherwise the bar
            // keeps its previous letters and an empty list is returned.
            if (getView() != null) {
                getView().setSlidBarData(objects);
            }
        }
        return getLabelList(labelList); // 获取总列表数据
    }

    private Object[] getSections(List<MyContacts> list) {
        if (listSections != null) {
            listSections.clear();
        }
        listSections = new ArrayList<>();
        String currentHeaderTag = "";
        if (Pub.isListExists(list)) {
            for (int i = 0; i < list.size(); i++) {
                MyContacts bean = list.get(i);
                // A new section starts whenever the tag differs from the previous contact's tag.
                // This relies on the sort having put equal tags next to each other; tags split by
                // other tags would appear twice.
                String tag = PinyinUtils.getFirstLetterNew(bean.getPinyin());
                if (!TextUtils.equals(tag, currentHeaderTag)) {
                    currentHeaderTag = tag;
                    listSections.add(currentHeaderTag);
                }
            }
        }
        return listSections.toArray();
    }

    /**
     * 获取有字母标题的列表
     *
     * @param list
     * @return
     */
    public List<MyContacts> getLabelList(List<MyContacts> list) {
        List<MyContacts> labelList = new ArrayList<>();
        String currentHeaderTag = "";
        if (Pub.isListExists(list)) {
            for (int i = 0; i < list.size(); i++) {
                MyContacts bean = list.get(i);
                String tag = PinyinUtils.getFirstLetterNew(bean.getPinyin());
                if (!TextUtils.equals(tag, currentHeaderTag)) {
                    currentHeaderTag = tag;
                    int position = labelList.size();
                    // The header is a fresh MyContacts with item type 1 and only a letter set. The
                    // activity and getCurrentLetterPosition tell headers apart by these fields.
                    MyContacts model = new MyContacts();
                    model.setItemType(1);
                    model.setLetter(currentHeaderTag);
                    labelList.add(model);
                    labelList.add(list.get(i));
                } else {
                    labelList.add(list.get(i));
                }
            }
        }
        return labelList;
    }

    @Override
    protected Observable getObservable(WxMap map) {
        return null;
    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, final boolean isRefresh) {
        return null;
    }

    @Override
    protected void setMap(WxMap map) {

    }
}
