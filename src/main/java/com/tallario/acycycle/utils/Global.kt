/*
 * Keeps mutable state shared by the whole process and stateless helpers for dp and px, yyyy-MM-dd
 * date strings, bitmap scaling, label mapping, time-slot lists and a notification channel. Callers
 * read and write the fields directly, with no locking, so a value must be set before it is read.
 * Dates parse in the default time zone. addDay and daysBetween swallow parse errors, but
 * differentDays throws them. Resource and notification helpers use App.context, so the application
 * context must exist first.
 */
package com.tallario.acycycle.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.util.TypedValue
import com.tallario.acycycle.App
import com.tallario.acycycle.model.UserModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import org.joda.time.LocalDate
import org.json.JSONObject

object Global {

    const val BASE_URL = "https://api-server.example/api"

    /**
     * app配置信息获取
     */
    const val checkVersion = "/check/android/version"

    /**
     * 用户登录
     */
    const val login = "/login/jg"


    /**
     * 用户注销
     */
    const val logoff = "/auth/user/logoff"

    /**
     * 从服务器检测配置
     */
    const val syncConfig = "/auth/cycle/config/get"

    /**
     * 每日天天向上
     */
    const val quotes = "/quotes"

    /**
     * 配置更新
     */
    const val updateConfig = "/auth/cycle/config/update"

    /**
     * 日期同步
     */
    const val dateList = "/auth/date/list"

    /**
     * 保存日期
     */
    const val saveDates = "/auth/date/saveDates"

    /**
     * The shared fields below stay null, zero or false until some caller assigns them, and nothing
     * here resets them.
     */
    var cycleDatas: List<Map<String, Any>>? = null;

    var currPagerCheckedList: List<LocalDate>? = null;

    var continuityDay = 0;

    var safe = false

    var quoteJson: JSONObject? = null

    var toDayFinish = false

    var token: String? = null

    /**
     * 用户信息
     */
    var userModel: UserModel? = null

    /**
     * Scales by screen density and truncates toward zero, so 10 dp at density 2.75 is 27.5 and
     * returns 27.
     */
    fun dp2px(resource: Resources, dp: Int): Int {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(), resource.displayMetrics)
        return px.toInt()
    }

    fun px2dp(resource: Resources, px: Float): Float {
        // Does the reverse of dp2px without rounding: 27 px at density 2.75 gives about 9.82.
        return px / resource.displayMetrics.density
    }

    fun getNowDate(format: String): String {
        // Uses the default locale and time zone. A malformed pattern throws
        // IllegalArgumentException.
        return SimpleDateFormat(format).format(Date())
    }

    /**
     * 日期比较，date1>date2 返回 1，相等返回 2，date1<date2 返回 3
     */
    fun compare(date1: String, date2: String?): Int {
        // A null date2 throws here. Strings are compared by character order, which matches date
        // order only when both use one zero-padded format such as yyyy-MM-dd.
        val str2 = date2!!
        var returnValue = 0
        if (date1.compareTo(str2) > 0) {
            println("str1>str2")
            returnValue = 1
        } else if (date1.compareTo(str2) == 0) {
            println("str1=str2")
            returnValue = 2
        } else {
            println("str1<str2")
            returnValue = 3
        }
        return returnValue
    }

    /**
     * 日期加 num 天，解析失败时返回 null
     * @param date
     * @return
     */
    fun addDay(date: String?, num: Int): String? {
        var newDate: String? = null
        try {
            // Calendar.add carries over month and year boundaries, so adding 1 to the last day of
            // a month gives the first of the next. A null or unparsable date falls into the catch,
            // and the method returns null.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val calendar = Calendar.getInstance()
            calendar.time = sdf.parse(date)
            calendar.add(Calendar.DAY_OF_MONTH, num)
            newDate = sdf.format(calendar.time)
        } catch (e: Exception) {
        }

        return newDate
    }


    /**
     * 获取两个日期相隔的天数，解析失败时返回 0
     * @param smdate
     * @param bdate
     * @return
     */
    fun daysBetween(smdate: String?, bdate: String?): Int {

        try {
            // Both dates are parsed into one Calendar in turn, and the result is positive when
            // bdate is later. An overflow in toIntExact is also caught and gives 0.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val cal = Calendar.getInstance()
            cal.time = sdf.parse(smdate)
            val time1 = cal.timeInMillis
            cal.time = sdf.parse(bdate)
            val time2 = cal.timeInMillis
            // Whole days by millisecond difference, rounded so that a 23- or 25-hour day across a
            // daylight-saving change counts as one. For example, 2024-01-01 to 2024-01-03 gives
            // 2, and reversed gives -2.
            return Math.toIntExact(Math.round((time2 - time1) / (1000.0 * 3600 * 24)))
        } catch (e: Exception) {
            return 0
        }

    }

    @Throws(ParseException::class)
    fun differentDays(date1: String?, date2: String?): Int {
        // Unlike addDay and daysBetween, this method lets ParseException reach the caller.
        val format = SimpleDateFormat("yyyy-MM-dd")
        val d1 = format.parse(date1)
        val d2 = format.parse(date2)
        val cal1 = Calendar.getInstance()
        cal1.time = d1
        val cal2 = Calendar.getInstance()
        cal2.time = d2
        val day1 = cal1[Calendar.DAY_OF_YEAR]
        val day2 = cal2[Calendar.DAY_OF_YEAR]
        var y1 = cal1[Calendar.YEAR]
        val y2 = cal2[Calendar.YEAR]
        // Across years, it adds 365 or 366 for each year from y1 up to y2, not counting y2, and
        // then adds the day-of-year difference. For example, day 365 of a non-leap year to day 1
        // of the next year gives 365 + (1 - 365) = 1.
        return if (y1 != y2) {
            var sumDays = 0
            while (y1 < y2) {
                if (y1 % 4 == 0 && y1 % 100 != 0 || y1 % 400 == 0) {
                    sumDays = sumDays + 366
                } else {
                    sumDays = sumDays + 365
                }
                y1++
            }
            sumDays + (day2 - day1)
        } else {
            val day = day2 - day1
            println("判断day2 - day1 : $day")
            day
        }
    }

    fun resetImageSize(bitmap: Bitmap, dstW: Int, dstH: Int): Bitmap {
        val w: Int = bitmap.width
        val h: Int = bitmap.height
        val matrix = Matrix()
        // The x and y factors are separate, so the aspect ratio is not kept: a 200x100 bitmap
        // sized to 100x100 is scaled by 0.5 and 1.
        matrix.postScale(dstW.toFloat() / w, dstH.toFloat() / h)
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true)
    }

    /**
     * 将中文名称转成英文 key
     */
    fun parseTitleKey(key: String): String {
        // Unknown names fall back to a default. parseTitleKeySn maps in the other direction, so
        // the five listed pairs round-trip.
        return when (key) {
            "优思悦" -> "Yasmin Ⅱ"
            "优思明" -> "Yasmin"
            "妈富隆" -> "MARVELON"
            "达英-35" -> "Diane"
            "自定义周期" -> "CustomCycle"
            else -> "Yasmin"
        }
    }

    fun parseTitleKeySn(key: String): String {
        return when (key) {
            "Yasmin Ⅱ" -> "优思悦"
            "Yasmin" -> "优思明"
            "MARVELON" -> "妈富隆"
            "Diane" -> "达英-35"
            "CustomCycle" -> "自定义周期"
            else -> "优思明"
        }
    }

    /**
     * @description 获取一天的时间段24小时,自定义间隔
     * @param interval 时间间隔
     */
    fun getTimePeriod(interval: Int): List<String> {
        return getTimePeriod(24, interval);
    }

    /**
     * @param totalHour 时间总小时
     * @param interval 时间间隔
     */
    fun getTimePeriod(totalHour: Int, interval: Int): List<String> {
        val roll = ArrayList<String>()
        // The interval is in minutes and must not be zero, or the division throws. The range is
        // inclusive, so 24 hours at 30 minutes gives 49 slots, from 00:00 to 24:00. An interval
        // that does not divide evenly stops at the last slot that does not go past the span.
        val total = totalHour * 60 / interval
        for (num in 0..total) {
            val left = interval * num
            val h = left / 60
            val m = left - h * 60
            val hourStr = StringBuilder()
                .append(if (h < 10) "0$h" else "" + h)
                .append(':')
                .append(if (m < 10) "0$m" else "" + m)
                .toString()
            roll.add(hourStr)
        }
        return roll
    }

    fun getResourseById(resourceId: Int): String {
        // Throws Resources.NotFoundException for an id with no string resource.
        return App.context.resources.getString(resourceId)
    }

    //Notification.Channel
    fun createNotificationChannel() {
        val channelId = "acypushchannel"
        val channelName = "优幸通知"
        val importance: Int = NotificationManager.IMPORTANCE_HIGH
        val notificationManager =
            App.context.getSystemService(NotificationManager::class.java)!!

        // Returns early when the channel already exists, so repeated calls keep the existing
        // channel's settings.
        if(notificationManager.getNotificationChannel(channelId) != null) {
            return;
        }

        val channel = NotificationChannel(
            channelId,
            channelName, importance
        )
        channel.description = "到点提醒消息推送通道"
        channel.enableLights(true)
        channel.lightColor = Color.RED
        channel.enableVibration(true)
        // Android reads this as alternating off and on durations in milliseconds, starting with
        // off.
        channel.vibrationPattern = longArrayOf(
            100, 200, 300, 400, 500, 400, 300, 200, 100
        )

        notificationManager.createNotificationChannel(channel)
    }

}
