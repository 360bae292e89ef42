/*
 * Makes the whole layout a tap target for the first WxCheckBox among its direct children, so a tap
 * anywhere on the layout calls that box's check(). The search is posted so that it runs after the
 * children are attached, which a scan in the constructor would miss.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrera.jiheuniversity.model.common.HttpClick;
import com.dorrera.jiheuniversity.ui.checkbox.WxCheckBox;

public class WxCheckBoxLayout extends LinearLayout {
    public WxCheckBoxLayout(Context context) {
        super(context);
        init(context);
    }

    public WxCheckBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WxCheckBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        post(new Runnable() {
            @Override
            public void run() {

                // Only the first matching child is bound; if no child matches, no click listener
                // is set.
                if(getChildCount() > 0) {
                    for (int i = 0; i < getChildCount(); i++) {
                        if (getChildAt(i) instanceof WxCheckBox) {
                            mWxCheckBox = (WxCheckBox) getChildAt(i);


                            setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setCheckWithParent();
                                }
                            });

                            return;
                        }
                    }
                    return;
                }

            }
        });
    }

    /**
     * The null guard matters because mWxCheckBox stays null until the posted search finds a box.
     */
    private void setCheckWithParent() {
        if(mWxCheckBox != null)
            mWxCheckBox.check();

    }



    public interface SingCheck{
        void checked(boolean isCheck, HttpClick httpClick);
    }

    SingCheck mSingCheck;

    /**
     * Holds the first WxCheckBox child, assigned by the posted runnable.
     */
    private WxCheckBox mWxCheckBox;
}
