// Stand-in for the XUI library (com.xuexiang.xui): sets up an options picker.
package com.xuexiang.xui.widget.picker.widget.builder

import android.content.Context
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener

class OptionsPickerBuilder(private val context: Context, private val listener: OnOptionsSelectListener) {
    private var title = ""
    private var selected = 0

    fun setTitleText(title: String) = apply { this.title = title }

    fun setSelectOptions(option1: Int) = apply { selected = option1 }

    fun build() = OptionsPickerView(context, title, selected, listener)
}
