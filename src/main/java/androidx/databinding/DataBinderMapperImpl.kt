/*
 * Maps a layout resource id to the binding that wraps an inflated view of that layout, for the
 * four layouts the app binds. Only the single-view lookup builds anything; the multi-view lookup,
 * tag lookup and BR id naming report nothing (null or 0).
 */
package androidx.databinding

import android.view.View
import com.tallario.acycycle.R
import com.tallario.acycycle.databinding.ActivityMainBinding
import com.tallario.acycycle.databinding.FragmentCycleBinding
import com.tallario.acycycle.databinding.FragmentHomeBinding
import com.tallario.acycycle.databinding.FragmentSettingsBinding

/**
 * Written by hand for the data binding compiler's output: which binding DataBindingUtil makes for a
 * layout.
 */
class DataBinderMapperImpl : DataBinderMapper() {
    /**
     * Any layout id outside these four gives null, so no binding is made for it.
     */
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            R.layout.activity_main -> ActivityMainBinding(view)
            R.layout.fragment_home -> FragmentHomeBinding(view)
            R.layout.fragment_cycle -> FragmentCycleBinding(view)
            R.layout.fragment_settings -> FragmentSettingsBinding(view)
            else -> null
        }

    override fun getDataBinder(bindingComponent: DataBindingComponent?, views: Array<View>, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?) = 0

    override fun convertBrIdToString(id: Int): String? = null
}
