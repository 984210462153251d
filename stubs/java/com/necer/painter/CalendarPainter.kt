// Stand-in for the NCalendar library (com.necer): draws one day's cell of the calendar.
package com.necer.painter

import android.graphics.Canvas
import android.graphics.RectF
import org.joda.time.LocalDate

interface CalendarPainter {
    fun onDrawToday(canvas: Canvas, rectF: RectF, localDate: LocalDate, totalCheckedDateList: List<LocalDate>)
    fun onDrawCurrentMonthOrWeek(canvas: Canvas, rectF: RectF, localDate: LocalDate, totalCheckedDateList: List<LocalDate>)
}
