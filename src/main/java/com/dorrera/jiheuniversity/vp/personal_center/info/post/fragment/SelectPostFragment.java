/*
 * Shows a two-level post-tag picker on top of the holding activity, which must implement
 * SelectPostView and owns the shared SelectContainer. The first list is filled from the
 * container's child tags. Tapping a tag that has children reveals the second list with those
 * children, while tapping a leaf tag calls checked on it. Both adapters are handed to the
 * container, and every bound model gets the container's change listener, so the container sees
 * each change. When the "type" argument is 2, a new tag cannot be checked once five are selected.
 */
package com.dorrera.jiheuniversity.vp.personal_center.info.post.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.HttpTags;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.SelectPostView;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.container.SelectContainer;
import com.raltevia.common.base.Pub;
import com.raltevia.common.base.mvp.NullModel;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;

import java.util.List;

public class SelectPostFragment extends WxFragment<NullModel, SelectPostFragmentView, SelectPostFragmentPresenter> implements SelectPostFragmentView{
    private final int ITEM_ID = R.layout.item_fragment_select;
    private int container_id;
    @BindView(R.id.recyclerview)
    RecyclerView recycleView;
    @BindView(R.id.second_recycle)
    RecyclerView secondRecycle;
    private EasyAdapter adapter = null;
    private EasyAdapter secondAdapter = null;
    int type;

    /**
     * Puts the argument under the key "type", which getParamsFromBundle reads back into type; a
     * value of 2 turns on the five-tag limit in isOverChecked.
     */
    public static SelectPostFragment newInstance(int container_id) {
        Bundle args = new Bundle();
        args.putInt("type", container_id);
        SelectPostFragment fragment = new SelectPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wired to the out_size view by the view binding class; dismisses this fragment through the
     * fragment manager delegate.
     */
    @OnClick(R.id.out_size)
    void close(View view) {
        getFragmentManagerDelegate().removeFragment(false);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        type = getParamsInt("type");
    }

    @Override
    protected void init(View view) {
        super.init(view);
        initRecycleView();
    }



    /**
     * Both adapters must exist before they are attached and passed to the container. The first
     * list is filled only after the container has reset the check status of those tags, and then
     * notifyDataCount is called.
     */
    private void initRecycleView() {
        RecyclerViewUtils.initRecyclerView(recycleView, getContext());
        RecyclerViewUtils.initRecyclerView(secondRecycle, getContext());
        initAdapter();
        initSecondAdapter();
        recycleView.setAdapter(adapter);
        secondRecycle.setAdapter(secondAdapter);
        getContainer().setTowLevelAdapter(adapter);
        getContainer().setThereLevelAdapter(secondAdapter);

        List<HttpTags> childTagList = getSelectPostView().getContainer().getChildTagList();
        getContainer().initTagListCheckStatus(childTagList);
        adapter.putList(childTagList);
        getContainer().notifyDataCount();
    }

    /**
     * Casts the holding activity, so an activity that does not implement SelectPostView makes this
     * throw ClassCastException.
     */
    public SelectPostView getSelectPostView() {
        return (SelectPostView) getHoldingActivity();
    }

    private SelectContainer getContainer() {
        return getSelectPostView().getContainer();
    }

    /**
     * First-level rows take their colours and selection-aware text from the model, and a row that
     * is already selected shows its children in the second list while it is being bound.
     */
    private void initAdapter() {
        adapter = new EasyAdapter<HttpTags, ViewHolder>(getContext(), ITEM_ID) {
            @Override
            public void convert(ViewHolder holder, final HttpTags model, int position) {
                holder.getConvertView().setBackgroundColor(model.getBackgroundColor(getContext()));
                holder.setText(R.id.item_text, model.getNameWithSelect());
                holder.setTextColor(R.id.item_text, model.getTextColor(getContext()));
                // 初始化每个模型的状态改变监听器
                model.setItemChangedListener(getContainer().getItemChangedListener());
                // 如果一级列表是选中状态, 则加载二级数据
                if (model.isSelect()) {
                    secondRecycle.setVisibility(View.VISIBLE);
                    secondAdapter.putList(model.getChildren());
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the selection of every child of the tapped tag's parent, which
                        // includes the tapped tag and its siblings, before the new choice is
                        // applied.
                        model.getParent().setAllChildSelect(false);
                        if (model.hashChlid()) {
                            model.setSelect(true);
                            model.setParentInChlid(true);
                            // 显示二级列表
                            secondRecycle.setVisibility(View.VISIBLE);
                            // 初始化二级列表状态
                            getContainer().initTagListCheckStatus(model.getChildren());
                            secondAdapter.putList(model.getChildren());
                        } else {
                            // Blocks only a tag that is not yet checked, so at the limit a checked
                            // tag still reaches checked(). For example, with type 2 and five tags
                            // selected, tapping an unchecked leaf shows the toast and changes
                            // nothing.
                            if (isOverChecked() && !model.isChecked()) {
                                ToastTool.showShort("最多只能选择5个岗位标签");
                            } else {
                                model.checked();
                                // A leaf has no children to show, so the second list is hidden.
                                secondRecycle.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * True only when type is 2 and the container reports exactly five selected tags; for any other
     * type there is no cap.
     */
    private boolean isOverChecked() {
        return Pub.getListSize(getContainer().getSelectTags()) == 5 && 2 == type;
    }

    /**
     * Second-level rows show the plain name instead of getNameWithSelect. A tap applies the same
     * five-tag check as a first-level leaf but never touches the list's visibility.
     */
    private void initSecondAdapter() {
        secondAdapter = new EasyAdapter<HttpTags, ViewHolder>(getContext(), ITEM_ID) {
            @Override
            public void convert(ViewHolder holder, final HttpTags model, int position) {
                holder.setText(R.id.item_text, model.getName());
                holder.getConvertView().setBackgroundColor(model.getBackgroundColor(getContext()));
                holder.setTextColor(R.id.item_text, model.getTextColor(getContext()));
                // 初始化每个模型的状态改变监听器
                model.setItemChangedListener(getContainer().getItemChangedListener());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isOverChecked() && !model.isChecked()) {
                            ToastTool.showShort("最多只能选择5个岗位标签");
                        } else {
                            model.checked();
                        }
                    }
                });
            }
        };
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_select_post;
    }

    @Override
    public String setAppTitle() {
        return null;
    }
}
