/*
 * Runs a two-step form that creates a learning circle, or edits one when a learn_id is passed in.
 * Step one collects the name, type, classification, cover image and introduction, and step two
 * sets free or paid, the price, the validity period and the status. Pickers for type and
 * classification go through the presenter, which answers through the view callbacks, and each pick
 * or edit updates the shared fields. For a new circle, every change is written as a Gson draft
 * into Config, and init restores that draft. In edit mode, showDetail fills the form from the
 * server and then asks the presenter to resolve the type and class names.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.dialog.TakePhotoDialogFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

/**
 * 创建圈子
 */
public class CreateLearnCircleActivity extends WxActivtiy<Object, CreateLearnCircleView, CreateLearnCirclePresenter> implements CreateLearnCircleView {

    /**
     * Opens the form in create mode: no learn_id and step 0, so a saved draft, if any, is
     * restored.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, CreateLearnCircleActivity.class));
    }

    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.iv_class)
    ImageView iv_class;
    @BindView(R.id.tv_lc_type)
    TextView tv_lc_type;
    @BindView(R.id.tv_lc_classify)
    TextView tv_lc_classify;
    @BindView(R.id.radio_pay)
    RadioButton radio_pay;
    @BindView(R.id.radio_free)
    RadioButton radio_free;
    @BindView(R.id.group_pay_type)
    RadioGroup group_pay_type;
    @BindView(R.id.layout_edit_price)
    View layout_edit_price;
    @BindView(R.id.layout_status)
    View layout_status;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.switch_status)
    Switch switch_status;
    @BindView(R.id.edit_price)
    EditText edit_price;
    @BindView(R.id.edit_lc_name)
    EditText edit_lc_name;
    @BindView(R.id.edit_introduction)
    EditText edit_introduction;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.layout_step2)
    View layout_step2;
    @BindView(R.id.tv_sure_step1)
    TextView tv_sure_step1;
    @BindView(R.id.tv_sure_step2)
    TextView tv_sure_step2;
    @BindView(R.id.tv_period_of_validity)
    TextView tv_period_of_validity;
    @BindView(R.id.layout_class)
    FrameLayout layout_class;
    /**
     * Id of the chosen type; the classification picker is only requested once it is set.
     */
    String       pid;
    /**
     * Id of the chosen classification, cleared whenever a new type is picked.
     */
    String       class_id;
    // 时间类型
    int          expired_type = 1;
    // 有效期
    String       expired_time;
    /**
     * Uploaded cover URL; null means no cover yet and blocks both submit buttons.
     */
    String       imageUrl;
    /**
     * When non-null the screen edits an existing circle, which also switches off draft saving in
     * saveInputInfo.
     */
    String           learn_id;
    /**
     * Draft object reused across saves, and also the object restored from Config in init.
     */
    LearnCircleDetail learnCircleDetail;
    /**
     * Full list entries for the chosen type and class, kept so their names can go into the draft.
     */
    LearnCircleDetail detailType;
    LearnCircleDetail classType;
    /**
     * Initial step from the bundle; 1 opens straight on the charge settings.
     */
    int              step = 0;

    /**
     * Opens the form for an existing circle; a step of 1 shows the charge settings at once.
     */
    public static void show(Context context, String learn_id, int step) {
        Bundle bundle = new Bundle();
        bundle.putString("learn_id", learn_id);
        bundle.putInt("step", step);
        Intent intent = new Intent(context, CreateLearnCircleActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Reads the extras written by show(context, learn_id, step); a missing step defaults to 0.
     */
    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        learn_id = getParamsString("learn_id");
        step = getParamsInt("step", 0);
    }

    @Override
    public CreateLearnCirclePresenter createPresenter() {
        return new CreateLearnCirclePresenter();
    }

    /**
     * All the form's buttons share this handler, dispatched by view id.
     */
    @OnClick({R.id.iv_image, R.id.layout_time_type, R.id.tv_sure_step2, R.id.tv_sure_step1, R.id.tv_lc_type, R.id.tv_lc_classify})
    public void onClick(View view) {
        switch (view.getId()) {
            // The validity-period picker only opens for paid circles; free circles are fixed to no
            // limit by the radio group listener.
            case R.id.layout_time_type:
                if (radio_pay.isChecked()) {
                    showTimeTypeView();
                }
                break;
            case R.id.iv_image:
                toTakeImage();
                break;
            // Classifications belong to a type, so nothing is requested until a type has been
            // picked.
            case R.id.tv_lc_classify:
                if (pid != null) {
                    getPresenter().userLearnCircleGetClass(pid);
                }
                break;
            case R.id.tv_lc_type:
                getPresenter().userLearnCircleGetType();
                break;
            // Checks the fields of step one in screen order and stops at the first missing one
            // with a toast.
            case R.id.tv_sure_step1:
                if (Pub.isStringEmpty(edit_lc_name.getText().toString())) {
                    Toast.makeText(getContext(), "请输入圈子名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Pub.isStringEmpty(tv_lc_type.getText().toString())) {
                    Toast.makeText(getContext(), "请选择类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Pub.isStringEmpty(tv_lc_classify.getText().toString())) {
                    Toast.makeText(getContext(), "请选择圈子分类", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (imageUrl == null) {
                    Toast.makeText(getContext(), "请选择封面图", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Pub.isStringEmpty(edit_introduction.getText().toString())) {
                    Toast.makeText(getContext(), "请输入圈子简介", Toast.LENGTH_SHORT).show();
                    return;
                }
                // In edit mode step one is the final step, so the whole form is saved at once. The
                // price goes in hundredths of the typed amount, so "12" is sent as "1200".
                if (learn_id != null) {
                    tv_sure_step1.setText("完成");
                    int price = 100 * Pub.GetInt(edit_price.getText().toString());
                    getPresenter().editCircle(learn_id, class_id, edit_lc_name.getText()
                            .toString(), imageUrl, edit_introduction.getText().toString(), radio_pay.isChecked() ? "1" : "0", String.valueOf(expired_type), switch_status
                            .isChecked() ? "1" : "0", expired_time, String.valueOf(price));
                } else {
                    // In create mode this only reveals step two; nothing is sent yet.
                    layout_step2.setVisibility(View.VISIBLE);
                    mTitleLayout.setAppTitle("设置收费方式");
                }
                break;
            // Step one's checks are repeated because step two can be reached directly when step is
            // 1.
            case R.id.tv_sure_step2:
                if (Pub.isStringEmpty(edit_lc_name.getText().toString())) {
                    Toast.makeText(getContext(), "请输入圈子名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Pub.isStringEmpty(tv_lc_type.getText().toString())) {
                    Toast.makeText(getContext(), "请选择类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Pub.isStringEmpty(tv_lc_classify.getText().toString())) {
                    Toast.makeText(getContext(), "请选择圈子分类", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (imageUrl == null) {
                    Toast.makeText(getContext(), "请选择封面图", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Pub.isStringEmpty(edit_introduction.getText().toString())) {
                    Toast.makeText(getContext(), "请输入圈子简介", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A price is required only for paid circles. A value that parses to 0 or less,
                // such as "0", is rejected.
                if (radio_pay.isChecked()) {
                    if (Pub.isStringEmpty(edit_price.getText().toString())) {
                        Toast.makeText(getContext(), "请输入收费金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Pub.GetInt(edit_price.getText().toString()) <= 0) {
                        Toast.makeText(getContext(), "金额需大于等于1", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Converts to hundredths: typing 25 sends "2500". The paid flag is "1" for paid
                // and "0" for free, and the status is "1" when the switch is on.
                int price = 100 * Pub.GetInt(edit_price.getText().toString());
                // Disabled so a second tap can't submit twice while the request runs; createFail
                // turns it back on.
                tv_sure_step2.setEnabled(false);
                if (learn_id == null) {
                    getPresenter().createCircle(class_id, edit_lc_name.getText()
                            .toString(), imageUrl, edit_introduction.getText().toString(), radio_pay.isChecked() ? "1" : "0", String.valueOf(expired_type), switch_status
                            .isChecked() ? "1" : "0", expired_time, String.valueOf(price));
                } else {
                    getPresenter().editCircle(learn_id, class_id, edit_lc_name.getText()
                            .toString(), imageUrl, edit_introduction.getText()
                            .toString(), radio_pay.isChecked() ? "1" : "0", String.valueOf(expired_type), switch_status
                            .isChecked() ? "1" : "0", expired_time, String.valueOf(price));
                }
                break;
        }
    }

    /**
     * Builds the validity menu, whose item ids become expired_type: 1 gives each member one year
     * from joining, 2 gives every member the same end date, and 0 means no limit.
     */
    private void showTimeTypeView() {
        PopupMenu menu = new PopupMenu(getHoldingActivity(), iv_type);
        menu.getMenu()
                .add(0, 1, 1, "每个成员截止日期不同：自加入日起1年");
        // The default shared end date is one year from today, computed only once so that a date
        // restored from a draft or the server is kept.
        if (expired_time == null) {
            Calendar instance = Calendar.getInstance();
            instance.set(Calendar.YEAR, instance.get(Calendar.YEAR) + 1);
            expired_time = TimeUtils.getTime(instance.getTime(), TimeUtils.DATE_FORMAT_DATE);
        }
        menu.getMenu()
                .add(0, 2, 1, String.format("所有成员截止日期相同：%s", expired_time));
        menu.getMenu().add(0, 0, 1, "无期限");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The menu item id is stored directly as the period type sent to the server.
                expired_type = item.getItemId();
                tv_period_of_validity.setText(item.getTitle());
                saveInputInfo();
                return false;
            }
        });
        menu.show();
    }

    private TakePhotoDialogFragment photoDialogFragment;

    /**
     * Opens the photo dialog asking for a 16:9 image. The listener fills imageUrl once the upload
     * finishes and reports progress or failure in tv_progress.
     */
    private void toTakeImage() {
        photoDialogFragment = TakePhotoDialogFragment.getInstance(false, "16:9");
        photoDialogFragment.show(getSupportFragmentManager(), "TakePhotoDialogFragment");
        photoDialogFragment.setOnTakePictureListener(new TakePhotoDialogFragment.OnTakePictureListener() {
            @Override
            public void onTake(String url) {
                imageUrl = url;
                if (tv_progress != null) {
                    tv_progress.setVisibility(View.GONE);
                }
                if (iv_image != null) {
                    GlideHelps.showImage169Hold(imageUrl, iv_image);
                }
                saveInputInfo();
            }

            @Override
            public void onProgress(int progress) {
                // Shows the percentage while below 100 and hides the label once the upload reaches
                // 100.
                if (progress < 100) {
                    tv_progress.setVisibility(View.VISIBLE);
                    tv_progress.setText(progress + "%");
                } else {
                    tv_progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail() {
                if (tv_progress != null) {
                    tv_progress.setVisibility(View.VISIBLE);
                    tv_progress.setText("图片上传失败");
                }
            }
        });
    }

    /**
     * Presenter callback with the type list. Each entry's id is parsed to an int and used as the
     * menu item id, and the pick is matched back to its list entry by comparing that id as a
     * string.
     */
    @Override
    public void showTypeView(final List<LearnCircleDetail> list) {
        PopupMenu menu = new PopupMenu(getHoldingActivity(), iv_type);
        for (int i = 0; i < list.size(); i++) {
            menu.getMenu().add(0, Pub.GetInt(list.get(i).getId()), 1, list.get(i)
                    .getName());
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                pid = String.valueOf(item.getItemId());
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(list.get(i).getId(), pid)) {
                        detailType = list.get(i);
                        break;
                    }
                }
                tv_lc_type.setText(item.getTitle());
                // 显示圈子分类
                layout_class.setVisibility(View.VISIBLE);
                // 清空class_id
                class_id = null;
                tv_lc_classify.setText("");
                saveInputInfo();
                return false;
            }
        });
        menu.show();
    }

    /**
     * Snapshots the form into learnCircleDetail and stores it as JSON in Config as a create draft.
     * It does nothing in edit mode, so an existing circle never overwrites the draft. The work and
     * the store both run on the io scheduler, and errors are ignored.
     */
    private void saveInputInfo() {
        if (!TextUtils.isEmpty(learn_id)) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<LearnCircleDetail>() {

            @Override
            public void subscribe(ObservableEmitter<LearnCircleDetail> e) throws Exception {
                if (learnCircleDetail == null) {
                    learnCircleDetail = new LearnCircleDetail();
                }
                learnCircleDetail.setTitle(edit_lc_name.getText().toString().trim());
                learnCircleDetail.setInfo(edit_introduction.getText().toString().trim());
                // The draft uses the same flag as the server: "1" when paid and "0" when free.
                // showDetail treats "0" as free when it reads the draft back.
                learnCircleDetail.setIs_free(radio_pay.isChecked() ? "1" : "0");
                learnCircleDetail.setPrice(edit_price.getText().toString().trim());
                learnCircleDetail.setExpired_type(expired_type);
                learnCircleDetail.setStatus(!switch_status.isChecked() ? "0" : "1");
                learnCircleDetail.setImage(imageUrl);
                learnCircleDetail.setClass_id(class_id);
                learnCircleDetail.setPid(pid);
                learnCircleDetail.setExpired_timeLocal(expired_time);
                // The type and class names are saved too, so a restored draft can show its labels
                // without a new pick.
                if (detailType != null) {
                    learnCircleDetail.setpName(detailType.getName());
                }
                if (classType != null) {
                    learnCircleDetail.setClassName(classType.getName());
                }
                e.onNext(learnCircleDetail);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<LearnCircleDetail>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(LearnCircleDetail detail) {
                Config.setCreateCircle(new Gson().toJson(detail));
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    LearnCircleDetail detail;

    /**
     * Fills the form from a server record in edit mode, or from the saved draft in create mode.
     * The record is kept in detail for the later showTypeViewEdit and showClassViewEdit callbacks.
     */
    @Override
    public void showDetail(LearnCircleDetail detail) {
        if (detail == null)
            return;
        this.detail = detail;
        edit_lc_name.setText(detail.getTitle());
        edit_introduction.setText(detail.getInfo());
        switch_status.setChecked(Pub.GetInt(detail.getStatus()) != 0);
        imageUrl = detail.getImage();
        GlideHelps.showImage169Hold(imageUrl, iv_image);
        // Free circles show the status switch and hide the price field, and paid circles do the
        // opposite, as the radio group listener does.
        if ("0".equals(detail.getIs_free())) {
            radio_free.setChecked(true);
            layout_status.setVisibility(View.VISIBLE);
            layout_edit_price.setVisibility(View.GONE);
        } else {
            radio_pay.setChecked(true);
            layout_status.setVisibility(View.GONE);
            layout_edit_price.setVisibility(View.VISIBLE);
            // A server price is divided by 100 with integer division, so 1250 shows as 12. A
            // draft price is already in whole units.
            int price = TextUtils.isEmpty(learn_id) ? Pub.GetInt(detail.getPrice()) : Pub.GetInt(detail.getPrice()) / 100;
            edit_price.setText(String.valueOf(price));
        }
        if (!TextUtils.isEmpty(detail.getPid()) && !TextUtils.isEmpty(detail.getpName())) {
            pid = detail.getPid();
            tv_lc_type.setText(detail.getpName());
        }
        if (!TextUtils.isEmpty(detail.getClass_id()) && !TextUtils.isEmpty(detail.getClassName())) {
            class_id = detail.getClass_id();
            tv_lc_classify.setText(detail.getClassName());
        }
        // A draft keeps its end date in the local field. A server value, read next, takes
        // priority.
        if (!TextUtils.isEmpty(detail.getExpired_timeLocal())) {
            expired_time = detail.getExpired_timeLocal();
        }

        expired_type = detail.getExpired_type();
        // A server time such as "yyyy-MM-dd HH:mm:ss" is cut to its first 10 characters, the date
        // part. An empty value or the all-zero timestamp leaves expired_time as it was.
        if (Pub.isStringNotEmpty(detail.getExpired_time()) && !"0000-00-00 00:00:00".equals(detail.getExpired_time())) {
            expired_time = detail.getExpired_time().length() > 10 ? detail.getExpired_time()
                    .substring(0, 10) : detail.getExpired_time();
        }
        // Sets the same period labels that showTimeTypeView's menu uses for types 2, 0 and 1.
        if (expired_type == 2) {
            tv_period_of_validity.setText(String.format("所有成员截止日期相同：%s", expired_time));
        } else if (expired_type == 0) {
            tv_period_of_validity.setText("无期限");
        } else if (expired_type == 1) {
            tv_period_of_validity.setText("每个成员截止日期不同：自加入日起1年");
        }

        // The presenter answers these two calls through showTypeViewEdit and showClassViewEdit,
        // which check the stored pid and class id against the current lists.
        getPresenter().getTypeEdit();
        getPresenter().getClassEdit(detail.getPid());
    }

    /**
     * Shows the stored type only when its id is still in the list, and then reveals the
     * classification row.
     */
    @Override
    public void showTypeViewEdit(List<LearnCircleDetail> list) {
        if (list == null)
            return;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(detail.getPid())) {
                pid = detail.getPid();
                tv_lc_type.setText(list.get(i).getName());
                layout_class.setVisibility(View.VISIBLE);
                break;
            }
        }

    }

    /**
     * Shows the stored classification only when its id is in the list returned for the stored
     * type.
     */
    @Override
    public void showClassViewEdit(List<LearnCircleDetail> list) {
        if (list == null)
            return;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(detail.getClass_id())) {
                class_id = detail.getClass_id();
                tv_lc_classify.setText(list.get(i).getName());
                break;
            }
        }
    }

    /**
     * Presenter callback with the classifications of the chosen type; an empty or missing list
     * opens no menu. Ids go through the same int round trip as in showTypeView.
     */
    @Override
    public void showClassView(final List<LearnCircleDetail> list) {
        if (!Pub.isListExists(list))
            return;
        PopupMenu menu = new PopupMenu(getHoldingActivity(), iv_class);
        for (int i = 0; i < list.size(); i++) {
            menu.getMenu().add(0, Pub.GetInt(list.get(i).getId()), 1, list.get(i)
                    .getName());
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                class_id = String.valueOf(item.getItemId());
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(list.get(i).getId(), class_id)) {
                        classType = list.get(i);
                        break;
                    }
                }
                saveInputInfo();
                tv_lc_classify.setText(item.getTitle());
                return false;
            }
        });
        menu.show();
    }

    /**
     * Refreshes other screens, opens the success guide page for the new circle and closes this
     * form. Storing an empty string clears the draft, so the next create starts fresh.
     */
    @Override
    public void createSuccess(String learn_id, String class_id, String name, String imageUrl) {
        notifyOtherOnRefresh(WxAction.CREATE_LEARN_CIRCLE_SUCCESS);
        String[] str = {learn_id};
        BaseX5WebViewActivity.showHalfUrlParms(getContext(), String.format("/study-circle/create/success/guide?learn_id=%s", learn_id), str);
        finish();
        Config.setCreateCircle("");
    }

    /**
     * Re-enables the submit button that step two disabled before sending.
     */
    @Override
    public void createFail() {
        tv_sure_step2.setEnabled(true);
    }

    /**
     * Sets the default period first. A restored draft can then override it through showDetail,
     * since the listeners below are attached afterwards and so don't react to the restore.
     */
    @Override
    protected void init() {
        super.init();
        expired_type = 1;
        tv_period_of_validity.setText("每个成员截止日期不同：自加入日起1年");
        if (TextUtils.isEmpty(learn_id)) {
            String cache = Config.getCreateCircle();
            if (!TextUtils.isEmpty(cache)) {
                learnCircleDetail = new Gson().fromJson(cache, LearnCircleDetail.class);
            }
            if (learnCircleDetail != null) {
                showDetail(learnCircleDetail);
            }
            // With no draft the form starts as paid with the price field visible.
            if (learnCircleDetail == null) {
                layout_edit_price.setVisibility(View.VISIBLE);
                radio_pay.setChecked(true);
            }
        }
        // Switching free or paid resets the period: free forces no limit (0), and paid goes back
        // to one year per member (1).
        group_pay_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_free:
                        layout_edit_price.setVisibility(View.GONE);
                        layout_status.setVisibility(View.VISIBLE);
                        expired_type = 0;
                        tv_period_of_validity.setText("无期限");
                        break;
                    case R.id.radio_pay:
                        layout_edit_price.setVisibility(View.VISIBLE);
                        layout_status.setVisibility(View.GONE);
                        expired_type = 1;
                        tv_period_of_validity.setText("每个成员截止日期不同：自加入日起1年");
                        break;
                }
            }
        });
        // Each listener below saves the draft after every change; saveInputInfo returns early in
        // edit mode.
        edit_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                saveInputInfo();
            }
        });
        edit_lc_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                saveInputInfo();
            }
        });
        switch_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveInputInfo();
            }
        });
        radio_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveInputInfo();
            }
        });
        radio_free.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveInputInfo();
            }
        });
        edit_introduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                saveInputInfo();
                // Updates the character counter shown against a limit of 500.
                tv_count.setText(String.format("%s/500", edit_introduction.getText()
                        .toString().length()));
            }
        });
        // Edit mode loads the existing circle, which arrives through showDetail.
        if (learn_id != null) {
            getPresenter().userLearnCircleInfo();
        }
        if (step == 1) {
            layout_step2.setVisibility(View.VISIBLE);
            mTitleLayout.setAppTitle("设置收费方式");
        }
        if (learn_id != null) {
            tv_sure_step1.setText("完成");
        }
    }

    /**
     * Forwards picture events to the open photo dialog so it can finish its upload.
     */
    @Override
    public void event(int eventCode, Picture picture) {
        super.event(eventCode, picture);
        if (photoDialogFragment != null) {
            photoDialogFragment.event(eventCode, picture);
        }
    }

    /**
     * Forwards camera and gallery results to the photo dialog, which starts those activities from
     * this one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoDialogFragment != null) {
            photoDialogFragment.onActivityResultGo(requestCode, resultCode, data);
        }
    }

    /**
     * When creating, back from step two returns to step one instead of closing. In edit mode, or
     * on step one, the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (learn_id == null && layout_step2.getVisibility() == View.VISIBLE) {
            layout_step2.setVisibility(View.GONE);
            mTitleLayout.setAppTitle("基本信息设置");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_learn_circle;
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public String setAppTitle() {
        return "基本信息设置";
    }
}
