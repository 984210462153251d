/*
 * Tests the repository's cloud calls against the server. A login through the settings view model
 * sets Global.token, and after that uploaded dates read back in order. A token the server does not
 * know makes the read throw an IOException that carries the server's message.
 */
package com.tallario.acycycle

import com.tallario.acycycle.TestSupport.waitFor
import com.tallario.acycycle.repository.DataRepository_Factory
import com.tallario.acycycle.utils.Global
import com.tallario.acycycle.viewModel.SettingsViewModel_Factory
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own network code against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiTest : AppTest() {
    private val repository = DataRepository_Factory.create().get()

    @Test
    fun savedDatesComeBackAfterALogin() {
        SettingsViewModel_Factory.create(DataRepository_Factory.create()).get().login("jv:13900000001")
        // The login runs in the background, and the cloud calls need the token, so the test polls
        // until Global.token is set before it continues.
        waitFor("login") { Global.token != null }

        val saved = runBlocking {
            repository.selectDateUpdateCloud("""["2024-05-01","2024-05-02"]""")
            repository.getCloudDateList()
        }
        assertEquals(listOf("2024-05-01", "2024-05-02"), saved.map { it.date })
    }

    @Test
    fun anUnknownTokenIsRefusedWithTheServersMessage() {
        // Setting the token directly skips the login, so the server receives a session it never
        // issued.
        Global.token = "no-such-session"
        val error = assertThrows(IOException::class.java) { runBlocking { repository.getCloudDateList() } }
        assertEquals("请先登录", error.message)
    }
}
