/*
 * Compound view that inflates a layout of two card entries into itself and keeps references to
 * their parts. Each entry has a count, a type label and an option text. Callers attach click
 * handling through the two exposed containers and fill the entries through the setters. The
 * setters format counts with the 张 suffix and switch the option texts and the second entry between
 * shown and hidden.
 */
package com.dorrera.jiheuniversity.ui.agency;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;

public class AgencyCardInfoView extends LinearLayout {

    /**
     * The click containers are only exposed through getters; this view attaches no listeners to
     * them.
     */
    private LinearLayout llClick1;
    private LinearLayout llClick2;
    private TextView tvNumber;
    private TextView tvType;
    private TextView tvOption;
    private TextView tvNumber2;
    private TextView tvType2;
    private TextView tvOption2;

    public AgencyCardInfoView(Context context) {
        this(context, null);
    }

    public AgencyCardInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgencyCardInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The four-argument LinearLayout constructor used here needs API level 21; like the
     * three-argument path, it runs initView.
     */
    public AgencyCardInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout's children here, and the
        // findViewById lookups below rely on that.
        LayoutInflater.from(context).inflate(R.layout.view_agency_card_info, this);

        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvOption = (TextView) findViewById(R.id.tv_option);
        tvNumber2 = (TextView) findViewById(R.id.tv_number2);
        tvType2 = (TextView) findViewById(R.id.tv_type2);
        tvOption2 = (TextView) findViewById(R.id.tv_option2);
        llClick1 = (LinearLayout) findViewById(R.id.ll_click1);
        llClick2 = (LinearLayout) findViewById(R.id.ll_click2);

    }

    public LinearLayout getLlClick1() {
        return llClick1;
    }

    public LinearLayout getLlClick2() {
        return llClick2;
    }

    public void setText(String text1, String text2) {
        this.tvOption.setText(text1);
        this.tvOption2.setText(text2);
    }

    public void setValue(String value1, String value2) {
        // Null or empty values leave only the suffix; for example, "3" shows "3张" while null shows
        // "张".
        this.tvNumber.setText(String.format("%s张", TextUtils.isEmpty(value1) ? "" : value1));
        this.tvNumber2.setText(String.format("%s张", TextUtils.isEmpty(value2) ? "" : value2));
    }

    /**
     * Updates only the first count; the second keeps whatever text it had.
     */
    public void setValue(String value1) {
        this.tvNumber.setText(String.format("%s张", TextUtils.isEmpty(value1) ? "" : value1));
    }

    public TextView getTvOption() {
        return tvOption;
    }

    public TextView getTvOption2() {
        return tvOption2;
    }

    /**
     * Relabels the first entry as an experience card. It hides the second entry's count and type
     * with INVISIBLE, which keeps their space in the layout. The second option text is left as it
     * is.
     */
    public void setType2Go(){
        tvType.setText(getContext().getString(R.string.agency_experience_card));
        tvNumber2.setVisibility(View.INVISIBLE);
        tvType2.setVisibility(View.INVISIBLE);
    }

    /**
     * GONE frees the space of both option texts; setOptionVisible below restores both.
     */
    public void setOptionGone(){
        tvOption.setVisibility(View.GONE);
        tvOption2.setVisibility(View.GONE);
    }

    public void setOptionVisible(){
        tvOption.setVisibility(View.VISIBLE);
        tvOption2.setVisibility(View.VISIBLE);
    }

}
