/*
 * Edits a live room's name and introduction. Both start from the "title" and "description"
 * arguments, and a counter under the introduction tracks its length. The confirm button trims and
 * checks both fields before asking DesignLiveRoomPresent to save them. On success the fragment
 * announces UPDATE_LIVE_ROOM_INTRO_SUCCESS to other screens and then runs the left-menu action.
 */
package com.dorrera.jiheuniversity.vp.personal_center.live_manager;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.live.HttpLiveRoomManager;
import com.dorrera.jiheuniversity.vp.base.WxFragment;
import com.raltevia.common.base.Pub;

public class DesignLiveRoomFragment extends WxFragment<HttpLiveRoomManager,DesignLiveRoomView,DesignLiveRoomPresent> implements DesignLiveRoomView{
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.info)
    EditText mInfo;
    @BindView(R.id.text_num)
    TextView mTextNum;
    private String description;
    private String title;

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        title = getParamsString("title");
        description = getParamsString("description");
    }

    @Override
    protected void init(View rootView) {
        super.init(rootView);
        // The watcher is registered before the setText calls below, so filling in the initial
        // description also fills the counter.
        mInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mInfo != null) {
                    // Shows the current length over 200; for example, a 15-character introduction
                    // reads "15/200".
                    mTextNum.setText(String.format("%s/200", mInfo.getText().toString().length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mName.setText(title);
        mInfo.setText(description);
    }

    @OnClick(R.id.sure_button)
    void onClick(View view) {
        // Values are trimmed before checking, so whitespace-only input counts as empty and stops
        // with a toast.
        title = mName.getText().toString().trim();
        description = mInfo.getText().toString().trim();
        if (Pub.isStringEmpty(title)){
            ToastTool.showShort("直播间名称不能为空！");
            return;
        }

        if (Pub.isStringEmpty(description)){
            ToastTool.showShort("直播间简介不能为空！");
            return;
        }
        // Only reached when both trimmed fields are non-empty; the room id is added by the
        // presenter.
        getPresenter().upDateRoom(title,description);
    }
    @Override
    public DesignLiveRoomPresent createPresenter() {
        return new DesignLiveRoomPresent();
    }

    @Override
    public void upDateSuccess() {
        ToastTool.showShort("设置成功");
        // Listeners are notified first, and then the left-menu handler runs.
        notifyOtherOnRefresh(WxAction.UPDATE_LIVE_ROOM_INTRO_SUCCESS);
        OnLeftMenuClick();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_design_live_room;
    }

    @Override
    public String setAppTitle() {
        return "直播间设置";
    }
}
