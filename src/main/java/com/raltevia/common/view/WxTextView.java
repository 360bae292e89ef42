/*
 * Extends the AppCompat text view with two jobs: painting a background and text colour chosen by a
 * BackType value, and building styled text (coloured or resized runs, price strings, an inline
 * image) for common display formats. The style type comes from the ViewType attributes in the two-
 * and three-argument constructors, or from setBackType and the check-type helpers, and each of
 * these paths ends in invalidateBack. setEnabled reruns invalidateBack so the enabled or disabled
 * look follows the view's state. Several text helpers size their spans from the current text size,
 * so that size should be set before they are called.
 */
package com.raltevia.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.raltevia.common.R;
import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.DensityUtil;
import com.raltevia.core.tools.TimeUtils;

/**
 * 边框背景自定义的TextView
 */
public class WxTextView extends AppCompatTextView {

    /**
     * Read from the paddingType attribute in initView (default 0) and kept here; no method in this
     * class reads it back.
     */
    private int mPaddingType;
    /**
     * Current style; stays null when the one-argument constructor is used, until setBackType or a
     * check-type helper assigns it.
     */
    BackType mBackType;

    /**
     * This constructor skips initView, so no attributes are read, no background is applied and the
     * hint colour is left as the theme default.
     */
    public WxTextView(Context context) {
        super(context);
    }

    public WxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    public WxTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The super call must come first so that isEnabled() inside invalidateBack already reports
        // the new state when the colours are chosen.
        super.setEnabled(enabled);
        invalidateBack();
    }

    protected void initView(Context context, AttributeSet attrs) {
        // Both attributes are read from the ViewType styleable; a missing attribute yields 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewType);
        int backType = typedArray.getInt(R.styleable.ViewType_backType, 0);
        mPaddingType = typedArray.getInt(R.styleable.ViewType_paddingType, 0);
        mBackType = BackType.getBackType(backType);
        // The TypedArray is recycled before invalidateBack runs, since every value needed has
        // already been copied into fields.
        typedArray.recycle();
        invalidateBack();
        setHintTextColor(ContextCompat.getColor(context, R.color.gray2));
    }

    /**
     * A null string is ignored and the previous text stays on screen, while an empty string still
     * clears the view.
     */
    public void setMyText(String str) {
        if (str == null) {
            return;
        }
        setText(str);
    }

    public void setBackType(BackType type) {
        mBackType = type;
        invalidateBack();
    }

    /**
     * 设置默认选中
     */
    public void setDefaultCheckType(boolean bChecked) {
        // Checked gives the main-colour outline, unchecked the gray1 outline; both have a white
        // inside.
        if (bChecked) {
            setBackType(BackType.OUT_MAIN_INSIDE_WHITE);
        } else {
            setBackType(BackType.OUT_GRAY1_INSIDE_WHITE);
        }
    }
    /**
     * 设置默认选中
     */
    public void setCheckType2(boolean bChecked) {
        // Same unchecked look as setDefaultCheckType, but checked gives the filled main-colour
        // style instead of an outline.
        if (bChecked) {
            setBackType(BackType.INSIDE_MAIN);
        } else {
            setBackType(BackType.OUT_GRAY1_INSIDE_WHITE);
        }
    }

    private void invalidateBack() {
        // Returns without touching colours or background while no style has been assigned.
        if (mBackType == null) {
            return;
        }
        switch (mBackType) {
            case OUT_MAIN_INSIDE_WHITE: {
                if (isEnabled()) {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.main));
                    setBackgroundResource(R.drawable.button_halfround_board_on);
                } else {
                    setTextColor( ContextCompat.getColor(getContext(), R.color.gray2));
                    setBackgroundResource(R.drawable.button_halfround_board_off);
                }
            }
            break;
            case INSIDE_MAIN:{
                if (isEnabled()) {
                    setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                    setBackgroundResource(R.drawable.button_halfround_on);
                } else {
                    setTextColor(ContextCompat.getColor(getContext(),  R.color.white));
                    setBackgroundResource(R.drawable.button_halfround_off);
                }
            }
            break;
            case OUT_GRAY1_INSIDE_WHITE: {
                if (isEnabled()) {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));
                    setBackgroundResource(R.drawable.button_halfround_gray1_board_on);
                } else {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.gray2));
                    setBackgroundResource(R.drawable.button_halfround_board_off);
                }
            }
            break;
            case OUT_RED1_INSIDE_WHITE: {
                if (isEnabled()) {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.red1));
                    setBackgroundResource(R.drawable.button_halfround_red1_board_on);
                } else {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.gray2));
                    setBackgroundResource(R.drawable.button_halfround_board_off);
                }
            }
            break;            case OUT_GRAY1_INSIDE_GRAY1: {
                if (isEnabled()) {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));
                    setBackgroundResource(R.drawable.button_halfround_gray1_board_on);
                } else {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.gray1));
                    setBackgroundResource(R.drawable.button_halfround_board_off);
                }
            }
            break; case INSIDE_MAIN_YELLOW: {
                if (isEnabled()) {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    setBackgroundResource(R.drawable.button_halfround_yellow1_board_on);
                } else {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    setBackgroundResource(R.drawable.button_halfround_board_gray_off);
                }
            }
            break;
            // This case ignores the enabled state and also forces an 18dip text size; the other
            // cases do not set a size, so switching away from this style keeps the 18dip size.
            case BOTTOM_RECTANGLE_YELLOW1:
                setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.yellow1));
                setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                break;
            case OUT_BLACK1_INSIDE_WHITE:
                if (isEnabled()) {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.black1));
                    setBackgroundResource(R.drawable.button_halfround_black1_board_on);
                } else {
                    setTextColor(ContextCompat.getColor(getContext(), R.color.black1));
                    setBackgroundResource(R.drawable.button_halfround_board_off);
                }
            break;
            // Enabled looks the same as INSIDE_MAIN; only the disabled background differs.
            case BTN_ROUND_CONFIRM:
                if (isEnabled()) {
                    setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                    setBackgroundResource(R.drawable.button_halfround_on);
                } else {
                    setTextColor(ContextCompat.getColor(getContext(),  R.color.white));
                    setBackgroundResource(R.drawable.button_halfround_board_off_gray3);
                }
                break;
        }
    }


    /**
     * Splits a count of seconds into hours, minutes and seconds by repeated division; for 3725,
     * hour is 1, 125 remains, minute is 2 and second is 5, giving "1小时2分钟5秒". For non-negative
     * input every unit is appended, zeros included, so 65 gives "0小时1分钟5秒".
     */
    private String getTime(int time) {
        int hour = time / (60 * 60);
        time = time - (hour * (60 * 60));
        int mintue = time / (60);
        time = time - (mintue * (60));
        int second = time%(60);
        StringBuilder builder = new StringBuilder();
        if (hour >= 0) {
            builder.append(hour);
            builder.append("小时");
        }
        if (mintue >= 0) {
            builder.append(mintue);
            builder.append("分钟");
        }
        if (second >= 0) {
            builder.append(second);
            builder.append("秒");
        }
        return builder.toString();
    }

    /**
     * Same split as getTime with days added first and shorter unit words; 90061 gives day 1,
     * leaving 3661, then hour 1, minute 1 and second 1, so "1天1时1分1秒".
     */
    private String getTimeWithDay(int time) {
        int day = time / (24 * 60 * 60);
        time = time - (day * (24 * 60 * 60));
        int hour = time / (60 * 60);
        time = time - (hour * (60 * 60));
        int mintue = time/(60);
        time = time - (mintue*60);
        int second = time%60;
        StringBuilder builder = new StringBuilder();
        if (day >= 0) {
            builder.append(day);
            builder.append("天");
        }
        if (hour >= 0) {
            builder.append(hour);
            builder.append("时");
        }
        if (mintue >= 0) {
            builder.append(mintue);
            builder.append("分");
        }
        if (second >= 0) {
            builder.append(second);
            builder.append("秒");
        }
        return builder.toString();
    }

    /**
     * 第二段和第四段为黄色，其余为黑色
     */
    public void setMidlleTwoBrandText(String name1, String name2, String name3, String name4, String name5) {
        // Any part that Pub.isStringEmpty reports as empty becomes "" so that the span offsets
        // below can read its length.
        if (Pub.isStringEmpty(name1))
            name1 = "";
        if (Pub.isStringEmpty(name2))
            name2 = "";
        if (Pub.isStringEmpty(name3))
            name3 = "";
        if (Pub.isStringEmpty(name4))
            name4 = "";
        if (Pub.isStringEmpty(name5))
            name5 = "";
        // Span offsets are running sums of the part lengths; for lengths 2, 3, 1, 4 and 2 the
        // colours cover black 0–2, yellow 2–5, black 5–6, yellow 6–10 and black 10–12.
        SpannableString spannableString = new SpannableString(name1 + name2 + name3 + name4 + name5);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK), 0, name1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_YELLOW), name1.length(), name1.length() + name2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK), name1.length() + name2.length(), name1.length() + name2.length() + name3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_YELLOW), name1.length() + name2.length() + name3.length(), name1.length() + name2.length() + name3.length() + name4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK), name1.length() + name2.length() + name3.length() + name4.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }

    /**
     * Three-part version of setMidlleTwoBrandText: the first and last parts are black and the
     * middle part is yellow, with empty parts turned into "".
     */
    public void setMidlleBrandText(String name1, String name2, String name3) {
        if (Pub.isStringEmpty(name1))
            name1 = "";
        if (Pub.isStringEmpty(name2))
            name2 = "";
        if (Pub.isStringEmpty(name3))
            name3 = "";
        SpannableString spannableString = new SpannableString(name1 + name2 + name3);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK), 0, name1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_YELLOW), name1.length(), name1.length() + name2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK), name1.length() + name2.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }

    /**
     * 设置品牌并带【】符号
     *
     * @param brandName
     * @param value
     */
    public void setBrandText(String brandName, String value) {
        // Uses fixed colours: yellow1 for the brand and black for the value.
        setBrandText(brandName,value,Pub.FONT_COLOR_YELLOW1,Pub.FONT_COLOR_BLACK);
    }
    /**
     * 设置品牌并带【】符号
     * @param brandName
     * @param value
     */
    public void setBrandText(String brandName, String value,int brandColor,int valueColor) {
        float textSize = this.getTextSize();
        // An empty value clears the text even when a brand is given, because the brand alone is
        // never shown.
        if (Pub.isStringEmpty(value)) {
            setText("");
            return;
        }
        if (Pub.isStringEmpty(brandName))
            brandName = "";
        // Only a non-empty brand is wrapped in the brackets; an empty brand stays "", which makes
        // its spans zero-length and leaves the value covering the whole string.
        if (Pub.isStringNotEmpty(brandName))
            brandName = String.format("【%s】", brandName);
        String val = brandName + value;
        SpannableString spannableString = new SpannableString(val);
        spannableString.setSpan(new ForegroundColorSpan(brandColor), 0, brandName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(valueColor), brandName.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Spans take pixel sizes taken from getTextSize; with 40px text the brand is drawn at 28px
        // and the value stays at 40px.
        spannableString.setSpan(new AbsoluteSizeSpan((int) (textSize * 0.7)), 0, brandName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan((int) textSize), brandName.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }
    /**
     * 设置品牌并带【】符号
     *
     * @param brandName
     * @param value
     */
    public void setBrandFirstColorText(int firstColor, String brandName, String value) {
        float textSize = this.getTextSize();
        if (Pub.isStringEmpty(value)) {
            setText("");
            return;
        }
        if (Pub.isStringEmpty(brandName))
            brandName = "";
        if (Pub.isStringNotEmpty(brandName))
            brandName = String.format("【%s】", brandName);
        String val = brandName + value;
        SpannableString  spannableString = new SpannableString(val);
        // Unlike setBrandText, firstColor is a colour resource ID that is resolved here through
        // the context, not an already-resolved colour int.
        int firstUseColor = ContextCompat.getColor(getContext(),firstColor);
        spannableString.setSpan(new ForegroundColorSpan(firstUseColor), 0, brandName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK), brandName.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan((int) (textSize * 0.7)), 0, brandName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan((int) textSize), brandName.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }


    public void setImageBrandText(int imgRes, String value,int colorRes) {
        if (Pub.isStringEmpty(value)) {
            setText("");
            return;
        }
        // The two characters in front of the value only reserve the positions that the image span
        // covers at offsets 0–2, so the coloured value always starts at offset 2.
        String val = "号的"+value;
        SpannableString spannableString = new SpannableString(val);
        Drawable drawable = ContextCompat.getDrawable(getContext(),imgRes);
        if (drawable != null) {
            // Bounds are set to the drawable's intrinsic size because a freshly loaded drawable
            // has empty bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ShellSpan imageSpan = new ShellSpan(drawable);
            spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // This span is set whether or not the drawable loaded; without it the two leading
        // characters show as plain text.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), colorRes)), 2, 2 + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }

    public void setPriceDefault(String price, String defaultHint) {
        // Only a price that Pub.GetInt turns into a positive number is formatted; zero or anything
        // that does not parse to a positive value shows the hint instead.
        if (Pub.GetInt(price) > 0) {
            setPrice(price);
        } else
            this.setText(defaultHint);
    }


    /**
     * 以分为单位的价格，货币符号和小数部分按0.7倍字号显示
     * @param value
     */
    public void setPrice(String value) {
        if (Pub.isStringEmpty(value)) {
            this.setText("");
        } else {
            float textSize = this.getTextSize();
            // The integer is treated as cents. For 1234, pre is 12 and suf becomes 134, so the
            // builder holds "12.134". Removing the character three places from the end drops the
            // helper 1 and gives "12.34". For 5 the builder goes from "0.105" to "0.05", so
            // single-digit cents keep their leading zero.
            int intPrice = Pub.GetInt(value);
            int pre = intPrice / 100;
            int suf = intPrice % 100;
            suf = 100 + suf;
            StringBuilder builder = new StringBuilder();
            builder.append(pre);
            builder.append(".");
            builder.append(suf);
            builder.deleteCharAt(builder.length() - 3);
            value = builder.toString();
            int pointIndex = value.indexOf(".");
            // The two-character prefix of currency sign and space is why every later span offset
            // is shifted by 2.
            value = "¥ " + value;
            SpannableString spannableString = new SpannableString(value);
            spannableString.setSpan(new AbsoluteSizeSpan((int) (textSize * 0.7)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // For "¥ 12.34" pointIndex is 2, so offsets 0–2 are 0.7 size, 2–4 ("12") full size,
            // and 4–7 (".34") 0.7 size.
            if (pointIndex > 0) {
                spannableString.setSpan(new AbsoluteSizeSpan((int) (textSize)), 2, 2 + pointIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan((int) (textSize * 0.7)), 2 + pointIndex, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else
                spannableString.setSpan(new AbsoluteSizeSpan((int) (textSize)), 2, 2 + value.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        }
    }


    /**
     * @param sub_hint  用户名
     * @param sup_angle 用户标签
     */
    public void setUerNameAndTag(String sub_hint, String sup_angle) {
        if (Pub.isStringEmpty(sub_hint)) {
            setText("");
            return;
        }
        if (Pub.isStringNotEmpty(sub_hint) && Pub.isStringEmpty(sup_angle)) {
            setText(sub_hint);
            return;
        }
        float textSize = this.getTextSize();
        String value = sub_hint + sup_angle;
        SpannableString spannableString = new SpannableString(value);
        // The first two characters get a 0.857 span and are then covered by a full-size span over
        // the whole name, so the two spans overlap on that range.
        spannableString.setSpan(new AbsoluteSizeSpan((int) (textSize * 0.857)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan((int) (textSize)), 0, sub_hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The tag part after the name is drawn at 0.857 of the current text size and in the black2
        // colour.
        spannableString.setSpan(new AbsoluteSizeSpan((int) (textSize * 0.857)), sub_hint.length(), sub_hint.length() + sup_angle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan sub1 = new ForegroundColorSpan(Pub.FONT_COLOR_BLACK);
        ForegroundColorSpan sub2 = new ForegroundColorSpan(Pub.FONT_COLOR_BLACK2);
        spannableString.setSpan(sub1, 0, sub_hint.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(sub2, sub_hint.length(), sub_hint.length() + sup_angle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        setText(spannableString);
    }

    public void setOriginalPriceText(String titlSpan, String originalPrice) {
        if (Pub.isStringEmpty(originalPrice)) {
            this.setText("");
        } else {
            // Uses the same cents-to-decimal conversion as setPrice, so 1999 becomes "19.99".
            int intPrice = Pub.GetInt(originalPrice);
            int pre = intPrice / 100;
            int suf = intPrice % 100;
            suf = 100 + suf;
            StringBuilder builder = new StringBuilder();
            builder.append(pre);
            builder.append(".");
            builder.append(suf);
            builder.deleteCharAt(builder.length() - 3);
            originalPrice = builder.toString();
            // The strike-through is added to the paint's flags, and it stays on for any later
            // text shown by this view, because no method here clears it.
            this.getPaint().setFlags(this.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置删除线
            // With a title of "Was" and 1999 cents the view shows "Was¥19.99", drawn with the
            // strike-through flag.
            this.setText(String.format("%s¥%s", titlSpan, originalPrice));
        }
    }
    public void setNormalPriceText(String preTitle, String amount) {
        if (Pub.isStringEmpty(amount)) {
            this.setText("");
        } else {
            // Same cents formatting as setOriginalPriceText but without touching the paint flags;
            // 50 cents gives "0.50".
            int intPrice = Pub.GetInt(amount);
            int pre = intPrice / 100;
            int suf = intPrice % 100;
            suf = 100 + suf;
            StringBuilder builder = new StringBuilder();
            builder.append(pre);
            builder.append(".");
            builder.append(suf);
            builder.deleteCharAt(builder.length() - 3);
            this.setText(String.format("%s¥%s", preTitle, builder.toString()));
        }
    }

    public void setTimer(String time) {
        if (Pub.isStringEmpty(time)) {
            this.setText("");
        } else {
            // Formatting of the time string is done entirely by TimeUtils.getShortTime.
            this.setText(TimeUtils.getShortTime(time));
        }
    }

    /**
     * Only str1 is checked for emptiness; str2 must be non-null because its length is read for the
     * yellow span.
     */
    public void setColorText(String str1, String str2) {
        if (Pub.isStringEmpty(str1)) {
            this.setText("");
            return;
        }
        SpannableString spannableString = new SpannableString(String.format("%s%s", str1, str2));
        ForegroundColorSpan sub1 = new ForegroundColorSpan(Pub.FONT_COLOR_BLACK);
        ForegroundColorSpan sub2 = new ForegroundColorSpan(Pub.FONT_COLOR_YELLOW);
        spannableString.setSpan(sub1, 0, str1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(sub2, str1.length(), str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        this.setText(spannableString);
    }

    /**
     * Only toggles visibility from the string; the text itself is not changed.
     */
    public void setVisibilityText(String str) {
        if (Pub.isStringNotEmpty(str)) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }

    public void setCommentArea(String commentName, String value) {
        if (Pub.isStringEmpty(value)) {
            this.setText("");
        } else if (Pub.isStringNotEmpty(commentName)) {
            // With name "Ann" and value "hi" the text is "@Ann:hi"; offsets 0–5 ("@Ann:") get the
            // blue2 colour and 5–7 ("hi") get black, since the two extra characters are the @ and
            // the colon.
            String str = String.format("@%s:%s", commentName, value);
            SpannableString spannableString = new SpannableString(str);
            ForegroundColorSpan sub1 = new ForegroundColorSpan(Pub.FONT_COLOR_BLACK);
            ForegroundColorSpan sub2 = new ForegroundColorSpan(Pub.FONT_COLOR_BLUE2);
            spannableString.setSpan(sub2, 0, commentName.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(sub1, 2 + commentName.length(), 2 + commentName.length() + value.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            this.setText(spannableString);
        } else {
            // Without a commenter name the value is shown alone, with no prefix or colouring.
            this.setText(value);
        }
    }

    public void setLeadingMarginSpan(String str) {
        SpannableString spannableString = new SpannableString(str);
        LeadingMarginSpan.Standard standard = new LeadingMarginSpan.Standard(0, DensityUtil.dp2px(getContext(), 22.0F));//首行不缩进，其余行缩进22dp
        // INCLUSIVE_INCLUSIVE makes the margin cover the whole string from its first to its last
        // character.
        spannableString.setSpan(standard, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        this.setText(spannableString);
    }

    /**
     * 让另一个textview变成彩色字
     *
     * @param textView
     * @param defaultTitle
     * @param keyTitle
     */
    public void setColorFulText(TextView textView, String defaultTitle, String keyTitle) {
        // Writes into the TextView passed in, not into this view; defaultTitle must be non-null
        // whenever keyTitle is non-empty, since indexOf is called on it.
        if (!TextUtils.isEmpty(keyTitle)) {
            // Only the first occurrence is highlighted; for "best deals" with key "deal", index is
            // 5, so "best " is black, "deal" yellow and "s" black.
            int index = defaultTitle.indexOf(keyTitle);
            if (index != -1) {
                SpannableString spannableString = setMidYellowText(defaultTitle.substring(0, index), defaultTitle.substring(index, index + keyTitle.length()), defaultTitle.substring(index + keyTitle.length()));
                textView.setText(spannableString);
            } else {
                textView.setText(defaultTitle);
            }
        } else {
            textView.setText(defaultTitle);
        }
    }


    /**
     * 设置中间为黄颜色的
     */
    private SpannableString setMidYellowText(String str1, String str2, String str3) {
        // Shared by setColorFulText; the three spans sit end to end, so their ranges meet without
        // overlapping.
        SpannableString spannableString = new SpannableString(str1 + str2 + str3);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_YELLOW), str1.length(), str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK), str1.length() + str2.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Colours run black, gray1, yellow1 and black in order; none of the four parts is checked, so
     * each must be non-null because its length is read.
     */
    public void setBGYBText(String str1, String str2, String str3, String str4) {
        SpannableString spannableString = new SpannableString(str1 + str2 + str3 + str4);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_GRAY1), str1.length(), str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_YELLOW1), str1.length() + str2.length(), str1.length() + str3.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK), str1.length() + str2.length() + str3.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }

    /**
     * Gray1 outer parts and a red middle; as with setBGYBText, all three strings must be non-null.
     */
    public void setMidRedText(String str1, String str2, String str3) {
        SpannableString spannableString = new SpannableString(str1 + str2 + str3);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_GRAY1), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_RED), str1.length(), str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_GRAY1), str1.length() + str2.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }
}
