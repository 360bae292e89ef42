/*
 * Renders one page of income records as a list, with CircleIncomeListPresenter supplying the rows
 * and the account type. Each row shows a title, a signed amount and a creation time. For account
 * type 3, tapping a row that has a course id opens that live course's detail screen.
 */
package com.dorrera.jiheuniversity.vp.personal_center.income.learn_circle;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.IncomeModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.course.live.LiveCourseDetailActivity;
import com.raltevia.common.base.Pub;

public class CircleIncomeListFragment extends WxListQuickFragment<IncomeModel, CircleIncomeListView, CircleIncomeListPresenter>
implements CircleIncomeListView{


    /**
     * Pull-to-refresh and load-more are both off, so gestures never refresh or extend the list.
     */
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_notitle)
                .setItemResourceId(R.layout.fragment_circle_income_list_item)
                .setRefreshEnable(false)
                .setLoadEnable(false);
    }

    @Override
    public CircleIncomeListPresenter createPresenter() {
        return new CircleIncomeListPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, final IncomeModel model, int pos) {
        ((TextView) helper.getView(R.id.title)).setText(Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "");
        // Rows tied to a course show their order_price and other rows show their money, both
        // passed through Pub.getFenToYuan and shown after a "+¥" prefix.
        if (Pub.isStringNotEmpty(model.getCourse_id())) {
            ((TextView) helper.getView(R.id.money)).setText(String.format("+¥%s", Pub.getFenToYuan(model.getOrder_price())));
        } else {
            ((TextView) helper.getView(R.id.money)).setText(String.format("+¥%s", Pub.getFenToYuan(model.getMoney())));
        }
        ((TextView) helper.getView(R.id.create_at)).setText(Pub.isStringNotEmpty(model.getCreated_at()) ? model.getCreated_at() : "");
        helper.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account type is read from the presenter at tap time. Taps on rows of other
                // types, or on rows without a course id, do nothing.
                if (Pub.GetInt(getPresenter().getAccountType()) == 3 && Pub.isStringNotEmpty(model.getCourse_id())) {
                    LiveCourseDetailActivity.show(getContext(), model.getCourse_id(), null);
                }
            }
        });
    }
}
