/*
 * Returns the fixed layout value given at construction for every item and position.
 */
package com.tallario.acycycle.ui.fragment

import kotlin.jvm.internal.Lambda

class SettingFragmentInitRvAddType9(private val layout: Int) : Lambda<Int>(2), Function2<Any, Int, Int> {
    override operator fun invoke(item: Any, position: Int): Int {
        return layout
    }
}
