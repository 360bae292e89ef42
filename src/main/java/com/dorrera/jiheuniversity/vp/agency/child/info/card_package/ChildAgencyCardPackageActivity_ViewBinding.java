/*
 * Binds the card package activity's three annotated views from its layout and nulls them again on
 * unbind. Without an explicit root, the window's decor view is searched. Each lookup is required,
 * so a missing id or a view of the wrong type fails binding immediately. Calling unbind a second
 * time throws, because the target is cleared on the first call.
 */
package com.dorrera.jiheuniversity.vp.agency.child.info.card_package;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

public class ChildAgencyCardPackageActivity_ViewBinding implements Unbinder {
  private ChildAgencyCardPackageActivity target;

  public ChildAgencyCardPackageActivity_ViewBinding(ChildAgencyCardPackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChildAgencyCardPackageActivity_ViewBinding(ChildAgencyCardPackageActivity target,
      View source) {
    this.target = target;

    target.llChoose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'llChoose'", LinearLayout.class);
    target.tvChooseDirect = Utils.findRequiredViewAsType(source, R.id.tv_choose_direct, "field 'tvChooseDirect'", TextView.class);
    target.tvChooseExperience = Utils.findRequiredViewAsType(source, R.id.tv_choose_experience, "field 'tvChooseExperience'", TextView.class);
  }

  @Override
  public void unbind() {
    ChildAgencyCardPackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llChoose = null;
    target.tvChooseDirect = null;
    target.tvChooseExperience = null;
  }
}
