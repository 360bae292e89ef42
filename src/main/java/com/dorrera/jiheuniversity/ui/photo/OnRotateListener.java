package com.dorrera.jiheuniversity.ui.photo;

/**
 * Reports the current rotation angle in degrees and the point it turns around.
 */
interface OnRotateListener {
    /**
     * The rotation has occurred
     *
     * @param degrees      Current rotation degrees
     * @param focusX       Rotation center X
     * @param focusY       Rotation center Y
     */
    void onRotate(float degrees, float focusX, float focusY);
}
