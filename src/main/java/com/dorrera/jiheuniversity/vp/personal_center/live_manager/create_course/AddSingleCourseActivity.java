/*
 * Provides the form for creating a single course, or for editing one when it is launched with a
 * "course_id" extra. In edit mode the presenter loads the course detail into the form, and the
 * course type is locked. The shared CreateCourseModel returned by getInfo collects the cover path,
 * the intro JSON and the chosen study circles from several callbacks. On submit, saveInfo copies
 * the widgets into that model, validates it and checks the remaining traffic. It then waits on the
 * presenter's intro stream before calling create or update. The traffic balance is fetched on
 * every refresh and again after a payment event.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleInfo;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.ui.ViewCheckBox;
import com.dorrera.jiheuniversity.ui.editor.RichTextEditor;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.dialog.TakePhotoDialogFragment;
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.adapter.CourseDescAdapter;
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.description.AddCourseDescFragment;
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.learn_circle.SelectStudyCircleFragment;
import com.lvfq.pickerview.TimePickerView;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.view.WxButton;
import com.raltevia.common.view.WxEditText;
import com.raltevia.core.tools.TimeUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @desc 新增单课
 */
public class AddSingleCourseActivity extends WxActivtiy<SingCourseInfo, AddSingleCourseView, AddSingleCoursePresenter> implements AddSingleCourseView, AddCourseDescFragment.AddCourseDescView {

    public static final String TYPE_P = "p";
    public static final String TYPE_IMG = "img";
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.iv_image)
    RatioCornerImageView ivImage;
    @BindView(R.id.sure_button)
    WxButton sureButton;
    @BindView(R.id.course_name)
    EditText courseName;
    @BindView(R.id.teacher_name)
    EditText teacherName;
    @BindView(R.id.edit_price)
    EditText coursePrice;
    @BindView(R.id.course_type_layout)
    LinearLayout courseTypeLayout;
    @BindView(R.id.voice_broadcast)
    ViewCheckBox voiceBroadcast;
    @BindView(R.id.live_room)
    ViewCheckBox liveRoom;
    @BindView(R.id.unlimited)
    ViewCheckBox mUnlimited;
    @BindView(R.id.select_learn_circle)
    TextView selectCircle;
    @BindView(R.id.learn_circle)
    ViewCheckBox learnCircle;
    @BindView(R.id.free)
    ViewCheckBox mFree;
    @BindView(R.id.charge)
    ViewCheckBox mCharge;
    @BindView(R.id.encryption)
    ViewCheckBox mEncryption;
    @BindView(R.id.password)
    WxEditText mPassword;
    @BindView(R.id.start_time)
    TextView mStartTime;
    @BindView(R.id.end_time)
    TextView mEndTime;
    @BindView(R.id.select_circle_name)
    ViewLearnCircleName selectCircleName;
    /**
     * Non-empty only when the screen was opened with a "course_id" extra; it selects edit mode
     * throughout, from loading the detail to calling update instead of create.
     */
    private String courseId;
    @BindView(R.id.edit_course_description)
    TextView editCourseDescription;
    @BindView(R.id.course_description)
    RecyclerView courseDescription;
    /**
     * Parsed form of the intro JSON shown by the adapter; it stays null until saveCourseDesc runs,
     * and image callbacks are ignored until then.
     */
    private List<RichTextEditor.EditData> mEditList;
    private CourseDescAdapter mCourseDescAdapter;
    @BindView(R.id.add_desc)
    LinearLayout addDesc;
    /**
     * Backing model for the whole form; it is created lazily by getInfo and replaced by the loaded
     * detail in setCourseDetail.
     */
    private CreateCourseModel mInfo;
    private Date mStartDate;
    private Date mEndDate;
    /**
     * Becomes true once the circle selector returns a list; until then saveInfo nulls the learn
     * list rather than resending the loaded one.
     */
    private boolean isChangeCircle;
    /**
     * Latest remaining-traffic value from the presenter, kept as a string and parsed only at
     * submit time.
     */
    private String traficLeft;

    TimePickerView pickTimeStart;
    TimePickerView pickTimeEnd;
    private TakePhotoDialogFragment photoDialogFragment;
    /**
     * Cover path shown on start; it is replaced by an upload result in toTakeImage or by the
     * loaded image in setCourseDetail, and it is always what insertInfo submits.
     */
    private String imageUrl = "/img/20240911/3bb0b3495a970965da6e8bf64922fea2.png";

    public static void show(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddSingleCourseActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode; getParamsFromBundle reads the same "course_id" key back.
     */
    public static void show(Context context, String courseId) {
        Intent intent = new Intent();
        intent.putExtra("course_id", courseId);
        intent.setClass(context, AddSingleCourseActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_image, R.id.charge, R.id.start_time, R.id.end_time,
            R.id.free, R.id.sure_button, R.id.voice_broadcast,
            R.id.unlimited, R.id.select_learn_circle, R.id.learn_circle,
            R.id.encryption, R.id.live_room,
            R.id.add_desc, R.id.edit_course_description
    })
    void onClick(View view) {
        // The charge, scope and type buttons behave as radio groups: each passes a code to an init
        // method that checks one box and unchecks the rest.
        switch (view.getId()) {
            case R.id.add_desc:
            case R.id.edit_course_description:
                // Passes the current intro JSON to the description editor under "string" so it can
                // resume editing; the edited result returns through event with
                // SET_COURSE_DESCRIPTION.
                Bundle bundle = new Bundle();
                bundle.putString("string", getInfo().getIntroList());
                SimpleFragmentActivity.gotoFragmentActivity(getContext(), AddCourseDescFragment.class, bundle);
                break;
            case R.id.start_time://开始时间
                setStartTime();
                break;
            case R.id.end_time://结束时间
                setEndTime();
                break;
            case R.id.charge://收费
                initChargeView("1");
                break;
            case R.id.encryption://加密
                initChargeView("2");
                break;
            case R.id.free://免费
                initChargeView("0");
                break;
            case R.id.iv_image:
                toTakeImage();
                break;
            case R.id.select_learn_circle:
                selectCircle();
                break;
            case R.id.sure_button:
                saveInfo();
                break;
            case R.id.unlimited:
                initScopeView("0");
                break;
            case R.id.learn_circle:
                initScopeView("1");
                break;
            case R.id.voice_broadcast:
                // In edit mode, taps on either type button are ignored, so the type loaded by
                // setCourseDetail cannot be switched.
                if (Pub.isStringNotEmpty(courseId)) {
                    return;
                }
                initCourseType("3");
                break;
            case R.id.live_room:
                if (Pub.isStringNotEmpty(courseId)) {
                    return;
                }
                initCourseType("5");
                break;
        }
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        courseId = getParamsString("course_id");
    }

    @Override
    protected void init() {
        super.init();
        // The pickers must exist before any time tap, because setStartTime and setEndTime use them
        // without a null check.
        initTimePick();
        selectCircleName.setView((BaseView) getMvpView());
        // Turning off nested scrolling lets the description list move with the enclosing page
        // instead of scrolling on its own.
        courseDescription.setNestedScrollingEnabled(false);
        courseDescription.setHasFixedSize(true);
        RecyclerViewUtils.initRecyclerView(courseDescription, getContext());
        mCourseDescAdapter = new CourseDescAdapter(R.layout.item_add_perfect_course);
        courseDescription.setAdapter(mCourseDescAdapter);
        // Fired when the adapter gets a network image for a description entry; the entry is
        // written back into mEditList and the model's intro JSON.
        mCourseDescAdapter.setOnGetNetImageSuccessListener(new CourseDescAdapter.OnGetNetImageSuccessListener() {
            @Override
            public void onImageSuccess(int index, RichTextEditor.EditData editData) {
                if (mEditList != null) {
                    setIntroList(index, editData, mEditList);
                }
            }
        });
        GlideHelps.showImage(imageUrl, ivImage);
        //老师默认是用户姓名，没有则用昵称
        if (Config.getUser() != null &&
                (Pub.isStringEmpty(courseId))) {
            teacherName.setText(Pub.isStringNotEmpty(Config.getUser().getFullname()) ? Config.getUser().getFullname() : Pub.isStringNotEmpty(Config.getUser().getNickname()) ? Config.getUser().getNickname() : "");
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Traffic is reloaded on every refresh, but the detail only in edit mode, so a new course
        // starts from an empty model.
        getPresenter().getTrafficLeft();
        if (Pub.isStringNotEmpty(courseId)) {
            getPresenter().getCourseDetail(courseId);
        }
    }

    /**
     * Codes map to 0 free, 1 charged (price field shown) and 2 encrypted (password field shown);
     * for example "2" checks encryption, hides the price and shows the password.
     */
    private void initChargeView(String value) {
        mFree.setCheckedView(Pub.GetInt(value) == 0);
        mCharge.setCheckedView(Pub.GetInt(value) == 1);
        mEncryption.setCheckedView(Pub.GetInt(value) == 2);
        mPassword.setVisibility(Pub.GetInt(value) == 2 ? View.VISIBLE : View.GONE);
        coursePrice.setVisibility(Pub.GetInt(value) == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * "0" hides the circle selector; "1" shows it, and it shows the chosen circle names only when
     * the model already has a non-empty learn list.
     */
    private void initScopeView(String value) {
        mUnlimited.setCheckedView(Pub.GetInt(value) == 0);
        selectCircle.setVisibility(Pub.GetInt(value) == 0 ? View.GONE : View.VISIBLE);
        learnCircle.setCheckedView(Pub.GetInt(value) == 1);
        selectCircleName.setVisibility(Pub.GetInt(value) == 1 &&
                Pub.isListExists(getInfo().getLearn_list()) ? View.VISIBLE : View.GONE);
    }


    /**
     * "3" checks voice broadcast and "5" checks live room; in edit mode only the checked box stays
     * enabled, which adds to the early return in onClick.
     */
    private void initCourseType(String value) {
        voiceBroadcast.setCheckedView(Pub.GetInt(value) == 3);
        liveRoom.setCheckedView(Pub.GetInt(value) == 5);
        if (Pub.isStringNotEmpty(courseId)) {
            voiceBroadcast.setCheckBoxEnable(Pub.GetInt(value) == 3);
            liveRoom.setCheckBoxEnable(Pub.GetInt(value) == 5);
        }
    }

    @Override
    public AddSingleCoursePresenter createPresenter() {
        return new AddSingleCoursePresenter();
    }

    /**
     * The order matters: widgets are copied into the model first because studentValid reads the
     * model, and the returned text is shown as the error when it is non-empty.
     */
    protected void saveInfo() {
        insertInfo(getInfo());
        String studentValid = getInfo().studentValid();
        if (Pub.isStringNotEmpty(studentValid)) {
            ToastTool.showShort(studentValid);
            return;
        }
        // An untouched circle choice is sent as null, so the list that setCourseDetail merged is
        // not submitted back.
        if (!isChangeCircle) {
            getInfo().setLearn_list(null);
        }
        // Pub.GetDouble gets 2.0 as its second argument; for example a balance of "0" gives 0, the
        // recharge dialog opens and nothing is submitted, while "3.5" goes on.
        if (Pub.GetDouble(traficLeft, 2.0) <= 0) {
            showDialog(new DialogModel("您当前账户已无可用流量，请充值后再发布课程！").setCancelText("取消")
                    .setSureText("去充值").setSureClickListen(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BaseX5WebViewActivity.showHalfUrl(getContext(), H5WebUrl.BUY_FLOW);
                        }
                    }));
            return;
        }
        sureButton.setEnabled(false);
        // Disable the button before the async chain so repeated taps cannot submit twice. It is
        // re-enabled when the callback reports a non-true result or an intro image fails to
        // upload; on success, createCourseSuccess closes the screen instead.
        getPresenter().getCourseIntroList().subscribe(new Consumer<CreateCourseModel>() {
            @Override
            public void accept(CreateCourseModel createCourseModel) throws Exception {
                // The same courseId test as elsewhere picks update in edit mode and create
                // otherwise, both with the model filled above.
                if (Pub.isStringNotEmpty(courseId)) {
                    getPresenter().upDateSingleCourse(getInfo(), new CallBack<String>() {
                        @Override
                        public void call(String value) {
                            if (!BoolEnum.isTrue(value)) {
                                sureButton.setEnabled(true);
                            }
                        }
                    });
                } else {
                    getPresenter().createSingleCourse(getInfo(), new CallBack<String>() {
                        @Override
                        public void call(String value) {
                            if (!BoolEnum.isTrue(value)) {
                                sureButton.setEnabled(true);
                            }
                        }
                    });
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastTool.showShort("上传图片失败");
                sureButton.setEnabled(true);
            }
        });
    }

    /**
     * Scope, type and charge become empty strings when none of their boxes is checked, which
     * leaves the check to studentValid. The price goes through Pub.getYuanToFen, the reverse of
     * the getFenToYuan used when loading.
     */
    protected void insertInfo(CreateCourseModel info) {
        info.setTitle(courseName.getText().toString().trim());
        info.setImage(imageUrl);
        info.setTeacher(teacherName.getText().toString().trim());
        info.setScope(mUnlimited.isCheck() ? "0" : learnCircle.isCheck() ? "1" : "");
        info.setType(voiceBroadcast.isCheck() ? "3" : liveRoom.isCheck() ? "5" : "");
        info.setCharge(mFree.isCheck() ? "0" : (mCharge.isCheck() ? "1" : (mEncryption.isCheck() ? "2" : "")));
        info.setPrice(Pub.getYuanToFen(coursePrice.getText().toString().trim()));
        info.setTime_start(mStartTime.getText().toString().trim());
        info.setTime_end(mEndTime.getText().toString().trim());
        info.setPassword(mPassword.getText().toString().trim());
    }

    /**
     * Each picker writes both the Date kept for reopening the picker and the formatted text that
     * insertInfo later submits.
     */
    private void initTimePick() {
        pickTimeStart = new TimePickerView(this, TimePickerView.Type.ALL);
        pickTimeStart.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mStartDate = date;
                mStartTime.setText(TimeUtils.getTime(date, TimeUtils.DEFAULT_DATE_FORMAT));
            }
        });
        pickTimeEnd = new TimePickerView(this, TimePickerView.Type.ALL);
        pickTimeEnd.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                mEndDate = date;
                mEndTime.setText(TimeUtils.getTime(date, TimeUtils.DEFAULT_DATE_FORMAT));
            }
        });

    }

    /**
     * The picker opens at the last chosen start, or at the current time when none is chosen.
     */
    protected void setStartTime() {
        if (isCanNotEdit()) {
            ToastTool.showShort("不能更改课程时间！");
            return;
        }
        if (mStartDate == null) {
            pickTimeStart.setTime(new Date());
        } else {
            pickTimeStart.setTime(mStartDate);
        }
        pickTimeStart.show();
    }


    protected void setEndTime() {
        if (isCanNotEdit()) {
            ToastTool.showShort("不能更改课程时间！");
            return;
        }
        // 未选结束时间时，从开始时间（或当前时间）起选
        if (mEndDate == null) {
            if (mStartDate == null) {
                pickTimeEnd.setTime(new Date());
            } else {
                pickTimeEnd.setTime(mStartDate);
            }
        } else {
            pickTimeEnd.setTime(mEndDate);
        }
        pickTimeEnd.show();
    }

    /**
     * The dialog is kept in a field so event and onActivityResult can forward camera and album
     * results to it.
     */
    private void toTakeImage() {
        photoDialogFragment = TakePhotoDialogFragment.getInstance(false, "16:9");
        photoDialogFragment.show(getSupportFragmentManager(), TakePhotoDialogFragment.class.getSimpleName());
        photoDialogFragment.setOnTakePictureListener(new TakePhotoDialogFragment.OnTakePictureListener() {
            @Override
            public void onTake(String path) {
                // The returned path becomes the submitted cover at once; the progress label is
                // hidden and the image is reloaded in 16:9.
                imageUrl = path;
                if (tvProgress != null) {
                    tvProgress.setVisibility(View.GONE);
                }
                if (ivImage != null) {
                    GlideHelps.showImage169Hold(imageUrl, ivImage);
                }
            }

            @Override
            public void onProgress(int progress) {
                // Progress below 100 shows as a percentage, for example 42 shows "42%", and 100 or
                // more hides the label.
                if (progress < 100) {
                    tvProgress.setVisibility(View.VISIBLE);
                    tvProgress.setText(progress + "%");
                } else {
                    tvProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail() {
                if (tvProgress != null) {
                    tvProgress.setVisibility(View.VISIBLE);
                    tvProgress.setText("图片上传失败");
                }
            }
        });
    }


    /**
     * Times are locked only in edit mode, after the detail has loaded, when status2 parses to 4 or
     * 5; for example status2 "4" makes both time pickers show the toast instead.
     */
    private boolean isCanNotEdit() {
        return Pub.isStringNotEmpty(courseId) && mInfo != null &&
                (Pub.GetInt(mInfo.getStatus2()) == 4 || Pub.GetInt(mInfo.getStatus2()) == 5);
    }

    @Override
    public void event(int code, Picture pic) {
        super.event(code, pic);
        if (photoDialogFragment != null) {
            photoDialogFragment.event(code, pic);
        }
    }

    @Override
    public void event(int code) {
        super.event(code);
        switch (code) {
            // After a payment the balance is fetched again, so a retry of saveInfo sees the
            // recharged traffic.
            case WxAction.PAY_SUCCESS:
                getPresenter().getTrafficLeft();
                break;
            case WxAction.SEE_MORE_CIRCLE:
                selectCircle();
                break;
        }
    }

    /**
     * The selector gets a fresh model holding a new list with the current circles, so its changes
     * come back only through setFromOtherList.
     */
    private void selectCircle() {
        CreateCourseModel info = new CreateCourseModel();
        List<HttpCircleInfo> list = new ArrayList<>();
        if (Pub.isListExists(getInfo().getLearn_list())) {
            list.addAll(getInfo().getLearn_list());
        }
        info.setLearn_list(list);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", info);
        SimpleFragmentActivity.gotoFragmentActivity(getContext(), SelectStudyCircleFragment.class, bundle);
    }

    @Override
    protected void setFromOtherList(int requestCode, List list) {
        super.setFromOtherList(requestCode, list);
        // Only the circle-selection result is handled; it marks the choice as changed so saveInfo
        // keeps the list, and it updates the shown names.
        if (requestCode == WxAction.ADD_SINGLE_COURSE_CIRCLE) {
            isChangeCircle = true;
            getInfo().setLearn_list(list);
            selectCircleName.setLearnCircleDate(list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoDialogFragment != null) {
            photoDialogFragment.onActivityResultGo(requestCode, resultCode, data);
        }
    }

    /**
     * Despite the name, html holds the JSON list of EditData entries; it is parsed for the adapter
     * and stored raw in the model. An empty value shows the add button and hides the edit link.
     */
    @Override
    public void saveCourseDesc(String html) {
        mEditList = new Gson().fromJson(html, new TypeToken<List<RichTextEditor.EditData>>() {
        }.getType());
        mCourseDescAdapter.setNewData(mEditList);
        getInfo().setIntroList(html);
        addDesc.setVisibility(Pub.isStringNotEmpty(html) ? View.GONE : View.VISIBLE);
        editCourseDescription.setVisibility(Pub.isStringNotEmpty(html) ? View.VISIBLE : View.GONE);
    }

    /**
     * The entry is replaced only when the index is inside the list, but the list is serialized
     * back into the model either way, so the intro JSON matches mEditList.
     */
    private synchronized void setIntroList(int index, RichTextEditor.EditData imageData, List<RichTextEditor.EditData> mEditDataList) {
        if (Pub.isListExists(mEditDataList) && index < mEditDataList.size()) {
            mEditDataList.set(index, imageData);
        }
        getInfo().setIntroList(new Gson().toJson(mEditDataList));
    }

    @Override
    public void createCourseSuccess(String id) {
        // Other screens are told to refresh before this one closes; a new course then opens the
        // success page with its id filled into the URL, while an edit only shows a toast.
        notifyOtherOnRefresh(WxAction.ADD_SINGLE_COURSE_SUCCESS);
        if (Pub.isStringNotEmpty(courseId)) {
            ToastTool.showShort("编辑成功");
        } else {
            BaseX5WebViewActivity.showHalfUrl(getContext(), String.format(H5WebUrl.CREATE_COURSE_SUCCESS, id));
        }
        getHoldingActivity().finish();
    }

    @Override
    public CreateCourseModel getInfo() {
        if (mInfo == null) {
            synchronized (this) {
                mInfo = new CreateCourseModel();
            }
        }
        return mInfo;
    }

    @Override
    public void setCourseDetail(CreateCourseModel info) {
        if (info == null) {
            return;
        }
        // mInfo is replaced first so every later getInfo call, including the one in initScopeView,
        // works on the loaded model.
        this.mInfo = info;
        // The presenter merges the learn list with the verify list, and the result replaces the
        // model's learn list for display.
        getInfo().setLearn_list(getPresenter().getCircleList(info.getLearn_list(), info.getVerify_list()));
        courseName.setText(info.getTitle());
        imageUrl = info.getImage();
        GlideHelps.showImage(info.getImage(), ivImage);
        teacherName.setText(info.getTeacher());
        coursePrice.setText(Pub.getFenToYuan(info.getPrice()));
        mPassword.setText(Pub.isStringNotEmpty(info.getPassword()) ? info.getPassword() : "");
        initScopeView(info.getScope());
        initCourseType(info.getType());
        initChargeView(info.getCharge());
        // An empty start or end keeps the picker Date null, so the picker falls back to the
        // current time or to the start time.
        if (Pub.isStringNotEmpty(info.getTime_start())) {
            mStartDate = TimeUtils.getDate(info.getTime_start());
            mStartTime.setText(info.getTime_start());
        }
        if (Pub.isStringNotEmpty(info.getTime_end())) {
            mEndDate = TimeUtils.getDate(info.getTime_end());
            mEndTime.setText(info.getTime_end());
        }

        // The stored intro is turned by the presenter into the JSON form that saveCourseDesc
        // parses.
        saveCourseDesc(getPresenter().getCourseDesc(info.getIntro()));

        selectCircleName.setLearnCircleDate(mInfo.getLearn_list());
    }

    @Override
    public void setTrafficLeft(String traficLeft) {
        this.traficLeft = traficLeft;
    }

    @Override
    public void event(int code, String String) {
        super.event(code, String);
        // The description editor reports back here; other codes are left to the superclass.
        if (code == WxAction.SET_COURSE_DESCRIPTION) {
            saveCourseDesc(String);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter's pending subscription is cancelled before teardown so no callback reaches
        // the finished screen.
        if (getPresenter().getSubscription() != null) {
            getPresenter().getSubscription().cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_single_course;
    }


    @Override
    public String setAppTitle() {
        return "新增单课";
    }

    @Override
    public boolean eventEnable() {
        return true;
    }
}
