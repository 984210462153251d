/*
 * Holds the settings fragment's nav bar, list and progress bar, each found by id when the binding
 * is made; it binds no expressions.
 */
package com.tallario.acycycle.databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.tallario.acycycle.R

/** Binding of layout fragment_settings. */
class FragmentSettingsBinding(root: View) : BoundBinding(root) {
    val nav: RelativeLayout = root.findViewById(R.id.nav)
    val rv: RecyclerView = root.findViewById(R.id.rv)
    val progressbar: ProgressBar = root.findViewById(R.id.progressbar)
}
