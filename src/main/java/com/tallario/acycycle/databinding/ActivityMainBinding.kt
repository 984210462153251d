/*
 * Holds direct references to the main activity's views: the pager, a concentric-circle view, and
 * for each of the home, cycle and settings tabs an outer frame, inner frame, label and icon. It
 * has no bound expressions, so it keeps the base's empty bind.
 */
package com.tallario.acycycle.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.tallario.acycycle.R
import com.tallario.acycycle.view.tabbar.ConcentricCircleView

/** Binding of layout activity_main. */
class ActivityMainBinding(root: View) : BoundBinding(root) {
    /**
     * Every lookup runs in the constructor; a view missing from the layout fails there, because
     * these fields are non-null.
     */
    val viewPager: ViewPager = root.findViewById(R.id.viewPager)
    val circleView: ConcentricCircleView = root.findViewById(R.id.circle_view)
    val homeLayout: FrameLayout = root.findViewById(R.id.home_layout)
    val homeSubLayout: FrameLayout = root.findViewById(R.id.home_sub_layout)
    val homeText: TextView = root.findViewById(R.id.home_text)
    val homeIcon: ImageView = root.findViewById(R.id.home_icon)
    val cycleLayout: FrameLayout = root.findViewById(R.id.cycle_layout)
    val cycleSubLayout: FrameLayout = root.findViewById(R.id.cycle_sub_layout)
    val cycleText: TextView = root.findViewById(R.id.cycle_text)
    val cycleIcon: ImageView = root.findViewById(R.id.cycle_icon)
    val settingsLayout: FrameLayout = root.findViewById(R.id.settings_layout)
    val settingsSubLayout: FrameLayout = root.findViewById(R.id.settings_sub_layout)
    val settingsText: TextView = root.findViewById(R.id.settings_text)
    val settingsIcon: ImageView = root.findViewById(R.id.settings_icon)
}
