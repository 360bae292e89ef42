package com.dorrera.jiheuniversity.ui.play.copy;

import com.dorrera.jiheuniversity.vp.course.live.VoiceBroadcastActivity;

/** Second voice lecture page on its own task; routing keys on the "Copy" suffix. */
public class VoiceBroadcastActivityCopy extends VoiceBroadcastActivity {
}
