/*
 * Hosts the app's three main screens in a ViewPager and drives a custom bottom tab bar that
 * follows the selected page. Taps on the three tab layouts and user swipes both end in
 * switchTabbar, which jumps the pager and animates every tab's sub-layout, text and icon, plus a
 * floating circle view, toward the chosen index. A manualDraging flag, set and cleared by the
 * pager's scroll-state callbacks, lets onPageSelected react only to swipes, so the page change
 * that switchTabbar itself makes does not call it again. Resources pass through
 * AdaptScreenUtils.adaptWidth, so pixel conversions here depend on App.baseDP.
 */
package com.tallario.acycycle.ui.activity

import android.content.res.Resources
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tallario.acycycle.App
import com.tallario.acycycle.R
import com.tallario.acycycle.databinding.ActivityMainBinding
import com.tallario.acycycle.service.VersionService
import com.tallario.acycycle.ui.fragment.CycleFragment
import com.tallario.acycycle.ui.fragment.HomeFragment
import com.tallario.acycycle.ui.fragment.SettingFragment
import com.tallario.acycycle.utils.AdaptScreenUtils
import com.tallario.acycycle.utils.Global
import com.xuexiang.xui.XUI
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : BaseActivity() {

    private lateinit var binding:ActivityMainBinding

    /**
     * Backing data for the pager adapter; list order defines the tab indices (0 home, 1 cycle, 2
     * settings) that switchTabbar's branches assume.
     */
    private val mFragmentList = ArrayList<Fragment>()
    /**
     * True from the start of a user drag until the pager returns to idle.
     */
    private var manualDraging = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VersionService.check()

        XUI.initTheme(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        statusBar {
            fitWindow = false
        }

        // Fragments must be added before the adapter is attached, since getCount reads the list
        // size.
        mFragmentList.add(HomeFragment())
        mFragmentList.add(CycleFragment())
        mFragmentList.add(SettingFragment())

        // With this behavior only the visible fragment is moved to resumed; the other pages stop
        // at started.
        val adapter = object : FragmentStatePagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return mFragmentList[position]
            }

            override fun getCount(): Int {
                return mFragmentList.size
            }
        }

        binding.viewPager.adapter = adapter
        // The limit equals the page count (3), so no page is destroyed when the user switches
        // tabs.
        binding.viewPager.offscreenPageLimit = mFragmentList.size

        initListener()
        // Selects home on launch using the shorter 100 ms duration.
        switchTabbar(0, animate = false)
    }

    private fun initListener() {
        binding.homeLayout.setOnClickListener {
            switchTabbar(0)
        }
        binding.cycleLayout.setOnClickListener {
            switchTabbar(1)
        }
        binding.settingsLayout.setOnClickListener {
            switchTabbar(2)
        }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Only follow page changes that the user started by swiping
            override fun onPageSelected(position: Int) {
                if (manualDraging) {
                    switchTabbar(position)
                }
            }

            // A swipe runs DRAGGING, then SETTLING, then IDLE, and the flag is cleared only at
            // IDLE, so an onPageSelected fired while settling still sees it as true.
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> {
                        manualDraging = false
                    }
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        manualDraging = true
                    }
                    ViewPager.SCROLL_STATE_SETTLING -> {
                    }
                }
            }
        })
    }

    fun switchTabbar(index: Int, animate: Boolean = true) {
        // Despite its name this is the animation duration in milliseconds; animate=false only
        // shortens it from 180 to 100 and never skips animating.
        val velocity = if (!animate) 100L else 180L
        // Offset of 15 dp converted with the width-adapted resources; inactive sub-layouts sit at
        // this y while the active one moves to 0.
        val translateY = Global.dp2px(resources, 15).toFloat()
        binding.circleView.animate().x(calcCircleX(index)).setDuration(velocity).start()
        // No smooth scroll, so the pager jumps and the tab bar animations carry the visual
        // transition.
        binding.viewPager.setCurrentItem(index, false)
        when (index) {
            0 -> {
                binding.homeSubLayout.animate().y(0f).setDuration(velocity).start()
                binding.homeText.animate().alpha(1f).setDuration(velocity).start()
                binding.homeIcon.animate().alpha(0f).setDuration(velocity).start()

                binding.cycleSubLayout.animate().y(translateY).setDuration(velocity).start()
                binding.cycleText.animate().alpha(0f).setDuration(velocity).start()
                binding.cycleIcon.animate().alpha(1f).setDuration(velocity).start()

                binding.settingsSubLayout.animate().y(translateY).setDuration(velocity).start()
                binding.settingsText.animate().alpha(0f).setDuration(velocity).start()
                binding.settingsIcon.animate().alpha(1f).setDuration(velocity).start()

                binding.circleView.setImageSrc(R.mipmap.home_selected)
            }
            1 -> {
                binding.homeSubLayout.animate().y(translateY).setDuration(velocity).start()
                binding.homeText.animate().alpha(0f).setDuration(velocity).start()
                binding.homeIcon.animate().alpha(1f).setDuration(velocity).start()

                binding.cycleSubLayout.animate().y(0f).setDuration(velocity).start()
                binding.cycleText.animate().alpha(1f).setDuration(velocity).start()
                binding.cycleIcon.animate().alpha(0f).setDuration(velocity).start()

                binding.settingsSubLayout.animate().y(translateY).setDuration(velocity).start()
                binding.settingsText.animate().alpha(0f).setDuration(velocity).start()
                binding.settingsIcon.animate().alpha(1f).setDuration(velocity).start()

                binding.circleView.setImageSrc(R.mipmap.diamond_selected)
            }
            else -> {
                binding.homeSubLayout.animate().y(translateY).setDuration(velocity).start()
                binding.homeText.animate().alpha(0f).setDuration(velocity).start()
                binding.homeIcon.animate().alpha(1f).setDuration(velocity).start()

                binding.cycleSubLayout.animate().y(translateY).setDuration(velocity).start()
                binding.cycleText.animate().alpha(0f).setDuration(velocity).start()
                binding.cycleIcon.animate().alpha(1f).setDuration(velocity).start()

                binding.settingsSubLayout.animate().y(0f).setDuration(velocity).start()
                binding.settingsText.animate().alpha(1f).setDuration(velocity).start()
                binding.settingsIcon.animate().alpha(0f).setDuration(velocity).start()

                binding.circleView.setImageSrc(R.mipmap.user_selected)

            }
        }
    }

    /**
     * The color string is passed to the circle view unchanged.
     */
    fun setTabbarCircleColor(color: String) {
        binding.circleView.setInnerCircleColor(color)
    }

    /**
     * Tabs are spaced 120 pt apart from a 30 pt start, for example index 0 gives 30 pt, 1 gives
     * 150 pt and 2 gives 270 pt, each then converted to pixels.
     */
    fun calcCircleX(index: Int): Float {
        return AdaptScreenUtils.pt2Px(30f + 120f * index).toFloat()
    }

    /**
     * Overriding this makes every resource lookup in the activity, including dp2px in
     * switchTabbar, use the width-adapted display metrics.
     */
    override fun getResources(): Resources {
        return AdaptScreenUtils.adaptWidth(super.getResources(), App.baseDP)
    }
}
