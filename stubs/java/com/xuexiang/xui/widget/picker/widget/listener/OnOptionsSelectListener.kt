// Stand-in for the XUI library (com.xuexiang.xui): hears the option a picker was confirmed on.
package com.xuexiang.xui.widget.picker.widget.listener

import android.view.View

fun interface OnOptionsSelectListener {
    fun onOptionsSelect(view: View?, options1: Int, options2: Int, options3: Int): Boolean
}
