/*
 * Carries a menu row's title text and a packed color int parsed at construction, defaulting to an
 * empty title and black.
 */
package com.tallario.acycycle.model.rv

import android.graphics.Color
import com.drake.brv.BindingAdapter
import com.drake.brv.item.ItemBind

class MenuCenterItemModel(
    override var id: Int,
    var title: String = "",
    var titleColor: Int = Color.parseColor("#000000")
): BaseModel(id), ItemBind {
    override fun onBind(holder: BindingAdapter.BindingViewHolder) {
    }
}
