/*
 * Settings-list footer row keyed by menu id; it binds nothing to its view.
 */
package com.tallario.acycycle.model.rv

import com.drake.brv.BindingAdapter
import com.drake.brv.item.ItemBind

class FooterModel(
    override var id: Int
): BaseModel(id), ItemBind {
    override fun onBind(holder: BindingAdapter.BindingViewHolder) {
    }
}
