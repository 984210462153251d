// Stand-in for the NCalendar library (com.necer): how taps check dates.
package com.necer.enumeration

enum class CheckModel { MULTIPLE }
