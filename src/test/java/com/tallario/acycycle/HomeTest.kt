/*
 * Tests the home tab's check-in button, its streak and its safe or danger status, and the
 * repository rules behind them, getSafeStatus and getContinuityDay. storeDays seeds shared
 * preferences with dates and a cycle config. It then clears the cycle data cached in Global and
 * WPC, so the next read rebuilds from storage. Status colours are read from the views, and the tab
 * circle's colour is read by drawing the circle to a bitmap.
 */
package com.tallario.acycycle

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.tallario.acycycle.TestSupport.idle
import com.tallario.acycycle.TestSupport.waitFor
import com.tallario.acycycle.model.CycleConfigModel
import com.tallario.acycycle.repository.DataRepository_Factory
import com.tallario.acycycle.ui.activity.MainActivity
import com.tallario.acycycle.utils.AdaptScreenUtils
import com.tallario.acycycle.utils.Global
import com.tallario.acycycle.utils.SPSingleton
import com.tallario.acycycle.utils.network.WPC
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Stores the days [daysAgo] before today, oldest first, and a config of [continued]/[ceased] taken at [eatTime]. */
fun storeDays(vararg daysAgo: Int, eatTime: String = "24:00", safed: Int = 7, continued: Int = 21, ceased: Int = 7) {
    val sp = SPSingleton.get()!!
    // Sorting the days-ago values in descending order puts the oldest date first. For example, (0,
    // 2, 1) becomes the dates 2, 1 and 0 days ago, each quoted by hand to form a JSON array.
    val dates = daysAgo.sortedDescending().map { "\"${LocalDate.now().minusDays(it)}\"" }
    // With no days, the empty string is stored and not [], which matches what the cycle view model
    // stores for an empty selection.
    sp.putString("datas", if (dates.isEmpty()) "" else dates.joinToString(",", "[", "]"))
    // Arguments are positional, and ceased comes before continued. An eatTime of 24:00 comes after
    // any time of day and 00:00 comes before any, so a test chooses whether today's dose time has
    // passed.
    sp.putString("cycleConfig", Json.encodeToString(CycleConfigModel(1, 0, ceased, continued, eatTime, 0, safed, 0, "Yasmin", 0)))
    // Both caches are cleared so that status and streak are computed from the values just stored
    // and not from a previous read.
    Global.cycleDatas = null
    WPC.cycleDatas = null
}

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {

    /**
     * Presses the positive button of the most recent dialog, which is the confirmation the submit
     * button opens.
     */
    private fun confirm() = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    @Test
    fun checkingInAndCancellingChangeTheDaysButtonAndStreak() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val button = activity.findViewById<Button>(R.id.submit_btn)
        val streak = activity.findViewById<TextView>(R.id.continuity_tips_text)
        // Waiting for the button text makes sure the tab has loaded today's status before the
        // click.
        waitFor("today's status") { button.text == "打卡" }

        button.performClick()
        assertEquals("确定今日已服药了吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        confirm()
        waitFor("check-in") { button.text == "取消今日打卡" }
        assertEquals("[\"${LocalDate.now()}\"]", SPSingleton.get()!!.getString("datas", ""))
        assertEquals("连续1日", streak.text.toString())

        button.performClick()
        confirm()
        waitFor("cancel") { button.text == "打卡" }
        // A cancel leaves an empty array, unlike storeDays with no days, which stores the empty
        // string.
        assertEquals("[]", SPSingleton.get()!!.getString("datas", ""))
        assertEquals("连续0日", streak.text.toString())

        activity.findViewById<TextView>(R.id.show_cycle_btn).performClick()
        idle()
        // The link moves the pager to the cycle page, at index 1.
        assertEquals(1, activity.findViewById<ViewPager>(R.id.viewPager).currentItem)
    }

    /** The tab circle's fill, beside its icon. */
    private fun circleColor(activity: MainActivity): Int {
        val circle = activity.findViewById<View>(R.id.circle_view)
        val bitmap = Bitmap.createBitmap(circle.width, circle.height, Bitmap.Config.ARGB_8888)
        circle.draw(Canvas(bitmap))
        // Sampling pt2Px(16f) to the right of the centre reads the fill beside the centred icon.
        // The view must already be laid out, because a width of 0 makes createBitmap throw.
        return bitmap.getPixel(circle.width / 2 + AdaptScreenUtils.pt2Px(16f), circle.height / 2)
    }

    @Test
    fun aRunOfDaysIsSafeAndNoneIsDangerous() {
        // Seven days up to yesterday match safed = 7, so the status is safe.
        storeDays(1, 2, 3, 4, 5, 6, 7)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var status = activity.findViewById<TextView>(R.id.status_tips_text)
        waitFor("safe") { status.text == "安全日" }
        assertEquals(Color.parseColor("#4DC35C"), status.currentTextColor)
        assertEquals(Color.parseColor("#5cc666"), circleColor(activity))

        // storeDays with no days clears the stored dates. A new activity then reads that empty
        // state and shows the danger status.
        storeDays()
        status = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById(R.id.status_tips_text)
        waitFor("danger") { status.text == "危险日" }
        assertEquals(Color.parseColor("#FD739C"), status.currentTextColor)
    }

    @Test
    fun safeStatusRules() {
        val repository = DataRepository_Factory.create().get()
        // before the eat time: safed days up to today, or up to yesterday
        storeDays(0, 1, 2, 3, 4, 5, 6)
        assertTrue(repository.getSafeStatus())
        storeDays(1, 2, 3, 4, 5, 6, 7)
        assertTrue(repository.getSafeStatus())
        // after the eat time today's pill counts only once it is recorded
        storeDays(1, 2, 3, 4, 5, 6, 7, eatTime = "00:00")
        assertFalse(repository.getSafeStatus())
        storeDays(0, 1, 2, 3, 4, 5, 6, eatTime = "00:00")
        assertTrue(repository.getSafeStatus())
        // a run broken for longer than the stopping days is not safe; a full pack before a short break is
        storeDays(1, 2, 3, *(13..30).toList().toIntArray())
        assertFalse(repository.getSafeStatus())
        // Days 8–28 are a full pack of 21. The gap that follows, days 4–7, is four days, within
        // the 7 stopping days.
        storeDays(1, 2, 3, *(8..28).toList().toIntArray())
        assertTrue(repository.getSafeStatus())
        // a stopping day of the cycle table is safe
        storeDays(21, eatTime = "00:00")
        assertTrue(repository.getSafeStatus())
    }

    @Test
    fun streakRules() {
        val repository = DataRepository_Factory.create().get()
        // the unbroken run up to yesterday, and today once recorded
        storeDays(0, 1, 2, 4)
        assertEquals(3, repository.getContinuityDay())
        // counted within one pack of continued days
        storeDays(*(1..25).toList().toIntArray())
        assertEquals(21, repository.getContinuityDay())
    }
}
