// Stand-in for the NCalendar library (com.necer): hears the shown month and the checked dates.
package com.necer.listener

import com.necer.calendar.MonthCalendar
import com.necer.enumeration.DateChangeBehavior
import org.joda.time.LocalDate

fun interface OnCalendarMultipleChangedListener {
    fun onCalendarChange(
        baseCalendar: MonthCalendar,
        year: Int,
        month: Int,
        currPagerCheckedList: List<LocalDate>,
        totalCheckedList: MutableList<LocalDate>,
        dateChangeBehavior: DateChangeBehavior
    )
}
