/*
 * Builds a shareable study-record card inside a dialog. The card holds the user's name, ID and
 * avatar, a QR code pointing at a study-record URL, daily, streak and accumulated study figures,
 * and up to three recent records. onCreateView binds the views, creates the record adapter and
 * then fires two network requests. Their callbacks later fill the adapter and the three statistic
 * text views. If the record request gives no records, getFreeCourses swaps the record list for a
 * recommendation list, fills it from a third request, and renames the list title. Tapping the
 * wall, the root or any list item dismisses the dialog.
 */
package com.dorrera.jiheuniversity.vp.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.QrCodeUtils;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.User;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study.StudyDurationData;
import com.dorrera.jiheuniversity.model.study.StudyRecordData;
import com.dorrera.jiheuniversity.vp.common.DrawableUtil;
import com.dorrera.jiheuniversity.vp.dialog.share.ShareDialogFragment;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.core.tools.DensityUtil;
import com.raltevia.core.tools.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ShareStudyRecordFragment extends ShareDialogFragment {


    RecyclerView recycle_record, recycle_recommend;

    LinearLayout layout_wall;

    ImageView ivUser, iv_qr_code;


    TextView tvName, tvId, tv_list_title;

    /**
     * Created in onCreateView before any request starts, so the response callbacks can check it
     * against null to see whether the views are bound.
     */
    BaseQuickAdapter adapterRecord;

    BaseQuickAdapter adapterRecommend;

    /**
     * Holds the last shown records, at most three; it stays null when a response carries no page
     * data, which leads to the fallback below.
     */
    List<StudyRecordData> recordDataList;

    private TextView tv_todays, tv_continues, tv_accumulatives;

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
    }

    public static ShareStudyRecordFragment newInstance() {
        Bundle args = new Bundle();
        ShareStudyRecordFragment fragment = new ShareStudyRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks for the user's study records and shows at most the first three, falling back to
     * recommendations when there are none.
     */
    private void getUserHomeStudyRecord() {
        WxMap map = new WxMap();
        HttpPackage.newInstance(RetrofitClientCompat.getUserService().getUserHomeStudyRecord(map))
                .subscribe(new BaseNetWorkObserver<HttpPageModel<StudyRecordData>>() {
                    @Override
                    protected BaseView getAttachedView() {
                        return null;
                    }

                    @Override
                    public void onSuccess(HttpPageModel<StudyRecordData> stringHttpPageModel) {
                        if (stringHttpPageModel != null && stringHttpPageModel.getData() != null) {
                            // Truncation example: five records give subList(0, 3), which is items
                            // 0 to 2 as a view on the response list; two records are kept whole.
                            if (Pub.isListExists(stringHttpPageModel.getData().getData()) &&
                                    stringHttpPageModel.getData().getData().size() > 3) {
                                recordDataList = stringHttpPageModel.getData().getData().subList(0, 3);
                            } else {
                                recordDataList = stringHttpPageModel.getData().getData();
                            }
                        }
                        if (adapterRecord != null) {
                            // An empty or missing list, including a null or data-less response
                            // that left the field null, switches the card to recommended courses
                            // instead.
                            if (Pub.isListExists(recordDataList)) {
                                adapterRecord.setNewData(recordDataList);
                            } else {
                                getFreeCourses();
                            }
                        }
                    }
                }).subscribe();
    }

    /**
     * Fetches study-duration totals and writes them into the three statistic views with unit
     * suffixes.
     */
    public void getUserInfoStudyDuration() {
        WxMap map = new WxMap();
        HttpPackage.newInstance(RetrofitClientCompat.getUserService().getUserInfoStudyDuration(map))
                .subscribe(new BaseNetWorkObserver<HttpModel<StudyDurationData>>() {
                    @Override
                    protected BaseView getAttachedView() {
                        return null;
                    }

                    @Override
                    public void onSuccess(HttpModel<StudyDurationData> m) {
                        if (m != null && m.getData() != null) {
                            StudyDurationData data = m.getData();
                            // A null view means onCreateView has not bound the views yet, so the
                            // response is dropped; the other two views are found in the same pass.
                            if (tv_todays == null) {
                                return;
                            }
                            tv_todays.setText(String.format("%s分钟", data.getTodays()));
                            tv_continues.setText(String.format("%s天", data.getContinues()));
                            // The accumulated value, with 0 as the fallback passed in, is divided
                            // by 60 and formatted to one decimal with DecimalFormat's default
                            // half-even rounding. Example: 90 gives 1.5 and "1.5"; 100 gives
                            // 1.666… and "1.7"; 2 gives 0.033…, which formats as "0.0" and is then
                            // shown as "0".
                            float milliminResult = Pub.GetFloat(data.getAccumulatives(), 0f) / 60f;

                            DecimalFormat df = new DecimalFormat("0.0");
                            String result = df.format(milliminResult);
                            String endResult = "0.0".equals(result) ? "0" : result;
                            tv_accumulatives.setText(String.format("%s小时", endResult));
                        }
                    }
                }).subscribe();
    }


    /**
     * Draws a square QR code of 50dp per side for the given URL, with the logo bitmap passed to
     * the generator. It needs iv_qr_code bound, so it must run after the view lookup in
     * onCreateView.
     */
    public void setShareUrl(String shareUrl) {
        int threeDp = DensityUtil.dp2px(getContext(), 50);
        //取出二维码中间的图像
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.jihe_u_logo);
        iv_qr_code.setImageBitmap(QrCodeUtils.createImage(shareUrl, threeDp, threeDp, logoBitmap));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are looked up in the dialog's content rather than in a layout inflated here,
        // so the dialog must exist before this method runs.
        layout_wall = getDialog().findViewById(R.id.layout_wall);
        recycle_record = getDialog().findViewById(R.id.recycle_record);
        recycle_recommend = getDialog().findViewById(R.id.recycle_recommend);
        tv_todays = getDialog().findViewById(R.id.tv_todays);
        tv_continues = getDialog().findViewById(R.id.tv_continues);
        tv_accumulatives = getDialog().findViewById(R.id.tv_accumulatives);
        ivUser = getDialog().findViewById(R.id.iv_user);
        tvName = getDialog().findViewById(R.id.tv_name);
        tvId = getDialog().findViewById(R.id.tv_id);
        iv_qr_code = getDialog().findViewById(R.id.iv_qr_code);
        tv_list_title = getDialog().findViewById(R.id.tv_list_title);
        User user = Config.getUser();
        if (user != null) {
            tvName.setText(user.getNickname());
            // An empty customer ID still prints the "ID:" prefix, with nothing after it.
            tvId.setText(String.format("ID:%s", TextUtils.isEmpty(user.getCustomer_id()) ? "" : user.getCustomer_id()));
            GlideHelps.showUserHeaderImage(user.getAvatar(), ivUser);
        }

        layout_wall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getDialog().findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The QR target carries the current customer ID as a query parameter on a fixed host.
        String qr_url = String.format("%s/study-record?expand_customer_id=%s", "https://study.example", Config.getCustomerId());
        setShareUrl(qr_url);

        adapterRecord = new BaseQuickAdapter<StudyRecordData, BaseViewHolder>(R.layout.item_layout_study_record_log) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, StudyRecordData item) {
                // Header views are subtracted so position indexes getData() directly; the
                // neighbours below are read with that index.
                int position = helper.getAdapterPosition() - adapterRecord.getHeaderLayoutCount();
                TextView tvData = helper.getView(R.id.tv_date);
                View lineTop = helper.getView(R.id.v_line_top);
                View lineBottom = helper.getView(R.id.v_line_bottom);
                View lineCircle = helper.getView(R.id.v_line_circle);
                TextView tvTime = helper.getView(R.id.tv_hour_minutes);
                TextView tvBigTitle = helper.getView(R.id.tv_big_title);
                TextView tvSmallTitile = helper.getView(R.id.tv_small_title);
                TextView tvProgress = helper.getView(R.id.tv_progress);

                // Each row is compared with its neighbours to draw a timeline. A missing
                // neighbour, at the first or last row, counts as a different day.
                StudyRecordData topItem = null;
                StudyRecordData bottomItem = null;
                int dataSize = getData().size();
                if (position == 0) {
                    int nextPosition = position + 1;
                    boolean isHasNext = nextPosition < dataSize;
                    if (isHasNext) {
                        bottomItem = getData().get(nextPosition);
                    }
                } else {
                    topItem = getData().get(position - 1);
                    int nextPosition = position + 1;
                    boolean isHasNext = nextPosition < dataSize;
                    if (isHasNext) {
                        bottomItem = getData().get(nextPosition);
                    }
                }

                // Rows grouped by day: the date label shows only on the first row of a day, and
                // the top connector shows only when the row above is the same day. Example with
                // days A, A, B: row 0 shows A with no top line; row 1 hides its date and shows the
                // top line; row 2 shows B with no top line.
                if (topItem != null) {
                    if (topItem.getMonthDay().equals(item.getMonthDay())) {
                        tvData.setVisibility(View.GONE);
                        lineTop.setVisibility(View.VISIBLE);
                    } else {
                        tvData.setVisibility(View.VISIBLE);
                        lineTop.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tvData.setVisibility(View.VISIBLE);
                    lineTop.setVisibility(View.INVISIBLE);
                }

                // The bottom connector joins this row to the next only when both share a day; in
                // the A, A, B example only row 0 gets one.
                if (bottomItem != null) {
                    if (bottomItem.getMonthDay().equals(item.getMonthDay())) {
                        lineBottom.setVisibility(View.VISIBLE);
                    } else {
                        lineBottom.setVisibility(View.INVISIBLE);
                    }
                } else {
                    lineBottom.setVisibility(View.INVISIBLE);
                }

                tvData.setText(item.getMonthDay());

                lineCircle.setBackground(DrawableUtil.createGradient(getContext(),4, Color.LTGRAY));
                tvTime.setText(item.getHourMinutes());
                tvBigTitle.setText(item.getTitle());
                tvSmallTitile.setText(item.getSection_title());
                // Progress reads as elapsed over total, both as seconds converted by
                // secToTimeInHour; the elapsed value is cast to int first.
                tvProgress.setText(String.format("%s/%s",
                        TimeUtils.secToTimeInHour((int) item.getSecond()),
                        TimeUtils.secToTimeInHour(item.getDuration())));

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        };


        RecyclerViewUtils.initRecyclerView(recycle_record, getContext());
        recycle_record.setAdapter(adapterRecord);
        recycle_record.setNestedScrollingEnabled(false);
        // The inherited showImage flag is set before setWallPaperView receives the wall layout.
        showImage = true;
        setWallPaperView(layout_wall);
        // Both requests start only after the adapter is attached, so their callbacks find
        // adapterRecord non-null.
        getUserHomeStudyRecord();
        getUserInfoStudyDuration();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Replaces the record list with a recommendation list. It hides recycle_record, shows
     * recycle_recommend, and fills the new adapter from a separate request, keeping at most three
     * items.
     */
    public void getFreeCourses() {
        adapterRecommend = new BaseQuickAdapter<StudyRecordData, BaseViewHolder>(R.layout.item_layout_study_recommend) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, StudyRecordData item) {
                TextView tvBigTitle = helper.getView(R.id.tv_big_title);
                TextView tvSmallTitile = helper.getView(R.id.tv_small_title);
                tvBigTitle.setText(item.getTitle());
                tvSmallTitile.setText(item.getSection_title());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        };

        RecyclerViewUtils.initRecyclerView(recycle_recommend, getContext());
        recycle_recommend.setAdapter(adapterRecommend);
        recycle_recommend.setNestedScrollingEnabled(false);
        recycle_recommend.setVisibility(View.VISIBLE);
        // The record list is hidden at once, before the recommendation request returns, so an
        // empty or failed response leaves the area blank.
        recycle_record.setVisibility(View.GONE);
        WxMap map = new WxMap();
        HttpPackage.newInstance(RetrofitClientCompat.getUserService().userHomeMyStudyListOther(map))
                .subscribe(new BaseNetWorkObserver<HttpPageModel<StudyRecordData>>() {
                    @Override
                    protected BaseView getAttachedView() {
                        return null;
                    }

                    @Override
                    public void onSuccess(HttpPageModel<StudyRecordData> stringHttpPageModel) {
                        if (stringHttpPageModel != null && stringHttpPageModel.getData() != null
                                && Pub.isListExists(stringHttpPageModel.getData().getData())) {
                            // This local list shadows the recordDataList field, so recommendations
                            // never overwrite the stored records.
                            List<StudyRecordData> recordDataList = stringHttpPageModel.getData().getData();
                            if (recordDataList.size() > 3) {
                                recordDataList = recordDataList.subList(0, 3);
                            }
                            if (adapterRecommend != null) {
                                // The title changes only when recommendations actually arrive.
                                tv_list_title.setText("课程推荐");
                                adapterRecommend.setNewData(recordDataList);
                            }
                        }
                    }
                }).subscribe();
    }


    @Override
    protected int getDialogLayoutId() {
        return R.layout.fragment_share_study_record;
    }
}
