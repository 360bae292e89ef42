/*
 * Binds ShowBigImageActivity's imageListLayout field to its view and clears it again on unbind.
 * Without a view argument, the constructor searches from the window's decor view, so the whole
 * activity hierarchy is searched.
 */
package com.dorrera.jiheuniversity.vp.album;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.photo.ImageListLayout;

public class ShowBigImageActivity_ViewBinding implements Unbinder {
    private ShowBigImageActivity target;

    @UiThread
    public ShowBigImageActivity_ViewBinding(ShowBigImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowBigImageActivity_ViewBinding(ShowBigImageActivity target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the id is absent or the view is not an
        // ImageListLayout.
        target.imageListLayout = Utils.findRequiredViewAsType(source, R.id.fragment_show_bigimage_images, "field 'imageListLayout'", ImageListLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowBigImageActivity target = this.target;
        // A second unbind fails here because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageListLayout = null;
    }
}
