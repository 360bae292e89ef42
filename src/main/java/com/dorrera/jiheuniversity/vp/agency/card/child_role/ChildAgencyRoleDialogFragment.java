/*
 * Shows a bottom sheet listing child agency roles and reports the tapped role to a registered
 * OnSelectListener. The arguments pick the mode. Type 0 filters: it puts an "All" row first and
 * pre-checks the role whose pid was passed. Type 1 lists only enabled roles, each with its
 * direct-card amount. onCreateDialog builds the window and roleAdapter, onCreateView sends the
 * request for the mode, and the response callback replaces the adapter's data. Taps on a row or
 * its checkbox go through onChildClickListener, which dismisses the dialog before calling the
 * listener.
 */
package com.dorrera.jiheuniversity.vp.agency.card.child_role;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpListModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.ui.checkbox.WxCheckBox;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.ChildRoleBean;
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment;
import com.raltevia.common.base.BaseActivity;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildAgencyRoleDialogFragment extends BaseDialogFragment {
    private RoleAdapter roleAdapter;
    /**
     * Pid of the role to pre-check in filter mode. It becomes null when the fragment was built
     * with getInstance(int), and then the "All" row is the selected one.
     */
    private String selectedPid = "";

    // type=0 作为筛选,不展示直推卡金额,列表首项为"全部"
    // type=1 只展示可用角色,并展示直推卡金额
    private int type;
    /**
     * Host activity, set in onCreateDialog; every request observer returns it from
     * getAttachedView.
     */
    private BaseActivity mActivity;

    /**
     * Builds the dialog for the given mode with no preselected pid.
     */
    public static ChildAgencyRoleDialogFragment getInstance(int type) {
        ChildAgencyRoleDialogFragment fragment = new ChildAgencyRoleDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a filter-mode dialog (type 0) that pre-checks the role with this pid, or the "All"
     * row if no returned role has it.
     */
    public static ChildAgencyRoleDialogFragment getInstance(String pid) {
        ChildAgencyRoleDialogFragment fragment = new ChildAgencyRoleDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("pid", pid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
            // getString yields null when only the type was stored, as in getInstance(int);
            // TextUtils.isEmpty treats that null like an empty pid.
            selectedPid = getArguments().getString("pid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 筛选模式查询角色列表
        if (type == 0) {
            // 如果是学习会长
            if (Config.getUser() != null && Config.getUser().isStudyMaster()) {
                WxMap params = new WxMap();
                HttpPackage.newInstance(RetrofitClientCompat.getChildAgencyService().getStudyMasterRoleList(params))
                        .subscribe(new BaseNetWorkObserver<HttpListModel<ChildRoleBean>>() {
                            @Override
                            protected BaseView getAttachedView() {
                                return mActivity;
                            }

                            @Override
                            public void onSuccess(HttpListModel<ChildRoleBean> model) {
                                if (model == null || model.getData() == null) {
                                    return;
                                }
                                // Filter mode shows a synthetic "All" row first, with empty pid
                                // and status "0", followed by the returned roles in server order.
                                List<ChildRoleBean> roleBeanList = new ArrayList<>();

                                ChildRoleBean all = new ChildRoleBean();
                                all.setRole_name("全部");
                                all.setPid("");
                                all.setStatus("0");
                                List<ChildRoleBean> datas = model.getData();
                                // Marks at most one row: the first role whose pid equals
                                // selectedPid, otherwise "All". For example, selectedPid "7" with
                                // role pids "3" and "7" checks the second role, while selectedPid
                                // "9" checks "All".
                                if (!TextUtils.isEmpty(selectedPid)) {
                                    if (Pub.isListExists(datas)) {
                                        boolean isMatch = false;
                                        for (int i = 0; i < datas.size(); i++) {
                                            if (TextUtils.equals(selectedPid, datas.get(i).getPid())) {
                                                isMatch = true;
                                                datas.get(i).setSelected(true);
                                                break;
                                            }
                                        }
                                        if (!isMatch) {
                                            all.setSelected(true);
                                        }
                                    }
                                } else {
                                    all.setSelected(true);
                                }
                                roleBeanList.add(all);
                                if (Pub.isListExists(datas)) {
                                    roleBeanList.addAll(datas);
                                }

                                // roleAdapter is created in onCreateDialog; if it does not exist,
                                // the response is dropped.
                                if (roleAdapter != null) {
                                    roleAdapter.setNewData(roleBeanList);
                                }
                            }
                        }).subscribe();
            } else {
                // Same shaping as the study-master branch; only the endpoint and parameters
                // differ.
                WxMap params = WxMap.getBusinessWxMap();
                HttpPackage.newInstance(RetrofitClientCompat.getChildAgencyService().getAllAgencyRoleList(params))
                        .subscribe(new BaseNetWorkObserver<HttpListModel<ChildRoleBean>>() {
                            @Override
                            protected BaseView getAttachedView() {
                                return mActivity;
                            }

                            @Override
                            public void onSuccess(HttpListModel<ChildRoleBean> model) {
                                if (model == null || model.getData() == null) {
                                    return;
                                }
                                List<ChildRoleBean> roleBeanList = new ArrayList<>();

                                ChildRoleBean all = new ChildRoleBean();
                                all.setRole_name("全部");
                                all.setPid("");
                                all.setStatus("0");
                                List<ChildRoleBean> datas = model.getData();
                                if (!TextUtils.isEmpty(selectedPid)) {
                                    if (Pub.isListExists(datas)) {
                                        boolean isMatch = false;
                                        for (int i = 0; i < datas.size(); i++) {
                                            if (TextUtils.equals(selectedPid, datas.get(i).getPid())) {
                                                isMatch = true;
                                                datas.get(i).setSelected(true);
                                                break;
                                            }
                                        }
                                        if (!isMatch) {
                                            all.setSelected(true);
                                        }
                                    }
                                } else {
                                    all.setSelected(true);
                                }
                                roleBeanList.add(all);
                                if (Pub.isListExists(datas)) {
                                    roleBeanList.addAll(datas);
                                }

                                if (roleAdapter != null) {
                                    roleAdapter.setNewData(roleBeanList);
                                }
                            }
                        }).subscribe();
            }
        } else {
            // Type 1, and any type other than 0, requests the role list with is_page "0". The
            // roles are read from the nested page model's data list.
            WxMap params = WxMap.getBusinessWxMap();
            params.put("is_page", "0");
            HttpPackage.newInstance(RetrofitClientCompat.getChildAgencyService().getChildAgencyRole(params))
                    .subscribe(new BaseNetWorkObserver<HttpPageModel<ChildRoleBean>>() {
                        @Override
                        protected BaseView getAttachedView() {
                            return mActivity;
                        }

                        @Override
                        public void onSuccess(HttpPageModel<ChildRoleBean> model) {
                            if (model == null || model.getData() == null) {
                                return;
                            }
                            List<ChildRoleBean> datas = model.getData().getData();
                            List<ChildRoleBean> enableRoleBean = new ArrayList<>();
                            if (roleAdapter != null) {
                                // Only type 1 copies roles, keeping those whose getIsEnable is
                                // true; any other type gives the adapter an empty list. This path
                                // adds no "All" row and no preselection.
                                if (type == 1 && Pub.isListExists(datas)) {
                                    for (int i = 0; i < datas.size(); i++) {
                                        if (datas.get(i).getIsEnable()) {
                                            enableRoleBean.add(datas.get(i));
                                        }
                                    }
                                }
                                roleAdapter.setNewData(enableRoleBean);
                            }
                        }
                    }).subscribe();
        }

        // The requests above fill roleAdapter only when they answer; the view returned here comes
        // from the base class.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog from dialog_child_agency_role and also creates roleAdapter, which the
        // response callbacks set up in onCreateView fill.
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        // Requires the host to be a BaseActivity; any other host throws ClassCastException on this
        // cast.
        mActivity = (BaseActivity) getActivity();
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_child_agency_role, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(customView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the window to the bottom edge. Width -1 and height -2 are MATCH_PARENT and
        // WRAP_CONTENT, so the sheet is full width and as tall as its content.
        lp.gravity = Gravity.BOTTOM;
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);

        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        RecyclerView recyclerView = dialog.findViewById(R.id.recycle_view);
        RecyclerViewUtils.initRecyclerView(recyclerView, getContext());
        roleAdapter = new RoleAdapter(R.layout.item_child_role_name);
        recyclerView.setAdapter(roleAdapter);

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });

        return dialog;
    }

    public interface OnSelectListener {
        void onSelect(ChildRoleBean bean);
    }

    /**
     * Receives the chosen role. While it is null, a tap can still check the box but neither
     * dismisses the dialog nor reports anything.
     */
    public OnSelectListener listener;

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shared handler for a row and its checkbox. In both modes, an enabled and unchecked box gets
     * checked. Type 0 then dismisses and reports the item whatever its enabled state, while type 1
     * reports only enabled roles. Any other type does nothing. Dismissal comes before the
     * callback.
     */
    private void onChildClickListener(ChildRoleBean item, WxCheckBox wxCheckBox) {
        // 当前选项可以选并且没被选择时候勾选
        if (type == 0) {
            if (item.getIsEnable() && !wxCheckBox.isCheck()) {
                wxCheckBox.setCheck(true);
            }
        } else if (type == 1) {
            // 当前选项可以选并且没被选择时候
            if (item.getIsEnable() && !wxCheckBox.isCheck()) {
                wxCheckBox.setCheck(true);
            }
        }

        // 作为筛选
        if (type == 0) {
            if (listener != null) {
                dismiss();
                listener.onSelect(item);
            }
        } else if (type == 1) {
            // 当前选项可以选时才回调
            if (listener != null && item.getIsEnable()) {
                dismiss();
                listener.onSelect(item);
            }

        }

    }

    /**
     * Binds each ChildRoleBean to item_child_role_name: name, status text and color, checkbox and,
     * for type 1, the amount.
     */
    class RoleAdapter extends BaseQuickAdapter<ChildRoleBean, BaseViewHolder> {

        public RoleAdapter(int layoutResId) {
            super(layoutResId);
        }

        WxCheckBox selectCheckBox;

        @Override
        protected void convert(BaseViewHolder holder, ChildRoleBean item) {
            TextView tv_nickname = holder.getView(R.id.tv_nickname);
            TextView tv_status = holder.getView(R.id.tv_status);
            WxCheckBox wxCheckBox = holder.getView(R.id.iv_checkbox);
            LinearLayout ll_option = holder.getView(R.id.ll_option);
            TextView tvMoney = holder.getView(R.id.tv_money);
            tv_nickname.setText(item.getRole_name());
            // Only filter mode sets the checkbox from isSelected; type 1 keeps whatever check
            // state the bound view already has.
            if (type == 0) {
                if (item.isSelected()) {
                    wxCheckBox.setCheck(true);
                } else {
                    wxCheckBox.setCheck(false);
                }
            }

            if (type == 1) {
                tvMoney.setVisibility(View.VISIBLE);
                // Shows shared_money after Pub.getFenToYuan and Pub.getStringTwoZero, in the form
                // "(amount元)".
                tvMoney.setText("(" + Pub.getStringTwoZero(Pub.getFenToYuan(item.getShared_money())) + "元)");
            } else {
                tvMoney.setVisibility(View.GONE);
            }

            wxCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChildClickListener(item, wxCheckBox);
                }
            });

            if (type == 0) {
                // 首项"全部"不显示状态
                if (holder.getAdapterPosition() == 0) {
                    tv_status.setText("");
                } else {
                    tv_status.setText(item.getStatusName());
                }
            } else if (type == 1) {
                tv_status.setText(item.getStatusName());
            }

            // A color of zero leaves the view's current text color unchanged.
            if (item.getStatusColor(ChildAgencyRoleDialogFragment.this.getContext()) != 0) {
                tv_status.setTextColor(item.getStatusColor(ChildAgencyRoleDialogFragment.this.getContext()));
            }
            // Row and checkbox taps share one handler, so both follow the same checking and
            // callback rules.
            ll_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChildClickListener(item, wxCheckBox);
                }
            });
        }
    }
}
