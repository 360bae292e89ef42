/*
 * Lets the user pick tags of interest, shown as toggleable chips, in one of two modes set by the
 * "type" extra: 0 from show (first-time flow with a skip option) and 1 from showEdit (editing an
 * existing selection). getParamsFromBundle reads the mode and, in mode 1, parses the earlier
 * choice from JSON. init then relies on those fields to set up the title bar and hand the
 * preselection to InterestedModulePresenter, which marks matching tags when the list arrives.
 * Tapping a chip flips the item's select flag. Save passes the whole adapter list to the
 * presenter's goNext.
 */
package com.dorrera.jiheuniversity.vp.login.interested;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.login.TagModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.dialog.HomeBenefitDialogFragment;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.HttpTags;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.view.WxButton;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.tools.DensityUtil;

import java.lang.reflect.Type;
import java.util.List;

public class InterestedModuleActivity extends WxListQuickActivity<HttpTags, InterestedModuleView, InterestedModulePresenter> implements InterestedModuleView {

    /**
     * Tags chosen earlier, parsed from the "model" extra only in mode 1; it stays null in mode 0,
     * so init never hands a preselection to the presenter.
     */
    private List<TagModel> list;

    public static void show(Context context) {
        show(context, null);
    }

    /**
     * The model is expected to be a JSON array of TagModel objects, because getParamsFromBundle
     * parses it with that type in mode 1.
     */
    public static void showEdit(Context context, String model) {
        Intent intent = new Intent(context, InterestedModuleActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    /**
     * In mode 0 the model extra is carried but never parsed, since getParamsFromBundle only reads
     * it when the type is 1.
     */
    public static void show(Context context, String model) {
        Intent intent = new Intent(context, InterestedModuleActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    public int setViewInVisible() {
        return mTypeInt == 0 ? 17 : 16;
    }

    @Override
    public void OnRightMenuClick() {
        super.OnRightMenuClick();
        switch (mTypeInt) {
            case 0:
                getPresenter().toMain();
                break;
            case 1:
                getHoldingActivity().finish();
                break;

        }

    }

    @Override
    public String setRightTitleText() {
        return "跳过>>";
    }

    @Override
    public InterestedModulePresenter createPresenter() {
        return new InterestedModulePresenter();
    }

    @Override
    protected void doConvert(BaseViewHolder helper, HttpTags item, int position) {
        // The chip's selected state is reapplied from the item on every bind, so a recycled view
        // never keeps the state of the previous tag.
        WxTextView wxTextView = helper.getView(R.id.item_text);
        wxTextView.setText(item.getName());
        wxTextView.setSelected(item.isSelect());
        wxTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's current state is flipped, and the same flag is written to the item,
                // because goNext later reads only the items' flags from the adapter data.
                boolean select = wxTextView.isSelected();
                wxTextView.setSelected(!select);
                item.setSelect(!select);

            }
        });

    }


    @Override
    protected void initLayoutManger() {
        super.initLayoutManger();
        // The chips wrap in a flow layout, with 16dp side padding and 10dp by 8dp spacing between
        // chips.
        RecyclerViewUtils.initFlowRecyclerViewWithOutMax(mRecyclerView, getContext());
        int horLength = DensityUtil.dp2px(getContext(), 16);
        mRecyclerView.setPadding(horLength, 0, horLength, 0);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 8)));
    }


    /**
     * 0 when opened through show, 1 when opened through showEdit; OnRightMenuClick, init and the
     * Save button all branch on it.
     */
    private int mTypeInt;

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        String model = getParamsString("model");


        mTypeInt = getParamsInt("type");

        if (mTypeInt == 1) {
            // A TypeToken is needed because the generic List<TagModel> type is erased at runtime,
            // and Gson needs it to build TagModel elements.
            Type type = new TypeToken<List<TagModel>>() {
            }.getType();
            list = new Gson().fromJson(model, type);
        }

    }

    @Override
    protected void init() {
        super.init();
        WxButton wxButton = findViewById(R.id.wx_button);
        mTitleLayout.setBackgroundColor(Color.WHITE);
        mSwipeRefreshLayout.setBackgroundColor(Color.WHITE);
        wxButton.setText("保存");
        // Every item is sent, not just the selected ones; the presenter filters by the select flag
        // and receives the mode as a parameter.
        wxButton.setOnClickListener(view -> getPresenter().goNext(getAdapter().getData(), mTypeInt));

        // Mode 0 highlights Skip in the main colour and hides the back arrow, so the user must
        // either skip or save; any other mode shows a fixed title, hides Skip and shows back.
        switch (mTypeInt) {
            case 0:
                mTitleLayout.getTvRightComplete().setTextColor(ContextCompat.getColor(getContext(), R.color.main));
                mTitleLayout.getIvLeft().setVisibility(View.GONE);
                break;
            default:
                mTitleLayout.getTitleTv().setText("感兴趣的模块");
                mTitleLayout.getTvRightComplete().setVisibility(View.GONE);
                mTitleLayout.getIvLeft().setVisibility(View.VISIBLE);
                break;
        }
        // The preselection has to reach the presenter before the tag list response arrives, so
        // that getNewList can mark those tags.
        if (Pub.isListExists(list)) {
            getPresenter().setSelectedList(list);
        }
        if (mTypeInt == 0)
            getPresenter().getTikTokUser();
    }

    @Override
    public String setAppTitle() {
        // No base title is set; the edit mode writes its title directly in init.
        return null;
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // A single header plus one unpaged list of round tag chips, matching the presenter's
        // isUsePage = false.
        return new BaseQuickControl.Builder()
                .setRefreshEnable(false)
                .setLoadEnable(false)
                .setItemResourceId(R.layout.item_round_tag)
                .setHeadViewId(R.layout.header_insteresed_module)
                .setLayoutResId(R.layout.activity_insterested_module);
    }

    @Override
    public void setTikTokUser(boolean res) {
        // A false result leaves the screen unchanged; only true shows the benefit dialog with its
        // fixed arguments.
        if (res) {
            HomeBenefitDialogFragment homeBenefitDialogFragment = HomeBenefitDialogFragment.getInstance("1", "/ka/102.jpg");
            homeBenefitDialogFragment.show(getSupportFragmentManager(), HomeBenefitDialogFragment.class.getSimpleName());
            homeBenefitDialogFragment.setOnDismissListener(new HomeBenefitDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

        }
    }
}
