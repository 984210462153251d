/*
 * Draws each day cell of the month calendar: a filled circle behind checked days, the day number,
 * and under it a short status label looked up by date. The two setters replace the status map or
 * fill colour and invalidate the calendar, so the next draw uses the new values.
 */
package com.tallario.acycycle.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.necer.calendar.MonthCalendar
import com.necer.painter.CalendarPainter
import org.joda.time.LocalDate

/**
 * 周期日历画笔：每天下方标出 服/停，选中的日期用当前状态色填充
 */
class CyclePainter(private val context: Context, private val calendar: MonthCalendar) : CalendarPainter {

    /**
     * Replaced whole by setStatusMap; a date with no entry gets no label.
     */
    private var statusMap: Map<LocalDate, String> = emptyMap()
    private var selectedColor = Color.parseColor("#4DC35C")
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    fun setStatusMap(statusMap: Map<LocalDate, String>) {
        this.statusMap = statusMap
        calendar.invalidate()
    }

    fun setSelectedColor(color: String) {
        // Color.parseColor throws IllegalArgumentException for text it cannot read; "#4DC35C" is
        // an accepted form.
        selectedColor = Color.parseColor(color)
        calendar.invalidate()
    }

    override fun onDrawToday(canvas: Canvas, rectF: RectF, localDate: LocalDate, totalCheckedDateList: List<LocalDate>) {
        drawDay(canvas, rectF, localDate, localDate in totalCheckedDateList, true)
    }

    override fun onDrawCurrentMonthOrWeek(canvas: Canvas, rectF: RectF, localDate: LocalDate, totalCheckedDateList: List<LocalDate>) {
        drawDay(canvas, rectF, localDate, localDate in totalCheckedDateList, false)
    }

    private fun drawDay(canvas: Canvas, rectF: RectF, date: LocalDate, checked: Boolean, today: Boolean) {
        // Sizes follow the cell's shorter side: an 80×100 cell gives size 80, a circle radius of
        // 36, a number size of 25.6 and a label size of 17.6, with the label 24 pixels below
        // centre.
        val size = minOf(rectF.width(), rectF.height())
        if (checked) {
            paint.color = selectedColor
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), size * 0.45f, paint)
        }
        // White on the circle; an unchecked today uses the state colour; other days are dark grey.
        // The label below reuses this colour.
        paint.color = if (checked) Color.WHITE else if (today) selectedColor else Color.parseColor("#333333")
        paint.textSize = size * 0.32f
        // The baseline sits at the cell centre, so the number is drawn above centre rather than
        // centred vertically.
        canvas.drawText(date.dayOfMonth.toString(), rectF.centerX(), rectF.centerY(), paint)
        statusMap[date]?.let {
            paint.textSize = size * 0.22f
            canvas.drawText(it, rectF.centerX(), rectF.centerY() + size * 0.3f, paint)
        }
    }
}
