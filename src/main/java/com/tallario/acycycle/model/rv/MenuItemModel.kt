/*
 * Plain mutable holder of one row's texts, boolean flags and an integer corner setting, all
 * optional except the id, which is also passed to the base type.
 */
package com.tallario.acycycle.model.rv

import com.drake.brv.BindingAdapter
import com.drake.brv.item.ItemBind

class MenuItemModel (
    override var id: Int,
    var title: String = "",
    var subTitle: String = "",
    var showSwitch: Boolean = false,
    var selected: Boolean = false,
    var rightText: String = "",
    var showArrow: Boolean = false,
    var cornerType: Int = 0
): BaseModel(id), ItemBind {
    override fun onBind(holder: BindingAdapter.BindingViewHolder) {
    }

}
