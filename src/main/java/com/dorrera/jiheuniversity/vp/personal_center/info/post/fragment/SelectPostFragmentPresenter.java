/*
 * Empty presenter that only binds SelectPostFragmentView to the AppPresenter base.
 */
package com.dorrera.jiheuniversity.vp.personal_center.info.post.fragment;

import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class SelectPostFragmentPresenter extends AppPresenter<SelectPostFragmentView>{

}
