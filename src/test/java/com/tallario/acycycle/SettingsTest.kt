/*
 * SettingsTab wraps MainActivity's Settings tab. It switches to the tab when constructed and finds
 * rows in the RecyclerView by their BaseModel id, scrolling first so that the view holder exists.
 * Tests use it to log in, restart the app, log out and delete the account. They check the header,
 * whether the row with id 119 is present (it appears only while logged in), Global, and the
 * loginInfo stored in preferences.
 */
package com.tallario.acycycle

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.tallario.acycycle.TestSupport.find
import com.tallario.acycycle.TestSupport.idle
import com.tallario.acycycle.TestSupport.waitFor
import com.tallario.acycycle.model.rv.BaseModel
import com.tallario.acycycle.repository.DataRepository_Factory
import com.tallario.acycycle.ui.activity.MainActivity
import com.tallario.acycycle.utils.Global
import com.tallario.acycycle.utils.SPSingleton
import com.xuexiang.xui.widget.dialog.LoadingDialog
import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Settings tab's list, row by menu id. */
class SettingsTab(val activity: MainActivity) {
    val rv: RecyclerView = activity.findViewById(R.id.rv)

    init {
        activity.findViewById<View>(R.id.settings_layout).performClick()
        idle()
    }

    /**
     * Read anew from the adapter's models each time, so it reflects menu changes after a login or
     * logout.
     */
    val ids get() = rv.bindingAdapter.models.map { (it as BaseModel).id }

    fun row(id: Int): View {
        val position = ids.indexOf(id)
        // RecyclerView binds only the rows on screen, so it scrolls and idles until the row's
        // holder exists. An id that is not in the list fails here or at the !!.
        rv.scrollToPosition(position)
        idle()
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun headerName() = row(101).findViewById<TextView>(R.id.username).text.toString()

    fun login() {
        row(101).findViewById<View>(R.id.default_avatar).performClick()
        val progressbar = activity.findViewById<View>(R.id.progressbar)
        // Login is complete when the logged-in row is present, the header shows the masked number
        // and the progress bar is hidden.
        waitFor("login") { ids.contains(119) && headerName() == "138****8000" && progressbar.visibility == View.GONE }
    }

    companion object {
        fun open() = SettingsTab(Robolectric.buildActivity(MainActivity::class.java).setup().get())
    }
}

fun confirmLatestDialog() {
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    // idle lets the work posted by the click run before the caller continues.
    idle()
}

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {

    @Test
    fun oneTapLoginShowsTheUserAndTheLoggedInMenu() {
        val tab = SettingsTab.open()
        assertEquals("未登录", tab.headerName())
        assertFalse(tab.ids.contains(119))
        tab.login()
        assertTrue(SPSingleton.get()!!.getString("loginInfo", null)!!.contains("138****8000"))
        assertEquals("138****8000", Global.userModel!!.username)
    }

    @Test
    fun aRestartRestoresTheLoginAndCheckInsUploadAgain() {
        SettingsTab.open().login()
        // An empty selection is sent to the server first, so the final wait can only pass once
        // today's date arrives through the check-in.
        runBlocking { DataRepository_Factory.create().get().selectDateUpdateCloud("") }
        // Statics are reset and App.onCreate runs again, so the login must come back from stored
        // data alone.
        TestSupport.resetStatics()
        (RuntimeEnvironment.getApplication() as App).onCreate()
        waitFor("restored login") { Global.userModel != null && Global.token != null }

        val tab = SettingsTab.open()
        waitFor("name") { tab.headerName() == "138****8000" }
        tab.activity.findViewById<View>(R.id.home_layout).performClick()
        val button = tab.activity.findViewById<TextView>(R.id.submit_btn)
        waitFor("today's status") { button.text == "打卡" }
        button.performClick()
        confirmLatestDialog()
        // Polls the server's list until today's date appears, because the check-in uploads in the
        // background.
        waitFor("upload") { runBlocking { DataRepository_Factory.create().get().getCloudDateList() }.any { it.date == "${LocalDate.now()}" } }
    }

    @Test
    fun logOutReturnsToTheGuestMenu() {
        val tab = SettingsTab.open()
        tab.login()
        tab.row(119).performClick()
        confirmLatestDialog()
        waitFor("guest menu") { !tab.ids.contains(119) }
        assertEquals("未登录", tab.headerName())
        assertNull(Global.token)
        assertNull(SPSingleton.get()!!.getString("loginInfo", null))
    }

    @Test
    fun accountDeletionTakesTheUsersNumber() {
        val tab = SettingsTab.open()
        tab.login()
        fun deleteWith(number: String) {
            tab.row(117).performClick()
            find(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView, EditText::class.java)!!.setText(number)
            confirmLatestDialog()
        }

        // An empty number is refused locally with a toast, and no loading dialog appears.
        deleteWith("")
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getShownDialogs().any { it is LoadingDialog })

        deleteWith("13800000000")
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "手机号码与当前账号不符" }
        // A mismatched number leaves the user logged in.
        assertTrue(tab.ids.contains(119))

        deleteWith("13800138000")
        waitFor("deletion") { ShadowToast.getTextOfLatestToast() == "注销成功" }
        waitFor("guest menu") { !tab.ids.contains(119) }
        // After a successful deletion, no loading dialog is still showing.
        assertFalse(ShadowDialog.getShownDialogs().filterIsInstance<LoadingDialog>().any { it.isShowing })
    }
}
