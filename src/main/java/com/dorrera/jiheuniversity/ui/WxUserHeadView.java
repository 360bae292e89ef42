/*
 * Shows a user's avatar in a square frame that inflates an image view and a text view into itself.
 * When the avatar address is empty, the text view shows a two-character short form of the
 * nickname; otherwise the text is hidden. In both cases the address is then passed to GlideHelps
 * for the image. show(ImUser) sends a chat user's nickname and avatar down the same path.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.raltevia.common.base.Pub;
import com.tencent.qcloud.uikit.custom.ImUser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class WxUserHeadView extends FrameLayout {

    public WxUserHeadView(Context context) {
        super(context);
        init();
    }

    public WxUserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WxUserHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    ImageView iv;
    TextView tv;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the height follow the width, so the view
        // stays square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    private void init() {
        View.inflate(getContext(), R.layout.wx_user_head_view, this);
        iv = (ImageView) UIUtil.dom(this, R.id.wx_user_head_view_image);
        tv = (TextView) UIUtil.dom(this, R.id.wx_user_head_view_tv);
    }

    @Deprecated
    public void show(String UrlStr){
        GlideHelps.showUserHeaderImage(UrlStr, iv);
    }

    /**
     * GlideHelps is still called with the empty address after the text has been set.
     */
    public void show(String nickname, String avater){
        if(Pub.isStringEmpty(avater)){
            tv.setVisibility(VISIBLE);
            tv.setText(getShortString(nickname));
        }else{
            tv.setVisibility(GONE);
        }
        show(avater);
    }

    /**
     * Names containing Chinese keep their last two characters and others their first two; for
     * example, a three-character Chinese name drops its first character and "Alice" becomes "Al".
     * Names shorter than two characters are returned whole.
     */
    private String getShortString(String nick) {
        if(Pub.isStringEmpty(nick)){
            return "";
        }
        if (isContainChinese(nick)) {
            return nick.length() >= 2 ? nick.substring(nick.length() - 2, nick.length()) : nick;
        }
        return nick.length() >= 2 ? nick.substring(0, 2) : nick;
    }

    /**
     * 检测String是否包含中文
     *
     * @param name 要检测的String
     * @return 是否包含中文
     */
    public boolean isContainChinese(String name) {
        boolean res = false;
        // Matches the CJK range U+4E00 to U+9FA5, and find() makes a single such character
        // anywhere in the name enough.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(name);
        if (m.find()) {
            res = true;
        }
        return res;
    }

    public void show(ImUser imUser){
        // A missing user takes the empty-avatar branch, so the text view is shown with empty text.
        if(imUser == null){
            show("","");
            return;
        }
        show(imUser.getNickname(), imUser.getAvatar());
    }
}
