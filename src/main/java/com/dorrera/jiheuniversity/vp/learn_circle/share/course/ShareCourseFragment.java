/*
 * Lists the courses of a learning circle with a share action on each, and opens the search screen
 * when the search bar is tapped. Rows and their buttons behave as in the search screen. Delete
 * goes through a confirmation dialog and updates the row in place. Sharing picks a payment type
 * and then calls onRefresh. ShareCoursePresenter drives the loading and reads learn_id from the
 * same arguments, and the empty view tells the user where courses are published.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share.course;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.common.CallBack;
import com.dorrera.jiheuniversity.model.live.LiveCourseDetail;
import com.dorrera.jiheuniversity.vp.base.SimpleFragmentActivity;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.common.tool.BoolEnum;
import com.raltevia.common.tool.context.DialogModel;
import com.raltevia.common.tool.context.DialogUtils;
import com.raltevia.common.view.BackType;
import com.raltevia.common.view.WxTextView;

/**
 * 共享课程
 */
public class ShareCourseFragment extends WxListQuickFragment<LiveCourseDetail,ShareCourseView, ShareCoursePresenter> implements ShareCourseView {


    /**
     * Circle id from the "learn_id" argument, passed on to the search screen when it opens.
     */
    String learn_id;

    @BindView(R.id.fl_search)
    FrameLayout flSearch;

    @Override
    public ShareCoursePresenter createPresenter() {
        return new ShareCoursePresenter();
    }

    /**
     * Stores learn_id in the arguments for getParamsFromBundle and the presenter.
     */
    public static ShareCourseFragment newInstance(String learn_id) {

        Bundle args = new Bundle();
        args.putString("learn_id", learn_id);
        ShareCourseFragment fragment = new ShareCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        return new BaseQuickControl.Builder()
                .setLayoutResId(R.layout.fragment_share_course)//主布局
                .setItemResourceId(R.layout.item_share_course)
                .setRefreshEnable(false)
                .setAppTitle("我的直播间")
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

        //搜索
        flSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search fragment in a host activity with the same learn_id, so the
                // search screen reads the same circle id.
                Bundle params=new Bundle();
                params.putString("learn_id",learn_id);
                SimpleFragmentActivity.gotoFragmentActivity(getContext(),ShareCourseBySearchFragment.class,params);
            }
        });
    }

    @Override
    protected void execEmptyView(View empty_layout) {
        super.execEmptyView(empty_layout);
        // Returns early when no empty layout is given, after the base class has had its turn.
        if(empty_layout==null){
            return;
        }
        ImageView imageView = empty_layout.findViewById(R.id.iv_icon);
        TextView title = empty_layout.findViewById(R.id.empty_text);
        TextView secondTitle = empty_layout.findViewById(R.id.second_empty_text);
        title.setText("暂无课程");
        imageView.setImageResource(R.mipmap.pic_kongbaiy_quanz_xxh);
        secondTitle.setVisibility(View.VISIBLE);
        secondTitle.setText("请至<个人中心-直播间管理>进行发课");
        secondTitle.setTextSize(14);
        secondTitle.setTextColor(getResources().getColor(R.color.gray1));
        // A listener with no action makes the hint clickable, but tapping it does nothing.
        secondTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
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


        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (model.getStatus()){
                    case "2":
                    case "1":{
                        // Deleting a pending or shared course sends type "2" without is_free; on
                        // success the row is set to "0" and only that position is redrawn.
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
                        // Sharing sends type "1" with the chosen payType as is_free; on success
                        // this screen calls onRefresh instead of reloading a search.
                        ShareCourseSelectPayDialog dialog=new ShareCourseSelectPayDialog(getContext(),model);
                        dialog.setListener(new ShareCourseSelectPayDialog.ClickListener() {
                            @Override
                            public void onClick(int payType) {
                                dialog.dismiss();
                                getPresenter().setActionSetCourse(model.getCourse_id(), "1", String.valueOf(payType), new CallBack<String>() {
                                    @Override
                                    public void call(String o) {
                                        if(BoolEnum.isTrue(o)){
                                            onRefresh();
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
    protected boolean isInitRefresh() {
        return false;
    }

    @Override
    public void showListLayout() {

    }
}
