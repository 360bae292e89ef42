/*
 * Shows a user's avatar in a square frame. When a URL exists it loads the image; otherwise it
 * shows a text label with a short form of the name. init inflates the layout and caches the image
 * and text views. Both show overloads use those views, and the ImUser overload turns a null user
 * into an empty name and URL, which gives an empty label.
 */
package com.tencent.qcloud.uikit.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevia.common.base.Pub;
import com.tencent.qcloud.uikit.GlideHelps;
import com.tencent.qcloud.uikit.R;
import com.tencent.qcloud.uikit.custom.ImUser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 微信头简介
 */
public class UIKitUserHeadView extends FrameLayout {

    public ImageView iv;
    public TextView tv;

    public UIKitUserHeadView(Context context) {
        super(context);
        init();
    }

    public UIKitUserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UIKitUserHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the height follow the width, so the
        // view is measured as a square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.uikit_user_head_view, this);
        iv = view.findViewById(R.id.wx_user_head_view_image);
        tv = view.findViewById(R.id.wx_user_head_view_tv);
    }

    public ImageView getIv() {
        return iv;
    }

    /**
     * Only the text view's visibility changes, so with an empty URL the image view keeps whatever
     * it showed before.
     */
    public void show(String username, String url) {
        if (Pub.isStringEmpty(url)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(getShortString(username));
        } else {
            tv.setVisibility(View.GONE);
            GlideHelps.showRoundImage(url, iv, R.drawable.default_user_head);
        }
    }

    /**
     * A name with any CJK ideograph keeps its last two characters, and any other name keeps its
     * first two; for example "Alice" gives "Al". A name shorter than two characters is returned
     * whole.
     */
    public String getShortString(String name) {
        if (Pub.isStringEmpty(name)) return "";
        if (isContainChinese(name)) {
            if (name.length() >= 2) {
                return name.substring(name.length() - 2, name.length());
            } else {
                return name;
            }
        } else {
            if (name.length() >= 2) {
                return name.substring(0, 2);
            } else {
                return name;
            }
        }
    }

    public boolean isContainChinese(String str) {
        // One character in the common CJK ideograph range anywhere in the string is enough for a
        // match; the pattern is compiled again on every call.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    public void show(ImUser user ) {
        if (user == null) {
            show("", "");
            return;
        }
        show(user.getNickname(), user.getAvatar());
    }
}
