// Stands in for JZVideo's JzvdStd as the app modified it: Jzvd plus a cover image, a full-screen button and an optional back button with its listener.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

public class JzvdStd extends Jzvd {

    public interface BackClickListener {
        void onBackClick();
    }

    public ImageView thumbImageView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private BackClickListener backClickListener;

    public JzvdStd(Context context) {
        this(context, null);
    }

    /**
     * Unlike JZVideo's JzvdStd, which inflates a full control layout with a title, seek bar, time
     * labels and loading and retry views, this stub adds only a cover image, a back button and a
     * full-screen button.
     */
    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setVisibility(GONE);
        backButton.setOnClickListener(v -> {
            if (backClickListener != null) backClickListener.onBackClick();
        });
        addView(backButton, new LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setOnClickListener(v -> toggleFullscreen());
        addView(fullscreenButton, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.END));
    }

    public void setShowFullScreenButton(boolean show) {
        fullscreenButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void isShowFullScreen(boolean show) {
        setShowFullScreenButton(show);
    }

    public void isSetBack(boolean show) {
        backButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setListener(BackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        thumbImageView.setVisibility(state == STATE_PLAYING || state == STATE_PAUSE ? GONE : VISIBLE);
    }
}
