// Stand-in for the NCalendar library (com.necer): what made the calendar report a change.
package com.necer.enumeration

enum class DateChangeBehavior { INITIALIZE, PAGE, CLICK }
