/*
 * Lets the user pick one of two membership cards, see that card's price and rights, and start
 * payment for it. The static show overloads start the activity with a card index, an optional
 * college id and a live-buy flag, and getParamsFromBundle reads them back. onRefresh asks the
 * presenter for activity state. setHasActivity stores it in the static hasActivity and requests
 * the card price. showCardDetail then builds the two CardInfo entries and hands off to
 * showSelectCard, which redraws prices, card highlights, the college selector and the rights grid
 * for the chosen entry. The pay button sends makeOrder, afterMakeOrder opens a pay dialog or
 * fragment, and the PAY_SUCCESS event closes the page.
 */
package com.dorrera.jiheuniversity.vp.agency.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.home.CollegeData;
import com.dorrera.jiheuniversity.model.order.CardInfo;
import com.dorrera.jiheuniversity.model.order.OrderModel;
import com.dorrera.jiheuniversity.ui.ShadowLayout;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.dorrera.jiheuniversity.vp.dialog.pay.OrderPayDialogFragment;
import com.dorrera.jiheuniversity.vp.pay.OrderPayFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.base.mvp.NullModel;
import com.raltevia.common.view.WxButton;
import com.raltevia.common.view.WxTextView;

import java.util.ArrayList;
import java.util.List;

public class BuyCardActivity extends WxActivtiy<NullModel, BuyCardView, BuyCardPresenter> implements BuyCardView {

    /**
     * Bundle key for the initial card index: 0 picks the college card entry and 1 the other entry,
     * once showCardDetail has filled cardInfoList.
     */
    private static final String KEY_POSITION = "POSITION";

    /**
     * Opens on index 1 with an empty college id and the normal (non-live) pay flow.
     */
    public static void show(Context context) {
        show(context, 1, false);
    }

    /**
     * Same as show(context) but sets isLiveBuy, so afterMakeOrder shows a pay dialog instead of
     * adding a pay fragment.
     */
    public static void showLiveBuy(Context context) {
        show(context, 1, true);
    }

    public static void show(Context context, int position) {
        show(context, position, "", false);
    }

    public static void show(Context context, int position, String collegeId) {
        show(context, position, collegeId, false);
    }

    public static void show(Context context, int position, boolean isLiveBuy) {
        show(context, position, "", isLiveBuy);
    }

    /**
     * Every overload funnels here; the extra keys must match the ones read in getParamsFromBundle.
     */
    public static void show(Context context, int position, String collegeId, boolean isLiveBuy) {
        Intent intent = new Intent(context, BuyCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        bundle.putString("college_id", collegeId);
        bundle.putBoolean("isLiveBuy", isLiveBuy);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Index into cardInfoList passed to showSelectCard; setHasActivity overrides it to 1 when an
     * activity is running.
     */
    int position = 0;
    private String collegeId = "";
    boolean isLiveBuy;
    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        position = getParamsInt(KEY_POSITION);
        collegeId = getParamsString("college_id");
        isLiveBuy = getParamsBoolean("isLiveBuy");
        // With a college id passed in and none chosen yet, the list is loaded with selectCurrent
        // true, so setCollegeDataList can highlight the matching tag.
        if (Pub.isStringNotEmpty(collegeId) && selectedCollegeData == null) {
            getPresenter().getCollegeList(true, collegeId);
        }
    }

    /**
     * Static, so it is shared by all instances and keeps its last value after the page finishes
     * until setHasActivity writes it again; the pay handler and showSelectCard both branch on it.
     */
    static boolean hasActivity;
    /**
     * Built once in init and swapped between the two card backgrounds in showSelectCard to mark
     * the selected card.
     */
    Drawable bgNormal, bgSelect;

    @BindView(R.id.tv_origin_price)
    TextView tvOriginPrice;

    @BindView(R.id.layout_select_college)
    FrameLayout layoutSelectCollege;
    @BindView(R.id.tv_select_college)
    TextView tvSelectCollege;
    @BindView(R.id.select_class_layout)
    LinearLayout select_class_layout;
    @BindView(R.id.buy_tips)
    LinearLayout buy_tips;

    @BindView(R.id.v_univ_rect)
    View vUnivRect;
    @BindView(R.id.v_college_rect)
    View vCollegeRect;

    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.layout_univ_card)
    ShadowLayout layoutUnivCard;
    @BindView(R.id.layout_college_card)
    ShadowLayout layoutCollegeCard;

    @BindView(R.id.v_univ_bg)
    View vUnivBg;
    @BindView(R.id.v_college_bg)
    View vCollegeBg;

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.iv_has_activity)
    ImageView ivHasActivity;
    @BindView(R.id.tv_univ_row2)
    WxTextView tvUnivRow2;
    @BindView(R.id.tv_college_row2)
    WxTextView tvCollegeRow2;

    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_use_id)
    TextView tvUseId;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.recycle_right)
    RecyclerView recycleRight;
    @BindView(R.id.btn_pay)
    WxButton btnPay;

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

    /**
     * Null until setCollegeDataList runs or the selector click loads it through
     * SelectCollegeView.getCollegeList.
     */
    List<CollegeData> collegeDataList;

    /**
     * Entry currently shown; stays null until showCardDetail runs, and until then a pay click does
     * nothing.
     */
    CardInfo currentInfo;
    List<CardInfo> cardInfoList = new ArrayList<>();
    CollegeData selectedCollegeData;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buy_card;
    }

    BaseQuickAdapter rightAdapter;
    /**
     * Backing list handed to the adapter in init; showSelectCard clears it and refills it from
     * u_rightList or c_rightList, then notifies the adapter, so the list instance must never be
     * replaced.
     */
    List<RightItem> rightList = new ArrayList<>(7);
    List<RightItem> u_rightList = new ArrayList<>(7);
    List<RightItem> c_rightList = new ArrayList<>(7);

    @Override
    protected void init() {
        super.init();

        bgNormal = DrawableUtil.createGradient(getContext(), 3.0F, Color.WHITE);
        bgSelect = DrawableUtil.createGradient(getContext(), 3.0F, 0xFFFDF8F1);
        // A missing customer falls back to "", which hides the name view.
        tvUserName.setVisibility(Pub.isStringEmpty(Config.getCurrCustomer() != null ? Config.getCurrCustomer().getNickname() : "") ? View.GONE : View.VISIBLE);
        tvUserName.setText(Config.getCurrCustomer() != null ? Config.getCurrCustomer().getNickname() : "");

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentInfo != null) {
                    // Card type 1 needs a college unless an activity is running; with no choice
                    // yet, a toast is shown and no order is made.
                    if (currentInfo.card_type == 1) {

                        if (!hasActivity && selectedCollegeData == null) {
                            ToastTool.showShort("请选择学堂");
                            return;
                        }

                        // The null check above guarantees selectedCollegeData when hasActivity is
                        // false; during an activity the fixed id "2" is sent instead.
                        String collegeId = !hasActivity ? selectedCollegeData.getCollege_id() : "2";
                        getPresenter().makeOrder(collegeId, currentInfo.price);
                        return;
                    }

                    if (currentInfo.card_type == 2) {
                        // Card type 2 sends a fixed id: "1" normally, "2" during an activity.
                        String collegeId = !hasActivity ? "1" : "2";
                        getPresenter().makeOrder(collegeId, currentInfo.price);
                        return;
                    }
                }
            }
        });

        // The first card layout shows entry 1 and the second shows entry 0, matching the index
        // order built in showCardDetail.
        layoutUnivCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectCard(1);
            }
        });
        layoutCollegeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectCard(0);
            }
        });

        recycleRight.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Four-column grid; each cell shows the icon and title of one RightItem.
        rightAdapter = new BaseQuickAdapter<RightItem, BaseViewHolder>(R.layout.item_vip_card_right) {

            @Override
            protected void convert(BaseViewHolder helper, RightItem item) {
                ImageView iv = helper.getView(R.id.iv_icon);
                TextView tv_title = helper.getView(R.id.tv_title);
                iv.setImageResource(item.imageRes);
                tv_title.setText(item.title);
            }
        };
        // rightList is still empty here and is filled by the first showSelectCard call.
        rightAdapter.setNewData(rightList);
        recycleRight.setAdapter(rightAdapter);

        // Only the first four tags get click listeners; tag5 to tag8 receive names in
        // setCollegeDataList but cannot be selected.
        tag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCollege(0);
            }
        });
        tag2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCollege(1);
            }
        });
        tag3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCollege(2);
            }
        });
        tag4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCollege(3);
            }
        });

        // Fills avatar, name and id; a missing customer id renders as "ID:" with nothing after it.
        User customer = Config.getCurrCustomer();
        if (customer !=null) {
            GlideHelps.showUserHeaderImage(customer.getAvatar(), ivUser);
            tvUserName.setText(customer.getNickname());
            tvUseId.setText(String.format("ID:%s", !TextUtils.isEmpty(customer.getCustomer_id()) ? customer.getCustomer_id() : ""));
        }

        // Must run only once, since initRightData appends and a second call would duplicate every
        // right.
        initRightData();
    }

    /**
     * Resets all four tags, then highlights the one at index and records both the CollegeData and
     * its id; index must be 0 to 3 and within collegeDataList.
     */
    private void selectCollege(int index) {
        clearAllTag();
        selectedCollegeData = collegeDataList.get(index);
        collegeId = collegeDataList.get(index).getCollege_id();
        switch (index) {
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
        }
    }

    /**
     * Restores the unselected colour and background on the four clickable tags.
     */
    private void clearAllTag() {
        tag1.setTextColor(getResources().getColor(R.color.black2));
        tag2.setTextColor(getResources().getColor(R.color.black2));
        tag3.setTextColor(getResources().getColor(R.color.black2));
        tag4.setTextColor(getResources().getColor(R.color.black2));

        tag1.setBackgroundResource(R.drawable.class_unselect_tag);
        tag2.setBackgroundResource(R.drawable.class_unselect_tag);
        tag3.setBackgroundResource(R.drawable.class_unselect_tag);
        tag4.setBackgroundResource(R.drawable.class_unselect_tag);
    }

    private void initRightData() {
        // Rights for entry 1: six items.
        u_rightList.add(new RightItem(R.mipmap.ic_vip_qx_qptxy_xh, "全平台学堂"));
        u_rightList.add(new RightItem(R.mipmap.ic_vip_qx_mfk_xh, "免费看"));
        u_rightList.add(new RightItem(R.mipmap.ic_vip_qx_rxt_xh, "任性听"));
        u_rightList.add(new RightItem(R.mipmap.ic_vip_qx_dyrsj_xh, "升级为代言人"));
        u_rightList.add(new RightItem(R.mipmap.ic_vip_qx_hdjfa_xh, "获得积分"));
        u_rightList.add(new RightItem(R.mipmap.ic_vip_qx_jfdh_xh, "积分兑换"));

        // Rights for entry 0: seven items.
        c_rightList.add(new RightItem(R.mipmap.ic_vip_qx_gmxy_xh, "购买学堂"));
        c_rightList.add(new RightItem(R.mipmap.ic_vip_qx_mfk_xh, "免费看"));
        c_rightList.add(new RightItem(R.mipmap.ic_vip_qx_rxt_xh, "任性听"));
        c_rightList.add(new RightItem(R.mipmap.ic_vip_qx_sjxws_xh, "赠送学堂"));
        c_rightList.add(new RightItem(R.mipmap.ic_vip_qx_dyrsj_but_xh, "升级为代言人"));
        c_rightList.add(new RightItem(R.mipmap.ic_vip_qx_hdjfa_but_xh, "获得积分"));
        c_rightList.add(new RightItem(R.mipmap.ic_vip_qx_jfdh_but_xh, "积分兑换"));
    }

    @Override
    public BuyCardPresenter createPresenter() {
        return new BuyCardPresenter();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Starts the load chain; the presenter's result arrives in setHasActivity.
        getPresenter().getIndexActivity();
    }

    @Override
    public boolean eventEnable() {
        return true;
    }

    @Override
    public void event(int event) {
        super.event(event);
        switch (event) {
            case WxAction.PAY_SUCCESS:
                // Uses order_id saved by afterMakeOrder, then closes the page.
                getPresenter().getIsFirstOrder(order_id);
                finish();
                break;
            case WxAction.CLOSE_BUY_CARD_PAGE:
                finish();
        }
    }

    /**
     * Saved by afterMakeOrder for the PAY_SUCCESS handler; null if no order was made.
     */
    String order_id;

    @Override
    public void afterMakeOrder(WxMap result) {
        OrderModel orderModel = new OrderModel();
        // The assignment also stores the server's order id in the field.
        orderModel.setOrder_id(order_id = result.get("order_id"));
        // Live purchases show a pay dialog with fromPage 1; otherwise a full pay fragment is added
        // with a back listener that does nothing.
        if (isLiveBuy){
            orderModel.setFromPage(1);
            orderModel.setAction_type("0");
            OrderPayDialogFragment.newInstance(orderModel).show(getSupportFragmentManager(), OrderPayDialogFragment.class.getSimpleName());
        }else {
            orderModel.setAction_type("0");
            OrderPayFragment fragment = OrderPayFragment.newInstance(orderModel);
            fragment.setOnBackPressedListener(new OrderPayFragment.OnBackPressedListener() {
                @Override
                public void onBackPress() {

                }
            });
            addFragment(fragment, false);
        }
    }

    /**
     * Rebuilds both entries from one server result. Index 0 is card type 1 with select_college
     * true and price from getPrice(1). Index 1 is card type 2 with select_college false, an
     * activity-dependent price and origin_price from getCard1_price. It then redraws for the
     * current position.
     */
    @Override
    public void showCardDetail(CardInfo data) {
        cardInfoList.clear();
        CardInfo college = new CardInfo();
        college.card_type = 1;
        college.select_college = true;
        college.college_id = 1;
        college.college_count = data.college_count;
        college.price = data.getPrice(college.card_type);

        CardInfo governMent = new CardInfo();
        governMent.card_type = 2;
        governMent.select_college = false;
        governMent.college_id = 1;
        governMent.college_count = data.college_count;
        // During an activity the price comes from getPrice(0), otherwise from getPrice(2); with
        // hasActivity false, index is 2.
        int index = hasActivity ? 0 : 2;
        governMent.price = data.getPrice(index);
        governMent.origin_price = data.getCard1_price();

        cardInfoList.add(college);
        cardInfoList.add(governMent);

        showSelectCard(position);
    }

    @Override
    public void setHasActivity(boolean hasActivity) {
        BuyCardActivity.hasActivity = hasActivity;
        if (hasActivity) position = 1;
        getPresenter().getCommonCardPrice();
    }

    @Override
    public void setCollegeDataList(List<CollegeData> collegeDataList, boolean selectCurrent, String college_id) {
        this.collegeDataList = collegeDataList;
        tag1.setText(collegeDataList.get(0).getName());
        tag2.setText(collegeDataList.get(1).getName());
        tag3.setText(collegeDataList.get(2).getName());
        tag4.setText(collegeDataList.get(3).getName());
        tag5.setText(collegeDataList.get(4).getName());
        tag6.setText(collegeDataList.get(5).getName());
        tag7.setText(collegeDataList.get(6).getName());
        tag8.setText(collegeDataList.get(7).getName());

        if (selectCurrent) {
            if (college_id.equals(collegeDataList.get(0).getCollege_id())) {
                selectCollege(0);
            } else if (college_id.equals(collegeDataList.get(1).getCollege_id())) {
                selectCollege(1);
            } else if (college_id.equals(collegeDataList.get(2).getCollege_id())) {
                selectCollege(2);
            } else if (college_id.equals(collegeDataList.get(3).getCollege_id())) {
                selectCollege(3);
            }
        }
    }


    public void showSelectCard(int position) {
        // Nothing to draw before showCardDetail has filled the list; position must be 0 or 1.
        if (!Pub.isListExists(cardInfoList)) {
            return;
        }

        currentInfo = cardInfoList.get(position);

        // Activity mode shows entry 1's discounted price with its struck-through original, shows
        // the college line only for the college card with fixed text, and removes its click
        // handler.
        if (hasActivity) {
            ivHasActivity.setVisibility(View.VISIBLE);
            tvUnivRow2.setPrice(cardInfoList.get(1).price);
            // Cents become whole currency by integer division, for example 19950 / 100 gives 199,
            // shown as "原价：¥199".
            int showMoney = Pub.GetInt(cardInfoList.get(1).origin_price) / 100;
            tvOriginPrice.setText(String.format("原价：¥%s", showMoney));
            tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriginPrice.setVisibility(View.VISIBLE);

            ivArrow.setVisibility(View.GONE);

            layoutSelectCollege.setVisibility(currentInfo.select_college ? View.VISIBLE : View.GONE);
            tvSelectCollege.setText("*限时特惠活动期间，开通学堂卡默认开通R级社员");
            layoutSelectCollege.setOnClickListener(null);
        } else {
            ivHasActivity.setVisibility(View.INVISIBLE);
            tvUnivRow2.setPrice(cardInfoList.get(1).origin_price);
            tvOriginPrice.setVisibility(View.INVISIBLE);
            ivArrow.setVisibility(View.VISIBLE);
            layoutSelectCollege.setVisibility(View.GONE);
            tvSelectCollege.setText("*选择学堂");
            layoutSelectCollege.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (collegeDataList == null) {
                        SelectCollegeView.getCollegeList(new CallBack<List<CollegeData>>() {
                            @Override
                            public void call(List<CollegeData> data) {
                                collegeDataList = data;
                                showCollegeListDialog(tvSelectCollege);
                            }
                        });
                    } else {
                        showCollegeListDialog(tvSelectCollege);
                    }
                }
            });

            select_class_layout.setVisibility(View.GONE);
            // Loads the list without preselection, which also fills the tags through
            // setCollegeDataList.
            getPresenter().getCollegeList(false, "");
        }
        // The college card row always shows entry 0's price, whatever the mode.
        tvCollegeRow2.setPrice(cardInfoList.get(0).price);


        // Highlight marks, backgrounds and shadow colours all follow select_college, so entry 0
        // gets the college-card styling and entry 1 the other styling.
        vUnivRect.setVisibility(currentInfo.select_college ? View.GONE : View.VISIBLE);
        vCollegeRect.setVisibility(currentInfo.select_college ? View.VISIBLE : View.GONE);

        vUnivBg.setBackground(currentInfo.select_college ? bgNormal : bgSelect);
        vCollegeBg.setBackground(currentInfo.select_college ? bgSelect : bgNormal);

        layoutUnivCard.setShadowColor(currentInfo.select_college ? 0x10000000 : 0x30E5B659);
        layoutCollegeCard.setShadowColor(currentInfo.select_college ? 0x30E5B659 : 0x10000000);

        tvRightTitle.setText(String.format("%s权限", currentInfo.select_college ? "学堂卡" : "R级社员"));

        // For example, a price of 29900 gives "支付¥299元开通"; any remainder below 100 is dropped.
        int showMoney = Pub.GetInt(currentInfo.price) / 100;
        btnPay.setText(String.format("支付¥%s元开通", showMoney));
        // Replaces the placeholder text with the chosen college's name, outside activity mode
        // only.
        if (!hasActivity && selectedCollegeData != null) {
            tvSelectCollege.setText(String.format("*选择学堂：%s", selectedCollegeData.getName()));
        }

        rightList.clear();
        // Uses the parameter, not the field: 1 shows the six-item list and any other value shows
        // the seven-item list.
        if (position == 1) {
            rightList.addAll(u_rightList);
        } else {
            rightList.addAll(c_rightList);
        }

        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Choosing a college sets selectedCollegeData and the label, but unlike selectCollege it
     * leaves the collegeId field unchanged.
     */
    private void showCollegeListDialog(TextView tvSelectCollege) {
        SelectCollegeView dialog = new SelectCollegeView(getContext(), collegeDataList);
        dialog.setListener(new SelectCollegeView.ClickListener() {
            @Override
            public void onClick(CollegeData data) {
                selectedCollegeData = data;
                tvSelectCollege.setText(String.format("*选择学堂：%s", selectedCollegeData.getName()));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public String setAppTitle() {
        return "VIP会员";
    }

    @Override
    public void getCustomerRemindSuccess(String remind) {}

    /**
     * Icon resource and title for one cell of the rights grid.
     */
    public static class RightItem {
        public RightItem(int imageRes, String title) {
            this.imageRes = imageRes;
            this.title = title;
        }

        public int imageRes;
        public String title;
    }

}
