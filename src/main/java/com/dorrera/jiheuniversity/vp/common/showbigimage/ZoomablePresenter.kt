/*
 * Presenter for the image viewer, adding nothing to AppPresenter beyond its ZoomableView type.
 */
package com.dorrera.jiheuniversity.vp.common.showbigimage

import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter

class ZoomablePresenter : AppPresenter<ZoomableView?>()
