/*
 * Shows and edits the signed-in user's profile screen: avatar, nickname, customer id, mobile,
 * WeChat binding, address and two tag lists. init wires each row to a permission prompt, a child
 * screen or a presenter call, and first paints the avatar cached in Config. Server data then
 * arrives through setData, setInterestedList and setAuthList. Two presenters share this view:
 * PersonalInfoPresenter from createPresenter, and a WechatBindPresenter attached by hand in init
 * and detached in onDestroy. The listed success event codes trigger onRefresh, which reloads the
 * user info.
 */
package com.dorrera.jiheuniversity.vp.personal_center.info;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.wechat.WechatOauthHelper;
import com.dorrera.jiheuniversity.model.HttpLocation;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.login.InterestedModule;
import com.dorrera.jiheuniversity.model.login.TagModel;
import com.dorrera.jiheuniversity.model.personal_center.HttpOauth;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.dialog.TakePhotoDialogFragment;
import com.dorrera.jiheuniversity.vp.login.bind.BindPhoneActivity;
import com.dorrera.jiheuniversity.vp.personal_center.area.PersonalAreaActivity;
import com.dorrera.jiheuniversity.vp.personal_center.change_mobile.confirm.ConfirmMobileActivity;
import com.dorrera.jiheuniversity.vp.personal_center.info.position.SelectPositionActivity;
import com.dorrera.jiheuniversity.vp.personal_center.info.post.SelectPostActivity;
import com.dorrera.jiheuniversity.vp.personal_center.nick_name.AlterNickNameActivity;
import com.raltevia.common.base.CheckPermListener;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.EasyPermissions;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.core.tools.GsonUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Acts as its own PersonalInfoServerView, so the presenter's callbacks land in the override
 * methods below.
 */
public class PersonalInfoActivity extends WxActivtiy<Object, PersonalInfoServerView, PersonalInfoPresenter> implements PersonalInfoServerView {

    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.select_image)
    ImageView selectImage;
    @BindView(R.id.address)
    TextView address;
    /**
     * Shared singleton from WechatOauthHelper.getInstance, bound to this activity in init and
     * handed to bindPresenter.
     */
    private WechatOauthHelper wechatOauthHelper;
    private TextView tvWechatStatus;
    private TextView tvUseId,tvUserName,tvPosition,tvJob,tvChangeMobile;
    private ImageView ivImage;
    /**
     * Kept so that activity results and picture events can be forwarded to the open photo dialog;
     * it stays null until the avatar is first tapped.
     */
    private TakePhotoDialogFragment photoDialogFragment;
    private RecyclerView mRecycleViewStudent;
    /**
     * Filled by setInterestedList and serialized to JSON when the job row is tapped, so it is null
     * until that callback has run.
     */
    private List<TagModel> mPostList;
    private List<TagModel> mPositionList;
    private WechatBindPresenter bindPresenter;
    Disposable subscribe;
    /**
     * Raw "is_agent" extra read in getParamsFromBundle; BoolEnum.isTrue decides whether the
     * address row and its select arrow are shown.
     */
    private String isAgent;

    /**
     * Starts the screen with the agent flag that init and setData check.
     */
    public static void show(Context context,String isAgent){
        Intent intent=new Intent(context,PersonalInfoActivity.class);
        intent.putExtra("is_agent",isAgent);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task and finishes the activities
     * above it; no "is_agent" extra is put here.
     */
    public static void showClearTop(Context context){
        Intent intent=new Intent(context,PersonalInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Asks the presenter to reload the user info after the base refresh; every success event
        // and unBindSuccess end up here.
        super.onRefresh();
        getPresenter().getUserInfo();
    }

    @Override
    public PersonalInfoPresenter createPresenter() {
        return new PersonalInfoPresenter();
    }

    @Override
    public String setAppTitle() {
        return "个人信息";
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        isAgent = getParamsString("is_agent");
    }

    @Override
    protected void init() {
        super.init();
        // Must run after getParamsFromBundle has set isAgent, otherwise the row visibility is
        // decided on a null flag.
        llAddress.setVisibility(BoolEnum.isTrue(isAgent)?View.VISIBLE:View.GONE);
        findViewById(R.id.tv_protocol).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                BaseX5WebViewActivity.show(getContext(),"https://www.campus.example/protocol");
            }
        });
        findViewById(R.id.tv_policy).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                BaseX5WebViewActivity.show(getContext(),"https://www.campus.example/privacy-policy");
            }
        });
        findViewById(R.id.tv_logoff).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                BaseX5WebViewActivity.show(getContext(),"https://www.campus.example/personal-center/cancel-log-of");
            }
        });
        llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once setData has found an area name the address is fixed, and tapping the row
                // does nothing.
                if(hasArea){
                    return;
                }
                PersonalAreaActivity.show(getContext());
            }
        });
        wechatOauthHelper = WechatOauthHelper.getInstance();
        wechatOauthHelper.init(getHoldingActivity());
        bindPresenter = new WechatBindPresenter();
        bindPresenter.setWeChatHelper(wechatOauthHelper);
        // This second presenter is attached by hand, so onDestroy has to detach it.
        bindPresenter.attachView(this);
        mTitleLayout.setBackgroundColor(Color.WHITE);
        LinearLayout llImage = findViewById(R.id.ll_image);
        LinearLayout llName = findViewById(R.id.ll_name);
        tvUserName = findViewById(R.id.tv_user_name);
        ivImage = findViewById(R.id.iv_image);
        LinearLayout llChange = findViewById(R.id.ll_change_mobile);
        LinearLayout llWechat = findViewById(R.id.ll_wechat);
        LinearLayout llUseId = findViewById(R.id.ll_use_id);
        tvJob = findViewById(R.id.tv_job);
        tvPosition = findViewById(R.id.tv_position);
        LinearLayout llPosition = findViewById(R.id.ll_position);
        tvUseId = findViewById(R.id.tv_use_id);
        tvChangeMobile = findViewById(R.id.tv_change_mobile);
        llJob = findViewById(R.id.ll_job);
        mRecycleViewStudent = findViewById(R.id.rv_student);
        tvWechatStatus = findViewById(R.id.tv_wechat_status);
        // Sets up the student tag list with the flow layout helper; only its visibility is changed
        // later, in setInterestedList.
        RecyclerViewUtils.initFlowRecyclerViewWithOutMax(mRecycleViewStudent, getContext());
        llImage.setOnClickListener(view -> {
            // With permissions already granted checkPermission runs straight through to
            // toTakeImage; otherwise an explanation dialog comes first and the request starts only
            // on its confirm button.
            if (EasyPermissions.hasPermissions(getContext(), EasyPermissions.CAMERA_SDCARD_PERMISSION)) {
                checkPermission(new CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        toTakeImage();

                                    }
                                }, R.string.permission_camera_sdcard,
                        EasyPermissions.CAMERA_SDCARD_PERMISSION);

            } else {
                DialogUtils.showDialog(getContext(), new DialogModel("使用相册和拍照需要获取您的存储卡和摄像头权限").setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkPermission(new CheckPermListener() {
                                            @Override
                                            public void superPermission() {
                                                toTakeImage();

                                            }
                                        }, R.string.permission_camera_sdcard,
                                EasyPermissions.CAMERA_SDCARD_PERMISSION);
                    }
                }));
            }
        });
        // Tapping the avatar image behaves exactly like tapping its row.
        ivImage.setOnClickListener(view -> {
            if (EasyPermissions.hasPermissions(getContext(), EasyPermissions.CAMERA_SDCARD_PERMISSION)) {
                checkPermission(new CheckPermListener() {
                                    @Override
                                    public void superPermission() {
                                        toTakeImage();

                                    }
                                }, R.string.permission_camera_sdcard,
                        EasyPermissions.CAMERA_SDCARD_PERMISSION);

            } else {
                DialogUtils.showDialog(getContext(), new DialogModel("使用相册和拍照需要获取您的存储卡和摄像头权限").setSureText("确定").setCancelText("取消").setSureClickListen(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkPermission(new CheckPermListener() {
                                            @Override
                                            public void superPermission() {
                                                toTakeImage();

                                            }
                                        }, R.string.permission_camera_sdcard,
                                EasyPermissions.CAMERA_SDCARD_PERMISSION);
                    }
                }));
            }
        });
        llName.setOnClickListener(view -> {

            AlterNickNameActivity.show(getContext());
        });
        llUseId.setOnClickListener(view -> {

        });
        llWechat.setOnClickListener(view -> {
            getPresenter().wechatOption();
        });
        llChange.setOnClickListener(view -> {
            User user = Config.getUser();
            if(user == null){
                return;
            }
            // A mobile that is empty or contains anything but digits (for example "138****0000")
            // counts as unbound and opens the bind screen; an all-digit value goes to the confirm
            // step before changing it.
            if(TextUtils.isEmpty(user.getMobile())||!user.getMobile().matches("\\d+")){
                BindPhoneActivity.show(getContext(),true);
            }else{
                ConfirmMobileActivity.show(getContext());
            }
        });
        llJob.setOnClickListener(view -> {
            // Serializes the current list to JSON for the child screen; if setInterestedList has
            // not run yet the list is still null.
            String str = GsonUtils.gsonString(mPostList);
            SelectPositionActivity.show(getContext(),str);
        });
        llPosition.setOnClickListener(view -> {
            String str = GsonUtils.gsonString(mPositionList);
            SelectPostActivity.show(getContext(),str);
        });
        // Paints the cached avatar at once so the header is not blank while getUserInfo is
        // pending.
        setLocalData();
    }

    /**
     * Opens the photo dialog with the arguments false and "1:1" and uploads the chosen file path
     * through saveUseInfo; failures and progress are ignored, so nothing changes on screen when a
     * pick fails.
     */
    final void toTakeImage() {
        photoDialogFragment = TakePhotoDialogFragment.getInstance(false, "1:1");
        photoDialogFragment.show(getSupportFragmentManager(), "TakePhotoDialogFragment");
        photoDialogFragment.setOnTakePictureListener(new TakePhotoDialogFragment.OnTakePictureListener() {
            @Override
            public void onTake(String path) {
                getPresenter().saveUseInfo(path);
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    private void setLocalData() {
        if (null != Config.getUser()) {
            GlideHelps.showUserHeaderImage(Config.getUser().getAvatar(), ivImage);
        }
    }

    /**
     * Forwards picture events to the photo dialog, which is the one waiting for the picked image.
     */
    @Override
    public void event(int eventType, Picture obj) {
        super.event(eventType, obj);
        if (null != photoDialogFragment) {
            photoDialogFragment.event(eventType, obj);
        }
    }

    private LinearLayout llJob;
    /**
     * Set only in setData and never cleared, so once true the address row stays locked for the
     * life of this activity.
     */
    private boolean hasArea;

    @Override
    public void setData(Object obj) {
        super.setData(obj);
        // Unchecked cast: the presenter is expected to deliver a User here; a null object leaves
        // every field unchanged.
        User user = (User) obj;
        if (null != user) {
            GlideHelps.showUserHeaderImage(user.getAvatar(), ivImage);
            tvUserName.setText(user.getNickname());
            tvUseId.setText(user.getCustomer_id());
            tvChangeMobile.setText(Pub.getPhoneNum(user.getMobile()));
            HttpLocation location = user.getLocation();
            // Agents see the select arrow until a location with a non-empty area name arrives;
            // then the arrow is hidden and the address is written as province-city-area, e.g.
            // "A-B-C".
            selectImage.setVisibility(BoolEnum.isTrue(isAgent)?View.VISIBLE:View.GONE);
            if(null != location && Pub.isStringNotEmpty(location.getArea_name())){
                hasArea = true;
                address.setText(String.format("%s-%s-%s",location.getProvince_name(),location.getCity_name(),location.getArea_name()));
                selectImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void event(int eventType) {
        super.event(eventType);
        // Event codes that require reloading the user info
        switch (eventType) {
            case WxAction.ALTER_NAME_SUCCESS:
            case WxAction.ALTER_IMAGE_SUCCESS:
            case WxAction.ALTER_POSITION_TAGS_SUCCESS:
            case WxAction.ALTER_POST_TAGS_SUCCESS:
            case WxAction.ALTER_MOBILE_SUCCESS:
            case WxAction.BIND_AUTH_SUCCESS:
            case WxAction.UNBIND_AUTH_SUCCESS:
            case WxAction.DESIGN_ADDRESS_SUCCESS:
                onRefresh();
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoDialogFragment != null) {
            photoDialogFragment.onActivityResultGo(requestCode, resultCode, data);
        }
    }

    @Override
    public void setInterestedList(InterestedModule module) {
        // The student list is shown only when module.getList() has entries.
        if (Pub.isListExists(module.getList())) {
           mRecycleViewStudent.setVisibility(View.VISIBLE);
        } else {
            mRecycleViewStudent.setVisibility(View.GONE);
        }
        mPositionList= module.getPosition_list();
        mPostList= module.getPost_list();
        // Position names are joined one per line with no trailing newline, e.g. ["A","B"] gives
        // "A\nB"; an empty list clears the text.
        if (Pub.isListExists(module.getPosition_list())) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i <module.getPosition_list().size(); i++) {
                buffer.append(module.getPosition_list().get(i).getName());
                if (i != module.getPosition_list().size() - 1) {
                    buffer.append("\n");
                }
            }
            tvPosition.setText(buffer.toString());
        } else {
            tvPosition.setText("");
        }
        // Only the first post name is shown; an empty post list leaves the previous text in place.
        if (Pub.isListExists(module.getPost_list())) {
            tvJob.setText(module.getPost_list().get(0).getName());
        }
    }

    @Override
    public void unBindSuccess() {
        onRefresh();
    }

    @Override
    public void setAuthList(List<HttpOauth> list) {
        // Stays false unless some entry has type 1, which is treated as the WeChat binding.
        boolean isFindWechat = false;
        if (Pub.isListExists(list)) {
            for (HttpOauth oauth : list) {
                if (Pub.GetInt(oauth.getType()) == 1) {
                       tvWechatStatus.setSelected(true);
                       // A bound entry shows its nickname, or "已绑定" when the nickname is empty;
                       // with several type-1 entries the last one wins.
                       tvWechatStatus.setText(Pub.isStringExists(oauth.getNickname()) ? oauth.getNickname() : "已绑定");
                        tvWechatStatus.setTextColor(Pub.FONT_COLOR_BLACK);
                        isFindWechat = true;
                }
            }
        }
        // No list, an empty list, or no type-1 entry all fall back to the unbound label in gray.
        if (!isFindWechat) {
            tvWechatStatus.setSelected(false);
            tvWechatStatus.setText("未绑定");
            tvWechatStatus.setTextColor(Pub.FONT_COLOR_GRAY3);
        }
    }

    @Override
    public void unBindAuth(SHARE_MEDIA platform) {
        if (bindPresenter != null) {
            // Converts the platform to the presenter's own type value before unbinding.
            bindPresenter.unBindAuth(bindPresenter.getPlateType(platform));
        }
    }

    @Override
    public void bind(SHARE_MEDIA type) {
        if (bindPresenter != null) {
            bindPresenter.bind(SHARE_MEDIA.WEIXIN);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
         // Detaches the hand-attached bind presenter so it stops calling back into a destroyed
         // view.
         if(null != bindPresenter){
             bindPresenter.detachView(false);
         }
        if(null != subscribe && !subscribe.isDisposed()){
            subscribe.dispose();
            subscribe = null;
        }
    }
}
