package com.tallario.acycycle

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.tallario.acycycle.utils.Global
import com.tallario.acycycle.utils.network.WPC
import java.net.BindException
import java.net.URI
import java.nio.file.Path
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer

/** The API stand-in where acycycle.api points, the main looper, and the app's statics between tests. */
object TestSupport {
    /** null when another process already serves the port */
    var server: ApiServer? = null
    private var started = false

    fun startServer() {
        if (started) return
        started = true
        try {
            server = ApiServer(URI(System.getProperty("acycycle.api")).port, Path.of("stubs/data")).also { it.start() }
        } catch (e: BindException) {
        }
    }

    /** A new process starts with none of the statics a test left. */
    fun resetStatics() {
        Global.userModel = null
        Global.token = null
        Global.cycleDatas = null
        Global.safe = false
        WPC.cycleConfig = null
        WPC.cycleDatas = null
        WPC.loginInfo = null
        WPC.safe = false
    }

    /** Runs the main looper until [condition] holds, while the network answers on other threads. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** The first view of [type] in [view]'s tree, such as the field or picker of a dialog. */
    fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }
}

/** Each test starts the app afresh against the API stand-in. */
abstract class AppTest {
    init {
        TestSupport.startServer()
        TestSupport.resetStatics()
    }
}
