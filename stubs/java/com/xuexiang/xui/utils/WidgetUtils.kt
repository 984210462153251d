// Stand-in for the XUI library (com.xuexiang.xui): widget factories.
package com.xuexiang.xui.utils

import android.content.Context
import com.xuexiang.xui.widget.dialog.LoadingDialog

object WidgetUtils {
    @JvmStatic
    fun getLoadingDialog(context: Context) = LoadingDialog(context)
}
