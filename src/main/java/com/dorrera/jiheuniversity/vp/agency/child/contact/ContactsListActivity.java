/*
 * Screen that lists the device's contacts, grouped under letter headers with a side letter bar,
 * for picking one contact. onRefresh reads all contacts, and the presenter filters, sorts and
 * interleaves the header rows. The presenter also sends the section letters back through
 * setSlidBarData. Tapping a contact returns it to the caller as the "model" extra and closes the
 * screen.
 */
package com.dorrera.jiheuniversity.vp.agency.child.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.slide.SideLetterXBar;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.raltevia.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ContactsListActivity extends WxListQuickActivity<MyContacts, ContactsListView, ContactsListPresenter>
        implements ContactsListView {

    /**
     * Request code for startActivityForResult. Callers compare it in onActivityResult to recognise
     * the picked contact.
     */
    public static int CONTACTS_CODE = 100;

    @BindView(R.id.side_letter_bar)
    SideLetterXBar sideLetterXBar;

    /**
     * The activity is started for a result, so the picked contact arrives in the caller's
     * onActivityResult.
     */
    public static void show(Context context, BaseActivity activity) {
        activity.startActivityForResult(new Intent(context, ContactsListActivity.class), CONTACTS_CODE);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Contacts are read from the device on each refresh, not from the network. The presenter's
        // network hooks are therefore left empty.
        ArrayList<MyContacts> list = ContactsUtil.getAllContacts(getContext());
        List<MyContacts> labelList = getPresenter().reChangeData(list);
        setList(labelList);
    }

    @Override
    protected void init() {
        super.init();
        sideLetterXBar.setOnLetterChangedListener(new SideLetterXBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The letter is looked up in the adapter's current rows, header rows included, so
                // the position found is the header's own row.
                List<MyContacts> myContactsList = getAdapter().getData();
                int position = getPresenter().getCurrentLetterPosition(myContactsList, letter);
                if (position != -1) {
                    LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    // An offset of 0 puts the matched row at the top of the list instead of just
                    // scrolling it into view.
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Adapter type 3 with two layouts covers the two row kinds. Paging and pull-to-refresh are
        // off because the whole contact list is built in one pass.
        return new BaseQuickControl.Builder().setAppTitle("通讯录列表").setmAdpaterType((byte) 3)
                .setItemResourceIds(new int[]{R.layout.item_contacts_text, R.layout.item_contacts_label})
                .setLoadEnable(false).setRefreshEnable(false).setLayoutResId(R.layout.activity_contacts_list);
    }

    @Override
    public ContactsListPresenter createPresenter() {
        return new ContactsListPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, final MyContacts model, int position) {
        // View type 1 is a header row that the presenter created with setItemType(1). View type 0
        // is a contact row.
        switch (helper.getItemViewType()) {
            case 0:
                TextView tv_text = helper.getView(R.id.tv_text);
                TextView tv_phone = helper.getView(R.id.tv_phone);
                tv_text.setText(model.getName());
                tv_phone.setText(model.getPhone());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only contact rows return a result. The chosen contact is passed back
                        // whole under "model", with RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("model", model);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
                break;
            case 1:
                ((TextView) helper.getView(R.id.tv)).setText(model.getLetter());
                break;
        }
    }

    @Override
    public void setSlidBarData(Object[] sections) {
        // The letter bar may be unbound by the time the presenter calls back, so it is checked
        // before use.
        if (sideLetterXBar != null) {
            sideLetterXBar.setLetters(sections);
        }
    }
}
