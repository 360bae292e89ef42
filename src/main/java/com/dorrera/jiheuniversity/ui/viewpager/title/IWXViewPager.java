/*
 * Supplies the fragment pages and their tab labels, paired by index.
 */
package com.dorrera.jiheuniversity.ui.viewpager.title;

import androidx.fragment.app.Fragment;

import java.util.List;

public interface IWXViewPager {
    List<? extends Fragment> getFragments();
    List<String> getLabels();
}
