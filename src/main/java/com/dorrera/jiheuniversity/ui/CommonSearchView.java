/*
 * A search bar whose right button acts as cancel while the box is empty and as search once it has
 * text, reporting the keyword to a single listener. afterTextChanged keeps keyword and actionType
 * in step with the box. A tap on the button and the keyboard search action both call
 * OnKeyWordChangeListener.onChange. The tap always reports, while the keyboard action reports only
 * non-empty text. ButterKnife wires the fields and click handler in initView.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.KeyBoardUtils;
import com.raltevia.core.tools.DensityUtil;

public class CommonSearchView extends LinearLayout {

    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.iv_clear_text)
    ImageView mIvClearText;
    @BindView(R.id.tv_search)
    TextView mTvSearch;

    /**
     * 0 when the box is empty (cancel), 1 when it has text (search); it starts at 0 to match the
     * empty box.
     */
    private int actionType = 0;

    private Context mContext;

    /**
     * Null until the first text change, so tapping the button before typing reports a null keyword
     * with type 0.
     */
    private String keyword;

    /**
     * Clearing empties the box, which runs afterTextChanged and turns the button back to cancel;
     * the button reports the current keyword and type even when empty, then closes the keyboard.
     */
    @OnClick({R.id.iv_clear_text, R.id.tv_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_text:
                mEditSearch.setText("");
                break;
            case R.id.tv_search:
                if (onKeyWordChangeListener != null) {
                    onKeyWordChangeListener.onChange(keyword, actionType);
                }
                KeyBoardUtils.closeKeybord(getContext());
                break;
        }
    }

    public CommonSearchView(Context context) {
        super(context);
        initView(context, null);
    }

    public CommonSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CommonSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        inflate(context, R.layout.view_common_search, this);
        // Binding must follow inflation because it looks up the bound views inside the inflated
        // layout.
        ButterKnife.bind(this);

        // Rounded pill background with a 17dp corner radius and an opaque light grey fill.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dp2px(getContext(), 17.0F));
        drawable.setColor(0xfff5f5f5);
        mEditSearch.setBackground(drawable);

        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "a" sets keyword "a", shows the search label and clear icon, and sets
                // type 1; deleting back to empty restores the cancel label, hides the icon and
                // sets type 0.
                keyword = mEditSearch.getText().toString();
                if (Pub.isStringEmpty(mEditSearch.getText().toString())) {
                    mTvSearch.setText("取消");
                    actionType = 0;
                    mIvClearText.setVisibility(GONE);
                } else {
                    mTvSearch.setText("搜索");
                    actionType = 1;
                    mIvClearText.setVisibility(VISIBLE);
                }
            }
        });

        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the IME search action or a key event with KEYCODE_ENTER. It consumes
                // the event even when the keyword is empty, but calls the listener only with
                // non-empty text, so that call always carries actionType 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    keyword = mEditSearch.getText().toString();
                    if (Pub.isStringNotEmpty(keyword)) {
                        if (onKeyWordChangeListener != null) {
                            onKeyWordChangeListener.onChange(keyword, actionType);
                        }

                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * type is actionType at the moment of the call: 0 for cancel, 1 for search.
     */
    public interface OnKeyWordChangeListener {
        void onChange(String key, int type);
    }

    private OnKeyWordChangeListener onKeyWordChangeListener;

    /**
     * Holds one listener, replaced on each call; null is allowed because both callers check before
     * calling.
     */
    public void setOnKeyWordChangeListener(OnKeyWordChangeListener onKeyWordChangeListener) {
        this.onKeyWordChangeListener = onKeyWordChangeListener;
    }
}
