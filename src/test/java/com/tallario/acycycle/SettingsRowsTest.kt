/*
 * Checks rows of MainActivity's Settings tab by menu id. Pickers change the local config, the rows
 * and the server's copy, the reminder switch works while logged out, link rows start their
 * activities, and the share row sends text. pick opens a row's dialog, sets the NumberPicker index
 * and confirms. serverConfig posts an empty form with the token header to the config endpoint
 * under the acycycle.api system property, using its own OkHttp client, and returns the data
 * object. It needs a login first, because Global.token!! throws otherwise.
 */
package com.tallario.acycycle

import android.content.Intent
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.NumberPicker
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.tallario.acycycle.TestSupport.find
import com.tallario.acycycle.TestSupport.waitFor
import com.tallario.acycycle.repository.DataRepository_Factory
import com.tallario.acycycle.ui.activity.PrivateWebViewActivity
import com.tallario.acycycle.ui.activity.TxcH5Activity
import com.tallario.acycycle.ui.fragment.SettingFragment
import com.tallario.acycycle.utils.Global
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SettingsRowsTest : AppTest() {
    private val repository = DataRepository_Factory.create().get()

    private fun pick(tab: SettingsTab, id: Int, index: Int) {
        tab.row(id).performClick()
        // The value is an index into the dialog's choices, so callers derive it, for example from
        // Global.getTimePeriod(10).
        find(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView, NumberPicker::class.java)!!.value = index
        confirmLatestDialog()
    }

    /** The config the API stand-in holds for the logged-in user. */
    private fun serverConfig() = OkHttpClient().newCall(
        Request.Builder().url(System.getProperty("acycycle.api") + "/auth/cycle/config/get")
            .header("token", Global.token!!).post(FormBody.Builder().build()).build()
    ).execute().use { JSON.parseObject(it.body!!.string()).getJSONObject("data") }

    @Test
    fun pickedTimeAndStoppingDaysReachTheConfigTheRowsAndTheServer() {
        val tab = SettingsTab.open()
        tab.login()
        val settings = tab.activity.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
        // Waits until the fragment's config has a non-zero userId, which comes with the server's
        // config, before picking anything.
        waitFor("synced config") { (settings.settingsViewModel.cycleConfig.value?.userId ?: 0) != 0 }

        // indexOf finds 08:30 in the same time list the picker shows. For stopping days, index 5
        // is shown as 5 and stored as ceased = 5.
        pick(tab, 104, Global.getTimePeriod(10).indexOf("08:30"))
        pick(tab, 109, 5)
        waitFor("rows") {
            tab.row(104).findViewById<TextView>(R.id.right_text).text == "08:30" &&
                tab.row(109).findViewById<TextView>(R.id.right_text).text == "5"
        }
        // The repository's local config changes at once, while the server's copy is polled because
        // it updates in the background.
        assertEquals("08:30", repository.getCycleConfig().eatTime)
        assertEquals(5, repository.getCycleConfig().ceased)
        waitFor("server's copy") { serverConfig().let { it.getString("eatTime") == "08:30" && it.getIntValue("ceased") == 5 } }
    }

    @Test
    fun theSwitchFlipsTheReminderWhileLoggedOut() {
        val tab = SettingsTab.open()
        // The reminder starts on (appNotify 1), and one click turns both the checkbox and the
        // stored value off without a login.
        assertEquals(1, repository.getCycleConfig().appNotify)
        tab.row(103).findViewById<CheckBox>(R.id.checkbox).performClick()
        waitFor("reminder off") { !tab.row(103).findViewById<CheckBox>(R.id.checkbox).isChecked }
        assertEquals(0, repository.getCycleConfig().appNotify)
    }

    @Test
    fun linkRowsOpenTheirPagesAndShareSendsText() {
        val tab = SettingsTab.open()
        // Clicks a row and returns the next intent the activity started. Robolectric records the
        // intent and does not launch it, and the value is null if nothing was started.
        val started = { id: Int ->
            tab.row(id).performClick()
            shadowOf(tab.activity).nextStartedActivity
        }
        assertEquals(TxcH5Activity::class.java.name, started(111).component!!.className)
        assertEquals(TxcH5Activity::class.java.name, started(112).component!!.className)
        assertEquals("用户协议", started(113).getStringExtra("title"))

        val privacy = started(114)
        assertEquals(PrivateWebViewActivity::class.java.name, privacy.component!!.className)
        // Builds the privacy page from the captured intent, then checks its title and the URL its
        // WebView loaded.
        val page = Robolectric.buildActivity(PrivateWebViewActivity::class.java, privacy).setup().get()
        assertEquals("隐私政策", page.findViewById<TextView>(R.id.textView).text)
        assertEquals("https://app.example/privacy.html", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        val share = started(115)
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        // Only requires some share text to be present; its content is not fixed.
        assertFalse(share.getStringExtra(Intent.EXTRA_TEXT).isNullOrEmpty())
    }
}
