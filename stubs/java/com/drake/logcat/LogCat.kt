// Stand-in for the LogCat library (com.drake.logcat): logs through android.util.Log.
package com.drake.logcat

import android.util.Log

object LogCat {
    fun e(msg: Any?) {
        Log.e("LogCat", msg.toString())
    }
}
