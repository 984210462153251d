// Stand-in for the UltimateBarX library (com.zackratos.ultimatebarx): the status bar's settings.
package com.zackratos.ultimatebarx.ultimatebarx

import android.graphics.Color
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity

class BarConfig {
    /** false lets the content reach under a transparent status bar */
    var fitWindow = true
}

fun FragmentActivity.statusBar(block: BarConfig.() -> Unit) {
    val config = BarConfig().apply(block)
    WindowCompat.setDecorFitsSystemWindows(window, config.fitWindow)
    if (!config.fitWindow) window.statusBarColor = Color.TRANSPARENT
}
