package com.tallario.acycycle.utils

import android.content.res.Resources
import com.tallario.acycycle.App

/**
 * 屏幕适配：按设计稿宽度，1pt = 屏幕宽度 / 设计稿宽度
 */
object AdaptScreenUtils {

    /** pt in layouts is xdpi / 72 pixels, so this xdpi makes the design width fill the screen. */
    @JvmStatic
    fun adaptWidth(resources: Resources, designWidth: Int): Resources {
        val metrics = resources.displayMetrics
        metrics.xdpi = metrics.widthPixels * 72f / designWidth
        return resources
    }

    @JvmStatic
    fun pt2Px(value: Float): Int {
        val metrics = App.context.resources.displayMetrics
        return (value * metrics.widthPixels / App.baseDP + 0.5f).toInt()
    }
}
