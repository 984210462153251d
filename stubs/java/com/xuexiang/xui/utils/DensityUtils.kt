// Stand-in for the XUI library (com.xuexiang.xui): dp and px conversions.
package com.xuexiang.xui.utils

import android.content.Context

object DensityUtils {
    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun px2dp(context: Context, pxValue: Float): Int =
        (pxValue / context.resources.displayMetrics.density + 0.5f).toInt()
}
