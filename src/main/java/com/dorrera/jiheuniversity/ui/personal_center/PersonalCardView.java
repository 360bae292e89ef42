/*
 * A status card for the user's card info. It starts hidden, and setActivityInfo reveals it
 * together with the agency and study-master rows according to flags on UserCardInfo. Clicks use
 * the same stored data: the agency row reports the status to an OnAgencyClickListener, the
 * study-master row opens StudyMasterActivity and the status image opens a web page. The teacher
 * row opens LecturerCenterActivity whatever the data. Before setActivityInfo runs, data is null
 * and the handlers that depend on it do nothing.
 */
package com.dorrera.jiheuniversity.ui.personal_center;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.personal_center.UserCardInfo;
import com.dorrera.jiheuniversity.ui.label.LabelView;
import com.dorrera.jiheuniversity.vp.base.h5.BaseX5WebViewActivity;
import com.dorrera.jiheuniversity.vp.personal_center.lecturer.LecturerCenterActivity;
import com.dorrera.jiheuniversity.vp.study_master.StudyMasterActivity;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.BoolEnum;

public class PersonalCardView extends LinearLayout {
    private LabelView mViewAgency;
    private ImageView ivStatus;
    private LabelView mViewTeacher;
    private LabelView mViewStudyMaster;
    private UserCardInfo data;
    private LinearLayout llStatus;

    public PersonalCardView(Context context) {
        this(context, null);
    }

    public PersonalCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public PersonalCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_personal_card_status,this);
        // Stays hidden until setActivityInfo finds at least one of the activity, agent or
        // study-master flags true.
        setVisibility(GONE);
        ivStatus = findViewById(R.id.iv_status);

        mViewAgency = findViewById(R.id.view_agency);
        mViewTeacher = findViewById(R.id.view_teacher);
        mViewStudyMaster = findViewById(R.id.view_study_master);
        llStatus = findViewById(R.id.ll_status);

        // Acts only for agents. listener is called without a null check, so
        // setOnAgencyClickListener must be called before an agent can tap this row.
        mViewAgency.setOnClickListener(v -> {
            if(null == data) {
                return;
            }
            if(!BoolEnum.isTrue(data.getIs_agent())) {
                return;
            }
            listener.onClick(data.getStatus());
        });

        mViewTeacher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LecturerCenterActivity.show(getContext());
            }
        });

        // Only users flagged as study masters are taken to StudyMasterActivity. Other taps are
        // ignored.
        mViewStudyMaster.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null == data) {
                    return;
                }
                if(!BoolEnum.isTrue(data.getIs_study_master())) {
                    return;
                }
                StudyMasterActivity.show(getContext());
            }
        });

        ivStatus.setOnClickListener(v -> {
            if(null == data) {
                return;
            }

            // Types 1, 2 and 3 open a web page: the activity URL when is_activity is true,
            // otherwise the buy path with active=1. Any other type does nothing.
            if(Pub.parseInt(data.getType()) == 1 ||
            Pub.parseInt(data.getType()) == 2 ||
            Pub.parseInt(data.getType()) == 3) {
                if(BoolEnum.isTrue(data.getIs_activity())) {
                    BaseX5WebViewActivity.show(getContext(),data.getActivity().getUrl());
                    return;
                }
                BaseX5WebViewActivity.show(getContext(), "/pay/now-buy?active=1");
            }
        });
    }

    /**
     * data must not be null. Rows are hidden first, then each true flag shows its row and the
     * card. If no flag is true, the card keeps its earlier visibility, so a card shown by a
     * previous call stays visible.
     */
    public void setActivityInfo(UserCardInfo data) {
        this.data = data;
        setBackgroundColor(Color.WHITE);
        mViewAgency.setVisibility(GONE);
        llStatus.setVisibility(GONE);
        mViewStudyMaster.setVisibility(GONE);


        // is_activity shows only the card. The agency row stays hidden unless is_agent is also
        // true, because that check runs afterwards and overrides this one.
        if(BoolEnum.isTrue(data.getIs_activity())) {
            setVisibility(VISIBLE);
            mViewAgency.setVisibility(GONE);
        }

        if(BoolEnum.isTrue(data.getIs_agent())) {
            setVisibility(VISIBLE);
            mViewAgency.setVisibility(VISIBLE);
        }

        if(BoolEnum.isTrue(data.getIs_buy())) {
        }

        if(BoolEnum.isTrue(data.getIs_study_master())) {
            setVisibility(VISIBLE);
            mViewStudyMaster.setVisibility(VISIBLE);
        }

        if(BoolEnum.isTrue(data.getIs_update())) {
        }
    }

    public LabelView getmViewAgency() {
        return mViewAgency;
    }

    public LabelView getmViewStudyMaster() {
        return mViewStudyMaster;
    }

    public LabelView getmViewTeacher() {
        return mViewTeacher;
    }

    /**
     * Null until setOnAgencyClickListener is called. The agency click handler uses it without
     * checking.
     */
    OnAgencyClickListener listener;

    public interface OnAgencyClickListener {
        void onClick(String status);
    }

    public void setOnAgencyClickListener(OnAgencyClickListener listener) {
        this.listener = listener;
    }
}
