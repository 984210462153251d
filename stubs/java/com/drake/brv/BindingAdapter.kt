// Stand-in for the BRV library (com.drake.brv): a RecyclerView adapter over a list of models, one
// layout per model class, with bind and click callbacks.
package com.drake.brv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.item.ItemBind
import com.drake.brv.listener.ItemDifferCallback
import com.drake.brv.utils.BRV

/**
 * Rows are mapped from model class to layout and bound through data binding and ItemBind. There is
 * no support for headers, footers, or checked and expanded states, which the BRV library's adapter
 * has.
 */
open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {
    val typePool = mutableMapOf<Class<*>, Int>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickListeners = mutableMapOf<Int, BindingViewHolder.(Int) -> Unit>()
    private var itemDifferCallback: ItemDifferCallback? = null
    var models: List<Any?> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inline fun <reified M> addType(layout: Int) {
        typePool[M::class.java] = layout
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onClick(id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        clickListeners[id] = block
    }

    fun setItemDifferCallback(callback: ItemDifferCallback) {
        itemDifferCallback = callback
    }

    /** Replaces the models, telling the list only what changed. */
    fun setDifferModels(newModels: List<Any?>) {
        val old = models
        val callback = itemDifferCallback
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = newModels.size
            override fun areItemsTheSame(o: Int, n: Int) =
                callback?.areItemsTheSame(old[o]!!, newModels[n]!!) ?: (old[o] == newModels[n])
            override fun areContentsTheSame(o: Int, n: Int) =
                callback?.areContentsTheSame(old[o]!!, newModels[n]!!) ?: (old[o] == newModels[n])
        })
        models = newModels
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = models.size

    override fun getItemViewType(position: Int) =
        typePool[models[position]!!.javaClass] ?: error("no type added for ${models[position]!!.javaClass}")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        for ((id, block) in clickListeners) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { holder.block(id) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val model = models[position]
        holder.model = model
        DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)?.setVariable(BRV.modelId, model)
        (model as? ItemBind)?.onBind(holder)
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var model: Any? = null

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M

        fun <V : View> findView(id: Int): V = itemView.findViewById(id)
    }
}
