package com.dorrera.jiheuniversity.vp.course.live;

/**
 * Swipe animation of the teacher's live room; the room keeps a field of this type but drives no swipe.
 */
public class SwipeAnimationController {
}
