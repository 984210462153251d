// Stand-in for the XUI library (com.xuexiang.xui): its theme is the app's own manifest theme here.
package com.xuexiang.xui

import android.app.Activity

object XUI {
    @JvmStatic
    fun initTheme(activity: Activity) {
    }
}
