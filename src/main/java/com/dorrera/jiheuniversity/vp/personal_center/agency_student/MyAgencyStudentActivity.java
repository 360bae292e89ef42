/*
 * Shows a tabbed list of classmates with header totals above it, under a title bar whose
 * background is cut from an image. init builds one list fragment per tab and hands them to the
 * WxViewPager with labels from getLabels, all counts starting at zero. A user whose status parses
 * to 11 gets three tabs (fragment types 0, 1 and 3); anyone else gets four (types 0 to 3). Each
 * onRefresh asks the presenter for header data, which comes back through setHeadData to fill the
 * three totals and rewrite the tab labels with real counts.
 */
package com.dorrera.jiheuniversity.vp.personal_center.agency_student;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPager;
import com.dorrera.jiheuniversity.ui.viewpager.title.WxViewPagerAdapter;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.personal_center.agency_student.fragment.MyAgencyStudentFragment;
import com.raltevia.common.base.Pub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyAgencyStudentActivity extends WxActivtiy<Object, MyAgencyStudentView, MyAgencyStudentPresenter> implements MyAgencyStudentView {

    @BindView(R.id.wx_view_pager)
    WxViewPager mViewPager;
    /**
     * Full decoded background image, kept after the title bar background is cropped from it.
     */
    Bitmap bitmapBg;
    ImageView image_bg;
    private TextView tv_accumulatives;
    private TextView tv_continues;
    private TextView tv_todays;

    public static void show(Context context) {
        Intent intent = new Intent(context, MyAgencyStudentActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mTitleLayout != null) {
            mTitleLayout.setBlackStyle();
            mTitleLayout.setTitlelineVisiable();
            // Deferred with post so that the title layout has a measured width and height when the
            // crop is computed.
            mTitleLayout.post(new Runnable() {
                @Override
                public void run() {
                    bitmapBg = BitmapFactory.decodeResource(getResources(), R.mipmap.pic_b_b_wdxx_beij_xxh);    //背景图片
                    // Ratio of title width to image width, not a width; e.g. a 1080 px wide title
                    // over a 540 px image gives 2.0.
                    float dstwidth = (float) mTitleLayout.getWidth() / (float) bitmapBg.getWidth();
                    // 标题栏高度对应的原图高度
                    int dstheight = (int) (mTitleLayout.getHeight() / dstwidth);

                    // Crops the top dstheight rows at full width without scaling, e.g. a 200 px
                    // title height at ratio 2.0 takes 100 rows; createBitmap needs dstheight to be
                    // no more than the image height.
                    Bitmap bitmapBgScale = Bitmap.createBitmap(bitmapBg, 0, 0, bitmapBg.getWidth(), dstheight, null, false);
                    if (bitmapBgScale != null) {
                        mTitleLayout.setBackground(new BitmapDrawable(getResources(), bitmapBgScale));
                    }


                }
            });


        }

        // image_bg is only assigned in init, so this line needs init to have run first.
        image_bg.setImageResource(R.mipmap.pic_b_b_wdxx_beij_xxh);
    }

    @Override
    protected void init() {
        super.init();

        MyAgencyStudentFragment fragmentDirectClassmates = MyAgencyStudentFragment.getInstance(0);
        MyAgencyStudentFragment fragmentChildAgencyClassmates = MyAgencyStudentFragment.getInstance(1);
        MyAgencyStudentFragment fragmentSubordinateAgencyClassmates = MyAgencyStudentFragment.getInstance(2);
        MyAgencyStudentFragment fragmentLearningClassmates = MyAgencyStudentFragment.getInstance(3);

        // Tab order here must match getLabels and setHeadData, since labels are matched to
        // fragments by position.
        List frags = new ArrayList<>();
        frags.add(fragmentDirectClassmates);
        frags.add(fragmentChildAgencyClassmates);
        User user = Config.getUser();
        // Status 11 drops the type 2 fragment, so the type 3 fragment moves from the fourth tab to
        // the third.
        if (user != null && Pub.GetInt(user.getStatus()) == 11) {
            frags.add(fragmentLearningClassmates);
        } else {
            frags.add(fragmentSubordinateAgencyClassmates);
            frags.add(fragmentLearningClassmates);
        }
        mViewPager.setAdjustMOdel(false);
        mViewPager.setAdapter(new WxViewPagerAdapter(getFragmentManagerDelegate().fragmentManager, frags), getLabels());
        image_bg = ((ImageView) findViewById(R.id.image_bg));
        tv_todays = ((TextView) findViewById(R.id.tv_todays));
        tv_continues = ((TextView) findViewById(R.id.tv_continues));
        tv_accumulatives = ((TextView) findViewById(R.id.tv_accumulatives));
    }

    /**
     * Zero-count placeholder labels shown until setHeadData replaces them; the count and order
     * follow the same status check as init.
     */
    private List<String> getLabels() {
        User user = Config.getUser();
        if (user != null && Pub.GetInt(user.getStatus()) == 11) {
            return Arrays.asList("直接同学(0)", "子代理同学(0)", "学员同学(0)");
        } else {
            return Arrays.asList("直接同学(0)", "子代理同学(0)", "下级代理同学(0)", "学员同学(0)");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agency_my_student;
    }

    @Override
    public boolean isImmersionEnable() {
        return true;
    }

    @Override
    public String setAppTitle() {
        return "我的同学";
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Only the header counts are fetched here; each tab fragment loads its own list through
        // AgencyStudentPresenter.
        getPresenter().getHeadData();
    }

    @Override
    public MyAgencyStudentPresenter createPresenter() {
        return new MyAgencyStudentPresenter();
    }

    /**
     * A null data leaves the header and labels unchanged.
     */
    @Override
    public void setHeadData(StudentBean data) {
        if (data != null) {
            // Fills by field: total goes to tv_todays, total_today to tv_continues and
            // total_yesterday to tv_accumulatives.
            tv_todays.setText(data.getTotal());
            tv_continues.setText(data.getTotal_today());
            tv_accumulatives.setText(data.getTotal_yesterday());

            List<String> labels = new ArrayList<>();
            // num_type_1 to num_type_4 feed the tabs in fragment type order; num_type_3 is shown
            // only when status is not 11.
            labels.add("直接同学(" + Pub.getDefaultString("0", data.getNum_type_1()) + ")");
            labels.add("子代理同学(" + Pub.getDefaultString("0", data.getNum_type_2()) + ")");
            User user = Config.getUser();
            if (user != null && Pub.GetInt(user.getStatus()) == 11) {
                labels.add("学员同学(" + Pub.getDefaultString("0", data.getNum_type_4()) + ")");
            } else {
                labels.add("下级代理同学(" + Pub.getDefaultString("0", data.getNum_type_3()) + ")");
                labels.add("学员同学(" + Pub.getDefaultString("0", data.getNum_type_4()) + ")");
            }

            mViewPager.setLabels(labels);
        }
    }
}
