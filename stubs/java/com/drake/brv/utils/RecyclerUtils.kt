// Stand-in for the BRV library (com.drake.brv): RecyclerView set-up shortcuts.
package com.drake.brv.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

/** The data binding variable that each row's binding gets its model under. */
object BRV {
    var modelId = -1
}

val RecyclerView.bindingAdapter get() = adapter as BindingAdapter

fun RecyclerView.linear(): RecyclerView {
    layoutManager = LinearLayoutManager(context)
    return this
}

fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val adapter = BindingAdapter()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}

fun RecyclerView.setModels(models: List<Any?>) {
    bindingAdapter.models = models
}

fun RecyclerView.setDifferModels(models: List<Any?>) {
    bindingAdapter.setDifferModels(models)
}
