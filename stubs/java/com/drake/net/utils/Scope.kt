// Stand-in for the Net library (com.drake.net): coroutine scopes whose failures are logged, not thrown.
package com.drake.net.utils

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

/** Runs [block] and logs what it throws; a failed request fails only where it is awaited. */
suspend fun runLogged(block: suspend CoroutineScope.() -> Unit) {
    try {
        supervisorScope(block)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("Net", "request failed: ${e.message}", e)
    }
}

/** A scope on the main thread that lives as long as its work. */
fun scopeNet(block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineScope(SupervisorJob() + Dispatchers.Main).launch { runLogged(block) }

/** A scope on the main thread, cancelled with the fragment. */
fun Fragment.scopeNetLife(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch(Dispatchers.Main) { runLogged(block) }
