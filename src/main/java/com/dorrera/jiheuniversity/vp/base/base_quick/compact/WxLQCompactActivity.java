/*
 * Narrows the list activity's row binding to one overridable hook: doConvert is sealed and
 * forwards every row's holder, item and position to convert.
 */
package com.dorrera.jiheuniversity.vp.base.base_quick.compact;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickActivity;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;

public abstract class WxLQCompactActivity extends WxListQuickActivity {
    @Override
    final protected void doConvert(BaseViewHolder helper, Object item, int position) {
        convert(helper, item, position);
    }

    /**
     * Empty by default, so rows stay unbound unless a subclass overrides it.
     */
    protected void convert(BaseViewHolder helper, Object item, int position) {

    }

    protected WxListQuickPresenter mPresenter;


}
