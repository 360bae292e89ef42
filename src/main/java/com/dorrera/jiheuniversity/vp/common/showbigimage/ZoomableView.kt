/*
 * Declares an empty view contract on BaseView with data type Any.
 */
package com.dorrera.jiheuniversity.vp.common.showbigimage

import com.raltevia.common.base.BaseView

interface ZoomableView : BaseView<Any> {

}
