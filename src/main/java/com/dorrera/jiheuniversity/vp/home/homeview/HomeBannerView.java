/*
 * Home-screen banner carousel with a looping pager and a dot indicator. Each time banner data
 * arrives, it rebuilds the indicator, the pager adapter and the page listener from that list. Each
 * page loads the banner image and, depending on the banner's type, opens either a course detail
 * screen or a web page when tapped. The page listener passes pager events to the dot navigator
 * after converting the looped position with the adapter, so the dots follow the banner list rather
 * than the loop.
 */
package com.dorrera.jiheuniversity.vp.home.homeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.home.HttpBanner;
import com.dorrera.jiheuniversity.ui.RatioCornerImageView;
import com.dorrera.jiheuniversity.ui.viewpager.LoopMainPagerAdapter;
import com.dorrera.jiheuniversity.ui.viewpager.LoopViewPager;
import com.dorrera.jiheuniversity.vp.base.h5.activity.BaseWebEventActivity;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.raltevia.common.base.Pub;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class HomeBannerView extends RelativeLayout {
    private LoopViewPager viewPager;
    private MagicIndicator mMagicIndicator;
    private LoopMainPagerAdapter mPagerAdapter;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    public HomeBannerView(Context context) {
        super(context);
        init(context);
    }

    public HomeBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Inflates into this view itself, so the pager and indicator become its children; every
     * constructor calls this, so both fields are set before any setBannerData call.
     */
    private void init(Context context) {
        View inflate = View.inflate(context, R.layout.view_home_banner, this);
        viewPager = inflate.findViewById(R.id.vp_loop);
        mMagicIndicator = inflate.findViewById(R.id.indicator_banner);
    }

    public void setBannerData(List<HttpBanner> mData) {
        // Hidden first, so a null or empty list leaves the banner gone; in that case the earlier
        // adapter and page listener stay attached untouched.
        setVisibility(GONE);
        if(Pub.isListExists(mData)){
            setVisibility(VISIBLE);
            // A new navigator is made on each call, with one dot per banner; the listener below
            // captures this instance, which is why the earlier listener is swapped out.
            CircleNavigator circleNavigator = new CircleNavigator(getContext());
            circleNavigator.setCircleColor(Pub.FONT_COLOR_YELLOW1);
            circleNavigator.setCircleCount(mData.size());
            mMagicIndicator.setNavigator(circleNavigator);
            mPagerAdapter = new LoopMainPagerAdapter<HttpBanner>(mData) {
                @Override
                public int getItemPosition(Object object) {
                    // POSITION_NONE tells ViewPager that every page is stale, so pages are rebuilt
                    // on a data change instead of keeping views bound to old banners.
                    return POSITION_NONE;
                }

                @Override
                protected View getView(ViewGroup container, int position) {
                    View view = View.inflate(getContext(), R.layout.view_home_banner_item, null);
                    RatioCornerImageView banner_image = view.findViewById(R.id.banner_image);
                    // Guards against a position past the end of the list or a null entry; such a
                    // page comes back blank, with no image and no click handler.
                    if (Pub.getListSize(mData)> position && mData.get(position) != null) {
                        final HttpBanner banner = mData.get(position);
                        // Type "0" opens course detail for the banner's course and section, and
                        // type "1" opens its URL in the web activity; any other type leaves the
                        // image unloaded and not clickable. A missing image path is replaced with
                        // an empty string.
                        if(TextUtils.equals(banner.getType(),"0")) {
                            GlideHelps.showImage169Hold(Pub.isStringNotEmpty(banner.getImage())?banner.getImage():"",banner_image);
                            banner_image.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CourseDetailActivity.show(getContext(), banner.getCourse_id(), banner.getSection_id());
                                }
                            });
                        } else if(TextUtils.equals(banner.getType(),"1")) {
                            GlideHelps.showImage169Hold(Pub.isStringNotEmpty(banner.getImage())?banner.getImage():"",banner_image);
                            banner_image.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    BaseWebEventActivity.showActivity(getContext(),banner, banner.getUrl());
                                }
                            });
                        }
                    }
                    return view;
                }

                @Override
                public int getCount() {
                    return mData.size();
                }
            };
            viewPager.setAdapter(mPagerAdapter);
            // The pager gets the real banner count separately from the adapter.
            viewPager.setCount(mData.size());
            // Removing the listener from an earlier call keeps listeners from piling up, each one
            // still driving a navigator that is no longer shown.
            if (mPageChangeListener != null) {
                viewPager.removeOnPageChangeListener(mPageChangeListener);
            }
            mPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The position is read through the pager's current adapter and passed through
                    // toRealPosition before it reaches the navigator, which only knows
                    // mData.size() dots.
                    circleNavigator.onPageScrolled(((LoopMainPagerAdapter)viewPager.getmAdapter()).toRealPosition(position), positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    circleNavigator.onPageSelected(((LoopMainPagerAdapter)viewPager.getmAdapter()).toRealPosition(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    circleNavigator.onPageScrollStateChanged(state);
                }
            };
            viewPager.addOnPageChangeListener(mPageChangeListener);
        }
    }
}
