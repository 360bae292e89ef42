/*
 * Runs a course search screen where the user finds courses by keyword and adds them to, or removes
 * them from, a self-selected course list keyed by a learn id. show() passes the learn id as an
 * extra, getParamsFromBundle() reads it back, and init() styles the search box, wires its
 * listeners, builds the result adapter, opens the keyboard and asks the presenter for the user's
 * self-selected course ids. Typing only updates the keyword; a request is sent when the keyboard's
 * search or Enter action fires, and results come back through setSearchDetail(), which fills the
 * adapter. Each row's add icon reads and updates SelfCoursePool for the same learn id, then
 * rebinds that row.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.optional;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.home.CollegeData;
import com.dorrera.jiheuniversity.model.home.HttpCourseDetail;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchResult;
import com.dorrera.jiheuniversity.ui.ShadowViewCard;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.dorrera.jiheuniversity.vp.course.detail.CourseDetailActivity;
import com.dorrera.jiheuniversity.vp.learn_circle.SelfCoursePool;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.KeyBoardUtils;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.recycleview.EasyAdapter;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.common.tool.recycleview.ViewHolder;
import com.raltevia.core.tools.DensityUtil;

import java.util.List;

/**
 * 模糊搜索结果
 */

public class AddOptionalBySearchActivity extends WxActivtiy<Object, AddOptionalCourseView, AddOptionalCoursePresenter> implements AddOptionalCourseView {
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.iv_clear_text)
    ImageView mIvClearText;
    @BindView(R.id.recycle_courses)
    RecyclerView recycle_courses;
    @BindView(R.id.layout_reslut)
    FrameLayout layout_reslut;
    @BindView(R.id.layout_empty)
    View layout_empty;
    /**
     * Last keyword taken from the box: the trimmed text after each edit or search, or an empty
     * string once the box is emptied.
     */
    protected String keyword;
    /**
     * Set to 1 while the box holds text and 0 when it is empty; only the text watcher writes it.
     */
    int actionType;
    EasyAdapter adapter;
    /**
     * Learn id read from the launch extras; every SelfCoursePool check and update in the adapter
     * uses it, so rows reflect membership for this learn id only.
     */
    String learn_id;

    /**
     * Starts this screen with the learn id stored under the "learn_id" key, which
     * getParamsFromBundle() reads back, so both keys must stay identical.
     */
    public static void show(Context context, String learnId){
        Intent intent = new Intent(context, AddOptionalBySearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("learn_id", learnId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        learn_id = getParamsString("learn_id");
    }

    @Override
    protected void init() {
        super.init();
        // Builds the rounded grey pill behind the search field in code: a 17 dp radius is
        // converted to pixels for the current screen density.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(DensityUtil.dp2px(getContext(), 17));
        shape.setColor(0xfff5f5f5);
        flSearch.setBackground(shape);
        // The empty-state view is a shared layout, so its icon and message are replaced here with
        // a not-found picture and a "try another word" hint.
        ImageView iv_icon = layout_empty.findViewById(R.id.iv_icon);
        TextView empty_text = layout_empty.findViewById(R.id.empty_text);
        iv_icon.setImageResource(R.drawable.pic_default_notfound_xh);
        empty_text.setText("没有查询到内容，换个词试试");

        //监听搜索框活动
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text button beside the field closes the screen rather than starting a
                // search; searching happens only through the keyboard action below.
                getHoldingActivity().finish();
            }
        });
        // Clears the field and hides the result panel; the adapter list is reset to null only when
        // results were showing. Setting the text to "" also fires afterTextChanged, which hides
        // this button and empties the keyword.
        mIvClearText.setOnClickListener(view -> {
            if (layout_reslut.getVisibility() == View.VISIBLE) {
                adapter.putList(null);
            }
            mEditSearch.setText("");
            layout_reslut.setVisibility(View.INVISIBLE);
        });
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit but never sends a request. Non-empty text is trimmed and
                // passed to the presenter with setKeyword, e.g. "  java " becomes "java"; text
                // made only of spaces counts as non-empty here, so the clear button stays visible
                // while the stored keyword is "".
                if (TextUtils.isEmpty(mEditSearch.getText().toString())) {
                    actionType = 0;
                    mIvClearText.setVisibility(View.GONE);
                    keyword="";
                } else {
                    keyword = mEditSearch.getText().toString().trim();
                    getPresenter().setKeyword(keyword);
                    actionType = 1;
                    mIvClearText.setVisibility(View.VISIBLE);
                }
            }
        });

        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the IME search action or an Enter key event. Empty raw
                // text shows a toast. Whitespace-only text passes that check but trims to empty,
                // so it sends no request and shows no toast. Returning true consumes the action
                // either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    keyword = mEditSearch.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastTool.showShortToast("输入内容为空");
                    } else {
                        keyword = mEditSearch.getText().toString().trim();
                        if (!TextUtils.isEmpty(keyword)) {
                            getPresenter().getSearchList(keyword);
                            // The soft keyboard is hidden only after a request has actually been
                            // sent, so an empty or blank entry leaves it open for retyping.
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Binds each HttpCourseDetail to the home-page course card layout; convert() runs for each
        // row as it is bound and again whenever notifyItemChanged rebinds a row.
        adapter = new EasyAdapter<HttpCourseDetail, ViewHolder>(getContext(),R.layout.fragment_home_page_item) {
            @Override
            public void convert(ViewHolder holder, final HttpCourseDetail model, final int position) {
                ImageView iv_action_add = (ImageView) holder.getView(R.id.iv_action_add);

                TextView second_course_name = (TextView) holder.getView(R.id.second_course_name);
                // Optional lines collapse rather than leave gaps: the subtitle hides when it is
                // empty and the teacher line hides when there is no teacher name.
                second_course_name.setVisibility(Pub.isStringEmpty(model.getSub_title()) ? View.GONE : View.VISIBLE);
                boolean has_tearcher_name = Pub.isStringNotEmpty(model.getTeacher_name());
                TextView teacher = (TextView) holder.getView(R.id.teacher);
                teacher.setVisibility(has_tearcher_name ? View.VISIBLE : View.GONE);

                GlideHelps.showImage169Hold(model.getImage(), (ImageView) holder.getView(R.id.course_image));
                ((TextView) holder.getView(R.id.course_name)).setText(Pub.isStringNotEmpty(model.getTitle()) ? model.getTitle() : "");
                ((TextView) holder.getView(R.id.course_name)).setMaxLines(4);
                second_course_name.setText(Pub.isStringNotEmpty(model.getSub_title()) ? model.getSub_title() : "");
                teacher.setText(String.format("讲师：%s    %s", model.getTeacher_name(), model.getTeacher_intro()));
                ((TextView) holder.getView(R.id.course_num)).setText(String.format("%s讲", model.getSection_num()));
                ((TextView) holder.getView(R.id.study_num)).setText(String.format("%s人次学习", model.getPv_index()));
                // The EMBA tag shows only when is_emba parses to 1; both branches set visibility
                // because recycled holders may carry the previous row's state.
                if (Pub.parseInt(model.getIs_emba()) == 1)
                    holder.getView(R.id.emba_tag_tv).setVisibility(View.VISIBLE);
                else
                    holder.getView(R.id.emba_tag_tv).setVisibility(View.GONE);

                // Tapping anywhere on the card opens the course detail with this row's course and
                // section ids.
                ShadowViewCard shadowViewCard = (ShadowViewCard) holder.getView(R.id.item_layout);
                shadowViewCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CourseDetailActivity.show(getContext(), model.getCourse_id(), model.getSection_id());
                    }
                });


                iv_action_add.setVisibility(View.VISIBLE);
                // The icon picks one of two drawables depending on whether the course is already
                // in SelfCoursePool for this learn id, so a rebind after a change flips it.
                iv_action_add.setImageResource(SelfCoursePool.getInstance().checkExistCourse(learn_id,model.getCourse_id())?R.mipmap.ic_tianjia_huisf_xxh:R.mipmap.ic_tianjia_ac_xxh);
                iv_action_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Membership is checked again at click time, not taken from bind time, so
                        // the action matches the pool as it is now.
                        if(SelfCoursePool.getInstance().checkExistCourse(learn_id,model.getCourse_id())){
                            // Removal asks for confirmation first; the delete request is sent only
                            // when the user confirms.
                            showDialog(new DialogModel("确定从自选课表中移除吗?")
                                    .setSureText("确定")
                                    .setSureClickListen(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Disables the icon while the delete request is
                                            // pending so repeated taps cannot send it twice; the
                                            // callback re-enables it whatever the result.
                                            iv_action_add.setEnabled(false);
                                            getPresenter().userLearnCircleSelfDelete(model.getCourse_id(), new CallBack<String>() {
                                                @Override
                                                public void call(String value) {
                                                    iv_action_add.setEnabled(true);
                                                    // A non-null value counts as success: the pool entry
                                                    // is removed and only this row is rebound, which
                                                    // redraws its icon.
                                                    if(value!=null){
                                                        SelfCoursePool.getInstance().deleteCourseWithLearnId(learn_id, model.getCourse_id());
                                                        adapter.notifyItemChanged(position);
                                                    }
                                                }
                                            });
                                        }
                                    })
                                    .setCancelText("取消").setCancelable(true));
                        }else{
                            // Adding skips confirmation; the icon is disabled the same way until
                            // the create request answers.
                            iv_action_add.setEnabled(false);
                            getPresenter().userLearnCircleSelfCreate(model.getCourse_id(), new CallBack<String>() {
                                @Override
                                public void call(String value) {
                                    iv_action_add.setEnabled(true);
                                    if(value!=null){
                                        // On success the course joins the pool for this learn id
                                        // before the row is rebound, so convert() sees the new
                                        // state and shows the other icon.
                                        SelfCoursePool.getInstance().addCourseWithLearnId(learn_id, model.getCourse_id());
                                        adapter.notifyItemChanged(position);
                                        Toast.makeText(getContext(), "添加成功", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        };
        // The recycler is set up by the shared helper before the adapter is attached.
        RecyclerViewUtils.initRecyclerView(recycle_courses,getContext());
        recycle_courses.setAdapter(adapter);

        // Opens the keyboard on the search field so the user can type straight away.
        KeyBoardUtils.openKeybord(mEditSearch,getContext());

        // Requests the user's self-selected course ids once at start-up, after the adapter whose
        // add icons depend on SelfCoursePool has been attached.
        getPresenter().userLearnCircleSelfIds();
    }

    @Override
    public AddOptionalCoursePresenter createPresenter() {
        return new AddOptionalCoursePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_optional_by_search;
    }

    @Override
    public String setAppTitle() {
        return "添加课程";
    }

    /**
     * Left empty: this screen shows only search results, not college listings.
     */
    @Override
    public void showDefaultCollege(CollegeData data) {

    }

    @Override
    public void showCollegeCourses(List<HttpCourseDetail> list) {

    }
    /**
     * Receives search results. It returns early if called before init() has built the adapter,
     * then shows the result panel. A null result or missing course block resets the list and shows
     * the empty view; otherwise the empty view shows unless Pub.isListExists reports data, and the
     * data list is handed to the adapter either way.
     */
    @Override
    public void setSearchDetail(HttpSearchResult content_result) {
        if(adapter ==null)
            return;
        layout_reslut.setVisibility(View.VISIBLE);
        if(content_result==null|| content_result.getCourse()==null) {
            adapter.putList(null);
            layout_empty.setVisibility(View.VISIBLE);
        }else{
            if (Pub.isListExists(content_result.getCourse().getData())) {
                layout_empty.setVisibility(View.GONE);
            } else {
                layout_empty.setVisibility(View.VISIBLE);
            }

            adapter.putList(content_result.getCourse().getData());
        }
    }
}
