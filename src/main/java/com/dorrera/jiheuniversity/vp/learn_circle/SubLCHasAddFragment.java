/*
 * Shows the learning circles the current user has joined as a refreshable list of
 * LearnCircleDetail rows, with an empty state that links to another ViewPager page. doConvert
 * draws each row. The row's action icon opens a popup whose pin, unpin and quit choices go through
 * SubLCHasAddPresenter.userLearnCircleSetUserLearn, which calls back with the circle id on success
 * or null on failure. Pin and unpin reload the whole list, while quit removes only that row. Six
 * listed app events also trigger a reload.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.context.DialogModel;

import java.lang.ref.WeakReference;

/**
 * 功能描述： 已加入的学习圈
 */
public class SubLCHasAddFragment extends WxListQuickFragment<LearnCircleDetail, SubLCHasAddView, SubLCHasAddPresenter> implements SubLCHasAddView {

    /**
     * Current user's id, read in init. doConvert and showActionMenu compare it with each circle's
     * customer_id to tell which circles this user created.
     */
    String userId;
    /**
     * Held weakly so the fragment does not keep the pager alive. It stays null until
     * convertViewPager is called, and until then the empty-view button does nothing.
     */
    WeakReference<ViewPager> weakViewPager;

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setUserEmptyView(true)
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_notitle)
                .setItemResourceId(R.layout.item_sub_lc_has_add);
    }

    @Override
    protected void init(View view) {
        super.init(view);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        userId = Config.getCustomerId();
    }

    /**
     * The host must call this with its pager for the empty-view button to switch pages.
     */
    public void convertViewPager(ViewPager pager){
        this.weakViewPager = new WeakReference<>(pager);
    }

    @Override
    protected void execEmptyView(View emptyView) {
        super.execEmptyView(emptyView);
        // This check comes after super, so a layout without an empty view skips the customisation
        // below.
        if (emptyView == null) {
            return;
        }
        ImageView iv_icon = emptyView.findViewById(R.id.iv_icon);
        TextView empty_text = emptyView.findViewById(R.id.empty_text);
        TextView second_empty_text = emptyView.findViewById(R.id.second_empty_text);
        empty_text.setText("您暂无加入任何学习圈");
        iv_icon.setImageResource(R.mipmap.pic_kongbaiy_quanz_xxh);

        // A rounded yellow background (radius argument 18) makes the second text look like a
        // pill-shaped button.
        GradientDrawable gradientDrawable = DrawableUtil.createGradient(getContext(), 18, getResources().getColor(R.color.yellow1));
        second_empty_text.setVisibility(View.VISIBLE);
        second_empty_text.setBackground(gradientDrawable);
        second_empty_text.setText("+加入学习圈");
        second_empty_text.setTextSize(16);
        second_empty_text.setTextColor(getResources().getColor(R.color.white));
        second_empty_text.setOnClickListener(v -> {
            // Checks both the reference and its target, since the pager may have been collected
            // once the host is gone. When the pager is present, it jumps to page index 1.
            if(weakViewPager!=null&&weakViewPager.get()!=null){
                weakViewPager.get().setCurrentItem(1);
            }
        });
    }

    @Override
    public SubLCHasAddPresenter createPresenter() {
        return new SubLCHasAddPresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder holder, LearnCircleDetail model, int position) {
        ImageView ivMaster = holder.getView(R.id.iv_master);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvCustomerNum = holder.getView(R.id.tv_customer_num);
        TextView tvAuditCount = holder.getView(R.id.tv_audit_count);
        TextView tvInfo = holder.getView(R.id.tv_info);
        ImageView ivCreator = holder.getView(R.id.iv_creator);
        ImageView ivAction = holder.getView(R.id.iv_action);
        ImageView ivZhiding = holder.getView(R.id.iv_zhiding);

        // The pending-review label shows only when the count is positive; for example, 3 gives
        // "·待审核 3". The else branch hides it again so a recycled row never keeps a stale count.
        if (model.getAudit_count() > 0) {
            tvAuditCount.setVisibility(View.VISIBLE);
            tvAuditCount.setText(String.format("·待审核 %s", model.getAudit_count()));
        } else {
            tvAuditCount.setVisibility(View.GONE);
        }

        // The pin icon shows whenever top_at is non-empty. The same field decides whether
        // showActionMenu offers pin or unpin.
        ivZhiding.setVisibility(Pub.isStringNotEmpty(model.getTop_at()) ? View.VISIBLE : View.GONE);
        // The creator badge appears only when the circle's customer_id equals the current user's
        // id.
        ivCreator.setVisibility(userId.equals(model.getCustomer_id()) ? View.VISIBLE : View.GONE);
        tvTitle.setText(model.getTitle());
        // The info line always starts with the member count and then appends each optional part
        // only when Pub.GetInt of it is positive. For example, 12 members with count1 "2" and
        // count2 "0" gives "成员 12 人·待完成任务 2 个".
        StringBuilder builder=new StringBuilder();
        builder.append(String.format("成员 %s 人", model.getCustomer_num()));
        if(Pub.GetInt(model.getCount1())>0){
            builder.append(String.format("·待完成任务 %s 个", model.getCount1()));
        }
        if(Pub.GetInt(model.getCount2())>0){
            builder.append(String.format("·待学习必修 %s 节", model.getCount2()));
        }

        tvCustomerNum.setText(builder.toString());
        tvInfo.setText(model.getInfo());
        GlideHelps.showImage169Hold(model.getImage(), ivMaster);
        holder.itemView.setOnClickListener(v -> {
            LCDetailActivity.show(getContext(), model.getLearn_id());
        });

        // position is passed along, but the quit path finds the row by its model rather than by
        // this bound index.
        ivAction.setOnClickListener(v -> {
            showActionMenu(ivAction, model, position);
        });


    }

    /**
     * Builds the menu per row: id 1 (pin) or id 2 (unpin) depending on whether top_at is empty,
     * plus id 3 (quit) only for circles the user did not create, so a creator never sees quit.
     * Each id sends the matching type "1", "2" or "3" to the presenter.
     */
    private void showActionMenu(View view, LearnCircleDetail model, int position) {
        PopupMenu popupMenu = new PopupMenu(getHoldingActivity(), view);
        if (Pub.isStringEmpty(model.getTop_at())) {
            popupMenu.getMenu().add(Menu.NONE, 1, 1, "置顶");
        } else {
            popupMenu.getMenu().add(Menu.NONE, 2, 1, "取消置顶");
        }
        if (!userId.equals(model.getCustomer_id())) {
            popupMenu.getMenu().add(Menu.NONE, 3, 1, "退出圈子");
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 1:
                        // A non-null result means the request succeeded. The reload then redraws
                        // the rows with the changed top_at state.
                        getPresenter().userLearnCircleSetUserLearn(model.getLearn_id(), "1", new CallBack<String>() {
                            @Override
                            public void call(String s) {
                                if (s != null && getAdapter() != null) {
                                    onRefresh();
                                }
                            }
                        });
                        break;
                    case 2:
                        getPresenter().userLearnCircleSetUserLearn(model.getLearn_id(), "2", new CallBack<String>() {
                            @Override
                            public void call(String s) {
                                if (s != null && getAdapter() != null) {
                                    onRefresh();
                                }
                            }
                        });
                        break;
                    case 3:
                        // Quitting asks for confirmation first, and the request is sent only when
                        // the sure button is pressed.
                        showDialog(new DialogModel("确认退出圈子").setSureText("确认").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getPresenter().userLearnCircleSetUserLearn(model.getLearn_id(), "3", new CallBack<String>() {
                                    @Override
                                    public void call(String s) {
                                        if (s != null && getAdapter() != null) {
                                            // Removes the row at the model's current position in
                                            // the list.
                                            int index = getAdapter().getData().indexOf(model);
                                            // indexOf is used instead of the bound position
                                            // because earlier removals may have shifted rows since
                                            // binding. A result of -1 means the row is already
                                            // gone, so nothing is removed or notified.
                                            if (index >= 0) {
                                                getAdapter().getData().remove(index);
                                                getAdapter().notifyItemRemoved(index);
                                            }
                                        }
                                    }
                                });
                            }
                        }));
                        break;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public void event(int event) {
        // super handles the event first. Any of the six listed actions then reloads this list, and
        // other values are ignored here.
        super.event(event);
        switch (event) {
            case WxAction.CREATE_LEARN_CIRCLE_SUCCESS:
            case WxAction.EXIT_LEARN_CIRCLE:
            case WxAction.JOIN_LEARN_SUCCESS:
            case WxAction.ABOUT_LEARN_CIRCLE_REFRESH:
            case WxAction.EDIT_LEARN_CIRCLE_SUCCESS:
            case WxAction.REFUSE_OR_AGREE_MEMBER:
                onRefresh();
                break;
        }
    }
}
