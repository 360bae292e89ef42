/*
 * Assigns the activity's six bound view fields from views looked up by id under a root view, and
 * clears them again on unbind. Every lookup is required, so an id missing from the layout or a
 * view of another type fails at bind time.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LCPersonalActivity_ViewBinding implements Unbinder {
  private LCPersonalActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  public LCPersonalActivity_ViewBinding(LCPersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LCPersonalActivity_ViewBinding(LCPersonalActivity target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_position_tag_post_tag = Utils.findRequiredViewAsType(source, R.id.tv_position_tag_post_tag, "field 'tv_position_tag_post_tag'", TextView.class);
    target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
  }

  @Override
  public void unbind() {
    LCPersonalActivity target = this.target;
    // Unbinding can happen only once; a second call throws. The target reference is dropped before
    // the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.iv_avatar = null;
    target.tv_nickname = null;
    target.tv_position_tag_post_tag = null;
    target.tv_days = null;
  }
}
