/*
 * Shows one child agent's details and lets the user edit, stop, reopen or invite that agent. It is
 * opened either with a ChildBean through show or with an InviteChileBean through showInfo.
 * getParamsFromBundle reads whichever extra is present and derives agentId. init fills the views
 * and wires the action buttons for the bean that is set, and onRefresh asks the presenter for
 * fresh data. That data returns through setData (ChildBean) or setInviteInfo (InviteChileBean). An
 * invite request goes to the presenter with type 1 (WeChat) or 2 (SMS), and addChildAgencySuccess
 * then builds the invite link and either shares it or opens the SMS app.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.ChildBean;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.InviteChileBean;
import com.dorrera.jiheuniversity.vp.agency.child.add.AddChildAgencyActivity;
import com.dorrera.jiheuniversity.vp.agency.child.edit.EditChildAgencyActivity;
import com.dorrera.jiheuniversity.vp.agency.child.info.card_package.ChildAgencyCardPackageActivity;
import com.dorrera.jiheuniversity.vp.agency.child.info.classmate.ChildAgencyClassmateActivity;
import com.dorrera.jiheuniversity.vp.agency.child.info.income.ChildAgencyIncomeActivity;
import com.dorrera.jiheuniversity.vp.agency.child.info.send_card.ChildAgencySendCardActivity;
import com.dorrera.jiheuniversity.vp.agency.child.info.send_card.dialog.ChildAgencySendCardDialogFragment;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.core.tools.NetWorkUtils;
import com.raltevia.youmensharelibrary.UmengWrapper;
import com.raltevia.youmensharelibrary.share.ShareBody;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * The data type is Object, so setData receives the presenter result untyped and casts it to
 * ChildBean itself.
 */
public class ChildAgencyInfoActivity extends WxActivtiy<Object, ChildAgencyInfoView, ChildAgencyInfoPresenter> implements ChildAgencyInfoView {

    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    /**
     * Container for the stop action, shown only while the agent is enabled; setData and
     * setInviteInfo always toggle it opposite to tvReopen.
     */
    @BindView(R.id.ll_stop)
    LinearLayout llStop;
    @BindView(R.id.tv_send_card)
    TextView tvSendCard;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_stop)
    TextView tvStop;
    @BindView(R.id.tv_reopen)
    TextView tvReopen;
    @BindView(R.id.tv_wechat_invite)
    TextView tvWechatInvite;
    @BindView(R.id.tv_message_invite)
    TextView tvMessageInvite;
    @BindView(R.id.tv_re_invite)
    TextView tvReInvite;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_current_state)
    TextView tvCurrentState;
    @BindView(R.id.ll_income_info)
    LinearLayout llIncomeInfo;
    @BindView(R.id.tv_income_history)
    TextView tvIncomeHistory;
    @BindView(R.id.tv_student_history)
    TextView tvStudentHistory;

    /**
     * Filled from the "model" extra and replaced by every setData result, including null. The
     * anonymous listeners in init read this field at click time, so they act on the latest loaded
     * object rather than the one seen when init ran.
     */
    private ChildBean model;
    /**
     * Filled from the "InviteChileBean" extra and replaced only by non-null results in
     * setInviteInfo.
     */
    private InviteChileBean inviteChileBean;
    /**
     * Id handed to every history screen in onClick; it stays null if neither bean was supplied or
     * the bean had no agent id.
     */
    private String agentId;

    /**
     * The extra key "model" must match the key getParamsFromBundle reads; putExtra accepts the
     * bean only because it is a serializable or parcelable type.
     */
    public static void show(Context context, ChildBean model){
        Intent intent = new Intent(context, ChildAgencyInfoActivity.class);
        intent.putExtra("model",model);
        context.startActivity(intent);
    }

    /**
     * Entry for an invited agent; the key "InviteChileBean" must match getParamsFromBundle.
     */
    public static void showInfo(Context context, InviteChileBean inviteChileBean){
        Intent intent = new Intent(context, ChildAgencyInfoActivity.class);
        intent.putExtra("InviteChileBean",inviteChileBean);
        context.startActivity(intent);
    }

    /**
     * Reloads after the edit screen broadcasts success; all other message ids are left to the
     * superclass.
     */
    @Override
    public void event(int msgId) {
        super.event(msgId);
        switch (msgId){
            case WxAction.EDIT_CHILD_AGENCY_INFO_SUCCESS:
                onRefresh();
                break;
        }
    }

    /**
     * Each bean present triggers its own request, so when both are set both requests fire and both
     * result callbacks update the same views.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (model!=null){
            getPresenter().getInfo(model);
        }
        if (inviteChileBean!=null){
            getPresenter().getInviteInfo(inviteChileBean);
        }
    }

    /**
     * The invite bean is read second, so when both extras are present its agent id overwrites the
     * one taken from model.
     */
    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        model = (ChildBean) getParams("model");
        if (model!=null){
            agentId = model.getAgent_id();
        }
        inviteChileBean = (InviteChileBean) getParams("InviteChileBean");
        if (inviteChileBean!=null){
            agentId = inviteChileBean.getAgent_id();
        }
    }

    @Override
    public ChildAgencyInfoPresenter createPresenter() {
        return new ChildAgencyInfoPresenter();
    }

    /**
     * The send-card dialog is built from a ChildBean, so it opens only when model is set; the four
     * history rows depend only on agentId.
     */
    @OnClick({R.id.tv_send_card, R.id.ll_card_history, R.id.ll_child_package, R.id.ll_income_history, R.id.ll_student_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_card:
                if (model!=null){
                    ChildAgencySendCardDialogFragment.newInstance(model).show(getSupportFragmentManager(),"ChildAgencySendCardDialogFragment");
                }
                break;
            case R.id.ll_card_history:
                ChildAgencySendCardActivity.show(getContext(), agentId);
                break;
            case R.id.ll_child_package:
                ChildAgencyCardPackageActivity.show(getContext(),agentId);
                break;
            case R.id.ll_income_history:
                ChildAgencyIncomeActivity.show(getContext(),agentId);
                break;
            case R.id.ll_student_history:
                ChildAgencyClassmateActivity.show(getContext(), agentId);
                break;
        }
    }

    @Override
    protected void init() {
        super.init();
        setInfo();
        setInviteInfoUI();

        // Must be created here before any share call, because share uses umengWrapper without a
        // null check.
        umengWrapper = UmengWrapper.newInstance(getHoldingActivity());
        if (model != null) {
            tvStop.setText("停用子代理");
            tvEdit.setText("编辑子代理");
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditChildAgencyActivity.show(getContext(), model);
                }
            });
            tvReopen.setText("重新启用");
            tvReopen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddChildAgencyActivity.show(getContext(), model);
                }
            });
            tvStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stop request is sent only from the confirm button; cancelling or
                    // dismissing the dialog sends nothing.
                    showDialog(new DialogModel("停用子代理后，子代理的不在享受你的分成，邀请的学员/学委/代言人您也不再享受收益。")
                            .setTitle("确定要停用子代理吗")
                            .setSureText("停用")
                            .setSureClickListen(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getPresenter().stopChildAgency(model);
                                }
                            })
                            .setCancelText("取消")
                            .setCancelable(true));
                }
            });
        }

        if (inviteChileBean != null) {
            tvStop.setText("停用子代理");
            tvEdit.setText("编辑子代理");
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditChildAgencyActivity.show(getContext(), inviteChileBean);
                }
            });
            tvStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(new DialogModel("停用子代理后，子代理的不在享受你的分成，邀请的学员/学委/代言人您也不再享受收益。")
                            .setTitle("确定要停用子代理吗")
                            .setSureText("停用")
                            .setSureClickListen(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getPresenter().stopChildAgency(inviteChileBean);
                                }
                            })
                            .setCancelText("取消")
                            .setCancelable(true));
                }
            });
            tvReopen.setText("重新启用");
            tvReopen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddChildAgencyActivity.show(getContext(), inviteChileBean);
                }
            });
            tvWechatInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 1 selects the WeChat path in addChildAgencySuccess. Phone and role are
                    // read back from the displayed views, so they carry whatever setInviteInfoUI
                    // last wrote.
                    getPresenter().addChildAgency(1, inviteChileBean, tvPhone.getText().toString().trim(), tvRole.getText().toString().trim(), inviteChileBean.getShared_money());
                }
            });
            tvMessageInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When SEND_SMS is already granted it goes straight to checkPermission.
                    // Otherwise an explanation dialog appears first, and checkPermission runs only
                    // after the user confirms. Both paths end in the same type 2 request.
                    if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.SEND_SMS)) {
                        checkPermission(new CheckPermListener() {
                            @Override
                            public void superPermission() {
                                getPresenter().addChildAgency(2, inviteChileBean, tvPhone.getText().toString().trim(), tvRole.getText().toString().trim(), inviteChileBean.getShared_money());
                            }
                        }, R.string.permission_sms, new String[]{Manifest.permission.SEND_SMS});

                    } else {
                        DialogUtils.showDialog(getContext(), new DialogModel("使用子代理功能需要获取您的短信权限")
                                .setSureText("确定")
                                .setCancelText("取消")
                                .setSureClickListen(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        checkPermission(new CheckPermListener() {
                                            @Override
                                            public void superPermission() {
                                                getPresenter().addChildAgency(2, inviteChileBean, tvPhone.getText().toString().trim(), tvRole.getText().toString().trim(), inviteChileBean.getShared_money());
                                            }
                                        }, R.string.permission_sms, new String[]{Manifest.permission.SEND_SMS});
                                    }
                                }));
                    }
                }
            });
            // Re-inviting reopens the add screen prefilled from the invite bean rather than
            // calling the presenter directly.
            tvReInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddChildAgencyActivity.show(getContext(), inviteChileBean);
                }
            });
        }
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_child_agency_info;
    }

    @Override
    public String setAppTitle() {
        return "子代理信息";
    }

    /**
     * Used both from init and after every setData. Money values go through Pub.getFenToYuan before
     * display: the shared amount is also formatted by getStringTwoZero and suffixed with 元, while
     * the income total is prefixed with ￥. An empty nickname shows the unregistered label, and an
     * empty avatar is passed on as "" so a null is never handed to Glide.
     */
    void setInfo(){
        if (model!=null){
            tvPhone.setText(model.getMobile());
            tvNickname.setText(TextUtils.isEmpty(model.getNickname())? "未注册":model.getNickname());
            tvRole.setText(model.getRole_name());
            tvMoney.setText(Pub.getStringTwoZero(Pub.getFenToYuan(model.getShared_money()))+"元");
            tvCurrentState.setText(model.getStatusName());
            tvIncomeHistory.setText("￥"+Pub.getFenToYuan(model.getAccount_sum()));
            tvStudentHistory.setText(model.getExpand_count());
            GlideHelps.showUserHeaderImage(TextUtils.isEmpty(model.getAvatar())?"":model.getAvatar(),ivUser);
        }
    }

    /**
     * A null result clears model; setInfo then does nothing and the views keep their previous
     * text. A non-null result sets the income section from isShowIncomeInfo and shows either the
     * stop container or the reopen button, based on getIsEnable.
     */
    @Override
    public void setData(Object result) {
        super.setData(result);
        model = (ChildBean) result;
        if (model!=null){
            if (model.isShowIncomeInfo()){
                llIncomeInfo.setVisibility(View.VISIBLE);
            }else {
                llIncomeInfo.setVisibility(View.GONE);
            }
        }

        setInfo();

        if (model!=null){
            if (model.getIsEnable()){
                llStop.setVisibility(View.VISIBLE);
                tvReopen.setVisibility(View.GONE);
            }else {
                llStop.setVisibility(View.GONE);
                tvReopen.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Created in init and used only by share.
     */
    UmengWrapper umengWrapper;
    /**
     * Holds the image URL resolved by the last share call. It starts empty and is assigned only
     * inside share's non-empty image branch; addChildAgencySuccess passes this field back into
     * share.
     */
    protected String img = "";

    /**
     * 获取默认图片
     *
     * @return UMImage默认图片
     */
    protected UMImage getDefaultImage() {
        return new UMImage(this.getContext(), BitmapFactory.decodeResource(this.getResources(), R.mipmap.jihe_u_logo));
    }

    /**
     * 分享
     *
     * @param title  分享标题
     * @param text   分享内容
     * @param url    分享URL
     * @param img    分享图片
     * @param social Umeng渠道类型
     */
    protected void share(String title, String text, String url, String img, SHARE_MEDIA social) {

        if (Pub.isStringEmpty(title)) {
            title = getString(R.string.app_name);
        }

        if (Pub.isStringEmpty(text)) {
            text = "喜欢的，" + getString(R.string.app_name) + "在一起";
        }

        UMImage umImage;
        if (Pub.isStringEmpty(img)) {
            umImage = getDefaultImage();
        } else {
            if (!img.startsWith("http") && !img.startsWith("https")) {
                this.img = String.format("%s%s!upyun520/fwfh/200x200", "http://img.sample.example", img);
            } else {
                this.img = img;
            }
            umImage = new UMImage(getContext(), this.img);
        }

        // Only a non-empty url without an http prefix gets the app host prepended; empty urls are
        // passed through unchanged.
        if (Pub.isStringExists(url) && !url.startsWith("http")) {
            url = String.format("%s%s", "https://app.sample.example", url);
        }

        ShareBody.Builder builder = new ShareBody.Builder()
                .sharePlatform(social)
                .title(title)
                .text(text)
                .targetUrl(url)
                .image(umImage)
                .shareListener(new UMShareListener() {

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
        // Sends the built share to the platform chosen by social, from the holding activity.
        umengWrapper.share(getHoldingActivity(), builder.build());
    }

    /**
     * Fills the same header views as setInfo but from the invite bean, and never touches the
     * income or student history fields. The status color is applied only when getStatusStringColor
     * returns non-zero; a zero result leaves the previous color in place.
     */
    void setInviteInfoUI() {
        if (inviteChileBean != null) {
            tvPhone.setText(inviteChileBean.getMobile());
            tvNickname.setText(TextUtils.isEmpty(inviteChileBean.getNickname()) ? "未注册" : inviteChileBean.getNickname());
            tvRole.setText(inviteChileBean.getRole_name());
            tvMoney.setText(Pub.getStringTwoZero(Pub.getFenToYuan(inviteChileBean.getShared_money())) + "元");
            tvCurrentState.setText(inviteChileBean.getStatusString());
            if (inviteChileBean.getStatusStringColor(getContext())!=0){
                tvCurrentState.setTextColor(inviteChileBean.getStatusStringColor(getContext()));
            }
            GlideHelps.showUserHeaderImage(TextUtils.isEmpty(inviteChileBean.getAvatar())?"":inviteChileBean.getAvatar(),ivUser);
        }
    }

    /**
     * A null result is ignored and all previous state is kept. When the invite already has an
     * agent id, a ChildBean carrying only that id is sent to getInfo. Its result later arrives in
     * setData and overwrites the shared header views with the full agent data.
     */
    @Override
    public void setInviteInfo(InviteChileBean inviteChileBean) {
        if (inviteChileBean!=null){
            this.inviteChileBean = inviteChileBean;
            if (!TextUtils.isEmpty(inviteChileBean.getAgent_id())){
                agentId = this.inviteChileBean.getAgent_id();
                ChildBean bean = new ChildBean();
                bean.setAgent_id(agentId);
                getPresenter().getInfo(bean);
            }

            if (inviteChileBean.isShowIncomeInfo()){
                llIncomeInfo.setVisibility(View.VISIBLE);
            }else {
                llIncomeInfo.setVisibility(View.GONE);
            }

            setInviteInfoUI();

            // States are checked in a fixed priority: enabled, then stopped, then re-invite, then
            // inviting. The first true flag wins, and if none is true every action area keeps its
            // current visibility.
            if (inviteChileBean.getIsEnable()){
                tvReInvite.setVisibility(View.GONE);
                llInvite.setVisibility(View.GONE);
                llStop.setVisibility(View.VISIBLE);
                tvReopen.setVisibility(View.GONE);
            }else if (inviteChileBean.getIsStop()){
                tvReInvite.setVisibility(View.GONE);
                llInvite.setVisibility(View.GONE);
                llStop.setVisibility(View.GONE);
                tvReopen.setVisibility(View.VISIBLE);
            }else if (inviteChileBean.getIsReInvite()){
                llStop.setVisibility(View.GONE);
                tvReopen.setVisibility(View.GONE);
                tvReInvite.setVisibility(View.VISIBLE);
                llInvite.setVisibility(View.GONE);
            }else if (inviteChileBean.getInviting()){
                llStop.setVisibility(View.GONE);
                tvReopen.setVisibility(View.GONE);
                llInvite.setVisibility(View.VISIBLE);
                tvReInvite.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The link combines the returned invite id with the current customer id, or with an empty
     * value when there is no current customer. Type 1 shares the link to WeChat, but only while
     * the network is connected; when offline it returns without any notice. Type 2 opens the SMS
     * app addressed to the displayed phone number, with the same link embedded in the message
     * body. Other types do nothing.
     */
    @Override
    public void addChildAgencySuccess(int type, String inviteId) {
        String url = "https://app.sample.example"+String.format("/personal-center/invite?invite_id=%s&expand_customer_id=%s",inviteId,Config.getCurrCustomer()!=null? Config.getCurrCustomer().getCustomer_id():"");
        String text = "我是"+Config.getUser().getNickname()+"，现在是示例学堂"+Config.getUser().getRole_name()+"，诚邀你与我共创共赢，用知识提升品质！";
        if (type==1){
            if (NetWorkUtils.isNetworkConnected()){
                share("嘿，老伙计，我迫不及待想在示例学堂见到你！", text, url, img, SHARE_MEDIA.WEIXIN);
            }else {
                return;
            }
        }else if (type == 2) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tvPhone.getText().toString().trim()));
            intent.putExtra("sms_body", "【示例学堂】我是" + Config.getUser().getNickname() + "，现在是示例学堂"+Config.getUser().getRole_name()+"，诚邀你与我共创共赢，用知识提升品质！点击" + url + "，立即加入");
            startActivity(intent);
        }
    }
}
