/*
 * Holds three text fields for a list row; unlike the sibling row models it takes no id.
 */
package com.tallario.acycycle.model.rv

import com.drake.brv.BindingAdapter
import com.drake.brv.item.ItemBind

class OptionalTextModel(
    var title: String = "",
    var subTitle: String = "",
    var rightText: String = ""
): ItemBind {

    override fun onBind(holder: BindingAdapter.BindingViewHolder) {
    }
}
