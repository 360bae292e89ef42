/*
 * A text view that styles itself and formats its text. Inflation reads a style index from the
 * ViewType attributes into a BackType. invalidateBack turns that BackType, together with the
 * enabled state, into a text color and background, and runs again whenever the type or the enabled
 * state changes. The setter methods build SpannableStrings that give each segment of the text its
 * own color and size, show prices in cents as yuan with two decimals, or place a drawable or icon
 * span before the text. Each of them replaces whatever text the view showed before.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.raltevia.common.R;
import com.raltevia.common.base.Pub;
import com.raltevia.common.view.BackType;
import com.raltevia.common.view.ShellSpan;
import com.raltevia.core.tools.DensityUtil;
import com.raltevia.core.tools.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class WxTextView extends AppCompatTextView
{
    /**
     * Chosen look. It is null after the one-argument constructor and stays null until setBackType
     * is called, so invalidateBack does nothing for such a view.
     */
    BackType  mBackType;

    /**
     * Read from index 5 of the ViewType attributes during initView.
     */
    private int mPaddingType;


    /**
     * Does not call initView, so no BackType is read and the gray2 hint color is not applied.
     */
    public WxTextView(Context context)
    {
        super(context);
    }

    public WxTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, attrs);
    }

    public WxTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);

    }

    /**
     * Re-applies the background after the state change, so the enabled or disabled look of the
     * current BackType follows the new state.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        invalidateBack();
    }

    /**
     * Must run after super has set up the view, because invalidateBack calls setTextColor and
     * setBackgroundResource on it. A missing attribute falls back to 0 for both indexes.
     */
    protected void initView(Context context, AttributeSet attrs)
    {

        int index;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewType);

        index = typedArray.getInt(0, 0);
        mPaddingType = typedArray.getInt(5, 0);

        // Index 0 of the attributes selects the BackType, with 0 as the default when the attribute
        // is absent.
        mBackType = BackType.getBackType(index);
        typedArray.recycle();//一定要调用，否则这次的设定会对下次的使用造成影响

        invalidateBack();
        this.setHintTextColor(ContextCompat.getColor(context, com.dorrera.jiheuniversity.R.color.gray2));

    }

    public void setMyText( String txt )
    {
        if (txt == null)
        { return; }
        setText(txt);
    }



    /**
     * Every change of type redraws at once, so callers need no separate invalidate.
     */
    public void setBackType(BackType type)
    {
        mBackType = type;
        invalidateBack();
    }

    /**
     * Selected maps to the OUT_MAIN_INSIDE_WHITE look and unselected to the gray-bordered look.
     */
    public void setDefaultCheckType( boolean isSelected )
    {
        if( isSelected ){
            setBackType(BackType.OUT_MAIN_INSIDE_WHITE);
        }else{
            setBackType(BackType.OUT_GRAY1_INSIDE_WHITE);
        }
    }

    /**
     * Same as setDefaultCheckType except that the selected state uses the filled INSIDE_MAIN look.
     */
    public void setCheckType2( boolean isSelected )
    {
        if( isSelected ){
            setBackType(BackType.INSIDE_MAIN);
        }else{
            setBackType(BackType.OUT_GRAY1_INSIDE_WHITE);
        }
    }

    /**
     * Sets one text color and one background resource for each case, chosen by isEnabled. A
     * BackType without a case here falls to default and leaves the current look unchanged.
     */
    private void invalidateBack()
    {
        if (mBackType == null)
        {
            return;
        }

        switch (mBackType)
        {
            case OUT_MAIN_INSIDE_WHITE:
                if (isEnabled())
                {
                    setTextColor(ContextCompat.getColor(getContext(), com.dorrera.jiheuniversity.R.color.main));
                    setBackgroundResource(com.dorrera.jiheuniversity.R.drawable.button_halfround_board_on);
                } else
                {
                    setTextColor(ContextCompat.getColor(getContext(), com.dorrera.jiheuniversity.R.color.gray2));
                    setBackgroundResource(com.dorrera.jiheuniversity.R.drawable.button_halfround_board_off);
                }
                break;

            case INSIDE_MAIN:
                if (isEnabled())
                {
                    setTextColor(ContextCompat.getColor(getContext(), com.dorrera.jiheuniversity.R.color.white));
                    setBackgroundResource(com.dorrera.jiheuniversity.R.drawable.button_halfround_on);
                } else
                {

                    setTextColor(ContextCompat.getColor(getContext(), com.dorrera.jiheuniversity.R.color.white));
                    setBackgroundResource(com.dorrera.jiheuniversity.R.drawable.button_halfround_off);
                }
                break;
            case OUT_GRAY1_INSIDE_WHITE:
                if (isEnabled())
                {
                    setTextColor(ContextCompat.getColor(getContext(), com.dorrera.jiheuniversity.R.color.gray1));
                    setBackgroundResource(com.dorrera.jiheuniversity.R.drawable.button_halfround_gray1_board_on);
                } else
                {
                    setTextColor(ContextCompat.getColor(getContext(), com.dorrera.jiheuniversity.R.color.gray2));
                    setBackgroundResource(com.dorrera.jiheuniversity.R.drawable.button_halfround_board_off);
                }
                break;
            case OUT_RED1_INSIDE_WHITE:
                if (isEnabled())
                {
                    setTextColor(ContextCompat.getColor(getContext(), com.dorrera.jiheuniversity.R.color.red1));
                    setBackgroundResource(com.dorrera.jiheuniversity.R.drawable.button_halfround_red1_board_on);
                } else
                {
                    setTextColor(ContextCompat.getColor(getContext(), com.dorrera.jiheuniversity.R.color.gray2));
                    setBackgroundResource(com.dorrera.jiheuniversity.R.drawable.button_halfround_board_off);
                }
                break;
            case OUT_GRAY1_INSIDE_GRAY1:
                if (isEnabled())
                {
                    setTextColor(ContextCompat.getColor(getContext(), com.dorrera.jiheuniversity.R.color.gray1));
                    setBackgroundResource(com.dorrera.jiheuniversity.R.drawable.button_halfround_gray1_board_on);
                } else
                {
                    setTextColor(ContextCompat.getColor(getContext(), com.dorrera.jiheuniversity.R.color.gray1));
                    setBackgroundResource(com.dorrera.jiheuniversity.R.drawable.button_halfround_board_off);
                }
                break;

            case INSIDE_MAIN_YELLOW:
                if (isEnabled())
                {
                    setTextColor(ContextCompat.getColor(getContext(), com.dorrera.jiheuniversity.R.color.white));
                    setBackgroundResource(com.dorrera.jiheuniversity.R.drawable.button_halfround_yellow1_board_on);
                } else
                {
                    setTextColor(ContextCompat.getColor(getContext(), com.dorrera.jiheuniversity.R.color.white));
                    setBackgroundResource(com.dorrera.jiheuniversity.R.drawable.button_halfround_board_gray_off);
                }
                break;
            // Ignores the enabled state, uses a plain color instead of a drawable, and also forces
            // an 18dip text size, which stays on the view after a later type change.
            case BOTTOM_RECTANGLE_YELLOW1:
                setTextColor(ContextCompat.getColor(getContext(), com.dorrera.jiheuniversity.R.color.white));
                setBackgroundColor(ContextCompat.getColor(getContext(), com.dorrera.jiheuniversity.R.color.yellow1));
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                break;
            case OUT_BLACK1_INSIDE_WHITE:
                if (isEnabled())
                {
                    setTextColor(ContextCompat.getColor(getContext(), com.dorrera.jiheuniversity.R.color.black1));
                    setBackgroundResource(com.dorrera.jiheuniversity.R.drawable.button_halfround_black1_board_on);
                } else
                {
                    setTextColor(ContextCompat.getColor(getContext(), com.dorrera.jiheuniversity.R.color.black1));
                    setBackgroundResource(com.dorrera.jiheuniversity.R.drawable.button_halfround_board_off);
                }
                break;
            case BTN_ROUND_CONFIRM:
                if (isEnabled())
                {
                    setTextColor(ContextCompat.getColor(getContext(), com.dorrera.jiheuniversity.R.color.white));
                    setBackgroundResource(com.dorrera.jiheuniversity.R.drawable.button_halfround_on);
                } else
                {
                    setTextColor(ContextCompat.getColor(getContext(), com.dorrera.jiheuniversity.R.color.white));
                    setBackgroundResource(com.dorrera.jiheuniversity.R.drawable.button_halfround_board_off_gray3);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Splits seconds into hours, minutes and seconds. For example, 3725 gives hour 1, remainder
     * 125, minute 2 and second 5, so the result is "1小时2分钟5秒". For non-negative input every unit
     * is appended, including zeros.
     */
    private String getTime(int miao)
    {

        int hour = miao / 3600;
        int yushu = miao - 3600 * hour;
        int minute = yushu / 60;
        int second = (yushu - minute * 60) % 60;
        StringBuilder sb = new StringBuilder();
        if (hour >= 0)
        {
            sb.append(hour);
            sb.append("小时");
        }
        if (minute >= 0)
        {
            sb.append(minute);
            sb.append("分钟");
        }
        if (second >= 0)
        {
            sb.append(second);
            sb.append("秒");
        }
        return sb.toString();
    }

    /**
     * Same split with days first. For example, 90061 gives 1 day (86400), remainder 3661, 1 hour,
     * remainder 61, 1 minute and 1 second, so the result is "1天1时1分1秒".
     */
    private String getTimeWithDay(int miao)
    {

        int days = miao / (24 * 3600);
        int yushu = miao - days * (24 * 3600);
        int hour = yushu / 3600;
        yushu = yushu - hour * 3600;
        int minute = yushu / 60;
        int second = (yushu - minute * 60) % 60;

        StringBuilder sb = new StringBuilder();
        if (days >= 0)
        {
            sb.append(days);
            sb.append("天");
        }
        if (hour >= 0)
        {
            sb.append(hour);
            sb.append("时");
        }
        if (minute >= 0)
        {
            sb.append(minute);
            sb.append("分");
        }
        if (second >= 0)
        {
            sb.append(second);
            sb.append("秒");
        }
        return sb.toString();
    }

    /**
     * Joins five segments and colors them black, yellow, black, yellow, black. Empty or null parts
     * become "", so their spans have zero length and the offsets of the later spans still line up.
     */
    public void setMidlleTwoBrandText(String text1, String text2, String text3, String text4, String text5)
    {
        if( Pub.isStringEmpty( text1 ) ){
            text1 = "";
        }
        if( Pub.isStringEmpty( text2 ) ){
            text2 = "";
        }
        if( Pub.isStringEmpty( text3 ) ){
            text3 = "";
        }
        if( Pub.isStringEmpty( text4 ) ){
            text4 = "";
        }
        if( Pub.isStringEmpty( text5 ) ){
            text5 = "";
        }
        // Each span starts where the previous one ends, at the running sum of the earlier lengths.
        // With "ab", "c", "de", "f", "g", the spans are 0-2, 2-3, 3-5, 5-6 and 6-7.
        SpannableString spannableString = new SpannableString(text1 + text2 + text3 + text4 + text5);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK), 0,
                                text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );// 设置前景色
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_YELLOW),
                                text1.length(), text1.length() + text2.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );  // 设置前景色
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK),
                                text1.length() + text2.length(),
                                text1.length() + text2.length() + text3.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );// 设置前景色
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_YELLOW),
                                text1.length() + text2.length() + text3.length(),
                                text1.length() + text2.length() + text3.length() + text4.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );  // 设置前景色
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK),
                                text1.length() + text2.length() + text3.length() + text4.length(),
                                spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );// 设置前景色

        setText(spannableString);
    }

    /**
     * Three-segment version of the same pattern: black, yellow, black.
     */
    public void setMidlleBrandText(String text1, String text2, String text3)
    {
        if( Pub.isStringEmpty( text1 ) )
        {
            text1 = "";
        }
        if( Pub.isStringEmpty( text2 ) )
        {
            text2 = "";
        }
        if( Pub.isStringEmpty( text3 ) )
        {
            text3 = "";
        }
        SpannableString spannableString = new SpannableString(text1 + text2 + text3);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK), 0,
                                text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );// 设置前景色
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_YELLOW),
                                text1.length(), text1.length() + text2.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );  // 设置前景色
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK),
                                text1.length() + text2.length(), spannableString.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );// 设置前景色

        setText(spannableString);
    }

    /**
     * Uses the default colors, FONT_COLOR_YELLOW1 for the bracketed label and FONT_COLOR_BLACK for
     * the body.
     */
    public void setBrandText(String text1, String text2)
    {
        setBrandText(text1, text2, Pub.FONT_COLOR_YELLOW1, Pub.FONT_COLOR_BLACK);
    }

    /**
     * An empty body clears the view even when a label is given. A non-empty label is wrapped as
     * 【label】 and drawn smaller than the body.
     */
    public void setBrandText(String text1, String text2, int txtColor, int textColor)
    {
        // Read before setText, so the sizes come from the view's current text size in pixels, not
        // from any earlier span.
        float textSize = getTextSize();
        if( Pub.isStringEmpty( text2 ) )
        {
            setText( "" );
            return;
        }
        StringBuilder builder = new StringBuilder();
        // This turns a null label into "", so text1.length() below is safe and an absent label
        // gives zero-length label spans.
        if( Pub.isStringEmpty( text1 ) )
        {
            text1 = "";
        }
        if( Pub.isStringNotEmpty( text1 ) )
        {
            text1 = String.format("【%s】", text1);
        }
        builder.append( text1 );
        builder.append( text2 );
        SpannableString spannableString = new SpannableString(builder.toString());
        spannableString.setSpan(new ForegroundColorSpan(txtColor),
                                0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );// 设置前景色

        spannableString.setSpan(new ForegroundColorSpan(textColor), text1.length(),
                                spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );  // 设置前景色

        // The label is drawn at 70% of the current size, truncated to whole pixels. For example,
        // 40px becomes 28px.
        spannableString.setSpan(new AbsoluteSizeSpan( (int)(textSize * 0.7) ),
                                0, text1.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ); // 设置字体大小
        // The body keeps the full size, which is set explicitly so the AbsoluteSizeSpans cover the
        // whole text.
        spannableString.setSpan(
                new AbsoluteSizeSpan((int)  textSize),
                text1.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ); // 设置字体大小
        setText(spannableString);
    }

    /**
     * 带彩色标题的文案
     * @param colorId
     * @param text1
     * @param text2
     */
    public void setBrandFirstColorText(int colorId, String text1, String text2)
    {
        // Works like setBrandText, except that the label color is a color resource id resolved
        // through ContextCompat and the body is always FONT_COLOR_BLACK.
        float textSize = getTextSize();
        if( Pub.isStringEmpty( text2 ) )
        {
            setText( "" );
            return;
        }
        StringBuilder builder = new StringBuilder();
        if( Pub.isStringEmpty( text1 ) )
        {
            text1 = "";
        }
        if( Pub.isStringNotEmpty( text1 ) )
        {
            text1 = String.format("【%s】", text1);
        }
        builder.append( text1 );
        builder.append( text2 );
        SpannableString spannableString = new SpannableString(builder.toString());
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),colorId)),
                                0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );// 设置前景色

        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK), text1.length(),
                                spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );  // 设置前景色

        spannableString.setSpan(new AbsoluteSizeSpan( (int)(textSize * 0.7) ),
                                0, text1.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ); // 设置字体大小
        spannableString.setSpan(
                new AbsoluteSizeSpan((int)  textSize),
                text1.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ); // 设置字体大小
        setText(spannableString);
    }

    /**
     * The text starts with a fixed two-character prefix. The drawable span covers characters 0 to
     * 2, so the brand always starts at index 2 and its color span runs from 2 to 2 plus the brand
     * length.
     */
    public void setImageBrandText(int icon, String brand, int iconBrandColor)
    {
        if( Pub.isStringEmpty( brand ) )
        {
            setText( "" );
            return;
        }
        String text = "号的" + brand;
        SpannableString spannableString = new SpannableString(text);
        Drawable shanglou = ContextCompat.getDrawable( getContext() ,icon);
        // If the resource yields no drawable, no span is set and the two prefix characters show as
        // plain text.
        if( shanglou != null ){
            // Bounds at the intrinsic size are set here because a span drawable needs explicit
            // bounds before it can be laid out.
            shanglou.setBounds(0, 0, shanglou.getIntrinsicWidth(),
                    shanglou.getIntrinsicHeight()
            );
            ShellSpan shellSpan = new ShellSpan(shanglou);
            spannableString.setSpan(shellSpan, 0, 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), iconBrandColor)), 2, 2 + brand.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置前景色
        setText(spannableString);
    }

    /**
     * Same layout as the three-argument version, but the brand keeps the view's own text color.
     */
    public void setImageBrandText(int icon, String brand)
    {
        if( Pub.isStringEmpty( brand ) )
        {
            setText( "" );
            return;
        }
        String text = "号的" + brand;
        SpannableString spannableString = new SpannableString(text);
        Drawable shanglou = ContextCompat.getDrawable( getContext() ,icon);
        if( shanglou != null ){
            shanglou.setBounds(0, 0, shanglou.getIntrinsicWidth(),
                    shanglou.getIntrinsicHeight()
            );
            ShellSpan shellSpan = new ShellSpan(shanglou);
            spannableString.setSpan(shellSpan, 0, 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        setText(spannableString);
    }

    /**
     * Falls back to defaultText whenever Pub.GetInt of the price is not positive, so a zero price
     * shows the fallback instead of ¥ 0.00.
     */
    public void setPriceDefault( String price, String defaultText )
    {
        if (Pub.GetInt(price) > 0)
        {
            setPrice(price);
        } else
        {
            setText(defaultText);
        }
    }

    /**
     * 显示价格，price 以分为单位
     * @param price
     */
    public void setPrice( String price)
    {
        // Price arrives in cents. The ¥ sign and the decimals are drawn at 70% of the size, and
        // the whole-yuan part at full size.
        if( Pub.isStringEmpty( price ) )
        {
            setText( "" );
            return;
        }
        float textSize = getTextSize();
        // Adding 100 to the cents keeps a leading zero. For example, "1205" gives x=12 and y=105,
        // the builder holds "12.105", and deleting the character at length-3 (index 3, the '1')
        // leaves "12.05".
        int number = Pub.GetInt( price );
        int x = number / 100;
        int y = number % 100 + 100;
        StringBuilder builder = new StringBuilder();
        builder.append( x ).append( "." ).append( y );
        builder.deleteCharAt( builder.length() - 3 );//加 100 后删除百位的 1，使小数部分保持两位
        String remind = builder.toString();
        int dotIndex = remind.indexOf(".");

        // The prefix "¥ " is two characters, which is why every later offset is shifted by 2.
        String text = "¥ " + remind;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(
                new AbsoluteSizeSpan((int) (textSize * 0.7)),
                0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ); // 设置字体大小
        // For non-negative input the dot is always present, because x has at least one digit. The
        // else branch runs only when no dot is found and sizes the whole number at full size.
        if( dotIndex > 0 )
        {
            spannableString.setSpan(
                    new AbsoluteSizeSpan((int) textSize),
                    2, 2 + dotIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            ); // 设置字体大小
            spannableString.setSpan(
                    new AbsoluteSizeSpan((int) (textSize * 0.7)),
                     2 + dotIndex, 2 + remind.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            ); // 设置字体大小
        }else{
            spannableString.setSpan(
                    new AbsoluteSizeSpan((int) textSize),
                    2, 2 + remind.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            ); // 设置字体大小
        }
        setText(spannableString);
    }

    /**
     * An empty name clears the view. A name without a tag is shown as plain text with no spans.
     * Otherwise the tag is drawn at 85.7% of the size in FONT_COLOR_BLACK2.
     */
    public void setUerNameAndTag( String name, String tag )
    {
        if( Pub.isStringEmpty( name ) )
        {
            setText( "" );
            return;
        }
        if( Pub.isStringNotEmpty( name ) && Pub.isStringEmpty( tag ) )
        {
            setText( name );
            return;
        }
        float textSize = getTextSize();
        StringBuilder builder = new StringBuilder();
        builder.append( name );
        builder.append( tag );
        SpannableString spannableString = new SpannableString(builder.toString());
        // This 0.857 span on the first two characters overlaps the full-size span set on the name
        // right after it. For example, 28px times 0.857 is 23.996, which is truncated to 23px.
        spannableString.setSpan(
                new AbsoluteSizeSpan((int) (textSize * 0.857)),
                0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ); // 设置字体大小
        spannableString.setSpan(
                new AbsoluteSizeSpan((int) (textSize)),
                0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ); // 设置字体大小
        spannableString.setSpan(
                new AbsoluteSizeSpan((int) (textSize * 0.857)),
                name.length(), name.length() + tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ); // 设置字体大小
        ForegroundColorSpan colorSpan_name = new ForegroundColorSpan(Pub.FONT_COLOR_BLACK);
        ForegroundColorSpan colorSpan_tag = new ForegroundColorSpan( Pub.FONT_COLOR_BLACK2 );
        // EXCLUSIVE_INCLUSIVE lets text inserted at the end of each range take that range's color.
        spannableString.setSpan(
                colorSpan_name,
                0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        spannableString.setSpan(
                colorSpan_tag,
                name.length(), name.length() + tag.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        setText(spannableString);
    }

    /**
     * 原价
     * @param normal
     * @param price
     */
    public void setOriginalPriceText( String normal, String price )
    {
        // Formats the cents the same way as setPrice. For example, "990" gives "9.190" before the
        // deletion and "9.90" after it, so normal "原价" shows "原价¥9.90". A null normal is printed
        // as "null" by String.format.
        if( Pub.isStringEmpty( price ) )
        {
            setText( "" );
            return;
        }
        int number = Pub.GetInt( price );
        int x = number / 100;
        int y = number % 100 + 100;
        StringBuilder builder = new StringBuilder();
        builder.append( x ).append( "." ).append( y );
        builder.deleteCharAt( builder.length() - 3 );

        String txt_price = builder.toString();

        // The strike-through is added to the paint's existing flags. The flag stays on
        // this view for every later text until it is cleared.
        getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        setText( String.format( "%s¥%s", normal, txt_price ) );
    }

    /**
     * 现价 普通价
     * @param normal
     * @param price
     */
    public void setNormalPriceText( String normal, String price )
    {
        // Uses the same cents-to-yuan conversion and format as setOriginalPriceText, but leaves
        // the paint flags as they are.
        if( Pub.isStringEmpty( price ) )
        {
            setText( "" );
            return;
        }
        int number = Pub.GetInt( price );
        int x = number / 100;
        int y = number % 100 + 100;
        StringBuilder builder = new StringBuilder();
        builder.append( x );
        builder.append( "." );
        builder.append( y );
        builder.deleteCharAt( builder.length() - 3 );
        String txt_price = builder.toString();
        setText( String.format( "%s¥%s", normal, txt_price ) );
    }

    /**
     * An empty value clears the view. Otherwise the formatting is left to TimeUtils.getShortTime.
     */
    public void setTimer(String time) {
        if (Pub.isStringEmpty(time)) {
            setText("");
            return;
        }
        setText(TimeUtils.getShortTime(time));
    }

    /**
     * Only firstText is checked. The first part is drawn in black and the second in yellow, with
     * ranges split at firstText.length().
     */
    public void setColorText( String firstText, String secondsText )
    {
        if( Pub.isStringEmpty( firstText ) )
        { setText( "" ); return; }
        SpannableString spannableString = new SpannableString(String.format( "%s%s", firstText, secondsText ));

        ForegroundColorSpan span_first = new ForegroundColorSpan(Pub.FONT_COLOR_BLACK);
        ForegroundColorSpan span_last = new ForegroundColorSpan(Pub.FONT_COLOR_YELLOW);
        spannableString.setSpan(span_first, 0, firstText.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(span_last, firstText.length(),
                firstText.length() + secondsText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        setText(spannableString);
    }

    /**
     * Only switches visibility between VISIBLE and GONE by whether txt is empty. The shown text
     * itself is not changed.
     */
    public void setVisibilityText( String txt )
    {
        if( Pub.isStringNotEmpty( txt ) ){
            setVisibility( View.VISIBLE );
        }else{
            setVisibility( View.GONE );
        }
    }

    public void setCommentArea( String firstName, String secondsText )
    {
        if (Pub.isStringEmpty(secondsText))
        {
            setText("");
        } else{
            if( Pub.isStringNotEmpty( firstName ) ){
                SpannableString spannableString =
                        new SpannableString(String.format("@%s:%s", firstName, secondsText));

                ForegroundColorSpan span_last = new ForegroundColorSpan(Pub.FONT_COLOR_BLACK);
                spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLUE2), 0,
                        firstName.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                spannableString.setSpan(span_last, firstName.length() + 2,
                        firstName.length() + 2 + secondsText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                setText(spannableString);
            }else{
                setText( secondsText );
            }
        }
    }

    /**
     * 注意！ 会将本身内容覆盖
     * @param context
     */
    public void setLeadingMarginSpan( String context )
    {
        // The parameter holds the text itself. The span keeps the first line flush left and
        // indents every following line by 22dp, converted to pixels.
        SpannableString string = new SpannableString(context);
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(
                0 /* 这是第一行缩进 */,
                DensityUtil.dp2px(getContext(), 16 + 6)/* 缩进匹配之后几行 */);
        string.setSpan(span, 0, string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        setText( string );
    }

    /**
     * Writes to the view passed in, not to this view. Only the first occurrence of s2 is
     * highlighted. For example, s1 "abcab" and s2 "ca" give index 2, so first is "ab", middle is
     * "ca" and last is "b".
     */
    public void setColorFulText(TextView view, String s1, String s2){
        if (!TextUtils.isEmpty(s2)) {
            int index = s1.indexOf(s2);
            if (index != -1) {
                //如果搜索到有匹配内容则高亮匹配部分
                String first = s1.substring(0, index);
                String middle = s1.substring(index, s2.length() + index);
                String last = s1.substring(index + s2.length());
                view.setText(setMidYellowText(first, middle, last));
            } else {
                view.setText(s1);
            }
        } else {
            view.setText(s1);
        }
    }

    /**
     * Builds the black, yellow, black string used by setColorFulText. It returns the string and
     * does not set it on any view.
     */
    private SpannableString setMidYellowText(String s1, String s2, String s3){
        SpannableString spannableString = new SpannableString(s1 + s2 + s3);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK), 0,
                s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );// 设置前景色
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_YELLOW),
                s1.length(), s1.length() + s2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );  // 设置前景色
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK),
                s1.length() + s2.length(), spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );// 设置前景色
        return spannableString;
    }

    /**
     * Four segments colored black, gray1, yellow1 and black, in that order, each starting where
     * the previous one ends.
     */
    public void setBGYBText(String s1, String s2, String s3, String s4){
        SpannableString spannableString = new SpannableString(s1 + s2 + s3 + s4);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK), 0,
                s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );// 设置前景色
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_GRAY1),
                s1.length(), s1.length() + s2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );  // 设置前景色
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_YELLOW1),
                s1.length() + s2.length(),
                s1.length() + s3.length() + s2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );// 设置前景色
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_BLACK),
                s1.length() + s2.length() + s3.length(), spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );// 设置前景色
        setText(spannableString);
    }

    /**
     * Gray1 surrounds a red middle segment. Offsets are computed the same way as in
     * setMidYellowText.
     */
    public void setMidRedText(String s1, String s2, String s3){
        SpannableString spannableString = new SpannableString(s1 + s2 + s3);
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_GRAY1), 0,
                s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );// 设置前景色
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_RED),
                s1.length(), s1.length() + s2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );  // 设置前景色
        spannableString.setSpan(new ForegroundColorSpan(Pub.FONT_COLOR_GRAY1),
                s1.length() + s2.length(), spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );// 设置前景色
        setText(spannableString);
    }


    /**
     * 在正文前显示带图标的标签
     *
     * @param brand_title ：标题前面的标的
     * @param body ：主体
     */
    public void setBrandText3(String brand_title, String body, int textSize, int brand_icon){
        // The loop puts the span at list position i on character i. The list holds one span, so
        // only character 0, the leading space, carries it.
        List<Object> oList = new ArrayList<>();

        // The icon span is built with the application context. textSize is passed to the
        // constructor and also set again through setmTextSize.
        IconTextSpan iconTextSpan = new IconTextSpan(getContext().getApplicationContext(),brand_icon,brand_title,textSize);
        iconTextSpan.setmTextSize(textSize);
        oList.add(iconTextSpan);
        String last_body = " " + body;//首位空格用于放置标签

        SpannableString s = new SpannableString(last_body);
        for (int index = 0; index < oList.size(); index++) {
            s.setSpan(oList.get(index), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(s);
    }



}
