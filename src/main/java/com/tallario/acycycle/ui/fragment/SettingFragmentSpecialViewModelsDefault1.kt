/*
 * Returns the same fragment given at construction each time it is invoked.
 */
package com.tallario.acycycle.ui.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class SettingFragmentSpecialViewModelsDefault1(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override operator fun invoke(): Fragment {
        return fragment
    }
}
