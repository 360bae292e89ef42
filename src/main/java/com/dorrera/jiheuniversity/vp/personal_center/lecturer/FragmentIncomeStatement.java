/*
 * A static page with a fixed title and a layout, and no arguments, requests or view binding of its
 * own.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.base.WxFragment;

/**
 * 收益说明：讲师中心标题栏右侧按钮打开的说明页。
 */
public class FragmentIncomeStatement extends WxFragment {

    @Override
    public String setAppTitle() {
        return "收益说明";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_income_statement;
    }
}
