// Stand-in for the XUI library (com.xuexiang.xui): one row of a group list: title, detail text and
// an accessory (a switch or a custom view) at the end.
package com.xuexiang.xui.widget.grouplist

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

class XUICommonListItemView(context: Context) : LinearLayout(context) {
    private val textView = TextView(context).apply { textSize = 15f }
    val detailTextView = TextView(context).apply { setPadding(24, 0, 0, 0) }
    val switch = CheckBox(context)
    private val accessory = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }

    init {
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = (56 * resources.displayMetrics.density).toInt()
        setPadding(40, 0, 40, 0)
        addView(textView)
        addView(detailTextView)
        addView(View(context), LayoutParams(0, 1, 1f))
        addView(accessory, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    var text: CharSequence
        get() = textView.text
        set(value) {
            textView.text = value
        }

    fun setDetailText(text: CharSequence) {
        detailTextView.text = text
    }

    /** 2 shows the switch; any other type leaves room for a custom view. */
    fun setAccessoryType(type: Int) {
        accessory.removeAllViews()
        if (type == 2) accessory.addView(switch)
    }

    fun addAccessoryCustomView(view: View) {
        accessory.addView(view)
    }
}
