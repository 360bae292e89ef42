/*
 * Lets the user edit their nickname: init pre-fills the field from the stored user, a TextWatcher
 * caps the length with CJK characters weighted double, and the title bar's right menu sends the
 * trimmed text to AlterNickNamePresenter.saveInfo. The presenter closes the screen on success, so
 * this activity only collects and checks input. init must run before the menu is clicked, since it
 * assigns mEditName.
 */
package com.dorrera.jiheuniversity.vp.personal_center.nick_name;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.Config;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.raltevia.common.base.Pub;

import java.lang.Character.UnicodeBlock;

public class AlterNickNameActivity extends WxActivtiy<Object, AlterNickNameView, AlterNickNamePresenter> implements AlterNickNameView {

    /**
     * Labels the title bar's right menu with the save string; that menu is the only save action
     * because init hides the layout's own save view.
     */
    @Override
    public String setRightTitleText() {
        return getString(R.string.save);
    }



    /**
     * Ignores rapid repeat taps and rejects a blank nickname with a toast. Otherwise it passes the
     * trimmed text on, so surrounding spaces are never sent.
     */
    @Override
    public void OnRightMenuClick() {
        super.OnRightMenuClick();
        if (Pub.isFastDoubleClick()) {
            return;
        }
        final String name = mEditName.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            ToastTool.showShortToast("昵称不能为空");
            return;
        }
        getPresenter().saveInfo(name);
    }

    @Override
    public AlterNickNamePresenter createPresenter() {
        return new AlterNickNamePresenter();
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, AlterNickNameActivity.class);
        context.startActivity(intent);
    }



    /**
     * Set in init; read by the save handler and rewritten by the watcher when input is too long.
     */
    private EditText mEditName;
    final int max = 24;

    @Override
    protected void init() {
        super.init();
        mTitleLayout.setBackgroundColor(Color.WHITE);
        ImageView iv_close = (ImageView)findViewById( R.id.iv_close);
        EditText et_text =(EditText) findViewById( R.id.et_text);
        mEditName = et_text;
        et_text.addTextChangedListener(textWatcher);
        if(Config.getUser()!=null){
            String str = Config.getUser().getNickname();
            if(!android.text.TextUtils.isEmpty(str)){
                // Only characters that isChineseChar accepts count toward this check. Thirty CJK
                // characters give 30 > 24 and are cut to the first 24, while thirty Latin letters
                // give 0 and stay whole.
                int count = countChineseChar(str);
                 str = count > 24 ? str.substring(0, 24) : str;
                et_text.setText(str);
                et_text.setSelection(et_text.getText().toString().length());
            }
        }
        findViewById( R.id.wtv_save).setVisibility(View.GONE);
        iv_close.setOnClickListener(v->{
            et_text.setText("");
        });

    }

    private TextWatcher textWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Each char costs 1 and each char accepted by isChineseChar costs 1 more, with a total of
        // 25 allowed. Twenty-five Latin letters pass (25 + 0), but a 13th CJK character gives 13 +
        // 13 = 26 and is dropped. setText re-enters this method, so a paste that overshoots is
        // trimmed one char per pass until it fits.
        @Override
        public void afterTextChanged(Editable editable) {

            int chineseCount = countChineseChar(editable);
            if(editable.length()+chineseCount>max+1) {

                mEditName.setText(editable.subSequence(0, editable.length() - 1));
                mEditName.setSelection(mEditName.getText().toString().trim().length());
            }
        }
    };

    /**
     * Treats CJK ideographs, CJK punctuation, fullwidth forms and general punctuation as wide
     * characters for the length rules above.
     */
    public boolean isChineseChar(char c) {
        UnicodeBlock ub = UnicodeBlock.of(c);
        if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == UnicodeBlock.GENERAL_PUNCTUATION) {
            return true;
        }
        return false;
    }

    public int countChineseChar(CharSequence cs) {
        if (TextUtils.isEmpty(cs))
            return 0;
        int ccCount = 0;

        for (int i = 0; i < cs.length(); i++) {
            if (isChineseChar(cs.charAt(i)))
                ccCount++;
        }
        return ccCount;
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_alter_nickname;
    }

    @Override
    public String setAppTitle() {
        return "修改昵称";
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }

}
