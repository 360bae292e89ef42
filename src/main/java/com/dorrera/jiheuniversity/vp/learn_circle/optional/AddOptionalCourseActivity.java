/*
 * Lets the user add courses to a learn circle's self-chosen list, or remove them, by browsing one
 * college's courses at a time. init builds the list adapter and asks the presenter for the
 * circle's chosen course ids. The presenter stores those ids in the shared SelfCoursePool and then
 * hands back the first college through showDefaultCollege, which loads that college's courses into
 * the adapter via showCollegeCourses. Each row's add icon reflects whether the pool holds the
 * course. Tapping the icon calls the presenter to create or delete the entry, and the pool changes
 * only after a non-null callback. onResume reloads the current college when the pool's version has
 * moved past this screen's snapshot.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.optional;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.home.CollegeData;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchResult;
import com.dorrera.jiheuniversity.ui.ShadowViewCard;
import com.dorrera.jiheuniversity.vp.agency.card.SelectCollegeView;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.learn_circle.SelfCoursePool;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;
import com.raltevia.core.tools.DensityUtil;

import java.util.List;

public class AddOptionalCourseActivity extends WxActivtiy<Object, AddOptionalCourseView,AddOptionalCoursePresenter>implements AddOptionalCourseView {
    /**
     * Version of the shared pool captured when the activity is constructed; onResume compares it
     * with the live version to decide whether the pool changed while the screen was in the
     * background.
     */
    int version = SelfCoursePool.getInstance().getVersion();
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.recycle_courses)
    RecyclerView recycle_courses;
    @BindView(R.id.tv_select_college)
    TextView tv_select_college;
    EasyAdapter adapter;
    /**
     * Learn circle id read from the launch bundle; every pool lookup and update in the adapter is
     * keyed by it.
     */
    String learn_id;
    /**
     * Null until the college list is first fetched from the dialog button, then reused for later
     * dialogs.
     */
    List<CollegeData> collegeDataList;
    /**
     * Null until the presenter supplies the default college or the user picks one; onResume
     * reloads nothing while it is null.
     */
    CollegeData selectedCollegeData;
    /**
     * Puts the id under the key "learn_id", which getParamsFromBundle here and the presenter's
     * handleArguments both read back.
     */
    public static void show(Context context,String learn_id){
        Intent intent=new Intent(context,AddOptionalCourseActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("learn_id",learn_id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The snapshot is refreshed before reloading, so one pool change triggers one reload
        // rather than one on every resume.
        if(version< SelfCoursePool.getInstance().getVersion()){
            version=SelfCoursePool.getInstance().getVersion();
            if(selectedCollegeData!=null){
                getPresenter().getCollegeCourse(selectedCollegeData.getCollege_id());

            }

        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_optional_course;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        learn_id = getParamsString("learn_id");
    }

    @Override
    protected void init() {
        super.init();
        GradientDrawable backgroundSearch=new GradientDrawable();
        // Rounds the search box with a 17dp corner radius on a light grey fill.
        backgroundSearch.setCornerRadius(DensityUtil.dp2px(getContext(),17));
        backgroundSearch.setColor(0xFFF5F5F5);
        flSearch.setBackground(backgroundSearch);

         // Each row binds one HttpCourseDetail into the home page item layout; the add icon's
         // state comes from the pool, not from the model.
         adapter=new EasyAdapter<HttpCourseDetail, ViewHolder>(getContext(), R.layout.fragment_home_page_item) {
              @Override
              public void convert(ViewHolder holder, final HttpCourseDetail model, final int position) {
                  final ImageView iv_action_add=holder.getView(R.id.iv_action_add);
                  ((TextView)holder.getView(R.id.second_course_name)).setVisibility(Pub.isStringEmpty(model.getSub_title())?View.GONE:View.VISIBLE);
                  ((TextView)holder.getView(R.id.teacher)).setVisibility(Pub.isStringNotEmpty(model.getTeacher_name())?View.VISIBLE:View.GONE);
                  GlideHelps.showImage169Hold(model.getImage(), holder.getView(R.id.course_image));
                  ((TextView)holder.getView(R.id.course_name)).setText(Pub.isStringNotEmpty(model.getTitle())?model.getTitle():"");
                  ((TextView)holder.getView(R.id.course_name)).setMaxLines(4);
                  ((TextView)holder.getView(R.id.second_course_name)).setText(Pub.isStringNotEmpty(model.getSub_title())?model.getSub_title():"");
                  ((TextView)holder.getView(R.id.teacher)).setText(String.format("讲师：%s    %s", model.getTeacher_name(),model.getTeacher_intro()));
                  ((TextView)holder.getView(R.id.course_num)).setText(String.format("%s讲",model.getSection_num()));//课程小节数
                  ((TextView)holder.getView(R.id.study_num)).setText(String.format("%s人次学习",model.getPv_index()));
                  // Pub.parseInt turns the is_emba string into a number; the tag is shown only
                  // when that number is exactly 1.
                  if(Pub.parseInt(model.getIs_emba())==1){
                      holder.getView(R.id.emba_tag_tv).setVisibility(View.VISIBLE);
                  }else{
                      holder.getView(R.id.emba_tag_tv).setVisibility(View.GONE);
                  }
                  ((ShadowViewCard)holder.getView(R.id.item_layout)).setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          CourseDetailActivity.show(getContext(), model.getCourse_id(), model.getSection_id());
                      }
                  });
                  iv_action_add.setVisibility(View.VISIBLE);
                  // Shows the first icon when the pool already lists this course under learn_id
                  // and the second icon otherwise; a later notifyItemChanged re-runs this line to
                  // swap the icon.
                  iv_action_add.setImageResource(SelfCoursePool.getInstance().checkExistCourse(learn_id,model.getCourse_id())?R.mipmap.ic_tianjia_huisf_xxh:R.mipmap.ic_tianjia_ac_xxh);
                  iv_action_add.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          // Membership is checked again at click time rather than reused from bind
                          // time, so the remove or add branch matches the pool's current state.
                          if(SelfCoursePool.getInstance().checkExistCourse(learn_id,model.getCourse_id())){
                              showDialog(new DialogModel("确定从自选课表中移除吗?").setSureText("确定").setSureClickListen(new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialogInterface, int i) {
                                      // The icon stays disabled while the delete request runs, so
                                      // repeated taps send no extra requests; the callback turns
                                      // it back on whether the request succeeded or failed.
                                      iv_action_add.setEnabled(false);
                                      getPresenter().userLearnCircleSelfDelete(model.getCourse_id(), new CallBack<String>() {
                                          @Override
                                          public void call(String s) {
                                              iv_action_add.setEnabled(true);
                                              // The presenter returns the course id on success and
                                              // null on error, so the pool is changed only after
                                              // the server has accepted the delete.
                                              if(s!=null){
                                                  SelfCoursePool.getInstance().deleteCourseWithLearnId(learn_id,model.getCourse_id());
                                                  // Rebinds only this row, and convert then reads the
                                                  // updated pool to show the add icon again.
                                                  adapter.notifyItemChanged(position);
                                              }
                                          }
                                      });
                                  }
                              }).setCancelText("取消").setCancelable(true));
                          }else{
                              // Adding needs no confirmation dialog; the same
                              // disable-then-callback rule as the delete branch keeps taps from
                              // sending duplicate create requests.
                              iv_action_add.setEnabled(false);
                              getPresenter().userLearnCircleSelfCreate(model.getCourse_id(), new CallBack<String>() {
                                  @Override
                                  public void call(String s) {

                                      iv_action_add.setEnabled(true);
                                      if(s!=null){
                                          SelfCoursePool.getInstance().addCourseWithLearnId(learn_id,model.getCourse_id());
                                          adapter.notifyItemChanged(position);
                                          Toast.makeText(getContext(),"添加成功",Toast.LENGTH_SHORT).show();
                                      }
                                  }
                              });
                          }

                      }
                  });
              }
          };
          // The adapter must be attached before the ids request starts, because that chain ends in
          // showCollegeCourses, which does nothing while the adapter is null.
          RecyclerViewUtils.initRecyclerView(recycle_courses,getContext());
          recycle_courses.setAdapter(adapter);
          // Starts the load chain: chosen ids, then the pool, then the default college, then that
          // college's courses.
          getPresenter().userLearnCircleSelfIds();
    }
    @OnClick({R.id.fl_search,R.id.layout_show_colleges})
    void onCLick(View v){
        switch (v.getId()) {
            case R.id.fl_search:
                AddOptionalBySearchActivity.show(getContext(),learn_id);
                break;
            case R.id.layout_show_colleges:

                // The first tap fetches the college list and caches it, and the dialog opens from
                // the callback; later taps open the dialog straight from the cache.
                if(collegeDataList==null){
                    SelectCollegeView.getCollegeList(new CallBack<List<CollegeData>>() {
                        @Override
                        public void call(List<CollegeData> list) {
                            collegeDataList=list;
                            showCollegeListDialog();
                        }
                    });
                }else{
                    showCollegeListDialog();
                }
                break;
            default:
                break;
        }

    }
    private void showCollegeListDialog(){
        final SelectCollegeView dialog = new SelectCollegeView(getContext(), collegeDataList);
        dialog.setListener(new SelectCollegeView.ClickListener() {
            @Override
            public void onClick(CollegeData data) {

                // Stores the pick so that onResume can reload the same college later.
                selectedCollegeData=data;
                tv_select_college.setText(selectedCollegeData.getName());
                dialog.dismiss();
                getPresenter().getCollegeCourse(selectedCollegeData.getCollege_id());
            }
        });

        dialog.show();
    }
    @Override
    public String setAppTitle() {
        return "添加课程";
    }
    @Override
    public AddOptionalCoursePresenter createPresenter() {
        return new AddOptionalCoursePresenter();
    }

    @Override
    public void setSearchDetail(HttpSearchResult data) {

    }

    @Override
    public void showCollegeCourses(List<HttpCourseDetail> list) {
        // Protects against a course list that arrives before init has built the adapter.
        if(adapter==null){
            return;
        }
        adapter.putList(list);
    }
    @Override
    public void showDefaultCollege(CollegeData data) {
        selectedCollegeData=data;
        tv_select_college.setText(data.getName());
        getPresenter().getCollegeCourse(selectedCollegeData.getCollege_id());
    }
}
