package com.tallario.acycycle

import android.app.NotificationManager
import com.allenliu.versionchecklib.v2.ui.VersionDialogActivity
import com.tallario.acycycle.TestSupport.idle
import com.tallario.acycycle.TestSupport.waitFor
import com.tallario.acycycle.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class StartupTest : AppTest() {
    /**
     * This is the server's live version map, so writes here change what the next request gets. It
     * throws if another process holds the port, since the server is then null.
     */
    private val version = TestSupport.server!!.version
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun restoreVersion() {
        version["version_number"] = 1
    }

    @Test
    fun aNewerReleaseIsOfferedAndTheSameOneIsNot() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        // The reply comes on other threads, so the test waits before it idles again; a late offer
        // is then seen before the assertion.
        Thread.sleep(1000)
        idle()
        assertNull(shadowOf(app).nextStartedActivity)

        version["version_number"] = 2
        Robolectric.buildActivity(MainActivity::class.java).setup()
        lateinit var offer: android.content.Intent
        // nextStartedActivity hands out each started intent once, so the first one found is kept
        // in offer.
        waitFor("update offer") { shadowOf(app).nextStartedActivity?.also { offer = it } != null }
        assertEquals(VersionDialogActivity::class.java.name, offer.component!!.className)
        // The offered intent is built into its screen here, since Robolectric does not start
        // activities from intents on its own.
        Robolectric.buildActivity(VersionDialogActivity::class.java, offer).setup()
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(version.getString("title"), dialog.title)
        assertEquals(version.getString("content"), dialog.message)
    }

    @Test
    fun theStartCreatesThePushChannel() {
        // No activity is built in this test, so the channel must already exist once the
        // application has started.
        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("acypushchannel")
        assertEquals("优幸通知", channel.name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
    }
}
