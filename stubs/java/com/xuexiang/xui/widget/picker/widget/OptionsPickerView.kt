// Stand-in for the XUI library (com.xuexiang.xui): a one-column options picker, the framework's
// NumberPicker in a dialog; confirming hands the chosen index to the listener.
package com.xuexiang.xui.widget.picker.widget

import android.app.AlertDialog
import android.content.Context
import android.widget.NumberPicker
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener

class OptionsPickerView(
    private val context: Context,
    private val title: String,
    private val selected: Int,
    private val listener: OnOptionsSelectListener
) {
    private var items: List<String> = emptyList()

    fun setPicker(items: List<*>) {
        this.items = items.map { it.toString() }
    }

    fun setPicker(items: Array<*>) = setPicker(items.toList())

    fun show() {
        val picker = NumberPicker(context).apply {
            minValue = 0
            maxValue = items.size - 1
            displayedValues = items.toTypedArray()
            value = selected.coerceIn(0, items.size - 1)
        }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setView(picker)
            .setPositiveButton("确定") { _, _ -> listener.onOptionsSelect(picker, picker.value, 0, 0) }
            .setNegativeButton("取消", null)
            .show()
    }
}
