/*
 * Binds the home screen's backgrounds, images, tips texts and buttons, and shows the view model's
 * tipsText in the continuity tips text. Setting viewmodel marks the binding dirty and requests a
 * rebind, and bind then watches tipsText so its changes refresh the text.
 */
package com.tallario.acycycle.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.tallario.acycycle.R
import com.tallario.acycycle.viewModel.HomeViewModel

/** Binding of layout fragment_home: continuity_tips_text shows viewmodel.tipsText. */
class FragmentHomeBinding(root: View) : BoundBinding(root) {
    val homeTopBg: View = root.findViewById(R.id.home_top_bg)
    val homeBottomBg: View = root.findViewById(R.id.home_bottom_bg)
    val cycleImage: ImageView = root.findViewById(R.id.cycle_image)
    val shieldImage: ImageView = root.findViewById(R.id.shield_image)
    val floatPill: ImageView = root.findViewById(R.id.float_pill)
    val statusTipsText: TextView = root.findViewById(R.id.status_tips_text)
    val continuityTipsText: TextView = root.findViewById(R.id.continuity_tips_text)
    val submitBtn: Button = root.findViewById(R.id.submit_btn)
    val showCycleBtn: TextView = root.findViewById(R.id.show_cycle_btn)

    var viewmodel: HomeViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    override fun bind() {
        val tipsText = viewmodel?.tipsText
        // Registering under the same id 0 on each pass replaces the previously watched LiveData,
        // so a new view model stops updates from the old one.
        updateLiveDataRegistration(0, tipsText)
        // Null when there is no view model or no value yet.
        continuityTipsText.text = tipsText?.value
    }
}
