/*
 * Connects the views of the clock-in screen's layout to fields on an AddClockInActivity and sends
 * four clickable views to its single onViewClicked handler. The constructor looks up each view by
 * id from a root view, casts it to the field's type and stores it on the activity. It also keeps
 * its own references to the four clickable views. Calling unbind clears the activity fields,
 * detaches those listeners and drops the references, and it may run only once per binding.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.ui.RecycleViewCoverImage;
import com.raltevia.common.view.WxButton;

public class AddClockInActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind; a null value is how a second unbind call is detected.
     */
    private AddClockInActivity target;

    /**
     * Kept only so unbind can remove the listener later; tvRelease, layout_image_add and iv_close
     * each have a matching field like this one.
     */
    private View releaseView;
    private View layoutImageAddView;
    private View ivCloseView;
    private View ivVideoPreviewView;

    /**
     * Uses the window's decor view as the search root, so any view id in the activity's content
     * can be found.
     */
    public AddClockInActivity_ViewBinding(AddClockInActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public AddClockInActivity_ViewBinding(final AddClockInActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // so a renamed id shows up as soon as the screen binds.
        view = Utils.findRequiredView(source, R.id.tv_release, "field 'tvRelease' and method 'onViewClicked'");
        target.tvRelease = Utils.castView(view, R.id.tv_release, "field 'tvRelease'", WxButton.class);
        releaseView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a double tap does not publish twice.
        releaseView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
        target.mRecyclerViewImage = Utils.findRequiredViewAsType(source, R.id.recycle_view_cover_image, "field 'mRecyclerViewImage'", RecycleViewCoverImage.class);
        target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_image_add, "field 'layout_image_add' and method 'onViewClicked'");
        target.layout_image_add = Utils.castView(view, R.id.layout_image_add, "field 'layout_image_add'", RelativeLayout.class);
        layoutImageAddView = view;
        layoutImageAddView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        ivCloseView = view;
        ivCloseView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
        // The preview view gets a click listener but no activity field, so onViewClicked must tell
        // it apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.iv_video_preview, "method 'onViewClicked'");
        ivVideoPreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        AddClockInActivity target = this.target;
        if (target == null)
        {
            // A second unbind is an error rather than a silent no-op.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvRelease = null;
        target.etText = null;
        target.ivVideo = null;
        target.mRecyclerViewImage = null;
        target.layoutVideo = null;
        target.layout_image_add = null;
        target.tvTitle = null;
        target.iv_close = null;

        // Removing each listener drops the view's hold on the anonymous class, which in turn holds
        // the activity.
        releaseView.setOnClickListener(null);
        releaseView = null;
        layoutImageAddView.setOnClickListener(null);
        layoutImageAddView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        ivVideoPreviewView.setOnClickListener(null);
        ivVideoPreviewView = null;
    }
}
