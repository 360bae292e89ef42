/*
 * Reports whether more than seven whole days have passed since a millisecond timestamp that
 * SpUtils stores under Config.getKeyFovarUpdate(). The check runs through a single lazily created
 * instance that get() returns.
 */
package com.dorrera.jiheuniversity.global.tool

import android.content.Context

import com.dorrera.jiheuniversity.constant.Config
import com.raltevia.common.tool.SpUtils

class CheckFavorUtils private constructor() {
    /**
     * 是否超过7天
     */
    fun checkOver7Days(context: Context): Boolean {
        val last_data_time = SpUtils.getLong(context, Config.getKeyFovarUpdate())
        // Integer division drops partial days, so 7 days 23 hours gives 7 and returns false; only
        // 8 or more whole days return true.
        return ((System.currentTimeMillis() - last_data_time) / (1000 * 60 * 60 * 24)).toInt() > 7
    }

    companion object {
        private var instance: CheckFavorUtils? = null
            get() {
                if (field == null) {
                    field = CheckFavorUtils()
                }
                return field
            }

        @Synchronized
        fun get(): CheckFavorUtils {
            return instance!!
        }
    }
}
