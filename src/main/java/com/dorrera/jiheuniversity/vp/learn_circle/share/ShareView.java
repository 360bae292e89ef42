/*
 * View contract for the share pager; adds nothing to BaseView.
 */
package com.dorrera.jiheuniversity.vp.learn_circle.share;

import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.mvp.NullModel;

public interface ShareView extends BaseView<NullModel> {
}
