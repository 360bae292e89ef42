// Stand-in for MagicIndicator's IPagerIndicator: the mark drawn under the current tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    /** Bounds of each title (whole view and text only), in tab order, in the navigator's coordinates. */
    void onTitlePositions(List<Rect> titles, List<Rect> contents);

    void onPageScrolled(int position, float positionOffset);
}
