/*
 * Runs the form for adding or editing a child agent: a phone number, a role and a share amount.
 * The form can be prefilled from an InviteChileBean or a ChildBean passed as intent extras, and
 * the phone field is locked whenever either is present. Text watchers and buttons call the
 * presenter, which answers through the view callbacks: setUserInfo, setAlertInfo, setRoleCount,
 * setShareMoneyAlert and addChildAgencySuccess. init reads model and childBeanModel, so
 * getParamsFromBundle must have filled them first. On success, type 1 shares an invite link to
 * WEIXIN through UmengWrapper and type 2 opens an SMS composer carrying the same link.
 */
package com.dorrera.jiheuniversity.vp.agency.child.add;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.tool.EditTextTool;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.ChildBean;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.ChildRoleBean;
import com.dorrera.jiheuniversity.vp.agency.card.child_agency.InviteChileBean;
import com.dorrera.jiheuniversity.vp.agency.card.child_role.ChildAgencyRoleDialogFragment;
import com.dorrera.jiheuniversity.vp.agency.child.contact.ContactsListActivity;
import com.dorrera.jiheuniversity.vp.agency.child.contact.MyContacts;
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
 *
 * description: 子代理 添加
 */
public class AddChildAgencyActivity extends WxActivtiy<Object, AddChildAgencyView, AddChildAgencyPresenter> implements AddChildAgencyView {

    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_contacts)
    TextView tvContacts;
    @BindView(R.id.et_child_mobile)
    EditText etChildMobile;
    @BindView(R.id.et_role)
    EditText etRole;
    @BindView(R.id.tv_choose_role)
    TextView tvChooseRole;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_stop)
    TextView tvStop;
    @BindView(R.id.tv_money_alert)
    TextView tvMoneyAlert;
    @BindView(R.id.tv_mobile_alert)
    TextView tvMobileAlert;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    /**
     * Invite passed under the "model" extra. When it is non-null the phone field is locked and
     * onRefresh reloads it. It is handed, possibly null, to every addChildAgency call.
     */
    private InviteChileBean model;

    /**
     * Opens an empty form with no extras, so both model and childBeanModel stay null and every
     * field is editable.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, AddChildAgencyActivity.class);
        context.startActivity(intent);
    }

    /**
     * The "childBean" key must match the one read in getParamsFromBundle.
     */
    public static void show(Context context, ChildBean childBean) {
        Intent intent = new Intent(context, AddChildAgencyActivity.class);
        intent.putExtra("childBean", childBean);
        context.startActivity(intent);
    }

    /**
     * The "model" key must match the one read in getParamsFromBundle.
     */
    public static void show(Context context, InviteChileBean model) {
        Intent intent = new Intent(context, AddChildAgencyActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    /**
     * Either cast may yield null when the activity was opened without that extra; every later use
     * checks for null first.
     */
    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        model = (InviteChileBean) getParams("model");
        childBeanModel = (ChildBean) getParams("childBean");
    }

    /**
     * Only an invite-based form is reloaded. Blank forms and ChildBean forms keep whatever the
     * user typed.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (model != null) {
            getPresenter().getInviteInfo(model);
        }
    }

    @Override
    public AddChildAgencyPresenter createPresenter() {
        return new AddChildAgencyPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_child_agency;
    }

    @Override
    public String setAppTitle() {
        return "添加子代理";
    }

    /**
     * Enabled and both focusable flags are switched together, so a locked field cannot gain focus
     * by touch either.
     */
    private void setEtEditAble(EditText etText, boolean isEditable) {
        if (isEditable) {
            etText.setEnabled(true);
            etText.setFocusable(true);
            etText.setFocusableInTouchMode(true);
        } else {
            etText.setEnabled(false);
            etText.setFocusable(false);
            etText.setFocusableInTouchMode(false);
        }
    }

    /**
     * Existing child agent passed under "childBean". When set, it prefills the form and locks the
     * phone field, but it is not sent to the presenter on submit.
     */
    private ChildBean childBeanModel;

    @Override
    protected void init() {
        super.init();
        umengWrapper = UmengWrapper.newInstance(getHoldingActivity());
        // Editing an existing invite or agent fixes its number, so typing and the contacts picker
        // are both shut off.
        if (model != null) {
            setEtEditAble(etChildMobile, false);
            tvContacts.setVisibility(View.INVISIBLE);
        }
        if (childBeanModel != null) {
            setEtEditAble(etChildMobile, false);
            tvContacts.setVisibility(View.INVISIBLE);
        }

        // Both setters do nothing on null, so calling them unconditionally is fine. If both extras
        // were present, setAgencyInfo runs second and its values win. Both run before the text
        // watchers are attached, so prefilling triggers no nickname lookup or amount check.
        setInviteInfo(model);

        setAgencyInfo(childBeanModel);

        // When SEND_SMS is already granted, checkPermission is called directly. Otherwise an
        // explanation dialog comes first, and only its confirm button starts the request.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.SEND_SMS)) {
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {

                }
            }, R.string.permission_sms, new String[]{Manifest.permission.SEND_SMS});
        } else {
            DialogUtils.showDialog(getContext(), new DialogModel("使用代理功能需要使用您的短信授权")
                    .setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkPermission(new CheckPermListener() {
                                @Override
                                public void superPermission() {

                                }
                            }, R.string.permission_sms, new String[]{Manifest.permission.SEND_SMS});
                        }
                    }));
        }

        // Same two-step pattern as above for READ_CONTACTS.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_CONTACTS)) {
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {

                }
            }, R.string.permission_contacts, new String[]{Manifest.permission.READ_CONTACTS});
        } else {
            DialogUtils.showDialog(getContext(), new DialogModel("使用代理功能需要使用您的通讯录授权")
                    .setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkPermission(new CheckPermListener() {
                                @Override
                                public void superPermission() {

                                }
                            }, R.string.permission_contacts, new String[]{Manifest.permission.READ_CONTACTS});
                        }
                    }));
        }

        // The picker opens only from the permission callback. The chosen number comes back through
        // onActivityResult under ContactsListActivity.CONTACTS_CODE.
        tvContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_CONTACTS)) {
                    checkPermission(new CheckPermListener() {
                        @Override
                        public void superPermission() {
                            ContactsListActivity.show(getContext(), getHoldingActivity());
                        }
                    }, R.string.permission_contacts, new String[]{Manifest.permission.READ_CONTACTS});
                } else {
                    DialogUtils.showDialog(getContext(), new DialogModel("使用代理功能需要使用您的通讯录授权")
                            .setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checkPermission(new CheckPermListener() {
                                        @Override
                                        public void superPermission() {
                                            ContactsListActivity.show(getContext(), getHoldingActivity());
                                        }
                                    }, R.string.permission_contacts, new String[]{Manifest.permission.READ_CONTACTS});
                                }
                            }));
                }
            }
        });
        // Submits as type 1, which shares on success rather than texting, so no SMS permission is
        // checked here. If checkNotNull returns true, nothing is sent.
        tvStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNotNull()) return;
                getPresenter().addChildAgency(1, model, etChildMobile.getText().toString().trim(), etRole.getText().toString().trim(), etMoney.getText().toString().trim());
            }
        });
        // Type 2 ends in an SMS, so submission waits for SEND_SMS. Validation runs inside the
        // callback, so it sees the fields as they are when permission is granted.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.SEND_SMS)) {
                    checkPermission(new CheckPermListener() {
                        @Override
                        public void superPermission() {
                            if (checkNotNull()) return;
                            getPresenter().addChildAgency(2, model, etChildMobile.getText().toString().trim(), etRole.getText().toString().trim(), etMoney.getText().toString().trim());
                        }
                    }, R.string.permission_sms, new String[]{Manifest.permission.SEND_SMS});
                } else {
                    DialogUtils.showDialog(getContext(), new DialogModel("使用代理功能需要使用您的短信授权")
                            .setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    checkPermission(new CheckPermListener() {
                                        @Override
                                        public void superPermission() {
                                            if (checkNotNull()) return;
                                            getPresenter().addChildAgency(2, model, etChildMobile.getText().toString().trim(), etRole.getText().toString().trim(), etMoney.getText().toString().trim());
                                        }
                                    }, R.string.permission_sms, new String[]{Manifest.permission.SEND_SMS});
                                }
                            }));
                }
            }
        });
        // The presenter loads the roles and answers through setRoleCount, which opens the picker
        // dialog.
        tvChooseRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().getRoleList();

            }
        });
        etChildMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etChildMobile.getText().toString().trim())) {
                    return;
                }
                if (!Pub.isCellphone(etChildMobile.getText().toString().trim())) {
                    tvNickname.setText("");
                } else {
                    getPresenter().checkNickname(s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditTextTool.textChange(etMoney, s, 2);
                getPresenter().checkShareMoney(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Returns true when the form is invalid, despite its name. Checks run in order (empty phone,
     * malformed phone, pending phone alert, empty role, empty amount, zero amount) and stop at the
     * first failure with a single toast. For example, with both phone and role empty only the
     * phone toast appears.
     */
    private boolean checkNotNull() {
        if (TextUtils.isEmpty(etChildMobile.getText().toString().trim())) {
            ToastTool.showShort("手机号不能为空");
            return true;
        }
        if (!Pub.isCellphone(etChildMobile.getText().toString().trim())) {
            ToastTool.showShort("请您输入正确手机号");
            return true;
        }
        // A non-empty alert is one set by setAlertInfo and not yet cleared by setUserInfo. It
        // blocks submission and is shown again as the toast.
        if (!TextUtils.isEmpty(tvMobileAlert.getText().toString().trim())) {
            ToastTool.showShort(tvMobileAlert.getText().toString().trim());
            return true;
        }
        if (TextUtils.isEmpty(etRole.getText().toString().trim())) {
            ToastTool.showShort("角色不能为空");
            return true;
        }
        if (TextUtils.isEmpty(etMoney.getText().toString().trim())) {
            ToastTool.showShort("分成金额不能为空");
            return true;
        }
        // The amount is normalized with Pub.getStringTwoZero before parsing, and a parsed value of
        // exactly 0 is rejected.
        if (Pub.GetDouble(Pub.getStringTwoZero(etMoney.getText().toString().trim())) == 0) {
            ToastTool.showShort("分成金额不能为0");
            return true;
        }
        return false;
    }

    /**
     * Only successful results from the contacts picker are used. Setting the phone text fires the
     * phone watcher and so a nickname lookup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == ContactsListActivity.CONTACTS_CODE) {
                MyContacts myContacts = (MyContacts) data.getSerializableExtra("model");
                if (myContacts != null) {
                    etChildMobile.setText(myContacts.getPhone());
                }
            }
        }
    }

    /**
     * The link carries invite_id and the current customer id, or an empty string when there is no
     * current customer. The share text is built from the current user's nickname and role name.
     */
    @Override
    public void addChildAgencySuccess(int type, String invite_id) {
        String shareUrl = "https://site.example" + String.format("/personal-center/invite?invite_id=%s&expand_customer_id=%s", invite_id, Config.getCurrCustomer() != null ? Config.getCurrCustomer().getCustomer_id() : "");
        String content = "我是" + Config.getUser().getNickname() + "，现在是示例学院" + Config.getUser().getRole_name() + "，诚邀你与我共创共赢，用知识提升品质！";

        // Type 1 returns silently when offline. It passes the img field to share, which uses the
        // default logo while img is empty. Any type other than 1 or 2 does nothing.
        if (type == 1) {
            if (!NetWorkUtils.isNetworkConnected()) {
                return;
            }
            share("嘿，老伙计，我迫不及待想在示例学院见到你！", content, shareUrl, img, SHARE_MEDIA.WEIXIN);
        } else if (type == 2) {
            //发送信息
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + etChildMobile.getText().toString().trim()));
            // The SMS is addressed to the number currently in the field, and its body ends with
            // the invite link.
            intent.putExtra("sms_body", "【示例学院】我是" + Config.getUser().getNickname() + "，现在是示例学院" + Config.getUser().getRole_name() + "，诚邀你与我共创共赢，用知识提升品质！点击" + shareUrl + "，立即加入");
            startActivity(intent);
        }
    }

    /**
     * The nickname falls back to the "unregistered" label when empty. The tag records which number
     * that nickname belongs to, and setAlertInfo compares against it. Unlike setInviteInfo, the
     * amount from Pub.getFenToYuan is shown without getStringTwoZero.
     */
    private void setAgencyInfo(ChildBean childBean) {
        if (childBean != null) {
            etChildMobile.setText(childBean.getMobile());
            etRole.setText(childBean.getRole_name());
            tvNickname.setText(!TextUtils.isEmpty(childBean.getNickname()) ? childBean.getNickname() : "未注册");
            tvNickname.setTag(etChildMobile.getText().toString().trim());
            String shared_money = Pub.getFenToYuan(childBean.getShared_money());
            etMoney.setText(shared_money);

        }
    }

    /**
     * Same prefill as setAgencyInfo, except the amount also passes through Pub.getStringTwoZero
     * before it is shown.
     */
    @Override
    public void setInviteInfo(InviteChileBean model) {
        if (model != null) {
            etChildMobile.setText(model.getMobile());
            etRole.setText(model.getRole_name());
            tvNickname.setText(!TextUtils.isEmpty(model.getNickname()) ? model.getNickname() : "未注册");
            tvNickname.setTag(etChildMobile.getText().toString().trim());
            String shared_money = Pub.getFenToYuan(model.getShared_money());
            etMoney.setText(Pub.getStringTwoZero(shared_money));
        }
    }

    /**
     * A successful lookup clears any pending phone alert, which lets checkNotNull pass that step.
     * A null user shows the "unregistered" label.
     */
    @Override
    public void setUserInfo(User user) {
        tvMobileAlert.setText("");
        tvNickname.setText(user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : "未注册");
        tvNickname.setTag(etChildMobile.getText().toString().trim());
    }

    /**
     * The nickname is cleared only when the alert concerns a different number from the tagged one;
     * the tag then moves to edName. For example, with tag "A" and edName "B" the nickname empties
     * and the tag becomes "B", while with edName "A" the nickname stays.
     */
    @Override
    public void setAlertInfo(String text, String edName) {
        if (!TextUtils.equals(edName, ((String) tvNickname.getTag()))) {
            tvNickname.setText("");
            tvNickname.setTag(edName);
        }
        tvMobileAlert.setVisibility(View.VISIBLE);
        tvMobileAlert.setText(Pub.getDefaultString("", text));
    }

    /**
     * A count below 1 only shows a toast. Otherwise the role dialog opens with 1, and picking a
     * role overwrites both the role and the amount. That amount change fires the money watcher, so
     * the presenter rechecks it.
     */
    @Override
    public void setRoleCount(int roleCount) {
        if (roleCount < 1) {
            ToastTool.showShort("您未有角色记录");
        } else {
            ChildAgencyRoleDialogFragment instance = ChildAgencyRoleDialogFragment.getInstance(1);
            instance.show(getSupportFragmentManager(), "ChildAgencyRoleDialogFragment");
            instance.setOnSelectListener(new ChildAgencyRoleDialogFragment.OnSelectListener() {
                @Override
                public void onSelect(ChildRoleBean childRoleBean) {
                    etRole.setText(childRoleBean.getRole_name());
                    String shared_money = Pub.getFenToYuan(childRoleBean.getShared_money());
                    String yuan = Pub.getStringTwoZero(shared_money);
                    etMoney.setText(yuan);
                }
            });
        }
    }


    /**
     * Setting INVISIBLE rather than GONE keeps the alert's space in the layout, so the form does
     * not shift as the alert appears and disappears.
     */
    @Override
    public void setShareMoneyAlert(String text, String edValue) {
        if (!TextUtils.isEmpty(text)) {
            tvMoneyAlert.setVisibility(View.VISIBLE);
            tvMoneyAlert.setText(Pub.getDefaultString("", text));
        } else {
            tvMoneyAlert.setVisibility(View.INVISIBLE);
        }
    }

    //<!---------------------------------------分享---------------------------------------->
    protected UmengWrapper umengWrapper;

    /**
     * Starts empty. share overwrites it with the resolved image URL whenever a non-empty img is
     * passed.
     */
    protected String img = "";

    /**
     * Falls back to the app logo bitmap when no image URL is given.
     */
    protected UMImage getDefaultImage() {
        return new UMImage(getContext(), BitmapFactory.decodeResource(getResources(), R.mipmap.jihe_u_logo));
    }

    /**
     * Empty title and description get defaults built from app_name. An empty img uses the logo. An
     * img starting with "http" is kept as is, and any other img is appended to the image host with
     * a fixed size suffix.
     */
    protected void share(String title, String desc, String url, String img, SHARE_MEDIA sharePlatform) {
        UMImage image;
        // title not empty
        if (Pub.isStringEmpty(title)) {
            title = getString(R.string.app_name);
        }
        // content not empty
        if (Pub.isStringEmpty(desc)) {
            desc = "喜欢的，" + getString(R.string.app_name) + "在一起";
        }
        if (Pub.isStringEmpty(img)) {
            image = getDefaultImage();
        } else {

            if (img.startsWith("http") || img.startsWith("https")) {
                this.img = img;
            } else {
                this.img = String.format("%s%s!upyun520/fwfh/200x200", "http://img.example", img);
            }

            image = new UMImage(getContext(), this.img);
        }
        // A non-empty url not starting with "http" is treated as a path and prefixed with the site
        // root. An absolute url, such as the invite link, passes through unchanged.
        String targetUrl = "";
        // relative paths are resolved against the site root
        if (Pub.isStringExists(url) && !url.startsWith("http")) {
            targetUrl = String.format("%s%s", "https://site.example", url);
        } else {
            targetUrl = url;
        }
        ShareBody.Builder builder = new ShareBody.Builder()
                .sharePlatform(sharePlatform)
                .title(title)
                .text(desc)
                .targetUrl(targetUrl)
                .image(image)
                .shareListener(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                    }
                });

        // Sharing runs against the holding activity, through the wrapper created in init.
        umengWrapper.share(getHoldingActivity(), builder.build());
    }
//<!---------------------------------------分享完毕---------------------------------------->
}
