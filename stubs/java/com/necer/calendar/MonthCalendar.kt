// Stand-in for the NCalendar library (com.necer): a month grid, weeks from Sunday. A tap checks or
// unchecks a day, a horizontal swipe turns the month; each change goes to the listener.
package com.necer.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.necer.enumeration.CheckModel
import com.necer.enumeration.DateChangeBehavior
import com.necer.listener.OnCalendarMultipleChangedListener
import com.necer.painter.CalendarPainter
import kotlin.math.abs
import org.joda.time.LocalDate

/**
 * Only the days of the shown month are drawn, in six Sunday-first rows, and nothing is drawn
 * without a painter. NCalendar draws the neighbouring months' days too and has a default painter.
 * Months turn when a swipe is wider than a fifth of the view, not by paging. A check mode other
 * than MULTIPLE clears the earlier date on each tap.
 */
class MonthCalendar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var calendarPainter: CalendarPainter? = null
        set(value) {
            field = value
            invalidate()
        }
    private var checkModel: CheckModel? = null
    private var month = LocalDate.now().withDayOfMonth(1)
    private val checked = mutableListOf<LocalDate>()
    private var listener: OnCalendarMultipleChangedListener? = null
    private var downX = 0f

    fun setCheckMode(checkModel: CheckModel) {
        this.checkModel = checkModel
    }

    fun setCheckedDates(dates: List<String>) {
        checked.clear()
        dates.mapTo(checked) { LocalDate(it) }
        invalidate()
    }

    fun setOnCalendarMultipleChangedListener(listener: OnCalendarMultipleChangedListener) {
        this.listener = listener
        notifyChange(DateChangeBehavior.INITIALIZE)
    }

    private fun notifyChange(behavior: DateChangeBehavior) {
        val inMonth = checked.filter { it.year == month.year && it.monthOfYear == month.monthOfYear }
        listener?.onCalendarChange(this, month.year, month.monthOfYear, inMonth, ArrayList(checked), behavior)
    }

    /** The grid cell of [date] in the shown month. */
    private fun cellOf(date: LocalDate): RectF {
        val index = month.dayOfWeek % 7 + date.dayOfMonth - 1
        val w = width / 7f
        val h = height / 6f
        return RectF(index % 7 * w, index / 7 * h, (index % 7 + 1) * w, (index / 7 + 1) * h)
    }

    override fun onDraw(canvas: Canvas) {
        val painter = calendarPainter ?: return
        val today = LocalDate.now()
        for (day in 1..month.dayOfMonth().maximumValue) {
            val date = month.withDayOfMonth(day)
            if (date == today) painter.onDrawToday(canvas, cellOf(date), date, checked)
            else painter.onDrawCurrentMonthOrWeek(canvas, cellOf(date), date, checked)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_UP -> {
                val dx = event.x - downX
                if (abs(dx) > width / 5) {
                    month = month.plusMonths(if (dx < 0) 1 else -1)
                    notifyChange(DateChangeBehavior.PAGE)
                } else {
                    val date = (1..month.dayOfMonth().maximumValue).map { month.withDayOfMonth(it) }
                        .firstOrNull { cellOf(it).contains(event.x, event.y) } ?: return true
                    if (!checked.remove(date)) {
                        if (checkModel != CheckModel.MULTIPLE) checked.clear()
                        checked.add(date)
                    }
                    notifyChange(DateChangeBehavior.CLICK)
                }
                invalidate()
            }
        }
        return true
    }
}
