/*
 * Hosts SettingFragment on its own in a FragmentActivity and checks its rows, a picker, login,
 * logout and account deletion. It then checks that DataService and CycleService give the same safe
 * status, streak and defaults as DataRepository for the same stored days. Rows are
 * XUICommonListItemView children of the group list, found by their title. Network answers arrive
 * on other threads, so tests wait for the UI first and then for callbacksEnd before they assert or
 * take the next step.
 */
package com.tallario.acycycle

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tallario.acycycle.TestSupport.find
import com.tallario.acycycle.TestSupport.idle
import com.tallario.acycycle.TestSupport.waitFor
import com.tallario.acycycle.repository.DataRepository_Factory
import com.tallario.acycycle.service.CycleService
import com.tallario.acycycle.service.DataService
import com.tallario.acycycle.utils.SPSingleton
import com.tallario.acycycle.utils.network.NetHttp
import com.tallario.acycycle.utils.network.WPC
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView
import com.xuexiang.xui.widget.grouplist.XUIGroupListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The settings screen of an older version, hosted by a plain activity. */
@RunWith(RobolectricTestRunner::class)
class OlderSettingsTest : AppTest() {

    private fun host(): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, and idle then runs the work it posted, so
        // the rows exist when the method returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SettingFragment("设置", 0)).commitNow()
        idle()
        return activity.findViewById(android.R.id.content)
    }

    private fun rows(screen: View): List<XUICommonListItemView> {
        val list = screen.findViewById<XUIGroupListView>(R.id.groupListView)
        // Only item views are kept, and children of other types are skipped.
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<XUICommonListItemView>()
    }

    /**
     * first throws NoSuchElementException when no row has the title, which fails the test.
     */
    private fun row(screen: View, title: String) = rows(screen).first { it.text == title }

    @Test
    fun showsTheRowsAndAPickerChangesTheConfig() {
        val screen = host()
        assertEquals(listOf("推送通知", "每日服药点", "避孕药类型", "服药周期", "安全周期", "停药周期", "常见问题", "意见反馈", "隐私政策", "分享应用给朋友"),
            rows(screen).map { it.text.toString() })
        assertEquals(Color.parseColor("#FD739C"), (screen.findViewById<View>(R.id.nav).background as ColorDrawable).color)

        row(screen, "服药周期").performClick()
        // The picker value is an index. Setting 27 stores a continued value of 28, so the stored
        // days are the index plus one.
        find(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView, NumberPicker::class.java)!!.value = 27
        confirmLatestDialog()
        assertEquals(28, WPC.cycleConfig.continued)
    }

    @Test
    fun theHeaderLogsInAndLogOutClearsTheAccountRows() {
        val screen = host()
        screen.findViewById<View>(R.id.userInfo).performClick()
        // The masked number in the header and the logout row both appear only after the login
        // answer arrives.
        waitFor("login") { screen.findViewById<TextView>(R.id.username).text == "138****8000" && rows(screen).any { it.text == "退出登录" } }
        assertTrue(rows(screen).any { it.text == "注销账号" })

        row(screen, "退出登录").performClick()
        confirmLatestDialog()
        assertEquals("未登录", screen.findViewById<TextView>(R.id.username).text)
        assertFalse(rows(screen).any { it.text == "注销账号" })
    }

    /** Each network callback of the screen ends once it has handed its answer to the UI thread. */
    private fun callbacksEnd() = waitFor("callbacks end") {
        // Matches any thread whose stack has a frame from a nested or anonymous class of
        // SettingFragment, whose names begin with the fragment's name followed by $.
        Thread.getAllStackTraces().values.none { stack -> stack.any { it.className.startsWith("${SettingFragment::class.java.name}$") } }
    }

    @Test
    fun aFailedServerLoginIsShownAndEnds() {
        val screen = host()
        // Pointing the client at port 1 on the local host makes the login request fail to connect,
        // so the error path runs.
        NetHttp.baseUrl = "http://127.0.0.1:1"
        screen.findViewById<View>(R.id.userInfo).performClick()
        waitFor("error toast") { ShadowToast.getTextOfLatestToast() != null }
        callbacksEnd()
        // After the failure, the progress bar is hidden again and the header still shows the
        // logged-out text.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.progressbar).visibility)
        assertEquals("未登录", screen.findViewById<TextView>(R.id.username).text)
    }

    @Test
    fun accountDeletionSignsOutWhateverTheAnswer() {
        val screen = host()
        // A mismatched number and the account's own number each end with a toast and a logged-out
        // header. Each pass therefore logs in again first.
        for ((number, answer) in listOf("13800000000" to "手机号码与当前账号不符", "13800138000" to "注销成功")) {
            screen.findViewById<View>(R.id.userInfo).performClick()
            waitFor("login") { rows(screen).any { it.text == "注销账号" } }
            row(screen, "注销账号").performClick()
            find(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView, EditText::class.java)!!.setText(number)
            confirmLatestDialog()
            waitFor(answer) { ShadowToast.getTextOfLatestToast() == answer && screen.findViewById<TextView>(R.id.username).text == "未登录" }
            callbacksEnd()
            assertFalse(rows(screen).any { it.text == "注销账号" })
        }
    }

    @Test
    fun safeStatusAndStreakMatchTheRepository() {
        val repository = DataRepository_Factory.create().get()
        // Every run is checked both with eatTime 24:00 and with 00:00, that is, before and after
        // today's dose time.
        val days = listOf(intArrayOf(), intArrayOf(0, 1, 2, 3, 4, 5, 6), intArrayOf(1, 2, 3, 4, 5, 6, 7), intArrayOf(1, 2, 3, *(13..30).toList().toIntArray()),
            intArrayOf(1, 2, 3, *(8..28).toList().toIntArray()), intArrayOf(21), intArrayOf(0, 1, 2, 4), intArrayOf(1, 2, 3),
            (1..25).toList().toIntArray())
        for (eatTime in listOf("24:00", "00:00")) for (run in days) {
            storeDays(*run, eatTime = eatTime)
            // DataService.getSafeStatus reports through WPC.safe, which is read after the call.
            DataService.getSafeStatus()
            assertEquals("safe on ${run.toList()} at $eatTime", repository.getSafeStatus(), WPC.safe)
            assertEquals("streak on ${run.toList()}", repository.getContinuityDay(), DataService.getContinuityDay())
        }
    }

    @Test
    fun cycleServiceDefaultsAndTitleKeys() {
        // An empty stored config makes getCycleConfig fill WPC.cycleConfig with defaults: 21
        // continued, 7 safed and 7 ceased days, notifications on, and 20:00.
        SPSingleton.get()!!.putString("cycleConfig", "")
        CycleService.getCycleConfig()
        WPC.cycleConfig.run {
            assertEquals(listOf("Yasmin", 21, 7, 7, true, "20:00"), listOf(titleKey, continued, safed, ceased, isAppNotify, eatTime))
        }
        // parseTitleKey maps a display name to a title key, and parseTitleKeySn maps a key to a
        // name. An unknown input falls back to the default in each case.
        assertEquals("Yasmin Ⅱ", CycleService.parseTitleKey("优思悦"))
        assertEquals("Yasmin", CycleService.parseTitleKey("其他"))
        assertEquals("达英-35", CycleService.parseTitleKeySn("Diane"))
        assertEquals("优思明", CycleService.parseTitleKeySn("Other"))
    }
}
