/*
 * Starts MainActivity and checks the three-page pager, the tab buttons and the tab circle that
 * moves under the selected tab, writing a PNG for each tab. Tab changes come from clicks on the
 * tab layouts. The swipe is fed to the ViewPager as a stream of touch events with advancing times.
 * Each check idles first so that the layout and animations have settled.
 */
package com.tallario.acycycle

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.tallario.acycycle.TestSupport.idle
import com.tallario.acycycle.ui.activity.MainActivity
import com.tallario.acycycle.utils.AdaptScreenUtils
import com.tallario.acycycle.view.tabbar.ConcentricCircleView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start: App, then MainActivity, as the manifest names them; leaves a screenshot of each tab. */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    private fun screenshot(activity: MainActivity, name: String) {
        val root = activity.window.decorView
        // Draws the whole decor view, so the activity must already be laid out. The quality value
        // of 100 has no effect for PNG.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        // mkdirs creates the folder relative to the working directory and does nothing if it
        // already exists.
        File("target/screenshots").mkdirs()
        File("target/screenshots/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun startsWithThreeTabsAndEachTabShows() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(3, pager.adapter!!.count)
        // Pairs each tab's clickable layout with a file name, and withIndex gives the page each
        // tap should select.
        for ((index, tab) in listOf(R.id.home_layout to "home", R.id.cycle_layout to "cycle", R.id.settings_layout to "settings").withIndex()) {
            activity.findViewById<View>(tab.first).performClick()
            idle()
            assertEquals(index, pager.currentItem)
            screenshot(activity, tab.second)
        }
    }

    @Test
    fun tapsAndSwipesMoveThePageAndTheTabCircle() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        val circle = activity.findViewById<ConcentricCircleView>(R.id.circle_view)
        activity.findViewById<View>(R.id.cycle_layout).performClick()
        idle()
        assertEquals(1, pager.currentItem)
        // On page 1 the circle's x is 150 pt in pixels, and on page 2 it is 270 pt, each within
        // one pixel.
        assertEquals(AdaptScreenUtils.pt2Px(150f).toFloat(), circle.x, 1f)
        // The selected tab shows its text and hides its icon, while the other tabs keep their
        // icons.
        assertEquals(1f, activity.findViewById<View>(R.id.cycle_text).alpha)
        assertEquals(0f, activity.findViewById<View>(R.id.cycle_icon).alpha)
        assertEquals(1f, activity.findViewById<View>(R.id.home_icon).alpha)

        // a swipe to the left turns to the settings page and moves the circle under it
        var time = 0L
        // All events share downTime 0, and each event advances the time by 10 ms, so the pager
        // sees a steady drag.
        fun touch(action: Int, x: Float) =
            pager.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 400f, 0).also { time += 10 })
        touch(MotionEvent.ACTION_DOWN, 600f)
        // Thirteen moves go from 560 to 80 px in 40 px steps. The 520 px drag to the left turns
        // the pager from page 1 to page 2.
        for (x in 560 downTo 80 step 40) touch(MotionEvent.ACTION_MOVE, x.toFloat())
        touch(MotionEvent.ACTION_UP, 80f)
        idle()
        assertEquals(2, pager.currentItem)
        assertEquals(AdaptScreenUtils.pt2Px(270f).toFloat(), circle.x, 1f)
        assertEquals(1f, activity.findViewById<View>(R.id.settings_text).alpha)
    }
}
