// Stand-in for the XUI library (com.xuexiang.xui): a modal spinner.
package com.xuexiang.xui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * setLoadingSpeed only sets the spinner drawable's level, which does not change how fast it turns.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    private val progress = ProgressBar(context)

    init {
        setContentView(progress)
        setCancelable(false)
    }

    fun setIconScale(scale: Float): LoadingDialog {
        progress.scaleX = scale * 2
        progress.scaleY = scale * 2
        return this
    }

    fun setLoadingSpeed(speed: Int): LoadingDialog {
        progress.indeterminateDrawable?.level = speed
        return this
    }
}
