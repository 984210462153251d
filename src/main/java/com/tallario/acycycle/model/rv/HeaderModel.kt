/*
 * Holds the list row data for a header showing a username and an avatar resource, with a default
 * for both.
 */
package com.tallario.acycycle.model.rv

import com.drake.brv.BindingAdapter
import com.drake.brv.item.ItemBind
import com.tallario.acycycle.R

class HeaderModel(
    override var id: Int,
    var username: String = "未登录",
    var avatar: Int = R.mipmap.default_avatar
): BaseModel(id), ItemBind {
    override fun onBind(holder: BindingAdapter.BindingViewHolder) {
    }
}
