/*
 * Lets the user search courses by title and share or unshare each result within a learning circle.
 * Every edit to the search box pushes the trimmed text to ShareCoursePresenter as the keyword. The
 * search key or Enter then starts a load through doListHttp. On success the presenter calls
 * showListLayout and setList, which makes the hidden result list visible. doConvert draws each
 * course from its status string and wires its action button to the presenter's setActionSetCourse,
 * after either a delete confirmation or a payment-type choice. The clear icon empties the adapter
 * and hides the list again.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.course;

import android.content.Context;
import android.content.DialogInterface;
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

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.live.LiveCourseDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.KeyBoardUtils;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.common.view.BackType;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.tools.DensityUtil;

/**
 * 添加课程
 */
public class ShareCourseBySearchFragment extends WxListQuickFragment<LiveCourseDetail,ShareCourseView, ShareCoursePresenter> implements ShareCourseView {

    /**
     * Circle id taken from the "learn_id" argument in getParamsFromBundle; the presenter reads the
     * same key for its own requests.
     */
    String learn_id;
    /**
     * Latest search text: trimmed while typing, and reset to an empty string when the box is
     * emptied.
     */
    protected String keyword;

    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.iv_clear_text)
    ImageView mIvClearText;

    /**
     * Stores learn_id in the arguments bundle, so both getParamsFromBundle and the presenter can
     * read it, also after the fragment is recreated.
     */
    public static ShareCourseBySearchFragment newInstance(String learn_id) {

        Bundle args = new Bundle();
        args.putString("learn_id", learn_id);
        ShareCourseBySearchFragment fragment = new ShareCourseBySearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.fragment_share_course_by_search)//主布局
                .setItemResourceId(R.layout.item_share_course)
                .setRefreshEnable(false)
        ;
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        learn_id=getParamsString("learn_id");
    }

    @Override
    protected void init(View view) {
        super.init(view);

        // Focus is requested before openKeybord runs at the end of init, so the keyboard opens on
        // the search box at once.
        mEditSearch.setFocusable(true);
        mEditSearch.setFocusableInTouchMode(true);
        mEditSearch.requestFocus();

        // Rounded background for the search bar: a 17dp corner radius converted to pixels and an
        // opaque light gray fill.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(getContext(), 17));
        gradientDrawable.setColor(0xfff5f5f5);
        flSearch.setBackground(gradientDrawable);

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnLeftMenuClick();
            }
        });

        // Empties the adapter only when results are showing. It then clears the text, which runs
        // afterTextChanged synchronously, hiding this icon and resetting keyword. Finally it hides
        // the list until the next successful load.
        mIvClearText.setOnClickListener(v -> {
            if (mSwipeRefreshLayout.getVisibility() == View.VISIBLE) {
                getAdapter().setNewData(null);
            }

            mEditSearch.setText("");
            mSwipeRefreshLayout.setVisibility(View.INVISIBLE);
        });



        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty box: the clear icon is hidden and keyword is reset. The presenter's
                // keyword is not touched here, but the editor action refuses empty input, so no
                // request goes out with it.
                if (TextUtils.isEmpty(mEditSearch.getText().toString())) {
                    actionType = 0;
                    mIvClearText.setVisibility(View.GONE);
                    keyword="";
                } else {
                    // The trimmed text goes to the presenter on every edit, so the next load sends
                    // it as "title". Whitespace-only input such as "  " sets an empty keyword but
                    // still shows the clear icon.
                    keyword=mEditSearch.getText().toString().trim();
                    getPresenter().setKeyword(keyword);

                    actionType = 1;
                    mIvClearText.setVisibility(View.VISIBLE);
                }
            }
        });

        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the IME search action and to key events reported as KEYCODE_ENTER.
                // Returning true consumes the action.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // The untrimmed check comes first: a truly empty box shows a toast and
                    // consumes the action.
                    keyword = mEditSearch.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastTool.showShortToast("输入内容为空");
                        return true;
                    }

                    // Second check after trimming. For "  " the first check passes, but nothing is
                    // loaded, no toast appears, and the keyboard stays open.
                    keyword=mEditSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        // Reloads with the keyword that afterTextChanged already stored in the
                        // presenter; on success the presenter makes the list visible.
                        getPresenter().doListHttp(false,1,true);

                        // The keyboard is hidden only after a real search has started.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }

                    return true;
                }
                return false;
            }
        });

        KeyBoardUtils.openKeybord(mEditSearch,getContext());
    }


    @Override
    protected void doConvert(BaseViewHolder holder , LiveCourseDetail model, int position) {
        TextView tv_status = holder.getView(R.id.tv_status);
        ImageView courseImage = holder.getView(R.id.course_image);
        TextView courseName = holder.getView(R.id.course_name);
        WxTextView tv_action = holder.getView(R.id.tv_action);

        GlideHelps.showImage169Hold(model.getImage(),courseImage);
        courseName.setText(model.getTitle());
        if("0".equals(model.getStatus())){
            tv_action.setBackType(BackType.OUT_MAIN_INSIDE_WHITE);
            tv_action.setText("共享");
            tv_status.setText("");
        }else if("1".equals(model.getStatus())){
            tv_action.setBackType(BackType.OUT_RED1_INSIDE_WHITE);
            tv_action.setText("删除");
            tv_status.setText("待审核");
            tv_status.setTextColor(getResources().getColor(R.color.gray1));
        }else if("2".equals(model.getStatus())){
            tv_action.setBackType(BackType.OUT_RED1_INSIDE_WHITE);
            tv_action.setText("删除");
            tv_status.setText("共享中");
            tv_status.setTextColor(getResources().getColor(R.color.yellow1));
        }

        // A new listener is set on every bind, and it reads model.getStatus() at click time, so a
        // status changed locally after a delete applies to the next tap.
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (model.getStatus()){
                    case "2":
                    case "1":{
                        // For pending or shared courses, a confirmation dialog sends type "2" with
                        // no is_free. On success the row is set to status "0" in place and only
                        // its position is redrawn, without reloading the list.
                        DialogUtils.showDialog(getContext(), new DialogModel("确定删除").setSureText("确定").setSureClickListen(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getPresenter().setActionSetCourse(model.getCourse_id(), "2", null, new CallBack<String>() {
                                    @Override
                                    public void call(String o) {
                                        if (BoolEnum.isTrue(o)) {
                                            Toast.makeText(getContext(),"删除成功",Toast.LENGTH_SHORT).show();
                                            model.setStatus("0");
                                            getAdapter().notifyItemChanged(getAdapter().getData().indexOf(model));
                                        }
                                    }
                                });
                            }
                        }));
                        break;
                    }
                    case "0":{
                        // For an unshared course, the pay dialog returns an int payType, which is
                        // sent as the is_free string with type "1"; payType 0, for example,
                        // becomes "0". On success the whole search reloads, so the new status
                        // comes from the server.
                        ShareCourseSelectPayDialog dialog=new ShareCourseSelectPayDialog(getContext(),model);
                        dialog.setListener(new ShareCourseSelectPayDialog.ClickListener() {
                            @Override
                            public void onClick(int payType) {
                                dialog.dismiss();
                                getPresenter().setActionSetCourse(model.getCourse_id(), "1", String.valueOf(payType), new CallBack<String>() {
                                    @Override
                                    public void call(String o) {
                                        if(BoolEnum.isTrue(o)){
                                            getPresenter().doListHttp(false,1,true);
                                        }
                                    }
                                });
                            }
                        });
                        dialog.show();
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public ShareCoursePresenter createPresenter() {
        return new ShareCoursePresenter();
    }

    @Override
    public void showListLayout() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Holds 0 while the search box is empty and 1 once it has text; only afterTextChanged sets it.
     */
    int actionType;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_share_course_by_search;
    }


    @Override
    public void onRefresh() {
    }

    @Override
    public String setAppTitle() {
        return "添加课程";
    }
}
