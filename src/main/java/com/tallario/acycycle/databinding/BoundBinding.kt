package com.tallario.acycycle.databinding

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * The part the data binding compiler would generate for every binding, written by hand: the layouts
 * are plain views and each binding applies its own bound expressions in [bind].
 */
abstract class BoundBinding(root: View) : ViewDataBinding(null as Any?, root, 1) {
    private var dirty = true

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings() = dirty

    override fun executeBindings() {
        dirty = false
        bind()
    }

    protected open fun bind() {
    }
}
