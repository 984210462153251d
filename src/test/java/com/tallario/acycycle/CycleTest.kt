/*
 * Drives the cycle tab of MainActivity under Robolectric. Taps on the month calendar store dates
 * in shared preferences, filled circles mark the checked days, and day marks follow the cycle
 * table. The daily quote is cached per date, and the typed note is kept per day. Helpers turn a
 * day number into touch coordinates and capture what the calendar draws by giving it a Canvas that
 * records calls instead of painting. Each test builds fresh activities, and only SPSingleton
 * carries state from one to the next.
 */
package com.tallario.acycycle

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.necer.calendar.MonthCalendar
import com.tallario.acycycle.TestSupport.idle
import com.tallario.acycycle.TestSupport.waitFor
import com.tallario.acycycle.model.QuoteModel
import com.tallario.acycycle.repository.DataRepository_Factory
import com.tallario.acycycle.ui.activity.MainActivity
import com.tallario.acycycle.utils.SPSingleton
import com.tallario.acycycle.viewModel.CycleViewModel_Factory
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CycleTest : AppTest() {
    private val today = LocalDate.now()
    private val firstOfMonth = today.withDayOfMonth(1)

    private fun openCycleTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.cycle_layout).performClick()
        idle()
        return activity
    }

    private fun calendar(activity: MainActivity) = activity.findViewById<MonthCalendar>(R.id.monthCalendar)

    private fun tap(calendar: MonthCalendar, day: Int) {
        // Finds the grid index of the day, with weeks starting on Sunday. Joda's dayOfWeek runs
        // from 1 (Monday) to 7 (Sunday), so % 7 puts Sunday in column 0. For example, if the 1st
        // is a Wednesday (3), day 10 gives 3 + 9 = 12, which is row 1, column 5.
        val index = firstOfMonth.dayOfWeek % 7 + day - 1
        // Takes the centre of that cell, with the view split into 7 columns and 6 rows. Index 12
        // gives x = 5.5 × width / 7 and y = 1.5 × height / 6.
        val x = (index % 7 + 0.5f) * calendar.width / 7
        val y = (index / 7 + 0.5f) * calendar.height / 6
        val time = SystemClock.uptimeMillis()
        // A DOWN and an UP at the same point, 50 ms apart, read as a tap and not as a drag.
        calendar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        calendar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** What the calendar draws, in order: "○" for each filled circle, then the texts. */
    private fun drawing(calendar: MonthCalendar): List<String> {
        val drawn = mutableListOf<String>()
        // A real bitmap keeps the canvas valid. The overrides do not call super, so nothing is
        // painted; each circle and text is only recorded.
        calendar.draw(object : Canvas(Bitmap.createBitmap(calendar.width, calendar.height, Bitmap.Config.ARGB_8888)) {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                drawn += "○"
            }

            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn += text
            }
        })
        return drawn
    }

    /**
     * Pairs each drawn item with the one after it. A text that follows a circle is taken as the
     * day drawn in that circle, so this relies on the calendar drawing a day's circle just before
     * its number.
     */
    private fun checkedDays(calendar: MonthCalendar) = drawing(calendar).zipWithNext().filter { it.first == "○" }.map { it.second }

    private fun swipe(calendar: MonthCalendar) {
        val time = SystemClock.uptimeMillis()
        // Moving from 90% to 10% of the width within 50 ms is a leftward fling.
        calendar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, calendar.width * 0.9f, 100f, 0))
        calendar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, calendar.width * 0.1f, 100f, 0))
    }

    @Test
    fun tappedDaysAreStoredSortedAndShownCheckedWhenReopened() {
        val activity = openCycleTab()
        val calendar = calendar(activity)
        val title = activity.findViewById<TextView>(R.id.monthTitle)
        assertEquals("${today.year}年${today.monthOfYear}月", title.text)
        tap(calendar, 20)
        tap(calendar, 10)
        // Storing happens in the background. The 10th is tapped last, so its presence means both
        // taps have been stored.
        waitFor("stored days") { SPSingleton.get()!!.getString("datas", "")!!.contains("-10\"") }
        // The 20th was tapped first, but the stored JSON array is in date order.
        assertEquals("[\"${firstOfMonth.withDayOfMonth(10)}\",\"${firstOfMonth.withDayOfMonth(20)}\"]", SPSingleton.get()!!.getString("datas", ""))

        // A new activity must read the stored days back from preferences, and only its calendar's
        // drawing is checked.
        val reopened = calendar(openCycleTab())
        waitFor("checked days") { checkedDays(reopened) == listOf("10", "20") }

        // a swipe turns to the next month
        swipe(calendar)
        val next = firstOfMonth.plusMonths(1)
        assertEquals("${next.year}年${next.monthOfYear}月", title.text)
    }

    @Test
    fun theMarksFollowTheCycleTable() {
        // Makes the 1st of this month the first stored day. With 21 continued and 7 ceased days,
        // days 1–21 are pill days and days 22–28 are stop days, so 21 is marked with the pill
        // mark, and 22 and 28 with the stop mark.
        storeDays(today.dayOfMonth - 1)
        val calendar = calendar(openCycleTab())
        waitFor("marks") { drawing(calendar).contains("停") }
        // associate turns each pair into key → value, and a later key wins. Each day number
        // therefore maps to the text drawn right after it, which is its mark.
        val marks = drawing(calendar).zipWithNext().associate { it }
        assertEquals("服", marks["21"])
        assertEquals("停", marks["22"])
        assertEquals("停", marks["28"])
    }

    @Test
    fun theQuoteIsFetchedOnceADayAndThenReadFromTheCache() {
        val note = openCycleTab().findViewById<EditText>(R.id.edt_order_note_text)
        // The hint ends with the fixed prompt only once the quote has loaded. By then the quote is
        // stored under quote_ plus today's date.
        waitFor("quote") { note.hint?.endsWith("输入您想记录的文字，仅今日有效") == true }
        val key = "quote_$today"
        assertTrue(SPSingleton.get()!!.getString(key, null) != null)

        // Overwriting the cached quote with a known one shows that the next open reads the cache
        // and does not fetch. That hint should start with two spaces and then the quote's text.
        SPSingleton.get()!!.putString(key, Json.encodeToString(QuoteModel("作者", "缓存里的话", "", "$today", "出处", 1)))
        val reopened = openCycleTab().findViewById<EditText>(R.id.edt_order_note_text)
        waitFor("cached quote") { reopened.hint?.startsWith("  缓存里的话") == true }
    }

    @Test
    fun aTypedNoteIsKeptForToday() {
        // setText alone stores the note under diary_ plus today's date, with no save step, and a
        // new activity shows it again.
        openCycleTab().findViewById<EditText>(R.id.edt_order_note_text).setText("今天有点头晕")
        assertEquals("今天有点头晕", SPSingleton.get()!!.getString("diary_$today", null))
        assertEquals("今天有点头晕", openCycleTab().findViewById<EditText>(R.id.edt_order_note_text).text.toString())
    }

    @Test
    fun cycleTableRules() {
        // cycles of continued + ceased days run back to back from the first stored day
        storeDays(40, 3, continued = 21, ceased = 7)
        // getUserCycleData suspends, so runBlocking waits for the table.
        val table = runBlocking { DataRepository_Factory.create().get().getUserCycleData() }
        val first = today.minusDays(40)
        // The cycle table starts at the first stored day, 40 days ago. The later day 3 days ago
        // does not restart it. Indexes 0–20 have stop 0, indexes 21–27 have stop 1, and index 28
        // begins the next cycle.
        assertEquals(mapOf("date" to "$first", "stop" to 0), table[0])
        assertEquals(mapOf("date" to "${first.plusDays(20)}", "stop" to 0), table[20])
        assertEquals(mapOf("date" to "${first.plusDays(21)}", "stop" to 1), table[21])
        assertEquals(mapOf("date" to "${first.plusDays(28)}", "stop" to 0), table[28])

        // an empty selection is stored as ""
        CycleViewModel_Factory.create(DataRepository_Factory.create()).get().selectDates(mutableListOf())
        assertEquals("", SPSingleton.get()!!.getString("datas", null))
    }
}
