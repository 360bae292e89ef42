/*
 * Shows one college: a header with its name and cover image above a paged list of its courses, a
 * buy button, and a share icon in the title bar. onRefresh runs the inherited refresh and then
 * asks CollegeDetailPresenter for the college details, the activity state and the VIP status, and
 * each reply returns through its own CollegeDetailView callback. mCollegesInfo and courseTotal are
 * filled by those callbacks and read later by the buy click and the share action, so both do
 * nothing until the college details have arrived. The buy label follows the activity reply, and
 * the buy button's visibility follows login and VIP state.
 */
package com.dorrera.jiheuniversity.vp.home.college;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.H5WebUrl;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.home.HttpActivity;
import com.dorrera.jiheuniversity.model.home.HttpColleges;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.ui.ShadowViewCard;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.course.detail.tools.ShareModel;
import com.dorrera.jiheuniversity.vp.dialog.CourseShareDialogFragment;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.core.tools.NetWorkUtils;

public class CollegeDetailActivity extends WxListQuickActivity<HttpCourseDetail, CollegeDetailView, CollegeDetailPresenter> implements CollegeDetailView {
    /**
     * Wired by CollegeDetailActivity_ViewBinding. init shows it for logged-out users, and setVip
     * later shows or hides it.
     */
    @BindView(R.id.buy_card)
    TextView   buyCard;
    /**
     * The header views are cached by execHeadView and written by setCollegeDate, so they must be
     * looked up before the first college reply.
     */
    private TextView             mCollegeName;
    private RatioCornerImageView mBackImage;
    /**
     * The last non-null college received by setCollegeDate. While it is null, the buy click and
     * the share action do nothing.
     */
    private HttpColleges         mCollegesInfo;
    /**
     * Total from the latest course page (setTotal). It stays 0 until a page arrives and is copied
     * into the college just before sharing.
     */
    private int                  courseTotal = 0;

    /**
     * Logged-out users are sent to login first. Logged-in users open the purchase web page only
     * once the college details are loaded.
     */
    @OnClick({R.id.buy_card})
    void onClick(View view) {
        if (view.getId() == R.id.buy_card) {
            if (!Config.isLogin()) {
                toLogin();
                return;
            }
            if (mCollegesInfo != null) {
                BaseX5WebViewActivity.show(getContext(), H5WebUrl.AGENCY_NOW_BUY);
            }

        }
    }

    /**
     * Forces the button visible only when logged out. For logged-in users, the layout default
     * stands until setVip decides.
     */
    protected void init() {
        super.init();
        if (!Config.isLogin()) {
            buyCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Configures the base list screen: page layout, header layout, per-course item layout, title,
     * and the right-hand share icon whose taps reach OnRightMenuClick.
     */
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.fragment_college_detail)
                .setHeadViewId(R.layout.fragment_college_detai_head)
                .setItemResourceId(R.layout.fragment_home_page_item)
                .setSetViewInVisible(17)
                .setAppTitle("学堂")
                .setSetRightIcon(R.drawable.ic_back_share_ac_l_xh);
    }

    /**
     * Builds the share dialog from the loaded college. It stops with a toast when offline, and
     * stops silently when no details have arrived yet.
     */
    @Override
    public void OnRightMenuClick() {
        super.OnRightMenuClick();
        if (!NetWorkUtils.isNetworkConnected()) {
            ToastTool.showShort("请检查网络连接");
            return;
        }
        if (mCollegesInfo == null) {
            return;
        }
        ShareModel shareModel = new ShareModel();
        // Stamps the current list total onto the college model before that model is handed to
        // ShareModel.
        mCollegesInfo.setCourseTotal(courseTotal);
        // When getWx_share_title() is empty, the title is built from the college name. The content
        // on the next line falls back to a fixed text in the same way.
        String shareTitle = Pub.isStringNotEmpty(mCollegesInfo.getWx_share_title()) ? mCollegesInfo.getWx_share_title() : String.format("%s，我在这里等你", mCollegesInfo.getName());
        String shareContent = Pub.isStringNotEmpty(mCollegesInfo.getWx_share_content()) ? mCollegesInfo.getWx_share_content() : "限时特惠仅此一次，以学堂底价享受示例商学顶级VIP待遇，净赚600+，手慢无~";
        shareModel.setColleges(mCollegesInfo);
        shareModel.setShowBill(true);
        shareModel.setTitle(shareTitle);
        shareModel.setContent(shareContent);
        // The link carries the college id and the stored user's customer id. With college 12 and
        // no stored user, it ends in college_id=12&expand_customer_id= with an empty value.
        shareModel.setShareUrl("https://app.example" + String.format("/pay/college?college_id=%s&expand_customer_id=%s", mCollegesInfo.getCollege_id(), Config.getUser() != null ? Config.getUser().getCustomer_id() : ""));
        shareModel.setShareImage(mCollegesInfo.getImage());
        CourseShareDialogFragment shareDialogFragment = CourseShareDialogFragment.newInstance(shareModel);
        shareDialogFragment.show(getSupportFragmentManager(), "CourseShareDialogFragment");
    }

    /**
     * Each extra request is handled by its own callback, so the replies update separate parts of
     * the screen and do not depend on one another's order.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getCollegeDetail();
        getPresenter().getIndexActivity();
        getPresenter().getShowVip();
    }

    /**
     * domHeadView resolves the views inside the list header. setCollegeDate writes to them, so it
     * relies on this having run.
     */
    @Override
    protected void execHeadView() {
        super.execHeadView();
        mBackImage = (RatioCornerImageView) domHeadView(R.id.back_image);
        mCollegeName = (TextView) domHeadView(R.id.college_name);
    }

    @Override
    public CollegeDetailPresenter createPresenter() {
        return new CollegeDetailPresenter();
    }

    /**
     * Fills one course row. The subtitle and teacher views are hidden when their text is empty,
     * the title is capped at 4 lines, and the emba_tag_tv label shows only when getIs_emba()
     * parses to 1.
     */
    @Override
    protected void doConvert(BaseViewHolder holder, final HttpCourseDetail model, int position) {
        TextView secondCourseName = holder.getView(R.id.second_course_name);
        secondCourseName.setVisibility(Pub.isStringEmpty(model.getSub_title()) ? View.GONE : View.VISIBLE);

        TextView teacher = holder.getView(R.id.teacher);
        teacher.setVisibility(Pub.isStringNotEmpty(model.getTeacher_name()) ? View.VISIBLE : View.GONE);

        GlideHelps.showImage169Hold(model.getImage(), holder.getView(R.id.course_image));
        // 主标题
        holder.<TextView>getView(R.id.course_name).setText(Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "");
        // 设置最多4行
        holder.<TextView>getView(R.id.course_name).setMaxLines(4);
        // 副标题
        holder.<TextView>getView(R.id.second_course_name).setText(Pub.isStringNotEmpty(model.getSub_title()) ? model.getSub_title() : "");

        // 讲师
        holder.<TextView>getView(R.id.teacher).setText(String.format("讲师：%s    %s", model.getTeacher_name(), model.getTeacher_intro()));
        // 课程数
        holder.<TextView>getView(R.id.course_num).setText(String.format("%s讲", model.getSection_num()));
        // 学习数
        holder.<TextView>getView(R.id.study_num).setText(String.format("%s人次学习", model.getPv_index()));

        // Tapping the card opens this row's course at its section.
        holder.<ShadowViewCard>getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailActivity.show(getContext(), model.getCourse_id(), model.getSection_id());
            }
        });
        if (1 == Pub.parseInt(model.getIs_emba())) {
            holder.getView(R.id.emba_tag_tv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.emba_tag_tv).setVisibility(View.GONE);
        }
    }


    /**
     * A null reply is ignored, so earlier header content stays. Otherwise it calls
     * hasDateFromCache, keeps the model for buy and share, and writes the name to the title bar
     * (when present) and to the header, using an empty string if the name is empty.
     */
    @Override
    public void setCollegeDate(HttpColleges mCollegesInfo) {
        if (mCollegesInfo == null) {
            return;
        }
        hasDateFromCache();
        this.mCollegesInfo = mCollegesInfo;
        if (mTitleLayout != null) {
            mTitleLayout.setAppTitle(Pub.isStringNotEmpty(mCollegesInfo.getName()) ? mCollegesInfo.getName() : "");
        }
        mCollegeName.setText(Pub.isStringNotEmpty(mCollegesInfo.getName()) ? mCollegesInfo.getName() : "");
        GlideHelps.showImage169Hold(mCollegesInfo.getImage(), mBackImage);
    }

    /**
     * Dismisses the loading view when one exists and does nothing more.
     */
    @Override
    public void showContent() {
        if (getLoadingView() != null) {
            getLoadingView().dismiss();
        }
    }

    /**
     * Any non-null activity object switches the label to the limited-offer text. A null one gives
     * the plain buy label.
     */
    @Override
    public void setIndexActivity(HttpActivity data) {
        buyCard.setText(data != null ? "限时优惠 立即购买" : "立即购买");
    }

    /**
     * Hides the buy button when BoolEnum reports either getIs_svip() or getIs_vip() as true, and
     * shows it otherwise. This also applies to logged-in users, overriding the layout default. A
     * null reply leaves the button as it is.
     */
    @Override
    public void setVip(HttpCourseDetail model) {
        if (model == null) {
            return;
        }
        buyCard.setVisibility(BoolEnum.isTrue(model.getIs_svip()) || BoolEnum.isTrue(model.getIs_vip()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTotal(int total) {
        courseTotal = total;
    }

    /**
     * Event 2008 re-queries the VIP status so the buy button can change. Other codes go only to
     * the base handling.
     */
    @Override
    public void event(int eventCode) {
        super.event(eventCode);
        if (2008 == eventCode) {
            getPresenter().getShowVip();
        }
    }

    @Override
    public boolean eventEnable() {
        return true;
    }
}
