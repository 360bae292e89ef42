/*
 * Picker view, which also receives the section letters for the side bar.
 */
package com.dorrera.jiheuniversity.vp.agency.child.contact;

import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

public interface ContactsListView extends WxListQuickView<MyContacts> {

    void setSlidBarData(Object[] listSections);
}
