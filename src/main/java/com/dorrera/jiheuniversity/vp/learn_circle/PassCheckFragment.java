/*
 * Shows a timed learning challenge: a header with its status, countdown and overall section
 * progress, above a list of courses whose rows expand into nested section lists. showPunchStatus,
 * the view callback for the challenge data, fills the header, finds the first unfinished section
 * and starts the countdown. doConvert then reads the shared target fields to highlight that
 * section and scroll to it. The countdown is an Rx interval that runs only while status is 0 and
 * the fragment is resumed. It is disposed in onPause and restarted in onResume, and a refresh
 * event reloads the list.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.study_circle.PunchCardDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;
import com.raltevia.core.tools.DensityUtil;
import com.raltevia.core.tools.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PassCheckFragment extends WxListQuickFragment<HttpCourseDetail, PassCheckView,PassCheckPresenter> implements PassCheckView {

    TextView tv_game_time;
    TextView tv_title;
    TextView tv_progress;
    TextView tv_has_all;
    LearnProgressView learn_progress_view;
    ImageView iv_status;//未完成、失败、成功
    LinearLayout layout_status0;
    /**
     * This background is drawn behind the play control of the highlighted section. It is built
     * once in init and shared by every section row.
     */
    GradientDrawable  playBg;
    /**
     * Stays -1 until showPunchStatus runs. A value of 0 shows the countdown block, while 1 and 2
     * show the success and failure images. startCountDown only starts when it is 0.
     */
    int status = -1;


    /**
     * The deadline in epoch milliseconds. It is computed in showPunchStatus and read on every
     * countdown tick.
     */
    long end_time;
    /**
     * Set by calculateFirstUnfinishSection. Null means no unfinished section was found, so no row
     * is highlighted or scrolled.
     */
    String target_course_id = null;
    String target_section_id = null;//全局要跳转到的节id
    int course_position = -1;//课位置
    int section_position = -1;//节位置



    public static PassCheckFragment newInstance (String id,String share_customer_id) {
        Bundle bundle =new Bundle();
        // The ids go into the arguments Bundle, which Android restores when it recreates the
        // fragment.
        bundle.putString("learn_id",id);
        bundle.putString("share_customer_id",share_customer_id);
        PassCheckFragment passCheckFragment =new PassCheckFragment();
        passCheckFragment.setArguments(bundle);
        return  passCheckFragment;
    }



    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setHeadViewId(R.layout.head_pass_check)
                .setLayoutResId( R.layout.recycle_view_refresh_nocontain_notitle )
                .setItemResourceId(R.layout.item_pass_check)
                ;
    }

    @Override
    protected void execHeadView() {
        super.execHeadView();
        // showPunchStatus writes to these header views, so it relies on this binding having run
        // first.
        tv_game_time =mHeadView.findViewById(R.id.tv_game_time);
        tv_title =mHeadView.findViewById(R.id.tv_title);
        tv_progress = mHeadView.findViewById(R.id.tv_progress);
        tv_has_all =mHeadView.findViewById(R.id.tv_has_all);
        learn_progress_view =mHeadView.findViewById(R.id.learn_progress_view);
        iv_status =mHeadView.findViewById(R.id.iv_status);
        layout_status0 = mHeadView.findViewById( R.id.layout_status0 );
    }

    @Override
    protected void init( View view ) {
        super.init( view );
        playBg =DrawableUtil.createGradient(getContext(),11,0xfff2f2f2);
    }

    @Override public PassCheckPresenter createPresenter( ) { return new PassCheckPresenter( ); }

    @Override
    protected void doConvert( BaseViewHolder helper, final HttpCourseDetail model, int pos ) {
        ImageView iv_image =helper.getView( R.id.iv_image );
        final FrameLayout fl_container =helper.getView( R.id.fl_container );
        final ImageView iv_unwind =helper.getView( R.id.iv_unwind );
        // This local tv_title is the row's own title, separate from the header field with the same
        // name.
        TextView tv_title =helper.getView( R.id.tv_title );
        TextView tv_section_num =helper.getView( R.id.tv_section_num );
        ImageView iv_tag_complete =helper.getView( R.id.iv_tag_complete );
        FrameLayout layout_course_area =helper.getView( R.id.layout_course_area );

        layout_course_area.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Opens the course at its first unfinished section. When every section counts as
                // finished, the section id passed is null.
                CourseDetailActivity.show(PassCheckFragment.this.getContext(),model.getCourse_id(),calculateFirstUnfinishSectionWithSections(model.getSections()));
            }
        } );

        tv_title.setText( model.getTitle() );
        // For example, 3 done of 8 shows "已学3节/共8节".
        tv_section_num.setText( String.format( "已学%s节/共%s节", model.getDone_section_num(), model.getSection_num() ) );
        GlideHelps.showImage169Hold( model.getImage(),iv_image );
        iv_unwind.setImageResource(model.isUnwind() ?
                R.mipmap.ic_jiantou_huis3_xxh : R.mipmap.ic_jiantou_huis3_xia_xxh);
        iv_unwind.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                model.setUnwind( !model.isUnwind() );
                // Adapter positions count the header views, so the model's data index is offset by
                // the header count. With one header, for example, the course at data index 2 is
                // adapter item 3.
                getAdapter().notifyItemChanged( getAdapter().getHeaderLayoutCount() + getData().indexOf( model ) );
            }
        } );
        // The complete tag shows once the done count reaches or passes the total. A total of 0
        // therefore also shows the tag.
        iv_tag_complete.setVisibility( model.getDone_section_num()>= model.getSection_num()?View.VISIBLE:View.GONE );
        PassRecyclerview recycle_sections = helper.getView( R.id.recycle_sections );
        if(model.isUnwind()) {


            // A new nested adapter is built each time an expanded row is bound. Its rows read
            // target_section_id at bind time, so the highlight follows the latest
            // calculateFirstUnfinishSection result once the row is rebound.
            EasyAdapter<HttpCourseDetail, ViewHolder> adapter = new EasyAdapter<HttpCourseDetail, ViewHolder>( getContext(),R.layout.item_section_directory ) {
                @Override
                public void convert( ViewHolder viewHolder, final HttpCourseDetail sectionModel, int i ) {
                    LinearLayout layout_play =viewHolder.getView(R.id.layout_play);
                    ImageView iv_play =viewHolder.getView(R.id.iv_play);
                    TextView tv_play =viewHolder.getView(R.id.tv_play);
                    TextView course_name =viewHolder.getView(R.id.course_name);
                    TextView learn_progress=viewHolder.getView(R.id.learn_progress);
                    course_name.setText(sectionModel.getTitle());
                    learn_progress.setText(String.format("%s | 已学习%s",TimeUtils.secToTimeInMinus((int) sectionModel.getLast_second()),getLearnPercent( sectionModel )));
                    // The section matching target_section_id gets the yellow style. Every other
                    // row resets its colors explicitly, because view holders are recycled and
                    // would otherwise keep an earlier highlight.
                    if (target_section_id != null && target_section_id.equals(sectionModel.getSection_id())) {
                        layout_play.setBackground(playBg);
                        iv_play.setImageResource(R.mipmap.ic_a_xd_bofangx_huang_xxh);
                        tv_play.setTextColor(getResources().getColor(R.color.yellow1));
                        course_name.setTextColor(getResources().getColor(R.color.yellow1));
                        learn_progress.setTextColor(getResources().getColor(R.color.yellow1));

                    } else {
                        layout_play.setBackgroundColor(getResources().getColor(R.color.transparent));
                        iv_play.setImageResource(R.mipmap.ic_a_xd_bofangx_xxh);
                        tv_play.setTextColor(getResources().getColor(R.color.gray1));
                        course_name.setTextColor(getResources().getColor(R.color.black1));
                        learn_progress.setTextColor(getResources().getColor(R.color.gray1));
                    }
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens this exact section, unlike the course row click, which picks
                            // the first unfinished section.
                            CourseDetailActivity.show(PassCheckFragment.this.getContext(),sectionModel.getCourse_id(),sectionModel.getSection_id());

                        }
                    });
                }
            };
            RecyclerViewUtils.initRecyclerView( recycle_sections,getContext() );
            recycle_sections.setAdapter( adapter );
            fl_container.setVisibility(View.VISIBLE);
            // A null or empty section list counts as 0 sections.
            int sectionSize =  Pub.isListExists( model.getSections() ) ? model.getSections().size() : 0;
            adapter.putList( model.getSections() );
            // 如果子元素高度大于x个的时候，做个简单的处理
            if(sectionSize > 3 ) {
                // Four or more sections cap the container at 200dp, so the nested list scrolls
                // inside it. Three or fewer wrap their content. Both branches set the height so a
                // recycled row doesn't keep the other case's value.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fl_container.getLayoutParams();
                params.height = DensityUtil.dp2px(getContext(),200);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fl_container.getLayoutParams();
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            if ( target_course_id != null && target_course_id.equals(model.getCourse_id()) ) {
                // Only the row of the target course scrolls its nested list, to the index found by
                // calculateFirstUnfinishSection.
                recycle_sections.smoothScrollToPosition( section_position );
            }
        } else {
            fl_container.setVisibility(View.GONE);
        }


    }

    //学习百分比
    private String getLearnPercent(HttpCourseDetail sectionModel) {
        // A zero duration returns 0% before any division takes place.
        if (sectionModel.getDuration() == 0) {
            return "0%";
        }
        // The ratio of watched time to duration is scaled by 100 and truncated by the int cast. A
        // ratio of 0.305, for example, shows as 30%.
        int percent = (int)((sectionModel.getLast_second()/sectionModel.getDuration())*100.0F);
        return percent+"%";
    }


    @Override
    protected boolean isInitRefresh() {
        return false;
    }

    @Override
    public void showPunchStatus ( PunchCardDetail data ) {
        // Null data leaves the header unchanged and starts no countdown.
        if (data == null)
            return;
        status =data.getStatus();
        if (status ==0){
            // game_time is converted to a whole number of days. A value of 0 or less hides the
            // countdown.
            int day =Pub.GetInt(data.getGame_time());
            if (day >0) {
                // The 24L keeps the product in long arithmetic: 25 days is 2,160,000,000 ms, which
                // is past the int maximum of 2,147,483,647. For example, 7 days adds 604,800,000
                // ms to the creation time.
                end_time = TimeUtils.getDate(data.getCreated_at()).getTime() + day*24L * 3600 * 1000;
                long currentTime = System.currentTimeMillis();
                if (end_time< currentTime) {
                    // An expired deadline shows "00:00:00" without the day prefix that
                    // showDownTime would add.
                    tv_game_time.setText("00:00:00");
                } else {
                    tv_game_time.setText(showDownTime( end_time-currentTime ));
                }
                tv_game_time.setVisibility(View.VISIBLE);
            } else {
                tv_game_time.setVisibility(View.GONE);
            }
            layout_status0.setVisibility(View.VISIBLE);
            iv_status.setVisibility(View.GONE);
        } else if (status ==1) {
            layout_status0.setVisibility(View.GONE);
            iv_status.setImageResource(R.mipmap.pic_kongbaiy_chengg_xxh);
            iv_status.setVisibility(View.VISIBLE);
        } else if (status ==2) {
            layout_status0.setVisibility(View.GONE);
            iv_status.setImageResource(R.mipmap.pic_kongbaiy_shibai_xxh);
            iv_status.setVisibility(View.VISIBLE);
        }
        tv_title.setText(data.getTitle());

        // base is the total number of sections, summed over all courses.
        int base =0;
        if (Pub.isListExists(data.getCourses())) {
            for (int i = 0; i < data.getCourses().size(); i++) {
                base+= data.getCourses().get( i ).getSection_num();
            }
        }

        // The learned count is clamped to the total. A rate of 7 against 20 sections gives
        // 7*100/20 = 35%. A rate of 25 shows 20 of 20 and 100%.
        int now =data.getCustomer_rate() > base?base:data.getCustomer_rate();
        // A total of 0 yields 0% instead of dividing by zero.
        int customer_rate = base  == 0 ? 0 : now  * 100 / base;
        tv_progress.setText(customer_rate +"%");
        // setProgress runs later on the view's message queue rather than at once, and receives the
        // percentage as a fraction between 0 and 1.
        learn_progress_view.post(new Runnable() {
            @Override
            public void run() {
                learn_progress_view.setProgress(customer_rate/100f);
            }
        });
        tv_has_all.setText(String.format("已学%s节/共%s节",now,base));
        /**
         * 从汇总数据中找出首个未学课程 设置为点亮目录
         */
        calculateFirstUnfinishSection(data);
        // This comes after status is set, because startCountDown only starts a timer when status
        // is 0.
        startCountDown();
    }

    /**
     * 计算出首个未学课程
     * @param data
     */
    private void calculateFirstUnfinishSection(PunchCardDetail data) {

        // With no courses the method returns before clearing, so targets from an earlier call stay
        // in place.
        if ( !Pub.isListExists( data.getCourses() )) {
            return;
        }
        List<HttpCourseDetail> courses = data.getCourses();
        // 清楚之前的选中状态
        target_course_id = null;
        target_section_id = null;
        course_position = -1;
        section_position = -1;

        // 循环收索位置
        for(int i= 0; i< courses.size(); i++) {
            // section
            List<HttpCourseDetail> sections = courses.get( i ).getSections();
            if ( Pub.isListExists( sections )  ) {
                for(int j= 0; j< sections.size(); j++) {
                    // 设置节的选中
                    HttpCourseDetail section = sections.get( j );
                    // A section counts as unfinished while its watched seconds plus tail_time stay
                    // below its duration. For example, duration 600, watched 550 and tail 60 give
                    // 610, so that section counts as finished.
                    if (section.getLast_second() + section.getTail_time() < section.getDuration()) {
                        // course && section
                        target_course_id = section.getCourse_id();
                        target_section_id = section.getSection_id();
                        course_position = i;
                        section_position = j;
                        // Expanding the target course makes doConvert build its section list,
                        // which then scrolls to section_position.
                        courses.get( i ).setUnwind( true );
                        break;
                    }
                }
            }
            // The inner break only leaves the section loop. This check stops the course loop at
            // the first match.
            if (target_section_id != null) {
                break;
            }
        }

        if(course_position != -1) {
            // The course index is offset by the header views to get its adapter position.
            mRecyclerView.scrollToPosition( course_position + getAdapter().getHeaderLayoutCount() );
        }

    }

    /**
     * Applies the same unfinished test as calculateFirstUnfinishSection, but to one course and
     * without touching the shared fields. Returns null when the list is null, empty or fully
     * watched.
     */
    private String calculateFirstUnfinishSectionWithSections(List<HttpCourseDetail> sections) {
        if ( Pub.isListExists( sections )  ) {
            for(int j= 0; j< sections.size(); j++) {
                HttpCourseDetail section = sections.get( j );
                if (section.getLast_second() + section.getTail_time() < section.getDuration()) {
                    return section.getSection_id();
                }
            }
        }
        return null;
    }


    /**
     * 倒计时
     *
     * @param leftTime 毫秒为单位
     */
    private String showDownTime(long leftTime) {
        StringBuilder showTime = new StringBuilder();

        // Whole days go into the prefix, so the hours part stays within the current day. For
        // example, 90,061,000 ms is 1 day plus 3,661 s and gives "1天 01:01:01".
        long days = leftTime / (24L * 60 * 60 * 1000);
        long hours = (leftTime % (24L * 60 * 60 * 1000) / 1000L) / 3600;
        long minute = (leftTime % (24L * 60 * 60 * 1000) / 1000L) % 3600 / 60;
        // The seconds are what remains of the day's seconds after whole hours and minutes are
        // removed, so they fall between 0 and 59.
        long second = (leftTime % (24L * 60 * 60 * 1000) / 1000L) - 3600 * hours - 60 * minute;


        // 时
        showTime.append(hours < 10 ? ("0" + hours) : hours);

        // 分
        if (minute < 10) {
            showTime.append(":0").append(minute);
        } else {
            showTime.append(":").append(minute);
        }

        // 秒
        if (second < 10) {
            showTime.append(":0").append(second);
        } else {
            showTime.append(":").append(second);
        }

        // The day count is inserted at the front once the clock part is built.
        showTime.insert(0,days+"天 ");
        return showTime.toString();
    }

    /**
     * Non-null only while a countdown is running. onPause resets it to null so that onResume can
     * start a new one.
     */
    private Disposable mDownTimeDisposable;

    private void startCountDown() {
            // The guard keeps repeated calls from showPunchStatus and onResume from stacking
            // timers. Before any data arrives, status is -1 and nothing starts.
            if (mDownTimeDisposable ==null && status == 0) {
                // Ticks immediately and then every second, delivering on the main thread so the
                // TextView can be updated. Each tick recomputes from the current clock instead of
                // decrementing, so a missed tick causes no drift.
                mDownTimeDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long i)  throws Exception {
                                long currentTime = System.currentTimeMillis();
                                // Past the deadline the timer keeps ticking and keeps showing
                                // 00:00:00.
                                if (end_time< currentTime) {
                                    tv_game_time.setText("00:00:00");
                                } else {
                                    tv_game_time.setText(showDownTime( end_time-currentTime ));
                                }
                            }
                        });
            }
    }


    @Override
    public void onResume() {
        super.onResume();
        startCountDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing stops the ticks while paused, and clearing the field lets startCountDown run
        // again.
        if (mDownTimeDisposable !=null && !mDownTimeDisposable.isDisposed()) {
            mDownTimeDisposable.dispose();
            mDownTimeDisposable = null;
        }
    }

    @Override
    public void event( int type ) {
        super.event( type );
        // Only the learn-circle refresh action reloads the list; other event types are handled by
        // super alone.
        if(type == WxAction.ABOUT_LEARN_CIRCLE_REFRESH) {
            onRefresh();
        }
    }

    @Override
    public boolean eventEnable() {
        return true;
    }
}
