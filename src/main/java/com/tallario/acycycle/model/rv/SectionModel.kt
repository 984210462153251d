/*
 * Holds a titled section row, keyed by an id that is also passed to the base type.
 */
package com.tallario.acycycle.model.rv

import com.drake.brv.BindingAdapter
import com.drake.brv.item.ItemBind

class SectionModel (
    override var id: Int, var title: String = ""
): BaseModel(id), ItemBind {
    override fun onBind(holder: BindingAdapter.BindingViewHolder) {
    }
}
