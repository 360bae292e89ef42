package com.dorrera.jiheuniversity.ui.play.copy;

import com.dorrera.jiheuniversity.vp.course.live.audience.LivePlayerActivity;

/** Second live player page on its own task; routing keys on the "Copy" suffix. */
public class LivePlayerActivityCopy extends LivePlayerActivity {
}
