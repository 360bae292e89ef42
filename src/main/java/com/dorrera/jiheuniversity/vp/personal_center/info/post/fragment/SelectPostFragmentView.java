/*
 * View contract without its own model data, connecting the fragment to BaseView through NullModel.
 */
package com.dorrera.jiheuniversity.vp.personal_center.info.post.fragment;

import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.mvp.NullModel;

public interface SelectPostFragmentView extends BaseView<NullModel>{

}
