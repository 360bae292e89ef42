/*
 * Runs the screen where a user activates a redemption code. When the field holds exactly CODE_LEN
 * characters, getIndexActivity loads the current activity once and then calls checkCodeType, which
 * looks up the code, labels its kind and shows a college picker for one kind of code. Pressing the
 * button calls checkUserCard; if the user already holds a card, a renewal prompt must be confirmed
 * first, and then makeCodeOrder places the order. On success, getIsFirstOrder opens either a
 * first-order page or the order's result page. The fields collegeDataList, selectedCollegeData and
 * httpActivity are shared between these network callbacks and the click handlers.
 */
package com.dorrera.jiheuniversity.vp.agency.card;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.CollegeService;
import com.dorrera.jiheuniversity.http.service.CourseService;
import com.dorrera.jiheuniversity.http.service.OrderService;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.home.CollegeData;
import com.dorrera.jiheuniversity.model.home.HttpActivity;
import com.dorrera.jiheuniversity.model.home.HttpUserCount;
import com.dorrera.jiheuniversity.model.page.HttpListModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.UserCardInfo;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.dorrera.jiheuniversity.vp.common.ResultDetailActivity;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.view.WxButton;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.common.BaseEntity;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.raltevia.core.tools.DateUtil;

import java.util.List;

public class ExchangeCodeFragment extends WxFragment {

    /**
     * A change to the text starts a lookup only when its length equals this value exactly. The
     * rule text shown to the user also states 20 characters, so the two must be kept in step.
     */
    public  static  final  int CODE_LEN = 20;    //长度限制为20

    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.iv_clear_text)
    ImageView ivClearText;
    @BindView(R.id.layout_edit)
    FrameLayout layoutEdit;
    @BindView(R.id.tv_rule)
    TextView   tvRule;
    @BindView(R.id.btn_pay)
    WxButton btnPay;
    @BindView(R.id.tv_exchange_type)
    WxTextView tvExchangeType;
    @BindView(R.id.tv_collage_type)
    TextView tvCollageType;
    @BindView(R.id.ll_exchange)
    LinearLayout llExchange;

    /**
     * Filled only when the fragment arguments carry a "code" string; it prefills the input in
     * init.
     */
    private String code;

    @BindView(R.id.tv_to_select)
    TextView tvToSelect;
    @BindView(R.id.select_class_layout)
    LinearLayout selectClassLayout;
    @BindView(R.id.tv_error)
    TextView tvError;

    /**
     * Filled either by SelectCollegeView.getCollegeList, the first time the picker is opened, or
     * by getCollegeList after a college-type code is found. selectTag, initCollegeTag and the
     * dialog all read it.
     */
    List<CollegeData> collegeDataList;
    /**
     * Set by a tag tap or by the dialog. If it is non-null, its college id is sent with the order.
     * If the picker is visible and this is still null, the button stops with a prompt.
     */
    CollegeData selectedCollegeData;
    @BindView(R.id.tv_select_college)
    TextView tvSelectCollege;

    @BindView(R.id.tag1)
    TextView tag1;
    @BindView(R.id.tag2)
    TextView tag2;
    @BindView(R.id.tag3)
    TextView tag3;
    @BindView(R.id.tag4)
    TextView tag4;
    @BindView(R.id.tag5)
    TextView tag5;
    @BindView(R.id.tag6)
    TextView tag6;
    @BindView(R.id.tag7)
    TextView tag7;
    @BindView(R.id.tag8)
    TextView tag8;
    @BindView(R.id.tag9)
    TextView tag9;
    private int selectedTag = 0;


    /**
     * Read from the "is_need_finish" argument. When true, the holding activity is finished after
     * the result page has been opened.
     */
    boolean isNeedFinish;

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        isNeedFinish = getParamsBoolean("is_need_finish");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_exchange_code;
    }

    /**
     * The Bundle is empty, so getArguments() is non-null but holds no "code", and init skips the
     * prefill branch.
     */
    public static ExchangeCodeFragment newInstance() {
        Bundle args = new Bundle();
        ExchangeCodeFragment fragment = new ExchangeCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(View view) {
        super.init(view);

        // Both checks are needed: a missing key returns null, and an empty string would put
        // nothing into the field.
        if (getArguments() != null && getArguments().getString("code") != null) {
            code = getArguments().getString("code");

            if (!TextUtils.isEmpty(code)) {
                editCode.setText(code);
                editCode.setSelection(code.length());

                // Called by hand because the TextWatcher is only added further down, so the
                // setText above does not trigger a lookup. A prefilled code of any length is
                // looked up here, not only one of CODE_LEN characters.
                getIndexActivity();
            }
        }



        layoutEdit.setBackground(DrawableUtil.createGradient(getContext(), 2, 0x75EAEAEA));

        tvToSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list loads on the first tap and is reused afterwards. If getCollegeList has
                // already filled it, no request is made.
                if(collegeDataList == null){
                    SelectCollegeView.getCollegeList(new CallBack<List<CollegeData>>() {
                        @Override
                        public void call(List<CollegeData> data) {
                            collegeDataList = data;
                            showCollegeListDialog();
                        }
                    });
                }else{
                    showCollegeListDialog();
                }
            }
        });


        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged with a length of 0, so no lookup follows.
                editCode.setText("");
            }
        });
        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check compares for equality. Typing the 20th character triggers a lookup,
                // and so does deleting one character of a 20-character code and then retyping it
                // (19 then 20). A paste that jumps straight to 21 characters does not.
                if(editCode.getText().length()==CODE_LEN){
                    getIndexActivity();
                }

            }
        });

        // From API 24 (N) the two-argument fromHtml with FROM_HTML_MODE_COMPACT is used. Older
        // versions only have the one-argument form. The markup in both branches is the same.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            tvRule.setText(Html.fromHtml("<font color=\"#333333\">1、什么是兑换？</font><br/>\n" +
                    "    <font color=\"#999999\">&ensp; &ensp; 兑换码是由晨曦书院或晨曦书院合作商家发放给用户的。</font><br/>\n" +
                    "    <font color=\"#333333\">2、兑换码是什么样子的？</font><br/>\n" +
                    "    <font color=\"#999999\">&ensp; &ensp; 兑换码是一串20位字母、数字的组合</font><br/>\n" +
                    "    <font color=\"#333333\">3、兑换码可以重复兑换吗？</font><br/>\n" +
                    "    <font color=\"#999999\">&ensp; &ensp; 不可以。每个兑换码只能用一次，用完后就失效了。</font><br/>\n" +
                    "    <font color=\"#333333\">4、一个用户一天内最多兑换几次？</font><br/>\n" +
                    "    <font color=\"#999999\">&ensp; &ensp; 一个用户一天内最多兑换10次。</font><br/>\n", Html.FROM_HTML_MODE_COMPACT));
        }else{
            tvRule.setText(Html.fromHtml("<font color=\"#333333\">1、什么是兑换？</font><br/>\n" +
                    "    <font color=\"#999999\">&ensp; &ensp; 兑换码是由晨曦书院或晨曦书院合作商家发放给用户的。</font><br/>\n" +
                    "    <font color=\"#333333\">2、兑换码是什么样子的？</font><br/>\n" +
                    "    <font color=\"#999999\">&ensp; &ensp; 兑换码是一串20位字母、数字的组合</font><br/>\n" +
                    "    <font color=\"#333333\">3、兑换码可以重复兑换吗？</font><br/>\n" +
                    "    <font color=\"#999999\">&ensp; &ensp; 不可以。每个兑换码只能用一次，用完后就失效了。</font><br/>\n" +
                    "    <font color=\"#333333\">4、一个用户一天内最多兑换几次？</font><br/>\n" +
                    "    <font color=\"#999999\">&ensp; &ensp; 一个用户一天内最多兑换10次。</font><br/>\n"));
        }
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The college check runs before the empty-code check, so a missing college is
                // reported first when both are missing.
                if(selectClassLayout.getVisibility()==View.VISIBLE &&  selectedCollegeData == null){
                    ToastTool.showShort("请选择兑换的学堂");
                    return;
                }

                if(Pub.isStringEmpty(editCode.getText().toString().trim())){
                    ToastTool.showShort("请输入兑换码");
                    return;
                }else{
                    // The code is trimmed before it is sent. The college id is null when nothing
                    // has been picked, and makeCodeOrder then leaves out "college_id".
                    checkUserCard(editCode.getText().toString().trim(), selectedCollegeData!=null?selectedCollegeData.getCollege_id():null);
                }
            }
        });

        // Only tag1 to tag4 get click handlers, and they map to list positions 0 to 3.
        tag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTag(0);
            }
        });
        tag2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTag(1);
            }
        });
        tag3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTag(2);
            }
        });
        tag4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTag(3);
            }
        });
    }

    private void selectTag(int position){
        // Taps beyond the loaded list are ignored. For example, with 2 colleges, tapping tag3
        // (position 2) fails the size check and changes nothing.
        if(collegeDataList!=null && position < collegeDataList.size()){
            selectedCollegeData = collegeDataList.get(position);
            // Every tag is reset first, so at most one of the four tags looks selected after this
            // runs.
            clearAllTag();
            switch (position){
                case 0:
                    tag1.setTextColor(getResources().getColor(R.color._945a03));
                    tag1.setBackgroundResource(R.drawable.class_selected_tag);

                    break;
                case 1:
                    tag2.setTextColor(getResources().getColor(R.color._945a03));
                    tag2.setBackgroundResource(R.drawable.class_selected_tag);

                    break;
                case 2:
                    tag3.setTextColor(getResources().getColor(R.color._945a03));
                    tag3.setBackgroundResource(R.drawable.class_selected_tag);

                    break;
                case 3:
                    tag4.setTextColor(getResources().getColor(R.color._945a03));
                    tag4.setBackgroundResource(R.drawable.class_selected_tag);

                    break;
                default:
                    break;
            }
            selectedTag = position;
        }


    }

    /**
     * Only tag1 to tag4 are reset, the same tags that selectTag can highlight.
     */
    private void clearAllTag(){
        tag1.setTextColor(getResources().getColor(R.color.black2));
        tag2.setTextColor(getResources().getColor(R.color.black2));
        tag3.setTextColor(getResources().getColor(R.color.black2));
        tag4.setTextColor(getResources().getColor(R.color.black2));
        tag1.setBackgroundResource(R.drawable.class_unselect_tag);
        tag2.setBackgroundResource(R.drawable.class_unselect_tag);
        tag3.setBackgroundResource(R.drawable.class_unselect_tag);
        tag4.setBackgroundResource(R.drawable.class_unselect_tag);

    }

    private void showCollegeListDialog(){
        // The dialog receives collegeDataList as it stands when opened. The tvToSelect handler
        // makes sure the list is loaded before this is called.
        SelectCollegeView dialog =  new SelectCollegeView(getContext(), collegeDataList);
        dialog.setListener(new SelectCollegeView.ClickListener() {
            @Override
            public void onClick(CollegeData collegeData) {
                // Replaces any earlier tag choice, but the tag highlight is not cleared, so a tag
                // can stay highlighted while the dialog's college is the one that will be sent.
                selectedCollegeData = collegeData;
                tvSelectCollege.setText(selectedCollegeData.getName());
                tvSelectCollege.setVisibility(View.VISIBLE);

                dialog.dismiss();

            }
        });
        dialog.show();
    }


    @Override
    public String setAppTitle() {
        return "兑换码激活";
    }


    /**
     * Does nothing if the view binding is gone. The raw text is sent untrimmed as "password".
     */
    private void checkCodeType(){

        if (editCode != null) {
            WxMap map = new WxMap();
            map.put("password", editCode.getText().toString());
            HttpPackage.newInstance(RetrofitClient.createApi(OrderService.class).getOrderCodeInfo(map)).subscribe(new BaseNetWorkObserver<HttpModel<WxMap>>() {
                @Override
                public void onSuccess(HttpModel<WxMap> result) {
                    // A successful lookup hides any earlier error message first.
                    showError(false, null);
                    WxMap data = result.getData();
                    // type sets the label: 0, 1, 2 and 3 each get a label and any other value
                    // hides the row. For type 1, type_st picks the grade: 2 gives S, 3 gives T and
                    // anything else gives R.
                    int type = Pub.GetInt(data.get("type"));
                    type_st = Pub.GetInt(data.get("type_st"));


                    switch (type){

                        case 0:
                            llExchange.setVisibility(View.VISIBLE);
                            tvExchangeType.setText("体验卡");
                            break;
                        case 1:
                            llExchange.setVisibility(View.VISIBLE);
                            if(type_st==2){
                                tvExchangeType.setText("S级社员");
                            }else if(type_st==3){
                                tvExchangeType.setText("T级社员");
                            }else{
                                tvExchangeType.setText("R级社员");
                            }

                            break;
                        case 2:
                            llExchange.setVisibility(View.VISIBLE);
                            //是否有活动，决定显示的名字
                            if(httpActivity!=null){
                                tvExchangeType.setText("R级社员限时优惠");
                            }else{
                                tvExchangeType.setText("学堂卡");
                            }

                            break;
                        case 3:
                            llExchange.setVisibility(View.VISIBLE);
                            tvExchangeType.setText("R级社员-限时优惠");
                            break;
                        default:
                            llExchange.setVisibility(View.GONE);
                            break;
                    }
                    // The picker appears only for type 2 with no activity loaded, and the college
                    // list is then fetched to fill the tags. For type 2 with an activity, the
                    // picker keeps whatever visibility it had before.
                    if(type==2) {   //只有学堂卡才展示
                        if(httpActivity==null) {
                            selectClassLayout.setVisibility(View.VISIBLE);
                            getCollegeList();
                        }
                        //否则 如果有活动 就不显示选择学堂
                    }else{
                        // Any other type hides both the picker and the chosen college name. The
                        // picker then no longer blocks the button, although selectedCollegeData
                        // itself is kept.
                        tvSelectCollege.setVisibility(View.GONE);
                        selectClassLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onErrorException(String error) {
                    // The error body is parsed as JSON. If parsing fails, or the result is null,
                    // the method returns and the error view keeps its earlier state.
                    BaseEntity model = null;
                    try {
                        model = new Gson().fromJson(error, BaseEntity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (model == null) { return; }
                    showError(true, model.getMessage());
                }

                @Override
                protected BaseView getAttachedView() {
                    return null;
                }
            }).subscribe();
        }
    }

    /**
     * Checks the user's current card before ordering. password and college_id are only passed on
     * to makeCodeOrder.
     */
    public void checkUserCard(final String password, final String college_id){

        WxMap map = new WxMap();
        HttpPackage.newInstance(RetrofitClient.createApi(UserService.class).checkUserCardInfo(map)).subscribe(new BaseNetWorkObserver<HttpModel<UserCardInfo>>() {
            @Override
            public void onSuccess(HttpModel<UserCardInfo> result) {
                // Stops if the fragment's view has been destroyed or the response has no data, so
                // no dialog or order follows.
                if (getView() == null || result == null || result.getData() == null) { return; }
                // A card type above 1 means the user must confirm a renewal before ordering. For
                // example, type 2 shows the prompt, while types 0 and 1 (or an unparsable value,
                // given Pub.GetInt) order straight away.
                if(Pub.GetInt(result.getData().getType())>1){
                    if (getHoldingActivity() != null) {
                        // The expiry time is formatted as a year-month-day date for the prompt
                        // text.
                        String time = DateUtil.getFormatTimeString(result.getData().getExpired_time(),"yyyy-MM-dd");
                        getHoldingActivity().showDialog(new DialogModel("当前正在使用 " + "晨曦书院"+result.getData().getName() + "，有效期至："+time+"。确定当前账号续费开通吗？")
                                .setTitle("")
                                .setSureText("续费开通")
                                .setSureClickListen(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        makeCodeOrder( password, college_id);
                                    }
                                })
                                .setCancelText("取消").setCancelable(true));
                    }

                }else{
                    makeCodeOrder( password, college_id);

                }



            }
            @Override
            public void onErrorException(String error) {
                BaseEntity model = null;
                try {
                    model = new Gson().fromJson(error, BaseEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (model == null) { return; }

                showError(true, model.getMessage());
            }

            @Override
            protected BaseView getAttachedView() {
                return null;
            }
        }).subscribe();
    }


    private void makeCodeOrder(String password, String collegeId){
        // The loading view is closed on every path: on success, and on error whether or not the
        // body parses.
        showLoading(true);
        WxMap map = new WxMap();
        map.put("password", password);
        if(collegeId!=null) {
            map.put("college_id", collegeId);
        }
        HttpPackage.newInstance(RetrofitClient.createApi(OrderService.class).makeCodeOrder(map)).subscribe(new BaseNetWorkObserver<HttpModel<WxMap>>() {
            @Override
            public void onSuccess(HttpModel<WxMap> result) {
                closeLoadingView();
                showError(false, null);
                // Broadcasts refresh actions so other screens can reload card and study data after
                // the code has been redeemed.
                notifyOtherOnRefresh(2016);
                notifyOtherOnRefresh(2016);
                notifyOtherOnRefresh(WxAction.EXCHANGE_CODE_SUCCESS_HOME_MY_CARD);
                notifyOtherOnRefresh(WxAction.EXCHANGE_CODE_SUCCESS_STUDY_MASTER);

                WxMap data = result.getData();
                // The new order id is passed on so the result page can show it if this is not the
                // user's first order.
                getIsFirstOrder(data.get("order_id"));
            }

            @Override
            public void onErrorException(String error) {
                BaseEntity model = null;
                try {
                    model = new Gson().fromJson(error, BaseEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (model == null) { closeLoadingView(); return; }

                showError(true, model.getMessage());

                closeLoadingView();
            }

            @Override
            protected BaseView getAttachedView() {
                return null;
            }
        }).subscribe();
    }

    private void getIsFirstOrder(final String orderId) {
        WxMap map = new WxMap();
        HttpPackage.newInstance(RetrofitClient.createApi(UserService.class).getUserOrderCount(map)).subscribe(new BaseNetWorkObserver<HttpModel<HttpUserCount>>() {
            @Override
            protected BaseView getAttachedView() {
                // Unlike the other observers here, this one is tied to the holding activity.
                return getHoldingActivity();
            }

            @Override
            public void onSuccess(HttpModel<HttpUserCount> result) {
                if (result != null && result.getData() != null) {
                    // A count of exactly 1 is treated as the first order and opens the half-screen
                    // web page. For example, a count of 3 opens ResultDetailActivity with the
                    // order id instead.
                    if(Pub.GetLong(result.getData().getCounts())==1){
                        BaseX5WebViewActivity.showHalfUrl(getContext(), "/personal-center/offer-letter");
                    }else{
                        ResultDetailActivity.show(getContext(), orderId);

                    }

                    // Runs only when the count response has data. On a failed count request the
                    // activity is not finished.
                    if(isNeedFinish){
                        getHoldingActivity().finish();
                    }
                }


            }
        }).subscribe();

    }

    /**
     * Holds the activity loaded by getIndexActivity. checkCodeType reads it to choose the type-2
     * label and to decide whether to show the college picker.
     */
    HttpActivity httpActivity;
    /**
     * Becomes true only after a successful load, so a failed request is retried on the next
     * lookup.
     */
    boolean isGetActivity = false;

    /**
     * Loads the activity once, then runs checkCodeType. Later lookups skip straight to
     * checkCodeType with the cached value.
     */
    protected void getIndexActivity() {
        if(!isGetActivity){
            WxMap map = new WxMap();
            HttpPackage.newInstance(RetrofitClient.createApi(CourseService.class).getActivity(map)).subscribe(new BaseNetWorkObserver<HttpModel<HttpActivity>>() {
                @Override
                public void onSuccess(HttpModel<HttpActivity> result) {
                    // The data may be null, which checkCodeType treats as "no activity".
                    httpActivity =  result.getData();
                    isGetActivity = true;

                    checkCodeType();
                }

                @Override
                public void onErrorException(String error) {
                    BaseEntity model = null;
                    try {
                        model = new Gson().fromJson(error, BaseEntity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (model == null) { return; }

                    // On failure checkCodeType is not called, so the code type is not shown for
                    // this attempt.
                    showError(true, model.getMessage());
                }

                @Override
                protected BaseView getAttachedView() {
                    return null;
                }
            }).subscribe();
        }else{
            checkCodeType();
        }
    }

    /**
     * Set from the last code lookup. It only affects the label for type 1 codes.
     */
    int type_st = 0;

    /**
     * Passing false with null both hides the view and clears its text.
     */
    private void showError(boolean isShow, String message) {
        tvError.setText(message);
        tvError.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the colleges shown as tags for a type 2 code. It overwrites any list already loaded
     * through the picker dialog.
     */
    public void getCollegeList() {
        WxMap map = new WxMap();
        HttpPackage.newInstance(RetrofitClient.createApi(CollegeService.class).getCommonCards(map)).subscribe(new BaseNetWorkObserver<HttpListModel<CollegeData>>() {
            @Override
            public void onSuccess(HttpListModel<CollegeData> result) {
                // The tags are filled from this new list. selectTag and the dialog also read it,
                // so tag positions and list positions match.
                collegeDataList = result.getData();

                initCollegeTag();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            protected BaseView getAttachedView() {
                return null;
            }
        }).subscribe();
    }

    /**
     * Writes names into up to nine tags, in list order. A list of 3 fills tag1 to tag3 and leaves
     * the other tags with their layout text. Entries after the ninth are not shown.
     */
    private void initCollegeTag(){
        if(collegeDataList!=null) {
            if(collegeDataList.size()>0){
                tag1.setText(collegeDataList.get(0).getName());
            }
            if(collegeDataList.size()>1){
                tag2.setText(collegeDataList.get(1).getName());
            }
            if(collegeDataList.size()>2){
                tag3.setText(collegeDataList.get(2).getName());
            }
            if(collegeDataList.size()>3){
                tag4.setText(collegeDataList.get(3).getName());
            }
            if(collegeDataList.size()>4){
                tag5.setText(collegeDataList.get(4).getName());
            }
            if(collegeDataList.size()>5){
                tag6.setText(collegeDataList.get(5).getName());
            }
            if(collegeDataList.size()>6){
                tag7.setText(collegeDataList.get(6).getName());
            }
            if(collegeDataList.size()>7){
                tag8.setText(collegeDataList.get(7).getName());
            }
            if(collegeDataList.size()>8){
                tag9.setText(collegeDataList.get(8).getName());
            }

        }
    }
}
