// Stand-in for the XUI library (com.xuexiang.xui): a list of titled sections of rows.
package com.xuexiang.xui.widget.grouplist

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class XUIGroupListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun createItemView(title: String) = XUICommonListItemView(context).apply {
        text = title
        setBackgroundColor(Color.WHITE)
    }

    /** 1 draws no separators between rows. */
    fun setSeparatorStyle(style: Int) {
        showDividers = if (style == 1) SHOW_DIVIDER_NONE else SHOW_DIVIDER_MIDDLE
    }

    class Section(private val context: Context) {
        private var title = ""
        private val items = mutableListOf<Pair<XUICommonListItemView, View.OnClickListener>>()

        fun setTitle(title: String) = apply { this.title = title }

        /**
         * Both sizes are ignored here and the section is returned unchanged, unlike XUI, where
         * this sets the left icon size for the section's rows.
         */
        fun setLeftIconSize(width: Int, height: Int) = this

        fun addItemView(item: XUICommonListItemView, listener: View.OnClickListener) = apply { items += item to listener }

        fun addTo(list: XUIGroupListView) {
            list.addView(TextView(context).apply {
                text = title
                setPadding(40, 30, 40, 12)
            })
            for ((item, listener) in items) {
                item.setOnClickListener(listener)
                list.addView(item)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newSection(context: Context) = Section(context)
    }
}
